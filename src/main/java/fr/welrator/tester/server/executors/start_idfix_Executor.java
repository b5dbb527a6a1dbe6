/*
 * Launches Idfix.exe addressed as IDFIX, then checks that it is up with a STATUS request that
 * awaits a STATUS answer within the opening delay. Only after that does it start an IdfixMonitor
 * and store the monitor and process under IDFIX, where close_idfix reads them.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.service.executors.informations.IdfixInformations;
import fr.welrator.tester.service.executors.monitors.IdfixMonitor;

import java.util.Properties;

/**
 * Runs Idfix and waits until it answers its status
 */
public class start_idfix_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		ApplicationProcess process = launch("Idfix.exe", "IDFIX", MaxviewServiceProperties.getIdfixClosingDelay());
		if (process == null) {
			return false;
		}
		// A refused or crashed STATUS returns false while the process stays registered with the
		// test executor by launch.
		if (request("IDFIX", "IDFIX", "STATUS", new Properties(), "STATUS", MaxviewServiceProperties.getIdfixOpeningDelay()) == null) {
			return false;
		}
		IdfixMonitor monitor = new IdfixMonitor(m_testExecutor);
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		IdfixInformations informations = new IdfixInformations(monitor);
		informations.setProcess(process);
		m_testExecutor.putInformations("IDFIX", informations);
		return true;
	}
}
