/*
 * Returns the first file under a root relative to the working directory that has one of the given
 * extensions and whose canonical path contains a given substring.
 */
package gp.wrapers.utils;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

public class FilesFinder {

	public static File find(String rootPath, String file, String[] extentions) throws Exception {

		File found = null;
		String internalRootPath = new File("").getAbsolutePath() + "/" + rootPath;
		System.out.println("internal root path " + internalRootPath);
		File root = new File(internalRootPath);

		try {
			boolean recursive = true;

			Collection files = FileUtils.listFiles(root, extentions, recursive);

			Iterator iterator = files.iterator();

			while (iterator.hasNext()) {
				File cfile = (File) iterator.next();
				System.out.println(cfile.getAbsolutePath());
				// This is a substring test, so "Foo" also matches "FooBar.txt" or any parent
				// directory named Foo.
				boolean matches = cfile.getCanonicalPath().contains(file);
				if (matches) {
					found = cfile;
					return found;
				}else{
					// If nothing matches, this throws at the last listed file; an empty listing
					// skips the loop and returns null instead.
					if(!iterator.hasNext()){
						throw new IllegalArgumentException("File '"+file+"' didn't find");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return found;

	}

}
