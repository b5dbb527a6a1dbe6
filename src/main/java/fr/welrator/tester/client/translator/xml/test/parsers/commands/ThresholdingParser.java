/*
 * Turns a leaf thresholding element into one command and appends it to the test held under "test"
 * in the parent's map. The optional automatic flag and expected outcome come from attributes.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.thresholding_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class ThresholdingParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		// Thresholding elements take no children, so any nested tag is rejected by its name.
		throw new UnsupportedTagException(element.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		final Tester_Test test = (Tester_Test) fromParent.get("test");

		final thresholding_Parameters parameters = new thresholding_Parameters();
		// getAttribute yields an empty string when the attribute is missing, so an absent auto
		// keeps the parameter's default. auto="yes" parses as false, since only "true" in any case
		// gives true.
		if(!element.getAttribute("auto").isEmpty())
			parameters.setBAutomatic(Boolean.parseBoolean(element.getAttribute("auto")));

		final Tester_Command command = new Tester_Command();
		command.setStrCommandId("thresholding");
		command.setParameters(parameters);
		command.setStrResultId("");

		final String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			// "FAIL" in any case means the command is expected to fail. Any other non-empty value,
			// e.g. "PASS" or "ok", means it is expected to succeed.
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			command.setExpectedResult(usedExpectedResult);
		}
		test.getCommands().add(command.tuple());

		// Returns null rather than a map, since this element has no children to hand data to.
		return null;
	}

	@Override
	public AbstractParser newInstance() {
			return new ThresholdingParser();
	}
}
