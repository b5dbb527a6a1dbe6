/*
 * Command-line entry point that runs as one of three roles, reporter, stopper or test launcher,
 * chosen from the parsed parameters. It initializes settings under the base directory, refuses to
 * start if a client of the same role is already running, connects to the tester service, and
 * starts and subscribes a notification service on the role's own endpoint. The reporter saves
 * JUnit and CSV reports for every scenario. The stopper saves or waits for reports, asks the
 * service to stop all scenarios and stops the service once they have all ended. The launcher runs
 * one parsed script and polls until it ends, and every exit past connection goes through
 * cleanExecution and System.exit.
 */
package fr.welrator.tester.client.main;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.client.Client;
import fr.welrator.tester.client.ClientProperties;
import fr.welrator.tester.client.exceptions.InvalidFormatException;
import fr.welrator.tester.client.exceptions.InvalidParameterException;
import fr.welrator.tester.client.exceptions.InvalidTestException;
import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.main.app.MyApplication;
import fr.welrator.tester.client.notification.NotificationManager;
import fr.welrator.tester.client.notification.listeners.EndScenarioListener;
import fr.welrator.tester.client.notification.listeners.PrintNotificationListener;
import fr.welrator.tester.client.notification.listeners.SaveReportInCSVListener;
import fr.welrator.tester.client.notification.listeners.WaitEndOfScenarioListListener;
import fr.welrator.tester.client.reporter.CompositeReporter;
import fr.welrator.tester.client.reporter.csv.CSVReporter;
import fr.welrator.tester.client.reporter.junit.JUnitReporter;
import fr.welrator.tester.client.tools.Container;
import fr.welrator.tester.client.tools.IsoDateFormatUtils;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_ScenarioStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

/**
 * Classe du programme principal
 */
public class ClientMain
{

