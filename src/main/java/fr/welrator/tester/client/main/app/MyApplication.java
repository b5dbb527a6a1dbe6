package fr.welrator.tester.client.main.app;

import fr.welrator.tester.client.ClientProperties;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Une seule instance de chaque type de client : le client garde ouvert le port de son type
 */
public class MyApplication
{

	private static ServerSocket m_socket;


	/**
	 * @return true si un reporter est deja en cours d'execution
	 */
	public static boolean reporterAlreadyRun()
	{
		return isAlreadyRun(ClientProperties.getReporterApplicationPort());
	}


	/**
	 * @return true si un stopper est deja en cours d'execution
	 */
	public static boolean stopperAlreadyRun()
	{
		return isAlreadyRun(ClientProperties.getStopperApplicationPort());
	}


	/**
	 * @return true si un lanceur de test est deja en cours d'execution
	 */
	public static boolean testLauncherAlreadyRun()
	{
		return isAlreadyRun(ClientProperties.getTestLauncherApplicationPort());
	}


	private static boolean isAlreadyRun(int port)
	{
		try {
			m_socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			return true;
		}
		return false;
	}
}
