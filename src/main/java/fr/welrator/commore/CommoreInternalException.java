package fr.welrator.commore;

/**
 * The CommoreInternalException is thrown to indicate a serious problem occured in the framework, for
 * example due to an incompatible library.
 * The best practice when dealing with CommoreInternalException is to let it crash the program whenever 
 * possible.
 */
public class CommoreInternalException extends RuntimeException
{

    /**
     * This is unchecked, yet InterfaceImpl and ServiceImpl catch Exception, so there it turns into
     * ERR_FAIL instead of propagating.
     */
    public CommoreInternalException()
    {
    }


    /**
     * @param str
     */
    public CommoreInternalException(String str)
    {
        super(str);
    }


    /**
     * @param cause
     */
    public CommoreInternalException(Throwable cause)
    {
        super(cause);
    }


    /**
     * @param message
     * @param cause
     */
    public CommoreInternalException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
