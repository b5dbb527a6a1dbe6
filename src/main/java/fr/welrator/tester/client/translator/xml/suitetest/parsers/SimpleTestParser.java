/*
 * Turns a suite's test element into a test. It reads the id attribute, finds the matching .tft
 * file in the directory held under the path key, translates it with SimpleTestTranslator, names
 * the result after the id and appends its tuple to the scenario's test list. Test elements may not
 * have children.
 */
package fr.welrator.tester.client.translator.xml.suitetest.parsers;

import fr.welrator.tester.client.exceptions.InvalidTestException;
import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.client.translator.xml.SimpleTestTranslator;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_Test;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.w3c.dom.Element;

public class SimpleTestParser extends AbstractParser {
	
	/**
	 * Appended to the id attribute to form the file name, so id login gives login.tft.
	 */
	private static String testFileExtension = ".tft";

	public SimpleTestParser() {
		super();
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		throw new UnsupportedTagException(element.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// Both entries are expected from the suite DocumentParser's map; the scenario must be
		// present or adding the test fails.
		Tester_Scenario scenario = (Tester_Scenario)fromParent.get("scenario");
		final String path = (String)fromParent.get("path");
				
		String testName = element.getAttribute("id");
		String comment = element.getAttribute("comment");
		
		// The name resolves against the path as a parent directory: path suites and id login give
		// suites/login.tft.
		File file = new File(path, testName+testFileExtension);
		
		// A missing file is reported with InvalidTestException before any translation is
		// attempted.
		if (file.exists() == false) {
			throw new InvalidTestException("the test file "+testName+testFileExtension+" don't exist");
		}
		SimpleTestTranslator testTranslator = new SimpleTestTranslator();
		try {
			Tester_Test test = testTranslator.interpret(file.getAbsolutePath());
			// The id attribute becomes the test's name.
			test.setTestName(testName);
			scenario.getTests().add(test.tuple());
			// Returns null rather than a context map; getChildParser rejects any child anyway.
			return null;
		} catch (ScriptInterpretException e) {
			// Both translation failures are wrapped in InvalidTestException; since the method
			// declares no checked exception, that type must be unchecked.
			throw new InvalidTestException(e);
		} catch (IOException e) {
			throw new InvalidTestException(e);
		}
	}

	@Override
	public AbstractParser newInstance() {
		return new SimpleTestParser();
	}


}
