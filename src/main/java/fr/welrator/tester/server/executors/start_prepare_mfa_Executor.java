/*
 * Sends a request that prepares an MFA project, filling the request properties from nine optional
 * command parameters: project name and directory, position file name and directory, video input,
 * brightness, contrast, pixel average and dwell time in microseconds.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.start_prepare_mfa_Parameters;

import java.util.Properties;

/**
 * Starts the preparation of a Maxview MFA project
 */
public class start_prepare_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		start_prepare_mfa_Parameters parameters = new start_prepare_mfa_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		// Each put call receives the parameter's isSet flag along with its value, so how an unset
		// parameter is treated is decided inside put rather than here.
		put(properties, "NAME", parameters.isSetStrProjectName(), parameters.getStrProjectName());
		put(properties, "DIR_NAME", parameters.isSetStrProjectDir(), parameters.getStrProjectDir());
		put(properties, "POS_FILE_NAME", parameters.isSetStrPosFileName(), parameters.getStrPosFileName());
		put(properties, "POS_FILE_DIR", parameters.isSetStrPosFileDir(), parameters.getStrPosFileDir());
		put(properties, "VIDEO_INPUT", parameters.isSetNVideoInput(), parameters.getNVideoInput());
		put(properties, "BRIGHTNESS", parameters.isSetNBrightness(), parameters.getNBrightness());
		put(properties, "CONTRAST", parameters.isSetNContrast(), parameters.getNContrast());
		put(properties, "PIXEL_AVERAGE", parameters.isSetNPixelAverage(), parameters.getNPixelAverage());
		put(properties, "DWELL_TIME_US", parameters.isSetNDwellTime_us(), parameters.getNDwellTime_us());
		// Unlike start_mfa, this waits for the STOPPED state, and a null answer makes the command
		// fail; no monitor or information entry is kept.
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewStartPrepareMFADelay()) != null;
	}
}
