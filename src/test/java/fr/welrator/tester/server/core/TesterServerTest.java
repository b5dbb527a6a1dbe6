/*
 * Drives the Tester service over TCP with a PTester proxy. Settings are written once per class
 * with a port chosen then. Each test starts the Server singleton and binds a fresh proxy,
 * unbinding afterwards, and the server is stopped after the last test. RecordingNotif, published
 * on its own ServiceManager, receives the notifications, so a test can wait on its semaphore for a
 * scenario end and check the order of calls. The tests cover the scenario life cycle, stopping a
 * long command, a test that cannot run, and the error codes for unknown names.
 */
package fr.welrator.tester.server.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.comm.ServiceManager;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.generated.Tester;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_ScenarioStatus;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.generated.Tester_TestReport;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.sleep_Parameters;
import fr.welrator.tester_notif.generated.AbstractTesterNotifImpl;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the Tester service as ServiceMain does (settings in a temporary application directory, port
 * chosen here) and drives it over TCP through PTester.
 */
public class TesterServerTest {

	@ClassRule
	public static TemporaryFolder appDir = new TemporaryFolder();

	/**
	 * Chosen once in initSettings and shared by every test's bind address.
	 */
	private static int port;
	private PTester tester;

	/** A TesterNotif service that records what it receives. */
	static class RecordingNotif extends AbstractTesterNotifImpl {
		/**
		 * Written by incoming service calls and read by the test thread, so the list is
		 * synchronized.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final Semaphore scenarioEnds = new Semaphore(0);
		TesterNotif_BriefScenarioReport lastScenarioReport;

		public int onScenarioBegin(String id) { calls.add("onScenarioBegin"); return Commore.FBK_SUCCESS; }
		public int onTestBegin(String id, String testName) { calls.add("onTestBegin " + testName); return Commore.FBK_SUCCESS; }
		public int onTestEnd(String id, String testName, TesterNotif_BriefTestReport r) { calls.add("onTestEnd " + testName); return Commore.FBK_SUCCESS; }
		public int OnCommandBegin(String id, String t, String c, String p) { calls.add("OnCommandBegin"); return Commore.FBK_SUCCESS; }
		public int OnCommandEnd(String id, String t, String c, TesterNotif_BriefCommandReport r) { calls.add("OnCommandEnd"); return Commore.FBK_SUCCESS; }
		public int onScenarioEnd(String id, TesterNotif_BriefScenarioReport r) {
			calls.add("onScenarioEnd");
			lastScenarioReport = r;
			// Releases one permit per scenario end, so a test waits for each end with tryAcquire.
			scenarioEnds.release();
			return Commore.FBK_SUCCESS;
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void initSettings() throws Exception {
		File dir = appDir.getRoot();
		port = freePort();
		Properties settings = new Properties();
		settings.setProperty("serveur_service_port", Integer.toString(port));
		new File(dir, ".tester").mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, ".tester/server_core_properties.xml"))) {
			settings.storeToXML(out, "", "ASCII"); // the format AutoSaveProperties writes and can reload
		}
		// Both settings holders read from the same directory before any test starts the server.
		MaxviewServiceProperties.init(dir);
		ServerCoreProperties.init(dir);
	}

	@Before
	public void startAndBind() throws Exception {
		// Started before every test because a test may stop the service; the class-wide stop comes
		// after the last test.
		Server.getInstance().start();
		tester = new PTester();
		tester.bind("tester_service@TCPIP:localhost:" + port);
	}

	@After
	public void unbind() {
		tester.unbind();
	}

	@AfterClass
	public static void stopServer() {
		Server.getInstance().stop();
	}

	private static Tester_Scenario scenarioWithOneEmptyTest() {
		Tester_Test test = new Tester_Test();
		test.setTestName("test1");
		// An empty but set command list, unlike the unset one in
		// aTestThatCannotRunStillEndsItsScenario.
		test.setCommands(new ArrayList<Tuple>());
		Tester_Scenario scenario = new Tester_Scenario();
		scenario.setTests(new ArrayList<Tuple>(Arrays.asList(test.tuple())));
		return scenario;
	}

	@Test
	public void scenarioRunsIsReportedAndNotifiedThenServiceStops() throws Exception {
		RecordingNotif notif = new RecordingNotif();
		notif.setServiceName("test_notif");
		ServiceManager notifManager = new ServiceManager();
		int notifPort = freePort();
		notifManager.addListener(new TcpProtocolData("localhost", notifPort));
		notifManager.publish(notif);
		String notifAddress = "test_notif@TCPIP:localhost:" + notifPort;
		try {
			assertEquals(Tester.FBK_SUCCESS, tester.subscribeToNotification(notifAddress));

			Out<String> id = new Out<String>("scn");
			// The id passed in comes back unchanged.
			assertEquals(Tester.FBK_SUCCESS, tester.execScenario(scenarioWithOneEmptyTest(), id));
			assertEquals("scn", id.get());
			// Waits up to 10 seconds for the end notification before checking the calls; a test
			// without commands sends no command notifications.
			assertTrue(notif.scenarioEnds.tryAcquire(10, TimeUnit.SECONDS));
			assertEquals(Arrays.asList("onScenarioBegin", "onTestBegin test1", "onTestEnd test1", "onScenarioEnd"),
					notif.calls);
			// lastScenarioReport is written in onScenarioEnd before the permit is released, so the
			// acquire above makes it visible here.
			assertEquals(Integer.valueOf(1), notif.lastScenarioReport.getTestSucessfullCount());

			List<String> ids = new ArrayList<String>();
			tester.getScenarioList(ids);
			assertTrue(ids.contains("scn"));
			Out<Tester_ScenarioStatus> status = new Out<Tester_ScenarioStatus>();
			tester.getScenarioStatus("scn", status);
			// The scenario has ended, so its status reads STOPPED.
			assertEquals(Tester_ScenarioStatus.STOPPED, status.get());
			Tester_ScenarioReport report = new Tester_ScenarioReport();
			tester.getScenarioReport("scn", report);
			assertEquals("test1", new Tester_TestReport(report.getTestReport().get(0)).getTestName());

			// Relaunching reuses the stored scenario and brings another end notification.
			assertEquals(Tester.FBK_SUCCESS, tester.reLaunchScenario("scn"));
			assertTrue(notif.scenarioEnds.tryAcquire(10, TimeUnit.SECONDS));
			// Stopping an ended scenario, and stopping all scenarios when none runs, still answer
			// success.
			assertEquals(Tester.FBK_SUCCESS, tester.stopScenarioExecution("scn"));
			assertEquals(Tester.FBK_SUCCESS, tester.stopAllRunningScenarios());

			assertEquals(Tester.FBK_SUCCESS, tester.unsubscribeToNotification(notifAddress));
			assertEquals(Tester.FBK_SUCCESS, tester.execScenario(scenarioWithOneEmptyTest(), new Out<String>("scn2")));
			// After unsubscribing, no end notification for scn2 may arrive within a second.
			assertFalse(notif.scenarioEnds.tryAcquire(1, TimeUnit.SECONDS));

			assertEquals(Tester.FBK_SUCCESS, tester.deleteScenario("scn"));
			ids.clear();
			tester.getScenarioList(ids);
			assertFalse(ids.contains("scn"));
		}
		finally {
			notifManager.unpublish(notif);
		}

		// Stops the service through the proxy; afterwards nothing answers on the port, so a new
		// bind must throw.
		assertEquals(Tester.FBK_SUCCESS, tester.stopService());
		assertFalse(Server.getInstance().isRunning());
		try {
			new PTester().bind("tester_service@TCPIP:localhost:" + port);
			fail("service still answers after stopService");
		}
		catch (Exception expected) {
		}
	}

	@Test
	public void stopEndsTheRunningCommand() throws Exception {
		sleep_Parameters parameters = new sleep_Parameters();
		// 60 seconds is far longer than the 10-second wait below, so reaching STOPPED shows the
		// stop ended the running sleep.
		parameters.setNDuration_ms(60000L);
		Tester_Command sleep = new Tester_Command();
		sleep.setStrCommandId("sleep");
		sleep.setParameters(parameters);
		Tester_Scenario scenario = scenarioWithOneEmptyTest();
		new Tester_Test(scenario.getTests().get(0)).setCommands(new ArrayList<Tuple>(Arrays.asList(sleep.tuple())));
		assertEquals(Tester.FBK_SUCCESS, tester.execScenario(scenario, new Out<String>("long")));
		// Gives the scenario a second to enter the sleep command.
		Thread.sleep(1000);
		long stopAsked = System.currentTimeMillis();
		assertEquals(Tester.FBK_SUCCESS, tester.stopScenarioExecution("long"));
		Out<Tester_ScenarioStatus> status = new Out<Tester_ScenarioStatus>();
		do {
			Thread.sleep(100);
			tester.getScenarioStatus("long", status);
		} while (status.get() == Tester_ScenarioStatus.RUNNING && System.currentTimeMillis() - stopAsked < 10000);
		assertEquals(Tester_ScenarioStatus.STOPPED, status.get());
	}

	@Test
	public void aTestThatCannotRunStillEndsItsScenario() throws Exception {
		Tester_Test test = new Tester_Test();
		// No command list is set on this test.
		test.setTestName("no_command_list");
		Tester_Scenario scenario = new Tester_Scenario();
		scenario.setTests(new ArrayList<Tuple>(Arrays.asList(test.tuple())));
		assertEquals(Tester.FBK_SUCCESS, tester.execScenario(scenario, new Out<String>("broken")));
		long started = System.currentTimeMillis();
		Out<Tester_ScenarioStatus> status = new Out<Tester_ScenarioStatus>();
		do {
			Thread.sleep(100);
			tester.getScenarioStatus("broken", status);
		} while (status.get() != Tester_ScenarioStatus.STOPPED && System.currentTimeMillis() - started < 10000);
		assertEquals(Tester_ScenarioStatus.STOPPED, status.get());
		// The id "broken" is accepted again once that scenario has stopped.
		assertEquals(Tester.FBK_SUCCESS, tester.execScenario(scenarioWithOneEmptyTest(), new Out<String>("broken")));
	}

	@Test
	public void unknownScenarioOrReceiverAnswersItsErrorCode() throws Exception {
		// The two calls report an unknown scenario with two different constants.
		assertErrorCode(Tester.ERR_SCENARIO_DONT_EXIST, () -> tester.getScenarioReport("nope", new Tester_ScenarioReport()));
		assertErrorCode(Tester.ERR_SCENARIO_NOT_EXIST, () -> tester.reLaunchScenario("nope"));
		// Nothing listens on a free port, so subscribing to it must fail.
		assertErrorCode(Tester.ERR_SUBSCRIBTION_FAIL,
				() -> tester.subscribeToNotification("nobody@TCPIP:localhost:" + freePort()));
	}

	interface Call {
		/**
		 * Lets lambdas wrap proxy calls that throw checked exceptions.
		 */
		int run() throws Exception;
	}

	private static void assertErrorCode(int expected, Call call) throws Exception {
		try {
			// Errors reach the caller as a CommoreExecutionException carrying the code; the
			// AssertionError from fail is not caught here.
			call.run();
			fail("expected error " + expected);
		}
		catch (CommoreExecutionException e) {
			assertEquals(expected, e.getReturnCode());
		}
	}
}
