/*
 * Process-wide static registry mapping service class names to ServiceFactory objects, consulted by
 * Service.create and PService.create.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.util.ConcurrentBag;

import java.util.Collections;

public class ServiceFactories
{
    private ServiceFactories()
    {
    }

    static public void addServiceFactory(ServiceFactory factory, String serviceClassName)
    {
        factoryBag.add(serviceClassName, factory);
    }
    
    static public Iterable<ServiceFactory> getServiceFactories(String serviceClassName)
    {
        Iterable<ServiceFactory> factories = factoryBag.get(serviceClassName);
        // Unknown names give an empty set, so the creation loops run zero times.
        return ((factories == null) ? Collections.EMPTY_SET : factories);
    }
    
    static private ConcurrentBag<String, ServiceFactory> factoryBag = new ConcurrentBag<>();
}
