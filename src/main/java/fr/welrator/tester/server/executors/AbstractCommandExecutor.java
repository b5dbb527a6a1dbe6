package fr.welrator.tester.server.executors;

import fr.welrator.commore.util.Out;
import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.consumer.MessageDataListener;
import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_CommandResult;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.exceptions.ApplicationCrashedException;
import fr.welrator.tester.server.core.exceptions.ExecutionException;
import fr.welrator.tester.server.core.exceptions.TimeoutException;
import fr.welrator.tester.server.core.scenarioexecution.TestExecutor;
import fr.welrator.tester.server.core.tools.Container;
import fr.welrator.tester.server.core.tools.ExpandedProcess;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.server.core.tools.TimeOutManagerWithFlag;
import fr.welrator.tester.server.core.tools.XmasTools;
import fr.welrator.tester.service.executors.tools.IdfixMultiPointListener;
import fr.welrator.tester.service.executors.tools.LiveListener;
import fr.welrator.tester.service.executors.tools.MFAListener;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.jms.JMSException;

/**
 * Base of the command executors: fills the report item, handles an application crash
 * and sends the requests to the applications.
 */
public abstract class AbstractCommandExecutor implements CommandExecutor {

	protected TestExecutor m_testExecutor;

	protected Tester_Command m_command;

	protected Tester_ReportItem m_reportItem;

	private volatile Exception m_crash;

	private volatile Container<Boolean> m_waitFlag = new Container<Boolean>(false);

	/**
	 * Executes the command
	 * 
	 * @return true when the command succeeded; on failure the reason is in the report item's message
	 * @throws Exception
	 */
	protected abstract boolean execute() throws Exception;

	@Override
	public void init(TestExecutor testExecutor, Tester_Command command, Tester_ReportItem reportItem) {
		m_testExecutor = testExecutor;
		m_command = command;
		m_reportItem = reportItem;
		reportItem.setStrCommandId(getCommandName());
		reportItem.setStrParameters(getCommandParameters());
	}

	@Override
	public Tester_CommandResult run() throws Exception {
		m_reportItem.setStart(new Date());
		m_reportItem.setStrMsg("");
		boolean result;
		try {
			result = execute();
		} finally {
			m_reportItem.setEnd(new Date());
		}
		if (m_crash != null) {
			throw new ApplicationCrashedException(m_crash.getMessage(), m_crash);
		}
		Tester_BooleanCommandResult commandResult = new Tester_BooleanCommandResult();
		commandResult.setResult(result);
		return commandResult;
	}

	@Override
	public Tester_CommandResult getDefaultExpectedResult() {
		Tester_BooleanCommandResult expected = new Tester_BooleanCommandResult();
		expected.setResult(true);
		return expected;
	}

	@Override
	public String getCommandParameters() {
		if (!m_command.isSetParameters()) {
			return "";
		}
		String parameters = m_command.getParameters().tuple().toString();
		return parameters.substring(parameters.indexOf('\n') + 1).trim().replace('\n', ' ');
	}

	@Override
	public String getCommandName() {
		return m_command.getStrCommandId();
	}

	@Override
	public Tester_ReportItem getReportItem() {
		return m_reportItem;
	}

	@Override
	public void setApplicationCrash(Exception ex) {
		m_crash = ex;
		m_waitFlag.set(false);
	}

	/**
	 * Sets the failure reason in the report item
	 * 
	 * @return false
	 */
	protected boolean fail(String msg) {
		m_reportItem.setStrMsg(msg);
		return false;
	}

	/**
	 * Waits until the flag is cleared, the delay expires or the application crashes
	 * 
	 * @return true when the flag was cleared before the delay
	 */
	protected boolean await(Container<Boolean> flag, long delay) {
		m_waitFlag = flag;
		if (m_crash != null) {
			flag.set(false);
		}
		return new TimeOutManagerWithFlag(delay, flag).twait() == TimeOutManagerWithFlag.ExitMode.FLAG && m_crash == null;
	}

	/**
	 * Waits until the flag is cleared, the delay expires or the application crashes
	 * 
	 * @param waited what is waited for, for the timeout's message
	 * @return true when the flag was cleared, false when the application crashed
	 * @throws TimeoutException when the delay expired
	 */
	protected boolean awaitEnd(Container<Boolean> flag, long delay, String waited) throws TimeoutException {
		if (await(flag, delay)) {
			return true;
		}
		if (m_crash == null) {
			throw new TimeoutException("Timeout: " + waited + " after " + delay + " ms");
		}
		return false;
	}

