/*
 * Streams JUnit-style XML through one StAX writer. A single object implements every stage
 * interface and returns itself typed as the next stage, so the calls read as a nested chain. Each
 * start method opens an element and each end method closes the innermost open element, so
 * well-formed nesting depends on callers pairing them in the order the interfaces suggest.
 * Attributes go through writeOptionalAttribute, which skips blank values. Attributes are written
 * right after their element is opened, before any child, as StAX requires.
 */
package fr.welrator.tester.client.reporter.junit;

import java.io.OutputStream;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.lang.StringUtils;

public class JUnitResultWriterImpl implements 
	JUnitResultWriter,
	JUnitResultWriterTestSuites,
	JUnitResultWriterTestSuite,
	JUnitResultWriterProperties,
	JUnitResultWriterTestCase {

	/**
	 * The only state, shared by every stage view, because each view is this same object.
	 */
	private final XMLStreamWriter writer;

	public static JUnitResultWriter getInstance(final OutputStream outputStream) throws XMLStreamException, FactoryConfigurationError {
		return new JUnitResultWriterImpl(outputStream);
	}
	
	private JUnitResultWriterImpl(final OutputStream outputStream) throws XMLStreamException, FactoryConfigurationError {
		// The declared encoding matches the stream encoding, so the bytes agree with the XML
		// declaration.
		this.writer = XMLOutputFactory.newFactory().createXMLStreamWriter(outputStream,"UTF-8");
		this.writer.writeStartDocument("UTF-8", "1.0");
	}
	

	@Override
	public JUnitResultWriterTestSuites startTestSuites() throws XMLStreamException {
		// All attributes are null, so this writes a bare testsuites start tag.
		return startTestSuites(null,null,null,null,null,null);
	}
	
	@Override
	public JUnitResultWriterTestSuites startTestSuites(
			final String name,
			final String time,
			final String tests,
			final String failures,
			final String disables,
			final String errors) throws XMLStreamException{
		writer.writeStartElement("testsuites");
		writeOptionalAttribute("name", name);
		writeOptionalAttribute("time", time);
		writeOptionalAttribute("tests", tests);
		writeOptionalAttribute("failures", failures);
		writeOptionalAttribute("disables", disables);
		writeOptionalAttribute("errors", errors);
		return this;
	}
	
	@Override
	public JUnitResultWriter endTestSuites() throws XMLStreamException{
		// No check is made that the innermost open element is testsuites; the end tag closes
		// whatever was opened last.
		writer.writeEndElement();
		return this;
	}
	
	
	@Override
	public JUnitResultWriterTestSuite startTestSuite(
			final String name,
			final String tests) throws XMLStreamException{
		// The four trailing attributes are null, so only name and tests can appear.
		return startTestSuite(name,tests,null,null,null,null);
	}
	
	@Override
	public JUnitResultWriterTestSuite startTestSuite(
			final String name,
			final String tests,
			final String time,
			final String failures,
			final String disables,
			final String errors) throws XMLStreamException{
		writer.writeStartElement("testsuite");
		writeOptionalAttribute("name", name);
		writeOptionalAttribute("tests", tests);
		writeOptionalAttribute("time", time);
		writeOptionalAttribute("failures", failures);
		writeOptionalAttribute("disables", disables);
		writeOptionalAttribute("errors", errors);
		return this;
	}
	
	@Override
	public JUnitResultWriterTestSuites endTestSuite() throws XMLStreamException{
		writer.writeEndElement();
		return this;
	}

	
	@Override
	public JUnitResultWriterTestCase startTestCase(final String name) throws XMLStreamException{
		// Writes a testcase with at most a name attribute.
		return startTestCase(name,null,null,null,null);
	}
	
	@Override
	public JUnitResultWriterTestCase startTestCase(
			final String name,
			final String assertions,
			final String time,
			final String classname,
			final String status
			) throws XMLStreamException{
		writer.writeStartElement("testcase");
		writeOptionalAttribute("name", name);
		writeOptionalAttribute("assertions", assertions);
		writeOptionalAttribute("time", time);
		writeOptionalAttribute("classname", classname);
		writeOptionalAttribute("status", status);
		return this;
	}
	
	@Override	
	public JUnitResultWriterTestSuite endTestCase() throws XMLStreamException{
		writer.writeEndElement();
		return this;
	}
	
	
	@Override
	public JUnitResultWriterTestCase writeSkipped(final String value) throws XMLStreamException{
		writer.writeStartElement("skipped");
		// writeCharacters escapes markup characters in the value, so free text cannot break the
		// XML.
		writer.writeCharacters(value);
		writer.writeEndElement();
		return this;
	}
	
	@Override
	public JUnitResultWriterTestCase writeSystemErr(final String value) throws XMLStreamException{
		writer.writeStartElement("system-err");
		writer.writeCharacters(value);
		writer.writeEndElement();
		return this;
	}
	
	@Override
	public JUnitResultWriterTestCase writeSystemOut(final String value) throws XMLStreamException{
		writer.writeStartElement("system-out");
		writer.writeCharacters(value);
		writer.writeEndElement();		
		return this;
	}
	
	@Override
	public JUnitResultWriterTestCase writeFailure(final String type,final String message) throws XMLStreamException{
		// An empty element takes attributes but no children, so failure carries its type and
		// message only as attributes.
		writer.writeEmptyElement("failure");
		writeOptionalAttribute("type", type);
		writeOptionalAttribute("message", message);
		
		return this;
	}
	
	@Override
	public JUnitResultWriterTestCase writeError(final String type,final String message) throws XMLStreamException{
		// Same shape as writeFailure, but the element is named error.
		writer.writeEmptyElement("error");
		writeOptionalAttribute("type", type);
		writeOptionalAttribute("message", message);
		return this;
	}
	
	
	@Override
	public JUnitResultWriterProperties startProperties() throws XMLStreamException{
		writer.writeStartElement("properties");
		return this;
	}
	
	
	@Override
	public JUnitResultWriter endProperties() throws XMLStreamException{
		writer.writeEndElement();
		return this;
	}
	
	
	/**
	 * The property is an empty element, so its name and value are carried as attributes.
	 */
	@Override
	public JUnitResultWriter writeProperty(final String name,final String value) throws XMLStreamException{
		writer.writeEmptyElement("property");
		writeOptionalAttribute("name", name);
		writeOptionalAttribute("value", value);
		return this;
	}
	

	/**
	 * StringUtils.isNotBlank rejects null, "" and whitespace-only text, so each of these leaves
	 * the attribute out instead of writing an empty one.
	 */
	private void writeOptionalAttribute(final String attributeName, final String attributeValue) throws XMLStreamException{
		if(StringUtils.isNotBlank(attributeValue)){
			writer.writeAttribute(attributeName, attributeValue);
		}
	}

	
	
	
	
	/**
	 * Writes system-err at the current nesting level and returns the suite view, unlike
	 * writeSystemErr, which returns the testcase view.
	 */
	@Override
	public JUnitResultWriterTestSuite writeTestCaseSystemErr(final String value) throws XMLStreamException{
		writer.writeStartElement("system-err");
		writer.writeCharacters(value);
		writer.writeEndElement();		
		return this;
	}
	
	@Override
	public JUnitResultWriterTestSuite writeTestCaseSystemOut(final String value) throws XMLStreamException{
		writer.writeStartElement("system-out");
		writer.writeCharacters(value);
		writer.writeEndElement();		
		return this;
	}

	
	@Override
	public void close() throws XMLStreamException {
		writer.close();
	}

}
