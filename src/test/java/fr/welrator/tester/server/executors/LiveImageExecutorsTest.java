/*
 * Each success case is wrapped in a Maxview start and close, and every report item must succeed.
 * The failure cases check only the message of the last command.
 */
package fr.welrator.tester.server.executors;

import org.junit.Test;

/**
 * Live, snap, video image, image checks and XL commands on the Maxview stand-in
 */
public class LiveImageExecutorsTest {

	private static void assertSucceeds(String commands, int count) throws Exception {
		// Adding 2 counts the added start and close commands.
		StandIns.assertSucceeds("<start_maxview/>" + commands + "<close_maxview/>", count + 2);
	}

	private static String image(String name) {
		// Each image takes two commands: snap stores a result under the name, and get_video_image
		// reads that id back into the same name, so the checks can refer to the image by name.
		return "<snap resultId=\"" + name + "\"/><get_video_image imageId=\"" + name + "\" resultId=\"" + name + "\"/>";
	}

	@Test
	public void liveIsWaitedForAndStopped() throws Exception {
		assertSucceeds("<start_live frame_count=\"3\"/><waitfor_live duration_ms=\"5000\"/><start_live/>"
				+ "<start_live expectedResult=\"FAIL\"/><stop_live/>", 5);
	}

	@Test
	public void imagesAreChecked() throws Exception {
		// The default brightness of 128 gives a uniform grey image, and brightness 0 and 255 give
		// black and white. After thresholding, half the pixels are 0 and half are 255, so the
		// uniform check must fail. Count: 8 image commands + 4 checks + 2 brightness + 1
		// thresholding = 15.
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
		StandIns.assertLastFails("<start_maxview/><start_live/><snap/><stop_live/>", "live not running");
	}

	@Test
	public void liveNotEndedInTimeFails() throws Exception {
		// Without a frame count the live never ends by itself, so the 300 ms wait runs out.
		StandIns.assertLastFails("<start_maxview/><start_live/><waitfor_live duration_ms=\"300\"/>", "Timeout: the live did not stop");
	}

	@Test
	public void blackCheckOfGreyImageFails() throws Exception {
		StandIns.assertLastFails("<start_maxview/>" + image("grey") + "<check_image_is_black image=\"grey\"/>", "not black");
	}

	@Test
	public void videoImageOfUnknownVariableFails() throws Exception {
		StandIns.assertLastFails("<get_video_image imageId=\"nothing\" resultId=\"v\"/>", "'nothing'");
	}
}
