/*
 * Runs the test launcher against a Tester server started in the same JVM, each run with its own
 * settings files in a temporary folder and ports found free just before. One test repeats a -test
 * run step by step. It connects, starts the notification service, subscribes, parses the script,
 * registers the listeners and starts the scenario. It then polls until EndScenarioListener reports
 * the end, and checks the printed lines, the CSV file and the JUnit-style file. Another test runs
 * ClientMain in a child JVM to see its exit code. The rest check the order in which
 * EndScenarioListener stores its results and how settings files are read.
 */
package fr.welrator.tester.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.welrator.commore.Commore;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.client.Client;
import fr.welrator.tester.client.ClientProperties;
import fr.welrator.tester.client.notification.NotificationManager;
import fr.welrator.tester.client.notification.listeners.EndScenarioListener;
import fr.welrator.tester.client.notification.listeners.PrintNotificationListener;
import fr.welrator.tester.client.notification.listeners.SaveReportInCSVListener;
import fr.welrator.tester.client.tools.AutoSaveProperties;
import fr.welrator.tester.client.tools.Container;
import fr.welrator.tester.client.tools.IsoDateFormatUtils;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.server.core.Server;
import fr.welrator.tester.server.core.ServerCoreProperties;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The test launcher job of ClientMain (its main exits the JVM, so the test drives the classes main drives)
 * against the real service started in-process on free ports.
 */
public class ClientMainTest
{

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();


	/** Settings written as the program writes them (its AutoSaveProperties) */
	private static void writeSettings(Properties settings, String... keyValues)
	{
		// Arguments come in key, value pairs; an odd count makes keyValues[i + 1] run past the end
		// and throw.
		for (int i = 0; i < keyValues.length; i += 2) {
			settings.setProperty(keyValues[i], keyValues[i + 1]);
		}
	}


