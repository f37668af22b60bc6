package oracle.sysman.oii.oiix;

import java.io.File;

/**
 * Operations on file paths.
 */
public class OiixPathOps
{
   /**
    * @return the path with this system's separators and no trailing one.
    */
   public static String getNativeForm(String sPath)
   {
      return new File(sPath).getPath();
   }

   /**
    * @return the child path under the parent.
    */
   public static String concatPath(String sParent, String sChild)
   {
      return new File(sParent, sChild).getPath();
   }
}
