/*
 * Asks Maxview to take an image with the frame averaging, pixel averaging, pixel time and size the
 * script set. The returned IMAGE_ID is saved as an ImageIdResult for get_video_image. The answer
 * delay is the snap started delay plus the snap minimum delay, e.g. 2000 + 3000 gives 5000 ms.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.snap_Parameters;
import fr.welrator.tester.service.executors.result.ImageIdResult;

import java.util.Properties;

/**
 * Takes an image in Maxview and stores its identifier under the result id
 */
public class snap_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		snap_Parameters p = new snap_Parameters(m_command.getParameters().tuple());
		Properties props = new Properties();
		put(props, "FRAME_AVERAGE", p.isSetNFrame_average(), p.getNFrame_average());
		put(props, "PIXEL_AVERAGE", p.isSetNPixel_average(), p.getNPixel_average());
		put(props, "PIXEL_TIME_US", p.isSetNPixel_time_us(), p.getNPixel_time_us());
		put(props, "SIZEX", p.isSetNSizex(), p.getNSizex());
		put(props, "SIZEY", p.isSetNSizey(), p.getNSizey());
		Properties answer = request(props, "STOPPED",
				MaxviewServiceProperties.getMaxviewSnapStartedDelay() + MaxviewServiceProperties.getMaxviewSnapMinimumDelay());
		if (answer == null) {
			return false;
		}
		String imageId = answer.getProperty("IMAGE_ID");
		if (imageId == null) {
			return fail("No IMAGE_ID in the answer to SNAP");
		}
		String resultId = m_command.getStrResultId();
		// Storing is optional: with no result id, the image is taken but its id is dropped.
		if (resultId != null && !resultId.isEmpty()) {
			// parseInt throws NumberFormatException when IMAGE_ID is not a decimal integer, and
			// that exception escapes execute.
			m_testExecutor.storeResult(resultId, new ImageIdResult(Integer.parseInt(imageId)));
		}
		return true;
	}
}
