package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The homes recorded in an inventory file: HOME elements with LOC and CRS, a NODE_LIST of NODE
 * elements and a LOCAL_NODE, each node by its NAME.
 */
public class OiiiInstallInventory
{
   private final List<OiiiOracleHomeInfo> m_oHomes = new ArrayList<>();

   /**
    * Reads the homes of an inventory file.
    * @param oFile  The file; when null or missing, the inventory holds no home.
    */
   public OiiiInstallInventory(File oFile)
      throws Exception
   {
      if ((oFile == null) || !oFile.exists())
         return;
      NodeList aoHomes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(oFile).getElementsByTagName("HOME");
      for (int i = 0; i < aoHomes.getLength(); i++)
      {
         Element oHome = (Element)aoHomes.item(i);
         OiiiOracleHomeInfo oInfo = new OiiiOracleHomeInfo(oHome.getAttribute("LOC"), Boolean.parseBoolean(oHome.getAttribute("CRS")), false);
         if (oHome.getElementsByTagName("NODE_LIST").getLength() > 0)
            oInfo.setNodeList(names(oHome.getElementsByTagName("NODE")));
         NodeList aoLocalNode = oHome.getElementsByTagName("LOCAL_NODE");
         if (aoLocalNode.getLength() > 0)
            oInfo.setLocalNode(names(aoLocalNode)[0]);
         m_oHomes.add(oInfo);
      }
   }

   private static String[] names(NodeList aoNodes)
   {
      String[] asNames = new String[aoNodes.getLength()];
      for (int i = 0; i < asNames.length; i++)
         asNames[i] = ((Element)aoNodes.item(i)).getAttribute("NAME");
      return asNames;
   }

   /**
    * @return the home at the location, or null if none is recorded there.
    */
   public OiiiOracleHomeInfo getHomeWithLocation(String sLocation)
   {
      for (OiiiOracleHomeInfo oHome : m_oHomes)
      {
         if (OiixPathOps.getNativeForm(oHome.getLocation()).equals(OiixPathOps.getNativeForm(sLocation)))
            return oHome;
      }
      return null;
   }

   public void addHome(OiiiOracleHomeInfo oHome)
   {
      m_oHomes.add(oHome);
   }
}
