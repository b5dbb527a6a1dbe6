/*
 * Hosts local services and routes incoming request tuples to them. Every instance registers itself
 * in a static queue, so the static lookup can search all managers in creation order. Publishing a
 * service or adding a listener starts every listener once at least one service exists.
 * Unpublishing the last service stops all listeners and then waits for them. Listeners hand each
 * decoded request to invokeCallback, which either answers a connection check or runs the matching
 * service's call and fills the reply tuple.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.comm.address.ProtocolData;
import fr.welrator.commore.tuple.Tuple;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ServiceManager {

	/**
	 * Shared by all instances: the constructor adds to it, and getDefaultServiceManager returns
	 * its head, the oldest manager still queued.
	 */
	private static ConcurrentLinkedQueue<ServiceManager> managers = new ConcurrentLinkedQueue<>();
	
	public ServiceManager() {
		managers.add(this);
	}
	
	@Override
	protected void finalize() throws Throwable {
		managers.remove(this);
		super.finalize();
	}

	private ConcurrentLinkedQueue<Service> services = new ConcurrentLinkedQueue<>();
	private ConcurrentLinkedQueue<Listener> listeners = new ConcurrentLinkedQueue<>();
	
	public void publish(Service service) throws IOException {
		services.add(service);
		// Starting depends on a non-empty service set, so listeners added before any service stay
		// idle until the first publish.
		checkForStart();
	}
	
	public void publish(PService pservice) throws IOException {
		publish(pservice.get());
	}
	
	
	public void unpublish(Service service) {
		services.remove(service);
		checkForStop();
	}

	public void unpublish(PService service) {
		unpublish(service.get());
	}

	public void addListener(ProtocolData data) throws IOException {
		Listener l = ListenerFactory.getListener(data);
		listeners.add(l);
		// The listener gets this manager so that its connection threads can dispatch requests back
		// here.
		l.setServiceManager(this);
		checkForStart();
	}
	
	public Service getMyService(String className, String serviceName) {
		// A linear scan that returns the first service whose class name and service name both
		// match, or null if none does, including when nothing is published.
		for (Service service : services) {
			if (service.getClassName().equals(className) &&
					service.getServiceName().equals(serviceName)) {
				return service;
			}
		}
		return null;
	}

	public static Service getService(String className, String serviceName) {
		for (ServiceManager sm : managers) {
			Service s = sm.getMyService(className, serviceName);
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	public void invokeCallback(Tuple inReq, Tuple outReq) throws Exception {
		int ret = Commore.FBK_NO_RESULT;
		String className = inReq.getAString(Commore.REQ_SVC_CLASS);
		String serviceName = inReq.getAString(Commore.REQ_SVC_NAME);
		Service candidate = getMyService(className, serviceName);
		// A connection check is answered without calling the service: CMR_OK if a service with the
		// requested class and name is published here, CMR_NOOP otherwise.
		if (inReq.getClassName().equals(Commore.REQ_CHECK_CONNECTION)) {
			Commore.logger.fine("Request to check connection");
			int checkReturn;
			if (candidate == null) {
				checkReturn = Commore.CMR_NOOP;
				Commore.logger.warning("Check connection failed");

			} else {
				checkReturn = Commore.CMR_OK;
				Commore.logger.fine("Check connection passed");
			}
			outReq.setInt(Commore.SVC_APP_RETURN_VALUE, checkReturn);
			outReq.setClassName(Commore.REQ_CHECK_CONNECTION_RETURN);
			ret = Commore.FBK_NO_RESULT;
		} else {
			if (candidate != null) {
				Tuple inArg = inReq.getTuple(Commore.REQ_ARGS_IN);
				Tuple outArg = new Tuple();
				Commore.logger.finest("Call " + inArg.getClassName() + " on "
						+ candidate.getServiceName() + " of class " + candidate.getClassName());
			String interfaceName = inReq.getAString(Commore.REQ_IFACE_NAME);
			if (interfaceName == null) {
				interfaceName = "";
			}
				// The session context carried by the request replaces the service's current one,
				// and a request without one clears it, so context from an earlier caller is not
				// reused.
				if (inReq.isSetTuple(Commore.REQ_SESSION_CONTEXT)) {
					candidate.setSessionContext(inReq.getTuple(Commore.REQ_SESSION_CONTEXT));
				} else {
					candidate.clearSessionContext();
				}
				try {
					ret = candidate.call(interfaceName, inArg, outArg);
				} catch (CommoreExecutionException e) {
					// an application-layer error goes back to the proxy as its (negative) return code
					Commore.logger.warning("Exception in Call " + inArg + " service " + candidate.getClassName() + " : " + e);
					// A zero or positive code in the exception is not passed on as is; for
					// example, a code of 3 becomes ERR_FAIL, while -7 is returned unchanged.
					ret = (e.getReturnCode() < 0) ? e.getReturnCode() : Commore.ERR_FAIL;
				}
				Commore.logger.finest("Result for calling " + inArg.getClassName()
						+" on " + candidate.getServiceName() + " of class " + candidate.getClassName()
						+ "\n" + "out -> " + outArg);
				outReq.setInt(Commore.SVC_APP_RETURN_VALUE, ret);
				outReq.setClassName(Commore.REQ_CALL_RETURN);
				outReq.setTuple(Commore.REQ_ARGS_OUT, outArg);
				// When the request carries a timestamp, it is copied into the reply unchanged.
				if (inReq.isSetTimeDate(Commore.REQ_TIMESTAMP)) {
					outReq.setTimeDate(Commore.REQ_TIMESTAMP, inReq.getTimeDate(Commore.REQ_TIMESTAMP));
				}
				outReq.setTuple(Commore.REQ_SESSION_CONTEXT, candidate.getSessionContext());
			} else {
				// With no matching service the reply tuple is left exactly as it was passed in.
				Commore.logger.severe("No matching service"
						+ "\nin -> " + inReq);
			}
		}
	}
	
	private void checkForStart() throws IOException {
		if (! services.isEmpty()) {
			for (Listener l : listeners) {
				l.start();
			}
		}
	}

	/**
	 * Every listener is told to stop before any wait begins, so they shut down in parallel. Each
	 * wait then lasts at most 5000 ms, which gives at most 5 s per listener.
	 */
	private void checkForStop() {
		if (services.isEmpty()) {
			for (Listener l : listeners) {
				l.stop();
			}
			int waitMs = 5000;
			for (Listener l : listeners) {
				l.waitStop(waitMs);
			}
		}
	}

	public static ServiceManager getDefaultServiceManager() {
		if (managers.size() == 0) {
			// The constructor registers the new instance, so peek returns it when the queue was
			// empty.
			new ServiceManager();
		}
		return managers.peek();
	}
}
