/*
 * Shows one check box for each cluster node and reports which ones are checked. The set methods
 * store values that addNotify reads when the panel becomes displayable, so they must be called
 * first. They match the set-name calls that OiifbWizChainDlgElem.doOperation makes by reflection,
 * and getClusterNodes reads the boxes back afterwards.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.sysman.oii.oiic.OiicClusterInstallInfo;

/**
 * The panel of the node selection page: a check box a cluster node, checked for the nodes to
 * install on.
 */
public class OiifpNodeSelPanel extends JPanel
{
   private String[] m_asClusterNodes = new String[0];
   private String m_sLocalNode = null;
   private List<String> m_oInvalidNodes = Collections.emptyList();
   private boolean m_bAllowRemoteNodeSelection = true;
   private boolean m_bShowCRSSoftwareVersion = false;
   private String m_sClusterInstallDescription = "";
   private String m_sSingleInstanceDescription = "";
   /**
    * Box i stands for m_asClusterNodes[i]; getClusterNodes relies on this order.
    */
   private final List<JCheckBox> m_oBoxes = new ArrayList<>();

   public OiifpNodeSelPanel()
   {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   }

   public void setClusterNodes(String[] asNodes)
   {
      m_asClusterNodes = asNodes;
   }

   public void setLocalNode(String sNode)
   {
      m_sLocalNode = sNode;
   }

   /**
    * @param asNodes  The nodes that cannot be chosen, or null for none.
    */
   public void setInvalidNodes(String[] asNodes)
   {
      m_oInvalidNodes = (asNodes == null) ? Collections.<String>emptyList() : Arrays.asList(asNodes);
   }

   public void setAllowRemoteNodeSelection(boolean bAllow)
   {
      m_bAllowRemoteNodeSelection = bAllow;
   }

   public void setShowCRSSoftwareVersion(boolean bShow)
   {
      m_bShowCRSSoftwareVersion = bShow;
   }

   public void setClusterInstallDescription(String sDescription)
   {
      m_sClusterInstallDescription = sDescription;
   }

   public void setSingleInstanceDescription(String sDescription)
   {
      m_sSingleInstanceDescription = sDescription;
   }

   /**
    * @return the checked nodes.
    */
   public String[] getClusterNodes()
   {
      List<String> oNodes = new ArrayList<>();
      // Before addNotify there are no boxes, so the result is empty.
      for (int i = 0; i < m_oBoxes.size(); i++)
      {
         if (m_oBoxes.get(i).isSelected())
            oNodes.add(m_asClusterNodes[i]);
      }
      return oNodes.toArray(new String[0]);
   }

   /**
    * Lays out the description and the nodes' check boxes as the panel is shown.
    */
   public void addNotify()
   {
      // Clearing first keeps a repeated addNotify from adding a second set of boxes.
      removeAll();
      m_oBoxes.clear();
      // More than one node picks the cluster description; zero or one node picks the single
      // instance one.
      add(new JLabel((m_asClusterNodes.length > 1) ? m_sClusterInstallDescription : m_sSingleInstanceDescription));
      for (String sNode : m_asClusterNodes)
      {
         boolean bLocal = sNode.equals(m_sLocalNode);
         boolean bInvalid = m_oInvalidNodes.contains(sNode);
         // Each node must have a record from OiicClusterInstallInfo.setClusterNodes, because
         // getClusterNode returns null otherwise.
         String sVersion = OiicClusterInstallInfo.getClusterInstallInfo().getClusterNode(sNode).getVersion();
         JCheckBox oBox = new JCheckBox(sNode + (bLocal ? " (local)" : "") + ((m_bShowCRSSoftwareVersion && (sVersion != null)) ? "   " + sVersion : ""), !bInvalid);
         // The local node's box stays checked and cannot be changed, so getClusterNodes always
         // includes it unless it is invalid.
         oBox.setEnabled(m_bAllowRemoteNodeSelection && !bLocal && !bInvalid);
         m_oBoxes.add(oBox);
         add(oBox);
      }
      super.addNotify();
   }
}
