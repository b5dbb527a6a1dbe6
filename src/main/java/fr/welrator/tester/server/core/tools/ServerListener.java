/*
 * Callbacks through which a server reports that it has started or stopped.
 */
package fr.welrator.tester.server.core.tools;

public interface ServerListener {
		
		public void onStopped();
		
	    public void onStarted();
	}
