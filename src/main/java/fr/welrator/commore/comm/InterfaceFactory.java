package fr.welrator.commore.comm;

/**
 * Returning null lets ServiceImpl.getInterface go on to the next registered factory.
 */
public interface InterfaceFactory
{
    /**
     * @param interfaceName
     *      The name of the requested Interface object
     * @param service
     *      The Service object whose the Interface is to be created is meant
     *      to be associated with
     * @return 
     *      The Interface object or null if the interface cannot be created
     */
    public Interface create(String interfaceName, Service service);
}
