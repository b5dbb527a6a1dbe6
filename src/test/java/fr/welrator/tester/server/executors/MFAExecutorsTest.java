package fr.welrator.tester.server.executors;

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
	public void addPhaseWithoutPrepareFails() throws Exception {
		StandIns.assertLastFails("<start_maxview/><add_phase_mfa begin=\"0\" end=\"5\"/>", "no MFA project being prepared");
	}

	@Test
	public void missingPositionFileFails() throws Exception {
		StandIns.assertLastFails("<start_idfix/><start_idfix_multipoints pos_file_name=\"" + folder.getRoot() + "/none.pos\"/>",
				"position file not found");
	}

	@Test
	public void waitforMfaWithoutStartFails() throws Exception {
		StandIns.assertLastFails("<waitfor_mfa/>", "start_mfa");
	}
}
