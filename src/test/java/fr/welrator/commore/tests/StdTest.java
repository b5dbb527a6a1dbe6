/*
 * Base class for end-to-end service tests. run sets up a service manager, and optionally a TCP
 * listener on localhost and a published server, then binds a client and runs the subclass's test
 * body. The mode decides which sides are built: SERVER only serves, CLIENT only connects over TCP,
 * BOTH does both in one process, and DIRECT publishes without a listener and binds through the
 * DIRECT protocol. Subclasses supply the server, the client and the test steps, and the static
 * pass and fail counts are shared by every subclass.
 */
package fr.welrator.commore.tests;

import fr.welrator.commore.comm.PService;
import fr.welrator.commore.comm.Protocol;
import fr.welrator.commore.comm.Service;
import fr.welrator.commore.comm.ServiceManager;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.comm.address.ProtocolData;
import fr.welrator.commore.comm.address.TcpProtocolData;

import junit.framework.TestCase;

public abstract class StdTest extends TestCase {
	protected enum RunMode { CLIENT, SERVER, BOTH, DIRECT } 
	protected static int testSuccess = 0;
	protected static int testFail = 0;

	protected static final String serverHost = "localhost";
	protected static final int serverPort = 55422;
	protected static final String serverName = "testService";

	protected void run (RunMode runMode) throws Exception {
		System.out.println("starting test in mode '" + runMode + "'");
		System.out.println("available arguments are 'server', 'client', and 'both' (default)");

		ProtocolData tcpPublishedAddress = new TcpProtocolData(serverHost, serverPort);
		ServiceManager manager = new ServiceManager();

		Service serv = null;
		boolean createServer = runMode == RunMode.SERVER || runMode == RunMode.BOTH || runMode == RunMode.DIRECT;
		boolean publishServer = createServer;
		boolean addListener = runMode == RunMode.SERVER || runMode == RunMode.BOTH;
		if (createServer) {
			serv = getServer();
		}
		try {
			if (addListener) {
				manager.addListener(tcpPublishedAddress);
			}
			if (publishServer) {
				manager.publish(serv);
			}

			if (runMode == RunMode.SERVER) {
				try {
					// SERVER mode blocks here until the thread is interrupted, then skips the
					// client part and unpublishes.
					while (true) {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
				}
			}
			boolean createClient = runMode == RunMode.CLIENT
					|| runMode == RunMode.BOTH || runMode == RunMode.DIRECT;
			if (createClient) {
				PService client = getClient();
				Address address;
				if (runMode != RunMode.DIRECT) {
					address = new Address(null, serverName, Protocol.TCPIP, tcpPublishedAddress);
				} else {
					address = new Address(null, serverName, Protocol.DIRECT,null);
				}

				client.bind(address);
				try {
					executeTest(client);
				} catch (Exception e) {
					// An exception adds 1000 to the failure count so it stands apart from the
					// failures counted one by one. The exception is then rethrown after the counts
					// are printed and the client is unbound.
					testFail = testFail + 1000;
					throw e;
				} finally {
					System.out.println("Tests passed : " + testSuccess);
					System.out.println("Tests failed : " + testFail);
					client.unbind();
				}
			}
		}finally {
			if (publishServer) {
				manager.unpublish(serv);
			}			
		}
	}
	
	protected abstract PService getClient();

	protected abstract Service getServer() throws Exception;
	
	protected abstract void executeTest(PService client) throws Exception;

}
