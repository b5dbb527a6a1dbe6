/*
 * Lists running process names by running pslist.exe, from the directory given by
 * XmasTools.XmasGetDirExe, through a temporary batch file that redirects its output into a
 * temporary text file. taskIsRunning searches that list and waitEndOfTask polls it once per
 * second, and every check starts a new pslist run.
 */
package fr.welrator.tester.server.core.tools;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SysUtils {

	public static List<String> tasklist() throws CommoreInternalException, CommoreExecutionException, Exception {

		List<String> allProcessInfo = new ArrayList<String>();
		
		File tempFile = File.createTempFile("tasklist", ".txt");
		tempFile.deleteOnExit();

		File batFile = File.createTempFile("tasklist", ".bat");
		batFile.deleteOnExit();

		Out<String> dirExe = new Out<String>();
		XmasTools.XmasGetDirExe(dirExe);
		
		File dir = new File(dirExe.get());
		// The batch file redirects the output, so the child's own streams carry nothing and are
		// only closed after waitFor.
		String commandLine = "\"" + dir.getCanonicalPath() + "\\pslist.exe\" > " + tempFile.getAbsolutePath();

		FileWriter writer = new FileWriter(batFile);
		writer.write(commandLine);
		writer.close();

		Runtime runtime = Runtime.getRuntime();
		
		Process process = runtime.exec(batFile.getAbsolutePath());

		try {
			process.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		process.getInputStream().close();
		process.getErrorStream().close();
		process.getOutputStream().close();

		InputStream stream = new FileInputStream(tempFile);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
			while (reader.ready())
				allProcessInfo.add(reader.readLine());
		}

		// skip the header lines of the pslist output
		List<String> temp = allProcessInfo.subList(4, allProcessInfo.size());

		List<String> allProcess = new ArrayList<String>();


		Iterator<String> it = temp.iterator();
		while (it.hasNext()) {

			String line = it.next();

			line = line.trim();
			// Each trimmed line keeps its first space-separated token, e.g. "notepad  1234 8"
			// gives "notepad". Output with fewer than four lines makes the subList call above
			// throw.
			String[] lineSplit = line.split(" ");
			allProcess.add(lineSplit[0]);
		}
		return allProcess;

	}

	public static boolean taskIsRunning(String imageName) throws CommoreInternalException, CommoreExecutionException, Exception {

		List<String> allProcess = SysUtils.tasklist();

		for (String process : allProcess) {
			// Listed names carry no extension, so "notepad" matches an image "notepad.exe" as well
			// as an exact name, ignoring case.
			if (process.equalsIgnoreCase(imageName) || imageName.equalsIgnoreCase(process + ".exe")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Polls until the task is gone or the delay runs out, subtracting 1000 per pass whether or not
	 * the sleep was interrupted. A delay of 2500 ms allows at most three sleeps (1500, 500, then
	 * -500), and a final check decides the result.
	 */
	public static boolean waitEndOfTask(String imageName, long delayMs) throws CommoreInternalException, CommoreExecutionException, Exception {
		while (taskIsRunning(imageName) && delayMs > 0) {
			try {
				Thread.sleep(1000);
				delayMs -= 1000;
			} catch (InterruptedException e) {
				delayMs -= 1000;
			}
		}

		boolean isReallyStopped = !taskIsRunning(imageName);

		return isReallyStopped;
	}
}
