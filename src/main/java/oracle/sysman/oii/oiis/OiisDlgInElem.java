package oracle.sysman.oii.oiis;

/**
 * A value handed to a page's panel, by name.
 */
public class OiisDlgInElem
{
   private final String m_sName;
   private final Object m_oValue;

   public OiisDlgInElem(String sName, Object oValue)
   {
      m_sName = sName;
      m_oValue = oValue;
   }

   public String getName()
   {
      return m_sName;
   }

   public Object getValue()
   {
      return m_oValue;
   }
}
