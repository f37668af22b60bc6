/*
 * Builds a session from the command line, loads the inventory, runs a one-page wizard chain and
 * prints the results. The constructor turns the arguments into typed OiisVariable objects in an
 * OiicSessionContext, finds or records the home, and then creates the node selection page, which
 * reads the session back through getSession. run walks the chain by index, then prints the
 * variables, the home record and the page's answers. start maps a wrong command line to the usage
 * text and exit code 1.
 */
package oracle.sysman.oii.oiic;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifw.OiifwNodeSelWCDE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Starts the installer: reads the command line into a session, runs the chain of wizard pages and
 * prints the nodes chosen.
 */
public class OiicInstaller implements OiisVariableOwner
{
   private static final String s_usage = "usage: java oracle.sysman.oii.oiic.OiicInstaller [-silent] [-addLangs] "
      + "ORACLE_HOME=dir [INVENTORY_LOCATION=dir] [NAME=value | NAME={a,b} | ToplevelComp={name,version}]...";

   /**
    * The session's variables: name, type and default value.
    */
   private static final Object[][] s_variables = {
      {"ORACLE_HOME", String.class, null},
      {"CLUSTER_NODES", String[].class, new String[0]},
      {"LOCAL_NODE", String.class, null},
      {"REMOTE_NODES", String[].class, new String[0]},
      {"SHOW_NODE_SELECTION_PAGE", Boolean.class, Boolean.TRUE},
      {"ToplevelComp", OiiiCompInstallID.class, null}};

   /**
    * Assigned before m_page is built, because the page's base constructor reads it through
    * getSession.
    */
   private final OiicInstallSession m_session;

   /**
    * The inventory's record of the home being installed into.
    */
   private final OiiiOracleHomeInfo m_oHome;

   /**
    * The node selection page, the chain's one page.
    */
   final OiifwNodeSelWCDE m_page;

   /**
    * Creates the session from the command line, reads the inventory and creates the pages.
    * @throws IllegalArgumentException if the command line is wrong.
    */
   OiicInstaller(String[] asArgs)
      throws Exception
   {
      boolean bSilent = false;
      boolean bLangAddon = false;
      Map<String, String> oGiven = new HashMap<>();
      for (String sArg : asArgs)
      {
         // Flags are matched first; an argument with no '=', or one that starts with '=', is
         // rejected, and a repeated NAME keeps its last value.
         int iEquals = sArg.indexOf('=');
         if (sArg.equals("-silent"))
            bSilent = true;
         else if (sArg.equals("-addLangs"))
            bLangAddon = true;
         else if (iEquals > 0)
            oGiven.put(sArg.substring(0, iEquals), sArg.substring(iEquals + 1));
         else
            throw new IllegalArgumentException(sArg);
      }
      Map<String, OiisVariable> oVariables = new HashMap<>();
      for (Object[] aoVariable : s_variables)
      {
         String sName = (String)aoVariable[0];
         // Removing each known name leaves only unknown ones in oGiven for the check below.
         String sValue = oGiven.remove(sName);
         // Example: CLUSTER_NODES={n1, n2} becomes [n1, n2] and is marked as set by the user; a
         // name not given takes the table's default.
         Object oValue = (sValue == null) ? aoVariable[2] : parseValue((Class)aoVariable[1], sValue);
         oVariables.put(sName, new OiisVariable(sName, (Class)aoVariable[1], oValue, sValue != null));
      }
      String sHome = (String)oVariables.get("ORACLE_HOME").getValue();
      String sInventoryLocation = oGiven.remove("INVENTORY_LOCATION");
      // A missing ORACLE_HOME or any leftover name ends in the usage text through start.
      if ((sHome == null) || !oGiven.isEmpty())
         throw new IllegalArgumentException(oGiven.toString());

      m_session = new OiicInstallSession(new OiicSessionContext(oVariables), bSilent, bLangAddon);
      OiiiInstallInventory oInventory = OiiiInstallAreaControl.load(sInventoryLocation).getInstallInventory();
      // A home not yet recorded at this location is added as created in this session.
      OiiiOracleHomeInfo oHome = oInventory.getHomeWithLocation(sHome);
      if (oHome == null)
      {
         oHome = new OiiiOracleHomeInfo(sHome, false, true);
         oInventory.addHome(oHome);
      }
      m_oHome = oHome;
      m_page = new OiifwNodeSelWCDE(this, 1);
   }

