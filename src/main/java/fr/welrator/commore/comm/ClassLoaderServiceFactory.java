/*
 * Creates Service objects by loading a named class through a class loader and instantiating it
 * with its no-argument constructor, then giving it the service name from the spec. The class is
 * resolved on the first create call and cached in a field. Load or instantiation failures are
 * logged and turned into a null result instead of being thrown.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;

public class ClassLoaderServiceFactory implements ServiceFactory
{
    public ClassLoaderServiceFactory(String serviceClassName, ClassLoader loader)
    {
        this.serviceClassName = serviceClassName;
        // A null loader falls back to the loader that loaded this factory class.
        if(loader == null)
            this.classLoader = getClass().getClassLoader();
        else
            this.classLoader = loader;
    }
    
    public ClassLoaderServiceFactory(String serviceClassName)
    {
        this(serviceClassName, null);
    }

    @SuppressWarnings("unchecked")
    private boolean loadClassIfNone()
    {
        // A failed load leaves serviceClass null, so the next create call tries to load it again.
        if(serviceClass != null)
            return true;
        
        try
        {
            // il faut capturer les exceptions de cette instruction
            serviceClass = (Class<? extends Service>)Class.forName(serviceClassName, true, classLoader);
            return true;
        }
        catch (ClassNotFoundException e)
        {
            Commore.logger.warning("Unable to load the class "+serviceClassName+ " from this factory");
        }
        return false;
    }
    
    @Override
    public Service create(ServiceSpec spec)
    {
        Service service = null;
        if(loadClassIfNone())
        {
            try
            {
                // This needs an accessible no-argument constructor; any exception it raises is
                // logged and leaves service null.
                service = serviceClass.newInstance();
            }
            catch (Exception e)
            {
                Commore.logger.warning("Unable to create a service of the class "+serviceClassName+ " from this factory: " + e);
            }
            if(service != null)
                service.setServiceName(spec.serviceName);
        }
        return service;
    }

    @Override
    public Service create(String spec)
    {
        // A spec string that ServiceSpec cannot parse yields null without loading the class.
        ServiceSpec sp = ServiceSpec.fromString(spec);
        return (sp == null)?null:create(sp);
    }
    
    private Class<? extends Service> serviceClass;
    private final String serviceClassName;
    private final ClassLoader classLoader;
}
