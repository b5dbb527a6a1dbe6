package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

/**
 * A Service is an Interface which gives access to other Interface objects
 * through their class name.
 */
public abstract class Service extends Interface
{
    /**
     * Tries the factories registered for spec.className and returns the first non-null service.
     * Returns null and logs a warning when none is registered or all of them fail.
     */
    public static Service create(ServiceSpec spec)
    {
        Iterable<ServiceFactory> factories = ServiceFactories.getServiceFactories(spec.className);
        Service createdService = null;
        for(ServiceFactory f: factories)
        {
            createdService = f.create(spec);
            if(createdService != null)
                break;
        }
        
        if(createdService == null)
            Commore.logger.warning("Create " + spec.className
                + " " + spec.serviceName
                + " " + spec.args
                + ": invalid service specification");
        return createdService;
    }

    /**
     * @param className
     */
    public Service(String className)
    {
        super(className);
    }
    
    /**
     * @param className
     * @param serviceName
     */
    public Service(String className, String serviceName)
    {
        this(className);
        // Setting the name here equals calling setServiceName later; ClassLoaderServiceFactory
        // names its instances that way.
        setServiceName(serviceName);
    }
    
    /**
     * 
     * @param serviceName
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }
    
    /**
     * @return the serviceName
     */
    public String getServiceName()
    {
        return serviceName;
    }
    
    /* (non-Javadoc)
     * @see fr.welrator.commore.comm.Interface#call(fr.welrator.commore.tuple.Tuple,
     * fr.welrator.commore.tuple.Tuple)
     */
    @Override
    public abstract int call(Tuple inArg, Tuple outArg)
            throws CommoreInternalException, CommoreExecutionException;
    
    /**
     * Internal Service method call. A Service must be able to access its
     * components (i.e. Interface objects) through their class name.
     * @param target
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
    public abstract int call(String target, Tuple inArgs, Tuple outArgs)
        throws CommoreInternalException, CommoreExecutionException;
    
    /**
     * Internal Service method call with a request parameter tuple. By default
     * the parameter tuple is ignored.
     * 
     * @param target
     * @param inArgs
     * @param outArgs
     * @param param
     * @return the outcome of the call
     */
    public int call(String target, Tuple inArgs, Tuple outArgs, Tuple param)
        throws CommoreInternalException, CommoreExecutionException
    {
        // The default drops param, so only overriding services see it. InterfaceProxy always calls
        // this four-argument form.
        return call(target, inArgs, outArgs);
    }
    
    /**
     * Interface search method.
     * @param interfaceName
     *          the name of the requested Interface object
     * @return
     *          the requested Interface object or null if it cannot be found
     */
    public abstract Interface getInterface(String interfaceName);
    
    /**
     * Adds an Interface object to the ones exposed with the Service.
     * @param iface
     *          the Interface object
     */
    public abstract void registerInterface(Interface iface);
    
    /**
     * @param session
     */
    public abstract void setSessionContext(Tuple session);

    /**
     * Returns the context that setSessionContext filled. ServiceImpl keeps a separate one per
     * thread, and PService forwards all three session methods unchanged.
     */
    public abstract Tuple getSessionContext();

    /**
     * ServiceImpl empties the thread's Tuple in place instead of replacing it.
     */
    public abstract void clearSessionContext();
    
    /**
     * The service name is the logical name given to a service instance
     */
    private String serviceName;
}
