package fr.welrator.commore.comm;

/**
 * Returning null is not an error; Service.create and PService.create then try the next factory.
 */
public interface ServiceFactory
{
    /**
     * Factory interface.
     * @param spec
     *      The string form of the specification of the service to be created
     * @return
     *      The Service object or null if it cannot be created
     */
    public Service create(String spec);
    
    /**
     * Factory interface.
     * @param spec
     *      The specification of the Service object to be created
     * @return
     *      The Service object or null if it cannot be created
     */
    public Service create(ServiceSpec spec);
}
