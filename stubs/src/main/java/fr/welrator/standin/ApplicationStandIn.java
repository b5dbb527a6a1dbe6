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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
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
	// live and XL running or not, the lives started, the image settings and the images snapped (id -> width, height,
	// grey level or -1 once thresholded)
	private boolean m_live;
	private int m_lives;
	private boolean m_xl;
	private int m_brightness = 128;
	private boolean m_thresholded;
	private final Map<Integer, int[]> m_images = new HashMap<Integer, int[]>();
	// the elements added: EDS and ROI (symbol -> symbol), WDS (spectrometer -> symbol)
	private final Map<String, String> m_edsElements = new HashMap<String, String>();
	private final Map<String, String> m_roiElements = new HashMap<String, String>();
	private final Map<String, String> m_wdsElements = new HashMap<String, String>();
	private static final Set<String> PERIODIC_TABLE = new HashSet<String>(Arrays.asList(("H He Li Be B C N O F Ne Na Mg "
			+ "Al Si P S Cl Ar K Ca Sc Ti V Cr Mn Fe Co Ni Cu Zn Ga Ge As Se Br Kr Rb Sr Y Zr Nb Mo Tc Ru Rh Pd Ag Cd In "
			+ "Sn Sb Te I Xe Cs Ba La Ce Pr Nd Pm Sm Eu Gd Tb Dy Ho Er Tm Yb Lu Hf Ta W Re Os Ir Pt Au Hg Tl Pb Bi Po At Rn "
			+ "Fr Ra Ac Th Pa U Np Pu Am Cm Bk Cf Es Fm Md No Lr Rf Db Sg Bh Hs Mt Ds Rg Cn Nh Fl Mc Lv Ts Og").split(" ")));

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
			case "START_LIVE": startLive(request); break;
			case "STOP_LIVE": stopLive(); break;
			case "SNAP": snap(request); break;
			case "GET_VIDEO_IMAGE": getVideoImage(request); break;
			case "CONTRAST_BRIGHTNESS": contrastBrightness(request); break;
			case "THRESHOLDING": m_thresholded = true; reply("STOPPED", id, ""); break;
			case "START_XL": reply(m_xl ? "STOPPED" : "STARTED", id, m_xl ? "XL already running" : ""); m_xl = true; break;
			case "STOP_XL": reply("STOPPED", id, m_xl ? "" : "XL not running"); m_xl = false; break;
			case "ADD_EDS_ELEMENT": addElement(id, m_edsElements, request); break;
			case "REMOVE_EDS_ELEMENT": removeElement(id, m_edsElements, request); break;
			case "ADD_ROI_ELEMENT": addElement(id, m_roiElements, request); break;
			case "REMOVE_ROI_ELEMENT": removeElement(id, m_roiElements, request); break;
			case "ADD_WDS_ELEMENT": addElement(id, m_wdsElements, request); break;
			case "REMOVE_WDS_ELEMENT": removeElement(id, m_wdsElements, request); break;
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

	/** Starts a live; with FRAME_COUNT it ends by itself after these frames (40 ms each) */
	private void startLive(Properties request) throws JMSException {
		reply(m_live ? "STOPPED" : "STARTED", "START_LIVE", m_live ? "live already running" : "");
		if (m_live) {
			return;
		}
		m_live = true;
		final int live = ++m_lives;
		final String frames = request.getProperty("FRAME_COUNT");
		if (frames != null) {
			new Thread(() -> {
				try {
					Thread.sleep(Long.parseLong(frames) * 40);
					synchronized (this) {
						if (m_live && m_lives == live) {
							stopLive();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

	private void stopLive() throws JMSException {
		reply("STOPPED", "STOP_LIVE", m_live ? "" : "live not running");
		m_live = false;
	}

	/** Takes an image of the current settings (ends the live) and answers its id */
	private void snap(Properties request) throws JMSException {
		int width = Integer.parseInt(request.getProperty("SIZEX", "64"));
		int height = Integer.parseInt(request.getProperty("SIZEY", "64"));
		if (width <= 0 || height <= 0) {
			reply("STOPPED", "SNAP", "invalid image size " + width + "x" + height);
			return;
		}
		reply("STARTED", "SNAP", "");
		m_live = false;
		int imageId = m_images.size() + 1;
		m_images.put(imageId, new int[] { width, height, m_thresholded ? -1 : m_brightness });
		reply("STOPPED", "SNAP", "", "IMAGE_ID", String.valueOf(imageId));
	}

	/** Writes the image as raw 8-bit grey pixels and answers the file's path and the image size */
	private void getVideoImage(Properties request) throws Exception {
		int[] image = m_images.get(Integer.valueOf(request.getProperty("IMAGE_ID", "0")));
		if (image == null) {
			reply("STOPPED", "GET_VIDEO_IMAGE", "unknown image id " + request.getProperty("IMAGE_ID"));
			return;
		}
		byte[] pixels = new byte[image[0] * image[1]];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (byte) (image[2] >= 0 ? image[2] : i < pixels.length / 2 ? 0 : 255);
		}
		File file = File.createTempFile("frame", ".raw");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(pixels);
		}
		reply("STOPPED", "GET_VIDEO_IMAGE", "", "WIDTH", String.valueOf(image[0]), "HEIGHT", String.valueOf(image[1]),
				"FILE_PATH", file.getPath());
	}

	/** Sets the brightness (and contrast) of the images, each within 0..255 */
	private void contrastBrightness(Properties request) throws JMSException {
		int brightness = Integer.parseInt(request.getProperty("BRIGHTNESS", String.valueOf(m_brightness)));
		int contrast = Integer.parseInt(request.getProperty("CONTRAST", "128"));
		boolean valid = brightness >= 0 && brightness <= 255 && contrast >= 0 && contrast <= 255;
		if (valid) {
			m_brightness = brightness;
		}
		reply("STOPPED", "CONTRAST_BRIGHTNESS", valid ? "" : "brightness and contrast must be within 0..255");
	}

	/** The key of an element in its list: its spectrometer (WDS) or its symbol */
	private static String elementKey(Properties request) {
		String spectro = request.getProperty("SPECTRO");
		return spectro != null ? "spectrometer " + spectro : request.getProperty("SYMBOL");
	}

	/** Adds the SYMBOL to the list, when it is in the periodic table and its key is free */
	private void addElement(String id, Map<String, String> list, Properties request) throws JMSException {
		String symbol = request.getProperty("SYMBOL");
		String key = elementKey(request);
		String exception = !PERIODIC_TABLE.contains(symbol) ? "unknown element symbol '" + symbol + "'"
				: list.containsKey(key) ? key + " already added (" + list.get(key) + ")" : "";
		if (exception.isEmpty()) {
			list.put(key, symbol);
		}
		reply("STOPPED", id, exception);
	}

	/** Removes an element added to the list */
	private void removeElement(String id, Map<String, String> list, Properties request) throws JMSException {
		String key = elementKey(request);
		reply("STOPPED", id, list.remove(key) != null ? "" : key + " was never added");
	}

	private void close() {
		System.exit(0);
	}
}
