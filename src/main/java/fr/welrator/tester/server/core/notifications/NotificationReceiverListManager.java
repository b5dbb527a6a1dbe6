package fr.welrator.tester.server.core.notifications;

import fr.welrator.tester_notif.generated.PTesterNotif;
import fr.welrator.tester_notif.generated.TesterNotif;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 *         Classe qui modélise la liste des receveurs
 *
 */
public class NotificationReceiverListManager {
	/**
	 * Liste recense les services par leur URL
	 */
	private HashMap<String, PTesterNotif> m_allServices;

	/**
	 * Le listener par défaut qui loue juste les events
	 */
	private LoggerListener m_loggerListener = new LoggerListener();

	public NotificationReceiverListManager() {
		m_allServices = new HashMap<String, PTesterNotif>();
	}

	/**
	 * Additionner un service à la liste
	 * 
	 * @param receiverAdress l'adresse de publication du service
	 * @throws Exception
	 */
	public void add(String receiverAdress) throws Exception {
		PTesterNotif testerNotif = new PTesterNotif();
		// Binding happens before the map changes, so a failing bind leaves any earlier receiver in
		// place.
		testerNotif.bind(receiverAdress);
		PTesterNotif previous = m_allServices.put(receiverAdress, testerNotif);
		// Subscribing again to the same address replaces the proxy and unbinds the old one.
		if (previous != null)
			previous.unbind();
	}

	public void remove(String receiverAdress) {
		PTesterNotif testerNotif = m_allServices.get(receiverAdress);
		if (testerNotif != null)
			testerNotif.unbind();
		// An unknown address changes nothing.
		m_allServices.remove(receiverAdress);
	}

	/**
	 * Permet d'avoir tout les receveurs des notifications
	 * 
	 * @return
	 */
	public Set<TesterNotif> getListeners() {

		HashSet<TesterNotif> allListeners = new HashSet<TesterNotif>(m_allServices.values());
		// Builds a new set on each call; the logger listener is always included, so the set is
		// never empty.
		allListeners.add(m_loggerListener);
		return allListeners;
	}
}
