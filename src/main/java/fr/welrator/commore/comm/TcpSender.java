/*
 * Client side of the TCP transport. It opens a socket to a TCPIP address, then writes one request
 * tuple and reads one reply tuple per call, reconnecting on the next call after an I/O failure.
 * Timeouts come from three sources in order of priority: a forced global value, the value held by
 * this sender, then a global default. Its parameters can be read and replaced as a tuple, which
 * the proxy uses to apply per-call settings.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.tuple.TupleReader;
import fr.welrator.commore.tuple.TupleWriter;
import fr.welrator.commore.util.GlobVar;
import fr.welrator.commore.util.TimePeriod;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * Sending data class for TCP services
 *
 */
class TcpSender implements Sender {


	/**
	 * Marks a timeout as unset, so the global default applies instead.
	 */
	private static final int NO_TIMEOUT_VALUE = -1;
	
	Socket socket;
	private Address address;
	private int comm_timeout;
	private int connection_timeout;
	private static final String module = "CMR.TCPIP";
	private static final String commForceTimeout = "COMM.FORCE_TIMEOUT";
	private static final String commDefaultTimeout = "COMM.DEFAULT_TIMEOUT";
	private static final String connectionForceTimeout = "CONNECTION.FORCE_TIMEOUT";
	private static final String connectionDefaultTimeout = "CONNECTION.DEFAULT_TIMEOUT";

	static {
		// Both defaults are 10000 ms, so a sender built without a timeout waits 10 s to connect
		// and for each exchange unless these globals are changed.
		GlobVar.setInt(module, commDefaultTimeout, 10000);
		GlobVar.setInt(module, connectionDefaultTimeout, 10000);
	}

	/**
	 * Open the socket to the server
	 * @throws IOException
	 */
	private void connect() throws IOException {
		if (address == null || ! (address.protocol == Protocol.TCPIP)) {
			return;
		}
		TcpProtocolData addressData = (TcpProtocolData) address.addressData;
		Commore.logger.info("Open socket to " + address);
		socket = new Socket();
		int timeout = getConnectionTimeout();
		// The connection timeout also serves as the read timeout until call applies the
		// communication timeout.
		socket.setSoTimeout(timeout);
		socket.setTcpNoDelay(true);
		int lingerTimeoutSec = 0;
		socket.setSoLinger(true, lingerTimeoutSec);
		SocketAddress sAddress = new InetSocketAddress(addressData.host, addressData.port);
		try {
			socket.connect(sAddress, timeout);
		} catch (IOException e) {
			// The socket is closed before rethrowing, so isConnected reports false and the next
			// call tries to connect again.
			close();
			throw e;
		}
	}

	TcpSender(Address address, int timeout) throws UnknownHostException, IOException {
		if (address != null && address.protocol == Protocol.TCPIP) {
			this.address = address;
			this.comm_timeout = timeout;
			connection_timeout = timeout;
			// A connection failure here makes the constructor throw.
			connect();
		} else {
			Commore.logger.warning("Invalid address, or not a TCPIP address");
			throw new IllegalArgumentException("Invalid address, or not a TCPIP address:" + address);
		}
	}

	TcpSender(Address address) throws UnknownHostException, IOException {
		// no timeout
		this(address, NO_TIMEOUT_VALUE);
	}

