// Stand-in for the CMR (Xmas) control server that drives the microscope, and for the site's ActiveMQ broker:
// publishes the service xm_lib1 (com.samx.xmas.xm_lib.xm_lib_svc, interface config) over commore TCP on the
// command port of fr.welrator.tools.ConfigHelper, and runs the real ActiveMQ broker on the notifs broker URL.
// XmasGetDirExe answers system property xmas.dirExe, default the absolute path of stubs/bin (the application launchers).
package fr.welrator.standin;

import com.samx.xmas.xm_lib.AbstractconfigImpl;

import fr.welrator.commore.Commore;
import fr.welrator.commore.comm.CallMethod;
import fr.welrator.commore.comm.Service;
import fr.welrator.commore.comm.ServiceImpl;
import fr.welrator.commore.comm.ServiceManager;
import fr.welrator.commore.comm.address.TcpProtocolData;
import fr.welrator.commore.util.Out;
import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tools.ConfigBean;
import fr.welrator.tools.ConfigHelper;

import java.io.File;
import java.util.logging.Level;

import org.apache.activemq.broker.BrokerService;

public class CmrStandIn {

	private BrokerService m_broker;
	private ServiceManager m_manager;
	private Service m_service;

	public static void main(String[] args) throws Exception {
		Commore.logger.setLevel(Level.WARNING);
		// the broker and the commore listener threads keep the program up
		new CmrStandIn().start();
	}

	public void start() throws Exception {
		ConfigBean config = ConfigHelper.getProbeConfig();
		try {
			m_broker = new BrokerService();
			m_broker.setPersistent(false);
			m_broker.setUseJmx(false);
			m_broker.addConnector(MessageSender.getBrokerUrl());
			m_broker.start();
			m_broker.waitUntilStarted();

			m_service = new ServiceImpl("com.samx.xmas.xm_lib.xm_lib_svc") {
				@Override
				protected CallMethod getCallMethod(String methodName) {
					// xm_lib_svc is reached through its config interface only
					return null;
				}
			};
			m_service.setServiceName("xm_lib1");
			Config configInterface = new Config();
			configInterface.setService(m_service);
			m_service.registerInterface(configInterface);
			m_manager = new ServiceManager();
			m_manager.addListener(new TcpProtocolData(config.getApplicationHost(), config.getCommandPort()));
			m_manager.publish(m_service);
		} catch (Exception e) {
			stop();
			throw e;
		}
		System.out.println("CMR stand-in: xm_lib1 on " + config.getApplicationHost() + ":" + config.getCommandPort()
				+ ", ActiveMQ broker on " + MessageSender.getBrokerUrl());
	}

	public void stop() throws Exception {
		if (m_manager != null) {
			m_manager.unpublish(m_service);
			m_manager = null;
		}
		if (m_broker != null) {
			m_broker.stop();
			m_broker.waitUntilStopped();
			m_broker = null;
		}
	}

	private static class Config extends AbstractconfigImpl {

		@Override
		public int XmasGetAutoFocusExist() {
			return Commore.FBK_SUCCESS;
		}

		@Override
		public int XmasGetDirExe(Out<String> xmsg) {
			xmsg.set(System.getProperty("xmas.dirExe", new File("stubs", "bin").getAbsolutePath()));
			return Commore.FBK_SUCCESS;
		}
	}
}
