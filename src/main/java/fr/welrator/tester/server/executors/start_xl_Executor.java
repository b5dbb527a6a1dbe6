/*
 * Sends a request starting an XL acquisition, with optional X and Y sizes, the Ev_ch value, preset
 * time in milliseconds, channel count and name taken from the command.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.start_xl_Parameters;

import java.util.Properties;

/**
 * Starts an XL acquisition in Maxview
 */
public class start_xl_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		start_xl_Parameters p = new start_xl_Parameters(m_command.getParameters().tuple());
		Properties props = new Properties();
		put(props, "SIZEX", p.isSetNSizeX(), p.getNSizeX());
		put(props, "SIZEY", p.isSetNSizeY(), p.getNSizeY());
		put(props, "EVCH", p.isSetNEv_ch(), p.getNEv_ch());
		put(props, "PRESET_TIME_MS", p.isSetNPreset_time_ms(), p.getNPreset_time_ms());
		put(props, "CHANNEL_NUMBER", p.isSetNNb_channel(), p.getNNb_channel());
		put(props, "NAME", p.isSetStrName(), p.getStrName());
		// Success needs only an answer for STARTED within the configured XL started delay; nothing
		// is recorded, and stop_xl needs no state from here.
		return request(props, "STARTED", MaxviewServiceProperties.getMaxviewXLStartedDelay()) != null;
	}
}
