/*
 * Command-line entry point that converts Selenese HTML test cases into Java classes through the
 * static XlateHtmlSeleneseToJava helpers. It walks the source folder and each of its
 * subdirectories, sets the helper's static package name and flags, creates a matching output
 * folder, translates the eligible .htm files there and generates a suite for that folder. Failures
 * are printed to standard error, and main returns normally.
 */
package selenese.utils;

import common.utils.ArrayUtils;
import common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ConvertRunner {

	public static void main(String[] args) {
		try {
			if (args.length < 2)
				XlateHtmlSeleneseToJava.Usage("Give the cases folder and the output folder");
			String sSrcDirName  = new File(args[0]).getPath() + File.separator;
			String dirName = sSrcDirName;
			String sTestFileName = dirName + "P1/OBB_001_BE_DeleteManufacturer.html"; 
			String outputDirName = new File(args[1]).getPath() + File.separator;
								
			ArrayList<String> lsSubDirs = FileUtils.listDirs(sSrcDirName);
			// The empty entry comes first so the source folder itself is converted before its
			// subdirectories.
			lsSubDirs.add(0, "");
			
			boolean bGenerateSuite = true;
			boolean bIsFile = true;
			HashMap<String, Boolean> mapSkipList = new HashMap<String, Boolean>();
			HashMap<String, String> fileList = new HashMap<String, String>();
			for(int t = 0; t<lsSubDirs.size(); t++) 
			{
				String sSubDirName = lsSubDirs.get(t);
				XlateHtmlSeleneseToJava.packageName = sSubDirName;
				
				String javaSeleneseFileDirectoryName = outputDirName + XlateHtmlSeleneseToJava.packageName;
				File outdir = new File(javaSeleneseFileDirectoryName);
				
				if(!outdir.exists()) {		
					// mkdir creates only one level, and a failure is only reported; the loop
					// continues either way.
					boolean result = outdir.mkdir();  
					if(!result) {  
					    System.out.println("Directory " + outdir.getName() + " can't created. " + 
					    		"Try create directory " + outdir.getName() + " manual.");  
					}  
				}

				dirName = sSrcDirName + XlateHtmlSeleneseToJava.packageName;  
				// For the arguments "cases out" and subdirectory "P1", the output is "out/P1", the
				// input is "cases/P1" and the package is "Converted.P1". The root pass gives
				// "Converted.".
				XlateHtmlSeleneseToJava.packageName = "Converted." + XlateHtmlSeleneseToJava.packageName;
								
				String sOutputDirName = javaSeleneseFileDirectoryName;
				// Options are parsed again for every subdirectory. Both -skip and -package consume
				// the next argument, so either one given last throws and ends the run. -package
				// replaces the derived package name for every folder.
				for (int j = 2; j < args.length; j++) {
					if (args[j].equals("-silent"))
						XlateHtmlSeleneseToJava.silentMode = true;
					else if (args[j].equals("-skip")) {					
						mapSkipList.put(args[++j], true);
					} else if (args[j].equals("-dontThrowOnTranslationDifficulties"))
						XlateHtmlSeleneseToJava.dontThrowOnTranslationDifficulties = true;
					else if (args[j].equals("-package")) {
						XlateHtmlSeleneseToJava.packageName = args[++j];
					} else if (args[j].equals("-suite")) {
						bGenerateSuite = true;
					} else if (args[j].equals("-dir"))  {
						fileList.put(dirName, "dir");
					} else {
						fileList.put(sTestFileName, "file");
					}
				}
			
				
				String htmlSeleneseFileName=sTestFileName;
				
				//if directory
				if(bIsFile) {									
					File dir = new File(dirName);
					if (!dir.isDirectory())
						XlateHtmlSeleneseToJava.Usage("-dir is not a directory: " + dirName);
				
					String[] children = ArrayUtils.ListToArray(FileUtils.listFiles(dirName, false));
					for (int i = 0; i < children.length; i++) {				
						String fileName = children[i];
						
						// Skip names are compared with bare file names, not paths.
						if (mapSkipList.containsKey(fileName))
							System.out.println("Skipping " + fileName);

						else if (fileName.indexOf(".htm") != -1
								&& fileName.indexOf("Suite") == -1)
							XlateHtmlSeleneseToJava.generateJavaClassFromSeleneseHtml(dirName+"/"+fileName,
											sOutputDirName);
					}
				
					if (bGenerateSuite) 
						XlateHtmlSeleneseToJava.generateSuite(sOutputDirName);
				
				} else {									
					XlateHtmlSeleneseToJava.generateJavaClassFromSeleneseHtml(htmlSeleneseFileName, sOutputDirName);
					break;
				}	
			}		
			
			System.out.println("-------------------------------\nFinish");
			
		} catch (Exception oEx) {			
			oEx.printStackTrace(System.err);
		}
	}

}
