package oracle.sysman.oii.oiix;

import java.util.List;

/**
 * Conversions of lists.
 */
public class OiixVectorOps
{
   /**
    * @return the list's strings, or an empty array for a null list.
    */
   public static String[] list2StrArr(List oList)
   {
      return (oList == null) ? new String[0] : (String[])oList.toArray(new String[0]);
   }
}
