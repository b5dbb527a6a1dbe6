/*
 * Polls on a Swing timer whether the task "Idfix.exe" is still running, and reports a crash to the
 * TestExecutor given at construction when it is not or when the check fails. A non-null timer
 * field marks the running state, which makes start and stop idempotent. The period comes from
 * MaxviewServiceProperties, cast to int, and each check runs on the Swing event dispatch thread.
 */
package fr.welrator.tester.service.executors.monitors;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.scenarioexecution.TestExecutor;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.server.core.tools.SysUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Timer;

public class IdfixMonitor implements Monitor{
	private Timer m_monitoringTimer;
	private final TestExecutor m_testExecutor;
	
	public IdfixMonitor(TestExecutor testExecutor)
	{
		m_testExecutor = testExecutor;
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
				try 
				{
					// The timer keeps firing after a report, so the crash is reported again on
					// every tick while the task stays absent.
					if(!SysUtils.taskIsRunning("Idfix.exe"))
						usedExecutor.setApplicationCrash(new Exception("APPLICATION IS CLOSED"));
				} 
				catch (IOException e)
				{
					// An IOException from the task query counts the same as the task being gone.
					usedExecutor.setApplicationCrash(new Exception("APPLICATION IS CLOSED"));
				}
				catch (CommoreInternalException e) {
					// Every other failure is reported with a different crash message, and its
					// stack trace is printed to the console.
					usedExecutor.setApplicationCrash(new Exception("XMAS SERVER IS NOT REACHABLE"));
					e.printStackTrace();
				} catch (CommoreExecutionException e) {
					usedExecutor.setApplicationCrash(new Exception("XMAS SERVER IS NOT REACHABLE"));
					e.printStackTrace();
				} catch (Exception e)
				{
					usedExecutor.setApplicationCrash(new Exception("XMAS SERVER IS NOT REACHABLE"));
					e.printStackTrace();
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
		// Clearing the field lets a later start build a new timer instead of returning early.
		m_monitoringTimer = null;
	}

   
}
