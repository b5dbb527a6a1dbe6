/*
 * Registers with the notification consumer on "COMPONENT=MV_ACQ_BATCH" and, on a STOP message,
 * notifies each registered MFAListener once and unregisters itself. Listeners added when the
 * monitor is not running get the stored exception text at once. It differs from the other two
 * listener-based monitors in the ID it matches and in keeping a missing exception as null.
 */
package fr.welrator.tester.service.executors.monitors;

import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.consumer.MessageDataListener;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.service.executors.tools.MFAListener;

import java.util.HashSet;
import java.util.Set;

public class MFAMonitor implements Monitor{

	private boolean m_alreadyStart = false;
	private MessageDataListener m_MFAEndListener;
    private Set<MFAListener> m_allListeners = new HashSet<MFAListener>();
    private String m_exception="";
    
    @Override
    public void start() {
    	if(m_alreadyStart)
    		return;
    	// The text is reset on each start, so if stop is called without a STOP message, a later
    	// listener gets "" rather than the previous run's text.
    	m_exception = "";
    	m_MFAEndListener = new MessageDataListener()
		{
			@Override
			public void onMessage(MessageData message) 
			{
				if(((String) message.properties.get("ID")).equalsIgnoreCase("STOP"))
				{
					// A missing EXCEPTION property is passed on as null, both to the listeners and
					// into m_exception.
					String exception = (String) message.properties.get("EXCEPTION");
					for(MFAListener listener : m_allListeners)
						listener.onStop(exception);
					m_exception = exception;
					stop();
					m_allListeners = new HashSet<MFAListener>();
				}
			}
		};
		ConsumerManager.addListener("COMPONENT=MV_ACQ_BATCH", m_MFAEndListener);
    	m_alreadyStart = true;
	}

	@Override
	public void stop() {
    	if(!m_alreadyStart)
    		return;
    	ConsumerManager.removeListener(m_MFAEndListener);
    	m_alreadyStart = false;
    	m_MFAEndListener = null;
	}
    
    public boolean IsRunning() {
    	return m_alreadyStart;
	}
    
    /**
     * Before any start the field is "", so an early listener receives onStop("").
     */
    public void addListener(MFAListener mfaListener) {
    	if(!m_alreadyStart)
    		mfaListener.onStop(m_exception);
    	else
    		m_allListeners.add(mfaListener);
    }
}
