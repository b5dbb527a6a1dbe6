package fr.welrator.tester.server.core.tools;

import com.samx.xmas.xm_lib.Pconfig;
import com.samx.xmas.xm_lib.Pxm_lib_svc;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;
import fr.welrator.tools.ConfigBean;
import fr.welrator.tools.ConfigHelper;

public class XmasTools {

	private static Pconfig m_config;
	private static Pxm_lib_svc m_xmLibService; 
	private static ConfigBean configBean = ConfigHelper.getProbeConfig();
	
	static{
		// Runs once when the class loads, after configBean is set above; keep this block below
		// that field.
		ConfigHelper.storeConfig(configBean);
	}

	/**
	 * Renvoit le service XMAS LIB en le connectant si nécessaire
	 * 
	 * @return
	 * @throws Exception 
	 */
	private static Pxm_lib_svc getXmLibService() throws Exception {
		if (m_xmLibService == null) {
			final Pxm_lib_svc xmLibService = new Pxm_lib_svc();
			// The field is set only after bind returns, so a failed bind leaves it null and the
			// next call retries.
			xmLibService.bind("xm_lib1@TCPIP:" + configBean.getApplicationHost() + ":" + configBean.getCommandPort());
			m_xmLibService = xmLibService;
		}

		return m_xmLibService;
	}
	
	/**
	 * Détermine si ce contexte Xmas est connecté au service
	 * 
	 * @return
	 */
	private static boolean isConnected() {
		// si le contexte n'existe pas, il n'est pas connecté
		if (m_config == null) {
			return false;
		}

		// Méthode utlisée pour savoir si un service est actif (une erreur Xmas est alors renvoyée)
		try {
			// Used only as a liveness probe; either exception means the context is unusable.
			m_config.XmasGetAutoFocusExist();
		} catch (CommoreInternalException ex) {
			return false;
		} catch (CommoreExecutionException ex) {
			// générée parce qu'on peut appeler XmasGetAutoFocusExist pour
			// savoir si c'est pris en charge
			return false;
		}

		return true;
	}

	/**
	 * Renvoit le contexte Xmas après l'avoir connecté si nécessaire
	 * 
	 * @return
	 * @throws Exception 
	 */
	private static Pconfig getConfig() throws Exception {
		// A dead context is replaced with a new one on the same bound service, which is never
		// rebound.
		if (m_config == null || !isConnected()) {
			m_config = new Pconfig(getXmLibService());
		}

		return m_config;
	}
	
	public static void checkConnection() throws CommoreInternalException, CommoreExecutionException, Exception {
		// Unlike isConnected, probe failures reach the caller here.
		getConfig().XmasGetAutoFocusExist();
	}
	
	public static void XmasGetDirExe(Out<String> xmsg) throws CommoreInternalException, CommoreExecutionException, Exception {
		getConfig().XmasGetDirExe(xmsg);
	}
	
}
