/*
 * Holds a TCP host and port for an address and parses them from "host:port" text. An empty or
 * missing host becomes 0.0.0.0.
 */
package fr.welrator.commore.comm.address;

import fr.welrator.commore.comm.Protocol;

public class TcpProtocolData implements ProtocolData {
	private static final String DEFAULT_HOST = "0.0.0.0";
	public String host;
	public int port;

	public TcpProtocolData(String host, int port) {
		this.host = host;
		if (this.host == null || this.host.length() == 0) {
			this.host = DEFAULT_HOST;
		}
		this.port = port;
	}

	public static TcpProtocolData fromString(String address) {
		// Splits at the first colon only: "localhost:007" gives host "localhost" and port 7, while
		// "8080" alone is taken as a port on the default host.
		String[] split = address.split(":", 2);
		if (split.length == 0) {
			return null;
		}
		String host, strPort;
		if (split.length == 1) {
			host = DEFAULT_HOST;
			strPort = split[0];
		} else {
			host = split[0];
			strPort = split[1];
		}

		int port;
		try {
			port = Integer.parseInt(strPort);
		} catch (NumberFormatException e) {
			// A port that is not an integer gives null instead of an object.
			return null;
		}

		return new TcpProtocolData(host, port);
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}

	@Override
	public Protocol getProtocol() {
		return Protocol.TCPIP;
	}

}
