package fr.welrator.tester.client;

import fr.welrator.tester.client.tools.AutoSaveProperties;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Gestionnaire des parametres du launcher
 */
public class ClientProperties
{

	/**
	 * Every accessor reads this field, so init must run before any of them; until then they throw
	 * NullPointerException.
	 */
	private static Properties m_properties;

	private static File m_propertiesFile;

	private static String m_propertiesFileName = "client_properties.xml";

	private static File m_appDirectory;

	// Parametres de connexion au service Tester
	private static final String DEFAULT_TESTER_SERVICE_NAME = "tester_service";

	/**
	 * Port layout: 37700 for the tester service. 37701 to 37703 are the launcher, stopper and
	 * reporter notification services. 37704 to 37706 are the launcher, stopper and reporter
	 * applications.
	 */
	private static final String DEFAULT_TESTER_SERVICE_PORT = "37700";

	private static final String DEFAULT_TESTER_SERVICE_MACHINE = "localhost";

	// Parametres de connexion aux services de notification
	private static final String DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_MACHINE = "localhost"; // loopback

	private static final String DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_PORT = "37701";

	private static final String DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_NAME = "tester_launcher_notification";

	private static final String DEFAULT_STOPPER_NOTIFICATION_SERVICE_NAME = "tester_stopper_notification";

	private static final String DEFAULT_STOPPER_NOTIFICATION_SERVICE_MACHINE = "localhost";

	private static final String DEFAULT_STOPPER_NOTIFICATION_SERVICE_PORT = "37702";

	private static final String DEFAULT_REPORTER_NOTIFICATION_SERVICE_NAME = "tester_reporter_notification";

	private static final String DEFAULT_REPORTER_NOTIFICATION_SERVICE_MACHINE = "localhost";

	private static final String DEFAULT_REPORTER_NOTIFICATION_SERVICE_PORT = "37703";

	// Parametres des applications
	private static final String DEFAULT_TESTLAUNCHER_APPLICATION_PORT = "37704";

	private static final String DEFAULT_STOPPER_APPLICATION_PORT = "37705";

	private static final String DEFAULT_REPORTER_APPLICATION_PORT = "37706";


	/**
	 * Initialisation
	 * @param appDirectory - Repertoire d'execution de l'application
	 */
	public static void init(File appDirectory)
	{
		m_appDirectory = appDirectory;

		File appSettingDirectory = new File(appDirectory, ".tester");

		// The result of mkdirs is not checked; an existing directory is fine.
		appSettingDirectory.mkdirs();

		m_propertiesFile = new File(appSettingDirectory, m_propertiesFileName);

		try {
			// The settings file is <appDirectory>/.tester/client_properties.xml.
			m_properties = new AutoSaveProperties(m_propertiesFile);
		} catch (IOException e) {
			// Fichier illisible : les valeurs par defaut servent, sans sauvegarde
			System.err.println("ERROR: " + m_propertiesFile + ": " + e.getMessage());
			m_properties = new Properties();
		}
	}


	/**
	 * Dernier dossier dans lequel un test a ete choisi
	 * @param lastChooseTestDirectory - Chemin absolu vers le dossier
	 */
	public static void setLastChooseTestDirectory(String lastChooseTestDirectory)
	{
		// Properties rejects a null value with NullPointerException.
		m_properties.setProperty("last_choose_test_directory", lastChooseTestDirectory);
	}


	/**
	 * Dernier dossier choisi dans la fenetre de choix de test
	 * @return Chemin absolu vers le dossier
	 */
	public static String getLastChooseTestDirectory()
	{
		// No default: null until setLastChooseTestDirectory has been called or the file holds the
		// key.
		return m_properties.getProperty("last_choose_test_directory");
	}


	/**
	 * Repertoire de l'application
	 * @return Chemin absolu vers le dossier
	 */
	public static String getApplicationDirectory()
	{
		// Uses the directory given to init, not its .tester subdirectory.
		return m_appDirectory.getAbsolutePath();
	}


	/**
	 * Renvoit le nom du service testeur
	 * @return Le nom du service
	 */
	public static String getTesterServiceName()
	{
		// Every getter here follows one rule: a missing key gets its default, which is written
		// back into m_properties so later reads find it set.
		String value = m_properties.getProperty("tester_service_name");
		if (value == null) {
			value = DEFAULT_TESTER_SERVICE_NAME;
			m_properties.setProperty("tester_service_name", value);
		}
		return value;
	}


