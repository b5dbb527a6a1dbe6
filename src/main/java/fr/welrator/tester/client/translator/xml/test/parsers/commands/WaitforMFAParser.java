/*
 * Maps a leaf element to a "waitfor_mfa" command with an optional duration and an optional
 * expected outcome, and appends it to the test under "test" in the parent's map. Children are
 * refused and no map is returned.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.waitfor_mfa_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class WaitforMFAParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// This cast and key are the link to the enclosing test. A missing "test" entry gives null
		// here and a NullPointerException when the command is added.
		final Tester_Test test = (Tester_Test) fromParent.get("test");

		final waitfor_mfa_Parameters parameters = new waitfor_mfa_Parameters();
		if(!element.getAttribute("duration_ms").isEmpty()) {
			// An empty attribute counts as absent, so no duration is set. Non-integer text throws
			// NumberFormatException.
			parameters.setNDuration_ms(Long.parseLong(element.getAttribute("duration_ms")));
		}
		final Tester_Command command = new Tester_Command();
		command.setStrCommandId("waitfor_mfa");
		command.setParameters(parameters);
		// The result id is left empty, as with the other wait commands here.
		command.setStrResultId("");

		final String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			command.setExpectedResult(usedExpectedResult);
		}

		test.getCommands().add(command.tuple());

		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new WaitforMFAParser();
	}

}