	public static void main(String[] args)
	{
		// Hides Commore log records below WARNING.
		Commore.logger.setLevel(Level.WARNING);

		// Recuperation des parametres
		Params parameters;
		try {
			// On bad arguments the error and usage are printed and main returns before anything is
			// created or connected.
			parameters = Params.parse(args);
		} catch (InvalidParameterException e) {
			System.err.println("ERROR: " + e.getMessage());
			System.err.println(Params.usage());
			return;
		}

		final File baseDir = parameters.getBaseDir();
		// baseDir holds the settings folder that ClientProperties.init creates and the
		// per-scenario output paths used below.
		baseDir.mkdirs();

		// Initialisation des proprietes
		ClientProperties.init(baseDir);

		// Detection du type du client :
		// - Reporter
		// - Stopper
		// - Test Launcher
		if (parameters.getReport()) {
			// Role precedence is report, then stop, then test file: if several are set, the first
			// one wins. The same order is repeated below so that the role and its notification
			// endpoint always match.
			if (MyApplication.reporterAlreadyRun()) {
				System.err.println("One reporter already run");
				return;
			}
		} else if (parameters.getStopService()) {
			if (MyApplication.stopperAlreadyRun()) {
				System.err.println("One stopper already run");
				return;
			}
		} else if (parameters.getTestFile() != null) {
			if (MyApplication.testLauncherAlreadyRun()) {
				System.err.println("One test launcher already run");
				return;
			}
		} else {
			// Thrown directly rather than with assert, so it fires whether or not assertions are
			// enabled.
			throw new AssertionError("Invalid client type");
		}

		// Connexion au service
		final Client client = new Client();
		try {
			// ConnectException is caught before the generic Exception handler, which would
			// otherwise swallow it. Nothing is bound yet, so these paths return without
			// cleanExecution.
			client.connect();
		} catch (ConnectException e) {
			System.err.println("Please start the service first");
			return;
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return;
		}

		// Recuperation du service
		PTester service = client.getService();

		// Recuperation des parametres (machine, nom et port) du service de notification
		// Fonction de son type (Reporter / Stopper / Test launcher)
		// Creation de l'instance de notification
		String machine;
		String name;
		int port;
		// Each role has its own notification endpoint. With the defaults the ports are 37703 for
		// the reporter, 37702 for the stopper and 37701 for the launcher, so the roles do not
		// share a port.
		if (parameters.getReport()) {
			machine = ClientProperties.getReporterNotificationMachine();
			name = ClientProperties.getReporterNotificationName();
			port = ClientProperties.getReporterNotificationPort();
		} else if (parameters.getStopService()) {
			machine = ClientProperties.getStopperNotificationMachine();
			name = ClientProperties.getStopperNotificationName();
			port = ClientProperties.getStopperNotificationPort();
		} else if (parameters.getTestFile() != null) {
			machine = ClientProperties.getTestLauncherNotificationMachine();
			name = ClientProperties.getTestLauncherNotificationName();
			port = ClientProperties.getTestLauncherNotificationPort();
		} else {
			throw new AssertionError("Invalid client type");
		}

		// Must precede startNotificationService, the subscription and every
		// addNotificationListener, which all go through the static manager.
		client.setNotificationManager(new NotificationManager(name, machine, port));

		try {
			client.startNotificationService();
		} catch (Exception e) {
			System.err.println("ERROR: " + e.getMessage());
			// From here on every error path uses cleanExecution, which unsubscribes, stops the
			// notification service, disconnects and exits with 1.
			cleanExecution(client, false);
			return;
		}

		try {
			client.subscribeToServiceNotification();
		} catch (CommoreInternalException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		} catch (CommoreExecutionException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		}

		// Execution de la demande du client
		if (parameters.getReport()) {

			List<String> ids = new ArrayList<>();
			try {
				// The list passed in is filled by the service and then iterated.
				service.getScenarioList(ids);
			} catch (CommoreInternalException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			} catch (CommoreExecutionException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			}

			// Non-short-circuit &=, so saveReport runs for every scenario even after a failure.
			// Example: with three scenarios where the second fails, true & false & true gives
			// false and the exit status is 1.
			boolean allSaved = true;
			for (String scenarioId : ids)
			{
				allSaved &= saveReport(baseDir, service, scenarioId);
			}

			cleanExecution(client, allSaved);
			return;
		} else if (parameters.getStopService()) {
			List<String> ids = new ArrayList<>();
			try {
				service.getScenarioList(ids);
			} catch (CommoreInternalException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			} catch (CommoreExecutionException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			}

			for (String scenarioId : ids)
			{
				Out<Tester_ScenarioStatus> status = new Out<>();
				try {
					service.getScenarioStatus(scenarioId, status);
				} catch (CommoreInternalException e) {
					System.err.println("ERROR: " + e.getMessage());
					cleanExecution(client, false);
					return;
				} catch (CommoreExecutionException e) {
					System.err.println("ERROR: " + e.getMessage());
					cleanExecution(client, false);
					return;
				}

				// Le test est deja arrete
				if (status.get() == Tester_ScenarioStatus.STOPPED) {
					// The result is ignored here, so a failed save does not change the stopper's
					// exit status.
					saveReport(baseDir, service, scenarioId);
				} else {
					client.addNotificationListener(new SaveReportInCSVListener(service, baseDir, scenarioId));
				}
			}
			// Ajout d'un listener pour s'assurer que l'ensemble des tests se sont termines
			HashSet<WaitEndOfScenarioListListener.WaitEndListener> allListeners = new HashSet<>();
			// This is the stopper's only successful exit. It stops the tester service, then calls
			// cleanExecution with true even if stopping threw, since those errors are only
			// printed.
			allListeners.add(new WaitEndOfScenarioListListener.WaitEndListener() {
				@Override
				public void onEnd()
				{
					try {
						client.stopTesterService();
					} catch (CommoreInternalException e) {
						System.err.println(e.getMessage());
					} catch (CommoreExecutionException e) {
						System.err.println(e.getMessage());
					}

					cleanExecution(client, true);
				}
			});
			try {
				// The listener gets its own HashSet copy of the ids to track until all of them
				// have ended; its constructor can throw Commore exceptions, which are handled like
				// the other service errors.
				client.addNotificationListener(new WaitEndOfScenarioListListener(service, new HashSet<>(ids),
					allListeners));
			} catch (CommoreInternalException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			} catch (CommoreExecutionException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			}

			try {
				// Sent only after all listeners are registered, so the notifications it triggers
				// reach them.
				client.stopAllRunningScenario();
			} catch (CommoreInternalException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);

				return;
			} catch (CommoreExecutionException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);

				return;
			}
			// main returns without exiting; the process ends through the onEnd callback above.
			return;
		}

		final File testFile = parameters.getTestFile();

		Tester_Scenario scenario;
		try {
			// InvalidTestException is unchecked but is caught too, so a nonconforming script ends
			// with status 1 like the checked parse errors.
			scenario = client.parseTestScript(testFile.getAbsolutePath());
		} catch (ScriptInterpretException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		} catch (IOException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		} catch (InvalidFormatException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		} catch (InvalidTestException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		}

		String fileName = testFile.getName();
		// The base name before the last dot, plus "_" and the ISO date. For example
		// "smoke.test.xml" becomes "smoke.test_" followed by the date.
		String scenarioName = fileName.substring(0, fileName.lastIndexOf(".")) + "_"
			+ IsoDateFormatUtils.getISODate(new Date());

		// The listeners below read scenarioId.get() before startScenario runs, so they are keyed
		// on this proposed name.
		Out<String> scenarioId = new Out<String>(scenarioName);

		// Ajout de deux listeners :
		// - Sauvegarder le rapport au format CSV uniquement
		// - Afficher le log en console ou dans un fichier
		client.addNotificationListener(new SaveReportInCSVListener(service, baseDir, scenarioId.get()));

		client.addNotificationListener(new PrintNotificationListener(scenarioId.get(), System.out));
		// With the log option, notifications are also written to baseDir/<id>/<id>.log as well as
		// to standard output.
		if (parameters.getLog()) {
			File printDestinationDir = new File(baseDir, scenarioId.get());
			printDestinationDir.mkdirs();

			File printDestination = new File(printDestinationDir, scenarioId.get() + ".log");

			try {
				// A false return, meaning the file already exists, is ignored; only an IOException
				// aborts the run.
				printDestination.createNewFile();
			} catch (IOException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			}

			try {
				client.addNotificationListener(new PrintNotificationListener(scenarioId.get(), printDestination));
			} catch (FileNotFoundException e) {
				System.err.println("ERROR: " + e.getMessage());
				cleanExecution(client, false);
				return;
			}
		}

		// Listener qui dira si le scenario s'est termine et l'etat
		final Container<Boolean> scenarioEnd = new Container<Boolean>(false);
		final Container<Boolean> endStatus = new Container<Boolean>(false);
		// Registered before startScenario so that the end of a scenario that finishes quickly is
		// still seen.
		client.addNotificationListener(new EndScenarioListener(scenarioEnd, endStatus, scenarioId.get()));

		try {
			client.startScenario(scenario, scenarioId);
		} catch (CommoreInternalException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		} catch (CommoreExecutionException e) {
			System.err.println("ERROR: " + e.getMessage());
			cleanExecution(client, false);
			return;
		}

		// Attente de la fin du test
		while (!scenarioEnd.get().booleanValue()) {
			try {
				// Polls once a second with no timeout, and an interrupt does not end the wait.
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}

		cleanExecution(client, endStatus.get().booleanValue());
	}


	/**
	 * Sauvegarde le rapport d'un scenario sous le format JUnit & CSV
	 * @param baseDir - Repertoire de base de l'application
	 * @param service - Instance de service tester
	 * @param scenarioId - Identifiant du scenario
	 * @return true si le rapport est ecrit, sinon false
	 */
	private static boolean saveReport(File baseDir, PTester service, String scenarioId)
	{
		// One report is written in both formats, JUnit first and then CSV.
		CompositeReporter reporter = new CompositeReporter();
		reporter.addReporter(new JUnitReporter());
		reporter.addReporter(new CSVReporter());

		String strFilePath = new File(baseDir, scenarioId).getAbsolutePath();
		Tester_ScenarioReport report = new Tester_ScenarioReport();
		try {
			// The empty report object is filled by the service.
			service.getScenarioReport(scenarioId, report);
		} catch (CommoreInternalException e) {
			System.err.println(e.getMessage());
			return false;
		} catch (CommoreExecutionException e) {
			System.err.println(e.getMessage());
			return false;
		}

		try {
			// JUnitReporterException extends IOException, so JUnit write failures are caught here
			// as well.
			reporter.transformToFile(strFilePath, report);
		} catch (IOException e) {
			System.err.println(e.getMessage());
			return false;
		}
		System.out.println("reporting:location : " + strFilePath);
		return true;

	}


	/**
	 * Libere les ressources du client et termine le programme
	 * @param client - Instance du client (connexion au service)
	 * @param endStatus - true si pas d'erreur, sinon false
	 */
	static void cleanExecution(Client client, boolean endStatus)
	{
		// Unsubscribing comes first, while the connection is still open. Any caught exception
		// skips the remaining steps but still reaches the exit, and IllegalStateException covers a
		// client that is not connected.
		try {
			// Demande l'arret de tous les services
			if (client != null) {
				client.unsubscribeToNotification();
				client.stopNotificationService();
				client.disconnect();
			}
		} catch (CommoreInternalException e) {} catch (CommoreExecutionException e) {} catch (IllegalStateException e) {}
		System.out.println("endStatus :" + endStatus);
		// Ends the JVM with status 0 on success and 1 otherwise, including any threads the
		// notification service left running.
		System.exit(endStatus ? 0 : 1);
	}

}
