/*
 * Static file-system helpers on java.io.File: recursive and single deletion, directory creation,
 * listing subdirectory names and .html files, recursive walks, and writing a list to a text file
 * one element per line. Methods share no state; each works only from the path or File passed in.
 * The listing and walking methods use the arrays from File.list or listFiles without a null check,
 * so the directory given must exist and be readable.
 */
package common.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

 /**
 * FileUtils - cамодельный javaUtils
 * работа с файлами
 * 
 */


public  class FileUtils 
{

/**
 * рекурсивное удаление директории вместе с содержимым
 *
 */
	
  public static boolean deleteNotEmptyDir(File dir) 
    {
        // Children are deleted depth-first before the directory itself, because File.delete fails
        // on a non-empty directory; the first failed child stops the walk and returns false,
        // leaving the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteNotEmptyDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
     // The directory is now empty so delete it

    return dir.delete();

    }



   /**
    * deleteDirectory - удаление директории методом delete, или exception
    *
    */

    public static boolean deleteDirectory(String sDirName)   throws Exception 
    {
            // A null name gives false rather than an exception.
            if (sDirName == null)
            {
                return false;
            }
            // New file object
            try 
            {
                // File.delete removes only a file or an empty directory and returns false
                // otherwise; deleteNotEmptyDir handles a whole tree.
                boolean success = (new File(sDirName)).delete();
                return success;
            }

            catch (Exception oEx) 
            {
                throw oEx;
            }
            
    }
    
/**
 * создание диреторий методами mkdir и mkdirs
 *
*/

    public static boolean createDirectory(String sDirName)
    {
       if (sDirName == null)
       {
           return false;
       }
       
       // mkdir creates only the last path level; if it fails, mkdirs also creates missing parents.
       // Both return false when the directory already exists, so an existing directory yields
       // false.
       boolean success = (new File(sDirName)).mkdir();
       
       success = success || (new File(sDirName)).mkdirs();
       
       return success;
    }

    
/**
 * getCurrentDir - получить текущую директорию
 * @return имя текущей директории
 **/
    
    public static String  getCurrentDir()
    {
       // user.dir is the working directory the JVM was started in.
       String curDir=System.getProperty("user.dir");       
             return curDir;     
    }
    
/**
 * listDirs - получить список диреторий, кроме скрытых
 * @return список имен директорий
 **/
    
