package oracle.sysman.oii.oiix;

import java.util.Arrays;

/**
 * Operations on lists of strings.
 */
public class OiixFunctionOps
{
   /**
    * @return the items joined by the separator.
    */
   public static String implodeList(String[] asItems, String sSeparator)
   {
      return String.join(sSeparator, asItems);
   }

   /**
    * @return the items without those equal to the string.
    */
   public static String[] subtractStr(String[] asItems, String sItem)
   {
      return Arrays.stream(asItems).filter(s -> !s.equals(sItem)).toArray(String[]::new);
   }
}
