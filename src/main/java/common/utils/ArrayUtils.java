package common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ArrayUtils
{
 /**
	 * isEmpty - список равен Null или пуст
	 * 
	 * @param lsList
	 *            - обрабатываемый список
*/

     public static boolean isEmpty( ArrayList lsList)
     {
            try
            {
                    return (lsList.isEmpty());
            }

            catch (NullPointerException oNullExc)
            {
                    return true;

            }

     }

  /**
	 * ListToArray - метод преобразования списка строк в массив
	 * 
	 * @param lsInList
	 *            - входной лист строк
	 */

     public static String[ ] ListToArray( ArrayList<String> lsInList)
     {

            if (isEmpty(lsInList))
            {
                    return(new String [0]);
            }
            
            int iLen=lsInList.size();
            
            return(  lsInList.toArray( new String[iLen] ) );

     }
     
  /**
 	 * ListToArray_2 - метод преобразования списка объектов в массив
 	 * поэлементным копированием
 	 * 
 	 * @param loInList
 	 *            - входной лист объектов
 	 */

     public static Object[] ListToArray_2( ArrayList<Object> loInList)
     {
            Object[] loObjects = {};
            loObjects = new Object[loInList.size()];

            if (isEmpty(loInList))
            {
                    return(new Object [0]);
            }

            for (int i = 0; i < loInList.size(); i++)
            {
                    loObjects[i] = loInList.get(i);
            }

            return loObjects;

     }

	
	/**
	 * ArrayToList - метод для преобразования массивов в коллекции
	 * 
	 * @param loInArray
	 *            - массив можно применять как к строкам, так и к объектам
	 *            return loOutList
	 **/

     public static ArrayList<Object> ArrayToList( Object[] loInArray)
     {
            ArrayList<Object> loOutList = new  ArrayList<Object>();

            if (loInArray == null)
            {
                    return loOutList;
            }
            int iArrSize = loInArray.length;

            for (int i = 0; i < iArrSize; i++)
            {
                    loOutList.add(loInArray[i]);
            }

            return loOutList;

     }

     /**
	 * ArrayToList - метод для преобразования массивов в коллекции
	 * 
	 * @param lsInArray
	 *            - массив строк
	 *            return lsOutList
	 **/

     public static ArrayList<String> ArrayToList( String[] lsInArray) 
     {
            ArrayList<String> lsOutList = new  ArrayList<String>();

            if (lsInArray == null)
            {
                    return lsOutList;
            }
            int iArrSize = lsInArray.length;
            if (iArrSize == 0)
            {
                    return lsOutList;
            }

            for (int i = 0; i < iArrSize; i++)
            {
                    lsOutList.add(lsInArray[i]);
            }

            return lsOutList;

     }

    public static ArrayList listReverse(ArrayList loTarget)
    {
          if (loTarget == null)
          {
                  return null;
          }

          Collections.reverse(loTarget);
          if (loTarget.size() == 0)
          {
                  return loTarget;
          }
          return loTarget;

    }

  /**
	* sortAsc - сотрировка коллекции по возрастанию
	* 
	* @param Collection
	*            loList - входная колекция loOut - выходная
	*            колекция
	*/

    public static Collection sortAsc( Collection loList)
    {
           Collection loOut = loList;

           Collections.sort((List) loOut);

           return loOut;

    }

    	/**
	* sortDesc - сотрировка копии коллекции по убыванию
	* 
	* @param ArrayList
	*            loList - входная колекция loOut - выходная
	*            колекция
	*/

    public static ArrayList sortDesc(ArrayList loList)
    {
           ArrayList loOut = (ArrayList) loList.clone();

           Collections.sort(loOut);

           Collections.reverse(loOut);
           return loOut;

    }


    /**
	 * Remove - удалить элемент из массива
	 * 
	 * @param  loArr
	 *            - входной массив, oItem - элемент для удаления
	 * return loOutArr - массив без удаленного элемента
	 **/

     public static Object[] remove( Object[] loArr, Object oItem )
     {
        Object[] loOutArr = new Object[loArr.length];
        int iOut = 0;
    
        for (int i = 0; i < loArr.length; i++)
        {
                if (!Objects.equals(loArr[i], oItem))
                {
                        loOutArr[iOut] = loArr[i];
                        iOut++;
    
                }
        }
    
        return Arrays.copyOf(loOutArr, iOut); 
     }
    
   
/**
	 * Revers - переварачивает массив
	 * 
	 * @param loObj
	 *            - входной массив объектов
	 **/

    public static Object[] arrayReverse( Object[] loObj)
    {
           ArrayList<Object> loList = ArrayToList(loObj);

           Collections.reverse(loList);

           return loList.toArray(Arrays.copyOf(loObj, 0)); // массив того же типа, что и входной
    }

    /**
     * 
     * Сортировка по компаратору
     *
     */
    public static Collection sortAsc(Collection inColl, Comparator compar)
    {
           Collection loOut = inColl;

           Collections.sort((List) loOut, compar);

           return loOut;

    }

    /**
     * 
     * Сортировка по компаратору с последующим разворотом
     *
     */
    public static Collection sortDesc(Collection inColl, Comparator compar)
    {
           Collection loOut = inColl;
           Collections.sort((List) loOut, compar);

           Collections.reverse((List) loOut);

           return loOut;

    }


	/**
	 * itemsToUpperCase - делает все элементы листа в верхнем регистре
	 * 
	 * @param ArrayList
	 *            <String> lsIn - входной лист строк
	 */

    public static ArrayList<String> itemsToUpperCase(ArrayList<String> lsIn)
    {
          ArrayList<String> lsOut = new ArrayList<String>();
    
          for (String sItem : lsIn)
          {
                  lsOut.add(sItem.toUpperCase());
          }
    
          return lsOut;
    }


	/**
	 * itemsToLowerCase - делает все элементы листа в нижнем регистре
	 * 
	 * @param ArrayList
	 *            <String> lsIn - входной лист строк
	 */

    public static ArrayList<String> itemsToLowerCase(ArrayList<String> lsIn)
    {
          ArrayList<String> lsOut = new ArrayList<String>();
    
          for (String sItem : lsIn)
          {
                  lsOut.add(sItem.toLowerCase());
          }
    
          return lsOut;
    
    }
}
