package oracle.sysman.oii.oiic;

/**
 * A node of the cluster, with the version of the cluster software running on it.
 */
public class OiicClusterNode
{
   private String m_sVersion = null;

   public void setVersion(String sVersion)
   {
      m_sVersion = sVersion;
   }

   /**
    * @return the version, or null if unknown or no cluster software runs on the node.
    */
   public String getVersion()
   {
      return m_sVersion;
   }
}
