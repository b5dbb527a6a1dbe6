/*
 * Handle on a Service that is either local or a ServiceProxy to a remote peer. bind chooses by
 * address protocol: TCPIP reuses or creates a ServiceProxy and binds it, and other protocols fetch
 * a service from ServiceManager by class and service name. create instead builds a service from
 * the first registered factory that succeeds. Calls and session-context methods delegate to the
 * held service, so the service constructor, bind or create must come first.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.tuple.Tuple;

public class PService
{
    public PService()
    {    
    }
    
    /**
     * @param service
     */
    public PService(Service service)
    {
        this.impl = service;
    }
    
    /**
     * 
     * @return the impl
     */
    public Service get()
    {
        return impl;
    }
    
    /**
     * @param address
     * @throws ProtocolErrorException 
     */
    public void bind(Address address)
        throws ProtocolErrorException, Exception
    {
        Commore.logger.info("Bind to address " + address);
        // An existing proxy is kept and rebound; any non-proxy service held is replaced.
        if(address.protocol == Protocol.TCPIP)
        {
            if(!(impl instanceof ServiceProxy))
            {
                Commore.logger.info("Create the ServiceProxy backing the PService");
                // Create an implementation
                impl = new ServiceProxy();
            }
            ((ServiceProxy)impl).bind(address);
                
        }
        else 
        {
            // Other protocols such as DIRECT resolve to a service known to ServiceManager; on a
            // miss, impl is left null and an unchecked CommoreInternalException is thrown.
            String className = address.serviceClassName;
            String serviceName = address.serviceName;
            impl = ServiceManager.getService(className, serviceName);
            if(impl == null)
                throw new CommoreInternalException("cannot bind to '"+address+"'");
        }
    }
    
    /**
     * @param address
     * @throws ProtocolErrorException 
     */
    public void bind(String address)
        throws ProtocolErrorException, Exception
    {
        Commore.logger.info("Bind to address " + address);
        // Address.fromString parses the string; its failures surface from this call.
        bind(Address.fromString(address));
    }
    
    /**
     * Cancel any connection to remote or internal service
     */
    public void unbind()
    {
        if(impl != null)
        {
            // Only a proxy holds a connection to close; a local service is simply dropped.
            if(impl instanceof ServiceProxy)
                ((ServiceProxy)impl).unbind();
            impl = null;
        }
    }

    /**
     * @param spec
     * @return true if a factory could create the service
     */
    public boolean create(ServiceSpec spec)
    {
        // Factories are tried in the order the registry returns them and the first non-null result
        // wins; if all return null, impl keeps its previous value.
        Iterable<ServiceFactory> factories = ServiceFactories.getServiceFactories(spec.className);
        Service service = null;
        for(ServiceFactory sf: factories)
        {
            service = sf.create(spec);
            if(service != null)
                break;
            
        }
        if(service == null)
            return false;
        
        impl = service;
        return true;
    }

    /* (non-Javadoc)
     * @see fr.welrator.commore.comm.Interface#call(fr.welrator.commore.tuple.Tuple,
     * fr.welrator.commore.tuple.Tuple)
     */
    public int call(Tuple inArg, Tuple outArg)
            throws CommoreInternalException, CommoreExecutionException
    {
        return impl.call(inArg, outArg);
    }


    /* (non-Javadoc)
     * @see fr.welrator.commore.comm.Interface#call(fr.welrator.commore.tuple.Tuple,
     * fr.welrator.commore.tuple.Tuple, fr.welrator.commore.tuple.Tuple)
     */
    public int call(Tuple inArg, Tuple outArg, Tuple param)
            throws CommoreInternalException, CommoreExecutionException
    {
        return impl.call(inArg, outArg, param);
    }
    /**
     * Service implementation or proxy
     */
    private Service impl;

    /**
     * @param session
     */
    public void setSessionContext(Tuple session)
    {
        // With a ServiceImpl the context lives in a static ThreadLocal, so it is per thread and
        // shared by every ServiceImpl used on that thread.
        impl.setSessionContext(session);
        
    }

    public Tuple getSessionContext()
    {
        return impl.getSessionContext();
    }

    public void clearSessionContext()
    {
        impl.clearSessionContext();
    }
}
