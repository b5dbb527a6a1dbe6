/*
 * Turns one XML element into a start_idfix_multipoints command built from the optional name,
 * preset_time_ms and pos_file_name attributes, and appends it to the test passed down under
 * "test".
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.start_idfix_multipoints_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class StartIdfixMultiPointsParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		// This value is never reassigned, so the command always carries an empty result id.
		String resultId = "";

		start_idfix_multipoints_Parameters parameters = new start_idfix_multipoints_Parameters();
		if(!element.getAttribute("name").isEmpty()) {
			parameters.setStrName(element.getAttribute("name"));
		}
		if(!element.getAttribute("preset_time_ms").isEmpty()) {
			// When preset_time_ms is given it must parse as a long, so "1500" becomes 1500L. name
			// and pos_file_name are copied as raw strings.
			parameters.setNPresetTime_ms(Long.parseLong(element.getAttribute("preset_time_ms")));
		}
		if(!element.getAttribute("pos_file_name").isEmpty()) {
			parameters.setStrPosFile(element.getAttribute("pos_file_name"));
		}
		
		
		Tester_Command command = new Tester_Command();
		command.setStrCommandId("start_idfix_multipoints"); //$NON-NLS-1$
		command.setParameters(parameters);
		command.setStrResultId(resultId);
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			// The expected outcome is true unless the attribute equals "FAIL" ignoring case. With
			// no attribute, no expected result is set at all.
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			command.setExpectedResult(usedExpectedResult);
		}
		
		// The command is appended after any commands already in the test, so the list keeps parse
		// order.
		test.getCommands().add(command.tuple());
		
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartIdfixMultiPointsParser();
	}

}