	/**
	 * Renvoit le port du service testeur
	 * @return Le port du service
	 */
	public static int getTesterServicePort()
	{
		// Key tester_service_port, default 37700. A stored value that is not an integer makes
		// parseInt throw NumberFormatException, and the port range is not checked. The same holds
		// for every int getter below.
		String value = m_properties.getProperty("tester_service_port");
		if (value == null) {
			value = DEFAULT_TESTER_SERVICE_PORT;
			m_properties.setProperty("tester_service_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le nom de la machine sur laquelle le service testeur tourne
	 * @return Le nom de la machine
	 */
	public static String getTesterServiceMachine()
	{
		String value = m_properties.getProperty("tester_service_machine");
		if (value == null) {
			value = DEFAULT_TESTER_SERVICE_MACHINE;
			m_properties.setProperty("tester_service_machine", value);
		}
		return value;
	}


	/**
	 * Renvoit le nom de la machine du service de notification du reporter
	 * @return Le nom de la machine
	 */
	public static String getReporterNotificationMachine()
	{
		String value = m_properties.getProperty("reporter_notification_service_machine");
		if (value == null) {
			value = DEFAULT_REPORTER_NOTIFICATION_SERVICE_MACHINE;
			m_properties.setProperty("reporter_notification_service_machine", value);
		}
		return value;
	}


	/**
	 * Renvoit le nom du service de notification du reporter
	 * @return Le nom du service
	 */
	public static String getReporterNotificationName()
	{
		String value = m_properties.getProperty("reporter_notification_service_name");
		if (value == null) {
			value = DEFAULT_REPORTER_NOTIFICATION_SERVICE_NAME;
			m_properties.setProperty("reporter_notification_service_name", value);
		}
		return value;
	}


	/**
	 * Renvoit le port du service de notification du reporter
	 * @return Le port du service
	 */
	public static int getReporterNotificationPort()
	{
		// Key reporter_notification_service_port, default 37703.
		String value = m_properties.getProperty("reporter_notification_service_port");
		if (value == null) {
			value = DEFAULT_REPORTER_NOTIFICATION_SERVICE_PORT;
			m_properties.setProperty("reporter_notification_service_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le port de l'application reporter
	 * @return Le port de l'application
	 */
	public static int getReporterApplicationPort()
	{
		// Key reporter_application_port, default 37706.
		String value = m_properties.getProperty("reporter_application_port");
		if (value == null) {
			value = DEFAULT_REPORTER_APPLICATION_PORT;
			m_properties.setProperty("reporter_application_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le nom de la machine du service de notification du testLauncher
	 * @return Le nom de la machine
	 */
	public static String getTestLauncherNotificationMachine()
	{
		String value = m_properties.getProperty("testlauncher_notification_service_machine");
		if (value == null) {
			value = DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_MACHINE;
			m_properties.setProperty("testlauncher_notification_service_machine", value);
		}
		return value;
	}


	/**
	 * Renvoit le port du service de notification du testLauncher
	 * @return Le port du service
	 */
	public static int getTestLauncherNotificationPort()
	{
		// Key testlauncher_notification_service_port, default 37701.
		String value = m_properties.getProperty("testlauncher_notification_service_port");
		if (value == null) {
			value = DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_PORT;
			m_properties.setProperty("testlauncher_notification_service_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le nom du service de notification du testLauncher
	 * @return Le nom du service
	 */
	public static String getTestLauncherNotificationName()
	{
		String value = m_properties.getProperty("testlauncher_notification_service_name");
		if (value == null) {
			value = DEFAULT_TESTLAUNCHER_NOTIFICATION_SERVICE_NAME;
			m_properties.setProperty("testlauncher_notification_service_name", value);
		}
		return value;
	}


	/**
	 * Renvoit le port de l'application testLauncher
	 * @return Le port de l'application
	 */
	public static int getTestLauncherApplicationPort()
	{
		// Key testlauncher_application_port, default 37704.
		String value = m_properties.getProperty("testlauncher_application_port");
		if (value == null) {
			value = DEFAULT_TESTLAUNCHER_APPLICATION_PORT;
			m_properties.setProperty("testlauncher_application_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le nom du service de notification du stopper
	 * @return Le nom du service
	 */
	public static String getStopperNotificationName()
	{
		String value = m_properties.getProperty("stopper_notification_service_name");
		if (value == null) {
			value = DEFAULT_STOPPER_NOTIFICATION_SERVICE_NAME;
			m_properties.setProperty("stopper_notification_service_name", value);
		}
		return value;
	}


	/**
	 * Renvoit le nom de la machine du service de notification du stopper
	 * @return Le nom de la machine
	 */
	public static String getStopperNotificationMachine()
	{
		String value = m_properties.getProperty("stopper_notification_service_machine");
		if (value == null) {
			value = DEFAULT_STOPPER_NOTIFICATION_SERVICE_MACHINE;
			m_properties.setProperty("stopper_notification_service_machine", value);
		}
		return value;
	}


	/**
	 * Renvoit le port du service de notification du stopper
	 * @return Le port du service
	 */
	public static int getStopperNotificationPort()
	{
		// Key stopper_notification_service_port, default 37702.
		String value = m_properties.getProperty("stopper_notification_service_port");
		if (value == null) {
			value = DEFAULT_STOPPER_NOTIFICATION_SERVICE_PORT;
			m_properties.setProperty("stopper_notification_service_port", value);
		}
		return Integer.parseInt(value);
	}


	/**
	 * Renvoit le port de l'application stopper
	 * @return Le port de l'application
	 */
	public static int getStopperApplicationPort()
	{
		// Key stopper_application_port, default 37705.
		String value = m_properties.getProperty("stopper_application_port");
		if (value == null) {
			value = DEFAULT_STOPPER_APPLICATION_PORT;
			m_properties.setProperty("stopper_application_port", value);
		}
		return Integer.parseInt(value);
	}
}
