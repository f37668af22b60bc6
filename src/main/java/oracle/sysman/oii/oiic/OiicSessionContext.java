/*
 * Looks up a session's typed variables by name in the map it was given, which it keeps without
 * copying.
 */
package oracle.sysman.oii.oiic;

import java.util.Map;

import oracle.sysman.oii.oiis.OiisVariable;

/**
 * The variables of a session, by name.
 */
public class OiicSessionContext
{
   private final Map<String, OiisVariable> m_oVariables;

   public OiicSessionContext(Map<String, OiisVariable> oVariables)
   {
      m_oVariables = oVariables;
   }

   public OiisVariable getVariable(String sName)
   {
      return m_oVariables.get(sName);
   }

   public Object getVarValue(String sName)
   {
      // A name not in the map throws NullPointerException.
      return getVariable(sName).getValue();
   }
}
