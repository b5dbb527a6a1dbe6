/*
 * Asserts that an image stored earlier, under the variable named in the parameters, is dark
 * enough. It fetches the stored result and fails when it is missing or is not a video image. It
 * then compares the pixel average from ImageUtils with the configured limit.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.check_image_is_black_Parameters;
import fr.welrator.tester.server.core.tools.Result;
import fr.welrator.tester.service.executors.result.VideoImageResult;
import fr.welrator.tester.service.executors.tools.ImageUtils;

/**
 * Checks that the image average is at most the black image limit
 */
public class check_image_is_black_Executor extends AbstractCommandExecutor implements AssertionCommandExecutor {

	@Override
	protected boolean execute() {
		check_image_is_black_Parameters p = new check_image_is_black_Parameters(m_command.getParameters().tuple());
		Result image = m_testExecutor.getResult(p.getStrImageVarName());
		if (!(image instanceof VideoImageResult)) {
			return fail("No video image stored under '" + p.getStrImageVarName() + "': get_video_image first");
		}
		float average = ImageUtils.average(((VideoImageResult) image).getVideoImage());
		float limit = MaxviewServiceProperties.getMaxAverageForBlackImage();
		// The limit is inclusive: with a limit of 10.0, an average of 10.0 passes and 10.5 fails.
		// fail always returns false, so the || yields the result.
		return average <= limit || fail("Image not black: average " + average + " > " + limit);
	}
}
