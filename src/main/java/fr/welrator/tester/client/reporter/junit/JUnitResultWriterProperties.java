/*
 * Stage of the fluent JUnit writer that fills a properties element with name and value pairs.
 */
package fr.welrator.tester.client.reporter.junit;

import javax.xml.stream.XMLStreamException;

public interface JUnitResultWriterProperties {
	/**
	 * Closes the properties element.
	 */
	JUnitResultWriter endProperties() throws XMLStreamException;

	/**
	 * Adds one property element; a blank name or value leaves that attribute out.
	 */
	JUnitResultWriter writeProperty(String name, String value) throws XMLStreamException;
}
