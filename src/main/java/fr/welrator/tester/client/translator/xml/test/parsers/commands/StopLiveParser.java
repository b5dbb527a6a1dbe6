/*
 * Turns one XML element into a command with an empty stop_live_Parameters object, and appends it
 * to the test passed down under "test".
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.stop_live_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class StopLiveParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		throw new UnsupportedTagException(element.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		stop_live_Parameters parameters = new stop_live_Parameters();
		
		Tester_Command command = new Tester_Command();
		// The command id is the element's own tag name, so a tag named stop_live sends
		// "stop_live". Renaming the tag in the XML changes the id that is sent.
		command.setStrCommandId(element.getNodeName());
		command.setParameters(parameters);
		command.setStrResultId("");//$NON-NLS-1$
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			// Only expectedResult is read. "FAIL" in any case gives false, and any other non-empty
			// text gives true.
			command.setExpectedResult(usedExpectedResult);
		}
		
		test.getCommands().add(command.tuple());
		
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StopLiveParser();
	}

}
