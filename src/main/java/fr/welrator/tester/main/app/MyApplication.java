/*
 * Keeps the application to one running instance through a local port. isAlreadyRun must come
 * first, since it binds the port and keeps the server that listenConnection later runs. A second
 * instance calls setVisible instead, asking the first one to show its window.
 */
package fr.welrator.tester.main.app;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.main.ui.ServiceUI;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class MyApplication {
    private static MyApplicationServer m_server;

    /**
     * retourne true si application en cours d'execution
     */
    public static boolean isAlreadyRun() {
	try {
	    m_server = new MyApplicationServer();
	} catch (IOException e) {
	    // Binding failed, so another instance is taken to hold the port.
	    return true;
	}
	return false;
    }

    public static void setVisible() {
	try (Socket s = new Socket("localhost", MaxviewServiceProperties.getApplicationPort())) {
	    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "ASCII"));
	    bw.write("setvisible");
	    bw.flush();
	} catch (UnknownHostException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    public static void listenConnection(ServiceUI frame) throws IOException {
	if (m_server != null) {
	    // The server's select loop runs here and does not return while it keeps accepting
	    // connections.
	    m_server.launchNonBlocking(frame);
	}
    }
}
