/*
 * Checks how a ServiceImpl reports a failure raised by its own code. A local call throws a
 * CommoreExecutionException that carries the code. The same call made through a ServiceProxy over
 * TCP returns that code instead. FailingService is used by the tests that call a service: every
 * method it resolves throws. The other tests cover a call naming an interface the service lacks,
 * and a ClassLoaderServiceFactory given a class it cannot build, which must log why and return
 * null.
 */
package fr.welrator.commore.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.commore.tuple.Tuple;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

/**
 * Calls of a local Service, directly and over TCP through a ServiceProxy.
 */
public class ServiceImplTest {

	/** A service whose only method fails with an application-layer error. */
	static class FailingService extends ServiceImpl {
		FailingService() {
			super("test.Failing");
			setServiceName("failing");
		}

		@Override
		protected CallMethod getCallMethod(String methodName) {
			// Whatever method name is asked for, the same call method is returned, so every call
			// on this service fails with ERR_BAD_ARGUMENT.
			return (iface, inArg, outArg) -> {
				throw new CommoreExecutionException("fail", Commore.ERR_BAD_ARGUMENT, inArg);
			};
		}
	}

	/** Not creatable by a factory: no constructor without arguments. */
	public static class NoDefaultConstructor extends FailingService {
		public NoDefaultConstructor(String unused) {
		}
	}

	@Test
	public void applicationErrorReachesTheLocalCaller() throws Exception {
		try {
			new FailingService().call(new Tuple("fail"), new Tuple());
			// fail throws an AssertionError, which the catch below does not take, so a call that
			// returns normally ends the test as failed.
			fail("application error replaced by a return code");
		} catch (CommoreExecutionException e) {
			assertEquals(Commore.ERR_BAD_ARGUMENT, e.getReturnCode());
		}
	}

	@Test
	public void applicationErrorReachesTheRemoteCallerAsItsCode() throws Exception {
		int port;
		// The socket is closed as the block ends, which releases the port it was given for the
		// listener added below.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		FailingService service = new FailingService();
		ServiceManager manager = new ServiceManager();
		manager.addListener(new TcpProtocolData("localhost", port));
		manager.publish(service);
		ServiceProxy proxy = new ServiceProxy();
		try {
			proxy.bind(new Address("test.Failing", "failing", Protocol.TCPIP, new TcpProtocolData("localhost", port)));
			// Over TCP the error is not thrown: proxy.call returns the code the service raised.
			assertEquals(Commore.ERR_BAD_ARGUMENT, proxy.call(new Tuple("fail"), new Tuple()));
		} finally {
			// The proxy side is closed before the service is unpublished, and both steps run even
			// when the assertion fails.
			proxy.unbind();
			manager.unpublish(service);
		}
	}

	@Test
	public void callOfAMissingInterfaceFails() throws Exception {
		// Unlike the failing method, an unknown interface name gives its error as a return value
		// rather than an exception.
		assertEquals(Commore.ERR_INTERFACE_NOT_FOUND, new FailingService().call("test.Missing", new Tuple("m"), new Tuple()));
	}

	@Test
	public void factoryLogsWhyItMadeNoService() {
		final List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// The handler is attached only around the create call and removed in finally, so later
		// output of the shared logger is not collected.
		Commore.logger.addHandler(handler);
		try {
			assertNull(new ClassLoaderServiceFactory(NoDefaultConstructor.class.getName()).create("test.Failing:failing"));
		} finally {
			Commore.logger.removeHandler(handler);
		}
		// Exactly one WARNING record naming the class is expected for the one refused creation.
		assertEquals(1, records.size());
		assertEquals(Level.WARNING, records.get(0).getLevel());
		assertTrue(records.get(0).getMessage().contains(NoDefaultConstructor.class.getName()));
	}
}
