package fr.welrator.tester.client.translator.xml;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.translator.xml.test.parsers.DocumentParser;
import fr.welrator.tester.generated.Tester_Test;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Translation class for a simple test. This class execute all tasks to transform
 * a simple .tft script into a {@link Tester_Test}.
 * 
 */
public class SimpleTestTranslator {

	/**
	 * JAXP_SCHEMA_LANGUAGE
	 */
	static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	
	/**
	 * W3C_XML_SCHEMA
	 */
	static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	/**
	 * JAXP_SCHEMA_SOURCE
	 */
	static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

	/**
	 * Create DocumenteBuilderFactory to interpret xml.
	 * 
	 * @return Factory created
	 * @throws IllegalArgumentException Attributes error
	 * @throws URISyntaxException declared but not thrown
	 */
	private DocumentBuilderFactory createDocumentBuilderFactory() throws IllegalArgumentException, URISyntaxException {
		// A new factory is built on each call, with the XSD stream opened fresh each time.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringComments(true);
		dbf.setNamespaceAware(true);
		// With the schema language set below, validation runs against the XSD, not a DTD.
		dbf.setValidating(true);
		dbf.setXIncludeAware(true);
		// Refuse external entities in scripts
		try {
			// If the parser rejects these features, the failure is ignored and parsing continues
			// with its default entity handling.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Parser does not support these features
		}
		// This attribute provides application support for the values of
		// http://www.w3.org/2001/XMLSchema and also provides a location for the
		// use of other schema languages
		dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
		// This attribute is a DOM L3 object that specifies the location of one
		// or more XML schemas separated by white space
		InputStream file = SimpleTestTranslator.class
				.getResourceAsStream(XMLParserProperties.TESTER_SIMPLE_TEST_XSD_FILE);
		dbf.setAttribute(JAXP_SCHEMA_SOURCE, file);
		return dbf;
	}

	/**
	 * XML parser and validator error handler.
	 * 
	 */
	public class TesterErrorHandler implements ErrorHandler {

		/**
		 * Current exception.
		 */
		SAXParseException exception;
		
		/**
		 * Some errors or not
		 */
		boolean haveError = false;

		@Override
		public void fatalError(SAXParseException e) {
			exception = e;
			haveError = true;
		}

		@Override
		public void error(SAXParseException e) {
			exception = e;
			haveError = true;
		}

		@Override
		public void warning(SAXParseException e) {
			// Warnings are treated like errors, so any warning makes interpret fail. Only the last
			// reported exception is kept.
			exception = e;
			haveError = true;
		}

	}

	/**
	 * Interpret script
	 * @param filePath script file path
	 * @return {@link Tester_Test}
	 * @throws ScriptInterpretException Can't get script informations
	 * @throws IOException if cannot open the file
	 */
	public Tester_Test interpret(String filePath) throws ScriptInterpretException, IOException {
		try {

			DocumentBuilderFactory dbf = createDocumentBuilderFactory();

			DocumentBuilder db;

			try {
				db = dbf.newDocumentBuilder();
				TesterErrorHandler errorHandler = new TesterErrorHandler();
				db.setErrorHandler(errorHandler);

				Document doc;
				try (InputStream res = new FileInputStream(filePath)) {
					// Fatal errors may also throw here. Validation errors do not stop parsing and
					// are caught by the handler check below.
					doc = db.parse(res);
				} catch (SAXException e) {
					// Invalid
					throw new ScriptInterpretException(e);
				}

				// Check no errors
				if (errorHandler.haveError) {
					// Rejects documents that parsed but broke the schema.
					throw new ScriptInterpretException(errorHandler.exception);
				}

				DocumentParser documentHandler = new DocumentParser();
				return documentHandler.parse(doc);
			} catch (ParserConfigurationException e) {
				throw new ScriptInterpretException(e);
			}
		} catch (URISyntaxException e) {
			// Keeps the declared exceptions to ScriptInterpretException and IOException.
			throw new IOException(e);
		}
	}
}
