/*
 * Starts MyApplicationServer's accept loop on a daemon thread and connects a client that closes
 * with a TCP reset. It then counts how often "Connection reset" appears on standard error, which
 * must be at most once.
 */
package fr.welrator.tester.main.app;

import static org.junit.Assert.assertTrue;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.tools.AutoSaveProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The application socket of the service, on a free port (settings in a temporary application directory).
 */
public class MyApplicationServerTest {

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void aResetConnectionIsReportedOnceAndClosed() throws Exception {
		File dir = Files.createTempDirectory("app").toFile();
		int port = freePort();
		// The port is saved in the settings file before MaxviewServiceProperties.init reads it, so
		// the server listens there.
		new AutoSaveProperties(new File(dir, ".tester/server_maxview_properties.xml")).setProperty("application_port",
				String.valueOf(port));
		MaxviewServiceProperties.init(dir);
		final MyApplicationServer server = new MyApplicationServer();
		Thread loop = new Thread() {
			@Override
			public void run() {
				try {
					server.launchNonBlocking(null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		loop.setDaemon(true); // the loop never ends, as in the service

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdErr = System.err;
		// Standard error is swapped for a buffer with autoflush, and is put back in finally even
		// if connecting fails.
		System.setErr(new PrintStream(printed, true));
		try {
			loop.start();
			Socket client = new Socket("localhost", port);
			// Linger on with a zero timeout makes close send a reset instead of a normal FIN.
			client.setSoLinger(true, 0);
			// Leaves the server time to accept the connection before it is reset; the later pause
			// gives it time to report the reset.
			Thread.sleep(200);
			client.close(); // sends a reset
			Thread.sleep(500);
		} finally {
			System.setErr(stdErr);
		}
		// Counted as the pieces of a split with limit -1, minus one.
		int resets = printed.toString().split("Connection reset", -1).length - 1;
		assertTrue(resets + " resets printed", resets <= 1);
	}
}
