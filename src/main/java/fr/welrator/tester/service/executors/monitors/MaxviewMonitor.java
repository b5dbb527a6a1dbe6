/*
 * Polls MaxviewTools.status on a Swing timer, using the configured monitoring period, and reports
 * a crash to the TestExecutor on every tick where the status is false. A non-null timer field
 * marks the running state, so repeated start or stop calls do nothing.
 */
package fr.welrator.tester.service.executors.monitors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.scenarioexecution.TestExecutor;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.service.executors.tools.MaxviewTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class MaxviewMonitor implements Monitor{
	private final TestExecutor m_testExecutor;
	private Timer m_monitoringTimer;
	
	public MaxviewMonitor(TestExecutor executor)
	{
		m_testExecutor = executor;
	}
	
	@Override
	public void start() {
		if(m_monitoringTimer != null)
			return;
		
		final TestExecutor usedExecutor = m_testExecutor;
		m_monitoringTimer = new Timer((int) MaxviewServiceProperties.getMaxviewMonitoringPeriod(), new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				if(!MaxviewTools.status())
				{
					// With no executor there is nobody to report to, so the timer stops itself on
					// the first false status.
					if(usedExecutor != null)
						usedExecutor.setApplicationCrash(new Exception("APPLICATION IS CLOSED"));
					else
						stop();
				}
			}
		});
		m_monitoringTimer.start();
	}
	@Override
	public void stop() {
		if(m_monitoringTimer == null)
			return;

		m_monitoringTimer.stop();
		m_monitoringTimer = null;
	}

}
