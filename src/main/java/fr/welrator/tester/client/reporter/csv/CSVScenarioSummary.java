/*
 * Immutable pair of the successful-test count and the total test count for one scenario, formatted
 * by CSVReporter as the last CSV line.
 */
package fr.welrator.tester.client.reporter.csv;

public class CSVScenarioSummary {
	private final int m_successfullTestCount;
	private final int m_testCount;
	
	public CSVScenarioSummary(
			final int mSuccessfullTestCount, final int mTestCount
	) {
		super();
		m_successfullTestCount = mSuccessfullTestCount;
		m_testCount = mTestCount;
	}

	protected int getSuccessfullTestCount() {
		return m_successfullTestCount;
	}

	protected int getTestCount() {
		return m_testCount;
	}
	
	
}
