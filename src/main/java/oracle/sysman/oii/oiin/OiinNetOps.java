package oracle.sysman.oii.oiin;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks up the network addresses of this host and of the cluster nodes.
 */
public class OiinNetOps
{
   private static final OiinNetOps s_netOps = new OiinNetOps();

   public static OiinNetOps getNetOps()
   {
      return s_netOps;
   }

   /**
    * @return this host's IP address.
    */
   public String getHostAddress()
      throws UnknownHostException
   {
      return InetAddress.getLocalHost().getHostAddress();
   }

   /**
    * @return the IP address of the node.
    */
   public String ping(String sNode)
      throws UnknownHostException
   {
      return InetAddress.getByName(sNode).getHostAddress();
   }
}
