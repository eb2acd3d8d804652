package selenese.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import junit.framework.Test;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.thoughtworks.selenium.Selenium;

public class ConvertRunnerTest {

	@Rule
	public TemporaryFolder oTmp = new TemporaryFolder();

	@After
	public void resetOptions() {
		XlateHtmlSeleneseToJava.packageName = "";
		XlateHtmlSeleneseToJava.silentMode = false;
		XlateHtmlSeleneseToJava.dontThrowOnTranslationDifficulties = false;
	}

	private static String row(String sCommand, String sTarget, String sValue) {
		return "<tr>\n\t<td>" + sCommand + "</td>\n\t<td>" + sTarget + "</td>\n\t<td>" + sValue + "</td>\n</tr>\n";
	}

	private static void writeCase(File oFile, String sRows) throws Exception {
		Files.write(oFile.toPath(), ("<html><head>\n<link rel=\"selenium.base\" href=\"http://localhost:8080/\" />\n"
				+ "<title>Case</title>\n</head><body><table>\n<thead><tr><td colspan=\"3\">Case</td></tr></thead><tbody>\n"
				+ sRows + "</tbody></table></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private String translate(String sRows) throws Exception {
		File oCase = new File(oTmp.getRoot(), "Case.html");
		writeCase(oCase, sRows);
		XlateHtmlSeleneseToJava.silentMode = true;
		XlateHtmlSeleneseToJava.generateJavaClassFromSeleneseHtml(oCase.getPath(), oTmp.getRoot().getPath());
		return new String(Files.readAllBytes(new File(oTmp.getRoot(), "Case.java").toPath()), StandardCharsets.UTF_8);
	}

	// compiles the sources against the Selenium client and JUnit; returns the classes folder
	private File compile(File... loSources) throws Exception {
		File oClasses = oTmp.newFolder();
		String sClassPath = new File(Selenium.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
				+ new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String[] lsArgs = new String[loSources.length + 4];
		lsArgs[0] = "-d";
		lsArgs[1] = oClasses.getPath();
		lsArgs[2] = "-cp";
		lsArgs[3] = sClassPath;
		for (int i = 0; i < loSources.length; i++)
			lsArgs[4 + i] = loSources[i].getPath();
		ByteArrayOutputStream oErrors = new ByteArrayOutputStream();
		int iResult = ToolProvider.getSystemJavaCompiler().run(null, null, oErrors, lsArgs);
		assertEquals(oErrors.toString(), 0, iResult);
		return oClasses;
	}

	@org.junit.Test
	public void convertsFolderWithSubfolderIntoCompilingClassesAndSuites() throws Exception {
		File oCases = oTmp.newFolder("cases");
		File oOut = oTmp.newFolder("out");
		writeCase(new File(oCases, "Login.html"), row("open", "/", "") + row("clickAndWait", "id=go", "") + row("assertTitle", "Home", ""));
		writeCase(new File(oCases, "LoginSuite.html"), row("open", "/", ""));
		new File(oCases, "P1").mkdir();
		writeCase(new File(oCases, "P1/search-1.html"), row("type", "id=q", "x") + row("verifyTextPresent", "x", ""));

		ConvertRunner.main(new String[] { oCases.getPath(), oOut.getPath(), "-silent" });

		File oClasses = compile(new File(oOut, "Login.java"), new File(oOut, "AllTestsSuite.java"),
				new File(oOut, "P1/search_1.java"), new File(oOut, "P1/AllTestsSuite.java"));
		assertFalse(new File(oOut, "LoginSuite.java").exists());
		URLClassLoader oLoader = new URLClassLoader(new URL[] { oClasses.toURI().toURL() }, getClass().getClassLoader());
		for (String sSuite : new String[] { "Converted.AllTestsSuite", "Converted.P1.AllTestsSuite" }) {
			Test oSuite = (Test) oLoader.loadClass(sSuite).getMethod("suite").invoke(null);
			assertEquals(1, oSuite.countTestCases());
		}
	}

	@org.junit.Test
	public void translatesActionsAndAccessorsBySeleneseRules() throws Exception {
		String sJava = translate(row("clickAndWait", "id=go", "") + row("assertTitle", "Home", "")
				+ row("verifyNotText", "id=msg", "Error") + row("assertTextNotPresent", "Oops", "")
				+ row("waitForElementPresent", "id=done", "") + row("storeText", "id=user", "name")
				+ row("type", "id=q", "Hi ${name}!") + row("storeXpathCount", "//div", "count")
				+ row("echo", "${count}", "") + row("pause", "500", "") + row("verifySelectOptions", "id=s", "a,b"));

		assertTrue(sJava.contains("setUp(\"http://localhost:8080/\");"));
		assertTrue(sJava.contains("\t\tselenium.click(\"id=go\");\n\t\tselenium.waitForPageToLoad(\"30000\");\n"));
		assertTrue(sJava.contains("assertTrue(\"assertTitle failed\", seleniumEquals(\"Home\", selenium.getTitle()));"));
		assertTrue(sJava.contains("verifyTrue(!seleniumEquals(\"Error\", selenium.getText(\"id=msg\")));"));
		assertTrue(sJava.contains("assertTrue(\"assertTextNotPresent failed\", !selenium.isTextPresent(\"Oops\"));"));
		assertTrue(sJava.contains("try { if (selenium.isElementPresent(\"id=done\")) break; }"));
		assertTrue(sJava.contains("fail(\"waitForElementPresent timed out\");"));
		assertTrue(sJava.contains("String s_name = selenium.getText(\"id=user\");"));
		assertTrue(sJava.contains("selenium.type(\"id=q\", \"Hi \" + s_name + \"!\");"));
		assertTrue(sJava.contains("String s_count = String.valueOf(selenium.getXpathCount(\"//div\"));"));
		assertTrue(sJava.contains("System.out.println(s_count);"));
		assertTrue(sJava.contains("pause(Integer.parseInt(\"500\"));"));
		assertTrue(sJava.contains("seleniumEquals(\"a,b\", join(selenium.getSelectOptions(\"id=s\"), ','))"));
		compile(new File(oTmp.getRoot(), "Case.java"));
	}

	@org.junit.Test
	public void escapesAnyCellTextIntoCompilingStrings() throws Exception {
		String sJava = translate(row("type", "id=q", "a &quot;b&quot; \\u000a\\ &lt;&amp;&gt;<br />line \u00e6&nbsp;${unknown}")
				+ row("echo", "*/ \\u0022", ""));
		assertTrue(sJava.contains("\"a \\\"b\\\" \\\\u000a\\\\ <&>\\nline \\u00e6\\u00a0${unknown}\""));
		compile(new File(oTmp.getRoot(), "Case.java"));
	}

	@org.junit.Test
	public void unknownCommandThrowsOrBecomesComment() throws Exception {
		String sRows = row("fooBar", "x", "") + row("assertNotFoo", "x", "") + row("open", "/", "");
		try {
			translate(sRows);
			fail("unknown command translated");
		} catch (IllegalArgumentException oEx) {
			assertTrue(oEx.getMessage().contains("Case.html"));
			assertTrue(oEx.getMessage().contains("fooBar"));
		}
		XlateHtmlSeleneseToJava.dontThrowOnTranslationDifficulties = true;
		String sJava = translate(sRows);
		assertTrue(sJava.contains("// \"unknown command fooBar: fooBar | x | \""));
		assertTrue(sJava.contains("// \"unknown command assertNotFoo"));
		assertTrue(sJava.contains("selenium.open(\"/\");"));
		compile(new File(oTmp.getRoot(), "Case.java"));
	}

	@org.junit.Test
	public void usageThrowsWithReasonAndCall() {
		try {
			XlateHtmlSeleneseToJava.Usage("not a directory: x");
			fail("Usage returned");
		} catch (IllegalArgumentException oEx) {
			assertTrue(oEx.getMessage().startsWith("not a directory: x"));
			assertTrue(oEx.getMessage().contains("ConvertRunner <casesDir> <outputDir>"));
		}
	}
}
