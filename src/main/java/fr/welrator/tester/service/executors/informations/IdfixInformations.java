/*
 * Pairs the Monitor fixed at construction with an ExpandedProcess that stays null until setProcess
 * is called and can be replaced afterwards, so callers of getProcess must handle null.
 */
package fr.welrator.tester.service.executors.informations;

import fr.welrator.tester.server.core.tools.ExpandedProcess;
import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.server.core.tools.Monitor;

public class IdfixInformations implements Informations{
	private final Monitor m_monitor;
	private ExpandedProcess m_process;
	
    public IdfixInformations(Monitor monitor)
    {
        m_monitor = monitor;
    }
    
    public Monitor getMonitor()
    {
    	return m_monitor;
    }
    
    public ExpandedProcess getProcess()
    {
    	return m_process;
    }
    
    public void setProcess(ExpandedProcess process)
    {
    	m_process = process;
    }
}
