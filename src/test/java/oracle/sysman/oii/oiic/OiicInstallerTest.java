/*
 * Drives OiicInstaller.start with command-line arguments and checks the variables and query
 * answers it prints, which run captures from standard output. A test may first write a cluster
 * description into the file named by CLUSTER_CONF through cluster(), and build an inventory
 * directory with inventory(). setUp deletes that file and tearDown clears the oracle.installer
 * properties, so one test's cluster or settings never reach the next. Silent runs go straight
 * through run; on-screen runs go through runOnScreen, which needs a display and answers each
 * opened window by clicking buttons that button() finds by their text.
 */
package oracle.sysman.oii.oiic;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assume.assumeFalse;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the node selection page through the installer's start, against the stand-in cluster
 * software of stubs/ that Maven puts first on the PATH.
 */
public class OiicInstallerTest
{
   /**
    * Gives each test fresh directories for inventories and shared homes, removed after the test.
    */
   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();

   /**
    * Counts the windows opened across every runOnScreen call of one test; JUnit makes a new
    * instance per test, so it starts at 0 each time.
    */
   private int m_iDialogs = 0;

   @Before
   public void setUp() throws Exception
   {
      // A test that calls cluster() gets a new file, and any other test runs with no file at all.
      Files.deleteIfExists(Paths.get(System.getenv("CLUSTER_CONF")));
   }

   @After
   public void tearDown()
   {
      // System properties last for the whole JVM, so all five are cleared whether a test or the
      // installer set them.
      for (String sName : new String[] {"local", "enableRollingUpgrade", "showClusterSoftwareVersion", "clusterswitch", "clusterlist"})
         System.clearProperty("oracle.installer." + sName);
   }

   private static void cluster(String... asLines) throws Exception
   {
      // Lines are joined by "\n" with no trailing newline, e.g. cluster("a 11.2", "b 11.2 local")
      // writes two lines.
      Files.write(Paths.get(System.getenv("CLUSTER_CONF")), String.join("\n", asLines).getBytes());
   }

   /**
    * @return the INVENTORY_LOCATION argument of an inventory holding the home with the nodes.
    */
   private String inventory(String sHome, boolean bCRS, String sLocalNode, String... asNodes) throws Exception
   {
      // Each call builds its own folder, so two inventories in one test never share a file.
      File oDir = m_folder.newFolder();
      new File(oDir, "ContentsXML").mkdir();
      // bCRS is concatenated as the text "true" or "false".
      StringBuilder oXml = new StringBuilder("<INVENTORY><HOME_LIST><HOME LOC=\"" + sHome + "\" CRS=\"" + bCRS + "\"><NODE_LIST>");
      for (String sNode : asNodes)
         oXml.append("<NODE NAME=\"").append(sNode).append("\"/>");
      oXml.append("</NODE_LIST><LOCAL_NODE NAME=\"").append(sLocalNode).append("\"/></HOME></HOME_LIST></INVENTORY>");
      Files.write(new File(oDir, "ContentsXML/inventory.xml").toPath(), oXml.toString().getBytes());
      // For inventory("/u01/db", false, "b", "a", "b", "c") the file lists nodes a, b, c under
      // home /u01/db, with local node b.
      return "INVENTORY_LOCATION=" + oDir;
   }

   private static String run(String... asArgs) throws Exception
   {
      ByteArrayOutputStream oOut = new ByteArrayOutputStream();
      PrintStream oStdout = System.out;
      // Auto-flush puts each println into oOut at once.
      System.setOut(new PrintStream(oOut, true));
      try
      {
         // A return other than 0 fails the test, and the finally block still puts the real stdout
         // back.
         assertEquals(0, OiicInstaller.start(asArgs));
      }
      finally
      {
         System.setOut(oStdout);
      }
      return oOut.toString();
   }

   /**
    * Runs the start with the page on screen, handing each dialog it opens to oAction.
    */
   private String runOnScreen(Consumer<JDialog> oAction, String... asArgs) throws Exception
   {
      // A headless JVM skips the test instead of failing it.
      assumeFalse(GraphicsEnvironment.isHeadless());
      AWTEventListener oListener = e -> {
         if (e.getID() == WindowEvent.WINDOW_OPENED)
         {
            m_iDialogs++;
            // invokeLater runs the action after this window event is handled; every opened window
            // is cast to JDialog.
            SwingUtilities.invokeLater(() -> oAction.accept((JDialog)e.getSource()));
         }
      };
      // The listener is registered before start, so the first dialog is already caught.
      Toolkit.getDefaultToolkit().addAWTEventListener(oListener, AWTEvent.WINDOW_EVENT_MASK);
      try
      {
         return run(asArgs);
      }
      finally
      {
         // Removed in finally, so later runs in this JVM do not get this test's action.
         Toolkit.getDefaultToolkit().removeAWTEventListener(oListener);
      }
   }

