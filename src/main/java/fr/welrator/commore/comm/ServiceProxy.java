package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.tuple.Tuple;

import java.io.IOException;

public class ServiceProxy extends Service {

	/**
	 * Null until bind succeeds; while it is null, call returns ERR_CONNECTION_CLOSED.
	 */
	private Sender sender;
	/**
	 * Held locally and sent with every call, then replaced by any context the remote side sends
	 * back.
	 */
	private Tuple sessionContext;
	
	public ServiceProxy() {
		super("");
	}
	
	public ServiceProxy(String className) {
		super(className);
	}

	
	public void bind(Address address) throws ProtocolErrorException, Exception {
		// Addresses without the TCPIP protocol are ignored without error, and any existing sender
		// stays in place.
		if (address == null || !address.hasProtocol() || !(address.protocol == Protocol.TCPIP)) {
			return;
		}
		if (address.hasServiceClassName()) {
			Commore.logger.info("Reset Service class name from '"+ getClassName() + "' to '" + address.serviceClassName + "'");
			setClassName(address.serviceClassName);
		} 
		if (address.hasServiceName()) {
			Commore.logger.info("Reset Service name from '" +  getServiceName() + "' to '" + address.serviceName + "'");
			setServiceName(address.serviceName);
		}
		Commore.logger.info("Create new TCPIP Sender for " + address);
		// The previous sender's socket is closed before a new sender replaces it.
		if (sender != null) {
			sender.close();
		}
		sender = new TcpSender(address);
		Commore.logger.fine("Try check connection " + address);
		// If the check throws, the new sender stays assigned.
		checkConnection();
	}

	public void bind(String address) throws ProtocolErrorException, Exception {
		// The class name is prefixed so that the parsed address carries it. For example, class
		// "Calc" with "host:4000" becomes "Calc:host:4000", while an address already starting with
		// "Calc" is kept as is. With the empty class name from the default constructor, every
		// string starts with it, so nothing is added.
		if (getClassName() != null && ! address.startsWith(getClassName())) {
			address = getClassName() + ":" + address;
		}
		bind(Address.fromString(address));
		
	}
	
	
	public void unbind() {
		sender.close();
		clearSessionContext();
	}
	
	private void checkConnection() throws IOException, ProtocolErrorException, Exception {
		Tuple inReq = new Tuple(Commore.REQ_CHECK_CONNECTION);
		inReq.setAString(Commore.REQ_SVC_CLASS, getClassName());
		inReq.setAString(Commore.REQ_SVC_NAME, getServiceName());
		Tuple outReq = new Tuple();
		try {
			// A negative return from the sender skips the check without throwing; only a reply
			// whose return value differs from CMR_OK fails here.
			if (0 <= sender.call(inReq, outReq)) {
				Commore.logger.fine("Connection checked " + outReq);
				if (outReq.getInt(Commore.SVC_APP_RETURN_VALUE) != Commore.CMR_OK) {
					Commore.logger.warning("Check connection failed : " + outReq);
					throw new CommoreInternalException("checkConnection to " + getClassName() +
							"/" + getServiceName() + " failed");
				}
			}
		} catch (Exception e) {
			// This catch also intercepts the exception thrown just above. The caller therefore
			// always receives a CommoreInternalException that wraps the original cause.
			Commore.logger.severe("Check connection failed!");
			throw new CommoreInternalException("checkConnection to " + getClassName() +
					"/" + getServiceName() + " failed", e);
		}
	}

	@Override
	public int call(Tuple inArg, Tuple outArg)
			throws CommoreInternalException, CommoreExecutionException {
		return call("", inArg, outArg);
	}

	@Override
	public synchronized int call(String interfaceName, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
		return call(interfaceName, inArg, outArg, null);
	}
	
