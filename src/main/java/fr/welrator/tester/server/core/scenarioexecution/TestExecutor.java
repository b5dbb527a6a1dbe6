/*
 * Runs one test's commands in order, building a CommandExecutor for each through ExecutorFactory,
 * comparing its result with the expected one and reporting every command to the
 * ScenarioExecutionManager. The first command that errors, fails its comparison or meets a stop
 * request ends the test. On an error, registered monitors are stopped and registered processes are
 * closed or killed. While they run, executors register processes, monitors, tagged information and
 * per-command results here, so these fields are the state shared between commands. stopExecution
 * and setApplicationCrash can come from another thread and reach the running executor through a
 * volatile field.
 */
package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_CommandResult;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.core.exceptions.ExecutionException;
import fr.welrator.tester.server.core.exceptions.InvalidScenarioException;
import fr.welrator.tester.server.core.exceptions.UnsupportedCommandException;
import fr.welrator.tester.server.core.tools.ExpandedProcess;
import fr.welrator.tester.server.core.tools.GenericResult;
import fr.welrator.tester.server.core.tools.Informations;
import fr.welrator.tester.server.core.tools.Monitor;
import fr.welrator.tester.server.core.tools.Result;
import fr.welrator.tester.server.core.tools.SysUtils;
import fr.welrator.tester.server.executors.CommandExecutor;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_EndStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TestExecutor  {

	/**
	 * Monitors registered by executors, all stopped when the test ends; execute drops the set
	 * afterwards, so registration has to happen before execute returns.
	 */
	private Set<Monitor>              m_monitors;

	/**
	 * Processes opened during the test; after an error, cleanExecution closes or kills each one.
	 */
	private List<ExpandedProcess> m_allProcess;

	private HashMap<String, Informations> m_allInformations;

	private HashMap<String, Result> m_allResult;

	private Tester_Test m_test;

	private String m_scenarioId;

	private ScenarioExecutionManager m_manager;

	/**
	 * Volatile so a stop or crash signal from another thread sees the executor the loop is
	 * running; it is null between commands.
	 */
	private volatile CommandExecutor m_currentExecutor = null;

	/**
	 * Set once by stopExecution; the loop reads it before running each command and after each
	 * success.
	 */
	private volatile boolean m_bStopAsked = false;

	public TestExecutor(Tester_Test test, ScenarioExecutionManager mgr, String scenarioId) {
		m_test = test;
		m_manager = mgr;
		m_scenarioId = scenarioId;
		m_allProcess = new ArrayList<ExpandedProcess>();
		m_monitors = new HashSet<Monitor>();
		m_allInformations = new HashMap<String, Informations>();
		m_allResult = new HashMap<String, Result>();
	}

	public void execute() throws InvalidScenarioException {

		m_manager.onTestBegin(m_scenarioId, m_test.getTestName());

		List<Tuple> commandList = m_test.getCommands();

		for (Iterator<Tuple> it = commandList.iterator(); it.hasNext(); ) {

			boolean bErrorDetected = false;

			// Each command gets a fresh report item, and the finally block hands it to the manager
			// whether the command succeeded, failed, threw or was skipped by a stop.
			Tester_ReportItem reportItem = new Tester_ReportItem();

			CommandExecutor executor = null;
			try {

				Tester_Command command = new Tester_Command(it.next());

				// If the factory throws, executor stays null, so the finally block falls back to
				// an empty command name.
				executor = ExecutorFactory.createCommandExecutor(command.getStrCommandId());
				executor.init(this, command, reportItem);

				// The executor is published before the flag is read, and stopExecution sets the
				// flag before reading this field. With both fields volatile, a concurrent stop
				// either crashes this executor or is seen by the check below.
				m_currentExecutor = executor;

				// Breaking here still runs the finally block, so a report item with no end status
				// is added and notified as FAIL for a command that never ran.
				if (m_bStopAsked) {
					break;
				}
				
				m_manager.onCommandBegin(m_scenarioId, m_test.getTestName(), executor.getCommandName(), executor.getCommandParameters());

				Tester_CommandResult result = executor.run();
				
				reportItem.setResult(result);
				
				Tester_CommandResult expectedCommandResult;
				
				// An expected result given in the scenario takes precedence over the executor's
				// default.
				if (command.isSetExpectedResult()) {
					expectedCommandResult = command.getExpectedResult();
				}
				else {
					expectedCommandResult = executor.getDefaultExpectedResult();
				}
				reportItem.setExpectedResult(expectedCommandResult);

				// The comparison goes through GenericResult.equals, which reads both sides as
				// boolean command results.
				GenericResult expectedResult = new GenericResult(expectedCommandResult);

				if (!expectedResult.equals(result)) {
					reportItem.setEndStatus(Tester_CommandEndStatus.FAILED);
					bErrorDetected = true;
					throw new ExecutionException();
				}
				else {
					reportItem.setEndStatus(Tester_CommandEndStatus.SUCCES);
					// A success moves on to the next command only when no stop was asked, and
					// continue still runs the finally block first; otherwise the break after the
					// finally block ends the test.
					if (!m_bStopAsked) {
						continue;
					}
				}

			}
			catch (ExecutionException ex) {

				reportItem.setEndStatus(Tester_CommandEndStatus.ERROR);
				bErrorDetected = true;
			}
			catch (UnsupportedCommandException ex) {

				// This handler adds its own report item carrying the message, so this path adds
				// two items: this one and the empty reportItem from the finally block.
				Tester_ReportItem ri = new Tester_ReportItem();

				ri.setStrCommandId("");
				ri.setStart(new Date(System.currentTimeMillis()));
				ri.setEnd(new Date(System.currentTimeMillis()));
				ri.setEndStatus(Tester_CommandEndStatus.ERROR);
				ri.setStrParameters("");
				ri.setStrMsg("UnsupportedCommand  : " + ex.getMessage());

				m_manager.addReportItem(ri);
				bErrorDetected = true;
			}
			catch (CommoreInternalException ex) {

				reportItem.setStrMsg("Server Error : can't reach commore server.");
				reportItem.setEndStatus(Tester_CommandEndStatus.ERROR);
				bErrorDetected = true;
			}
			catch (Exception ex) {

				// The message holds the exception text followed by one stack frame per line.
				StringBuilder strMsg = new StringBuilder("Error : " + ex.toString() + "\n   ");
				for (int i = 0; i < ex.getStackTrace().length; i++) {
					strMsg.append(ex.getStackTrace()[i].toString() + "\n     ");
				}

				reportItem.setStrMsg(strMsg.toString());
				reportItem.setEndStatus(Tester_CommandEndStatus.ERROR);
				bErrorDetected = true;
			}
			finally {

				m_manager.addReportItem(reportItem);
				TesterNotif_BriefCommandReport report = new TesterNotif_BriefCommandReport();
				report.setEndMsg(reportItem.getStrMsg());
				// Only SUCCES maps to SUCCESS; FAILED, ERROR and an unset status are all notified
				// as FAIL.
				report.setEndStatus(reportItem.getEndStatus() == Tester_CommandEndStatus.SUCCES
						? TesterNotif_EndStatus.SUCCESS
						: TesterNotif_EndStatus.FAIL);

				m_manager.onCommandEnd(m_scenarioId, m_test.getTestName(), executor != null ? executor.getCommandName() : "", report);

				// Cleanup runs only after an error; a stop request alone skips it.
				if (bErrorDetected) {
					cleanExecution();
				}
				m_currentExecutor = null;
			}
			// an error or a stop request ends the test
			break;
		}

		// Monitors are stopped on every exit, whether the test succeeded, failed or was stopped.
		stopAllMonitors();
		
		m_monitors =null;
		
		m_manager.onTestEnd(m_scenarioId, m_test.getTestName(), null);
	}

	
	private void stopAllMonitors() {
		for (Monitor monitor : m_monitors) {
			monitor.stop();
		}
	}
	
	/**
	 * Stops every monitor, then tries to close each registered process. A process whose close
	 * throws, or that SysUtils.taskIsRunning still lists afterwards, is killed with
	 * ExpandedProcess.destroy and reported FATAL; one that closed is reported ERROR. The process
	 * list itself is left unchanged.
	 */
	private void cleanExecution() {
		
		for (Monitor monitor : m_monitors) {
			monitor.stop();
		}
		
		for (ExpandedProcess process : m_allProcess) {
			try {
				
				Tester_ReportItem ri = new Tester_ReportItem();
				// The report item filled by close is not passed on; an ExecutionException from
				// close jumps straight to the destroy handler.
				process.close(ri);
				try {

					// Each check runs a full pslist listing; if the listing fails, the failure is
					// only printed and the process is neither reported nor destroyed.
					if (SysUtils.taskIsRunning(process.getImageName())) {
						throw new ExecutionException();
					}

					TesterNotif_BriefCommandReport report = new TesterNotif_BriefCommandReport();

					report.setEndMsg("ERROR : FRAMEWORK CLOSE THE PROCESS " + process.getImageName());
					report.setEndStatus(TesterNotif_EndStatus.SUCCESS);
					m_manager.onCommandEnd(m_scenarioId, m_test.getTestName(), "force_close_process", report);

					Tester_ReportItem reportItem = new Tester_ReportItem();
					reportItem.setStart(new Date());
					reportItem.setEnd(new Date());
					reportItem.setEndStatus(Tester_CommandEndStatus.ERROR);
					reportItem.setStrCommandId("");
					reportItem.setStrFile(process.getExecPath());
					reportItem.setStrParameters("");
					reportItem.setStrMsg("ERROR: FRAMEWORK CLOSE THE PROCESS " + process.getImageName());
					m_manager.addReportItem(reportItem);
				}
				catch (ExecutionException e) {
					// still running after the close: destroyed below
					throw e;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				catch (CommoreInternalException e) {
					e.printStackTrace();
				}
				catch (CommoreExecutionException e) {

					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			catch (ExecutionException e1) {

				// The notification is sent before destroy, so an IOException from destroy, which
				// is swallowed, leaves a notification but no report item.
				try {
					TesterNotif_BriefCommandReport report = new TesterNotif_BriefCommandReport();
					report.setEndMsg("ERROR ::FRAMEWORK DESTROY THE PROCESS " + process.getImageName());
					report.setEndStatus(TesterNotif_EndStatus.SUCCESS);
					m_manager.onCommandEnd(m_scenarioId, m_test.getTestName(), "destroy_process", report);

					process.destroy();

					Tester_ReportItem reportItem = new Tester_ReportItem();

					reportItem.setStart(new Date());
					reportItem.setEnd(new Date());
					reportItem.setEndStatus(Tester_CommandEndStatus.FATAL);
					reportItem.setStrCommandId("");
					reportItem.setStrFile(process.getExecPath());
					reportItem.setStrParameters("");
					reportItem.setStrMsg("FRAMEWORK KILL THE PROCESS");
					m_manager.addReportItem(reportItem);

				}
				catch (IOException e2) {
				}

			}
		}
	}
	
	/**
	 * Forwards a crash to the command in progress; with no command running, the exception is
	 * dropped.
	 */
	public void setApplicationCrash(Exception exception) {
		
		if (m_currentExecutor != null) {
			m_currentExecutor.setApplicationCrash(exception);
		}
	}

	public void addProcess(ExpandedProcess process) {
		m_allProcess.add(process);
	}

	public void addMonitor(Monitor monitor) {
		m_monitors.add(monitor);
	}

	public void removeMonitor(Monitor monitor) {
		m_monitors.remove(monitor);
	}
	
	public void removeProcess(ExpandedProcess process) {
		m_allProcess.remove(process);
	}

	/**
	 * A put under an existing tag replaces the earlier value.
	 */
	public void putInformations(String tag, Informations information) {
		m_allInformations.put(tag, information);
	}

	public Informations getInformations(String tag) {
		return m_allInformations.get(tag);
	}

	/**
	 * Returns the map's live values view, so later puts and removes show through it.
	 */
	public Collection<Informations> getAllInformations() {
		return m_allInformations.values();
	}

	public void removeInformations(String tag) {
		m_allInformations.remove(tag);
	}

	/**
	 * Only the first call has any effect: it marks the stop and passes a "STOP ASKED" exception to
	 * the running command.
	 */
	public void stopExecution() {

		if (m_bStopAsked) {
			return;
		}

		m_bStopAsked = true;
		setApplicationCrash(new Exception("STOP ASKED"));

	}

	/**
	 * Returns the scenario id given to the constructor.
	 */
	public String getScenarioName() {
		return m_scenarioId;
	}

	/**
	 * Results are keyed by command id; storing again under the same id replaces the earlier
	 * result.
	 */
	public void storeResult(String commandId, Result result) {
		m_allResult.put(commandId, result);
	}

	public Result getResult(String commandId) {
		return m_allResult.get(commandId);
	}
}
