/*
 * Builds a Tester_Scenario from a parsed suite document: it seeds a context map with the scenario
 * and the directory path, the two keys SimpleTestParser reads, then hands the root to a
 * TestSuiteParser whose test children append to the scenario's test list.
 */
package fr.welrator.tester.client.translator.xml.suitetest.parsers;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.generated.Tester_Scenario;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentParser {

	public Tester_Scenario parse(Document doc, String path) throws ScriptInterpretException {
		Tester_Scenario scenario = new Tester_Scenario();
		
		// The list must exist before parsing starts, since each test element adds its tuple to it.
		scenario.setTests(new ArrayList<>());
		HashMap<String, Object> toChild = new HashMap<String, Object>();
		toChild.put("scenario", scenario);
		toChild.put("path", path);
		TestSuiteParser testHandler = new TestSuiteParser();
		// The document's first child must be the root element; a leading comment or doctype node
		// makes this cast throw ClassCastException.
		testHandler.parse((Element)doc.getFirstChild(), toChild);
		
		return scenario;
	}

}
