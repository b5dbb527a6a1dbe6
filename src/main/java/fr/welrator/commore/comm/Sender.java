package fr.welrator.commore.comm;

import fr.welrator.commore.tuple.Tuple;

import java.io.IOException;

/**
 * An interface for protocol-specific senders.
 */
interface Sender
{    
    /**
     * @return true iff the sender is connected to its remote peer.
     */
    boolean isConnected();

    /**
     * Calls a method with parameters provided by <code>inArg</code> and
     * returning data in <code>outArg</code>.
     * 
     * @param inArg
     *           a tuple containing the method name and its input parameters
     * @param outArg
     *           a container for the method's output values
     */
    int call(Tuple inArg, Tuple outArg)
        throws IOException, ProtocolErrorException, Exception;

    /**
     * Gets the sender parameters. Parameters may have a configuration aspect
     * (e.g. socket timeouts), but may also store some runtime information.
     * @param param
     *      the sender parameters
     */
    void getParam(Tuple param);

    /**
     * Sets the sender parameters.
     * 
     * @param param
     * @see getParam
     */
    void setParam(Tuple param);
    
    void close();
}
