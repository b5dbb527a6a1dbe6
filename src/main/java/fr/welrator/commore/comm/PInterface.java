/*
 * Wraps an Interface, either given directly or looked up later from a service by a stored class
 * name. Calls and getClassName delegate to the held instance, so attachToService must run first
 * when the name constructor is used.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

public abstract class PInterface
{
    public PInterface(String myPossibleClassName)
    {
        // impl stays null until attachToService is called.
        this.myPossibleClassName = myPossibleClassName;

    }
    
    
    public PInterface(Interface iface)
    {
        this.myPossibleClassName = iface.getClassName();
        this.impl = iface;
    }


    /**
     * @return the impl
     */
    public Interface get()
    {
        return impl;
    }

    /**
     * @param service
     *      the service providing the interface
     */
    public void attachToService(Service service)
    {
        // Replaces impl with the service's lookup result, which is null when the service has no
        // interface under that name.
        impl = service.getInterface(myPossibleClassName);
    }
    
    /**
     * @param pservice
     */
    public void attachToService(PService  pservice)
    {
        // Requires the PService to already hold a service.
        impl = pservice.get().getInterface(myPossibleClassName);
    }
    
    public String getClassName()
    {
        return impl.getClassName();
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
                                        throws CommoreInternalException,
                                            CommoreExecutionException
    {
        return impl.call(inArg, outArg, param);
    }
    /**
     * Name used only for lookups in attachToService.
     */
    private final String myPossibleClassName;
    private Interface impl;                 // Interface impl
}
