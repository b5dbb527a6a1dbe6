// Stand-in for the maker's configuration helper (fr.welrator.tools): reads and writes the CMR (Xmas) server settings
// in the file named by system property xmas.config (default <user.home>/.xmas/probe.properties),
// keys applicationHost (default localhost) and commandPort (default 37710).
package fr.welrator.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigHelper {

	private static File getConfigFile() {
		String path = System.getProperty("xmas.config");
		if (path == null) {
			path = System.getProperty("user.home") + File.separator + ".xmas" + File.separator + "probe.properties";
		}
		return new File(path);
	}

	/** The settings of the file, or the defaults when it does not exist or cannot be read */
	public static ConfigBean getProbeConfig() {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(getConfigFile())) {
			properties.load(in);
		} catch (IOException e) {
			// defaults
		}
		return new ConfigBean(properties.getProperty("applicationHost", "localhost").trim(),
				Integer.parseInt(properties.getProperty("commandPort", "37710").trim()));
	}

	/** Writes the settings to the file; a file that cannot be written is reported and left as it is */
	public static void storeConfig(ConfigBean config) {
		File file = getConfigFile();
		Properties properties = new Properties();
		properties.setProperty("applicationHost", config.getApplicationHost());
		properties.setProperty("commandPort", String.valueOf(config.getCommandPort()));
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "CMR (Xmas) control server");
		} catch (IOException e) {
			System.err.println("Cannot write " + file + " : " + e.getMessage());
		}
	}
}
