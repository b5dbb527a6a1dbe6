package fr.welrator.tester.client.reporter.csv;

import fr.welrator.tester.client.tools.GenericResult;
import fr.welrator.tester.generated.Tester_CommandEndStatus;

import java.util.Date;

/**
 * <p>
 * One line of a CSV report, describing a command execution.
 * </p>
 */
public class CSVReportLine
{
    /**
     * A plain holder with no checks, so any field may be null. The formatter turns a null string,
     * start, duration or end status into an empty field.
     */
    private final String m_testName;

    private final String m_commandName;

    private final String m_parameters;

    private final Date m_start;

    private final Long m_duration;

    private final String m_msg;

    private final Tester_CommandEndStatus m_endStatus;

    private final String m_file;

    private final GenericResult m_expectedResult;

    private final GenericResult m_result;


    /**
     * @param testName
     * @param commandName
     * @param parameters
     * @param start
     * @param duration
     * @param msg
     * @param expectedResult
     * @param result
     * @param endStatus
     * @param file
     */
    public CSVReportLine(String testName, String commandName, String parameters, Date start, Long duration, String msg,
        GenericResult expectedResult, GenericResult result, Tester_CommandEndStatus endStatus, String file)
    {
        // Values are stored as given. expectedResult and result must be non-null before the line
        // is formatted, because the formatter calls toString on them.
        m_testName = testName;
        m_commandName = commandName;
        m_parameters = parameters;
        m_start = start;
        m_duration = duration;
        m_msg = msg;
        m_result = result;
        m_expectedResult = expectedResult;
        m_endStatus = endStatus;
        m_file = file;
    }

    /**
     * @return the testName
     */
    protected String getTestName()
    {
        // Getters are protected, so only this package and subclasses read the fields. Only the two
        // result getters are public.
        return m_testName;
    }

    /**
     * @return the commandName
     */
    protected String getCommandName()
    {
        return m_commandName;
    }

    /**
     * @return the parameters
     */
    protected String getParameters()
    {
        return m_parameters;
    }

    /**
     * @return the start
     */
    protected Date getStart()
    {
        return m_start;
    }

    /**
     * @return the duration
     */
    protected Long getDuration()
    {
        return m_duration;
    }

    /**
     * @return the msg
     */
    protected String getMsg()
    {
        return m_msg;
    }

    /**
     * @return the endStatus
     */
    protected Tester_CommandEndStatus getEndStatus()
    {
        return m_endStatus;
    }

    /**
     * @return the file
     */
    protected String getFile()
    {
        return m_file;
    }

    /**
     * @return the expectedResult
     */
    public GenericResult getExpectedResult()
    {
        return m_expectedResult;
    }

    /**
     * @return the result
     */
    public GenericResult getResult()
    {
        return m_result;
    }
}
