package oracle.sysman.oii.oiip.oiipg;

/**
 * Asks the cluster software whether a path lies on a cluster file system shared by the nodes.
 */
public class OiipgCFSDriveCheck
{
   /**
    * @param asNodes     The nodes that must share the path.
    * @param sLocalNode  The local node.
    * @param sPath       The path.
    * @return true when the cluster software finds the path shared by all the nodes.
    */
   public static boolean isDriveOnCFS(String[] asNodes, String sLocalNode, String sPath)
   {
      return OiipgDetectCluster.runCommand("cluvfy", "comp", "ssa", "-n", String.join(",", asNodes), "-s", sPath) != null;
   }
}
