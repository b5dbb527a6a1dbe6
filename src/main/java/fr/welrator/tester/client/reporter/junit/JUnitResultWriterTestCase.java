/*
 * Stage of the fluent JUnit writer that is used while a testcase element is open, to add children
 * and then close it.
 */
package fr.welrator.tester.client.reporter.junit;

import javax.xml.stream.XMLStreamException;

public interface JUnitResultWriterTestCase {
	/**
	 * Closes the testcase and returns to the suite stage for the next case.
	 */
	JUnitResultWriterTestSuite endTestCase() throws XMLStreamException;

	JUnitResultWriterTestCase writeSkipped(String value) throws XMLStreamException;

	JUnitResultWriterTestCase writeSystemErr(String value) throws XMLStreamException;

	JUnitResultWriterTestCase writeSystemOut(String value) throws XMLStreamException;

	/**
	 * Failure and error are empty elements whose type and message are attributes.
	 */
	JUnitResultWriterTestCase writeFailure(String type, String message) throws XMLStreamException;

	JUnitResultWriterTestCase writeError(String type, String message) throws XMLStreamException;

}
