// Stand-in for the Maxview and Idfix imaging applications (the host programs driving the device), run by the
// launchers stubs/bin/Maxview.exe and stubs/bin/Idfix.exe: receives the requests sent to it (DST_APP MAXVIEW or
// MAXVIEW_API; IDFIX) through the notifs library, keeps the state they set and answers from that state with
// COMPONENT = its API name (MAXVIEW_API; Idfix: ACQ_MULTI_POINTS), ID = STARTED/STOPPED, COMMANDID = the request ID,
// EXCEPTION = "" or the reason. STATUS is answered by the application itself (COMPONENT MAXVIEW or IDFIX).
package fr.welrator.standin;

import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.producer.MessageSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.jms.JMSException;

public class ApplicationStandIn {

	// state set by the requests
	private final String m_application;
	private final String m_api;
	// the MFA project: its name, processings and the preset times of its phases (null before any prepare)
	private String m_mfaName;
	private List<String> m_mfaProcessings;
	private List<Long> m_mfaPhases;
	private boolean m_mfaPreparing;

	public static void main(String[] args) throws Exception {
		ApplicationStandIn standIn = new ApplicationStandIn(args[0]);
		String[] names = "MAXVIEW".equals(args[0]) ? new String[] { "MAXVIEW", "MAXVIEW_API" } : new String[] { "IDFIX" };
		for (String name : names) {
			ConsumerManager.addListener("DST_APP=" + name, standIn::onMessage);
		}
		// tells the tester it is up: a STATUS request sent before it listened is lost
		standIn.status();
		System.out.println(args[0] + " stand-in: listening on " + MessageSender.getBrokerUrl());
		// CLOSE ends the program
		new CountDownLatch(1).await();
	}

	public ApplicationStandIn(String application) {
		m_application = application;
		m_api = "MAXVIEW".equals(application) ? "MAXVIEW_API" : "ACQ_MULTI_POINTS";
	}

	private synchronized void onMessage(MessageData message) {
		Properties request = message.properties;
		String id = request.getProperty("ID");
		try {
			switch (id) {
			case "STATUS": status(); break;
			case "SAVE_IMAGE_FILE": save(request, "SAVE_IMAGE"); break;
			case "SAVE_DISPLAY_IMAGE": save(request, "SAVE_DISPLAY"); break;
			case "SAVE_LIVE_PROJECT": save(request, "SAVE_LIVE_PROJECT"); break;
			case "START_PREPARE_MFA": startPrepareMfa(request); break;
			case "ADD_PROCESSING_MFA": addProcessingMfa(request); break;
			case "ADD_PHASE_MFA": addPhaseMfa(request); break;
			case "STOP_PREPARE_MFA": stopPrepareMfa(); break;
			case "START_MFA": startMfa(request); break;
			case "START_IDFIX_MULTIPOINTS": startIdfixMultipoints(request); break;
			case "CLOSE": close(); break;
			default: reply("STOPPED", id, "unknown request " + id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an answer from the API
	 * 
	 * @param more names and values of further properties
	 */
	private void reply(String id, String commandId, String exception, String... more) throws JMSException {
		Properties answer = new Properties();
		answer.setProperty("COMMANDID", commandId);
		answer.setProperty("EXCEPTION", exception);
		for (int i = 0; i < more.length; i += 2) {
			answer.setProperty(more[i], more[i + 1]);
		}
		MessageSender.sendMessage(m_api, id, answer);
	}

	private void status() throws JMSException {
		Properties answer = new Properties();
		answer.setProperty("COMMANDID", "STATUS");
		MessageSender.sendMessage(m_application, "STATUS", answer);
	}

	/** Writes the request into FILE_NAME in DIR_NAME and answers the file's path */
	private void save(Properties request, String commandId) throws Exception {
		File file = new File(request.getProperty("DIR_NAME"), request.getProperty("FILE_NAME")).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			request.store(out, m_application + " " + request.getProperty("ID"));
		}
		reply("STOPPED", commandId, "", "FILE_PATH", file.getPath());
	}

	/** Starts preparing a new MFA project */
	private void startPrepareMfa(Properties request) throws JMSException {
		m_mfaName = request.getProperty("NAME", "");
		m_mfaProcessings = new ArrayList<String>();
		m_mfaPhases = new ArrayList<Long>();
		m_mfaPreparing = true;
		reply("STOPPED", "START_PREPARE_MFA", "");
	}

	private void addProcessingMfa(Properties request) throws JMSException {
		if (m_mfaPreparing) {
			m_mfaProcessings.add(request.getProperty("NAME", ""));
		}
		reply("STOPPED", "ADD_PROCESSING_MFA", m_mfaPreparing ? "" : "no MFA project being prepared");
	}

	private void addPhaseMfa(Properties request) throws JMSException {
		long begin = Long.parseLong(request.getProperty("BEGIN", "0"));
		long end = Long.parseLong(request.getProperty("END", String.valueOf(begin)));
		String exception = !m_mfaPreparing ? "no MFA project being prepared"
				: begin > end ? "phase begin " + begin + " after its end " + end : "";
		if (exception.isEmpty()) {
			m_mfaPhases.add(Long.parseLong(request.getProperty("PRESET_TIME_MS", "0")));
		}
		reply("STOPPED", "ADD_PHASE_MFA", exception);
	}

	private void stopPrepareMfa() throws JMSException {
		reply("STOPPED", "STOP_PREPARE_MFA", m_mfaPreparing ? "" : "no MFA project being prepared");
		m_mfaPreparing = false;
	}

	/** Runs the prepared MFA project for the sum of its phases' preset times */
	private void startMfa(Properties request) throws JMSException {
		String name = request.getProperty("NAME", m_mfaName);
		String exception = m_mfaPhases == null || m_mfaPreparing ? "no MFA project prepared"
				: !name.equals(m_mfaName) ? "unknown MFA project " + name : "";
		reply(exception.isEmpty() ? "STARTED" : "STOPPED", "START_MFA", exception);
		if (exception.isEmpty()) {
			long duration = 0;
			for (long presetTime : m_mfaPhases) {
				duration += presetTime;
			}
			sendLater(duration, "MV_ACQ_BATCH", "STOP", "START_MFA");
		}
	}

	/** Runs a multi-point acquisition for its preset time */
	private void startIdfixMultipoints(Properties request) throws JMSException {
		String posFile = request.getProperty("POS_FILE_NAME");
		String exception = posFile != null && !new File(posFile).isFile() ? "position file not found: " + posFile : "";
		reply(exception.isEmpty() ? "STARTED" : "STOPPED", "START_IDFIX_MULTIPOINTS", exception);
		if (exception.isEmpty()) {
			sendLater(Long.parseLong(request.getProperty("PRESET_TIME_MS", "0")), m_api, "STOPPED", "START_IDFIX_MULTIPOINTS");
		}
	}

	/** Sends the end of an acquisition after its duration */
	private void sendLater(final long delay, final String component, final String id, final String commandId) {
		new Thread(() -> {
			try {
				Thread.sleep(delay);
				Properties end = new Properties();
				end.setProperty("COMMANDID", commandId);
				end.setProperty("EXCEPTION", "");
				MessageSender.sendMessage(component, id, end);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void close() {
		System.exit(0);
	}
}
