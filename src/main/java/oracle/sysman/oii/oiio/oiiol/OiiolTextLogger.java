package oracle.sysman.oii.oiio.oiiol;

/**
 * The installer's log, written to standard output.
 */
public class OiiolTextLogger
{
   public static void appendText(String sText)
   {
      System.out.println(sText);
   }

   public static void appendException(Exception e)
   {
      e.printStackTrace(System.out);
   }
}
