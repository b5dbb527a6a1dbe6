package fr.welrator.tester.main;

import fr.welrator.tester.server.core.exceptions.IllegalStateException;
import fr.welrator.tester.server.core.tools.AutoSaveProperties;

import java.io.File;
import java.io.IOException;

/**
 * Class permettant de définir les paramètres nécessaires à l'application, ces dernières sont situées dans le
 * fichier server_maxview_properties.xml.
 * Si le fichier n'existe pas ce dernier est automatiquement génèré grâce aux méthodes de la classe avec des
 * paramètres par défaut
 */
public class MaxviewServiceProperties
{
	/**
	 * Each default below is used only when its key is missing from the properties file. Each
	 * getter then writes the default back under that key, so the file comes to list every setting
	 * that has been read.
	 */
	private static final	String		D_COMPONENT						= "TESTER_COMMANDS";
	private static final	String		D_MAXVIEW_APP					= "MAXVIEW";
	private static final	String		D_MAXVIEW_API					= "MAXVIEW_API";
	/**
	 * getApplicationPort reads this back with Integer.parseInt, and no port range check is applied
	 * to a value taken from the file.
	 */
	private static final	int			D_APPLICATION_PORT				= 37707;

	/**
	 * These image thresholds are floats. They are written back as defaultValue + "", so 10.f is
	 * stored as "10.0", which Float.parseFloat reads back unchanged.
	 */
	private static final	float		D_MIN_DISTRIBUTION_FOR_UNIFORME_IMAGE	= 10.f;
	private static final	float		D_MAX_AVERAGE_FOR_BLACK_IMAGE			= 20.f;
	private static final	float		D_MIN_AVERAGE_FOR_WHITE_IMAGE			= 230.f;
	
	/**
	 * All delays in this block are in milliseconds: 30000 is 30 s, 90000 is 1.5 min and 240000 is
	 * 4 min.
	 */
	private static final	int			D_MAXVIEW_MONITORING_PERIOD		= 30000;
	private static final	int			D_STATUS_END_DELAY				= 30000;
	private static final	int			D_MAXVIEW_OPENING_DELAY			= 30000;//en milli
	private static final	int			D_MAXVIEW_CLOSING_DELAY			= 30000;//en milli
	private static final	int			D_SNAP_STARTED_DELAY			= 30000;//en milli
	private static final	int			D_LIVE_CLOSING_DELAY			= 90000;//en milli
	private static final	int			D_ELEMENT_ADDING_DELAY			= 30000;//en milli
	private static final	int			D_REMOVE_ELEMENT_DELAY			= 30000;//en milli
	private static final	int			D_PROCESSING_DELAY				= 30000;//en milli
	private static final	int			D_MAXVIEW_CLOSE_ADDITIONNAL_TIME	= 20000;//en milli
	private static final	int			D_SAVE_DELAY					= 90000;//en milli
	private static final	int			D_MAXVIEW_SNAP_MINIMUM_DELAY	= 20000;//en milli
	private static final	int			D_MAXVIEW_XL_STARTED_DELAY		= 240000;//en milli
	private static final	int			D_MAXVIEW_XL_STOPPED_DELAY		= 240000;//en milli
	private static final	int			D_IDFIX_OPENING_DELAY			= 15000;//en milli
	private static final	int			D_IDFIX_CLOSING_DELAY			= 15000;//en milli

	/**
	 * This is a long and is read back with Long.parseLong, like the other long settings.
	 */
	private static final	long	D_ACTIVE_MQ_DEFAULT_TIME_TO_LIVE	= 30000;//en milli
	// cette notification indique qu'un pixel est problématique
	private static final	long	D_MAXVIEW_PIXEL_NOTIF_DELAY			= 10000;
	
	/**
	 * Like the pixel notification delay, this has no unit marker, and its getter does not state
	 * one either.
	 */
	private static final	long				D_IDFIX_MULTIPOINTS_START_DELAY		= 10000;
	/* delta que l'on ajoute au temps estimé d'une prise pour forcer les snap manager à
	 * attendre qu'on lui demande de vérifier le status d'une prise
	 * en milli
	 */
	private static final	long				D_SNAP_DELTA_TIME						= 10000;//en milli
	// D_SNAP_TIME_ESTIMATION_MARGE correspond au % d'erreur possible sur l'estimation du temps de prise
	private static final	long				D_SNAP_TIME_ESTIMATION_MARGE			= 150;

	//MFA
	
	private static final	int			D_CONTRAST_BRIGTHNESS_DELAY				= 20000;//en milli

