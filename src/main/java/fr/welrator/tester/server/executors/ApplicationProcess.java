/*
 * Runs an executable from its path as a child process that shares the tester's standard streams,
 * and ends it by message rather than by killing it. open starts the process and must come before
 * isAlive, close or destroy, since they all use the Process it stores. close sends CLOSE,
 * addressed through DST_APP to the application name, then waits up to the closing delay. A send
 * failure, an interrupt, or a process still alive after the delay each become an
 * ExecutionException. destroy is the forced way out.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.exceptions.ExecutionException;
import fr.welrator.tester.server.core.tools.ExpandedProcess;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

/**
 * An application run from its launcher, closed by a CLOSE request
 */
public class ApplicationProcess extends ExpandedProcess {

	private final String m_application;

	private final long m_closingDelay;

	private Process m_process;

	/**
	 * @param application the name the application gets its requests under (DST_APP)
	 * @param closingDelay the time the application has to end after CLOSE, in ms
	 */
	public ApplicationProcess(String image, String path, String application, long closingDelay) {
		super(image, path);
		m_application = application;
		m_closingDelay = closingDelay;
	}

	@Override
	public void open(String arguments) throws IOException {
		// The arguments string is not passed on; only the executable path is run.
		m_process = new ProcessBuilder(getExecPath()).inheritIO().start();
	}

	public boolean isAlive() {
		return m_process.isAlive();
	}

	@Override
	public void close(Tester_ReportItem reportItem) throws ExecutionException {
		Properties properties = new Properties();
		properties.setProperty("DST_APP", m_application);
		try {
			MessageSender.sendMessage(MaxviewServiceProperties.getApplicationComponentName(), "CLOSE", properties);
			// waitFor returns false when the delay runs out first, e.g. with a delay of 5000 the
			// process is still alive 5 s after CLOSE.
			if (!m_process.waitFor(m_closingDelay, TimeUnit.MILLISECONDS)) {
				throw new ExecutionException(getImageName() + " still runs " + m_closingDelay + " ms after CLOSE");
			}
		} catch (JMSException e) {
			throw new ExecutionException("Cannot send CLOSE to " + m_application + ": " + e.getMessage(), e);
		} catch (InterruptedException e) {
			throw new ExecutionException(e);
		}
	}

	@Override
	public void destroy() {
		m_process.destroyForcibly();
	}
}