   /**
    * @return the button or check box whose text starts with sText.
    */
   private static AbstractButton button(Container oParent, String sText)
   {
      // Searches depth-first and returns the first match in component order, or null, on which a
      // caller's doClick throws.
      for (Component oChild : oParent.getComponents())
      {
         if ((oChild instanceof AbstractButton) && ((AbstractButton)oChild).getText().startsWith(sText))
            return (AbstractButton)oChild;
         AbstractButton oFound = (oChild instanceof Container) ? button((Container)oChild, sText) : null;
         if (oFound != null)
            return oFound;
      }
      return null;
   }

   private static void assertLines(String sOut, String... asLines)
   {
      // The line separator must follow, so "LOCAL_NODE=" matches only an empty value, not
      // "LOCAL_NODE=n1".
      for (String sLine : asLines)
         assertThat(sOut, containsString(sLine + System.lineSeparator()));
   }

   @Test
   public void newHomeTakesGivenNodesAndAnswersQueries() throws Exception
   {
      String sOut = run("-silent", "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={n1,n2,n3}", "LOCAL_NODE=n2");
      // REMOTE_NODES is the cluster nodes without the local n2: {n1,n3}.
      assertLines(sOut, "The local node n2 was given on the command line.", "CLUSTER_NODES={n1,n2,n3}", "LOCAL_NODE=n2",
                  "REMOTE_NODES={n1,n3}", "HOME_NODE_LIST={n1,n2,n3}", "HOME_LOCAL_NODE=n2", "getNext=1",
                  "getAllClusterNodes={n1,n2,n3}", "showStatus=true", "isClusterInstall=false", "isNewHome=true");
   }

   @Test
   public void existingHomeTakesItsInventoryRecord() throws Exception
   {
      String sOut = run("-silent", "ORACLE_HOME=/u01/db", inventory("/u01/db", false, "b", "a", "b", "c"));
      // The inventory gives nodes {a,b,c} and local b, so the remote nodes are {a,c}.
      assertLines(sOut, "CLUSTER_NODES={a,b,c}", "LOCAL_NODE=b", "REMOTE_NODES={a,c}", "isNewHome=false");
   }

   @Test
   public void givenRemoteNodesAreKeptButNotInLocalOnlyMode() throws Exception
   {
      String[] asArgs = {"-silent", "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={n1,n2,n3}", "LOCAL_NODE=n1", "REMOTE_NODES={n3}"};
      // The derived remote set would be {n2,n3}; the given {n3} wins.
      assertLines(run(asArgs), "REMOTE_NODES={n3}");
      System.setProperty("oracle.installer.local", "true");
      // With the local property set, the same arguments empty REMOTE_NODES.
      assertLines(run(asArgs), "Local-only install: no other node of the cluster is used.", "REMOTE_NODES={}");
   }

   @Test
   public void noClusterNodesClearsTheNodes() throws Exception
   {
      // An empty CLUSTER_NODES empties the other node variables too, even the REMOTE_NODES that
      // was given.
      String sOut = run("-silent", "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={}", "LOCAL_NODE=n1", "REMOTE_NODES={n2}");
      assertLines(sOut, "LOCAL_NODE=", "REMOTE_NODES={}", "HOME_NODE_LIST={}", "HOME_LOCAL_NODE=null");
   }

   @Test
   public void wrongCommandLinePrintsUsage() throws Exception
   {
      // Both calls must return 1 rather than 0; the first has nodes but no ORACLE_HOME.
      assertEquals(1, OiicInstaller.start(new String[] {"-silent", "CLUSTER_NODES={n1}"}));
      assertEquals(1, OiicInstaller.start(new String[] {"ORACLE_HOME=/tmp/h1", "ToplevelComp={db,x.1}"}));
   }

   @Test
   public void newHomeDetectsTheCluster() throws Exception
   {
      cluster("a 11.2", "b 11.2 local", "c 11.2");
      OiicInstaller oInstaller = new OiicInstaller(new String[] {"ORACLE_HOME=/tmp/h1"});
      // Builds the installer without start and calls initialize on its page directly.
      oInstaller.m_page.initialize();
      assertArrayEquals(new String[] {"a", "b", "c"}, oInstaller.m_page.getAllClusterNodes());
      // The node marked local in the cluster file becomes LOCAL_NODE.
      assertEquals("b", oInstaller.getSession().getSessionContext().getVarValue("LOCAL_NODE"));
   }