    public static ArrayList<String> listDirs(String sParentDirName)throws IOException 
    {
        ArrayList<String> lsFileList = new ArrayList<String>();

        File dir = new File(sParentDirName);

        File[] files = dir.listFiles();

        FileFilter dirFilter = new FileFilter() 
        {
            public boolean accept(File file) 
            {
                return file.isDirectory();
            }
        };

        // Only directories pass the filter; names starting with a dot are dropped below, so [.git,
        // src] gives [src].
        files = dir.listFiles(dirFilter);

        if ( files.length == 0 ) 
        {
            // Names only, without the parent path, are returned.
            return lsFileList;
        }

        for (int j = 0; j < files.length; j++) 
            {
                if (!(files[j].getName().startsWith(".")))
                    {
                        lsFileList.add(files[j].getName());
                    }
            } // end of for

        return lsFileList;

    } // end of listDirs
	
	
	
/**
 * listFiles - получить список html-файлов и, при необходимости,
 * содержимого поддиректорий
 * @return список имен файлов
 **/
    public static ArrayList<String> listFiles(String sDirName, boolean bIncludeSubDir)throws IOException 
    {
 
        ArrayList<String> lsFileList = new ArrayList<String>();

        File dir = new File(sDirName);

        File[] files_tmp = dir.listFiles();

        FilenameFilter pointFilter = new FilenameFilter() 
        {
            public boolean accept(File dir, String name) 
            {
                return !name.startsWith(".");
            }
        };

        FileFilter fileFilter = new FileFilter() 
        {
            public boolean accept(File file) 
            {
                return !file.isDirectory();
            }
        };

        File[] files = dir.listFiles(fileFilter);
  
        for (int k = 0; k < files.length; k++) 
            {
                // Only plain files whose name ends in ".html", case-sensitive, are listed, by bare
                // name.
                if (files[k].getName().endsWith(".html"))
                    {
                        lsFileList.add(files[k].getName());

                        files[k] = null;
                    }
            } // end of for

        File[] dirs;

        // Without bIncludeSubDir the result holds only top-level .html files.
        if (bIncludeSubDir == false) 
        {
            return lsFileList;
            
        }

        FileFilter dirFilter = new FileFilter() 
        {
            public boolean accept(File file) 
            {
                return file.isDirectory();
            }
        };

        files_tmp = dir.listFiles(dirFilter);

        if (files_tmp.length == 0) 
        {
            return lsFileList;
        }

        // dirs is sized for every subdirectory but filled from the front with non-hidden ones
        // only, so trailing slots stay null and are skipped in the next loop.
        dirs = new File[files_tmp.length];

        int dirIndex = 0;

        for (int j = 0; j < files_tmp.length; j++) 
            {
                if (!(files_tmp[j].getName().startsWith(".")))
                    {
                        dirs[dirIndex] = files_tmp[j];
                        dirIndex++;
                    }
            } // end of for

        for (int k = 0; k < dirs.length; k++) 
        {
            if (dirs[k] == null) 
                    {
                        continue;
                    }

            File subdir = new File(sDirName, dirs[k].getName());

            // Unlike the top level, a subdirectory contributes every entry not starting with a
            // dot, files and folders alike and not only .html, each as "sub/name"; e.g. docs
            // containing a.txt gives "docs/a.txt". Deeper levels are not entered.
            String subChildren[] = subdir.list(pointFilter);

            for (int i = 0; i < subChildren.length; i++) 
                {
                    lsFileList.add("" + dirs[k].getName() + "/" + subChildren[i]);
                }

        } // end of for

        return lsFileList;

    } // end of listFiles

	
/*
 * рекурсивный переборщик директорий с файлами
 * @param dir 
 */
	
	
   public static void visitAllDirsAndFiles(File dir) 
   {
        if (dir.isDirectory()) 
        {
            // File.list returns bare names, so each is joined to dir to build the child File for
            // the recursive call.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                visitAllDirsAndFiles(new File(dir, children[i]));
            }
        }
    }


    
    
/*
 * рекурсивный переборщик директорий
 * @param dir 
 */
	
	
    public static void visitAllDirs(File dir) 
    {
        if (dir.isDirectory()) 
        {
            // Recursion stops at any entry that is not a directory.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) 
            {
                visitAllDirs(new File(dir, children[i]));
            } 
        }

    }

    
 	
 /*
 * рекурсивный переборщик всех файлов 
 * @param dir 
 */

    public static void visitAllFiles(File dir) 
    {
        if (dir.isDirectory()) 
        {
            // Same depth-first walk as visitAllDirsAndFiles, descending into every subdirectory.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                visitAllFiles(new File(dir, children[i]));
            }
        }
    }    

	/**
	 * writeToFile - запись элементов списка в файл, по строке на элемент
	 **/

    public static void writeToFile( String sFileName, Object oValue) throws IOException
    {
            FileWriter oFile = null;
            BufferedWriter oBuffer = null;
            
            try
            {
                // FileWriter truncates an existing file, so earlier contents are lost even when
                // nothing is written.
                oFile = new FileWriter(sFileName);
                oBuffer = new BufferedWriter(oFile);
                
                // Only an ArrayList value writes content; any other value leaves an empty file.
                if (oValue instanceof ArrayList)
                {
                    for (int i = 0; i < ((ArrayList) oValue).size(); i++)
                    {
                            // Elements are turned to text by concatenation, so a null element is
                            // written as "null", and every line ends with \n regardless of
                            // platform.
                            oBuffer.write(((ArrayList) oValue).get(i) + "\n");
                            oBuffer.flush();
                    }
                }
                 
            }

            catch (IOException oIOExc)
            {
               throw oIOExc;
            }

            finally
            {
                // Closing the BufferedWriter also closes the FileWriter beneath it; if the
                // FileWriter constructor throws, nothing is open and nothing is closed.
                if (oBuffer != null)
                {
                    oBuffer.close();
                }
            }
            
            return;
    }
    	
}
