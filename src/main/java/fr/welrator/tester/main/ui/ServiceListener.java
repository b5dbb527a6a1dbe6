/*
 * Callbacks through which window code learns of service start, stop and information text.
 */
package fr.welrator.tester.main.ui;

public interface ServiceListener {

	public void onServiceStarted();
	public void onServiceInformation(String str);

	public void onServiceStopped();

}
