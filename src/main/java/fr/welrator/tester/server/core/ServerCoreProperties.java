package fr.welrator.tester.server.core;

import fr.welrator.tester.server.core.tools.AutoSaveProperties;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * All state is static; init must run before the getters that check m_isInit, or they throw the
 * package IllegalStateException.
 */
public class ServerCoreProperties {
	// nom par défaut du service
	private static final String D_SERVICE_NAME = "tester_service";
	// port par défaut du service
	private static final String D_SERVICE_PORT = "37700";
	// machine par défaut du service
	private static final String D_SERVICE_MACHINE = "localhost";

	/**
	 * La source des valeurs
	 */
	private static Properties m_properties;

	/**
	 * Le fichier de properties
	 */
	private static String propertiesFileName = "server_core_properties.xml";

	/**
	 * Si les propriétés sont initialisé
	 */
	private static boolean m_isInit;

	/**
	 * le dossier principal de l'application
	 */
	private static File m_directory;

	/**
	 * Initialize les propriétés
	 * 
	 * @param appDirectory le dossier de l'application principal
	 * @throws IOException
	 */
	public static void init(File appDirectory) throws IOException {
		// Settings live in a hidden subfolder, so an app directory "work" gives
		// "work/.tester/server_core_properties.xml".
		File appSettingDirectory = new File(appDirectory, ".tester");
		// CReation éventuelle du dossier
		appSettingDirectory.mkdirs();
		File propertiesFile = new File(appSettingDirectory, propertiesFileName);
		m_properties = new AutoSaveProperties(propertiesFile);
		m_directory = appDirectory;
		m_isInit = true;
	}

	/**
	 * Le nom du service qui execute les scénarios
	 * 
	 * @return
	 */
	public static String getServiceName() {

		if (!m_isInit) {
			throw new fr.welrator.tester.server.core.exceptions.IllegalStateException("Properties not initialized");
		}
		String value;
		if ((value = m_properties.getProperty("serveur_service_name")) != null)
			return value;
		value = D_SERVICE_NAME;
		// A missing key gets the default stored back, so later reads find it in the properties.
		m_properties.setProperty("serveur_service_name", value);
		return value;
	}

	/**
	 * Le port qui publie le service
	 * 
	 * @return
	 */
	public static String getServicePort() {
		if (!m_isInit) {
			throw new fr.welrator.tester.server.core.exceptions.IllegalStateException("Properties not initialized");
		}

		String value;
		if ((value = m_properties.getProperty("serveur_service_port")) != null)
			return value;
		value = D_SERVICE_PORT;
		// The port stays a string and is passed as is to TcpProtocolData.fromString in
		// Server.start.
		m_properties.setProperty("serveur_service_port", value);
		return value;
	}

	/**
	 * La machine qui publie le service.
	 * 
	 * @return
	 */
	public static String getServiceMachine() {

		String value;
		if ((value = m_properties.getProperty("serveur_service_machine")) != null)
			return value;
		value = D_SERVICE_MACHINE;
		m_properties.setProperty("serveur_service_machine", value);
		return value;
	}

	/**
	 * Get the application directory
	 * 
	 * @return null si les propriétés ne sont pas initialisées
	 */
	public static String getApplicationDirectory() {
		// Null before init; the Server constructor relies on this to refuse to build.
		return m_directory == null ? null : m_directory.getAbsolutePath();
	}
}
