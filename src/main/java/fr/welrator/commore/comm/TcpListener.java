/*
 * Serves requests over TCP. One thread accepts connections on the bound host and port, and each
 * accepted socket gets its own thread that loops: read a request tuple, pass it to the service
 * manager, write back the reply. Both loops use socket timeouts to wake up regularly and check
 * their close flag again. stop closes the server socket and flags connection threads to finish
 * after their current request, while abort closes every socket at once. waitStop polls until all
 * sockets are closed or the time limit passes. setServiceManager must be called before requests
 * arrive, because each request is dispatched through that field.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.tuple.TupleReader;
import fr.welrator.commore.tuple.TupleWriter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcpListener implements Listener {
		
	/**
	 * Passed as the server socket's backlog, which is the queue length for connections not yet
	 * accepted.
	 */
	private static final int MAX_NB_CLIENTS = 50;
	ServiceManager serviceManager;

	private final ConnectionListener connectionListener;
	
	private class ConnectionListener implements Runnable {
		
		private static final int DEFAULT_TIMEOUT_ms = 10*1000;
		/**
		 * The accept timeout lets the loop notice askForClose within about 4 seconds, even with no
		 * incoming connection.
		 */
		private static final int ACCEPT_TIMEOUT_ms = 4*1000;
		/**
		 * Created once per listener; a Java thread can only be started once.
		 */
		private Thread connectionThread = new Thread(this);
		private ServerSocket connectionSocket;
		private TcpProtocolData bindAddress;
		private boolean askForClose = false;
		private List<CommunicationListener> communicationListeners = new CopyOnWriteArrayList<>();

		public ConnectionListener(TcpProtocolData bindAddress) {
			this.bindAddress = bindAddress;
		}

		@Override
		public void run() {
			try {
				while (!askForClose) {
					Socket socket = null;
					try {
						socket = connectionSocket.accept();
					} catch (SocketTimeoutException e) {
						// attempt to accept timeout -> do nothing
					} catch (IOException e) {
						// Closing the server socket in stop or abort makes accept throw here,
						// which ends the loop.
						Commore.logger.info("TCP connection socket interrupted : "
								+ connectionSocket);
						return;
					}
					if (socket != null) {
						try {
							socket.setSoTimeout(DEFAULT_TIMEOUT_ms);
							socket.setTcpNoDelay(true);
							// Linger enabled with zero seconds makes close reset the connection at
							// once instead of waiting for unsent data.
							int lingerTimeoutSec = 0;
							socket.setSoLinger(true, lingerTimeoutSec);

							Commore.logger.info("Incomming TCP connection : socket " + socket);
							CommunicationListener commListener = new CommunicationListener(socket);
							communicationListeners.add(commListener);
							commListener.start();
						} catch (SocketException e) {
							Commore.logger.warning("Error in the underlying tcp protocol of communication socket "
									+ socket);
							// A socket that cannot be configured is skipped, and the accept loop
							// goes on.
							continue;
						}
					}
				}
			} finally {
				if (!askForClose) // on stop(), let the calls in progress answer
					abort();
			}
		}

		public void start() throws UnknownHostException, IOException {
			// A closed ServerSocket still reports that it is bound, so once this listener has been
			// stopped, start returns here without binding again.
			if (isListening()) {
				return;
			}
			Commore.logger.info("binding TCP connection socket to " + bindAddress);
			connectionSocket = new ServerSocket();
			connectionSocket.setReuseAddress(true);
			SocketAddress sa = new InetSocketAddress(InetAddress.getByName(bindAddress.host),
					bindAddress.port);
			connectionSocket.bind(sa, MAX_NB_CLIENTS /* nbClients */);
			connectionSocket.setSoTimeout(ACCEPT_TIMEOUT_ms);
			connectionThread.start();
		}

		public boolean isListening() {
			return connectionSocket != null && connectionSocket.isBound();
		}

		public void stop() {
			askForClose = true;
			try {
				connectionSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (CommunicationListener commListener : communicationListeners) {
				commListener.stop();
			}
		}
		
		/**
		 * True only when the server socket and every connection socket it has accepted are closed.
		 */
		private boolean isStopped() {
			if (!connectionSocket.isClosed()) {
				return false;
			}
			for (CommunicationListener commListener : communicationListeners) {
				if (!commListener.isStopped()) {
					return false;
				}
			}
			return true;
		}

		public void abort() {
			try {
				connectionSocket.close();
				Commore.logger.info("Connection socket successfully closed : " + connectionSocket);
			} catch (IOException e) {
				Commore.logger.warning("Error while closing socket " + connectionSocket);
			}
			for (CommunicationListener commListener : communicationListeners) {
				commListener.abort();
			}
		}

	}

	private class CommunicationListener implements Runnable {
		private Socket socket;
		private Thread communicationThread = new Thread(this);
		private boolean askForClose = false;

		public CommunicationListener(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				// The 10 s read timeout makes readInputRequest return false when no request
				// arrives, so the loop checks askForClose again between requests.
				while (!askForClose) {

					Tuple inReq = new Tuple();
					Tuple outReq = new Tuple();

					boolean readCompleted = false;
					try {
						readCompleted = readInputRequest(inReq);
					} catch (IOException e) {
						Commore.logger.info("TCP communication socket interrupted while reading : "
								+ socket);
						return;
					} catch (ProtocolErrorException e) {
						Commore.logger.warning("TCP communication socket interrupted "
								+ "while reading : protocol error on " + socket);
						return;
					}
					if (!readCompleted) {
						continue;
					}

					try {
						// Requests on one connection are handled in turn: the next read starts
						// only after this reply is written.
						serviceManager.invokeCallback(inReq, outReq);
					} catch (Exception e) {
						Commore.logger.severe("Error while invoking method on tuple " + inReq);
						// An exception from the service manager ends this connection without
						// sending a reply.
						return;
					}

					// A failed write is only logged, and the loop then tries to read the next
					// request.
					writeOutputRequest(outReq);

				}
			} finally {
				// Every exit path, including a requested stop, closes the socket.
				abort();
			}

		}

		public void start() {
			communicationThread.start();
		}

		public void abort() {
			try {
				socket.close();
				Commore.logger.info("Communication socket successfully closed : " + socket);
			} catch (IOException e) {
				Commore.logger
						.info("I/O error while closing the socket " + socket);
			}
		}

		public void stop() {
			// This only sets the flag. The thread ends once its current read times out or its
			// current request has been answered.
			askForClose = true;
		}

		boolean isStopped() {
			return socket.isClosed();
		}

		private boolean readInputRequest(Tuple inReq) throws IOException, ProtocolErrorException {
			TupleReader reader = new TupleReader();
			try {
				// The stream is fetched from the socket for each request, so each new reader and
				// writer works on the same connection.
				reader.fromStream(socket.getInputStream());
				Commore.logger.finest("Incomming communication in thread " + Thread.currentThread());
				reader.readTuple(inReq);
				Commore.logger.finest("Incomming tuple in thread " + Thread.currentThread()
						+ "\n" + "in -> " + inReq);
				return true;
			} catch (SocketTimeoutException e) {
				return false;
			}
		}

		private boolean writeOutputRequest(Tuple outReq) {
			TupleWriter writer = new TupleWriter();
			try {
				writer.writeTuple(outReq);
				Commore.logger.finest("Outgoing communication from thread " + Thread.currentThread());
				writer.toStream(socket.getOutputStream());
				Commore.logger.finest("Outgoing tuple from thread " + Thread.currentThread()
						+ "\n" + "out -> " + outReq);
				return true;
			} catch (IOException e) {
				Commore.logger.info("TCP communication socket interrupted while writing : "
						+ socket);
				return false;
			}
		}

	}

	public TcpListener(TcpProtocolData bindAddress) {
		connectionListener = new ConnectionListener(bindAddress);
	}

	@Override
	public void setServiceManager(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	@Override
	public void start() throws IOException {
		connectionListener.start();
	}

	@Override
	public void stop() {
		connectionListener.stop();

	}

	@Override
	public void abort() {
		connectionListener.abort();
	}

	public boolean isListening() {
		return connectionListener.isListening();
	}
	
	@Override
	public void waitStop(int timeoutMs) {
		long t0 = System.nanoTime();
		int ms = 5;
		// Elapsed time is measured with nanoTime and converted to milliseconds, and the stop state
		// is polled every 5 ms. If the thread is interrupted, the interrupt flag is restored and
		// the method returns early.
		while (!connectionListener.isStopped() && ((System.nanoTime() - t0)/1000000L) < timeoutMs) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		}	
	}
}
