package fr.welrator.commore.comm;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

/**
 * Base of both local implementations (InterfaceImpl) and remote forwarders (InterfaceProxy). The
 * class name is the key under which ServiceImpl registers and looks up an interface.
 */
public abstract class Interface
{
    public Interface(String className)
    {
        this.className = className;
    }
    
    /**
     * @return the service
     */
    public Service getService()
    {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(Service service)
    {
        // With no service set, InterfaceImpl.call returns FBK_NO_RESULT and InterfaceProxy.call
        // returns ERR_FAIL. Neither of them throws.
        this.service = service;
    }

    /**
     * @return
     * The interface's class name
     */
    public String getClassName()
    {
        return className;
    }
    
    // TODO qu on puisse en faire un final
    /**
     * (Maybe this methods could be amended to perform some kind of 
     * consistency check)
     * @param className the className to set
     */
    protected void setClassName(String className)
    {
        // Renaming after registration does not move the entry in a ServiceImpl's map, which stays
        // under the old name.
        this.className = className;
    }
    
    /**
     * 
     * @param inArg
     *      In arguments
     * @param outArg
     *      Out arguments
     * @return the outcome of the call
     * @throws a
     * {@link fr.welrator.commore.CommoreInternalException} if the call leads to
     *           an internal exception of the framework that cannot be handled
     *           by the caller (e.g. because it is not concerned by the error)
     * @throws a
     * {@link fr.welrator.commore.CommoreExecutionException} if the called method threw it to indicate
     *           some application-layer error to be handled by the caller (e.g.
     *           file or I/O error . . .)
     */
    public abstract int call(Tuple inArg, Tuple outArg)
        throws CommoreInternalException, CommoreExecutionException;
    
    /**
     * Low-level call method. By default the param tuple is ignored and
     * the call is forwarded to {@link #call(Tuple, Tuple)}.
     * 
     * @param inArg
     * @param outArg
     * @param param
     *      If param&nbsp;is not&nbsp;null:
     *      Must be registered as being the caller's request.param tuple.
     *      Therefore, should &nbsp;be&nbsp;
     *      ignored by most-implementations.
     * @return the outcome of the call
     */
    public int call(Tuple inArg, Tuple outArg, Tuple param)
        throws CommoreInternalException, CommoreExecutionException
    {
        // Only subclasses that override this overload see param; InterfaceProxy does so and
        // forwards it.
        return call(inArg, outArg);
    }
    
    /**
     * The service this interface is associated with.
     */
    private Service service;
    
    /**
     * The interface class name.
     */
    private String className;
}
