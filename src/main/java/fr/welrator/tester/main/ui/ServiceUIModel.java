/*
 * Owns the tester server on behalf of the window. startService loads settings from a directory,
 * checks the messaging server and the CMR server, and forwards server log records to the
 * listeners. It starts the server only if both checks passed. stopService and serviceStatus use
 * the server that startService stores, so they need startService to have run first.
 */
package fr.welrator.tester.main.ui;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.exceptions.ConnectionException;
import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.main.ui.tools.LogToInformation;
import fr.welrator.tester.server.core.Server;
import fr.welrator.tester.server.core.ServerCoreProperties;
import fr.welrator.tester.server.core.tools.ServerListener;
import fr.welrator.tester.server.core.tools.XmasTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.jms.JMSException;

public class ServiceUIModel {

	private List<ServiceListener> m_allListener = new ArrayList<ServiceListener>();
	private Server m_usedServer;
	private LogToInformation m_logToInformation;

	public void serviceStatus() {
		m_usedServer.isRunning();
	}

	public void stopService() {
		if (m_usedServer.isRunning()) {
			m_usedServer.stop();
		}
	}

	public void addServiceListener(ServiceListener serviceListener) {
		m_allListener.add(serviceListener);
		// A listener added after start is given the earlier information by replay.
		if (m_logToInformation != null)
			m_logToInformation.replay(serviceListener);
	}

	public void startService(String directory) throws ConnectionException, IOException {
		ServerCoreProperties.init(new File(directory));
		m_usedServer = Server.getInstance();
		// Checking Internal service
		boolean bExit = false;
		String errorMsg = "";
		try {
			checkActiveMqServer();
		} catch (JMSException e1) {
			bExit = true;
			errorMsg = "ACTIVEMQ : " + e1.getMessage() + "\n";
		} catch (Exception e2) {
			bExit = true;
			errorMsg = "ACTIVEMQ : " + e2.getMessage() + "\n";
		}
		try {
			checkCMRServer();
		} catch (CommoreInternalException e1) {
			bExit = true;
			errorMsg += "CMRSERVER : " + e1.getMessage() + "\n";
		} catch (CommoreExecutionException e1) {
			bExit = true;
			errorMsg += "CMRSERVER : " + e1.getMessage() + "\n";
		} catch (Exception e1) {
			bExit = true;
			errorMsg += "CMRSERVER : " + e1.getMessage() + "\n";
		}
		Logger testerLogger = Server.logger;
		// Forward server log records to the listeners
		m_logToInformation = new LogToInformation(m_allListener);
		// The handler is attached before the pass/fail decision, so log records reach the
		// listeners even when start is refused.
		testerLogger.addHandler(m_logToInformation);
		if (bExit == false) {
			// Each server start or stop event is passed on to every registered listener.
			m_usedServer.addListener(new ServerListener() {

				@Override
				public void onStopped() {
					for (ServiceListener listener : m_allListener) {
						listener.onServiceStopped();
					}
				}

				@Override
				public void onStarted() {
					for (ServiceListener listener : m_allListener) {
						listener.onServiceStarted();
					}
				}
			});

			try {
				m_usedServer.start();
			} catch (Exception e1) {
				// On any failure, both messaging connections are closed before the error is raised
				// as a ConnectionException.
				MessageSender.disconnect();
				ConsumerManager.disconnect();
				throw new ConnectionException("Server Not Launched : " + e1);
			}

		} else {
			MessageSender.disconnect();
			ConsumerManager.disconnect();
			throw new ConnectionException("Server Not Launched : " + errorMsg);
		}

	}

	private static void checkActiveMqServer() throws JMSException {
		// Sending a test message doubles as a connectivity check; a JMSException marks the
		// messaging server as unavailable.
		MessageSender.sendMessage("", "TEST", new Properties(), MaxviewServiceProperties.getActiveMqDefaultTimeToLive());
	}

	private static void checkCMRServer() throws CommoreInternalException, CommoreExecutionException, Exception {
		XmasTools.checkConnection();
	}

}
