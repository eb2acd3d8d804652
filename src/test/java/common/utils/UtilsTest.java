/*
 * Pins the expected results of StringUtils, ArrayUtils, FileUtils and FilesFinder on small inputs.
 * File checks use a JUnit temporary folder that is created before and removed after each test, so
 * each starts from an empty directory.
 */
package common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import gp.wrapers.utils.FilesFinder;

public class UtilsTest {

	@Rule
	public TemporaryFolder oTmp = new TemporaryFolder();

	/**
	 * Returns a growable ArrayList instead of the fixed-size view that Arrays.asList gives.
	 */
	private static ArrayList<String> list(String... lsItems) {
		return new ArrayList<String>(Arrays.asList(lsItems));
	}

	@Test
	public void stringUtilsSplitJoinAndMatch() throws Exception {
		assertEquals(list("a", "b", "a", "c"), StringUtils.StrToList("a,b,a,c", ","));
		// Splitting keeps order and duplicates, and a trailing separator gives no empty last item:
		// x::y:: gives x, y.
		assertEquals(list("b", "ab", "c"), StringUtils.StrToList("b,ab,c", ","));
		assertEquals(list("x", "y"), StringUtils.StrToList("x::y::", "::"));
		// Joining puts the separator after every item, the last one included.
		assertEquals("a;b;", StringUtils.ListToStr(list("a", "b"), ";"));
		assertEquals("a;b;", StringUtils.ArrayToStr(new String[] { "a", "b" }, ";"));
		assertEquals("cba", StringUtils.StrReverse("abc"));
		assertEquals("say \\\"hi\\\"", StringUtils.escapeForbiddenSQLChars("say \"hi\""));
		// A backslash is expected before apostrophes, double quotes and backslashes.
		assertEquals("it\\'s a\\\\b \\\"c\\\"", StringUtils.escapeForbiddenSQLChars("it's a\\b \"c\""));
		assertTrue(StringUtils.matchEquals("abc123", "[a-z]+\\d+"));
		// matchEquals has to match the whole text, so a trailing ! fails.
		assertFalse(StringUtils.matchEquals("abc123!", "[a-z]+\\d+"));
	}

	@Test
	public void arrayUtilsConvertSortAndReverse() {
		assertTrue(ArrayUtils.isEmpty(null));
		assertArrayEquals(new String[] { "a", "b" }, ArrayUtils.ListToArray(list("a", "b")));
		// A null list gives an empty array, not null.
		assertEquals(0, ArrayUtils.ListToArray(null).length);
		assertEquals(list("a", "b"), ArrayUtils.ArrayToList(new String[] { "a", "b" }));
		assertEquals(list("b", "a"), ArrayUtils.listReverse(list("a", "b")));
		assertEquals(list("a", "b", "c"), ArrayUtils.sortAsc(list("b", "c", "a")));
		assertEquals(list("c", "b", "a"), ArrayUtils.sortDesc(list("b", "c", "a")));
		assertEquals(list("a", "b", "c"), ArrayUtils.sortAsc(list("b", "c", "a"), String.CASE_INSENSITIVE_ORDER));
		assertEquals(list("c", "b", "a"), ArrayUtils.sortDesc(list("b", "c", "a"), String.CASE_INSENSITIVE_ORDER));
		assertArrayEquals(new Object[] { "a", "c" }, ArrayUtils.remove(new Object[] { "a", "b", "c" }, "b"));
		// remove drops every equal element and keeps nulls: b, null, b, c gives null, c.
		assertArrayEquals(new Object[] { null, "c" }, ArrayUtils.remove(new Object[] { "b", null, "b", "c" }, "b"));
		assertArrayEquals(new Object[] { "a" }, ArrayUtils.remove(new Object[] { "a" }, "x"));
		// The cast back to String[] expects arrayReverse to keep the array's runtime type.
		String[] lsReversed = (String[]) ArrayUtils.arrayReverse(new String[] { "a", "b", "c" });
		assertArrayEquals(new String[] { "c", "b", "a" }, lsReversed);
		assertEquals(list("AB"), ArrayUtils.itemsToUpperCase(list("aB")));
		assertEquals(list("ab"), ArrayUtils.itemsToLowerCase(list("aB")));
	}

	@Test
	public void fileUtilsListWriteCreateAndDelete() throws Exception {
		File oRoot = oTmp.getRoot();
		String sRoot = oRoot.getPath() + File.separator;
		new File(oRoot, "sub").mkdir();
		// The hidden directory checks that listDirs leaves out dot entries.
		new File(oRoot, ".hidden").mkdir();
		FileUtils.writeToFile(sRoot + "a.html", list("one", "two"));
		FileUtils.writeToFile(sRoot + "b.txt", list());
		FileUtils.writeToFile(sRoot + "sub/c.html", list());
		assertEquals(list("one", "two"), Files.readAllLines(new File(oRoot, "a.html").toPath()));

		assertEquals(list("sub"), FileUtils.listDirs(sRoot));
		assertEquals(list("a.html"), FileUtils.listFiles(sRoot, false));
		assertEquals(list("a.html", "sub/c.html"), FileUtils.listFiles(sRoot, true));
		// Recursive listing gives paths relative to the root, the same with or without a trailing
		// separator.
		assertEquals(list("a.html", "sub/c.html"), FileUtils.listFiles(oRoot.getPath(), true));
		// Works only on Linux: looks through /proc/self/fd to check that writing and listing left
		// no handle open on a.html.
		for (File oFd : new File("/proc/self/fd").listFiles())
			assertFalse(oFd.getCanonicalPath().endsWith("a.html"));

		assertTrue(FileUtils.createDirectory(sRoot + "new"));
		assertTrue(FileUtils.createDirectory(sRoot + "x/y/z"));
		// Creating a directory that already exists returns false.
		assertFalse(FileUtils.createDirectory(sRoot + "new"));
		assertTrue(FileUtils.deleteDirectory(sRoot + "new"));
		// deleteDirectory refuses a tree that isn't empty, while deleteNotEmptyDir removes x
		// together with y and z.
		assertFalse(FileUtils.deleteDirectory(sRoot + "x"));
		assertTrue(FileUtils.deleteNotEmptyDir(new File(oRoot, "x")));
		assertFalse(new File(oRoot, "x").exists());
	}

	@Test
	public void filesFinderFindsByNameUnderRelativeRoot() throws Exception {
		new File(oTmp.getRoot(), "deep").mkdir();
		FileUtils.writeToFile(oTmp.getRoot() + "/deep/wanted.xml", list());
		FileUtils.writeToFile(oTmp.getRoot() + "/other.xml", list());
		// FilesFinder gets the temporary folder as a path relative to the working directory.
		String sRelative = Paths.get("").toAbsolutePath().relativize(oTmp.getRoot().toPath()).toString();
		// The file is found by its name without extension in a subdirectory, and other.xml is not
		// picked.
		assertEquals("wanted.xml", FilesFinder.find(sRelative, "wanted", new String[] { "xml" }).getName());
		try {
			FilesFinder.find(sRelative, "missing", new String[] { "xml" });
			fail("missing file found");
		} catch (IllegalArgumentException oEx) {
			// A file that isn't found is reported as IllegalArgumentException with the sought name
			// in its message.
			assertTrue(oEx.getMessage().contains("missing"));
		}
	}
}
