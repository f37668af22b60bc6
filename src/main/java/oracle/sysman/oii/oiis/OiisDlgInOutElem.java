package oracle.sysman.oii.oiis;

/**
 * A value handed to a page's panel whose answer is written back to a session variable.
 */
public class OiisDlgInOutElem extends OiisDlgInElem
{
   private final String m_sVarName;

   public OiisDlgInOutElem(String sName, String sVarName, Object oValue)
   {
      super(sName, oValue);
      m_sVarName = sVarName;
   }

   public String getVarName()
   {
      return m_sVarName;
   }
}
