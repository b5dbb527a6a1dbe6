/*
 * Waits for the command's duration on a flag that nothing but a crash clears, so await returns at
 * the delay or earlier when the application crashes. Its result is ignored and execute returns
 * true either way.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.server.commands.sleep_Parameters;
import fr.welrator.tester.server.core.tools.Container;

/**
 * Waits for the duration of the command
 */
public class sleep_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() {
		sleep_Parameters parameters = new sleep_Parameters(m_command.getParameters().tuple());
		await(new Container<Boolean>(true), parameters.getNDuration_ms());
		return true;
	}
}
