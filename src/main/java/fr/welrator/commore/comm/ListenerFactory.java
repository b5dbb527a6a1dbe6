/*
 * Asks the protocol carried by the given address data to build a listener for that data, and turns
 * a null result into an IOException naming the protocol.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.comm.address.ProtocolData;

import java.io.IOException;

public class ListenerFactory
{
    private ListenerFactory()
    {
    }

    static public Listener getListener(ProtocolData data) throws IOException
    {
        Listener listener = data.getProtocol().listenerFromProtocolData(data);
        if (listener == null)
            throw new IOException("no listener for protocol " + data.getProtocol());
        return listener;
    }
}
