package oracle.sysman.oii.oiic;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;

/**
 * The cluster nodes of this install and the local node among them.
 */
public class OiicClusterInstallInfo
{
   private static final OiicClusterInstallInfo s_info = new OiicClusterInstallInfo();

   private Map<String, OiicClusterNode> m_oNodes = new HashMap<>();
   private String m_sLocalNode = null;

   public static OiicClusterInstallInfo getClusterInstallInfo()
   {
      return s_info;
   }

   /**
    * Records the nodes of the install, with a new record a node.
    */
   public void setClusterNodes(String[] asNodes)
   {
      m_oNodes = new HashMap<>();
      for (String sNode : asNodes)
         m_oNodes.put(sNode, new OiicClusterNode());
   }

   public OiicClusterNode getClusterNode(String sNode)
   {
      return m_oNodes.get(sNode);
   }

   /**
    * Records the local node.
    * @param bReplace  Whether to replace a local node recorded before.
    */
   public void setLocalNode(String sNode, boolean bReplace)
   {
      if (bReplace || (m_sLocalNode == null))
         m_sLocalNode = sNode;
   }

   /**
    * @return true if the cluster software reports nodes.
    */
   public boolean isAvailable()
   {
      return OiipgDetectCluster.getDetectCluster().getNodeNames().length > 0;
   }
}
