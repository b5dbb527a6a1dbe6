// Stand-in for the maker's JMS notification library (fr.welrator.notifs), built on activemq-client:
// every notification is a JMS message on one topic, its fields being String properties.
package fr.welrator.notifs.producer;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MessageSender {

	public static final String TOPIC = "fr.welrator.notifs";

	private static Connection m_connection;
	private static Session m_session;
	private static MessageProducer m_producer;

	/** system property notifs.broker.url, else environment variable NOTIFS_BROKER_URL, else tcp://localhost:61616 */
	public static String getBrokerUrl() {
		String url = System.getProperty("notifs.broker.url");
		if (url == null) {
			url = System.getenv("NOTIFS_BROKER_URL");
		}
		return url == null ? "tcp://localhost:61616" : url;
	}

	/** Opens and starts a connection to the broker (a missing broker fails at once: no failover) */
	public static Connection connect() throws JMSException {
		Connection connection = new ActiveMQConnectionFactory(getBrokerUrl()).createConnection();
		try {
			connection.start();
		} catch (JMSException e) {
			connection.close();
			throw e;
		}
		return connection;
	}

	public static void sendMessage(String component, String id, Properties props) throws JMSException {
		sendMessage(component, id, props, Message.DEFAULT_TIME_TO_LIVE);
	}

	public static synchronized void sendMessage(String component, String id, Properties props, long timeToLive)
			throws JMSException {
		try {
			if (m_producer == null) {
				m_connection = connect();
				m_session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				m_producer = m_session.createProducer(m_session.createTopic(TOPIC));
			}
			Message message = m_session.createMessage();
			for (String name : props.stringPropertyNames()) {
				message.setStringProperty(name, props.getProperty(name));
			}
			message.setStringProperty("COMPONENT", component);
			message.setStringProperty("ID", id);
			m_producer.send(message, DeliveryMode.NON_PERSISTENT, Message.DEFAULT_PRIORITY, timeToLive);
		} catch (JMSException e) {
			// the next call connects again
			disconnect();
			throw e;
		}
	}

	public static synchronized void disconnect() {
		if (m_connection != null) {
			try {
				m_connection.close();
			} catch (JMSException e) {
				// already closed or broken
			}
		}
		m_connection = null;
		m_session = null;
		m_producer = null;
	}
}
