package fr.welrator.tester.client.reporter.csv;

import fr.welrator.tester.generated.Tester_CommandEndStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Formatter for CSV line.
 * </p>
 */
public class CSVReportFormater
{

    //----------------------------------------------------------------------------
    //--
    //-- Private static attributes
    //--
    //----------------------------------------------------------------------------

    /**
     * Character used to separate column.
     */
    private static final String CSVCOLUMNSEPARATOR = ",";
    /**
     * Character used to delimit string.
     */
    private static final String CSVSTRINGDELIMITER = "\"";


    //----------------------------------------------------------------------------
    //--
    //-- Internal class enum
    //--
    //----------------------------------------------------------------------------

    /**
     * List of standard field format.
     */
    private enum ReportHeaderId
    {
        /**
         * Declaration order does not set the column order; constructPosition does.
         */
        TEST, COMMAND, COMMENT, PARAMETERS, START, DURATION, MSG, ENDSTATUS, FILE, RESULT, EXPECTEDRESULT
    }


    //----------------------------------------------------------------------------
    //--
    //-- Private fields
    //--
    //----------------------------------------------------------------------------

    /**
     * Used to know position of header information.
     */
    private final List<ReportHeaderId> m_idPosition;


    //----------------------------------------------------------------------------
    //--
    //-- Constructor
    //--
    //----------------------------------------------------------------------------

    /**
     * <p>
     * Construct the used formatter.
     * </p>
     */
    public CSVReportFormater()
    {
        m_idPosition = new ArrayList<ReportHeaderId>(ReportHeaderId.values().length);
        // This runs in the constructor so that the header and every line share the same column
        // order.
        constructPosition();
    }


    //----------------------------------------------------------------------------
    //--
    //-- Public instance method
    //--
    //----------------------------------------------------------------------------

    public String getHeader()
    {
        // Initialisation de la liste temporaire
        final int nbCol = 8;
        // Column labels are keyed by id, so the order of the puts does not matter. constructLine
        // emits them in m_idPosition order, starting "TestID","Comment","CommandID".
        HashMap<ReportHeaderId, String> cor = new HashMap<ReportHeaderId, String>(nbCol);
        // Put data
        cor.put(ReportHeaderId.TEST, "TestID");
        cor.put(ReportHeaderId.COMMENT, "Comment");
        cor.put(ReportHeaderId.COMMAND, "CommandID");
        cor.put(ReportHeaderId.PARAMETERS, "Parameters");
        cor.put(ReportHeaderId.START, "Start");
        cor.put(ReportHeaderId.DURATION, "Duration");
        cor.put(ReportHeaderId.MSG, "Informations");
        cor.put(ReportHeaderId.RESULT, "Result");
        cor.put(ReportHeaderId.EXPECTEDRESULT, "Expected Result");
        cor.put(ReportHeaderId.ENDSTATUS, "EndStatus");
        cor.put(ReportHeaderId.FILE, "File");

        // Construct the line.
        return constructLine(cor);
    }

    /**
     * <p>
     * The report formating line for a command execution.
     * </p>
     *
     * @param reportLine
     * @return
     */
    public String format(CSVReportLine reportLine)
    {
        // Initialisation de la liste temporaire
        final int nbCol = 8;
        // A command line fills all eleven columns. Result and expected result are converted with
        // toString, so both must be non-null.
        HashMap<ReportHeaderId, String> cor = new HashMap<ReportHeaderId, String>(nbCol);
        // Récuperation des données
        String testName = reportLine.getTestName();
        String commandName = reportLine.getCommandName();
        String parameters = reportLine.getParameters();
        // Construction iso de la date.
        String isoDate = constructIsoDate(reportLine.getStart());
        // Construction des duration
        String isoDuration = constructIsoDuration(reportLine.getDuration());
        // Construction des message
        String msg = reportLine.getMsg();
        String comment = "";
        String result = reportLine.getResult().toString();
        String expectedResult = reportLine.getExpectedResult().toString();
        // Construction de l'etat de fin
        String endStatusMsg = constructMsgFromEndStatus(reportLine.getEndStatus());
        // Construction du nom du fichier
        String file = reportLine.getFile();
        // Put data
        cor.put(ReportHeaderId.TEST, testName);
        cor.put(ReportHeaderId.COMMAND, commandName);
        cor.put(ReportHeaderId.COMMENT, comment);
        cor.put(ReportHeaderId.PARAMETERS, parameters);
        cor.put(ReportHeaderId.START, isoDate);
        cor.put(ReportHeaderId.DURATION, isoDuration);
        cor.put(ReportHeaderId.EXPECTEDRESULT, expectedResult);
        cor.put(ReportHeaderId.RESULT, result);
        cor.put(ReportHeaderId.MSG, msg);
        cor.put(ReportHeaderId.ENDSTATUS, endStatusMsg);
        cor.put(ReportHeaderId.FILE, file);

        // Construct the line.
        return constructLine(cor);
    }

