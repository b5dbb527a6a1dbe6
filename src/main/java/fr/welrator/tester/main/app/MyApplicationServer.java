package fr.welrator.tester.main.app;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.main.ui.ServiceUI;

import java.awt.Frame;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * Simple local server listening on the application port. When a client sends the "setvisible" command, the frame is
 * shown and restored.
 */
public class MyApplicationServer {

    /**
     * Each read is matched as a whole command, so "setvisible" must arrive within a single read of
     * at most this many bytes.
     */
    private final static int SIZE = 4096;
    private final ServerSocketChannel serverChannel;
    private final Selector selector;
    private ServiceUI m_frame;

    /**
     * Opens the selector and binds the server socket channel to the application port.
     * 
     * @throws IOException
     */
    public MyApplicationServer() throws IOException {
	selector = Selector.open();
	serverChannel = ServerSocketChannel.open();

	// Binds server socket
	serverChannel.socket().bind(new InetSocketAddress(MaxviewServiceProperties.getApplicationPort()));
    }

    public void launchNonBlocking(ServiceUI frame) throws IOException {
	m_frame = frame;
	// NIO requires non-blocking mode before register, otherwise IllegalBlockingModeException is
	// thrown.
	serverChannel.configureBlocking(false);
	serverChannel.register(selector, SelectionKey.OP_ACCEPT);
	runWithoutHandler();
    }

    private void runWithoutHandler() {
	// This set is live and reused by every select; a key stays in it until removed, so each
	// handled key must be removed from the iterator.
	Set<SelectionKey> selectedKeys = selector.selectedKeys();

	while (true) {
	    try {
		// Blocks until a channel is ready; an IOException is printed and the loop continues.
		selector.select();

		Iterator<SelectionKey> iKeys = selectedKeys.iterator();
		while (iKeys.hasNext()) {
		    SelectionKey key = iKeys.next();
		    if (key.isAcceptable()) {
			ServerSocketChannel ssc = (ServerSocketChannel) key.channel();

			// A failed accept closes the server channel and ends the loop, so no further commands
			// are received.
			if (!acceptConnection(ssc)) {
			    key.cancel();
			    ssc.close();
			    return;
			}
			// Remove key from the ready keys queue
			iKeys.remove();
		    } else if (key.isReadable()) {
			SocketChannel clientChannel = (SocketChannel) key.channel();
			boolean open = false;
			try {
			    open = useConnection(clientChannel);
			} catch (IOException ioe) {
			    ioe.printStackTrace();
			}
			// Closes the client when it reached end of stream or the read failed.
			if (!open) {
			    key.cancel();
			    clientChannel.close();
			}
			// Remove key from the ready keys queue
			iKeys.remove();
		    }
		}
	    } catch (IOException ioe) {
		ioe.printStackTrace();
	    }
	}
    }

    /**
     * Accepts a new connection and registers it for reading.
     * 
     * @param ssc
     * @return true if everything went OK, otherwise false
     * @throws IOException
     */
    private boolean acceptConnection(ServerSocketChannel ssc) throws IOException {
	SocketChannel sc = null;

	try {
	    sc = ssc.accept();
	} catch (IOException ioe) {
	    ioe.printStackTrace(System.err);
	    return false;
	}

	// Must be non-blocking before registering with the selector.
	sc.configureBlocking(false);
	sc.register(selector, SelectionKey.OP_READ);
	return true;
    }

    /**
     * Reads the commands sent by the client.
     * 
     * @param clientChannel
     * @return false if the client closed the connection, otherwise true
     * @throws IOException
     */
    boolean useConnection(SocketChannel clientChannel) throws IOException {
	ByteBuffer bbIn = ByteBuffer.allocate(SIZE);
	ByteBuffer bbOut = ByteBuffer.allocate(SIZE);

	int bytes = 0;

	// In non-blocking mode read returns 0 once no more data is available and -1 at end of stream,
	// so this drains only what is pending now.
	while ((bytes = clientChannel.read(bbIn)) > 0) {
	    bbIn.flip();
	    byte[] buf = new byte[bbIn.remaining()];
	    bbIn.get(buf);

	    // Decoded with the platform default charset; the whole chunk must equal the command,
	    // ignoring case.
	    String value = new String(buf);
	    if (value.equalsIgnoreCase("setvisible")) {
		m_frame.setVisible(true);
		// NORMAL is needed to restore the frame if it was iconified, not only hidden.
		m_frame.setExtendedState(Frame.NORMAL);
	    }

	    // Write the output buffer to the client
	    bbOut.flip();
	    clientChannel.write(bbOut);
	    bbIn.clear();
	    bbOut.clear();
	}

	// -1 means the peer closed, so the caller cancels the key and closes the channel.
	if (bytes == -1) {
	    return false;
	}
	return true;
    }
}
