/*
 * Maps a command id to its executor by naming convention and creates the executor through
 * reflection with a no-argument constructor, turning any class lookup or instantiation failure
 * into UnsupportedCommandException.
 */
package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.tester.server.core.exceptions.UnsupportedCommandException;
import fr.welrator.tester.server.executors.CommandExecutor;

public class ExecutorFactory {

	private static final String EXECUTOR_PACKAGE = "fr.welrator.tester.server.executors";
	
	public static CommandExecutor createCommandExecutor(final String commandId) throws UnsupportedCommandException {
		
		try {
			// For commandId "Foo" this loads fr.welrator.tester.server.executors.Foo_Executor.
			return (CommandExecutor)Class.forName(EXECUTOR_PACKAGE + '.' + commandId + "_Executor").newInstance();
		} catch (InstantiationException e) {
			throw new UnsupportedCommandException("Error on instantiation of " + commandId + " executor");
		} catch (IllegalAccessException e) {
			throw new UnsupportedCommandException();
		} catch (ClassNotFoundException e) {
			throw new UnsupportedCommandException("Command (" + commandId +") is'nt implemented");
		}
	}
}
