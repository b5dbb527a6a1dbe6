package fr.welrator.commore.comm;

/**
 * Only thrown in a protocol-related context, the ProtocolErrorException
 * may well indicate a major problem (e.g. language/version issue, 
 * system or data corruption...), and therefore cannot be ignored.
 *
 */
public class ProtocolErrorException extends Exception
{

    /**
     * @param msg
     */
    public ProtocolErrorException(String msg)
    {
        // This is checked, unlike CommoreInternalException, so callers of PService.bind must
        // declare or handle it.
        super(msg);
    }

}
