/*
 * Wraps one IdfixMultiPointsMonitor, fixed at construction, so code holding it through the
 * Informations interface can reach that monitor and register for its stop notice.
 */
package fr.welrator.tester.service.executors.informations;

import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.service.executors.monitors.IdfixMultiPointsMonitor;

public class IdfixMultiPointsInformation implements Informations{
	private final IdfixMultiPointsMonitor m_monitor;
	
	public IdfixMultiPointsInformation(IdfixMultiPointsMonitor monitor)
	{
		m_monitor = monitor;
	}
	
	public IdfixMultiPointsMonitor getMonitor()
	{
		return m_monitor;
	}
}
