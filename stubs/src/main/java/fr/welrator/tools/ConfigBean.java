// Stand-in for the maker's configuration helper (fr.welrator.tools): where the CMR (Xmas) control server listens.
package fr.welrator.tools;

public class ConfigBean {

	private final String m_applicationHost;
	private final int m_commandPort;

	public ConfigBean(String applicationHost, int commandPort) {
		m_applicationHost = applicationHost;
		m_commandPort = commandPort;
	}

	public String getApplicationHost() {
		return m_applicationHost;
	}

	public int getCommandPort() {
		return m_commandPort;
	}
}