   /**
    * @return the value written as text: a list as {a,b}, a component as {name,version}.
    */
   private static Object parseValue(Class oType, String sValue)
   {
      if (oType == Boolean.class)
         return Boolean.valueOf(sValue);
      if (oType == String.class)
         return sValue;
      // Strips one leading { and one trailing }, so {a,b} and a,b parse alike, and {} gives no
      // items.
      String sItems = sValue.replaceAll("^\\{|\\}$", "").trim();
      String[] asItems = sItems.isEmpty() ? new String[0] : sItems.split("\\s*,\\s*");
      if (oType == String[].class)
         return asItems;
      if (asItems.length != 2)
         throw new IllegalArgumentException(sValue);
      return new OiiiCompInstallID(asItems[0], new OiiiVersion(asItems[1]));
   }

   public OiicInstallSession getSession()
   {
      return m_session;
   }

   /**
    * Runs the chain of pages, then prints the session's nodes, the home's record and the page's
    * answers.
    */
   void run()
      throws Exception
   {
      OiifbWizChainDlgElem[] aoChain = {m_page};
      int iPage = 0;
      // An OiifbEndIterateException from initialize or from a closed dialog stops the chain, but
      // the results below are still printed.
      try
      {
         // Back on page 0 gives -1 and ends the loop; with one page, any getNext of 1 or more ends
         // it too.
         while ((iPage >= 0) && (iPage < aoChain.length))
         {
            aoChain[iPage].initialize();
            iPage = (aoChain[iPage].doOperation(false) == 1) ? iPage - 1 : aoChain[iPage].getNext();
         }
      }
      catch (OiifbEndIterateException e)
      {
         // The chain hands control back here.
      }
      OiicSessionContext oContext = m_session.getSessionContext();
      for (String sName : new String[] {"CLUSTER_NODES", "LOCAL_NODE", "REMOTE_NODES"})
         print(sName, oContext.getVarValue(sName));
      print("HOME_NODE_LIST", m_oHome.getNodeList());
      print("HOME_LOCAL_NODE", m_oHome.getLocalNode());
      for (String sProperty : new String[] {"oracle.installer.clusterswitch", "oracle.installer.clusterlist"})
         print(sProperty, System.getProperty(sProperty));
      print("getNext", m_page.getNext());
      print("getAllClusterNodes", m_page.getAllClusterNodes());
      print("showStatus", m_page.showStatus());
      print("isClusterInstall", m_page.isClusterInstall());
      print("isNewHome", m_page.isNewHome());
   }

   private static void print(String sName, Object oValue)
   {
      // Example: new String[] {"n1", "n2"} prints as {n1,n2}, and null prints as null.
      if (oValue instanceof String[])
         oValue = Arrays.asList((String[])oValue);
      if (oValue instanceof List)
         oValue = "{" + String.join(",", (List<String>)oValue) + "}";
      System.out.println(sName + "=" + oValue);
   }

   /**
    * @return 0, or 1 after printing the usage for a wrong command line.
    */
   static int start(String[] asArgs)
      throws Exception
   {
      OiicInstaller oInstaller;
      try
      {
         // Only argument errors are caught here; failures while loading the inventory or during
         // run reach main.
         oInstaller = new OiicInstaller(asArgs);
      }
      catch (IllegalArgumentException e)
      {
         System.err.println(s_usage);
         return 1;
      }
      oInstaller.run();
      return 0;
   }

   public static void main(String[] asArgs)
      throws Exception
   {
      System.exit(start(asArgs));
   }
}
