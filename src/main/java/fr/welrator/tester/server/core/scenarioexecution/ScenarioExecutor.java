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
	private TestExecutor m_currentTestExecutor;
	private boolean m_bInStop;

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
		m_bInStop = false;
		final List<Tuple> list = m_scenario.getTests();
		for (final Iterator<Tuple> iterator = list.iterator(); iterator.hasNext();) {
			if (m_bInStop == true)
				break;
			final Tester_Test test = new Tester_Test(iterator.next());
			final TestExecutor testExecutor = new TestExecutor(test, m_manager, m_scenarioId);
			m_currentTestExecutor = testExecutor;
			testExecutor.execute();
		}
		m_manager.onScenarioEnd(m_scenarioId, null);
	}

	/**
	 * Stop current execution as soon as possible
	 */
	public void stop() {
		if (m_bInStop == true)
			return;
		m_bInStop = true;
		m_currentTestExecutor.stopExecution();
	}
}
