package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Base implementation of a local Service: dispatches calls to its own
 * methods or to its registered interfaces, and keeps a per-thread
 * session context.
 */
public abstract class ServiceImpl extends Service
{
    /**
     * Keyed by interface class name. Entries come from registerInterface or are cached by
     * getInterface after a factory creates them.
     */
    private ConcurrentMap<String, Interface> interfaces = new ConcurrentSkipListMap<>();
    
    /**
     * The field is static, so on one thread every ServiceImpl instance shares a single context,
     * while each thread has its own. A thread starts with a new Tuple on first access.
     */
    private static final ThreadLocal<Tuple> threadLocal = new ThreadLocal<Tuple>()
    {
        @Override
        protected Tuple initialValue()
        {
            return new Tuple();
        }
    };
    
    /**
     * @param className
     */
    public ServiceImpl(String className)
    {
        super(className);
    }
    
    /**
     * Service call.
     * Calls the service itself.
     * @param inArg
     *          input arguments
     * @param outArg
     *          output arguments
     * @return
     *          the outcome of the call
     * @throws a
     * {@link fr.welrator.commore.CommoreInternalException} if the call leads to
     *           an internal exception of the framework that cannot be handled
     *           by the caller (e.g. because it is not concerned by the error)
     * @throws a
     * {@link fr.welrator.commore.CommoreExecutionException} if the called method threw it to indicate
     *           some application-layer error to be handled by the caller (e.g.
     *           file or I/O error . . .).
     */
    @Override
    public int call(Tuple inArg, Tuple outArg)
            throws CommoreInternalException, CommoreExecutionException
    {
        // The empty target selects the service's own methods rather than one of its interfaces.
        return call("", inArg, outArg);
    }
    
    /**
     * Internal Service method call. A Service must be able to access its
     * components (i.e. Interface objects) through their class name.
     * @param target
     *           the interface name, or an empty string for the service itself
     * @param inArgs
     *           method call's input arguments
     * @param outArgs
     *           method call's output arguments
     * @return the outcome of the call (i.e. an error code from either
     *         the CMR recommendation or the application specification of the 
     *         called method)
     * @throws CommoreInternalException
     * @throws CommoreExecutionException
     */
    @Override
    public int call(String target, Tuple inArgs, Tuple outArgs)
        throws CommoreInternalException, CommoreExecutionException
    {
        int ret = Commore.FBK_NO_RESULT;
        
        // target must not be null, since isEmpty() is called on it.
        if(!target.isEmpty())
        {
            Interface iface = getInterface(target);
            if(iface != null)
                ret = iface.call(inArgs, outArgs);
            else
            {
                // An unknown interface is reported by this code and a log line, never by an
                // exception.
                ret = Commore.ERR_INTERFACE_NOT_FOUND;
                Commore.logger.warning("Call " + inArgs
                    + " interface " + target 
                    + " not found");
            }
        }
        else
        {
            CallMethod cm = getCallMethod(inArgs.getClassName());
            if(cm != null)
            {
                try
                {
                    ret = cm.call(this, inArgs, outArgs);
                }
                catch(CommoreExecutionException e)
                {
                    // application-layer error: it is the caller's to handle
                    throw e;
                }
                catch(Exception e)
                {
                    // As in InterfaceImpl, any other exception, CommoreInternalException included,
                    // is logged and becomes ERR_FAIL.
                    ret = Commore.ERR_FAIL;
                    Commore.logger.warning("Exception in "+
                        "Call " + inArgs +
                        " service " + getClassName() +
                        " : " + e + "\n");
                    e.printStackTrace();
                }
            }
            else
            {
                // No method registered for this request: report FBK_NO_OP
                Commore.logger.severe("Service call: " +
                    inArgs.getClassName() +
                    " function not registered");
                ret = Commore.FBK_NO_OP;
            }
        }
        return ret;
    }
    
    /**
     * Adds an Interface object to the ones exposed with the Service.
     * 
     * @param iface
     *          the Interface object 
     */
    @Override
    public void registerInterface(Interface iface)
    {
        // Replaces any interface already registered under the same class name.
        interfaces.put(iface.getClassName(), iface);
    }
    
    @Override
    public Interface getInterface(String interfaceName)
    {
        Interface iface = interfaces.get(interfaceName);
        // The first factory result is cached under the requested name, so later lookups skip the
        // factories. When every factory fails nothing is cached, and the next lookup tries them
        // again.
        if(iface == null)
        {
            // Not registered yet: try the factories and keep the first created one
            Iterable<InterfaceFactory> factories = InterfaceFactories.getInterfaceFactories(interfaceName);
            for(InterfaceFactory factory: factories)
            {
                iface = factory.create(interfaceName, this);
                if(iface != null)
                {
                    interfaces.put(interfaceName, iface);
                    break;
                }
            }
        }
        return iface;
    }
    
    /**
     * Return null when no handler matches the request's class name; the call then yields
     * FBK_NO_OP.
     */
    protected abstract CallMethod getCallMethod(String interfaceDataClass);
    
    @Override
    public Tuple getSessionContext()
    {
        // Returns the same Tuple object on every call from a given thread. Set and clear change
        // its contents rather than swapping the object, so a held reference stays current.
        return threadLocal.get();
    }
    
    @Override
    public void setSessionContext(Tuple session)
    {
        threadLocal.get().replaceBy(session);
    }
    
    @Override
    public void clearSessionContext()
    {
        // A thread reused from a pool keeps its context between tasks unless it is cleared here.
        threadLocal.get().clear();
    }
}
