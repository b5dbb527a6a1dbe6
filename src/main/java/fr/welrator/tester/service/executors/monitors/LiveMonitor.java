/*
 * Registers with the notification consumer on "COMPONENT=MAXVIEW_API" and, when a STOP_LIVE or
 * SNAP command reports STOPPED, notifies each registered LiveListener once, then unregisters
 * itself. m_alreadyStart records whether the consumer listener is installed, which makes start and
 * stop idempotent. The last exception text is kept so that a listener added after the stop is
 * answered at once with that text.
 */
package fr.welrator.tester.service.executors.monitors;

import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.consumer.MessageDataListener;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.service.executors.tools.LiveListener;

import java.util.HashSet;
import java.util.Set;

public class LiveMonitor implements Monitor{

	private boolean m_alreadyStart = false;
	private MessageDataListener m_liveEndListener;
    private Set<LiveListener> m_allListeners = new HashSet<LiveListener>();
    private String m_exception;
    
    @Override
	public void start() {
    	if(m_alreadyStart)
    		return;
    	
    	m_liveEndListener = new MessageDataListener()
		{
			@Override
			public void onMessage(MessageData message) 
			{
				String commandId = (String) message.properties.get("COMMANDID");
				// Any other COMMANDID is dropped before the ID is read, so only these two commands
				// can end the session.
				if(!(commandId.equals("STOP_LIVE") || commandId.equals("SNAP")))
					return;
				if(((String) message.properties.get("ID")).equalsIgnoreCase("STOPPED"))
				{
					String exception = (String) message.properties.get("EXCEPTION");
					// A missing EXCEPTION property is turned into "" so listeners never receive
					// null from a message.
					exception = (exception == null)?"":exception;
					for(LiveListener listener : m_allListeners)
						listener.onStop(exception);
					m_exception = exception;
					stop();
					// The set is replaced after stop, so the next start begins with no listeners.
					m_allListeners = new HashSet<LiveListener>();
				}
			}
		};   
		ConsumerManager.addListener("COMPONENT=MAXVIEW_API", m_liveEndListener);
    	m_alreadyStart = true;
	}

	@Override
	public void stop() {
    	if(!m_alreadyStart)
    		return;
    	ConsumerManager.removeListener(m_liveEndListener);
    	m_alreadyStart = false;
    	m_liveEndListener = null;
	}
    
    public boolean IsRunning() {
    	return m_alreadyStart;
	}
    
    /**
     * A listener added while the monitor is not running is answered at once; before any stop this
     * passes null.
     */
    public void addListener(LiveListener liveListener) {
    	if(!m_alreadyStart)
    		liveListener.onStop(m_exception);
    	else
    		m_allListeners.add(liveListener);
    }
}
