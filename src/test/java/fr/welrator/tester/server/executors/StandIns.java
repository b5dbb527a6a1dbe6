package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.standin.CmrStandIn;
import fr.welrator.tester.client.translator.TranslatorFactory;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_TestReport;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.scenarioexecution.ScenarioExecutionManager;
import fr.welrator.tester.server.core.scenarioexecution.ScenarioListManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared fixture of the executor tests: the CMR stand-in with its ActiveMQ broker (once per JVM; the broker on
 * NOTIFS_BROKER_URL, which the build sets and the launched applications inherit, the CMR on a free port),
 * the service settings in a temporary folder, and a script run as the service runs a scenario. The applications are
 * the launchers of stubs/bin (system property xmas.dirExe to use others), run on target/classes and target/lib.
 */
public class StandIns {

	private static File dir;

	/** Starts the broker and the CMR stand-in, once per JVM */
	public static synchronized void start() throws Exception {
		// dir is set only once everything has started, so a start that throws is tried again on
		// the next call.
		if (dir != null) {
			return;
		}
		File settings = Files.createTempDirectory("standins").toFile();
		File config = new File(settings, "probe.properties");
		Files.write(config.toPath(), ("commandPort=" + freePort() + "\n").getBytes("UTF-8"));
		System.setProperty("xmas.config", config.getPath());
		MaxviewServiceProperties.init(settings);
		new CmrStandIn().start();
		dir = settings;
	}

	/**
	 * Runs the commands as one test, the way the service runs a scenario
	 * 
	 * @param commands the commands of the test, e.g. {@code <start_maxview/><close_maxview/>}
	 * @return the report items of the test
	 */
	public static List<Tester_ReportItem> run(String commands) throws Exception {
		start();
		// A new file name for every run, so each scenario added below has its own name.
		File script = File.createTempFile("test", ".tft", dir);
		// One test element, so all the commands form test 0.
		Files.write(script.toPath(), ("<test>" + commands + "</test>").getBytes("UTF-8"));
		Tester_Scenario scenario = TranslatorFactory.create(script.getPath()).interpret(script.getPath());
		ScenarioExecutionManager manager = new ScenarioListManager().addScenario(script.getName(), scenario);
		manager.createNewScenarioExecutorInstance().execute();
		List<Tester_ReportItem> items = new ArrayList<Tester_ReportItem>();
		// Only test 0 exists, the one test element of the script.
		for (Tuple item : new Tester_TestReport(manager.getScenarioReporting().getTestReport().get(0)).getReportItem()) {
			items.add(new Tester_ReportItem(item));
		}
		return items;
	}

	/** Runs the commands and checks that there are count of them and that each succeeded */
	public static void assertSucceeds(String commands, int count) throws Exception {
		List<Tester_ReportItem> items = run(commands);
		// The message names the command and gives its text.
		assertEquals(count, items.size());
		for (Tester_ReportItem item : items) {
			assertEquals(item.getStrCommandId() + ": " + item.getStrMsg(), Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		}
	}

	/** Runs the commands and checks that the last one failed with the message */
	public static void assertLastFails(String commands, String message) throws Exception {
		List<Tester_ReportItem> items = run(commands);
		// An empty report throws IndexOutOfBoundsException here rather than failing the assertion.
		Tester_ReportItem last = items.get(items.size() - 1);
		assertNotEquals(Tester_CommandEndStatus.SUCCES, last.getEndStatus());
		assertTrue(last.getStrMsg(), last.getStrMsg().contains(message));
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
