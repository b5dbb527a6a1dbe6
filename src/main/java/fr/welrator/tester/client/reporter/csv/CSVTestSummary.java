/*
 * Immutable result of one test for its CSV summary line: the test name, a pass or fail status, and
 * a message taken from a FATAL item, or empty.
 */
package fr.welrator.tester.client.reporter.csv;

public class CSVTestSummary {
	private final String m_testName;
	private final EndStatus m_endStatus;
	private final String m_msg;

	/**
	 * Two outcomes only: CSVReporter picks FAILURE when any item ended FATAL or ERROR, and SUCCES
	 * otherwise.
	 */
	enum EndStatus{
		FAILURE,
		SUCCES
	}
	
	
	public CSVTestSummary(
			final String testName,
			final EndStatus endStatus,
			final String msg
	) {
		super();
		m_testName = testName;
		m_endStatus = endStatus;
		m_msg = msg;
	}

	protected String getTestName() {
		return m_testName;
	}

	protected EndStatus getEndStatus() {
		return m_endStatus;
	}

	protected String getMsg() {
		return m_msg;
	}

	
	
}
