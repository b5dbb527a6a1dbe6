/*
 * Sends AUTO, BRIGHTNESS and CONTRAST to the Maxview API, each only when the script set it, so the
 * request may carry one setting alone. Success needs a STOPPED answer with no EXCEPTION within the
 * contrast-brightness delay.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.contrast_brightness_Parameters;

import java.util.Properties;

/**
 * Sets the contrast and brightness of Maxview
 */
public class contrast_brightness_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		contrast_brightness_Parameters p = new contrast_brightness_Parameters(m_command.getParameters().tuple());
		Properties props = new Properties();
		put(props, "AUTO", p.isSetBAutomatic(), p.getBAutomatic());
		put(props, "BRIGHTNESS", p.isSetNBrightness(), p.getNBrightness());
		put(props, "CONTRAST", p.isSetNContrast(), p.getNContrast());
		return request(props, "STOPPED", MaxviewServiceProperties.getMaxviewContrastBrigthnessDelay()) != null;
	}
}
