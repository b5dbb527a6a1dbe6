// Stand-in for the maker's JMS notification library (fr.welrator.notifs), built on activemq-client:
// each listener has its own session and a consumer on the notification topic with the selector KEY = 'VALUE'.
package fr.welrator.notifs.consumer;

import fr.welrator.notifs.producer.MessageSender;

import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

public class ConsumerManager {

	private static Connection m_connection;
	private static final Map<MessageDataListener, Session> m_sessions = new ConcurrentHashMap<MessageDataListener, Session>();

	/**
	 * @param selector "KEY=VALUE": the listener gets the messages whose property KEY equals VALUE
	 */
	public static void addListener(String selector, final MessageDataListener listener) {
		String[] keyValue = selector.split("=", 2);
		String jmsSelector = keyValue[0].trim() + " = '" + keyValue[1].trim().replace("'", "''") + "'";
		try {
			final Session session = getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
			m_sessions.put(listener, session);
			session.createConsumer(session.createTopic(MessageSender.TOPIC), jmsSelector).setMessageListener(
					new MessageListener() {
						@Override
						public void onMessage(Message message) {
							// a message dispatched while the listener was being removed is dropped
							if (m_sessions.get(listener) == session) {
								listener.onMessage(toMessageData(message));
							}
						}
					});
		} catch (JMSException e) {
			m_sessions.remove(listener);
			disconnect();
			throw new IllegalStateException("Cannot listen to " + selector + " on " + MessageSender.getBrokerUrl()
					+ " : " + e.getMessage(), e);
		}
	}

	public static void removeListener(MessageDataListener listener) {
		Session session = m_sessions.remove(listener);
		if (session != null) {
			try {
				session.close();
			} catch (JMSException e) {
				// connection already closed or broken
			}
		}
	}

	public static synchronized void disconnect() {
		m_sessions.clear();
		if (m_connection != null) {
			try {
				m_connection.close();
			} catch (JMSException e) {
				// already closed or broken
			}
			m_connection = null;
		}
	}

	private static synchronized Connection getConnection() throws JMSException {
		if (m_connection == null) {
			m_connection = MessageSender.connect();
		}
		return m_connection;
	}

	private static MessageData toMessageData(Message message) {
		MessageData data = new MessageData();
		try {
			Enumeration<?> names = message.getPropertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				Object value = message.getObjectProperty(name);
				if (value != null) {
					data.properties.setProperty(name, value.toString());
				}
			}
		} catch (JMSException e) {
			// keeps the properties read so far
		}
		return data;
	}
}
