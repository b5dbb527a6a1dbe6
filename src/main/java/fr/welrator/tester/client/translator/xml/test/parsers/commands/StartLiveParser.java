/*
 * Turns one XML element into a start_live command and appends it to the test passed down under
 * "test". Six optional numeric attributes (sizex, sizey, frame_average, frame_count,
 * pixel_average, pixel_time_us) fill the parameters, and any that are missing are left unset.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.start_live_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class StartLiveParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		throw new UnsupportedTagException(element.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// A value of another type under "test" throws ClassCastException here. A missing entry
		// throws NullPointerException later, at getCommands.
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		start_live_Parameters parameters = new start_live_Parameters();
		// getAttribute returns "" rather than null for an absent attribute, which is why the
		// isEmpty check alone decides whether to parse.
		if(!element.getAttribute("sizex").isEmpty()) {
			parameters.setNSizex(Long.parseLong(element.getAttribute("sizex")));
		}
		if(!element.getAttribute("sizey").isEmpty()) {
			parameters.setNSizey(Long.parseLong(element.getAttribute("sizey")));
		}
		if(!element.getAttribute("frame_average").isEmpty()) {
			parameters.setNFrame_average(Long.parseLong(element.getAttribute("frame_average")));
		}
		if(!element.getAttribute("frame_count").isEmpty()) {
			// Values must be whole numbers within long range. "10" gives 10L, while "10.5" throws
			// NumberFormatException and no command is added.
			parameters.setNFrame_count(Long.parseLong(element.getAttribute("frame_count")));
		}
		if(!element.getAttribute("pixel_average").isEmpty()) {
			parameters.setNPixel_average(Long.parseLong(element.getAttribute("pixel_average")));
		}
		if(!element.getAttribute("pixel_time_us").isEmpty()) {
			parameters.setNPixel_time_us(Long.parseLong(element.getAttribute("pixel_time_us")));
		}
		
		Tester_Command command = new Tester_Command();
		command.setStrCommandId("start_live"); //$NON-NLS-1$
		command.setParameters(parameters);
		command.setStrResultId("");//$NON-NLS-1$
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			// For example, expectedResult="Fail" yields false and "OK" yields true.
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			command.setExpectedResult(usedExpectedResult);
		}
		
		test.getCommands().add(command.tuple());
		
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartLiveParser();
	}

}
