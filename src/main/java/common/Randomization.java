/*
 * Draws random integers in small ranges and builds random strings from character sets that
 * Language supplies, chosen by a short code. The integer methods create a fresh Random on each
 * call, while string building draws from this instance through randIntForString. After the main
 * characters, a string may get one extra character from Language's specific set, depending on the
 * code, and is then trimmed.
 */
package common;

import java.util.Random;

import lang.Language;

public class Randomization extends Random {

    @SuppressWarnings("unused")
    private final long SEED = (long) (Math.random() * 987654321);

    /**
     * Bounds of 1 or less give 0. Otherwise nextInt yields 0 to n-1 and 0 is mapped to 1, so the
     * result is 1 to n-1. For n=5 the values are 1 to 4, with 1 drawn twice as often.
     */
    public int RandInt(int iEndNumber) {

        Random oRand = new Random();

        if (iEndNumber <= 1) {
            return 0;
        }
        int iRandValue = oRand.nextInt(iEndNumber);
        if (iRandValue < 1) {
            iRandValue = -iRandValue + 1;
        }
        return iRandValue;
    }

    /**
     * Both bounds must be positive, else 0. When begin is at least end-1, the smaller bound is
     * returned without drawing. Otherwise draws repeat until one exceeds begin, giving begin+1 to
     * end-1. For begin=3 and end=7, draws of 0 to 6 (0 read as 1) are kept only for 4, 5 or 6.
     */
    public int RandInt(int iBeginNumber, int iEndNumber) {

        Random oRand = new Random();

        int iORandValue = 0;
        int iERandValue = 0;

        if ((iBeginNumber > 0) && (iEndNumber > 0)) {
            if ((iBeginNumber >= iEndNumber) || (iBeginNumber == (iEndNumber - 1) || (iBeginNumber == iEndNumber))) {
                return Math.min(iBeginNumber, iEndNumber);
            } else {
                boolean k = true;
                while (k) {
                    iERandValue = oRand.nextInt(iEndNumber);
                    if (iERandValue < 1) {
                        iERandValue = -iERandValue + 1;
                    }
                    if (iERandValue > iBeginNumber) {
                        k = false;
                        iORandValue = iERandValue;
                    }
                }
                return iORandValue;
            }
        } else {
            return 0;
        }
    }

    public String RandString(int iLen, String sChar) {
        return genString(iLen, sChar, "EN");
    }

    /**
     * Codes, matched case-insensitively: "A" letters, "9" digits, "#" special symbols, "A9"
     * letters and digits, "A 9" also space, "A#" letters and symbols, "A #" also space. "-" and
     * any other code use every set. "A-", "A9-" and "-" suppress the trailing specific character.
     */
    protected String genString(int iLen, String sChar, String sAlphabet) {
        String sOut = new String();
        String sContainer = new String();

        int i = 0;
        int rand = 0;
        int len = 0;
        int randForSpecComb = 0;
        int specificcharsLen = Language.getSpecificCharacters().length();
        int specificChars = 5;
        String randSpecificChars = new String();
        boolean isNoSpecials = false;
        // Five draws are made, but each overwrites randSpecificChars, so only the last single
        // character is kept.
        for (int k = 0; k != specificChars; k++) {
            randForSpecComb = randIntForString(specificcharsLen);
            randSpecificChars = Language.getSpecificCharacters().substring(randForSpecComb, randForSpecComb + 1);
        }

        for (; i != iLen; i++) {
            sContainer = new String();
            // One character per pass is taken by substring(rand, rand+1), so each index within the
            // set's length is a valid pick.
            if (sChar.toUpperCase().equalsIgnoreCase("A")) {

                len = Language.getAlphabet(sAlphabet).length();
                rand = randIntForString(len);
                sOut = sOut.concat(Language.getAlphabet(sAlphabet).substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("A-")) {

                len = Language.getAlphabet(sAlphabet).length();
                rand = randIntForString(len);
                sOut = sOut.concat(Language.getAlphabet(sAlphabet).substring(rand, rand + 1));
                isNoSpecials = true;

            } else if (sChar.toUpperCase().equalsIgnoreCase("9")) {
                len = Language.getNumbers().length();
                rand = randIntForString(len);
                sOut = sOut.concat(Language.getNumbers().substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("#")) {
                len = Language.getSpecialSymbols().length();
                rand = randIntForString(len);
                sOut = sOut.concat(Language.getSpecialSymbols().substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("A9")) {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getNumbers());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("A9-")) {

                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getNumbers());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
                isNoSpecials = true;
            } else if (sChar.toUpperCase().equalsIgnoreCase("A 9")) {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getNumbers()).concat(Language.getSpace());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("A#")) {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getSpecialSymbols());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
            } else if (sChar.toUpperCase().equalsIgnoreCase("A #")) {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getSpecialSymbols())
                        .concat(Language.getSpace());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));

            } else if (sChar.toUpperCase().equalsIgnoreCase("-")) {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getNumbers())
                        .concat(Language.getSpecialSymbols()).concat(Language.getSpace());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
                isNoSpecials = true;
            } else {
                sContainer = Language.getAlphabet(sAlphabet).concat(Language.getNumbers())
                        .concat(Language.getSpecialSymbols()).concat(Language.getSpace());
                rand = randIntForString(sContainer.length());
                sOut = sOut.concat(sContainer.substring(rand, rand + 1));
            }

        }
        // Trimming removes spaces drawn at either end, so the result can be shorter than iLen;
        // when the specific character is appended it can be one longer. With iLen 0 the suppress
        // flag stays false, so even "A-" returns that character.
        if (sChar.toUpperCase().equalsIgnoreCase("9")) {
            return sOut.trim();
        }
        if (!isNoSpecials) {

            return sOut.concat(randSpecificChars).trim();

        } else {
            return sOut.trim();
        }
    }

    private int randIntForString(int len) {

        // Uses this instance's inherited generator; a set of length 0 makes nextInt throw
        // IllegalArgumentException.
        return nextInt(len);
    }

    public String RandString(int iLen, String sChar, String sAlphabet) {
        return genString(iLen, sChar, sAlphabet);
    }
}
