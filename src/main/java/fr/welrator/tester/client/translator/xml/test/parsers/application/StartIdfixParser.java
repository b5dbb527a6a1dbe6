/*
 * Turns its element into a START application command with id start_idfix and appends its tuple to
 * the command list of the test under the parent map's test key. An optional expectedResult
 * attribute becomes a boolean expected result; the element takes no children and returns no map.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.application;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_ApplicationCommand;
import fr.welrator.tester.generated.Tester_ApplicationCommandType;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_ParametersInterface;
import fr.welrator.tester.generated.Tester_Test;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class StartIdfixParser extends AbstractParser {

	/**
	 * Static, so shared by every instance and never reset; it keeps instance ids unique across all
	 * tests parsed.
	 */
	private static int s_cmpt = 0;

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		return null;
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_ApplicationCommand startedCommand = new Tester_ApplicationCommand();
		startedCommand.setStrCommandId("start_idfix");
		// Post-increment: with s_cmpt at 4 the id is idfix_start_4 and the counter becomes 5.
		startedCommand.setStrCommandInstanceId("idfix_start_" + (s_cmpt++));
		startedCommand.setType(Tester_ApplicationCommandType.START);
		startedCommand.setParameters(new Tester_ParametersInterface());
		
		String expectedResult = element.getAttribute("expectedResult");
		// A missing attribute reads as an empty string, so the expected result stays unset.
		if (expectedResult.isEmpty() == false) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			// Only FAIL, ignoring case, gives false; any other non-empty text, such as pass, gives
			// true.
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			startedCommand.setExpectedResult(usedExpectedResult );
		}

		Tester_Test test = (Tester_Test)fromParent.get("test");
		// TestParser sets this list before its children are parsed; without it the add throws
		// NullPointerException.
		List<Tuple> commands = test.getCommands();
		commands.add(startedCommand.tuple());
		
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartIdfixParser();
	}

}
