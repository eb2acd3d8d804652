/*
 * Pins the expected results of Randomization, Language, Converter and Debug.die through their
 * outputs: the ranges of random numbers, the character classes of random strings, the alphabet
 * tables, and string parsing and type checks.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import lang.Language;

import org.junit.Test;

public class CommonTest {

	@Test
	public void randIntStaysInItsRange() {
		Randomization oRand = new Randomization();
		// Edge cases with one fixed expected result: RandInt(1) gives 0, and with the bounds
		// reversed, as in 7 and 3, the result is 3.
		assertEquals(0, oRand.RandInt(1));
		assertEquals(0, oRand.RandInt(0, 5));
		assertEquals(3, oRand.RandInt(7, 3));
		assertEquals(4, oRand.RandInt(4, 5));
		// Repeated 200 times because the values are random: RandInt(10) has to stay within 1..9,
		// and RandInt(3, 10) strictly between 3 and 10.
		for (int i = 0; i < 200; i++) {
			int iValue = oRand.RandInt(10);
			assertTrue(iValue >= 1 && iValue <= 9);
			iValue = oRand.RandInt(3, 10);
			assertTrue(iValue > 3 && iValue < 10);
		}
	}

	@Test
	public void randStringUsesTheCharacterClass() {
		Randomization oRand = new Randomization();
		String sSpecific = "[" + Language.getSpecificCharacters() + "]";
		for (int i = 0; i < 20; i++) {
			assertTrue(oRand.RandString(8, "9").matches("[0-9]{8}"));
			assertTrue(oRand.RandString(8, "A-").matches("[a-zA-Z]{8}"));
			assertTrue(oRand.RandString(8, "A9-").matches("[a-zA-Z0-9]{8}"));
			// Without the - flag, one language-specific character is expected after the eight
			// letters.
			assertTrue(oRand.RandString(8, "A").matches("[a-zA-Z]{8}" + sSpecific));
			assertTrue(oRand.RandString(8, "A-", "es").matches("[a-zA-Z]{8}"));
			String sSymbols = oRand.RandString(8, "#");
			for (char cChar : sSymbols.substring(0, 8).toCharArray())
				assertTrue(Language.getSpecialSymbols().indexOf(cChar) >= 0);
			// The # string is eight special symbols followed by one specific character.
			assertTrue(sSymbols.substring(8).matches(sSpecific));
		}
		assertTrue(oRand.RandString(1000, "A-", "es").contains("a"));
	}

	@Test
	public void languageGivesAlphabetsAndCharacters() {
		assertEquals("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM", Language.getAlphabet("ES"));
		// Language codes are matched without regard to case, and unknown codes are expected to
		// fall back to the English alphabet.
		assertEquals(Language.getAlphabet("en"), Language.getAlphabet("xx"));
		assertEquals("æøåÆØÅäöüÄÖÜßÑñåäöÅÄÖ", Language.getSpecificCharacters());
		assertEquals("1234567890", Language.getNumbers());
	}

	@Test
	public void converterParsesAndTellsTypes() {
		assertEquals(42, Converter.StrToInt("42"));
		assertEquals(1.5f, Converter.StrToFloat("1.5"), 0);
		assertEquals(2.25, Converter.StrToDouble("2.25"), 0);
		assertTrue(Converter.isInt(5));
		assertFalse(Converter.isInt("5"));
		assertTrue(Converter.isFloat(1f));
		assertTrue(Converter.isDouble(1d));
		assertFalse(Converter.isDouble(1f));
		assertTrue(Converter.isBoolean(true));
	}

	@Test
	public void debugDieThrowsOnlyWhenTrue() throws Exception {
		// With false it returns normally; with true it throws, and the message ends in the class
		// name.
		Debug.die(false, String.class);
		try {
			Debug.die(true, String.class);
			fail("no ExitException");
		} catch (ExitException oEx) {
			assertTrue(oEx.getMessage().endsWith("java.lang.String"));
		}
	}
}
