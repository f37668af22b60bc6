package oracle.sysman.oii.oiii;

import java.io.File;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The install area of the session: the inventory it reads.
 */
public class OiiiInstallAreaControl
{
   private static OiiiInstallAreaControl s_control = null;

   private final OiiiInstallInventory m_oInventory;

   private OiiiInstallAreaControl(OiiiInstallInventory oInventory)
   {
      m_oInventory = oInventory;
   }

   /**
    * Reads the inventory file ContentsXML/inventory.xml under the location, and makes it the
    * session's install area.
    * @param sLocation  The inventory location, or null for an empty inventory.
    */
   public static OiiiInstallAreaControl load(String sLocation)
      throws Exception
   {
      File oFile = (sLocation == null) ? null : new File(OiixPathOps.concatPath(OiixPathOps.concatPath(sLocation, "ContentsXML"), "inventory.xml"));
      s_control = new OiiiInstallAreaControl(new OiiiInstallInventory(oFile));
      return s_control;
   }

   public static OiiiInstallAreaControl getInstallAreaControl()
   {
      return s_control;
   }

   public OiiiInstallInventory getInstallInventory()
   {
      return m_oInventory;
   }
}
