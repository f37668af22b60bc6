package oracle.sysman.oii.oiif.oiifw;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicClusterNode;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Page to select nodes for installing on.
 */
public class OiifwNodeSelWCDE extends OiifbWizChainDlgElem
{

   /**
    * Master debug switch.
    */
   private final static boolean s_debug = false;
   private final static int s_debugCategory = 1024;

   /**
    * The chain index of the following page, returned unchanged by getNext().
    */
   private int m_nextInd;

   /**
    * The list of cluster nodes where this installation will be performed.
    * Initially, all the nodes in the cluster are candidates for install
    * nodes and the user may select a subset.
    * 
    */
   private String[] m_nodeList = null;
   OiisVariableOwner m_vo;
   
   /**
    * The class name of the panel used by this WCDE.
    */
   public static final String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpNodeSelPanel";
   
   /**
    * The record for the Oracle home being installed into.
    */
   private OiiiOracleHomeInfo m_oHomeInfo = null;

   /**
    * Name of the local node.
    */
   private String m_sLocalNode = null;

   /**
    * The list of nodes to be selected.
    */
   private String[] m_asSelectedNodes = null;

   /**
    * A list of remote nodes to install on. Basically the list of selected nodes
    * excluding the local node. Remote nodes signify the nodes on which the
    * remote install agent has to be installed in order to perform the
    * installation on those nodes.
    */
   private String[] m_asRemoteNodes = null;

   /**
    * List of notes that are in the cluster but cannot be selected (rolling
    * upgrade).
    * 
    */
   private String[] m_asInvalidNodes = null;

   /**
    * <code>true</code> if the CRS version is known.
    * 
    */
   private boolean m_bCRSVersionKnown = false;

   /**
    * <code>true</code> if the software area is located on a cluster filesystem.
    * 
    */
   private boolean m_bSharedHome = false;


   /**
    * Construct OiifwNodeSelWCDE object Register with the wizard the 
    * next panel that follows this one, call it by index of the element in the array.
    * 
    * @param   vo     The parent object which is performing the hosting functions.
    * @param   nextInd    Index of the next page
    */
   public OiifwNodeSelWCDE(OiisVariableOwner vo, int nextInd)
   {
      super(vo);
      m_vo = vo;
      setWizPanelClassName(s_panelClass);
      // the help key is a class name, but it is only a key!
      setHelpKey("OiifwNodeSelWCDE");
      // Compose title for the page.
      String sTitle = OiixResourceBundle.getString("S_NODE_SELECTION_TITLE");
      setTitle(sTitle);
      m_nextInd = nextInd;
   }



