/*
 * Carries the LiveMonitor for a run plus two settings filled in after construction: a frame
 * duration in milliseconds and a Properties object.
 */
package fr.welrator.tester.service.executors.informations;

import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.service.executors.monitors.LiveMonitor;

import java.util.Properties;

public class LiveInformation implements Informations{
	private final LiveMonitor m_monitor;
	private int m_duration;
	private Properties m_properties;
	
    public LiveInformation(LiveMonitor monitor)
    {
        m_monitor = monitor;
    }
    
    public LiveMonitor getMonitor()
    {
    	return m_monitor;
    }
    
    /**
     * The value is stored as given, with no range check.
     */
    public void setFrameDuration(int millisecond)
    {
    	m_duration = millisecond;
    }
    
    /**
     * This returns 0 until setFrameDuration is called, just as getParameters returns null until
     * setParameters is called.
     */
    public int  getFrameDuration()
    {
    	return m_duration;
    }
    
    public void setParameters(Properties properties)
    {
    	m_properties = properties;
    }
    
    public Properties getParameters()
    {
    	return m_properties;
    }
}
