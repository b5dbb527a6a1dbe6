// Stand-in for the maker's JMS notification library (fr.welrator.notifs), built on activemq-client.
package fr.welrator.notifs.consumer;

import java.util.Properties;

public class MessageData {

	/** COMPONENT, ID and every property of the message, as Strings */
	public Properties properties = new Properties();
}
