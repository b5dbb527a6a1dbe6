package fr.welrator.commore;

import fr.welrator.commore.tuple.Tuple;

/**
 * The CommoreExecutionException is typically thrown by the CallMethod interface. The framework will catch it,
 * and communicate it to the proxy side of the service. As such, the rules on CommoreExecutionException apply
 * as well to CallMethod implementations and service proxy implementations.
 * The integer data is filled with one of the Exit Codes described below.
 * The CallMethod implementations can provide richer informations relative to a CommoreExecutionException by
 * defining appropriate subclasses
 * 
 * Exit Codes :
 * 
 * >0   : reserved for usual return, FBK_NO_RESULT
 * <0   : ERR_TIMEOUT, ERR_FAIL, ...
 */
public class CommoreExecutionException extends Exception
{
    /**
     * The message takes the form name(args) => code, e.g. "cmrFoo(<tuple>) => -1000011". argIn
     * must not be null, because its toString() is called before any field is set.
     */
    public CommoreExecutionException(String methodName, int retValue, Tuple argIn)
    {
        super(methodName+'('+argIn.toString()+')'+" => "+retValue);
        this.methodName = methodName;
        this.argIn = argIn;
        this.returnCode = retValue;
    }

    /**
     * The other constructors leave methodName and argIn null and returnCode 0. getReturnCode() is
     * therefore 0 unless the three-argument constructor was used.
     */
    public CommoreExecutionException()
    {
    }


    /**
     * @param str
     */
    public CommoreExecutionException(String str)
    {
        super(str);
    }


    /**
     * @param cause
     */
    public CommoreExecutionException(Throwable cause)
    {
        super(cause);
    }


    /**
     * @param message
     * @param cause
     */
    public CommoreExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }


    /**
     * @return the tuple used as the input arguments of the failed method operation.
     */
    public Tuple getArgIn()
    {
        return this.argIn;
    }
    
    /**
     * @return the name of the failed method.
     */
    public String getMethodName()
    {
        return this.methodName;
    }
    
    /**
     * @return the return code of the failed method.
     */
    public int getReturnCode()
    {
        return this.returnCode;
    }
    
    /**
     * The name of the failed method/service.
     */
    private String methodName;
    /**
     * The tuple of input arguments.
     */
    private Tuple argIn;
    /**
     * The return code of the failed method/service.
     */
    private int                         returnCode;

}