    /**
     * <p>
     * The summary line for a test execution.
     * </p>
     *
     * @param testSummary
     * @return
     */
    public String format(CSVTestSummary testSummary)
    {
        // Initialisation de la liste temporaire
        final int nbCol = 8;
        // A test summary leaves RESULT and EXPECTEDRESULT unset, and constructLine writes them as
        // empty fields.
        HashMap<ReportHeaderId, String> cor = new HashMap<ReportHeaderId, String>(nbCol);
        // Récuperation des données
        String testName = testSummary.getTestName();
        String commandName = "";
        String comment = "";
        String parameters = "";
        String isoDate = "";
        String isoDuration = "";
        String msg = testSummary.getMsg();
        // Construction de l'etat de fin
        String endStatusMsg = constructMsgFromEndStatus(testSummary.getEndStatus());
        // Construction du nom du fichier
        String file = "";
        // Put data
        cor.put(ReportHeaderId.TEST, testName);
        cor.put(ReportHeaderId.COMMAND, commandName);
        cor.put(ReportHeaderId.COMMENT, comment);
        cor.put(ReportHeaderId.PARAMETERS, parameters);
        cor.put(ReportHeaderId.START, isoDate);
        cor.put(ReportHeaderId.DURATION, isoDuration);
        cor.put(ReportHeaderId.MSG, msg);
        cor.put(ReportHeaderId.ENDSTATUS, endStatusMsg);
        cor.put(ReportHeaderId.FILE, file);

        // Construct the line.
        return constructLine(cor);
    }

    /**
     * <p>
     * The scenario summary line.
     * </p>
     *
     * @param scenarioSummary
     * @return
     */
    public String format(CSVScenarioSummary scenarioSummary)
    {
        // Init line
        final int nbCol = 8;
        HashMap<ReportHeaderId, String> cor = new HashMap<ReportHeaderId, String>(nbCol);
        // Computed values
        String testName = "SUMMARY";
        String commandName = "";
        String parameters = "";
        String isoDate = "";
        String isoDuration = "";
        String msg = "";
        String endStatusMsg = "";
        String file = "";

        int success = scenarioSummary.getSuccessfullTestCount();
        int total = scenarioSummary.getTestCount();

        // Equal counts, including 0 of 0, give SUCCESS with an empty message.
        if (success == total)
        {
            endStatusMsg = "SUCCESS";
        }
        else
        {
            endStatusMsg = "FAILURE";
            // For example, 3 of 5 gives "3 success for 5 tests" and 0 of 1 gives "0 success for 1
            // test".
            msg = success + " success for " + total + " test" + (total > 1 ? "s" : "");
        }

        cor.put(ReportHeaderId.TEST, testName);
        cor.put(ReportHeaderId.COMMAND, commandName);
        cor.put(ReportHeaderId.COMMENT, "");
        cor.put(ReportHeaderId.PARAMETERS, parameters);
        cor.put(ReportHeaderId.START, isoDate);
        cor.put(ReportHeaderId.DURATION, isoDuration);
        cor.put(ReportHeaderId.MSG, msg);
        cor.put(ReportHeaderId.ENDSTATUS, endStatusMsg);
        cor.put(ReportHeaderId.FILE, file);

        // Construct the line.
        return constructLine(cor);
    }


    //----------------------------------------------------------------------------
    //--
    //-- Private instance method
    //--
    //----------------------------------------------------------------------------

    /**
     * <p>
     * Construct the data in finish format.
     * </p>
     *
     * @param cor
     * @return
     */
    private String constructLine(HashMap<ReportHeaderId, String> cor)
    {
        // Construction du resultat
        int cmpt = 0;
        String result = "";
        // Walks m_idPosition, so every line has all eleven columns in the same order. A null or
        // absent value becomes an empty field. Each field is quoted and separated by a comma
        // except the first, e.g. "a","","b".
        for (ReportHeaderId id : m_idPosition)
        {
            // Get data.
            String value = cor.get(id);
            if (value == null)
            {
                value = "";
            }
            // Correct value
            value = removeForbidenCharacter(value);
            // Concatenation
            result += (cmpt++ == 0 ? "" : CSVCOLUMNSEPARATOR) + CSVSTRINGDELIMITER + value + CSVSTRINGDELIMITER;
        }
        // Return result
        return result;
    }

    private String removeForbidenCharacter(String value)
    {
        // Doubling the delimiter keeps a quote inside a quoted field: a"b is written as "a""b".
        // Commas and line breaks stay as they are inside the quotes.
        return value.replace(CSVSTRINGDELIMITER, CSVSTRINGDELIMITER + CSVSTRINGDELIMITER);
    }

