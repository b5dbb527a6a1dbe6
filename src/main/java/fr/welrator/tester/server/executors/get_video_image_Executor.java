/*
 * Turns an image id saved by snap into stored pixels. It reads the ImageIdResult under the given
 * variable and asks Maxview for that image by IMAGE_ID. It then reads the raw bytes of the file
 * named by FILE_PATH in the answer and sizes a VideoImage from WIDTH and HEIGHT. The image is
 * stored as a VideoImageResult under the command's result id, where check_image_is_black can read
 * it.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.get_video_image_Parameters;
import fr.welrator.tester.server.core.tools.Result;
import fr.welrator.tester.service.executors.result.ImageIdResult;
import fr.welrator.tester.service.executors.result.VideoImageResult;
import fr.welrator.tester.service.executors.tools.VideoImage;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Gets the video frame of an image taken by snap and stores it under the result id
 */
public class get_video_image_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		get_video_image_Parameters p = new get_video_image_Parameters(m_command.getParameters().tuple());
		Result imageId = m_testExecutor.getResult(p.getStrImageIdVarName());
		if (!(imageId instanceof ImageIdResult)) {
			return fail("No image id stored under '" + p.getStrImageIdVarName() + "': snap with this resultId first");
		}
		Properties props = new Properties();
		props.setProperty("IMAGE_ID", String.valueOf(((ImageIdResult) imageId).getImageId()));
		Properties answer = request(props, "STOPPED", MaxviewServiceProperties.getMaxviewPixelNotifDelay());
		// Null means Maxview refused the request or crashed; on a refusal its EXCEPTION text is
		// already the report's message.
		if (answer == null) {
			return false;
		}
		byte[] pixels = Files.readAllBytes(Paths.get(answer.getProperty("FILE_PATH")));
		VideoImage image = new VideoImage();
		image.setDimension(Integer.parseInt(answer.getProperty("WIDTH")), Integer.parseInt(answer.getProperty("HEIGHT")));
		// The file's bytes go in as one block starting at offset 0.
		image.appendPixels(0, pixels);
		m_testExecutor.storeResult(m_command.getStrResultId(), new VideoImageResult(image));
		return true;
	}
}
