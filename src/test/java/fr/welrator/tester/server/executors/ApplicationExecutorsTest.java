package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * start_maxview, close_maxview, start_idfix, close_idfix on the application stand-ins
 */
public class ApplicationExecutorsTest {

	@Rule
	public TemporaryFolder emptyDir = new TemporaryFolder();

	/** The processes this JVM started that still run (other tests may leave applications running) */
	private static Set<ProcessHandle> children() {
		// Takes a snapshot of the direct children only, as a set, so that two snapshots can be
		// compared for equality.
		return ProcessHandle.current().children().collect(Collectors.toSet());
	}

	private static void startSleepClose(String application) throws Exception {
		Set<ProcessHandle> before = children();
		// The 100 ms sleep sits between start and close, so three report items are expected, one
		// per command.
		List<Tester_ReportItem> items = StandIns.run("<start_" + application + "/><sleep duration_ms=\"100\"/><close_"
				+ application + "/>");
		assertEquals(3, items.size());
		for (Tester_ReportItem item : items) {
			assertEquals(item.getStrMsg(), Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		}
		// An equal set means the started application has ended by the time the run returns.
		assertEquals("stand-in processes left", before, children());
	}

	@Test
	public void maxviewStartsAndCloses() throws Exception {
		startSleepClose("maxview");
	}

	@Test
	public void idfixStartsAndCloses() throws Exception {
		startSleepClose("idfix");
	}

	@Test
	public void closeWithoutStartFails() throws Exception {
		StandIns.assertLastFails("<close_maxview/>", "no start_maxview");
	}

	@Test
	public void failedTestClosesTheApplications() throws Exception {
		Set<ProcessHandle> before = children();
		// close_idfix has no matching start_idfix, so it fails, but the Maxview started by the
		// first command must still be gone after the run.
		List<Tester_ReportItem> items = StandIns.run("<start_maxview/><close_idfix/>");
		assertEquals(Tester_CommandEndStatus.SUCCES, items.get(0).getEndStatus());
		assertNotEquals(Tester_CommandEndStatus.SUCCES, items.get(1).getEndStatus());
		assertEquals("stand-in processes left", before, children());
	}

	@Test
	public void startWithoutLauncherFails() throws Exception {
		// Runs the once-per-JVM setup before the property is swapped, so that setup does not run
		// while xmas.dirExe points at the empty folder.
		StandIns.start();
		String dirExe = System.getProperty("xmas.dirExe");
		// With an empty launcher folder, Maxview.exe cannot be found. The finally block restores
		// the previous value, or clears the property, so later tests in the same JVM see the
		// original setting.
		System.setProperty("xmas.dirExe", emptyDir.getRoot().getPath());
		try {
			StandIns.assertLastFails("<start_maxview/>", "Maxview.exe");
		} finally {
			if (dirExe == null) {
				System.clearProperty("xmas.dirExe");
			} else {
				System.setProperty("xmas.dirExe", dirExe);
			}
		}
	}
}
