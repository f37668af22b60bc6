package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;

/**
 * A typed session variable, with the marks of where its value came from.
 */
public class OiisVariable
{
   private final String m_sName;
   private final Class m_oType;
   private Object m_oValue;
   private boolean m_bAdvice;
   private final boolean m_bSetByUser;

   /**
    * @param sName       The variable's name.
    * @param oType       The class of its values.
    * @param oValue      Its starting value.
    * @param bSetByUser  Whether the value was given on the command line; such a value is advised.
    */
   public OiisVariable(String sName, Class oType, Object oValue, boolean bSetByUser)
   {
      m_sName = sName;
      m_oType = oType;
      m_oValue = oValue;
      m_bSetByUser = bSetByUser;
      m_bAdvice = bSetByUser;
   }

   public Object getValue()
   {
      return m_oValue;
   }

   /**
    * Sets the value.
    * @throws OiisVarSettingException if the value is not of the variable's type.
    */
   public void setValue(Object oValue)
      throws OiisVarSettingException, OiifbCancelException
   {
      if ((oValue != null) && !m_oType.isInstance(oValue))
      {
         throw new OiisVarSettingException(m_sName + " takes a " + m_oType.getSimpleName() + ", not " + oValue);
      }
      m_oValue = oValue;
   }

   /**
    * Sets an advised value, and whether the value counts as advised.
    * @throws OiisVarSettingException if the value is not of the variable's type.
    */
   public void setValue(OiisAdvisedValue oValue, boolean bAdvice)
      throws OiisVarSettingException, OiifbCancelException
   {
      setValue(oValue.getValue());
      m_bAdvice = bAdvice;
   }

   /**
    * @return true if the value is advised: given on the command line, or marked so.
    */
   public boolean getAdvice()
   {
      return m_bAdvice;
   }

   public void setAdvice(boolean bAdvice)
   {
      m_bAdvice = bAdvice;
   }

   /**
    * @return true if the value was given on the command line.
    */
   public boolean isValueSetByUser()
   {
      return m_bSetByUser;
   }
}
