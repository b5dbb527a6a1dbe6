/*
 * Parses the client command line into a base directory, exactly one mode (-test with its script
 * file, -report or -stop) and an optional log flag. Any malformed line is rejected with an
 * InvalidParameterException carrying the reason, and the getters then expose the parsed values.
 * The first argument is always the base directory; the rest are flags read left to right.
 */
package fr.welrator.tester.client.main;

import fr.welrator.tester.client.exceptions.InvalidParameterException;

import java.io.File;

/**
 * Parametres de la ligne de commande du client :
 * baseDir (-test fichier.tft|fichier.tfs [-log] | -report | -stop)
 */
public class Params
{

	private File m_baseDir;

	private File m_testFile;

	private boolean m_log;

	private boolean m_report;

	private boolean m_stopService;


	/**
	 * Analyse la ligne de commande
	 * @param args - Arguments du programme
	 * @return Les parametres
	 * @throws InvalidParameterException si la ligne de commande n'est pas valide
	 */
	public static Params parse(String[] args) throws InvalidParameterException
	{
		// The base directory must come first and cannot look like a flag. An empty command line
		// gets the same message.
		if (args.length == 0 || args[0].startsWith("-")) {
			throw new InvalidParameterException("Missing base directory");
		}
		Params params = new Params();
		params.m_baseDir = new File(args[0]);
		// Counts the mode flags seen, so the checks after the loop can demand exactly one. For
		// example, "dir -report -stop" gives 2 and is rejected, and so does "-test" given twice.
		int modeCount = 0;
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("-test")) {
				// A file name that starts with "-" is taken for a flag and refused, as is "-test"
				// as the last argument.
				if (i + 1 == args.length || args[i + 1].startsWith("-")) {
					throw new InvalidParameterException("Missing test file after -test");
				}
				// The pre-increment consumes the file name, so the loop does not read it again as
				// a flag.
				params.m_testFile = new File(args[++i]);
				modeCount++;
			} else if (args[i].equals("-report")) {
				params.m_report = true;
				modeCount++;
			} else if (args[i].equals("-stop")) {
				params.m_stopService = true;
				modeCount++;
			} else if (args[i].equals("-log")) {
				params.m_log = true;
			} else {
				throw new InvalidParameterException("Unknown argument: " + args[i]);
			}
		}
		if (modeCount == 0) {
			throw new InvalidParameterException("Missing mode: -test, -report or -stop");
		}
		if (modeCount > 1) {
			throw new InvalidParameterException("Only one mode among -test, -report and -stop");
		}
		// -log is accepted only together with -test, in either order: "dir -log -test a.tft"
		// passes.
		if (params.m_log && params.m_testFile == null) {
			throw new InvalidParameterException("-log goes with -test only");
		}
		return params;
	}


	/**
	 * @return Le texte d'aide de la ligne de commande
	 */
	public static String usage()
	{
		return "usage : java fr.welrator.tester.client.main.ClientMain baseDir (-test file.tft|file.tfs [-log] | -report | -stop)\n"
			+ "  -test   run the script on the service, write baseDir/<scenarioId>.csv and TEST-<scenarioId>.xml\n"
			+ "  -log    also write baseDir/<scenarioId>/<scenarioId>.log\n"
			+ "  -report write the reports of every scenario held by the service\n"
			+ "  -stop   stop the running scenarios, write their reports and stop the service";
	}


	public File getBaseDir()
	{
		return m_baseDir;
	}


	public File getTestFile()
	{
		return m_testFile;
	}


	public boolean getLog()
	{
		return m_log;
	}


	public boolean getReport()
	{
		return m_report;
	}


	public boolean getStopService()
	{
		return m_stopService;
	}
}
