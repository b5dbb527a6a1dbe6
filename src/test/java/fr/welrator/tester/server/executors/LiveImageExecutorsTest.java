package fr.welrator.tester.server.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;

import java.util.List;

import org.junit.Test;

/**
 * Live, snap, video image, image checks and XL commands on the Maxview stand-in
 */
public class LiveImageExecutorsTest {

	private static void assertSucceeds(String commands, int count) throws Exception {
		List<Tester_ReportItem> items = StandIns.run("<start_maxview/>" + commands + "<close_maxview/>");
		assertEquals(count + 2, items.size());
		for (Tester_ReportItem item : items) {
			assertEquals(item.getStrCommandId() + ": " + item.getStrMsg(), Tester_CommandEndStatus.SUCCES, item.getEndStatus());
		}
	}

	/** Runs the commands and checks that the last one fails with the message */
	private static void assertLastFails(String commands, String message) throws Exception {
		List<Tester_ReportItem> items = StandIns.run(commands);
		Tester_ReportItem last = items.get(items.size() - 1);
		assertNotEquals(Tester_CommandEndStatus.SUCCES, last.getEndStatus());
		assertTrue(last.getStrMsg(), last.getStrMsg().contains(message));
	}

	private static String image(String name) {
		return "<snap resultId=\"" + name + "\"/><get_video_image imageId=\"" + name + "\" resultId=\"" + name + "\"/>";
	}

	@Test
	public void liveIsWaitedForAndStopped() throws Exception {
		assertSucceeds("<start_live frame_count=\"3\"/><waitfor_live duration_ms=\"5000\"/><start_live/><stop_live/>", 4);
	}

	@Test
	public void imagesAreChecked() throws Exception {
		assertSucceeds(image("grey") + "<check_image_is_uniforme image=\"grey\"/>"
				+ "<contrast_brightness brightness=\"0\"/>" + image("black") + "<check_image_is_black image=\"black\"/>"
				+ "<contrast_brightness brightness=\"255\"/>" + image("white") + "<check_image_is_white image=\"white\"/>"
				+ "<thresholding/>" + image("half") + "<check_image_is_uniforme image=\"half\" expectedResult=\"FAIL\"/>", 15);
	}

	@Test
	public void xlStartsAndStops() throws Exception {
		assertSucceeds("<start_xl sizex=\"32\" name=\"xl\"/><stop_xl/>", 2);
	}

	@Test
	public void stopLiveEndedBySnapFails() throws Exception {
		assertLastFails("<start_maxview/><start_live/><snap/><stop_live/>", "live not running");
	}

	@Test
	public void liveNotEndedInTimeFails() throws Exception {
		assertLastFails("<start_maxview/><start_live/><waitfor_live duration_ms=\"300\"/>", "Timeout: the live did not stop");
	}

	@Test
	public void blackCheckOfGreyImageFails() throws Exception {
		assertLastFails("<start_maxview/>" + image("grey") + "<check_image_is_black image=\"grey\"/>", "not black");
	}

	@Test
	public void videoImageOfUnknownVariableFails() throws Exception {
		assertLastFails("<get_video_image imageId=\"nothing\" resultId=\"v\"/>", "'nothing'");
	}
}
