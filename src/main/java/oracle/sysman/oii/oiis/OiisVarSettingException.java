package oracle.sysman.oii.oiis;

/**
 * Thrown when a variable is given a value of another type than its own.
 */
public class OiisVarSettingException extends Exception
{
   public OiisVarSettingException(String sMessage)
   {
      super(sMessage);
   }
}
