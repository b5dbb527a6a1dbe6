/*
 * Registers with the notification consumer on "COMPONENT=ACQ_MULTI_POINTS" and, on a stop message,
 * tells each registered IdfixMultiPointListener once and then unregisters itself. m_alreadyStart
 * records whether the consumer listener is installed, and start and stop do nothing when it is
 * already in the requested state. The exception text of the last stop is kept so that listeners
 * added after the stop are answered at once.
 */
package fr.welrator.tester.service.executors.monitors;

import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.consumer.MessageDataListener;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.service.executors.tools.IdfixMultiPointListener;

import java.util.HashSet;
import java.util.Set;

public class IdfixMultiPointsMonitor implements Monitor{

	private boolean m_alreadyStart = false;
	private MessageDataListener m_MultiPointEndListener;
    private Set<IdfixMultiPointListener> m_allListeners = new HashSet<IdfixMultiPointListener>();
    private String m_exception;
    
    @Override
	public void start() {
    	if(m_alreadyStart)
    		return;
    	
    	m_MultiPointEndListener = new MessageDataListener()
		{
			@Override
			public void onMessage(MessageData message) 
			{
				// The ID check ignores case, so "stopped" also matches; any other ID is ignored.
				if(((String) message.properties.get("ID")).equalsIgnoreCase("STOPPED"))
				{
					String exception = (String) message.properties.get("EXCEPTION");
					// A missing EXCEPTION property becomes an empty string, so listeners get ""
					// rather than null when none is sent.
					exception = (exception == null)?"":exception;
					for(IdfixMultiPointListener listener : m_allListeners)
						listener.onStop(exception);
					m_exception = exception;
					// After stop, the set is replaced, so listeners from this run are not told
					// again about a later run.
					stop();
					m_allListeners = new HashSet<IdfixMultiPointListener>();
				}
			}
		};   
		ConsumerManager.addListener("COMPONENT=ACQ_MULTI_POINTS", m_MultiPointEndListener);
    	m_alreadyStart = true;
	}

	@Override
	public void stop() {
    	if(!m_alreadyStart)
    		return;
    	ConsumerManager.removeListener(m_MultiPointEndListener);
    	m_alreadyStart = false;
    	m_MultiPointEndListener = null;
	}
    
    public boolean IsRunning() {
    	return m_alreadyStart;
	}
    
    /**
     * Before the first start, m_exception is still null, so a listener added then receives
     * onStop(null).
     */
    public void addListener(IdfixMultiPointListener idfixMultiPointListener) {
    	if(!m_alreadyStart)
    		idfixMultiPointListener.onStop(m_exception);
    	else
    		m_allListeners.add(idfixMultiPointListener);
    }
}