    /**
     * <p>
     * Obtient la durée au format "PnYnMnDTnHnMnS" de la durée.
     * </p>
     *
     * @param duration
     * @return
     */
    private String constructIsoDuration(Long duration)
    {
        // The duration is in milliseconds. A null duration gives an empty field.
        if (duration == null)
        {
            return "";
        }
        // le résultat
        String delay;
        // si superieur à une seconde
        if (duration >= 1000)
        {
            // Millisecond to display.
            int millisecond = (int) (duration % 1000);
            long secondTemp = (duration / 1000);
            // si superieur à une minute
            if (secondTemp >= 60)
            {
                int second = (int) (secondTemp % 60);
                long minuteTemp = (secondTemp / 60);
                // si superieur à une heure
                if (minuteTemp >= 60)
                {
                    // on calcule
                    long heure = (minuteTemp / 60);
                    int minute = (int) (minuteTemp % 60);
                    // For example, 3723045 ms gives "PT1H2M3,045S". Hours are never folded into
                    // days.
                    delay = "PT" + heure + "H" + minute + "M" + second + (millisecond == 0 ? "" : "," + String.format("%03d", millisecond)) + "S";
                }
                // sinon tout est normal
                else
                {
                    // For example, 61000 gives "PT1M1S"; whole seconds drop the fraction.
                    delay = "PT" + minuteTemp + "M" + second + (millisecond == 0 ? "" : "," + String.format("%03d", millisecond)) + "S";
                }
            }
            // sinon tout est normal
            else
            {
                // For example, 1500 gives "PT1,500S". The fraction always has three digits after a
                // comma.
                delay = "PT" + secondTemp + (millisecond == 0 ? "" : "," + String.format("%03d", millisecond)) + "S";
            }
        }
        // sinon tout est normal
        else
        {
            // Below one second only the fraction shows: 0 gives "PT0S", 5 gives "PT0,005S" and 500
            // gives "PT0,500S".
            delay = "PT0" + (duration == 0 ? "" : "," + String.format("%03d", duration)) + "S";
        }
        return delay;
    }

    /**
     * <p>
     * Convert the report in end status into string.
     * </p>
     *
     * @param endStatus
     * @return
     */
    private String constructMsgFromEndStatus(Tester_CommandEndStatus endStatus)
    {
        if (endStatus == null)
        {
            return "";
        }
        // Switch by value
        switch (endStatus)
        {
        // SUCCES maps to PASSED and ERROR to FAIL. Any other status or null leaves the field
        // empty.
        case SUCCES:
            return "PASSED";
        case ERROR:
            return "FAIL";
        case FATAL:
            return "FATAL";
        case NOT_LAUNCH:
            return "NOT_LAUNCH";
        // Other value return nothing
        default:
            return "";
        }
    }

    /**
     * <p>
     * Construct the date in iso format of report.
     * </p>
     *
     * @param start the date to format.
     *
     * @return
     */
    private String constructIsoDate(Date start)
    {
        if (start == null)
        {
            return "";
        }
        // Construct the date format
        final String DATE_ISO_FORMAT = "yyyy-MM-dd--HH:mm:ss";
        // SimpleDateFormat rejects an unquoted letter such as T in a pattern, so "--" stands in
        // and is replaced below. The result has the form yyyy-MM-ddTHH:mm:ss in the default time
        // zone, with no zone suffix. A new formatter per call shares no state between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_ISO_FORMAT);
        String strStart = dateFormat.format(start);
        strStart = strStart.replace("--", "T");
        return strStart;
    }

    /**
     * <p>
     * Return the message corresponding of the end status.
     * </p>
     *
     * @param endStatus
     * @return
     */
    private String constructMsgFromEndStatus(CSVTestSummary.EndStatus endStatus)
    {
        // The test summary status maps to SUCCESS or FAILURE. Null or any other value gives an
        // empty field.
        if (endStatus == CSVTestSummary.EndStatus.FAILURE)
        {
            return "FAILURE";
        }
        else if (endStatus == CSVTestSummary.EndStatus.SUCCES)
        {
            return "SUCCESS";
        }
        // sinon tout est normal
        else
        {
            return "";
        }
    }

    /**
     * <p>
     * Construct the information to know the order.
     * </p>
     */
    private void constructPosition()
    {
        // Fill the header order.
        m_idPosition.add(ReportHeaderId.TEST);
        // This order fixes the column order for the header and all rows alike, so moving one entry
        // moves that column everywhere. Each id must appear exactly once, or a column is lost or
        // repeated.
        m_idPosition.add(ReportHeaderId.COMMENT);

        m_idPosition.add(ReportHeaderId.COMMAND);
        m_idPosition.add(ReportHeaderId.PARAMETERS);

        m_idPosition.add(ReportHeaderId.EXPECTEDRESULT);
        m_idPosition.add(ReportHeaderId.RESULT);
        m_idPosition.add(ReportHeaderId.ENDSTATUS);
        m_idPosition.add(ReportHeaderId.MSG);

        m_idPosition.add(ReportHeaderId.START);
        m_idPosition.add(ReportHeaderId.DURATION);
        m_idPosition.add(ReportHeaderId.FILE);
    }
}
