/*
 * Writes a one-line text trace of each scenario, test and command begin or end notification to a
 * print stream, limited to one scenario id. Each callback first compares the incoming scenario id
 * with the stored one, ignoring case, and returns early on a mismatch, so output only ever
 * concerns the chosen scenario. The end callbacks derive SUCCESS or FAILURE by comparing a total
 * count with a success count taken from the report. Output goes either to a supplied stream or to
 * a file stream opened by the second constructor.
 */
package fr.welrator.tester.client.notification.listeners;

import fr.welrator.tester.client.notification.NotificationListener;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class PrintNotificationListener implements NotificationListener
{

    //----------------------------------------------------------------------------
    //--
    //-- Private fields
    //--
    //----------------------------------------------------------------------------

    /**
     * Id of the current scenario.
     */
    private final String m_currentScenarioId;
    /**
     * Used output stream.
     */
    private final PrintStream m_usedOutputStream;

    //----------------------------------------------------------------------------
    //--
    //-- Constructor
    //--
    //----------------------------------------------------------------------------

    /**
     * <p>
     * Creates the print notification listener with the current scenario id.
     * </p>
     *
     * @param usedScenarioId
     * @param out
     */
    public PrintNotificationListener(String usedScenarioId,
            PrintStream out)
    {
        // test parameters
        if (usedScenarioId == null)
        {
            throw new NullPointerException("usedScenarioId must be not null");
        }
        if (out == null)
        {
            throw new NullPointerException("out must be not null");
        }
        // Store params
        m_currentScenarioId = usedScenarioId;
        // The stream is kept as given. PrintStream's println does not throw IOException; it
        // records write errors internally instead.
        m_usedOutputStream = out;
    }

    /**
     * <p>
     * Creates the print notification listener with the current scenario id.
     * </p>
     *
     * @param usedScenarioId
     * @param printDestination
     * @throws FileNotFoundException
     */
    public PrintNotificationListener(String usedScenarioId,
            File printDestination) throws FileNotFoundException
    {
        // FileOutputStream truncates any existing file content, and a destination that cannot be
        // opened throws FileNotFoundException before the delegated null checks run. Nothing in
        // this class closes the created stream.
        this(usedScenarioId, new PrintStream(new FileOutputStream(printDestination)));
    }

    //----------------------------------------------------------------------------
    //--
    //-- Public methods from NotificationListener.
    //--
    //----------------------------------------------------------------------------
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onScenarioBegin(String scenarioId)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(scenarioId))
        {
            // Ids that differ only in letter case are treated as the listened scenario.
            return;
        }
        // Print menssage
        m_usedOutputStream.println("suite test(" + scenarioId + ") : begin");
    }
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onScenarioEnd(String theScenarioId, TesterNotif_BriefScenarioReport endResume)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(theScenarioId))
        {
            return;
        }
        
        // A scenario passes only when every test succeeded: 3 tests with 3 successful prints
        // SUCCESS, while 3 tests with 2 successful prints FAILURE.
        boolean scenarioEndSuccessfully = endResume.getTestCount().equals(endResume.getTestSucessfullCount());
        String status = scenarioEndSuccessfully?"SUCCESS":"FAILURE";
        // Print menssage
        m_usedOutputStream.println("suite test(" + theScenarioId + " ) : " + status);
    }
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onTestBegin(String strScenarioInstanceId, String testName)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(strScenarioInstanceId))
        {
            return;
        }
        // Print menssage
        m_usedOutputStream.println("test(" + testName + ") : begin");
    }
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(strScenarioInstanceId))
        {
            return;
        }
        // Print menssage
        String status = report.getCommandCount().equals(report.getCommandSuccessfullCount())?"SUCCESS" : "FAILURE";
        // Tests follow the same rule on command counts: 4 commands with 4 successful gives
        // SUCCESS, and anything fewer gives FAILURE.
        m_usedOutputStream.println("test(" + testName + ") : " + status);
    }
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onCommandBegin(String strScenarioInstanceId, String testName, String strCommandName, String strParameters)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(strScenarioInstanceId))
        {
            // Parameters are printed as given, without quoting; a null value prints as the text
            // null through string concatenation.
            return;
        }
        // Print menssage
        m_usedOutputStream.println(strCommandName + " : " + strParameters + "");
    }
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onCommandEnd(String strScenarioInstanceId, String testName, String strCommandName, TesterNotif_BriefCommandReport report)
    {
        // Apply filter
        if (!m_currentScenarioId.equalsIgnoreCase(strScenarioInstanceId))
        {
            return;
        }
        // Print menssage
        String msg = !report.getEndMsg().isEmpty() ? ":" + report.getEndMsg() : "";
        // The end message is appended after a colon only when it is non-empty, so a message
        // "timeout" gives "cmd : <status>:timeout". getEndMsg must return non-null, since isEmpty
        // is called on it.
        m_usedOutputStream.println(strCommandName + " : " + report.getEndStatus().toString() + msg);
    }
}
