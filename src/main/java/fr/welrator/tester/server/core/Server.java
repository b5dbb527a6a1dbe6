package fr.welrator.tester.server.core;

import fr.welrator.commore.comm.ClassLoaderServiceFactory;
import fr.welrator.commore.comm.ServiceFactories;
import fr.welrator.commore.comm.ServiceManager;
import fr.welrator.commore.comm.address.ProtocolData;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.server.core.tools.ServerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * C'est la class qui représente le serveur
 * 
 * Elle est singleton
 * 
 * 
 */
public class Server {

	/**
	 * Holder idiom: the JVM builds the instance once, on the first getInstance call, and class
	 * initialization makes it visible to all threads.
	 */
	private static final class LoadServerOnDemand {
		public static Server instance = new Server();
	}

	public static Server getInstance() {
		// If the constructor throws here, the holder fails with ExceptionInInitializerError and
		// every later call gets NoClassDefFoundError, so ServerCoreProperties.init must run before
		// the first call.
		return LoadServerOnDemand.instance;
	}

	/**
	 * The Singleton
	 */
	private Server() {
		String strApplicationDir = ServerCoreProperties.getApplicationDirectory();
		if (strApplicationDir == null) {
			throw new fr.welrator.tester.server.core.exceptions.IllegalStateException(
					"you need to init server core properties first");
		}

		m_allListener = new ArrayList<ServerListener>();
		m_applicationDirectory = new File(strApplicationDir);
		// Creates the directory and any missing parents; an existing directory is left as is.
		m_applicationDirectory.mkdirs();
	}

	public static Logger logger = Logger.getLogger(Server.class.getName());

	/**
	 * The application directory
	 */
	private static File m_applicationDirectory;

	// L'instance qui contient l'objet disant que c'est le notre
	private PTester m_tester;

	// Le managuer qui gére la connexion
	private ServiceManager m_manager;

	// Si le service est en marche
	private boolean m_serverRunning = false;

	// Les listeners qui s'enregistre pour les notifications de notre service
	private List<ServerListener> m_allListener;

	/**
	 * Démarre le service
	 * 
	 * @throws Exception
	 */
	public void start() throws Exception {

		// Si le service est déja en marche ,on le refait pas matcher
		if (m_serverRunning)
			return;

		/**
		 * On spécifie qu'il ya une service qui est de type Tester Ce service doit être
		 * dans la classe fr.welrator.tester.server.core.TesterServer.
		 */
		ServiceFactories.addServiceFactory(
				new ClassLoaderServiceFactory("fr.welrator.tester.server.core.TesterServer"),
				"fr.welrator.tester.generated.Tester");

		// On créé le service
		m_tester = new PTester();
		// sous ce nom
		m_tester.create(ServerCoreProperties.getServiceName());

		// On créé le serviceManager
		m_manager = new ServiceManager();

		// On créé l'adresse ou on publie le service

		ProtocolData tcpPublishAddress = TcpProtocolData.fromString(ServerCoreProperties.getServicePort());
		// On publie le service
		m_manager.addListener(tcpPublishAddress);
		m_manager.publish(m_tester);

		// Reached only when publishing succeeded; an exception above leaves m_serverRunning false,
		// so start may be called again.
		logger.log(Level.INFO, "Server Started at : " + tcpPublishAddress.toString());

		// On marque le serveur comme le marche
		m_serverRunning = true;

		// On lance le event started
		for (ServerListener listener : m_allListener) {
			// The flag is already true here, so a listener calling isRunning sees the server
			// running.
			listener.onStarted();
		}

	}

	/**
	 * Arréte le service
	 */
	public void stop() {

		// Si le serveur ne marche pas ,ne fais rien
		if (!m_serverRunning)
			return;

		// Arréte la publication du service
		m_manager.unpublish(m_tester);
		// ne plus recevoir d'appel distant
		m_tester.unbind();
		// marqué le serveur comme arrêté
		m_serverRunning = false;

		logger.log(Level.INFO, "Server Stopped");

		// notifie les listener que le service est arrêté
		for (ServerListener listener : m_allListener) {
			// The flag is already false here, so isRunning reports stopped inside onStopped.
			listener.onStopped();
		}

	}

	/**
	 * Permet de savoir si le serveur tourne
	 * 
	 * @return true si le serveur tourne actuellement
	 */
	public boolean isRunning() {
		return m_serverRunning;
	}

	/**
	 * Permet d'ajouter un listener qui sera notifié des actions sur le serveur
	 * 
	 * @param listener
	 */
	public void addListener(ServerListener listener) {
		// There is no duplicate check, so a listener added twice is notified twice.
		m_allListener.add(listener);

	}
}
