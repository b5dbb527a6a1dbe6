package fr.welrator.tester.server.executors;

import fr.welrator.commore.util.Out;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.tools.XmasTools;
import fr.welrator.tester.service.executors.informations.MaxviewInformations;
import fr.welrator.tester.service.executors.monitors.MaxviewMonitor;
import fr.welrator.tester.service.executors.tools.MaxviewTools;

import java.io.IOException;

/**
 * Runs Maxview and waits until it answers its status
 */
public class start_maxview_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		Out<String> dirExe = new Out<String>();
		XmasTools.XmasGetDirExe(dirExe);
		ApplicationProcess process = new ApplicationProcess("Maxview.exe", dirExe.get(), MaxviewServiceProperties.getMaxviewName(),
				MaxviewServiceProperties.getMaxviewClosingDelay() + MaxviewServiceProperties.getMaxviewCloseAdditionnalTime());
		m_reportItem.setStrFile(process.getExecPath());
		try {
			process.open("");
		} catch (IOException e) {
			return fail(e.getMessage());
		}
		m_testExecutor.addProcess(process);
		long delay = MaxviewServiceProperties.getMaxviewOpeningDelay();
		long end = System.currentTimeMillis() + delay;
		while (!MaxviewTools.status()) {
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				return fail("Maxview did not answer STATUS within " + delay + " ms");
			}
		}
		MaxviewMonitor monitor = new MaxviewMonitor(m_testExecutor);
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		MaxviewInformations informations = new MaxviewInformations(monitor);
		informations.setProcess(process);
		m_testExecutor.putInformations("MAXVIEW", informations);
		return true;
	}
}
