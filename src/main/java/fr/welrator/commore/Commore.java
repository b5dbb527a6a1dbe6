package fr.welrator.commore;

import java.util.logging.Logger;

/**
 * A Commore object is not intended to be instanciated. Its purpose is to provide static fields
 * to uniquely identify internal commore messages, their fields, and some other utility values.
 * Constants whose names begin with the "ERR" prefix are errors that may appear in 
 * CommoreExecutionException. A good practice when dealing with service is to define subclasses
 * of CommoreExecutionException, which have the capability of containing some data. An example
 * would be a service method "cmrDoSomething" that may generate four types of errors. Apart from 
 * the expected ERR_FATAL_ERROR error (See CommoreExecutionException for a definition), this would give:
 * 
 * 
 * class MyException extends CommoreExecutionException
 * {
 *     private MyException(String msg, int val)
 *     {
 *         super(msg);
 *         this.myval = val;
 *     }
 *     
 *     public MyException(int val)
 *     {
 *         this("An exception #1 occured", val);
 *     }
 *     
 *     public MyException(String msg)
 *     {
 *         this(msg, 1234);
 *     }
 *     
 *     public int getMyVal
 *     {
 *         return myval;
 *     }
 *     
 *     int myval;
 * }
 * 
 * 
 * class MyService extends ServiceImpl
 * {
 *     public
 *     ...
 *     public void cmrDoSomething(Tuple in_args, Tuple out_args) throws MyException
 *     {
 *         ...
 *         if(...)
 *             throw new MyException(667);
 *         else
 *         if(...)
 *             throw new MyException("Exception #2");
 *         else
 *         if(...)
 *             throw new MyException(Commore.ERR_FATAL_ERROR. "Internal exception");
 *         else
 *             throw new MyException();
 *     }
 *     ...
 * }
 * 
 *
 */
public class Commore
{
    /**
     * An internal message identifier.
     */
    public static final String REQ_CHECK_CONNECTION         = "cmr.check";
    /**
     * An internal message identifier.
     */
    public static final String REQ_CHECK_CONNECTION_RETURN  = "cmr.check_return";
    /**
     * An internal message identifier.
     */
    public static final String REQ_CALL                     = "cmr.call";
    /**
     * An internal message identifier.
     */
    public static final String REQ_CALL_RETURN              = "cmr.call_return";
    /**
     * An internal message identifier.
     */
    public static final String REQ_SEND                     = "cmr.send";
    /**
     * A key to store the service class name in a dynamic tuple.
     */
    public static final String REQ_SVC_CLASS                = "svc_class";
    /**
     * A key  to store the service name in a dynamic tuple.
     */
    public static final String REQ_SVC_NAME                 = "svc_name";
    /**
     * A key to store the interface name in a dynamic tuple.
     */
    public static final String REQ_IFACE_NAME               = "iface_name";
    /**
     * A key to store the input arguments in a dynamic tuple.
     */
    public static final String REQ_ARGS_IN                  = "args_in";
    /**
     * A key to flag the timestamp of the request in a dynamic tuple.
     */
    public static final String REQ_TIMESTAMP                = "cmr.req.timestamp";
    /**
     * A key to store the output arguments in a dynamic tuple.
     */
    public static final String REQ_ARGS_OUT                 = "args_out";
    /**
     * A key to store the session context in a dynamic tuple.
     */
    public static final String REQ_SESSION_CONTEXT          = "session_context";
    /**
     * The key for the return value of the invocation of a remote service method
     */
    public static final String SVC_APP_RETURN_VALUE             = "r";
    /**
     * The key for the session id in the session context
     */
    public static final String REQ_SESSION_CONTEXT_SESSION_ID   = "session_id";
    
    /**
     * Base of all framework codes: feedback codes sit just above it and errors just below its
     * negation, e.g. ERR_TIMEOUT = -1000001. This keeps them far from small pure return codes such
     * as CMR_OK (1) and CMR_NOOP (2).
     */
    public static final int OFFSET                          = 1000000;
    /**
     * Equals 1000100, which is above every FBK_ code defined here (1000001 and 1000002).
     */
    public static final int GEN_OFFSET                      = OFFSET + 100;
    
    // Define some useful constants
    /**
     * A success.
     */
    public static final int FBK_NO_RESULT                   = OFFSET + 1;
    
    /**
     * An alias, not a separate code: FBK_SUCCESS and FBK_NO_RESULT are both 1000001, so a caller
     * cannot tell them apart.
     */
    public static final int FBK_SUCCESS                     = FBK_NO_RESULT;
    /**
     * An indicator meaningfully telling to do nothing.
     */
    public static final int FBK_NO_OP                       = OFFSET + 2;
    /**
     * A communication problem with a remote service: no remote response timeout.
     */
    public static final int ERR_TIMEOUT                     = -OFFSET -1 ;
    /**
     * A request to an unknown service interface.
     */
    public static final int ERR_INTERFACE_NOT_FOUND         = -OFFSET -2;
    /**
     * A request to a boundary service whose communication link is cancelled.
     */
    public static final int ERR_CONNECTION_CLOSED           = -OFFSET -3;
    /**
     * A socket communication problem with a remote service.
     */
    public static final int ERR_BAD_MESSAGE_FORMAT          = -OFFSET -4;
    // Fin des erreurs de communication - debut des erreurs d'application
    public static final int ERR_FAIL                        = -OFFSET -11;
    /**
     * Application errors run from -1000011 (ERR_FAIL) to -1000015 (ERR_FATAL_ERROR). The values
     * -1000005 to -1000010 are left unused between them and the communication errors.
     */
    public static final int ERR_BAD_ARGUMENT                = -OFFSET -12;
    public static final int ERR_MEMORY_ERROR                = -OFFSET -13;
    public static final int ERR_NOT_IMPLEMENTED             = -OFFSET -14;
    public static final int ERR_FATAL_ERROR                 = -OFFSET -15;
    
    /**
     * A pure return code indicating success.
     */
    public static final int CMR_OK                          = 1;
    /**
     * A pure return code indicating nothing should be done.
     */
    public static final int CMR_NOOP                        = 2;
    
    /**
     * Only static members are exposed, so no instance is ever created.
     */
    private Commore()
    {
    }
    
    /**
     * The commore global logger.
     */
    public static Logger logger = Logger.getLogger("fr.welrator.commore");
}
