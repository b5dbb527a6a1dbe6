/*
 * Transport protocols, each able to parse an address string into protocol data and to build a
 * Listener from that data.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.comm.address.ProtocolData;
import fr.welrator.commore.comm.address.TcpProtocolData;

public enum Protocol
{
    DIRECT
    {
        @Override
        public ProtocolData protocolDataFromString(String address)
        {
            // DIRECT has no protocol data or listener; both methods return null.
            return null;
        }

        @Override
        public Listener listenerFromProtocolData(ProtocolData data)
        {
            return null;
        }
    },
    TCPIP
    {
        @Override
        public ProtocolData protocolDataFromString(String address)
        {
            return TcpProtocolData.fromString(address);
        }

        @Override
        public Listener listenerFromProtocolData(ProtocolData data)
        {
            // The cast needs data made by TCPIP's own protocolDataFromString; any other
            // ProtocolData type throws ClassCastException.
            return new TcpListener((TcpProtocolData)data);
        }        
    };
    
    public abstract ProtocolData protocolDataFromString(String address);
    
    public abstract Listener listenerFromProtocolData(ProtocolData data);
}
