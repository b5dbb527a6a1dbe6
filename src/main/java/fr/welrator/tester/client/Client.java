/*
 * Wraps one connection to the tester service, held as a PTester proxy, and one NotificationManager
 * kept in a static field that every Client instance shares. connect binds once to an address built
 * from ClientProperties, and disconnect unbinds and clears it. setNotificationManager must come
 * before startNotificationService, addNotificationListener and the subscribe or unsubscribe calls,
 * since they all use the static manager. Subscribing and unsubscribing also need connect first,
 * while the scenario and stop calls use the proxy without checking it.
 */
package fr.welrator.tester.client;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.client.exceptions.InvalidFormatException;
import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.notification.NotificationListener;
import fr.welrator.tester.client.notification.NotificationManager;
import fr.welrator.tester.client.translator.TranslatorFactory;
import fr.welrator.tester.client.translator.TranslatorInteface;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.generated.Tester_Scenario;

import java.io.IOException;

public class Client
{

	/**
	 * Static, so a manager set through any instance is the one every instance and
	 * getInstanceOfNotificationManager return; null until set and again after
	 * stopNotificationService.
	 */
	private static NotificationManager m_notificationManager;


	/**
	 * Null means not connected: null before connect and again after disconnect.
	 */
	private PTester m_tester;


	public void connect() throws Exception
	{
		// A second connect is a no-op while a binding exists.
		if (m_tester != null) {
			return;
		}
		PTester tester = new PTester();
		// With no stored settings the address is "tester_service@TCPIP:localhost:37700".
		tester.bind(ClientProperties.getTesterServiceName() + "@TCPIP:" + ClientProperties.getTesterServiceMachine()
			+ ":" + ClientProperties.getTesterServicePort());
		// Assigned only after bind returns, so a failed bind leaves the client unconnected and
		// connect can be retried.
		m_tester = tester;
	}


	public Tester_Scenario parseTestScript(String fileName) throws ScriptInterpretException, IOException,
		InvalidFormatException
	{
		TranslatorInteface translator = TranslatorFactory.create(fileName);
		return translator.interpret(fileName);
	}


	public void startNotificationService() throws Exception
	{
		m_notificationManager.startNotificationService();
	}


	public void subscribeToServiceNotification() throws CommoreInternalException, CommoreExecutionException
	{
		if (m_tester == null) {
			throw new IllegalStateException("Service is not connected");
		}
		m_tester.subscribeToNotification(m_notificationManager.getAdress());
	}


	public void startScenario(Tester_Scenario scenario, Out<String> scenarioId) throws CommoreInternalException,
		CommoreExecutionException
	{
		// Needs connect first, as m_tester is used here without a null check.
		m_tester.execScenario(scenario, scenarioId);
	}


	public PTester getService()
	{
		return m_tester;
	}


	public void addNotificationListener(NotificationListener listener)
	{
		m_notificationManager.addNotificationListener(listener);
	}


	public void stopAllRunningScenario() throws CommoreInternalException, CommoreExecutionException
	{
		m_tester.stopAllRunningScenarios();
	}


	public void stopTesterService() throws CommoreInternalException, CommoreExecutionException
	{
		m_tester.stopService();
	}


	public static NotificationManager getInstanceOfNotificationManager()
	{
		return m_notificationManager;
	}


	public void setNotificationManager(NotificationManager manager)
	{
		m_notificationManager = manager;
	}


	public void unsubscribeToNotification() throws CommoreInternalException, CommoreExecutionException
	{
		if (m_tester == null) {
			throw new IllegalStateException("Service is not connected");
		}
		m_tester.unsubscribeToNotification(m_notificationManager.getAdress());
	}


	public void stopNotificationService()
	{
		// Null-safe, so cleanup code can call it even when no manager was set; clearing the static
		// field affects every instance.
		if (m_notificationManager != null) {
			m_notificationManager.stopConnectionService();
		}
		m_notificationManager = null;
	}


	public void disconnect()
	{
		// Null-safe and repeatable; afterwards connect will bind anew.
		if (m_tester != null) {
			m_tester.unbind();
		}
		m_tester = null;
	}
}
