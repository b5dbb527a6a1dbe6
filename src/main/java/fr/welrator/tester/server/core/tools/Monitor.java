/*
 * Start and stop handle; TestExecutor stops every registered monitor when a test ends.
 */
package fr.welrator.tester.server.core.tools;

public interface Monitor {
	
	public void start();
	
	public void stop();
}
