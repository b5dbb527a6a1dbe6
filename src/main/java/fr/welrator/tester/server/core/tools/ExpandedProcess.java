/*
 * Base for processes a test opens and closes: subclasses supply open and close, while this class
 * keeps the image name and directory and can kill by image name.
 */
package fr.welrator.tester.server.core.tools;

import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.server.core.exceptions.ExecutionException;

import java.io.File;
import java.io.IOException;

public abstract class ExpandedProcess {

	private final String m_imageName;
	
	private final String m_execDir;

	public ExpandedProcess(String image, String path) {
		
		m_imageName = image;
		
		m_execDir = path;
	}

	public abstract void open(String arguments) throws IOException;

	public String getExecPath() {
		return m_execDir + File.separator + m_imageName;
	}

	public String getImageName() {
		return m_imageName;
	}
	
	public abstract void close(Tester_ReportItem sReportItem) throws ExecutionException;
	
	public void destroy() throws IOException {
		
		// Windows taskkill with /IM, /F and /T forcibly ends every process with this image name,
		// together with its child processes, not just one instance.
		Runtime.getRuntime().exec(new String[] { "taskkill", "/IM", m_imageName, "/F", "/T" });
	}
}
