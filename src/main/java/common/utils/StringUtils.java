package common.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StringUtils - cамодельный javaUtils
 * работа с строками, листами и нанями
 * 
 */

public class StringUtils
{

/**
 * StrToList - строка в вектор 
* 
* @param sValue - входная строка
* @param sSep - разделитель строки
* return lsOutList - массив строк
*/

    public static ArrayList<String> StrToList( String sValue,  String sSep ) 
    {

           ArrayList<String> lsOutList = new ArrayList<String>();
    
           String sTmpValue = sValue;
           int iSep = 0;
    
           while (sTmpValue.length() != 0)
           {
                   iSep = sTmpValue.indexOf(sSep);
                   if (iSep != -1)
                   {
                           lsOutList.add(sTmpValue.substring(0, iSep));
                           sTmpValue = sTmpValue.substring(iSep + sSep.length());
                   }
    
                   else
                   {
                           break;
                   }
    
           }

           if (sTmpValue.length() != 0)
           {
                   lsOutList.add(sTmpValue);
           }

           return lsOutList;

    }

 /**
	 * ListToStr - вектор  в строку(разделитель вводим)
	 * 
	 * @param ArrayList
	 *            <String> lsValueList - обрабатываемый список строк
	 * @param String
	 *            sSep - разделитель
	 */

       public static String ListToStr( ArrayList<String> lsValueList, String sSep)
       {
                String sOutStr = "";
        
                for (String sValue:lsValueList)
                {
                    sOutStr += sValue + sSep ;
                }
        
                return sOutStr;
       }
    
  /**
	 * ArrayToStr - массив в строку(разделитель вводим)
	 * 
	 * @param String
	 *            lsValueList[] - обрабатываемый список строк
	 * @param String
	 *            sSep - разделитель
 * @throws Exception 
	 */

       public static String ArrayToStr( String [] lsValueList, String sSep) throws Exception
       {

                    String sOutStr = "";
        
                try
                {
                    for (int i = 0; i < lsValueList.length; i++)
                    {
                            sOutStr = sOutStr.concat(lsValueList[i] + sSep);
                    }
        
                }
        
                catch (Exception oExc)
                {
                    throw oExc;
                }
        
                return sOutStr;

       }

 
    /**
 	 * StrReverse - переварачивает строку
 	 * 
 	 * @param sTarget
 	 *            - входная строка
 	 * return String sRevStr - перевернутая строка
 	 * 
 	 **/

       public static String StrReverse (String sTarget) 
       {
                   String sRevStr = "";
           
                   if (sTarget == null)
                   {
                           return null;
                   }
           
                   int iBeg = sTarget.length();
           
                   if (sTarget.length() == 0)
                   {
                           return sTarget;
                   }
           
                   for (int i = iBeg - 1; i > -1; i--)
                   {
                           sRevStr += sTarget.charAt(i);
                   }
           
                   return sRevStr;
       }

  /**
 	 * escapeForbiddenSQLChars - метод, экранирующий запрещенные символы для запроса в БД
 	 * 
 	 * @param sInput
 	 *            -  строковый параметр для обработки
 	 * @return  sOutString - итоговый результат после обработки данным методом
 	 */
    
        public static String escapeForbiddenSQLChars( String sInput)
        {

                  String sOutString = sInput;

                  String[] lsForbiddenSymbols =
                  {
                    "\\", "'", "\""
                  };

             for (String sSymbol:lsForbiddenSymbols)
                  {
                          if (sInput.contains(sSymbol))
                          {
                                  sOutString = sOutString.replace(sSymbol, "\\" + sSymbol);
                          }
                   
                   }

                   return sOutString;
    
         }
    
         /**
 	 * matchEquals - метод проверки полного совпадения строки с регулярным выражением
 	 * 
 	 * @param sTarget
 	 *            -  проверяемая строка
 	 * @param sMatchText  -  регулярное выражение, с которым сверяется строка
 	 * @return  TRUE/FALSE - статус совпадения
 	 */
    
        public static boolean matchEquals(String sTarget, String sMatchText)
        {
             // compile regular Expression
                Pattern pattern = Pattern.compile("^" + sMatchText);
        
                // check for sMatchText
                Matcher matcher = pattern.matcher(sTarget);
                boolean matches = matcher.matches();
        
                if (matches == false)
                {
                        return false;
                }
        
                return true;
        
        }
    
}
