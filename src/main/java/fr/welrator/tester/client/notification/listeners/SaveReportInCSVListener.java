/*
 * When the listened scenario ends, fetches its full report from the tester service and writes it,
 * through a composite of a JUnit reporter and a CSV reporter, to a path named after the scenario
 * id inside a chosen directory. Other scenario ids, compared ignoring case, are ignored. Only a
 * success feedback code leads to writing; any other code is dropped without a message. Service and
 * I/O exceptions are printed to standard error and not rethrown, so the notification caller
 * continues normally after them.
 */
package fr.welrator.tester.client.notification.listeners;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.tester.client.notification.NotificationListenerAdapter;
import fr.welrator.tester.client.reporter.CompositeReporter;
import fr.welrator.tester.client.reporter.csv.CSVReporter;
import fr.welrator.tester.client.reporter.junit.JUnitReporter;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;

import java.io.File;
import java.io.IOException;

public class SaveReportInCSVListener extends NotificationListenerAdapter
{

    //----------------------------------------------------------------------------
    //--
    //-- Private fields
    //--
    //----------------------------------------------------------------------------

    /**
     * The tester client used to obtains the reports of scenario.
     */
    private final PTester m_tester ;
    
    /**
     * Directory where to save the reports.
     */
    private final File m_saveDir ;
    
    /**
     * The scenario used id.
     */
    private final String m_listenScenarioId ;
    
    
    //----------------------------------------------------------------------------
    //--
    //-- Constructor
    //--
    //----------------------------------------------------------------------------

    /**
     * <p>
     * Creates the listener of end scenario.
     * </p>
     * 
     * @param tester used to fetch scenario report.
     * 
     * @param saveDir used to save scenario report.
     * 
     * @param usedScenarioId used identifier to listen scenario.
     */
    public SaveReportInCSVListener(PTester tester, File saveDir, String usedScenarioId)
    {
        if(tester == null)
            throw new NullPointerException("tester is null");
        if(saveDir == null)
            throw new NullPointerException("savedir is null");
        if(usedScenarioId == null)
            throw new NullPointerException("usedScenarioId is null");
        // The directory is checked only here, at construction, and not again before each write.
        if(!saveDir.isDirectory())
            throw new IllegalArgumentException("saveDir must be an existing directory");
        
        m_tester = tester ;
        m_saveDir = saveDir ;
        m_listenScenarioId = usedScenarioId ;
    }
    
    
    //----------------------------------------------------------------------------
    //--
    //-- Public methods from NotificationListenerAdapter.
    //--
    //----------------------------------------------------------------------------

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onScenarioEnd(String theScenarioId, TesterNotif_BriefScenarioReport endResume)
    {
        // Ignore event if not for me
        if (!m_listenScenarioId.equalsIgnoreCase(theScenarioId))
            return;
        
        // An empty report object is filled in by getScenarioReport, which returns a feedback code
        // rather than the report itself.
        Tester_ScenarioReport report = new Tester_ScenarioReport();
        try
        {
            int result = m_tester.getScenarioReport(theScenarioId, report);
            // Write report in file
            try
            {
                // Any code other than Commore.FBK_SUCCESS leaves the fetched report unused and
                // writes nothing.
                switch (result)
                {
                case Commore.FBK_SUCCESS:
                {
                    // Transform report
                    CompositeReporter reporter = new CompositeReporter();
                    reporter.addReporter(new JUnitReporter());
                    reporter.addReporter(new CSVReporter());
                    // Print report in file
                    /* Hard coded file name*/
                    String strFilePath = new File(m_saveDir, theScenarioId).getAbsolutePath();
                    // Both registered reporters, JUnit then CSV, are handed the same path and
                    // report through the composite.
                    reporter.transformToFile(strFilePath, report);
                    // output informations
                    System.out.println("reporting:location : " + strFilePath);
                    break;
                }
                default:
                    break;
                }
            }
            catch (IOException e)
            {
                // A write failure is printed with the reporting:fail prefix, and the method then
                // returns normally.
                System.err.println("reporting:fail: " + e.getMessage());
            }

        }
        catch (CommoreInternalException e)
        {
            // The two service exceptions raised while fetching the report are handled the same way
            // as write failures.
            System.err.println("reporting:fail: " + e.getMessage());
        }
        catch (CommoreExecutionException e)
        {
            System.err.println("reporting:fail: " + e.getMessage());
        }
    }
}
