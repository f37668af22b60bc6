package oracle.sysman.oii.oiii;

/**
 * Identifies a component to install: its name and version.
 */
public class OiiiCompInstallID
{
   private final String m_sName;
   private final OiiiVersion m_oVersion;

   public OiiiCompInstallID(String sName, OiiiVersion oVersion)
   {
      m_sName = sName;
      m_oVersion = oVersion;
   }

   public OiiiVersion getVersion()
   {
      return m_oVersion;
   }
}
