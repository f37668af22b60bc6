package oracle.sysman.oii.oiic;

/**
 * The install session: its mode and its variables.
 */
public class OiicInstallSession extends OiicPullSession
{
   private final OiicSessionContext m_oContext;

   public OiicInstallSession(OiicSessionContext oContext, boolean bSilent, boolean bLangAddon)
   {
      super(bSilent, bLangAddon);
      m_oContext = oContext;
   }

   public OiicSessionContext getSessionContext()
   {
      return m_oContext;
   }

   /**
    * @return true unless in language add-on mode.
    */
   public boolean isInstallMode()
   {
      return !isLangAddonMode();
   }
}
