package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the installer's messages from resource bundles.
 */
public class OiixResourceBundle
{
   private static final String s_defaultBundle = "oracle.sysman.oii.oiir.OiirRuntimeRes";

   /**
    * @return the message of the key in the default bundle.
    */
   public static String getString(String sKey)
   {
      return getString(s_defaultBundle, sKey);
   }

   public static String getString(String sBundle, String sKey)
   {
      return ResourceBundle.getBundle(sBundle).getString(sKey);
   }

   /**
    * @return the message with its {0}, {1}... replaced by the arguments.
    */
   public static String getString(String sBundle, String sKey, String[] asArgs)
   {
      return MessageFormat.format(getString(sBundle, sKey), (Object[])asArgs);
   }
}
