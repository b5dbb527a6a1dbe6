package fr.welrator.tester.server.executors;

import fr.welrator.commore.util.Out;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.tools.XmasTools;
import fr.welrator.tester.service.executors.informations.IdfixInformations;
import fr.welrator.tester.service.executors.monitors.IdfixMonitor;

import java.io.IOException;
import java.util.Properties;

/**
 * Runs Idfix and waits until it answers its status
 */
public class start_idfix_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		Out<String> dirExe = new Out<String>();
		XmasTools.XmasGetDirExe(dirExe);
		ApplicationProcess process = new ApplicationProcess("Idfix.exe", dirExe.get(), "IDFIX",
				MaxviewServiceProperties.getIdfixClosingDelay());
		m_reportItem.setStrFile(process.getExecPath());
		try {
			process.open("");
		} catch (IOException e) {
			return fail(e.getMessage());
		}
		m_testExecutor.addProcess(process);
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
