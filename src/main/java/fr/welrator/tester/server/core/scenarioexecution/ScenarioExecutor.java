/*
 * Runs the tests of one scenario in list order on the calling thread, creating a TestExecutor for
 * each and reporting scenario begin and end through the manager. stop may be called from another
 * thread. It sets a flag that is checked before each test and interrupts the test currently
 * running.
 */
package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.core.exceptions.InvalidScenarioException;

import java.util.Iterator;
import java.util.List;

/**
 * Class that execute scenario, send notification of execution state,
 * and create scenario report.
 */
public class ScenarioExecutor {

	private Tester_Scenario m_scenario;
	private ScenarioExecutionManager m_manager;
	private String m_scenarioId;
	/**
	 * Volatile so the flag and current test written by one thread are seen by the other thread
	 * when stop and execute run on different threads.
	 */
	private volatile TestExecutor m_currentTestExecutor;
	private volatile boolean m_bInStop = false;

	protected ScenarioExecutor(final Tester_Scenario scenario, final ScenarioExecutionManager scenarioExecutionManager,
			final String scenarioId) {
		m_scenario = scenario;
		m_manager = scenarioExecutionManager;
		m_scenarioId = scenarioId;
	}

	/**
	 * Execute scenario.
	 * @throws InvalidScenarioException
	 */
	public void execute() throws InvalidScenarioException {
		m_manager.onScenarioBegin(m_scenarioId);
		try {
			final List<Tuple> list = m_scenario.getTests();
			for (final Iterator<Tuple> iterator = list.iterator(); iterator.hasNext();) {
				// The flag is checked only between tests, so a stop takes effect within a test
				// only through stopExecution.
				if (m_bInStop == true)
					break;
				final Tester_Test test = new Tester_Test(iterator.next());
				final TestExecutor testExecutor = new TestExecutor(test, m_manager, m_scenarioId);
				m_currentTestExecutor = testExecutor;
				testExecutor.execute();
			}
		}
		finally {
			// Runs even when a test throws, so receivers always get a scenario end, with the
			// builder's brief standing in for the null report.
			m_manager.onScenarioEnd(m_scenarioId, null);
		}
	}

	/**
	 * Stop current execution as soon as possible
	 */
	public void stop() {
		if (m_bInStop == true)
			return;
		m_bInStop = true;
		// Calling stop a second time returns early, so stopExecution is called at most once per
		// executor.
		if (m_currentTestExecutor != null)
			m_currentTestExecutor.stopExecution();
	}
}
