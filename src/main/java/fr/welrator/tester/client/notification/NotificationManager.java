/*
 * Publishes a TesterNotif service over TCP on a given machine and port, and relays each incoming
 * notification to every registered NotificationListener in registration order.
 * startNotificationService must run before any call can arrive. getAdress builds the address
 * string that reaches this service, and stopConnectionService unpublishes it. The listener list is
 * copy-on-write, so listeners can be added from another thread while notifications are being
 * relayed.
 */
package fr.welrator.tester.client.notification;

import fr.welrator.commore.Commore;
import fr.welrator.commore.comm.ServiceManager;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.tester_notif.generated.AbstractTesterNotifImpl;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publie le service TesterNotif du client et transmet chaque notification recue aux listeners
 */
public class NotificationManager
{

	private final String m_name;

	private final String m_machine;

	private final int m_port;

	/**
	 * Copy-on-write, so each dispatch loop iterates a snapshot and never sees a concurrent
	 * modification when a listener is added during a relay.
	 */
	private final List<NotificationListener> m_listeners = new CopyOnWriteArrayList<NotificationListener>();

	/**
	 * Null until startNotificationService succeeds and again after stopConnectionService, which
	 * tests it to know whether anything is published.
	 */
	private ServiceManager m_serviceManager;

	private NotifService m_service;


	public NotificationManager(String name, String machine, int port)
	{
		m_name = name;
		m_machine = machine;
		m_port = port;
	}


	/**
	 * Publie le service de notification
	 * @throws Exception si le service ne peut pas etre publie
	 */
	public void startNotificationService() throws Exception
	{
		NotifService service = new NotifService();
		service.setServiceName(m_name);
		ServiceManager serviceManager = new ServiceManager();
		serviceManager.addListener(new TcpProtocolData(m_machine, m_port));
		serviceManager.publish(service);
		// The fields are assigned only after publish returns. A failed publish therefore leaves
		// the manager unpublished, and a later stop does nothing.
		m_serviceManager = serviceManager;
		m_service = service;
	}


	/**
	 * @return L'adresse du service de notification (nom@TCPIP:machine:port)
	 */
	public String getAdress()
	{
		// Example: name "notif", machine "host1" and port 5000 give "notif@TCPIP:host1:5000".
		return m_name + "@TCPIP:" + m_machine + ":" + m_port;
	}


	public void addNotificationListener(NotificationListener listener)
	{
		m_listeners.add(listener);
	}


	/**
	 * Arrete la publication du service de notification
	 */
	public void stopConnectionService()
	{
		if (m_serviceManager != null) {
			m_serviceManager.unpublish(m_service);
		}
		m_serviceManager = null;
		m_service = null;
	}


	/**
	 * Service TesterNotif qui transmet les appels aux listeners
	 */
	private class NotifService extends AbstractTesterNotifImpl
	{

		@Override
		public int onScenarioBegin(String strScenarioInstanceId)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onScenarioBegin(strScenarioInstanceId);
			}
			// Every relay returns success whatever the listeners did. An exception thrown by one
			// listener propagates out and skips the listeners after it.
			return Commore.FBK_SUCCESS;
		}


		@Override
		public int onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onScenarioEnd(strScenarioInstanceId, report);
			}
			return Commore.FBK_SUCCESS;
		}


		@Override
		public int onTestBegin(String strScenarioInstanceId, String testName)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onTestBegin(strScenarioInstanceId, testName);
			}
			return Commore.FBK_SUCCESS;
		}


		@Override
		public int onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onTestEnd(strScenarioInstanceId, testName, report);
			}
			return Commore.FBK_SUCCESS;
		}


		/**
		 * The service's command callbacks are spelled OnCommandBegin and OnCommandEnd, and map
		 * onto the listener's onCommandBegin and onCommandEnd.
		 */
		@Override
		public int OnCommandBegin(String strScenarioInstanceId, String testName, String strCommandName,
			String strCommandParameter)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onCommandBegin(strScenarioInstanceId, testName, strCommandName, strCommandParameter);
			}
			return Commore.FBK_SUCCESS;
		}


		@Override
		public int OnCommandEnd(String strScenarioInstanceId, String testName, String strCommandName,
			TesterNotif_BriefCommandReport report)
		{
			for (NotificationListener listener : m_listeners) {
				listener.onCommandEnd(strScenarioInstanceId, testName, strCommandName, report);
			}
			return Commore.FBK_SUCCESS;
		}
	}
}