	/**
	 * Listener of the end of an acquisition: its monitor hands it the EXCEPTION of the end
	 */
	protected static class AcquisitionEnd implements LiveListener, MFAListener, IdfixMultiPointListener {

		protected final Container<Boolean> m_waiting = new Container<Boolean>(true);

		protected volatile String m_exception;

		@Override
		public void onStop(String exception) {
			m_exception = exception == null ? "" : exception;
			m_waiting.set(false);
		}
	}

	/**
	 * Runs an application from the folder of the CMR server and adds it to the processes of the test
	 * 
	 * @param application the name the application gets its requests under (DST_APP)
	 * @param closingDelay the time the application has to end after CLOSE, in ms
	 * @return the process, or null when it could not run (the reason is the report's message)
	 */
	protected ApplicationProcess launch(String image, String application, long closingDelay) throws Exception {
		Out<String> dirExe = new Out<String>();
		XmasTools.XmasGetDirExe(dirExe);
		ApplicationProcess process = new ApplicationProcess(image, dirExe.get(), application, closingDelay);
		m_reportItem.setStrFile(process.getExecPath());
		try {
			process.open("");
		} catch (IOException e) {
			fail(e.getMessage());
			return null;
		}
		m_testExecutor.addProcess(process);
		return process;
	}

	/**
	 * Stops the monitor of an application started by the test, removes its informations and closes it
	 * 
	 * @return true when the application ended
	 */
	protected boolean closeApplication(String tag, Monitor monitor, ExpandedProcess process) {
		m_testExecutor.removeInformations(tag);
		monitor.stop();
		m_testExecutor.removeMonitor(monitor);
		try {
			process.close(m_reportItem);
		} catch (ExecutionException e) {
			return fail(e.getMessage());
		}
		m_testExecutor.removeProcess(process);
		return true;
	}

	/**
	 * Adds a parameter to a request when the script set it
	 */
	protected static void put(Properties properties, String name, boolean isSet, Object value) {
		if (isSet) {
			properties.setProperty(name, String.valueOf(value));
		}
	}

	/**
	 * Sends the command to the Maxview API and waits for its answer
	 * 
	 * @see #request(String, String, String, Properties, String, long)
	 */
	protected Properties request(Properties properties, String replyId, long delay) throws JMSException, TimeoutException {
		String api = MaxviewServiceProperties.getMaxviewAPIName();
		return request(api, api, getCommandName().toUpperCase(), properties, replyId, delay);
	}

	/**
	 * Sends a request to an application and waits for the answer whose COMMANDID is the request ID: the
	 * awaited reply ID, or STOPPED, which ends every command.
	 * 
	 * @param dstApp the application (DST_APP)
	 * @param component the COMPONENT of the answers
	 * @param id the request ID
	 * @param properties the parameters of the request
	 * @param replyId the awaited reply ID (STARTED or STOPPED)
	 * @param delay the timeout in ms
	 * @return the properties of the answer, or null when the application refused the request (its
	 *         EXCEPTION is the report's message) or crashed
	 * @throws TimeoutException when no answer came in time
	 */
	protected Properties request(String dstApp, String component, final String id, Properties properties,
			final String replyId, long delay) throws JMSException, TimeoutException {
		final Container<Boolean> waitAnswer = new Container<Boolean>(true);
		final Container<Properties> answer = new Container<Properties>(null);
		final MessageDataListener listener = new MessageDataListener() {

			@Override
			public void onMessage(MessageData message) {
				String answerId = (String) message.properties.get("ID");
				if (id.equals(message.properties.get("COMMANDID"))
						&& (replyId.equalsIgnoreCase(answerId) || "STOPPED".equalsIgnoreCase(answerId))) {
					answer.set(message.properties);
					waitAnswer.set(false);
				}
			}
		};
		ConsumerManager.addListener("COMPONENT=" + component, listener);
		try {
			properties.setProperty("DST_APP", dstApp);
			MessageSender.sendMessage(MaxviewServiceProperties.getApplicationComponentName(), id, properties);
			awaitEnd(waitAnswer, delay, "no answer to " + id);
		} finally {
			ConsumerManager.removeListener(listener);
		}
		if (answer.get() == null) {
			return null;
		}
		String exception = answer.get().getProperty("EXCEPTION", "");
		if (!exception.isEmpty()) {
			fail(exception);
			return null;
		}
		return answer.get();
	}
}
