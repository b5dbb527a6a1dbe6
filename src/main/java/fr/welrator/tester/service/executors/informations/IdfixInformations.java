package fr.welrator.tester.service.executors.informations;

import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.server.core.tools.Monitor;

public class IdfixInformations implements Informations{
	private final Monitor m_monitor;
	
    public IdfixInformations(Monitor monitor)
    {
        m_monitor = monitor;
    }
    
    public Monitor getMonitor()
    {
    	return m_monitor;
    }
}