	/**
	 * The MFA delays are ints read back with Integer.parseInt, so a file value above 2147483647
	 * throws NumberFormatException.
	 */
	private static final	int					D_START_PREPARE_MFA_DELAY		= 10000;//en milli
	private static final	int					D_ADD_PROCESSING_MFA_DELAY		= 10000;//en milli
	private static final	int					D_ADD_PHASE_MFA_DELAY			= 10000;//en milli
	private static final	int					D_STOP_PREPARE_MFA_DELAY		= 10000;//en milli
	private static final	int					D_START_MFA_DELAY				= 60000;//en milli
	private static final	int					D_MFA_TIME_ESTIMATION_MARGE		= 10000;//en milli
	/**
	 * All state is static and stays unset until init runs. Every getter except
	 * getApplicationDirectory checks m_isInit first.
	 */
	private static					AutoSaveProperties					m_properties;

	private static					File								m_propertiesFile;

	private static					String								propertiesFileName					= "server_maxview_properties.xml";
	/**
	 * This is set true only at the end of init, after m_properties has been assigned, so a getter
	 * that passes the flag check always finds the properties object.
	 */
	private static					boolean								m_isInit							= false;

	private static					File					m_appDirectory;

	/**
	 * Permet d'initialisé les propriétés. Cet méthode doit absolument être appelé avant toute autre invocation.
	 * @param appDirectory le dossier dans lequel seront sauvegardé le fichier des propriétés
	 * @throws IOException
	 */
	public static void init(File appDirectory) throws IOException
	{
		// Settings live under appDirectory/.tester. For example, init(new File("/data")) uses
		// /data/.tester/server_maxview_properties.xml.
		File appSettingDirectory = new File(appDirectory, ".tester");
		// mkdirs returns false both on failure and when the directory already exists, and its
		// result is ignored here.
		appSettingDirectory.mkdirs();
	
		MaxviewServiceProperties.m_propertiesFile = new File(appSettingDirectory, MaxviewServiceProperties.propertiesFileName);
		
		// If this constructor throws IOException, it propagates to the caller with m_isInit still
		// false, so every checked getter keeps throwing.
		MaxviewServiceProperties.m_properties = new AutoSaveProperties(MaxviewServiceProperties.m_propertiesFile);
		
		m_appDirectory	= appDirectory;
		// This must stay the last step so the flag is never true with m_properties or
		// m_propertiesFile unset.
		MaxviewServiceProperties.m_isInit = true;
	}
	
	
	/**
	 * Retourne le nom du composant applicatif servant de second param&egrave;tre
	 * au construction de l'URL du service wto-notifs, et &agrave; la connection
	 * au MQ, mais &eacute;galement de param&egrave;tre de la d&eacute;connection
	 * ainsi qu'&agrave; la v&eacute;rification de l'appartenance d'une notification
	 * &agrave; son consumer
	 * @return Retourne le nom du componant applicatif défini dans le fichier de propriétés ou le nom par défaut de ce dernier
	 */
	public static String getApplicationComponentName()
	{
		// This is the project's IllegalStateException from the import, not java.lang's. All
		// getters use the same message.
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		// The assignment is inside the condition, and null means the key is absent. A present
		// value is returned as stored, even an empty one.
		if ((value = MaxviewServiceProperties.m_properties.getProperty("server_application_component_name")) != null)
			return (value);

		// For a missing key, the default is stored so that later reads return the same value from
		// the properties object.
		value	= MaxviewServiceProperties.D_COMPONENT;
		MaxviewServiceProperties.m_properties.setProperty("server_application_component_name", value);
		return (value);
	}

	
	/**
	 * Permet d'obtenir le nom de la machine virtuelle distante
	 * @return Retourne le nom de la machine virtuelle définie dans le fichier de propriétés ou le nom par défaut
	 */
	public static String getMaxviewAPIName()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_api_name")) != null)
			return (value);

