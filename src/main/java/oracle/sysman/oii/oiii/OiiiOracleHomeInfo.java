package oracle.sysman.oii.oiii;

import java.util.Arrays;
import java.util.List;

/**
 * The inventory's record of an Oracle home: its location, its nodes and its local node.
 */
public class OiiiOracleHomeInfo
{
   private final String m_sLocation;
   private final boolean m_bCRSHome;
   private final boolean m_bCreatedInThisSession;
   private List<String> m_oNodeList = null;
   private String m_sLocalNode = null;

   /**
    * @param sLocation              The home's directory.
    * @param bCRSHome               Whether the home holds the cluster software.
    * @param bCreatedInThisSession  Whether this session creates the home.
    */
   public OiiiOracleHomeInfo(String sLocation, boolean bCRSHome, boolean bCreatedInThisSession)
   {
      m_sLocation = sLocation;
      m_bCRSHome = bCRSHome;
      m_bCreatedInThisSession = bCreatedInThisSession;
   }

   public String getLocation()
   {
      return m_sLocation;
   }

   /**
    * @return the nodes of the home, or null when it has none recorded.
    */
   public List<String> getNodeList()
   {
      return m_oNodeList;
   }

   public void setNodeList(String[] asNodes)
   {
      m_oNodeList = Arrays.asList(asNodes.clone());
   }

   public String getLocalNode()
   {
      return m_sLocalNode;
   }

   public void setLocalNode(String sNode)
   {
      m_sLocalNode = sNode;
   }

   public boolean isCRSHome()
   {
      return m_bCRSHome;
   }

   public boolean wasCreatedInThisSession()
   {
      return m_bCreatedInThisSession;
   }
}
