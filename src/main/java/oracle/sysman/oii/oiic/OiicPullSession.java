package oracle.sysman.oii.oiic;

/**
 * The session as the pages pull their settings from it: the modes of this run.
 */
public class OiicPullSession
{
   private static boolean s_bSilentMode = false;
   private static boolean s_bLangAddonMode = false;

   /**
    * @param bSilent     Whether the run asks the user nothing.
    * @param bLangAddon  Whether the run adds languages to installed software, instead of installing.
    */
   public OiicPullSession(boolean bSilent, boolean bLangAddon)
   {
      s_bSilentMode = bSilent;
      s_bLangAddonMode = bLangAddon;
   }

   public static boolean isSilentMode()
   {
      return s_bSilentMode;
   }

   public static boolean isLangAddonMode()
   {
      return s_bLangAddonMode;
   }
}