		value	= MaxviewServiceProperties.D_MAXVIEW_API;
		MaxviewServiceProperties.m_properties.setProperty("maxview_api_name", value);
		return (value);
	}

	
	/**
	 * Permet d'obtenir le nom de l'application distante
	 * @return Retourne le nom de l'application distante définie dans le fichier de propriétés ou le nom par défaut
	 */
	public static String getMaxviewName()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_application_name")) != null)
			return (value);

		value	= MaxviewServiceProperties.D_MAXVIEW_APP;
		MaxviewServiceProperties.m_properties.setProperty("maxview_application_name", value);
		return (value);
	}

	
	/**
	 * Permet d'obtenir la période de surveillance maxview
	 * @return Retourne la période de surveillance maxview ou la valeur par défaut
	 */
	public static long getMaxviewMonitoringPeriod()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		// A present but non-numeric value throws NumberFormatException. It is not caught here, and
		// the default is not used in its place.
		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_monitoring_period")) != null)
			return (Long.parseLong(value));

		// The default is 30000 ms (30 s), stored as "30000".
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_MONITORING_PERIOD;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_monitoring_period", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir de délai de clôture du status
	 * @return Retourne le délai de clôture du status ou la valeur par défaut
	 */
	public static long getMaxviewStatusEndDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_status_end_delay")) != null)
			return (Long.parseLong(value));

		// The default is 30000 ms.
		long	defaultValue	= MaxviewServiceProperties.D_STATUS_END_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_status_end_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le délai d'ouverture de maxview
	 * @return Retourne le délai d'ouverture de maxview ou la valeur par défaut
	 */
	public static long getMaxviewOpeningDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_opening_delay")) != null)
			return (Long.parseLong(value));

		// The default is 30000 ms, the same as the closing delay.
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_OPENING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_opening_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le délai de fermeture de maxview
	 * @return Retourne le délai de fermeture de maxview ou la valeur par défaut
	 */
	public static long getMaxviewClosingDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_closing_delay")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_CLOSING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_closing_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse d'une prise
	 * @return Retourne le temps de réponse d'une prise ou la valeur par défaut
	 */
	public static long getMaxviewSnapStartedDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_snap_started_delay")) != null)
			return (Long.parseLong(value));

		// The default is 30000 ms.
		long	defaultValue	= MaxviewServiceProperties.D_SNAP_STARTED_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_snap_started_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de l'arret du live
	 * @return Retourne le temps de réponse de l'arret du live ou la valeur par défaut
	 */
	public static long getMaxviewLiveClosingDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_live_closing_delay")) != null)
			return (Long.parseLong(value));

		// The default is 90000 ms (1.5 min), three times the opening and closing defaults.
		long	defaultValue	= MaxviewServiceProperties.D_LIVE_CLOSING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_live_closing_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de l'ajout d'élements
	 * @return Retourne le temps de réponse de l'ajout d'éléments ou la valeur par défaut
	 */
	public static long getMaxviewElementAddingDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_element_adding_delay")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_ELEMENT_ADDING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_element_adding_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de la sauvegarde d'une prise
	 * @return Retourne le temps de réponse de la sauvegarde ou la valeur par défaut 
	 */
	public static long getMaxviewSaveDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_save_delay")) != null)
			return (Long.parseLong(value));

		// The default is 90000 ms, the same as the live closing delay.
		long	defaultValue	= MaxviewServiceProperties.D_SAVE_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_save_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de la suppression d'un élement de la base
	 * @return Retourne le temps de réponse de la suppresion d'un élement ou la valeur par défaut
	 */
	public static long getMaxviewElementRemovedDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_remove_element_delay")) != null)
			return (Long.parseLong(value));

		// Note that the key here is maxview_remove_element_delay, which does not match the method
		// name. The default is 30000 ms.
		long	defaultValue	= MaxviewServiceProperties.D_REMOVE_ELEMENT_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_remove_element_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de l'ajout des processings
	 * @return Retourne le temps de réponse des processings ou la valeur par défaut 
	 */
	public static long getMaxviewProcessingDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_processing_delay")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_PROCESSING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_processing_delay", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le temps de réponse de la fermeture avec ou sans prompt
	 * @return Retourne le temps de réponse de la fermeture ou la valeur par défaut
	 */
	public static long getMaxviewCloseAdditionnalTime()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_close_additionnal_time")) != null)
			return (Long.parseLong(value));

		// The default is 20000 ms.
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_CLOSE_ADDITIONNAL_TIME;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_close_additionnal_time", defaultValue + "");
		return (defaultValue);
	}
	
	
	/**
	 * This requires init to have run first: m_appDirectory is assigned only there, and unlike the
	 * other getters there is no m_isInit check.
	 */
	public static String	getApplicationDirectory()
	{
		return m_appDirectory.getAbsolutePath();
	}

	
	/**
	 * Permet d'obtenir le temps miminal entre deux prises
	 * @return Retourne le temps de fin de prise minimum entre deux prises
	 */
	public static long getMaxviewSnapMinimumDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_snap_minimum_delay")) != null)
			return (Long.parseLong(value));

		// The default is 20000 ms between two snaps.
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_SNAP_MINIMUM_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_snap_minimum_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static long getMaxviewXLStartedDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_xl_started_delay")) != null)
			return (Long.parseLong(value));

		// The default is 240000 ms (4 min), the longest default in this class, shared with the XL
		// stopped delay.
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_XL_STARTED_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_xl_started_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static long getMaxviewXLStoppedDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_xl_stopped_delay")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_XL_STOPPED_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("maxview_xl_stopped_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static long getIdfixOpeningDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("idfix_opening_delay")) != null)
			return (Long.parseLong(value));

		// The default is 15000 ms, half of the Maxview opening default.
		long	defaultValue	= MaxviewServiceProperties.D_IDFIX_OPENING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("idfix_opening_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static long getIdfixClosingDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("idfix_closing_delay")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_IDFIX_CLOSING_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("idfix_closing_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static long getActiveMqDefaultTimeToLive()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("activemq_default_time_to_live")) != null)
			return (Long.parseLong(value));

		// The default is 30000 ms. The key uses the activemq_ prefix, not maxview_.
		long	defaultValue	= MaxviewServiceProperties.D_ACTIVE_MQ_DEFAULT_TIME_TO_LIVE;//en milli
		MaxviewServiceProperties.m_properties.setProperty("activemq_default_time_to_live", defaultValue + "");
		return (defaultValue);
	}
	
	
	/**
	 * Permet d'obtenir le temps d'attente jusqu'à ce que les pixels s'affichent
	 * @return Retourne le temps d'attente d'affichage des pixels
	 */
	public static long getMaxviewPixelNotifDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("maxview_pixel_notif_delay")) != null)
			return (Long.parseLong(value));

		// The default is 10000 ms.
		long	defaultValue	= MaxviewServiceProperties.D_MAXVIEW_PIXEL_NOTIF_DELAY;
		MaxviewServiceProperties.m_properties.setProperty("maxview_pixel_notif_delay", defaultValue + "");
		return (defaultValue);
	}

	//IDFIX
	
	/**
	 * Permet d'obtenir la durée du IDfix minimum
	 * @return Retourne la durée minimum
	 */
	public static long getIdfixMultiPointsStartDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("idfix_multipoints_start_delay")) != null)
			return (Long.parseLong(value));

		// The default is 10000.
		long	defaultValue	= MaxviewServiceProperties.D_IDFIX_MULTIPOINTS_START_DELAY;
		MaxviewServiceProperties.m_properties.setProperty("idfix_multipoints_start_delay", defaultValue + "");
		return (defaultValue);
	}

	
	//SNAP

	/**
	 * Permet d'obtenir le temps qui s'ajoute après que la prise sois finie
	 * @return Retourne le temps d'ajout entre la fin de la prise et la fin de l'attente du manager
	 */
	public static long getSnapDeltaTime()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		// The key carries the _ms suffix, so a value in the file must be whole milliseconds; the
		// default is 10000.
		if ((value = MaxviewServiceProperties.m_properties.getProperty("snap_delta_time_ms")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_SNAP_DELTA_TIME;//en milli
		MaxviewServiceProperties.m_properties.setProperty("snap_delta_time_ms", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir la marge d'erreur pour être sur que la prise est finie dans les temps
	 * @return Retourne la marge d'erreur en pourcentage
	 */
	public static long getSnapTimeEstimationErrorMarge()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		// The value is a whole-number percentage: 150 means 150 percent. Long.parseLong rejects
		// entries such as "150.5" or "150%".
		if ((value = MaxviewServiceProperties.m_properties.getProperty("snap_time_estimation_marge_percent")) != null)
			return (Long.parseLong(value));

		long	defaultValue	= MaxviewServiceProperties.D_SNAP_TIME_ESTIMATION_MARGE;
		MaxviewServiceProperties.m_properties.setProperty("snap_time_estimation_marge_percent", defaultValue + "");
		return (defaultValue);
	}

	
	/**
	 * Permet d'obtenir le port de l'application
	 * @return Retourne le port de l'application
	 */
	public static int getApplicationPort()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("application_port")) != null)
			return (Integer.parseInt(value));

		// The default 37707 is stored as "37707".
		int	defaultValue	= MaxviewServiceProperties.D_APPLICATION_PORT;
		MaxviewServiceProperties.m_properties.setProperty("application_port", defaultValue + "");
		return (defaultValue);
	}

	/**
	 * Retourne la valeur maximum pour considérer une image comme noire
	 * @return Retourne la valeur maximum pour considérer une image comme noire
	 */
	public static float getMaxAverageForBlackImage()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("max_average_for_black_image")) != null)
			return (Float.parseFloat(value));

		// The default 20.0 is stored as "20.0"; the white threshold default is 230.0.
		float	defaultValue	= MaxviewServiceProperties.D_MAX_AVERAGE_FOR_BLACK_IMAGE;
		MaxviewServiceProperties.m_properties.setProperty("max_average_for_black_image", defaultValue + "");
		return (defaultValue);
	}

	/**
	 * Retourne la valeur minimum pour considérer une image comme blanche
	 * @return Retourne la valeur minimum pour considérer une image comme blanche
	 */
	public static float getMinAverageForWhiteImage()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("min_average_for_white_image")) != null)
			return (Float.parseFloat(value));

		float	defaultValue	= MaxviewServiceProperties.D_MIN_AVERAGE_FOR_WHITE_IMAGE;
		MaxviewServiceProperties.m_properties.setProperty("min_average_for_white_image", defaultValue + "");
		return (defaultValue);
	}

	/**
	 * Retourne la valeur minimum pour considérer une image comme uniforme
	 * @return Retourne la valeur minimum pour considérer une image comme uniforme
	 */
	public static float getMinDistributionForUniformeImage()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("min_distribution_for_uniforme_image")) != null)
			return (Float.parseFloat(value));

		// The default 10.0 is stored as "10.0".
		float	defaultValue	= MaxviewServiceProperties.D_MIN_DISTRIBUTION_FOR_UNIFORME_IMAGE;
		MaxviewServiceProperties.m_properties.setProperty("min_distribution_for_uniforme_image", defaultValue + "");
		return (defaultValue);
	}


	// MFA
	
	public static long getMaxviewContrastBrigthnessDelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		// The return type is long, but the value is parsed with Integer.parseInt, so the file
		// value must fit in an int even though the result is widened.
		if ((value = MaxviewServiceProperties.m_properties.getProperty("contrast_brigthness_delay")) != null)
			return (Integer.parseInt(value));

		int	defaultValue	= MaxviewServiceProperties.D_CONTRAST_BRIGTHNESS_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("contrast_brigthness_delay", defaultValue + "");
		return (defaultValue);
	}
	
	
	public static int getMaxviewStartPrepareMFADelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("start_prepare_mfa_delay")) != null)
			return (Integer.parseInt(value));

		// The default is 10000 ms, as for the other MFA preparation steps.
		int	defaultValue	= MaxviewServiceProperties.D_START_PREPARE_MFA_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("start_prepare_mfa_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static int getMaxviewAddProcessingMFADelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("add_processing_mfa_delay")) != null)
			return (Integer.parseInt(value));

		int	defaultValue	= MaxviewServiceProperties.D_ADD_PROCESSING_MFA_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("add_processing_mfa_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static int getMaxviewAddPhaseMFADelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("add_phase_mfa_delay")) != null)
			return (Integer.parseInt(value));

		int	defaultValue	= MaxviewServiceProperties.D_ADD_PHASE_MFA_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("add_phase_mfa_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static int getMaxviewStopPrepareMFADelay()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("stop_prepare_mfa_delay")) != null)
			return (Integer.parseInt(value));

		int	defaultValue	= MaxviewServiceProperties.D_STOP_PREPARE_MFA_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("stop_prepare_mfa_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static int getMaxviewStartMFADelay() 
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("start_mfa_delay")) != null)
			return (Integer.parseInt(value));

		// The default is 60000 ms (1 min), the longest MFA default.
		int	defaultValue	= MaxviewServiceProperties.D_START_MFA_DELAY;//en milli
		MaxviewServiceProperties.m_properties.setProperty("start_mfa_delay", defaultValue + "");
		return (defaultValue);
	}

	
	public static int getMaxviewMFAEstimationTimeMarge()
	{
		if (!MaxviewServiceProperties.m_isInit)
			throw new IllegalStateException("Properties not initialized");
		String	value;

		if ((value = MaxviewServiceProperties.m_properties.getProperty("mfa_estimation_time_marge")) != null)
			return (Integer.parseInt(value));

		// This margin is in milliseconds (10000), unlike the snap margin, which is a percentage.
		int	defaultValue	= MaxviewServiceProperties.D_MFA_TIME_ESTIMATION_MARGE;//en milli
		MaxviewServiceProperties.m_properties.setProperty("mfa_estimation_time_marge", defaultValue + "");
		return (defaultValue);
	}


}
