// Stand-in for the maker's JMS notification library (fr.welrator.notifs), built on activemq-client.
package fr.welrator.notifs.consumer;

public interface MessageDataListener {

	void onMessage(MessageData message);
}
