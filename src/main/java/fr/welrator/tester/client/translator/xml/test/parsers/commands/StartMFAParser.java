/*
 * Turns one XML element into a start_mfa command carrying a project name, a project directory and
 * a copy flag, then appends it to the test passed down under "test".
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.start_mfa_Parameters;

import java.io.File;
import java.util.Map;

import org.w3c.dom.Element;

public class StartMFAParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		start_mfa_Parameters parameters = new start_mfa_Parameters();
		if(!element.getAttribute("name").isEmpty()) {
			parameters.setStrProjectName(element.getAttribute("name"));
		}
		if(!element.getAttribute("dir_name").isEmpty()){
			parameters.setStrProjectDir(element.getAttribute("dir_name"));
		}else {
			// With no dir_name, the absolute path of the JVM's working directory is sent, so the
			// value depends on where the tester was launched.
			parameters.setStrProjectDir(new File(".").getAbsolutePath());
		}
		if(!element.getAttribute("dir_copy").isEmpty()){
			// Boolean.parseBoolean yields true only for "true" in any case, so "yes" or "1" give
			// false.
			parameters.setCopyDir(Boolean.parseBoolean(element.getAttribute("dir_copy")));
		}
		
		Tester_Command command = new Tester_Command();
		command.setStrCommandId("start_mfa"); //$NON-NLS-1$
		command.setParameters(parameters);
		command.setStrResultId("");//$NON-NLS-1$
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			// This is set only when expectedResult is present. "FAIL" in any case gives false, and
			// anything else gives true.
			command.setExpectedResult(usedExpectedResult);
		}
		
		test.getCommands().add(command.tuple());
		
		// Returns null because the element has no children to pass data to.
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartMFAParser();
	}

}
