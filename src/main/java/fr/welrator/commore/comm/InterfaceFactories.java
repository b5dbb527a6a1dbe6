/*
 * Process-wide static registry mapping interface class names to the InterfaceFactory objects that
 * can build them; ServiceImpl.getInterface consults it on a cache miss.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.util.ConcurrentBag;

import java.util.Collections;

public class InterfaceFactories
{
    private InterfaceFactories()
    {
    }

    static public void addInterfaceFactory(InterfaceFactory factory, String interfaceClassName)
    {
        factoryBag.add(interfaceClassName, factory);
    }
    
    static public Iterable<InterfaceFactory> getInterfaceFactories(String interfaceClassName)
    {
        Iterable<InterfaceFactory> factories = factoryBag.get(interfaceClassName);
        // An unregistered name yields an empty set, so callers can loop without a null check.
        return ((factories == null)? Collections.EMPTY_SET : factories);
    }
    
    static public ConcurrentBag<String, InterfaceFactory> factoryBag = new ConcurrentBag<>();
}
