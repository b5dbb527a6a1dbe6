/*
 * Produces a Tester_Test from a parsed test document by running a TestParser on its first child
 * with an empty map, then reading back the test that TestParser stores in that map under the test
 * key.
 */
package fr.welrator.tester.client.translator.xml.test.parsers;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.generated.Tester_Test;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentParser {

	public Tester_Test parse(Document doc) throws ScriptInterpretException {
		HashMap<String, Object> toChild = new HashMap<String, Object>();
		TestParser testHandler = new TestParser();
		testHandler.parse((Element)doc.getFirstChild(), toChild);
		return (Tester_Test)toChild.get("test");
	}

}
