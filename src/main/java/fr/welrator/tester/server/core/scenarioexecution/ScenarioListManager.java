package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_ScenarioStatus;
import fr.welrator.tester.server.core.notifications.NotificationReceiverListManager;
import fr.welrator.tester.server.core.tools.TesterServerUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Class that manage the list of scenario executed on server side.
 */
public class ScenarioListManager {

	private HashMap<String, ScenarioExecutionManager> m_allScenarios = new HashMap<String, ScenarioExecutionManager>();
	private NotificationReceiverListManager m_notifReceiverManager = new NotificationReceiverListManager();

	/**
	 * Add scenario to scenario execution list
	 * @throws IllegalStateException if a scenario with the same ID is running
	 */
	public ScenarioExecutionManager addScenario(final String scenarioId, final Tester_Scenario scenario)
			throws IllegalStateException {
		final ScenarioExecutionManager executionManager = m_allScenarios.get(scenarioId);
		// An existing entry is replaced unless it is running. A NOT_BEGIN or STOPPED entry is
		// discarded together with its report.
		if (executionManager != null && executionManager.getExecutionStatus() == Tester_ScenarioStatus.RUNNING) {
			throw new IllegalStateException("An scenario with the same name already running");
		}
		// Every manager created here shares this list's notification receivers.
		m_allScenarios.put(scenarioId, new ScenarioExecutionManager(scenarioId, scenario, this));
		return m_allScenarios.get(scenarioId);
	}

	/**
	 * Get execution manager for a scenario
	 */
	public ScenarioExecutionManager getScenarioExecutionManager(final String scenarioId) throws IllegalStateException {
		// Returns null for an unknown ID.
		return m_allScenarios.get(scenarioId);
	}

	public void removeScenario(final String scenarioId) throws IllegalStateException {
		final ScenarioExecutionManager executionManager = m_allScenarios.get(scenarioId);
		// The scenario directory is deleted even when the ID is unknown.
		if (executionManager != null && executionManager.getExecutionStatus() == Tester_ScenarioStatus.RUNNING) {
			throw new IllegalStateException("An scenario with the same name already running");
		}
		m_allScenarios.remove(scenarioId);
		TesterServerUtils.deleteScenarioDir(scenarioId);
	}

	/**
	 * Get list of stored scenario (by ID).
	 */
	public Set<String> getScenarioList() {
		// This is the map's live key view, not a copy. Removing a key from it removes the scenario
		// from this list.
		return m_allScenarios.keySet();
	}

	/**
	 * Add new Receiver of execution notification
	 */
	public void addNotifReceiver(final String receiverAdress) throws Exception {
		m_notifReceiverManager.add(receiverAdress);
	}

	/**
	 * Remove Receiver of execution notification from list.
	 */
	public void removeNotifReceiver(final String receiverAdress) {
		m_notifReceiverManager.remove(receiverAdress);
	}

	/**
	 * Get notification receiver list manager
	 */
	public NotificationReceiverListManager getNotifierListManager() {
		return m_notifReceiverManager;
	}
}
