/*
 * Wraps a primitive boolean in its Boolean object form.
 */
package oracle.sysman.oii.oiix;

/**
 * Small conversions.
 */
public class OiixUtilityOps
{
   public static Boolean booleanValueOf(boolean bValue)
   {
      return Boolean.valueOf(bValue);
   }
}
