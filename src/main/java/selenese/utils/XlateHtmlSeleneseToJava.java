/*
 * Reads an HTML file, takes its base URL and title, splits the table into command, target and
 * value rows through readRows and cellText, and hands each row to translateRow. translateRow
 * resolves commands against the Selenium interface by reflection via findMethod and call, and
 * builds argument strings via expression and quote. Stored variables are tracked per file, so only
 * their first assignment declares them. Each written class is recorded under its absolute output
 * directory in a static map that generateSuite reads, so a suite has to be written after its
 * translations in the same JVM, and it lists the classes in translation order.
 */
package selenese.utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.lang.model.SourceVersion;

import com.thoughtworks.selenium.Selenium;

/**
 * Translates Selenese HTML test cases (as Selenium IDE saves them) into JUnit 3
 * test classes for the Selenium RC Java client, and writes suites of them.
 * Command names, argument counts and result types come from the client's
 * Selenium interface.
 */
public class XlateHtmlSeleneseToJava {

	/**
	 * A trailing dot is dropped, and the empty value writes no package line at all (see
	 * packageLine).
	 */
	public static String packageName = "";
	public static boolean silentMode = false;
	/**
	 * When true, a row that can't be translated becomes a comment line in the test method instead
	 * of failing the whole file.
	 */
	public static boolean dontThrowOnTranslationDifficulties = false;

	/**
	 * Kept as text because the generated waitForPageToLoad call takes its timeout as a String
	 * argument.
	 */
	private static final String PAGE_LOAD_TIMEOUT = "30000";
	/**
	 * The number of one-second polls a waitFor loop makes before it fails.
	 */
	private static final int WAIT_FOR_SECONDS = 60;
	private static final String SUITE_CLASS_NAME = "AllTestsSuite";

	// classes generated so far, by output directory, for generateSuite
	private static HashMap<String, LinkedHashSet<String>> mapGenerated = new HashMap<String, LinkedHashSet<String>>();

