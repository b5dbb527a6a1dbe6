/*
 * Starts a Maxview live with the size, frame averaging, frame count and pixel settings the script
 * set, and records a LiveInformation under LIVE for later commands. A LiveMonitor is started and
 * registered before the request, and removed again when Maxview refuses the request or crashes.
 * The request awaits STARTED within the snap started delay, though a STOPPED answer also ends the
 * wait.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.start_live_Parameters;
import fr.welrator.tester.service.executors.informations.LiveInformation;
import fr.welrator.tester.service.executors.monitors.LiveMonitor;

import java.util.Properties;

/**
 * Starts a live in Maxview and watches its end with a LiveMonitor
 */
public class start_live_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		start_live_Parameters p = new start_live_Parameters(m_command.getParameters().tuple());
		Properties props = new Properties();
		put(props, "SIZEX", p.isSetNSizex(), p.getNSizex());
		put(props, "SIZEY", p.isSetNSizey(), p.getNSizey());
		put(props, "FRAME_AVERAGE", p.isSetNFrame_average(), p.getNFrame_average());
		put(props, "FRAME_COUNT", p.isSetNFrame_count(), p.getNFrame_count());
		put(props, "PIXEL_AVERAGE", p.isSetNPixel_average(), p.getNPixel_average());
		put(props, "PIXEL_TIME_US", p.isSetNPixel_time_us(), p.getNPixel_time_us());
		LiveMonitor monitor = new LiveMonitor();
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		if (request(props, "STARTED", MaxviewServiceProperties.getMaxviewSnapStartedDelay()) == null) {
			monitor.stop();
			m_testExecutor.removeMonitor(monitor);
			return false;
		}
		m_testExecutor.putInformations("LIVE", new LiveInformation(monitor));
		return true;
	}
}
