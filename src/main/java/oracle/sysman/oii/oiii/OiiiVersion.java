package oracle.sysman.oii.oiii;

import java.util.Arrays;

/**
 * A version of dotted numbers, such as 10.2.0.1; trailing zeros do not count.
 */
public class OiiiVersion
{
   private final int[] m_aiParts;

   /**
    * @throws NumberFormatException if a part is not a number.
    */
   public OiiiVersion(String sVersion)
   {
      int[] aiParts = Arrays.stream(sVersion.trim().split("\\.")).mapToInt(Integer::parseInt).toArray();
      int iLength = aiParts.length;
      while ((iLength > 0) && (aiParts[iLength - 1] == 0))
         iLength--;
      m_aiParts = Arrays.copyOf(aiParts, iLength);
   }

   /**
    * @return true if this version is later than the other.
    */
   public boolean laterThan(OiiiVersion oOther)
   {
      for (int i = 0; i < Math.max(m_aiParts.length, oOther.m_aiParts.length); i++)
      {
         int iDiff = part(i) - oOther.part(i);
         if (iDiff != 0)
            return iDiff > 0;
      }
      return false;
   }

   private int part(int iIndex)
   {
      return (iIndex < m_aiParts.length) ? m_aiParts[iIndex] : 0;
   }

   public boolean equals(Object oOther)
   {
      return (oOther instanceof OiiiVersion) && Arrays.equals(m_aiParts, ((OiiiVersion)oOther).m_aiParts);
   }

   public int hashCode()
   {
      return Arrays.hashCode(m_aiParts);
   }
}
