/*
 * Parses the script once without schema validation only to read its root tag, then hands the file
 * to the matching translator. A "suite" root goes to TestSuiteTranslator and its scenario is
 * returned as is. A "test" root goes to SimpleTestTranslator, and the single test is wrapped in a
 * one-test scenario named after the file. Parse errors and handler reports become
 * ScriptInterpretException.
 */
package fr.welrator.tester.client.translator.xml;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.translator.TranslatorInteface;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Translator
 *
 */
public class XMLTranslator implements TranslatorInteface {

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
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setIgnoringComments(true);
		dbf.setNamespaceAware(true);
		// No validation here because only the root name is read; both delegated translators parse
		// the file again with their own XSD validation.
		dbf.setValidating(false);
		dbf.setXIncludeAware(true);
		// Refuse external entities in scripts
		try {
			// If the parser rejects either feature, the catch below lets parsing go on with the
			// parser's defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Parser does not support these features
		}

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

		/**
		 * Each callback stores the latest exception and sets the flag, so even a warning fails the
		 * script, and only the last report is kept.
		 */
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
			exception = e;
			haveError = true;
		}

	}

	@Override
	public Tester_Scenario interpret(String filePath) throws ScriptInterpretException, IOException {
		try {

			DocumentBuilderFactory dbf = createDocumentBuilderFactory();

			DocumentBuilder db;

			try {
				db = dbf.newDocumentBuilder();
				TesterErrorHandler errorHandler = new TesterErrorHandler();
				// Set before parse so that every report made during parsing reaches this handler.
				db.setErrorHandler(errorHandler);

				Document doc;
				try (InputStream res = new FileInputStream(filePath)) {
					doc = db.parse(res);
				} catch (SAXException e) {
					// Invalid
					throw new ScriptInterpretException(e);
				}

				// Check no errors
				if (errorHandler.haveError) {
					// A handler report fails the call even though parse returned a document.
					throw new ScriptInterpretException(errorHandler.exception);
				}
				
				Node root = doc.getFirstChild();
				if(root == null) {
					throw new ScriptInterpretException("No root tag");
				} else {
					// Try TestSuite
					if(root.getNodeName().equals("suite")) {
						TestSuiteTranslator translator = new TestSuiteTranslator();
						// The file is read from disk a second time, this time validated against
						// the suite schema.
						return translator.interpret(filePath);
					// Try SingleTest	
					} else if(root.getNodeName().equals("test")) {
						SimpleTestTranslator translator = new SimpleTestTranslator();
						Tester_Test test = translator.interpret(filePath);

						String testName = new File(filePath).getName();
						// Drops the last four characters, the length of ".tft" or ".tfs"; for
						// example "login.tft" becomes "login".
						testName = testName.substring(0, testName.length()-4);
						test.setTestName(testName);
						Tester_Scenario scenario = new Tester_Scenario();
						// The scenario holds one entry, the tuple of the single parsed test.
						scenario.setTests(Collections.singletonList(test.tuple()));
						return scenario;
					} else {
						throw new ScriptInterpretException("XML Translator support only test and suite root tag");
					}
				}
			} catch (ParserConfigurationException e) {
				throw new ScriptInterpretException(e);
			}
		} catch (URISyntaxException e) {
			// The factory method declares URISyntaxException, so it is reported to callers as an
			// IOException.
			throw new IOException(e);
		}
	}
	

}
