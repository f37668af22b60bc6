package oracle.sysman.oii.oiif.oiifb;

/**
 * Thrown when the user cancels the install.
 */
public class OiifbCancelException extends Exception
{
}
