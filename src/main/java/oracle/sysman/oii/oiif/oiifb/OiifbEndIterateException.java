package oracle.sysman.oii.oiif.oiifb;

/**
 * Thrown by a page when control goes back to the chain's caller.
 */
public class OiifbEndIterateException extends Exception
{
}
