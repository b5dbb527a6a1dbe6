/*
 * Tests that MFA projects and Idfix multi-point acquisitions run to their end and that misuse
 * fails, all through StandIns. It also drives an MFAMonitor directly by sending batch stop
 * messages on the notification broker, to check that a monitor started again still delivers stops
 * to a listener added after the restart.
 */
package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tester.service.executors.monitors.MFAMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MFA commands on the Maxview stand-in and the multi-point commands on the Idfix stand-in
 */
public class MFAExecutorsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mfaRunsToItsEnd() throws Exception {
		StandIns.assertSucceeds("<start_maxview/><start_prepare_mfa name=\"p\"/><add_processing_mfa name=\"fe\"/>"
				+ "<add_phase_mfa begin=\"0\" end=\"5\" preset_time_ms=\"100\"/><add_phase_mfa begin=\"5\" end=\"9\" preset_time_ms=\"200\"/>"
				+ "<stop_prepare_mfa/><start_mfa name=\"p\"/><waitfor_mfa duration_ms=\"300\"/><close_maxview/>", 9);
	}

	@Test
	public void multipointsRunToTheirEnd() throws Exception {
		String posFile = folder.newFile("points.pos").getPath();
		StandIns.assertSucceeds("<start_idfix/><start_idfix_multipoints name=\"m\" preset_time_ms=\"200\" pos_file_name=\"" + posFile
				+ "\"/><waitfor_idfix_multipoints duration_ms=\"2000\"/><close_idfix/>", 4);
	}

	@Test
	public void mfaMonitorStartedAgainTakesListeners() throws Exception {
		StandIns.start();
		MFAMonitor monitor = new MFAMonitor();
		monitor.start();
		sendBatchStop();
		// Polls up to 50 × 100 ms = 5 s for the monitor to stop running after the batch stop.
		for (int i = 0; i < 50 && monitor.IsRunning(); i++) {
			Thread.sleep(100);
		}
		assertFalse(monitor.IsRunning());
		// After the monitor has stopped, it is started again, and a listener added then must
		// receive the EXCEPTION value "end" of the next stop.
		monitor.start();
		List<String> stops = Collections.synchronizedList(new ArrayList<String>());
		monitor.addListener(stops::add);
		sendBatchStop();
		for (int i = 0; i < 50 && stops.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("end"), stops);
	}

	private static void sendBatchStop() throws Exception {
		Properties end = new Properties();
		end.setProperty("EXCEPTION", "end");
		MessageSender.sendMessage("MV_ACQ_BATCH", "STOP", end);
	}

	@Test
	public void addPhaseWithoutPrepareFails() throws Exception {
		StandIns.assertLastFails("<start_maxview/><add_phase_mfa begin=\"0\" end=\"5\"/>", "no MFA project being prepared");
	}

	@Test
	public void missingPositionFileFails() throws Exception {
		// none.pos is never created in the temporary folder.
		StandIns.assertLastFails("<start_idfix/><start_idfix_multipoints pos_file_name=\"" + folder.getRoot() + "/none.pos\"/>",
				"position file not found");
	}

	@Test
	public void waitforMfaWithoutStartFails() throws Exception {
		// waitfor_mfa is the only command, with no start_mfa before it.
		StandIns.assertLastFails("<waitfor_mfa/>", "start_mfa");
	}
}