    /**
     * Called initially at the time that this wizard-chain-dialog-element is
     * submitted to the wizard chain by <i>doOperation</i> for performing its
     * initializing operations.
     * 
     * @throws  OiifbEndIterateException
     */
    public void initialize()
            throws OiifbEndIterateException
    {
        // Compose panel descriptive messages.
        String sClusterInstallDesc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NODE_SEL_DESC");
        String sStandAloneInstallDesc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NON_CLUSTER_DESC");

        // m_oHomeInfo must be set before any isNewHome() call, because isNewHome() dereferences
        // it.
        m_oHomeInfo = getHomeInfo();
        List oNodeList = m_oHomeInfo.getNodeList();
        OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        OiisVariable oRemoteNodesVar = oSession.getSessionContext().getVariable("REMOTE_NODES");
        OiisVariable oClusterNodesVar = oSession.getSessionContext().getVariable("CLUSTER_NODES");

        // Create the list of all the nodes in the cluster
        if (!isNewHome())
        {
            // get the list of nodes on which the software is installed
            m_nodeList = OiixVectorOps.list2StrArr(oNodeList);
            // Store the home's node list in the cluster nodes variable.
            try
            {
                oClusterNodesVar.setValue(m_nodeList);
            }
            catch (OiisVarSettingException e)
            {
                OiiolTextLogger.appendException(e);
            }
            catch (OiifbCancelException e)
            {
                OiiolTextLogger.appendException(e);
            }
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1023",
                                                             new String[]{OiixFunctionOps.implodeList(m_nodeList, ",")}));
        }
        else
        // get the list of nodes in the cluster from the variable or the detected cluster
        {
            // In silent mode, when CLUSTER_NODES was not advised, its current value is used as is
            // and it is then marked advised. Because of that mark, canShowWCDE() hides this page
            // for a new home.
            if (OiicPullSession.isSilentMode() && !oClusterNodesVar.getAdvice())
            {
                // Cluster nodes are not specified in the command line. We
                // use the variable's value but we log a warning.
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1037"));
                oClusterNodesVar.setAdvice(true);
            }
            if (oClusterNodesVar.getAdvice())
            {
                // we use the value of the variable.
                m_nodeList = (String[])oClusterNodesVar.getValue();
            }
            else
            {
                m_nodeList = detectCluster.getNodeNames();
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OIIFW1022",
                                                                        new String[]{OiixFunctionOps.implodeList(m_nodeList, ",")}));
            }
        }
        // CLUSTER_NODES is bound to the panel with m_nodeList as its starting value.
        addInOutElem(new OiisDlgInOutElem("ClusterNodes", "CLUSTER_NODES", m_nodeList));

        // And determine the name of the local node.
        OiisVariable oLocalNodeVar = oSession.getSessionContext().getVariable("LOCAL_NODE");
        // A LOCAL_NODE value set by the user wins over all detection and is not written back to
        // the variable.
        if (oLocalNodeVar.isValueSetByUser())
        {
            m_sLocalNode = (String)oLocalNodeVar.getValue();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1020", new String[]{m_sLocalNode}));
        }
        else
        {
            // For an existing home, use the local node recorded for it.
            if (!isNewHome() && (oNodeList != null))
            {
                // Used only for an existing home with a recorded node list. It may still be null,
                // which falls through to detection.
                m_sLocalNode = m_oHomeInfo.getLocalNode();
            }
            if(m_sLocalNode == null)
            {
                m_sLocalNode = detectCluster.getLocalNodeName();
                if (null == m_sLocalNode)
                {
                    // first try to use Ping in order to get the nodename.
                    computeLocalNode();
                    if (null == m_sLocalNode)
                    {
                        // If that didn't work, use the first node in the list of nodes.
                        m_sLocalNode = (m_nodeList.length > 0) ? m_nodeList[0] : null;

                        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1021", new String[]{m_sLocalNode}));
                    }
                }
                else
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1024", new String[]{m_sLocalNode}));
            }
            else
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1025", new String[]{m_sLocalNode}));

            // The variable is only overwritten when some local node was found, so its earlier
            // value survives a failed detection.
            if (null != m_sLocalNode)
            {
                try
                {
                    oLocalNodeVar.setValue(m_sLocalNode);
                }
                catch (OiifbCancelException e)
                {
                    OiiolTextLogger.appendException(e);
                }
                catch (OiisVarSettingException e)
                {
                    OiiolTextLogger.appendException(e);
                }
            }
        }

        addInOutElem(new OiisDlgInOutElem("LocalNode", "LOCAL_NODE", m_sLocalNode));

        OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        clusterInfo.setClusterNodes(m_nodeList);
        // The cluster info is told the local node only once one is known.
        if (null != m_sLocalNode)
            clusterInfo.setLocalNode(m_sLocalNode, true);

        // Determine if the software home is on a shared filesystem
        String sOHLocation = m_oHomeInfo.getLocation();
        String sInvOHLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sOHLocation, "inventory"));
        // In local-only mode the shared-home decision comes only from the oracle.installer.cfs
        // property. Otherwise the inventory directory under the home is checked across all cluster
        // nodes, which needs m_nodeList and m_sLocalNode to be settled first.
        m_bSharedHome = (isLocalOnly()) ? isCFS() : OiipgCFSDriveCheck.isDriveOnCFS(m_nodeList, m_sLocalNode, sInvOHLoc);

        // determinate various cluster information
        final boolean bShowCRSVersion = Boolean.getBoolean("oracle.installer.showClusterSoftwareVersion");
        // This only makes sure the flag starts false. It can become true later only in the rolling
        // upgrade loop, which requires this same property.
        if(!bShowCRSVersion)
        {
            m_bCRSVersionKnown = false;
        }

        if (isNewHome())
        {
            // For a new Oracle Home, none of the nodes are invalid nodes.
            if (m_bSharedHome)
            {
                // If the software areas is on a shared filesystem, then cluster
                // installation.
                // We install on all nodes of the cluster.
                m_asSelectedNodes = new String[m_nodeList.length];
                // The selection is a separate array, so later reassignment of m_asSelectedNodes
                // leaves m_nodeList intact.
                System.arraycopy(m_nodeList, 0, m_asSelectedNodes, 0, m_nodeList.length);
            }
            else
            {
                // If software areas is NOT on a shared filesystem, then
                // non-cluster install.
                m_asSelectedNodes = new String[] {m_sLocalNode};
            }
            // A new home never has invalid nodes, since no node already carries software to
            // conflict with.
            m_asInvalidNodes = null;
        }
        else if (isRollingUpgradeEnabled())
        {
            // Work out what nodes we will be installing to.
            // For cluster installs, check the version of the CRS that is
            // running on each node.
            if (m_bSharedHome)
            {
                // Clearing this property makes every later isRollingUpgradeEnabled() call return
                // false. That includes the remote-node branch and the AllowRemoteNodeSelection
                // flag below, so an existing shared home always takes the simple remote-node path,
                // even though the rolling upgrade branch was entered here.
                System.setProperty("oracle.installer.enableRollingUpgrade", "false");
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                                        "OIIFW1027",
                                                                        new String[]{sOHLocation}));
            }
            else
            {
                OiiolTextLogger.appendText(OiixResourceBundle.getString("OIIFW1026"));
            }

            // Per-node versions are queried only for an existing CRS home with
            // oracle.installer.showClusterSoftwareVersion set to true. Otherwise every node is
            // selected and none is marked invalid.
            if (isClusterInstall() && bShowCRSVersion)
            {
                // The ToplevelComp variable must hold an OiiiCompInstallID here, or the cast
                // fails.
                OiiiCompInstallID cid = (OiiiCompInstallID)oSession.getSessionContext().getVariable("ToplevelComp").getValue();
                OiiiVersion oSelectedVersion = cid.getVersion();

                List oSelectedNodes = new ArrayList();
                List oInvalidNodes = new ArrayList();
                for (int i = 0; i < m_nodeList.length; ++i)
                {
                    OiicClusterNode oNode = clusterInfo.getClusterNode(m_nodeList[i]);
                    String sVersion = detectCluster.getSoftwareVersion(m_nodeList[i]);
                    // The version is stored on the node record even when it is null.
                    oNode.setVersion(sVersion);
                    OiiiVersion oVersion = (sVersion != null) ? new OiiiVersion(sVersion) : null;
                    // The flag is accumulated with OR, so one node reporting a version is enough
                    // to mark the CRS version as known.
                    m_bCRSVersionKnown |= (oVersion != null);

                    if (isValidNode(oVersion, oSelectedVersion))
                        oSelectedNodes.add(m_nodeList[i]);
                    else
                        oInvalidNodes.add(m_nodeList[i]);
                }
                // Both lists keep the order of m_nodeList, and together they hold every node
                // exactly once.
                m_asSelectedNodes = OiixVectorOps.list2StrArr(oSelectedNodes);
                m_asInvalidNodes = OiixVectorOps.list2StrArr(oInvalidNodes);
            }
            else
            {
                m_asSelectedNodes = new String[m_nodeList.length];
                System.arraycopy(m_nodeList, 0, m_asSelectedNodes, 0, m_nodeList.length);
                m_asInvalidNodes = null;
            }
        }
        else
        {
            m_asSelectedNodes = new String[m_nodeList.length];
            System.arraycopy(m_nodeList, 0, m_asSelectedNodes, 0, m_nodeList.length);
            m_asInvalidNodes = null;
        }

        // If running in local-only mode, do not use other nodes in the cluster.
        final boolean bLocalOnly = isLocalOnly();

        if (bLocalOnly)
        {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("OIIFW1028"));
            // Local-only mode empties the selection in every case, so in the simple branch below
            // the remote list also comes out empty.
            m_asSelectedNodes = new String[0];
        }

        // The list of remote nodes is the list of selected nodes excluding the local node.
        if (!isNewHome() && !isRollingUpgradeEnabled())
        {
            // Simplest case.  I am installing in a configuration that has no local/shared software
            // issues, no version issues, etc.  I will remove myself from the selected list.
            if (m_asSelectedNodes.length > 1)
            {
                m_asRemoteNodes = new String[m_asSelectedNodes.length - 1];
                List oRemoteNodes = new ArrayList();
                for (int i = 0; i < m_asSelectedNodes.length; ++i)
                {
                    // If m_sLocalNode is null or not among the selected nodes, nothing is excluded
                    // and every selected node counts as remote.
                    if (!m_asSelectedNodes[i].equals(m_sLocalNode))
                    {
                        oRemoteNodes.add(m_asSelectedNodes[i]);
                    }
                }
                m_asRemoteNodes = OiixVectorOps.list2StrArr(oRemoteNodes);
            }
            else
            {
                m_asRemoteNodes = new String[0];
            }
            try
            {
                oRemoteNodesVar.setValue(m_asRemoteNodes);
            }
            catch (OiifbCancelException e)
            {
                OiiolTextLogger.appendException(e);
            }
            catch (OiisVarSettingException e)
            {
                OiiolTextLogger.appendException(e);
            }
        }
        else
        {
            // Complicated case.  We're doing a new home *OR* doing a rolling upgrade.
            // We can set remote nodes to an empty list or keep the user value.
            m_asRemoteNodes = new String[0];
            try
            {
                // A user-set REMOTE_NODES value is kept, except in local-only mode, where it is
                // always replaced by the empty list.
                if (!oRemoteNodesVar.isValueSetByUser() || bLocalOnly)
                    oRemoteNodesVar.setValue(m_asRemoteNodes);
            }
            catch (OiifbCancelException e)
            {
                OiiolTextLogger.appendException(e);
            }
            catch (OiisVarSettingException e)
            {
                OiiolTextLogger.appendException(e);
            }
        }
        addInOutElem(new OiisDlgInOutElem("RemoteNodes", "REMOTE_NODES", m_asRemoteNodes));

        addInElem(new OiisDlgInElem("ClusterInstallDescription", sClusterInstallDesc));
        addInElem(new OiisDlgInElem("SingleInstanceDescription", sStandAloneInstallDesc));
        addInElem(new OiisDlgInElem("InvalidNodes", m_asInvalidNodes));
        addInElem(new OiisDlgInElem("AllowRemoteNodeSelection", OiixUtilityOps.booleanValueOf(!bLocalOnly && (isRollingUpgradeEnabled() || isNewHome()))));
        // The version column is shown only for an existing CRS home where at least one node
        // reported a version.
        addInElem(new OiisDlgInElem("ShowCRSSoftwareVersion", OiixUtilityOps.booleanValueOf(m_bCRSVersionKnown && isClusterInstall() && !isNewHome())));
        addInElem(new OiisDlgInElem("NewHome", OiixUtilityOps.booleanValueOf(isNewHome())));

        // Setup complete.
    }

    /**
     * Returns TRUE if the given node is valid (meaning that installation
     * can go ahead) given these criteria:
     * 1. If install mode, then a node is valid if it is a new node or
     *    if the selected version is later.
     * 2. If langauge add on mode, then node is invalid if the CRS version is
     *    earlier than selected version.
     * 3. All other scenarios, it is valid.
     * 
     * @param  oVersion           The version of the crs if the
     *                            crs is running on the node. It is null if no crs is running on
     *                            a given node.
     * @param  oSelectedVersion   The selected version.
     * @return TRUE if the given node is valid.
     */
    private boolean isValidNode(OiiiVersion oVersion, OiiiVersion oSelectedVersion)
    {
        // If install mode, then we can only install on
        // nodes that are earlier that the selected version. A node
        // without a running crs is allowed.
        if(m_session.isInstallMode())
        {
            // In install mode the selected version must be strictly later than the node's running
            // version, so an equal version makes the node invalid. A node with no running CRS
            // (null version) is always valid.
            return oVersion == null || oSelectedVersion.laterThan(oVersion);
        }
        else if(OiicPullSession.isLangAddonMode())
        {
            // In language add-on mode the node's version must be equal to or later than the
            // selected version. An earlier version makes the node invalid, and a null version is
            // valid.
            return oVersion == null || oVersion.laterThan(oSelectedVersion) || oVersion.equals(oSelectedVersion);
        }
        return true;
    }

    /**
     * If this session is enabled with the system property
     * 'oracle.installer.local', then only the current node will be targeted for
     * the install.
     * @return The property.
     */
    private boolean isLocalOnly()
    {
        // Boolean.getBoolean is true only when the property's value is "true", ignoring case. An
        // absent property gives false.
        return Boolean.getBoolean("oracle.installer.local");
    }

    /**
     * Returns if the software areas is located on a cluster filesystem or not.
     * @return  <code>true</code> if the software area is located on a cluster filesystem
     *          (<code>false</code> if it is not located on a shared filesystem or if
     *          the property has not been set to any value).
     */
    private boolean isCFS()
    {
        // Read the same way as oracle.installer.local, so an unset property means the home is not
        // treated as shared.
        return Boolean.getBoolean("oracle.installer.cfs");
    }

    /**
     * Override required by OiifbWizChainDlgElem. Returns the identity of a
     * cohesively named WizChainDlgElem that will be next, or nearly next, in
     * the sequence of WizChainDlgElems managed by the WizChain.
     * 
     * @return the index.
     */
    public int getNext()
    {
        return m_nextInd;
    }

    /**
     * Override required by OiifbWizChainDlgElem. This method is required as the
     * WizChain proceeds through the chain connecting all the WizChainDlgElems.
     * 
     * @param   bBack  indicates if we are advancing to the next WizChainDlgElem or "stepping back".
     * @throws OiifbEndIterateException "throws" is not actually the right word, however
     * if the next work to be done represents returning control to a parent or invoking
     * chain, then <i>doOperation</i> throws a OiifbEndIterateException.
     * @return Relative location of the WizChainDlgElem we are advancing to, if applicable
     */
    public int doOperation(boolean bBack)
        throws OiifbEndIterateException
    {
        // nodes are in OiisVariables, not in Panel fields.

        int retval = super.doOperation(bBack);

        // For a return value of 1, only the two cluster system properties are reset, and none of
        // the node variables or home records are touched.
        if (retval == 1)
        {
            // Reset the cluster switch and cluster list properties.
            System.setProperty("oracle.installer.clusterswitch", "OFF");
            System.setProperty("oracle.installer.clusterlist", "");
        }
        else
        {
            OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
            OiisVariable oRemoteNodes = oSession.getSessionContext().getVariable("REMOTE_NODES");
            OiisVariable oLocalNode = oSession.getSessionContext().getVariable("LOCAL_NODE");
            OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
            String[] asClusterNodes = (String[])oClusterNodes.getValue();
            
            if ((asClusterNodes != null) && (asClusterNodes.length > 0))
            {
                // Remote nodes are recomputed from the cluster nodes only when the user has not
                // set them. Local-only mode forces an empty list.
                if (!oRemoteNodes.isValueSetByUser())
                {
                    String[] asRemoteNodes = null;
                    if (isLocalOnly())
                    {
                        asRemoteNodes = new String[0];
                    }
                    else
                    {
                        asRemoteNodes = OiixFunctionOps.subtractStr(asClusterNodes, m_sLocalNode);
                    }
                    try
                    {
                        oRemoteNodes.setValue(asRemoteNodes);
                    }
                    catch (OiifbCancelException e)
                    {
                        OiiolTextLogger.appendException(e);
                    }
                    catch (OiisVarSettingException e)
                    {
                        OiiolTextLogger.appendException(e);
                    }
                }

                // Record the cluster and local nodes in the appropriate objects.
                // Do not set the local node for shared filesystems.
                if (m_bSharedHome)
                {
                    m_oHomeInfo.setLocalNode(null);
                }
                else
                {
                    m_oHomeInfo.setLocalNode(m_sLocalNode);
                }

                // The cluster node list and the advised local node are written into the home
                // record only for a home created in this session. Existing homes keep their
                // recorded list.
                if (isNewHome())
                {
                    m_oHomeInfo.setNodeList(asClusterNodes);
                    if (!oLocalNode.isValueSetByUser())
                    {
                        try
                        {
                            oLocalNode.setValue(new OiisAdvisedValue(m_sLocalNode), true);
                        }
                        catch (OiifbCancelException e)
                        {
                            OiiolTextLogger.appendException(e);
                        }
                        catch (OiisVarSettingException e)
                        {
                            OiiolTextLogger.appendException(e);
                        }
                    }
                }
            }
            else
            // No cluster nodes, so clear out remote nodes and local node
            {
                try
                {
                    // If either setValue call throws, the home record's local node and node list
                    // are left unchanged, because those calls share the try block.
                    oRemoteNodes.setValue(new OiisAdvisedValue(new String[0]),true);
                    oLocalNode.setValue(new OiisAdvisedValue(""),true);
                    m_oHomeInfo.setLocalNode(null);
                    m_oHomeInfo.setNodeList(new String[0]);
                }
                catch (OiifbCancelException e)
                {
                    OiiolTextLogger.appendException(e);
                }
                catch (OiisVarSettingException e)
                {
                    OiiolTextLogger.appendException(e);
                }
            }
        }

        return retval;
    }

    /**
     * Retrieve list of all nodes in cluster that is detected.
     * @return array of node names.
     */
    public String[] getAllClusterNodes()
    {
        // This is null until initialize() has run.
        return m_nodeList;
    }

    /**
     * Returns TRUE if status about the cluster needs to be shown to the user.
     * That condition is true if the cluster has not been detected or if
     * the cluster has been detected and the installation is for a cluster home
     * and the cluster software version is known.
     * @return TRUE if status about the cluster should be shown to the user.
     */
    public boolean showStatus()
    {
        final OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        return !clusterInfo.isAvailable() || (isClusterInstall() && m_bCRSVersionKnown);
    }

    /**
     * Returns TRUE if the installation is for a cluster home.
     * @return TRUE if the installation is for a cluster home.
     */
    public boolean isClusterInstall()
    {
        // A home created in this session never counts as a cluster install, even when it is a CRS
        // home.
        return !isNewHome() && m_oHomeInfo.isCRSHome();
    }

    /**
     * Retrieve the installation area information for the Oracle home into which
     * we are about to install.
     * @return an object representing information on the Oracle home.
     */
    private OiiiOracleHomeInfo getHomeInfo()
    {
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        String sHome = (String)oSession.getSessionContext().getVarValue("ORACLE_HOME");
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();

        // The home record is looked up by the ORACLE_HOME location of the current session.
        return inv.getHomeWithLocation(sHome);
    }

    /**
     * Returns TRUE if the Oracle Home info refers to a new Oracle Home.
     * @return TRUE if the Oracle Home info refers to a new Oracle Home.
     */
    public boolean isNewHome()
    {
        return m_oHomeInfo.wasCreatedInThisSession();
    }

    /**
     * Returns true if the node selection page should be shown.
     */
    protected boolean canShowWCDE()
    {
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        Boolean oShowPage = (Boolean)oSession.getSessionContext().getVarValue("SHOW_NODE_SELECTION_PAGE");

        if (isNewHome())
        {
            // For a new home, show the page only when the cluster nodes
            // have not been advised.
            OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
            // For a new home, SHOW_NODE_SELECTION_PAGE is ignored, and the page appears exactly
            // when CLUSTER_NODES has not been advised.
            return !oClusterNodes.getAdvice();
        }

        OiisVariable oRemoteNodes = oSession.getSessionContext().getVariable("REMOTE_NODES");
        // Special cases when we don't show the page.
        if (!oShowPage.booleanValue() && 
            (!isRollingUpgradeEnabled() || oRemoteNodes.getAdvice()))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns TRUE if rolling upgrade is enabled.
     * 
     * @return TRUE if the system property oracle.installer.enableRollingUpgrade has been set.
     */
    private boolean isRollingUpgradeEnabled()
    {
        // Every call writes a log line. Callers such as initialize() call this several times.
        OiiolTextLogger.appendText("isRollingUpgradeEnabled():" + Boolean.getBoolean("oracle.installer.enableRollingUpgrade"));
        return Boolean.getBoolean("oracle.installer.enableRollingUpgrade");
    }

    /**
     * This routine will try to compute the name of the local node by pinging
     * the cluster nodes and matching the result with the current host's address.
     */
    private void computeLocalNode()
    {
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
        String[] asClusterNodes = (String[])oClusterNodes.getValue();
        // This reads the CLUSTER_NODES variable, not m_nodeList. If the variable is null or empty,
        // no ping is attempted and m_sLocalNode stays null.
        if ((asClusterNodes != null) && (asClusterNodes.length > 0))
        {
            try
            {
                // Obtain the current node's IP address
                String sHostIP = OiinNetOps.getNetOps().getHostAddress();
                // for every cluster node try to match the IP with the current node's IP
                for (int i = 0; i < asClusterNodes.length; i++)
                {
                    // The first node whose ping result equals this host's address, ignoring case,
                    // becomes the local node. Any exception stops the whole scan, because the try
                    // block encloses the loop, and m_sLocalNode then stays null.
                    if (sHostIP.equalsIgnoreCase(OiinNetOps.getNetOps().ping(asClusterNodes[i])) )
                    {
                        m_sLocalNode = asClusterNodes[i];
                        return; // found a match and end the ping melee
                    }
                }
            }
            catch (Exception e)
            {
                OiiolTextLogger.appendException(e);
            }
        }
    }

}
