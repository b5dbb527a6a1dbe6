/*
 * Entry stage of a fluent writer for JUnit-style XML: it opens the testsuites root and closes the
 * output.
 */
package fr.welrator.tester.client.reporter.junit;

import javax.xml.stream.XMLStreamException;

public interface JUnitResultWriter {

	/**
	 * Opens a testsuites element with no attributes.
	 */
	JUnitResultWriterTestSuites startTestSuites() throws XMLStreamException;

	/**
	 * Any argument that is null or blank leaves its attribute out.
	 */
	JUnitResultWriterTestSuites startTestSuites(
			String name,
			String time,
			String tests,
			String failures,
			String disables,
			String errors)throws XMLStreamException;

	void close() throws XMLStreamException;

}