	private static String freePort() throws Exception
	{
		// Port 0 lets the system pick a free port, and closing the socket hands it back so the
		// service under test can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			return String.valueOf(s.getLocalPort());
		}
	}


	/** Starts the real service in-process on a free port, returned */
	private String startService() throws Exception
	{
		// Keeps the shared Commore logger to warnings and above while the service runs.
		Commore.logger.setLevel(Level.WARNING);
		String servicePort = freePort();
		File serverDir = tmp.newFolder("server");
		// The settings file is written before ServerCoreProperties.init reads it, and init runs
		// before Server.start, so the server listens on the chosen port.
		writeSettings(new fr.welrator.tester.server.core.tools.AutoSaveProperties(
			new File(serverDir, ".tester/server_core_properties.xml")), "serveur_service_port", servicePort);
		ServerCoreProperties.init(serverDir);
		Server.getInstance().start();
		return servicePort;
	}


	@Test
	public void launcherRunsTwoSleepsAndWritesReports() throws Exception
	{
		String servicePort = startService();
		File baseDir = tmp.newFolder("client");
		writeSettings(new AutoSaveProperties(new File(baseDir, ".tester/client_properties.xml")),
			"tester_service_port", servicePort,
			"testlauncher_notification_service_port", freePort());
		File testFile = new File(baseDir, "two_sleeps.tft");
		Files.write(testFile.toPath(), ("<test><sleep duration_ms=\"100\"/><sleep duration_ms=\"100\"/></test>")
			.getBytes("UTF-8"));

		// Reads the client settings written above; it must run before the ClientProperties getters
		// used below.
		ClientProperties.init(baseDir);
		Client client = new Client();
		try {
			client.connect();
			client.setNotificationManager(new NotificationManager(ClientProperties.getTestLauncherNotificationName(),
				ClientProperties.getTestLauncherNotificationMachine(), ClientProperties.getTestLauncherNotificationPort()));
			client.startNotificationService();
			client.subscribeToServiceNotification();
			Tester_Scenario scenario = client.parseTestScript(testFile.getAbsolutePath());
			Out<String> scenarioId = new Out<String>("two_sleeps_" + IsoDateFormatUtils.getISODate(new Date()));

			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// All three listeners are added before startScenario, so none of this scenario's
			// notifications can arrive before they are in place.
			client.addNotificationListener(new SaveReportInCSVListener(client.getService(), baseDir, scenarioId.get()));
			client.addNotificationListener(new PrintNotificationListener(scenarioId.get(), new PrintStream(printed)));
			Container<Boolean> scenarioEnd = new Container<Boolean>(false);
			Container<Boolean> endStatus = new Container<Boolean>(false);
			client.addNotificationListener(new EndScenarioListener(scenarioEnd, endStatus, scenarioId.get()));
			client.startScenario(scenario, scenarioId);

			// Polls every 100 ms for at most 200 rounds, about 20 seconds, and stops as soon as
			// the end flag is set.
			for (int i = 0; i < 200 && !scenarioEnd.get().booleanValue(); i++) {
				Thread.sleep(100);
			}
			assertTrue("scenario ended", scenarioEnd.get().booleanValue());
			assertTrue("scenario succeeded", endStatus.get().booleanValue());

			String out = printed.toString("UTF-8");
			// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
			// number of matches: "a sleep : SUCCESS b sleep : SUCCESS" splits into three pieces,
			// giving 2.
			assertEquals(2, out.split("sleep : SUCCESS", -1).length - 1);
			String csv = new String(Files.readAllBytes(new File(baseDir, scenarioId.get() + ".csv").toPath()), "UTF-8");
			// The dot does not match a line break, so each match stays within one CSV line. Two
			// PASSED sleep lines are expected, and the whole file is shown as the failure message.
			assertEquals(csv, 2, csv.split("\"sleep\",.*,\"PASSED\",", -1).length - 1);
			String junit = new String(Files.readAllBytes(new File(baseDir, "TEST-" + scenarioId.get() + ".xml").toPath()),
				"UTF-8");
			assertTrue(junit, junit.contains("<testcase"));
		} finally {
			// Teardown undoes setup in reverse order and always stops the shared Server, which
			// other tests start again.
			client.unsubscribeToNotification();
			client.stopNotificationService();
			client.disconnect();
			Server.getInstance().stop();
		}
	}


	/** ClientMain itself, in its own JVM: a suite naming a missing test ends with an ERROR line and exit code 1 */
	@Test
	public void launcherEndsOnSuiteOfMissingTest() throws Exception
	{
		String servicePort = startService();
		try {
			File baseDir = tmp.newFolder("client");
			writeSettings(new AutoSaveProperties(new File(baseDir, ".tester/client_properties.xml")),
				"tester_service_port", servicePort,
				"testlauncher_application_port", freePort(),
				"testlauncher_notification_service_port", freePort());
			File suite = new File(baseDir, "bad.tfs");
			Files.write(suite.toPath(), ("<suite><description>a missing test</description>"
				+ "<test id=\"missing\" comment=\"x\"/></suite>").getBytes("UTF-8"));

			// Uses the same java binary and class path as this JVM. stderr is merged into stdout,
			// so the ERROR line is captured whichever stream carries it.
			Process client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), ClientMain.class.getName(), baseDir.getPath(), "-test",
				suite.getPath()).redirectErrorStream(true).start();
			// Waits at most 60 seconds; a client still running is killed so it cannot outlive the
			// test.
			if (!client.waitFor(60, TimeUnit.SECONDS)) {
				client.destroyForcibly();
				fail("the client did not exit");
			}
			String out = new String(client.getInputStream().readAllBytes(), "UTF-8");
			assertTrue(out, out.contains("ERROR: the test file missing.tft don't exist"));
			assertEquals(out, 1, client.exitValue());
		} finally {
			Server.getInstance().stop();
		}
	}


	/** The end flag is raised once the end status is stored: a waiter woken by the flag reads the real status */
	@Test
	public void endStatusIsStoredBeforeEndFlag()
	{
		final Container<Boolean> endStatus = new Container<Boolean>(false);
		final Container<Boolean> statusAtEnd = new Container<Boolean>(null);
		// Records endStatus at the moment the end flag is set. Had the listener set the flag
		// first, statusAtEnd would hold the initial false.
		Container<Boolean> scenarioEnd = new Container<Boolean>(false) {
			@Override
			public void set(Boolean value)
			{
				statusAtEnd.set(endStatus.get());
				super.set(value);
			}
		};
		// One test run and one successful, so the status the listener stores is true.
		TesterNotif_BriefScenarioReport resume = new TesterNotif_BriefScenarioReport();
		resume.setTestCount(1);
		resume.setTestSucessfullCount(1);
		new EndScenarioListener(scenarioEnd, endStatus, "two_sleeps").onScenarioEnd("two_sleeps", resume);
		assertTrue("status stored when the end flag rises", statusAtEnd.get().booleanValue());
	}


	/** Unreadable settings: the launcher gets the default settings and the file is kept as it is */
	@Test
	public void launcherSettingsFallBackToDefaultsOnUnreadableFile() throws Exception
	{
		File baseDir = tmp.newFolder("client");
		File settings = new File(baseDir, ".tester/client_properties.xml");
		settings.getParentFile().mkdirs();
		// A truncated XML document that cannot be parsed.
		Files.write(settings.toPath(), "<properties".getBytes("UTF-8"));

		ClientProperties.init(baseDir);
		// The defaults used when nothing could be read: port 37700 and host localhost.
		assertEquals(37700, ClientProperties.getTesterServicePort());
		assertEquals("localhost", ClientProperties.getTestLauncherNotificationMachine());
		// The unreadable file must not be rewritten with the defaults.
		assertEquals("<properties", new String(Files.readAllBytes(settings.toPath()), "UTF-8"));
	}


	/** Settings given by a bare file name (in the working folder) */
	@Test
	public void settingsFileByBareName() throws Exception
	{
		// A bare name has no parent, since new File(name).getParentFile() is null. Constructing
		// AutoSaveProperties must cope with that and must not create the file.
		File bare = new File("absent_client_properties.xml");
		assertFalse(bare.exists());
		assertTrue(new AutoSaveProperties(bare).isEmpty());
		assertFalse(bare.exists());
	}
}
