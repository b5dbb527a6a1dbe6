package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MFA commands on the Maxview stand-in and the multi-point commands on the Idfix stand-in
 */
public class MFAExecutorsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void assertSucceed(String commands, int count) throws Exception {
		List<Tester_ReportItem> items = StandIns.run(commands);
		assertEquals(count, items.size());
		for (Tester_ReportItem item : items) {
			assertEquals(item.getStrCommandId() + ": " + item.getStrMsg(), Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		}
	}

	/** Checks that the last command of the test failed with the message */
	private static void assertFail(String commands, String msg) throws Exception {
		List<Tester_ReportItem> items = StandIns.run(commands);
		Tester_ReportItem item = items.get(items.size() - 1);
		assertNotEquals(Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		assertTrue(item.getStrMsg(), item.getStrMsg().contains(msg));
	}

	@Test
	public void mfaRunsToItsEnd() throws Exception {
		assertSucceed("<start_maxview/><start_prepare_mfa name=\"p\"/><add_processing_mfa name=\"fe\"/>"
				+ "<add_phase_mfa begin=\"0\" end=\"5\" preset_time_ms=\"100\"/><add_phase_mfa begin=\"5\" end=\"9\" preset_time_ms=\"200\"/>"
				+ "<stop_prepare_mfa/><start_mfa name=\"p\"/><waitfor_mfa duration_ms=\"300\"/><close_maxview/>", 9);
	}

	@Test
	public void multipointsRunToTheirEnd() throws Exception {
		String posFile = folder.newFile("points.pos").getPath();
		assertSucceed("<start_idfix/><start_idfix_multipoints name=\"m\" preset_time_ms=\"200\" pos_file_name=\"" + posFile
				+ "\"/><waitfor_idfix_multipoints duration_ms=\"2000\"/><close_idfix/>", 4);
	}

	@Test
	public void addPhaseWithoutPrepareFails() throws Exception {
		assertFail("<start_maxview/><add_phase_mfa begin=\"0\" end=\"5\"/>", "no MFA project being prepared");
	}

	@Test
	public void missingPositionFileFails() throws Exception {
		assertFail("<start_idfix/><start_idfix_multipoints pos_file_name=\"" + folder.getRoot() + "/none.pos\"/>",
				"position file not found");
	}

	@Test
	public void waitforMfaWithoutStartFails() throws Exception {
		assertFail("<waitfor_mfa/>", "start_mfa");
	}
}