   @Test
   public void localNodeFromAddressElseFirstNode() throws Exception
   {
      cluster("a 11.2", "b 11.2");
      String sHost = InetAddress.getLocalHost().getHostName();
      // The node naming this host is expected as LOCAL_NODE, not the first node.
      assertLines(run("-silent", "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={127.0.0.2," + sHost + "}"), "LOCAL_NODE=" + sHost);
      // A name in the .invalid domain never resolves, so the first node is taken.
      assertLines(run("-silent", "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={nosuchnode.invalid," + sHost + "}"),
                  "The local node could not be found; the first node, nosuchnode.invalid, is taken as the local node.");
   }

   @Test
   public void sharedHomeKeepsNoLocalNodeAndStopsRollingUpgrade() throws Exception
   {
      File oShared = m_folder.newFolder();
      cluster("a 11.2", "b 11.2 local", "shared " + oShared);
      // The home lies under the shared path, so LOCAL_NODE is b but HOME_LOCAL_NODE stays null.
      assertLines(run("-silent", "ORACLE_HOME=" + oShared + "/h1", "CLUSTER_NODES={a,b}"), "LOCAL_NODE=b", "HOME_LOCAL_NODE=null");
      System.setProperty("oracle.installer.enableRollingUpgrade", "true");
      run("-silent", "ORACLE_HOME=" + oShared + "/h2", inventory(oShared + "/h2", true, "b", "a", "b"));
      // A CRS home on the shared path turns the rolling upgrade property to false.
      assertEquals("false", System.getProperty("oracle.installer.enableRollingUpgrade"));
   }

   @Test
   public void uncheckedNodeIsLeftOutAfterNext() throws Exception
   {
      cluster("a 11.2", "b 11.2 local", "c 11.2");
      String sOut = runOnScreen(oDialog -> {
         // Clicking the check box of node c leaves c out; with b local, only a stays remote.
         button(oDialog, "c").doClick();
         button(oDialog, "Next").doClick();
      }, "ORACLE_HOME=/tmp/h1");
      assertLines(sOut, "CLUSTER_NODES={a,b}", "REMOTE_NODES={a}", "HOME_NODE_LIST={a,b}");
   }

   @Test
   public void backResetsTheClusterProperties() throws Exception
   {
      // With no cluster file written, Back leaves the cluster switch OFF and an empty list.
      String sOut = runOnScreen(oDialog -> button(oDialog, "Back").doClick(), "ORACLE_HOME=/tmp/h1");
      assertLines(sOut, "oracle.installer.clusterswitch=OFF", "oracle.installer.clusterlist=");
   }

   @Test
   public void rollingUpgradeOffersNodesByVersionAndMode() throws Exception
   {
      cluster("old 1.0", "same 2.0", "new 3.0", "none -");
      System.setProperty("oracle.installer.enableRollingUpgrade", "true");
      System.setProperty("oracle.installer.showClusterSoftwareVersion", "true");
      // Nodes run versions 1.0, 2.0, 3.0 and none, against a component of version 2.0.
      String[] asArgs = {"ORACLE_HOME=/u01/crs", inventory("/u01/crs", true, "none", "old", "same", "new", "none"), "ToplevelComp={crs,2.0}"};
      Consumer<JDialog> oNext = oDialog -> button(oDialog, "Next").doClick();
      // Without -addLangs, only the older node and the node without a version are kept.
      assertLines(runOnScreen(oNext, asArgs[0], asArgs[1], asArgs[2]), "CLUSTER_NODES={old,none}");
      assertLines(runOnScreen(oNext, asArgs[0], asArgs[1], asArgs[2], "-addLangs"), "CLUSTER_NODES={same,new,none}");
   }

   @Test
   public void pageIsShownByAdviceAndSetting() throws Exception
   {
      String sInventory = inventory("/u01/db", false, "b", "a", "b");
      Consumer<JDialog> oNext = oDialog -> button(oDialog, "Next").doClick();
      // A new home with nodes given, an existing home with the page turned off, and rolling
      // upgrade with remote nodes given must each open no window.
      runOnScreen(oNext, "ORACLE_HOME=/tmp/h1", "CLUSTER_NODES={a,b}", "LOCAL_NODE=a");
      runOnScreen(oNext, "ORACLE_HOME=/u01/db", sInventory, "SHOW_NODE_SELECTION_PAGE=false");
      System.setProperty("oracle.installer.enableRollingUpgrade", "true");
      runOnScreen(oNext, "ORACLE_HOME=/u01/db", sInventory, "SHOW_NODE_SELECTION_PAGE=false", "REMOTE_NODES={a}");
      assertEquals(0, m_iDialogs);
      // The property set at 380 is still on, and without REMOTE_NODES the page opens once.
      runOnScreen(oNext, "ORACLE_HOME=/u01/db", sInventory, "SHOW_NODE_SELECTION_PAGE=false");
      assertEquals(1, m_iDialogs);
   }
}
