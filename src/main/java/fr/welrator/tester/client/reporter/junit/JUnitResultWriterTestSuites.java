/*
 * Stage of the fluent JUnit writer that is used while the testsuites root is open, to start each
 * suite.
 */
package fr.welrator.tester.client.reporter.junit;

import javax.xml.stream.XMLStreamException;

public interface JUnitResultWriterTestSuites {
	/**
	 * Closes the root and returns to the entry stage.
	 */
	JUnitResultWriter endTestSuites() throws XMLStreamException;

	/**
	 * Writes only name and tests; the other attributes are omitted.
	 */
	JUnitResultWriterTestSuite startTestSuite(
			String name,
			String tests)
	throws XMLStreamException;
	
	JUnitResultWriterTestSuite startTestSuite(
			String name,
			String tests,
			String time,
			String failures,
			String disables,
			String errors)
	throws XMLStreamException;

}
