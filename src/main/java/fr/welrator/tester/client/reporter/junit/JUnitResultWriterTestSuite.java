/*
 * Stage of the fluent JUnit writer that is used while a testsuite element is open, to add test
 * cases, output text and properties.
 */
package fr.welrator.tester.client.reporter.junit;

import javax.xml.stream.XMLStreamException;

public interface JUnitResultWriterTestSuite {
	JUnitResultWriterTestSuites endTestSuite() throws XMLStreamException;

	/**
	 * Shorthand for the five-argument form with every attribute except name null.
	 */
	JUnitResultWriterTestCase startTestCase(String name) throws XMLStreamException;

	/**
	 * Blank arguments leave their attributes out; status is free text.
	 */
	JUnitResultWriterTestCase startTestCase(
			String name,
			String assertions,
			String time,
			String classname,
			String status)throws XMLStreamException;

	JUnitResultWriterTestSuite writeTestCaseSystemErr(String value) throws XMLStreamException;

	JUnitResultWriterTestSuite writeTestCaseSystemOut(String value) throws XMLStreamException;

	/**
	 * Opens a properties element; it is closed through the returned stage.
	 */
	JUnitResultWriterProperties startProperties() throws XMLStreamException;

}