	/**
	 * Send the inReq tuple and read the answer into the outReq tuple
	 * 
	 * @param inReq
	 * @param outReq
	 * @throws IOException
	 */
	@Override
	public int call(Tuple inReq, Tuple outReq) throws IOException, ProtocolErrorException {

		boolean initiallyConnected = isConnected();
		if (! initiallyConnected) {
			connect();
		}
		
		// Only a fresh attempt that still leaves no open socket returns ERR_FAIL. A connect that
		// fails with an I/O error throws instead.
		if (!initiallyConnected && !isConnected()) {
			return Commore.ERR_FAIL;
		}
		
		// need to send the inReq tuple
		TupleWriter writer = new TupleWriter();
		// Every outgoing request is stamped with the current time; the listening manager copies it
		// back into the reply.
		inReq.setTimeDate(Commore.REQ_TIMESTAMP, new Date());
		writer.writeTuple(inReq);
		Commore.logger.fine("Send content of inReq tuple");
		try {
			int timeout = getCommTimeout();
			// The communication timeout is applied again on each call, so parameter changes take
			// effect from the next exchange.
			socket.setSoTimeout(timeout);
			writer.toStream(socket.getOutputStream());
		} catch (IOException e) {
			close();
			// Dropping the socket makes isConnected false, so the next call reconnects.
			socket = null;
			// FIXME handle error
			throw e;
		}

		// need to receive the outReq tuple
		TupleReader reader = new TupleReader();
		Commore.logger.fine("receive content of outReq tuple");
		try {
			reader.fromStream(socket.getInputStream());
		} catch (IOException e) {
			close();
			socket = null;
			// FIXME handle error
			throw e;
		}
		// This runs outside the try blocks, so any exception from parsing the reply propagates
		// without closing the socket.
		reader.readTuple(outReq);
		return Commore.FBK_SUCCESS;
	}
	
	@Override
	public boolean isConnected() {
		return (socket != null) && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * An unset global reads as NO_TIMEOUT_VALUE, so it falls through to the next source.
	 */
	private int getGlobTimeout(String name) {
		return GlobVar.isSet(module, name) ?
				GlobVar.getInt(module, name) :
					NO_TIMEOUT_VALUE;
	}


	/**
	 * A forced value wins, then this sender's own value, then the default. For example, with no
	 * forced value, a sender value of -1 and the default of 10000 give 10000 ms. A sender value of
	 * 3000 gives 3000, and a forced 500 gives 500 whatever else is set.
	 */
	private int getCurrentTimeout(String nameForce, String nameDefault, int senderValue) {

		int force = getGlobTimeout(nameForce);
		int defaultValue = getGlobTimeout(nameDefault);
		int ms;
		if (force != NO_TIMEOUT_VALUE) {
			ms = force;
		} else if (senderValue == NO_TIMEOUT_VALUE){
			ms = defaultValue;
		} else {
			ms = senderValue;
		}
		return ms;
	}

	private int getCommTimeout() {
		return getCurrentTimeout(commForceTimeout, commDefaultTimeout, comm_timeout);	
	}

	private void setCommTimeout(int comm_timeout) {
		this.comm_timeout = comm_timeout;	
	}
	
	private int getConnectionTimeout() {
		return getCurrentTimeout(connectionForceTimeout, connectionDefaultTimeout, connection_timeout);
	}

	private void setConnectionTimeout(int connection_timeout) {
		this.connection_timeout = connection_timeout;	
	}

	/**
	 * Return the parameters (address, time out ...) of this sender
	 */
	@Override
	public void getParam(Tuple param) {
		param.setClassName("TcpSender");
		param.setAString("address", address.toString());
		param.setTimePeriod("comm_timeout", new TimePeriod(0L, comm_timeout * 1000));
		param.setTimePeriod("connection_timeout", new TimePeriod(0L, connection_timeout * 1000));
	}
	
	/**
	 * Set the parameters (time out ...) of the sender
	 */
	@Override
	public void setParam(Tuple param) {
		
		TimePeriod t = param.getTimePeriod("comm_timeout");
		if (t != null) {
			// The period in milliseconds is narrowed to int before being stored.
			setCommTimeout((int) t.milliseconds());
		}
		t = param.getTimePeriod("connection_timeout");
		if (t != null) {
			setConnectionTimeout((int) t.milliseconds());
		}
	}
	

	/**
	 * Close the socket, ignoring I/O errors.
	 */
	@Override
	public void close()  {
		// The socket reference is kept after closing; isConnected still reports false because the
		// socket is closed.
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			// do nothing
		}
	}
	
}
