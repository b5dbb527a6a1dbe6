package fr.welrator.tester.server.executors;

import org.junit.Test;

/**
 * The EDS, ROI and WDS element commands on the Maxview stand-in
 */
public class ElementExecutorsTest {

	@Test
	public void elementsAreAddedAndRemoved() throws Exception {
		// Ten items: start, four adds, four removes and close. Fe can be in both the EDS and ROI
		// lists because each list is separate, and the WDS remove needs only the spectrometer.
		StandIns.assertSucceeds("<start_maxview/><add_eds_element symbol=\"Fe\"/>"
				+ "<add_eds_element symbol=\"Cu\"/><add_roi_element symbol=\"Fe\"/><add_wds_element symbol=\"Si\" spectro=\"2\"/>"
				+ "<remove_eds_element symbol=\"Fe\"/><remove_eds_element symbol=\"Cu\"/><remove_roi_element symbol=\"Fe\"/>"
				+ "<remove_wds_element spectro=\"2\"/><close_maxview/>", 10);
	}

	@Test
	public void unknownSymbolFails() throws Exception {
		StandIns.assertLastFails("<start_maxview/><add_eds_element symbol=\"Xx\"/>", "unknown element symbol 'Xx'");
	}

	@Test
	public void removingAnElementNeverAddedFails() throws Exception {
		// Fe was added to the ROI list only, so removing it from the EDS list fails.
		StandIns.assertLastFails("<start_maxview/><add_roi_element symbol=\"Fe\"/><remove_eds_element symbol=\"Fe\"/>", "Fe was never added");
	}
}
