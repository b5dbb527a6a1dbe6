/*
 * Starts the service through ServiceUIModel with settings naming a port this test already holds.
 * It expects a ConnectionException whose message keeps the system's bind error.
 */
package fr.welrator.tester.main.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.welrator.notifs.consumer.exceptions.ConnectionException;
import fr.welrator.tester.main.ui.tools.LogToInformation;
import fr.welrator.tester.server.core.Server;
import fr.welrator.tester.server.core.tools.AutoSaveProperties;
import fr.welrator.tester.server.executors.StandIns;

import java.io.File;
import java.net.ServerSocket;
import java.util.logging.Handler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the service as ServiceMain does, the ActiveMQ broker and the CMR stand-in being there.
 */
public class ServiceUIModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Handlers of type LogToInformation are taken off the shared Server logger after each test so
	 * they do not collect output from later tests.
	 */
	@After
	public void removeLogHandler() {
		for (Handler handler : Server.logger.getHandlers()) {
			if (handler instanceof LogToInformation) {
				Server.logger.removeHandler(handler);
			}
		}
	}

	@Test
	public void aServerThatCannotStartGivesItsReason() throws Exception {
		StandIns.start();
		// The socket stays open for the whole block, so the port in the settings is taken while
		// startService runs.
		try (ServerSocket busy = new ServerSocket(0)) {
			File dir = tmp.getRoot();
			new AutoSaveProperties(new File(dir, ".tester/server_core_properties.xml")).setProperty("serveur_service_port",
					String.valueOf(busy.getLocalPort()));
			try {
				new ServiceUIModel().startService(dir.getPath());
				fail("the service port is taken");
			} catch (ConnectionException e) {
				// The message must carry the bind error's own text, not a generic one.
				assertTrue(e.getMessage(), e.getMessage().contains("Address already in use"));
			}
		}
	}
}
