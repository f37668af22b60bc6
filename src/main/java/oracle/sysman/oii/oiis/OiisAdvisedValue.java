package oracle.sysman.oii.oiis;

/**
 * A value offered to a variable as advice.
 */
public class OiisAdvisedValue
{
   private final Object m_oValue;

   public OiisAdvisedValue(Object oValue)
   {
      m_oValue = oValue;
   }

   public Object getValue()
   {
      return m_oValue;
   }
}