	@Override
	public synchronized int call(String interfaceName, Tuple inArg, Tuple outArg, Tuple param) throws CommoreInternalException, CommoreExecutionException {
		if (sender != null) {
			Tuple inReq = new Tuple(Commore.REQ_CALL);
			inReq.setTuple(Commore.REQ_ARGS_IN, inArg);
			inReq.setAString(Commore.REQ_SVC_CLASS, getClassName());
			inReq.setAString(Commore.REQ_SVC_NAME, getServiceName());
			if (! interfaceName.isEmpty()) {
				inReq.setAString(Commore.REQ_IFACE_NAME, interfaceName);
			}
			// clearSessionContext empties the tuple rather than dropping it, so after a clear an
			// empty context is still attached.
			Tuple sessionContext = getSessionContext();
			if (sessionContext != null) {
				inReq.setTuple(Commore.REQ_SESSION_CONTEXT, sessionContext);
			}
			// The sender's current parameters are saved before the per-call ones are applied, and
			// they are restored in finally. A param tuple thus affects only this call, even when
			// the call throws.
			Tuple oldParam = new Tuple();
			if (param != null) {
				sender.getParam(oldParam);
				sender.setParam(param);
			}
			Tuple outReq = new Tuple();
			int r;
			try {
				Commore.logger.finest("call " + getServiceName() + " / " + getClassName() + " : " + inArg.getClassName());
				r = sender.call(inReq, outReq);
			} catch (IOException e) {
				throw new CommoreInternalException(e);
			} catch (ProtocolErrorException e) {
				throw new CommoreInternalException(e);
			} catch (Exception e) {
				throw new CommoreInternalException(e);
			} finally {
				if (param != null) {
					sender.setParam(oldParam);
				}
			}
			// This is applied before the return code is checked, so a context from a failing reply
			// still replaces the local one.
			if (outReq.isSetTuple(Commore.REQ_SESSION_CONTEXT)) {
				setSessionContext(outReq.getTuple(Commore.REQ_SESSION_CONTEXT));
			}
			// A negative transport code is returned as is. Otherwise the application's return
			// value from the reply replaces r, or ERR_BAD_MESSAGE_FORMAT does if that value is
			// missing.
			if (0 <= r) {
				Integer rInt = outReq.getInt(Commore.SVC_APP_RETURN_VALUE);
				if (rInt == null) {
					Commore.logger.warning("Bad format for message from " + getServiceName() + " of class " + getClassName()
							+ " : no return value " + Commore.SVC_APP_RETURN_VALUE);
					r = Commore.ERR_BAD_MESSAGE_FORMAT;
				} else {
					r = rInt;
				}
			} else {
				return r;
			}
			// Without an output tuple the call returns ERR_BAD_MESSAGE_FORMAT and outArg is
			// untouched. Otherwise outArg takes the returned contents and r is returned.
			Tuple returnedOutArg = outReq.getTuple(Commore.REQ_ARGS_OUT);
			if (returnedOutArg == null) {
				Commore.logger.warning("Bad format for message from " + getServiceName() + " of class " + getClassName()
						+ " : no argout tuple " + Commore.REQ_ARGS_OUT);
				return Commore.ERR_BAD_MESSAGE_FORMAT;
			}
			outArg.replaceBy(returnedOutArg);
			return r;
		} else {
			Commore.logger.warning("Connection from Service " + getServiceName() + " (" + getClassName() + ")");
			return Commore.ERR_CONNECTION_CLOSED;
		}
	}
	
	@Override
	public void setSessionContext(Tuple t) {
		sessionContext = t;
	}

	@Override
	public Tuple getSessionContext() {
		return sessionContext;
	}

	@Override
	public Interface getInterface(String interfaceName) {
		// Each request builds a new interface proxy bound to this proxy, so calls through it use
		// the same sender.
		Interface iface = new InterfaceProxy(interfaceName);
		iface.setService(this);
		return iface;
	}

	@Override
	public void registerInterface(Interface iface) {
		throw new UnsupportedOperationException();
		
	}

	@Override
	public void clearSessionContext() {
		if (sessionContext != null) {
			sessionContext.clear();
		}
	}	
}
