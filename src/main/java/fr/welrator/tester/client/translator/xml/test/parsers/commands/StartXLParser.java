/*
 * Turns one XML element into a start_xl command built from optional size, evch, preset time,
 * channel count and name attributes, and appends it to the test passed down under "test".
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.start_xl_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class StartXLParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		start_xl_Parameters parameters = new start_xl_Parameters();
		// Each setter runs only when its attribute is non-empty, so an absent attribute leaves
		// that field unset.
		if(!element.getAttribute("sizex").isEmpty()) {
			parameters.setNSizeX(Long.parseLong(element.getAttribute("sizex")));
		}
		if(!element.getAttribute("sizey").isEmpty()) {
			parameters.setNSizeY(Long.parseLong(element.getAttribute("sizey")));
		}
		if(!element.getAttribute("evch").isEmpty()) {
			// evch is the only fractional value: Double.parseDouble accepts "10.5" or "1e1", while
			// the other numbers must be whole longs.
			parameters.setNEv_ch(Double.parseDouble(element.getAttribute("evch")));
		}
		if(!element.getAttribute("preset_time_ms").isEmpty()) {
			parameters.setNPreset_time_ms(Long.parseLong(element.getAttribute("preset_time_ms")));
		}
		if(!element.getAttribute("channel_number").isEmpty()) {
			// The channel_number attribute feeds setNNb_channel. The XML names differ from the
			// setter names, so both must be kept in step when either is renamed.
			parameters.setNNb_channel(Long.parseLong(element.getAttribute("channel_number")));
		}
		if(!element.getAttribute("name").isEmpty()) {
			parameters.setStrName(element.getAttribute("name"));
		}
		
		Tester_Command command = new Tester_Command();
		command.setStrCommandId("start_xl"); //$NON-NLS-1$
		command.setParameters(parameters);
		command.setStrResultId("");//$NON-NLS-1$
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			// "FAIL" in any case gives false, and any other non-empty value gives true.
			command.setExpectedResult(usedExpectedResult);
		}
		
		test.getCommands().add(command.tuple());
		
		// Returns null, since nothing is passed to children, which getChildParser rejects.
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartXLParser();
	}

}
