/*
 * Exposes the MFAMonitor given at construction, and getMonitor returns that same reference every
 * time.
 */
package fr.welrator.tester.service.executors.informations;

import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.service.executors.monitors.MFAMonitor;

public class MFAInformations implements Informations{
	private final MFAMonitor m_monitor;
	
    public MFAInformations(MFAMonitor monitor)
    {
        m_monitor = monitor;
    }
    
    public MFAMonitor getMonitor()
    {
    	return m_monitor;
    }
}
