package fr.welrator.tester.server.executors;

import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_CommandResult;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.server.core.scenarioexecution.TestExecutor;

/**
 * Interface que doit implémenter toutes les classes qui exécutent les commandes
 * 
 */
public interface CommandExecutor {

	/**
	 * Permet d'exécuter la commande
	 * 
	 * @return Résultat de l'exécution
	 * @throws Exception
	 */
	public Tester_CommandResult run() throws Exception;

	/**
	 * Renvoit le résultat par défaut de la commande
	 * 
	 * @return
	 */
	public Tester_CommandResult getDefaultExpectedResult();

	public String getCommandParameters();

	public String getCommandName();

	public Tester_ReportItem getReportItem();

	/**
	 * Supplies the test executor, command and report item this executor works with.
	 */
	public void init(TestExecutor testExecutor, Tester_Command command, Tester_ReportItem reportItem);

	/**
	 * Hands the executor the exception that reports an application crash.
	 */
	public void setApplicationCrash(Exception ex);
	
}
