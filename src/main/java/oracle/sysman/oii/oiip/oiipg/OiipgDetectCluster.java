package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Asks the cluster software, found on the PATH, for the cluster's nodes, the local node and the
 * version of the cluster software on each node.
 */
public class OiipgDetectCluster
{
   private static final OiipgDetectCluster s_detectCluster = new OiipgDetectCluster();

   public static OiipgDetectCluster getDetectCluster()
   {
      return s_detectCluster;
   }

   /**
    * @return the cluster's nodes; none when the cluster software does not answer.
    */
   public String[] getNodeNames()
   {
      List<String> oLines = runCommand("olsnodes");
      return (oLines == null) ? new String[0] : oLines.toArray(new String[0]);
   }

   /**
    * @return the local node, or null when the cluster software does not tell it.
    */
   public String getLocalNodeName()
   {
      List<String> oLines = runCommand("olsnodes", "-l");
      return ((oLines == null) || oLines.isEmpty()) ? null : oLines.get(0);
   }

   /**
    * @return the last value in square brackets of the node's software version report, or null
    *         when no cluster software runs on it.
    */
   public String getSoftwareVersion(String sNode)
   {
      List<String> oLines = runCommand("crsctl", "query", "crs", "softwareversion", sNode);
      Matcher oMatcher = Pattern.compile(".*\\[([^\\]]*)\\]").matcher((oLines == null) ? "" : String.join(" ", oLines));
      return oMatcher.find() ? oMatcher.group(1) : null;
   }

   /**
    * Runs a command of the cluster software.
    * @return the lines that it printed, blank ones left out, or null when it is missing or fails.
    */
   static List<String> runCommand(String... asCommand)
   {
      try
      {
         Process oProcess = new ProcessBuilder(asCommand).redirectError(ProcessBuilder.Redirect.INHERIT).start();
         List<String> oLines;
         try (BufferedReader oReader = new BufferedReader(new InputStreamReader(oProcess.getInputStream())))
         {
            oLines = oReader.lines().map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
         }
         return (oProcess.waitFor() == 0) ? oLines : null;
      }
      catch (IOException | InterruptedException e)
      {
         return null;
      }
   }
}
