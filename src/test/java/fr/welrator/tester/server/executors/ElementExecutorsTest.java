package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;

import java.util.List;

import org.junit.Test;

/**
 * The EDS, ROI and WDS element commands on the Maxview stand-in
 */
public class ElementExecutorsTest {

	/** Checks that the last command, run after start_maxview, failed with the message */
	private static void assertFail(String commands, String msg) throws Exception {
		List<Tester_ReportItem> items = StandIns.run("<start_maxview/>" + commands);
		Tester_ReportItem item = items.get(items.size() - 1);
		assertNotEquals(Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		assertTrue(item.getStrMsg(), item.getStrMsg().contains(msg));
	}

	@Test
	public void elementsAreAddedAndRemoved() throws Exception {
		List<Tester_ReportItem> items = StandIns.run("<start_maxview/><add_eds_element symbol=\"Fe\"/>"
				+ "<add_eds_element symbol=\"Cu\"/><add_roi_element symbol=\"Fe\"/><add_wds_element symbol=\"Si\" spectro=\"2\"/>"
				+ "<remove_eds_element symbol=\"Fe\"/><remove_eds_element symbol=\"Cu\"/><remove_roi_element symbol=\"Fe\"/>"
				+ "<remove_wds_element spectro=\"2\"/><close_maxview/>");
		assertEquals(10, items.size());
		for (Tester_ReportItem item : items) {
			assertEquals(item.getStrCommandId() + ": " + item.getStrMsg(), Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		}
	}

	@Test
	public void unknownSymbolFails() throws Exception {
		assertFail("<add_eds_element symbol=\"Xx\"/>", "unknown element symbol 'Xx'");
	}

	@Test
	public void removingAnElementNeverAddedFails() throws Exception {
		assertFail("<add_roi_element symbol=\"Fe\"/><remove_eds_element symbol=\"Fe\"/>", "Fe was never added");
	}
}
