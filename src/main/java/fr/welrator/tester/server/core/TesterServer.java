package fr.welrator.tester.server.core;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.generated.AbstractTesterImpl;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_ScenarioStatus;
import fr.welrator.tester.server.core.exceptions.InvalidScenarioException;
import fr.welrator.tester.server.core.scenarioexecution.ScenarioExecutionManager;
import fr.welrator.tester.server.core.scenarioexecution.ScenarioExecutor;
import fr.welrator.tester.server.core.scenarioexecution.ScenarioListManager;
import fr.welrator.tester.server.core.tools.TesterServerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * Classe qui représente le service du serveur
 *
 */
public class TesterServer extends AbstractTesterImpl {
	/**
	 * Shared by every TesterServer instance the factory creates, so all clients see the same
	 * scenarios.
	 */
	public static final ScenarioListManager MANAGER = new ScenarioListManager();
	/**
	 * Cached pool: one thread per concurrently running scenario, with idle threads reused.
	 */
	public static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

	@Override
	public int execScenario(final Tester_Scenario scenario, Out<String> scenarioId) throws CommoreInternalException, CommoreExecutionException {
		//B1 Generate New Id
		String realScenarioId = TesterServerUtils.generateNewScenarioId(scenarioId);
		// The id is set before registration, so the caller receives it even when an error code is
		// returned.
		scenarioId.set(realScenarioId);
		// The catch below names java.lang.IllegalStateException, since the package class of that
		// name is not imported; any other exception maps to ERR_SCENARIO_NOT_EXIST.
		try {
			//B2 Adding the scenario
			ScenarioExecutionManager scenarioExecutionManager = MANAGER.addScenario(realScenarioId, scenario );
			//B3 Creating the instance
			final ScenarioExecutor executor = scenarioExecutionManager.createNewScenarioExecutorInstance();
			//B4 Launch The new thread
			EXECUTOR_SERVICE.execute( new Runnable()
				{

					@Override
					public void run()
					{
						try {
							// Only InvalidScenarioException is caught; other runtime exceptions
							// end the pool task.
							executor.execute();
						} catch (InvalidScenarioException e) {
							//Never happen
						}	
					}
					
				}
			
			);
			// Success means the run was queued, not finished; results come through status, report
			// and notifications.
			return FBK_SUCCESS;
		} catch (IllegalStateException e1) {
			//If it is the illegal state exception ,sending -1000100 : scenario Exist expcetion
			return ERR_SCENARIO_ALREADY_RUNNING;
		} catch (Exception e) {
			//Too bad ,another exception Sending -1000099 Ongoing Error
			return ERR_SCENARIO_NOT_EXIST;
		}

	}

	@Override
	public int deleteScenario(String scenarioId) throws CommoreInternalException, CommoreExecutionException {
		// Always reports success, whether or not the id was known.
		MANAGER.removeScenario(scenarioId);
		return FBK_SUCCESS;
	}

	@Override
	public int getScenarioList(List<String> ids) throws CommoreInternalException, CommoreExecutionException {
		//On copie la liste des id dans la liste qui va etre envoyé vers la reponse
		ids.addAll(MANAGER.getScenarioList());
		// Appends to the caller's list; entries already in it are kept.
		return FBK_SUCCESS;
	}

	@Override
	public int getScenarioReport(String scenarioId, Tester_ScenarioReport report)
			throws CommoreInternalException, CommoreExecutionException {
		try {
			//B1 On recupére le report
			Tester_ScenarioReport scenarioReporting = MANAGER.getScenarioExecutionManager(scenarioId).getScenarioReporting();
			//B2 On recopie le tuple dans la réponse
			report.attach(scenarioReporting.tuple());
			return FBK_SUCCESS;
		} catch (Exception e) {
			// Any failure, such as an unknown id, maps to this code.
			return ERR_SCENARIO_DONT_EXIST;
		}

	}

	@Override
	public int getScenarioStatus(String scenarioId, Out<Tester_ScenarioStatus> status)
			throws CommoreInternalException, CommoreExecutionException {
		try {
			//B1 On recupére le statue et on set la reponse avec
			status.set(MANAGER.getScenarioExecutionManager(scenarioId).getExecutionStatus());
			return FBK_SUCCESS;
		} catch (Exception e) {
			return ERR_SCENARIO_DONT_EXIST;
		}
	}

	@Override
	public int subscribeToNotification(String receiverAdress)
			throws CommoreInternalException, CommoreExecutionException {
		try {
			//On ajoute juste un listener
			MANAGER.addNotifReceiver(receiverAdress);
			return FBK_SUCCESS;
		} catch (Exception e) {
			return ERR_SUBSCRIBTION_FAIL;
		}
	}

	@Override
	public int unsubscribeToNotification(String receiverAdress)
			throws CommoreInternalException, CommoreExecutionException {
		//On supprime le listener
		MANAGER.removeNotifReceiver(receiverAdress);
		return FBK_SUCCESS;
	}

	@Override
	public int reLaunchScenario(String scenarioId)
			throws CommoreInternalException, CommoreExecutionException {
		// Runs the same scenario again with a new executor; error codes map as in execScenario.
		try {
			//B1 On créé un executeur
			final ScenarioExecutor executor = MANAGER.getScenarioExecutionManager(scenarioId).createNewScenarioExecutorInstance();
			//B2 On executer le scenario
			EXECUTOR_SERVICE.execute(
				new Runnable()
			{
				@Override
				public void run()
				{
					try {
						executor.execute();
					} catch (InvalidScenarioException e) {
						//Never happen
					}
				}
			});
			return FBK_SUCCESS;
		} catch (IllegalStateException e1) {
			//If it is the illegal state exception ,sending -1000100 : scenario Exist expcetion
			return ERR_SCENARIO_ALREADY_RUNNING;
		} catch (Exception e1) {
			return ERR_SCENARIO_NOT_EXIST;
		}
	}

	@Override
	public int stopScenarioExecution(String scenarioId)
			throws CommoreInternalException, CommoreExecutionException {
		//B1 On récupère le manage rdes scenario les plus récents
		ScenarioExecutionManager scenarioExecManager = MANAGER.getScenarioExecutionManager(scenarioId);
		//B2 IL gère l'executeur courant
		ScenarioExecutor executor = scenarioExecManager.getCurrentScenarioExecutor();
		//B3 On stoppe l'execuer
		if(executor!=null)
			executor.stop();
		// A scenario with no current executor is left alone and still reports success.
		return FBK_SUCCESS;
	}

	@Override
	public int stopService() throws CommoreInternalException, CommoreExecutionException {
		//Get the one an unique instance of the server
		Server server = Server.getInstance();
		//Verif is the server is null
		assert(server!=null) ;
		// The assert runs only with -ea; stop does nothing if the server is not running.
		server.stop();
		return FBK_SUCCESS;
	}

	@Override
	public int stopAllRunningScenarios()
			throws CommoreInternalException, CommoreExecutionException {
		// A copy of the id list is iterated; scenarios stay registered and only their current
		// executors are stopped.
		List<String> allScenarios = new ArrayList<String>();
		getScenarioList(allScenarios);
		for(String scenarioId:allScenarios){
			stopScenarioExecution(scenarioId);
		}
		return FBK_SUCCESS;
	}

}
