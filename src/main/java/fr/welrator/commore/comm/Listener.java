package fr.welrator.commore.comm;

import java.io.IOException;

/**
 * Obtained from Protocol.listenerFromProtocolData. DIRECT gives null and TCPIP gives a
 * TcpListener.
 */
public interface Listener
{
    /**
     * Launch a new thread dedicated to listening for
     * incoming Commore messages, and processing them
     * using the Commore service executor provided through
     * the factory parameter of the Listener constructor
     * 
     * @throws IOException
     * 	An error occurred while creating the listening
     *  socket (see ServerSocket constructor doc for more
     *  details
     */
    public void start() throws IOException;
    
    /**
     * Ask the listening thread to stop its 'accept' operation
     * at earliest opportunity, but does not stop the currently
     * threads serving previous requests
     */
    public void stop();
    
    /**
     * Ask immediately the established connections that a next
     * incoming message will cause to end
     */
    public void waitStop(int timeout);
    
    public void abort();
    
    public void setServiceManager(ServiceManager serviceManager);
}