	/**
	 * Translates one Selenese HTML test case into a Java test class in outputDirName.
	 */
	public static void generateJavaClassFromSeleneseHtml(String htmlFileName, String outputDirName) throws IOException {
		String sHtml = new String(Files.readAllBytes(new File(htmlFileName).toPath()), StandardCharsets.UTF_8);
		// The class name is the file name without its last extension, made into an identifier:
		// login-test.html gives login_test, and 2step.html gives _2step.
		String sClassName = toIdentifier(new File(htmlFileName).getName().replaceFirst("\\.[^.]*$", ""));
		File oOutFile = new File(outputDirName, sClassName + ".java");
		if (!silentMode)
			System.out.println("Translating " + htmlFileName + " -> " + oOutFile.getPath());

		String sBaseUrl = null;
		Matcher oLinkMatcher = Pattern.compile("<link\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(sHtml);
		while (oLinkMatcher.find()) {
			// Keeps the href of the last link tag whose rel is exactly selenium.base. attribute
			// returns an empty string rather than null, so tags without rel need no null check.
			if (attribute(oLinkMatcher.group(), "rel").equals("selenium.base"))
				sBaseUrl = attribute(oLinkMatcher.group(), "href");
		}
		Matcher oTitleMatcher = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(sHtml);
		// Without a title, the class name is used in the header comment.
		String sTitle = oTitleMatcher.find() ? cellText(oTitleMatcher.group(1)) : sClassName;

		StringBuilder sbOut = new StringBuilder();
		sbOut.append(packageLine());
		sbOut.append("import com.thoughtworks.selenium.SeleneseTestCase;\n\n");
		sbOut.append("// Translated from the Selenese test case " + quote(sTitle) + "\n");
		sbOut.append("public class " + sClassName + " extends SeleneseTestCase {\n\n");
		// Without a base URL, no setUp override is written.
		if (sBaseUrl != null) {
			sbOut.append("\tpublic void setUp() throws Exception {\n");
			sbOut.append("\t\tsetUp(" + quote(sBaseUrl) + ");\n");
			sbOut.append("\t}\n\n");
		}
		sbOut.append("\tpublic void test" + sClassName + "() throws Exception {\n");

		// Shared by all rows of this file, so a variable stored in one row is read as a Java
		// variable in later rows.
		HashSet<String> setVariables = new HashSet<String>();
		for (String[] lsCells : readRows(sHtml)) {
			try {
				sbOut.append(translateRow(lsCells, setVariables));
			} catch (IllegalArgumentException oEx) {
				if (!dontThrowOnTranslationDifficulties)
					throw new IllegalArgumentException(htmlFileName + ": " + oEx.getMessage());
				// readRows always fills three cells, so all three can be printed. quote escapes
				// newlines in them, which keeps the message on one comment line.
				sbOut.append("\t\t// " + quote(oEx.getMessage() + ": " + lsCells[0] + " | " + lsCells[1] + " | " + lsCells[2]) + "\n");
			}
		}
		sbOut.append("\t}\n}\n");

		// The file is written before the class is recorded, so a failed write leaves the class out
		// of the suite.
		Files.write(oOutFile.toPath(), sbOut.toString().getBytes(StandardCharsets.UTF_8));
		// Keyed by absolute path, so relative and absolute spellings of one directory share one
		// suite.
		String sDirKey = new File(outputDirName).getAbsolutePath();
		if (!mapGenerated.containsKey(sDirKey))
			mapGenerated.put(sDirKey, new LinkedHashSet<String>());
		// LinkedHashSet keeps translation order and lists a class translated twice only once.
		mapGenerated.get(sDirKey).add(sClassName);
	}

	/**
	 * Writes a JUnit 3 suite that runs every test class generated in outputDirName.
	 */
	public static void generateSuite(String outputDirName) throws IOException {
		LinkedHashSet<String> setClasses = mapGenerated.get(new File(outputDirName).getAbsolutePath());
		// Nothing is written when no class was translated into this directory during this run.
		if (setClasses == null)
			return;
		File oOutFile = new File(outputDirName, SUITE_CLASS_NAME + ".java");
		if (!silentMode)
			System.out.println("Writing suite " + oOutFile.getPath());

		StringBuilder sbOut = new StringBuilder();
		sbOut.append(packageLine());
		sbOut.append("import junit.framework.Test;\nimport junit.framework.TestSuite;\n\n");
		sbOut.append("public class " + SUITE_CLASS_NAME + " {\n\n");
		sbOut.append("\tpublic static Test suite() {\n");
		sbOut.append("\t\tTestSuite oSuite = new TestSuite(" + quote(SUITE_CLASS_NAME) + ");\n");
		for (String sClassName : setClasses)
			sbOut.append("\t\toSuite.addTestSuite(" + sClassName + ".class);\n");
		sbOut.append("\t\treturn oSuite;\n\t}\n}\n");
		Files.write(oOutFile.toPath(), sbOut.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Stops the conversion: throws with the reason and how to call ConvertRunner.
	 */
	public static void Usage(String message) {
		// Always throws, so code after a Usage call never runs.
		throw new IllegalArgumentException(message + "\nUsage: java selenese.utils.ConvertRunner <casesDir> <outputDir>"
				+ " [-silent] [-skip FILE.html] [-dontThrowOnTranslationDifficulties] [-package NAME] [-suite]");
	}

	private static String packageLine() {
		// For example, com.x. gives "package com.x;", and the empty default gives no line.
		String sPackage = packageName.endsWith(".") ? packageName.substring(0, packageName.length() - 1) : packageName;
		return sPackage.length() == 0 ? "" : "package " + sPackage + ";\n\n";
	}

	// rows of the table body: command, target, value
	private static ArrayList<String[]> readRows(String sHtml) {
		// Comments are removed first, so commented-out rows are never translated.
		String sBody = sHtml.replaceAll("(?s)<!--.*?-->", "");
		Matcher oBodyMatcher = Pattern.compile("<tbody[^>]*>(.*?)</tbody>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(sBody);
		// Without a tbody, the whole document is searched for rows.
		if (oBodyMatcher.find())
			sBody = oBodyMatcher.group(1);
		ArrayList<String[]> lsRows = new ArrayList<String[]>();
		Matcher oRowMatcher = Pattern.compile("<tr[^>]*>(.*?)</tr>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(sBody);
		while (oRowMatcher.find()) {
			// Cells start empty, so a row with fewer than three td cells still gives three
			// strings; any td after the third is ignored.
			String[] lsCells = { "", "", "" };
			Matcher oCellMatcher = Pattern.compile("<td[^>]*>(.*?)</td>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(oRowMatcher.group(1));
			for (int i = 0; i < lsCells.length && oCellMatcher.find(); i++)
				lsCells[i] = cellText(oCellMatcher.group(1));
			// Only the command is trimmed, and target and value keep their spaces; rows whose
			// command is empty are dropped.
			lsCells[0] = lsCells[0].trim();
			if (lsCells[0].length() != 0)
				lsRows.add(lsCells);
		}
		return lsRows;
	}

	private static String cellText(String sCell) {
		// br tags become newlines before the other tags are stripped, so multi-line cells keep
		// their line breaks.
		String sText = sCell.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
		StringBuffer sbOut = new StringBuffer();
		// Only numeric references and these six names are decoded; any other &name; stays as
		// written.
		Matcher oEntity = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|lt|gt|amp|quot|apos|nbsp);").matcher(sText);
		while (oEntity.find()) {
			String sName = oEntity.group(1);
			int iChar;
			if (sName.startsWith("#x") || sName.startsWith("#X"))
				iChar = Integer.parseInt(sName.substring(2), 16);
			else if (sName.startsWith("#"))
				iChar = Integer.parseInt(sName.substring(1));
			else
				iChar = "<>&\"'\u00a0".charAt(Arrays.asList("lt", "gt", "amp", "quot", "apos", "nbsp").indexOf(sName));
			// quoteReplacement keeps a decoded $ or backslash from being read as a group
			// reference, and toChars also handles code points above U+FFFF.
			oEntity.appendReplacement(sbOut, Matcher.quoteReplacement(new String(Character.toChars(iChar))));
		}
		oEntity.appendTail(sbOut);
		return sbOut.toString();
	}

	private static String attribute(String sTag, String sName) {
		// Takes the text between the first quote and the next quote of either kind and decodes its
		// entities; the result is empty when the attribute is absent.
		Matcher oMatcher = Pattern.compile("\\b" + sName + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(sTag);
		return oMatcher.find() ? cellText(oMatcher.group(1)) : "";
	}

	private static String translateRow(String[] lsCells, HashSet<String> setVariables) {
		String sCommand = lsCells[0];
		// clickAndWait is translated as click, followed by a waitForPageToLoad line appended after
		// whatever the base command produced.
		if (sCommand.endsWith("AndWait")) {
			lsCells = new String[] { sCommand.substring(0, sCommand.length() - "AndWait".length()), lsCells[1], lsCells[2] };
			return translateRow(lsCells, setVariables) + "\t\tselenium.waitForPageToLoad(" + quote(PAGE_LOAD_TIMEOUT) + ");\n";
		}
		// pause, echo and store are handled directly, before any lookup of a Selenium method.
		if (sCommand.equals("pause"))
			return "\t\tpause(Integer.parseInt(" + expression(lsCells[1], setVariables) + "));\n";
		if (sCommand.equals("echo"))
			return "\t\tSystem.out.println(" + expression(lsCells[1], setVariables) + ");\n";
		if (sCommand.equals("store"))
			return store(lsCells[2], expression(lsCells[1], setVariables), setVariables);

		// Void methods are actions: the row type | id=q | hello becomes selenium.type("id=q",
		// "hello").
		Method oAction = findMethod(sCommand, true);
		if (oAction != null)
			return "\t\t" + call(oAction, lsCells, setVariables) + ";\n";

		// For example, verifyNotTitle splits into verify, Not and Title.
		Matcher oMatcher = Pattern.compile("(assert|verify|waitFor|store)(Not)?([A-Z]\\w*)").matcher(sCommand);
		if (!oMatcher.matches())
			throw new IllegalArgumentException("unknown command " + sCommand);
		String sKind = oMatcher.group(1);
		boolean bNot = oMatcher.group(2) != null;
		String sAccessor = oMatcher.group(3);
		// An is-accessor wins over a get-accessor with the same suffix.
		Method oAccessor = findMethod("is" + sAccessor, false);
		if (oAccessor == null)
			oAccessor = findMethod("get" + sAccessor, false);
		// When no accessor exists for a NotPresent suffix, the command becomes the negated Present
		// check: assertTextNotPresent turns into !isTextPresent.
		if (oAccessor == null && sAccessor.endsWith("NotPresent") && !bNot) {
			bNot = true;
			oAccessor = findMethod("is" + sAccessor.replaceFirst("NotPresent$", "Present"), false);
		}
		// A negated store is rejected as an unknown command.
		if (oAccessor == null || (bNot && sKind.equals("store")))
			throw new IllegalArgumentException("unknown command " + sCommand);

		// the expected value or the variable name is the first cell after the accessor's arguments
		int iArgs = oAccessor.getParameterTypes().length;
		Class<?> oType = oAccessor.getReturnType();
		// With three cells, a getter that takes two parameters leaves no cell for the value (1 + 2
		// >= 3), so the row is rejected. A boolean check with two parameters passes because it
		// needs no expected value.
		if (1 + iArgs >= lsCells.length && (sKind.equals("store") || oType != boolean.class))
			throw new IllegalArgumentException("too many arguments for " + sCommand);
		String sCall = call(oAccessor, lsCells, setVariables);
		String sResult = sCall;
		// String arrays are compared as comma-joined text, and other non-String results through
		// String.valueOf. The generated code calls join and seleniumEquals unqualified.
		if (oType == String[].class)
			sResult = "join(" + sCall + ", ',')";
		else if (oType != String.class)
			sResult = "String.valueOf(" + sCall + ")";
		if (sKind.equals("store"))
			return store(lsCells[1 + iArgs], sResult, setVariables);

		// A boolean accessor is itself the condition. Otherwise the expected cell is compared with
		// the result: verifyTitle | Home gives verifyTrue(seleniumEquals("Home",
		// selenium.getTitle())).
		String sCondition = oType == boolean.class ? sCall
				: "seleniumEquals(" + expression(lsCells[1 + iArgs], setVariables) + ", " + sResult + ")";
		if (bNot)
			sCondition = "!" + sCondition;
		if (sKind.equals("assert"))
			return "\t\tassertTrue(" + quote(sCommand + " failed") + ", " + sCondition + ");\n";
		if (sKind.equals("verify"))
			return "\t\tverifyTrue(" + sCondition + ");\n";
		// The condition is checked at most WAIT_FOR_SECONDS times, one second apart; exceptions
		// thrown by the condition count as not yet true.
		return "\t\tfor (int second = 0;; second++) {\n"
				+ "\t\t\tif (second >= " + WAIT_FOR_SECONDS + ") fail(" + quote(sCommand + " timed out") + ");\n"
				+ "\t\t\ttry { if (" + sCondition + ") break; } catch (Exception e) {}\n"
				+ "\t\t\tThread.sleep(1000);\n"
				+ "\t\t}\n";
	}

	// the Selenium method with that name and only String parameters, the one with most of them
	private static Method findMethod(String sName, boolean bAction) {
		// At most two parameters are allowed because a row carries only a target and a value.
		// bAction true asks for void methods, and false asks for methods that return a value.
		Method oFound = null;
		for (Method oMethod : Selenium.class.getMethods()) {
			boolean bStrings = true;
			for (Class<?> oParam : oMethod.getParameterTypes())
				bStrings &= oParam == String.class;
			if (oMethod.getName().equals(sName) && bStrings && oMethod.getParameterTypes().length <= 2
					&& (oMethod.getReturnType() == void.class) == bAction
					&& (oFound == null || oMethod.getParameterTypes().length > oFound.getParameterTypes().length))
				oFound = oMethod;
		}
		return oFound;
	}

	private static String call(Method oMethod, String[] lsCells, HashSet<String> setVariables) {
		String sCall = "selenium." + oMethod.getName() + "(";
		// Parameter i takes cell i + 1, so the target feeds the first argument and the value feeds
		// the second.
		for (int i = 0; i < oMethod.getParameterTypes().length; i++)
			sCall += (i == 0 ? "" : ", ") + expression(lsCells[1 + i], setVariables);
		return sCall + ")";
	}

	private static String store(String sName, String sValue, HashSet<String> setVariables) {
		if (sName.length() == 0)
			throw new IllegalArgumentException("no variable name to store in");
		String sVariable = variable(sName);
		// Only the first assignment declares the variable. store | a | x followed by store | b | x
		// gives String s_x = "a"; and then s_x = "b";.
		return "\t\t" + (setVariables.add(sVariable) ? "String " : "") + sVariable + " = " + sValue + ";\n";
	}

	private static String variable(String sName) {
		// For example, my-var becomes s_my_var.
		return "s_" + toIdentifier(sName);
	}

	// a Java String expression for a cell: text, with ${name} read from stored variables
	private static String expression(String sCell, HashSet<String> setVariables) {
		Matcher oMatcher = Pattern.compile("\\$\\{([^}]*)\\}").matcher(sCell);
		String sOut = "";
		int iFrom = 0;
		while (oMatcher.find()) {
			// A ${name} that no earlier row stored stays literal text inside the string.
			if (!setVariables.contains(variable(oMatcher.group(1))))
				continue;
			sOut += (iFrom < oMatcher.start() ? quote(sCell.substring(iFrom, oMatcher.start())) + " + " : "")
					+ variable(oMatcher.group(1)) + " + ";
			iFrom = oMatcher.end();
		}
		// With x stored, "a${x}" gives "a" + s_x, "${x}b" gives s_x + "b", and "${x}" gives s_x.
		// The trailing " + " is cut only when a variable ends the cell.
		return iFrom > 0 && iFrom == sCell.length() ? sOut.substring(0, sOut.length() - 3) : sOut + quote(sCell.substring(iFrom));
	}

	// a Java string literal, in plain ASCII, for any text
	private static String quote(String sText) {
		StringBuilder sbOut = new StringBuilder("\"");
		for (char cChar : sText.toCharArray()) {
			if (cChar == '\\' || cChar == '"')
				sbOut.append('\\').append(cChar);
			else if (cChar == '\n')
				sbOut.append("\\n");
			else if (cChar < 0x20)
				sbOut.append(String.format("\\%03o", (int) cChar));
			else if (cChar > 0x7e)
				sbOut.append(String.format("\\u%04x", (int) cChar));
			else
				sbOut.append(cChar);
		}
		return sbOut.append('"').toString();
	}

	private static String toIdentifier(String sName) {
		String sOut = sName.replaceAll("[^A-Za-z0-9_]", "_");
		// "my test" gives my_test, an empty name gives _, and "class" gives _class.
		return (sOut.length() == 0 || Character.isDigit(sOut.charAt(0)) || SourceVersion.isKeyword(sOut)) ? "_" + sOut : sOut;
	}
}
