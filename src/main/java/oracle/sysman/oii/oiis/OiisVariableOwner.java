package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiic.OiicPullSession;

/**
 * An object hosting wizard pages: it owns the session whose variables they use.
 */
public interface OiisVariableOwner
{
   /**
    * @return the session of this owner.
    */
   OiicPullSession getSession();
}
