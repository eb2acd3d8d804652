/*
 * Holds fixed character sets as static strings: ASCII letters chosen by a language code, digits,
 * punctuation, a space and the non-ASCII letters of Danish, German, Swedish and Spanish.
 */
package lang;

public class Language {
	private static String _sSpace = " ";

	private static String _sEnAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static String _sDaAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static String _sGeAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * These are the same 52 ASCII letters as the other alphabets, only in keyboard row order.
	 */
	private static String _sEsAlphabet = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";

	private static String _sSvAlphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * The escapes add a backslash and a double quote to the set.
	 */
	private static String _sSpecial = "-=[];,./~!@#$%^&*()+_{}:|<>?'\\\"";

	private static String _sNumber = "1234567890";

	private static String _sSpecificDanishCharacters = "æøåÆØÅ";

	private static String _sSpecificGermanCharacters = "äöüÄÖÜß";

	private static String _sSpecificSwedishCharacters = "åäöÅÄÖ";

	private static String _sSpecificSpannishCharacters = "Ññ";

	public static String getSpecificDanishCharacters() {
		return _sSpecificDanishCharacters;
	}

	public static String getSpecificGermanCharacters() {
		return _sSpecificGermanCharacters;
	}

	public static String getSpecificSwedishCharacters() {
		return _sSpecificSwedishCharacters;
	}

	public static String getSpecificSpannishCharacters() {
		return _sSpecificSpannishCharacters;
	}

	/**
	 * The sets are joined as Danish, German, Spanish then Swedish, so å, ä, ö, Å, Ä and Ö each
	 * occur twice.
	 */
	public static String getSpecificCharacters() {
		return _sSpecificDanishCharacters + _sSpecificGermanCharacters
				+ _sSpecificSpannishCharacters + _sSpecificSwedishCharacters;
	}

	/**
	 * The code is matched case-insensitively, so "DA" gives the Danish set. Any unrecognised code
	 * falls back to English, and a null code throws NullPointerException.
	 */
	public static String getAlphabet(String sIndicator) {
		if (sIndicator.toLowerCase().equalsIgnoreCase("en")
				|| sIndicator.toLowerCase().equalsIgnoreCase("uk")
				|| sIndicator.toLowerCase().equalsIgnoreCase("en-us")) {
			return _sEnAlphabet;
		} else if (sIndicator.toLowerCase().equalsIgnoreCase("da")) {
			return _sDaAlphabet;
		} else if (sIndicator.toLowerCase().equalsIgnoreCase("ge")) {
			return _sGeAlphabet;
		} else if (sIndicator.toLowerCase().equalsIgnoreCase("es")) {
			return _sEsAlphabet;
		} else if (sIndicator.toLowerCase().equalsIgnoreCase("sv")) {
			return _sSvAlphabet;
		} else {
			return _sEnAlphabet;
		}
	}

	public static String getSpecialSymbols() {
		return _sSpecial;
	}

	public static String getNumbers() {
		return _sNumber;
	}

	public static String getSpace() {
		return _sSpace;
	}
}
