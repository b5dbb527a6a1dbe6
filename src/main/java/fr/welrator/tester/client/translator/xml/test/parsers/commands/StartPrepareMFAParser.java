/*
 * Turns one XML element into a start_prepare_mfa command and appends it to the test passed down
 * under "test". The project name and the position file name and directory are copied as strings,
 * and five numeric settings are parsed as longs; each is set only when its attribute is present.
 * The project directory falls back to the working directory when dir_name is missing.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.start_prepare_mfa_Parameters;

import java.io.File;
import java.util.Map;

import org.w3c.dom.Element;

public class StartPrepareMFAParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// A value of another type under "test" throws ClassCastException here. A missing entry
		// throws NullPointerException at getCommands, before anything is added.
		Tester_Test test = (Tester_Test) fromParent.get("test");
		
		start_prepare_mfa_Parameters parameters = new start_prepare_mfa_Parameters();
		if(!element.getAttribute("name").isEmpty()) {
			parameters.setStrProjectName(element.getAttribute("name"));
		}
		if(!element.getAttribute("dir_name").isEmpty()){
			parameters.setStrProjectDir(element.getAttribute("dir_name"));
		}else {
			// new File(".").getAbsolutePath() resolves against the JVM's working directory. For
			// example, it gives "/opt/tests/." when the tester is launched from /opt/tests.
			parameters.setStrProjectDir(new File(".").getAbsolutePath());
		}
		if(!element.getAttribute("pos_file_name").isEmpty()){
			parameters.setStrPosFileName(element.getAttribute("pos_file_name"));
		}
		if(!element.getAttribute("pos_file_dir").isEmpty()){
			parameters.setStrPosFileDir(element.getAttribute("pos_file_dir"));
		}
		if(!element.getAttribute("video_input").isEmpty()){
			// From here on, every value must parse as a long. "-5" is accepted as -5L, while "5.0"
			// throws NumberFormatException and leaves the test unchanged.
			parameters.setNVideoInput(Long.parseLong(element.getAttribute("video_input")));
		}
		if(!element.getAttribute("brightness").isEmpty()){
			parameters.setNBrightness(Long.parseLong(element.getAttribute("brightness")));
		}
		if(!element.getAttribute("contrast").isEmpty()){
			parameters.setNContrast(Long.parseLong(element.getAttribute("contrast")));
		}
		if(!element.getAttribute("pixel_average").isEmpty()){
			parameters.setNPixelAverage(Long.parseLong(element.getAttribute("pixel_average")));
		}
		if(!element.getAttribute("dwell_time_us").isEmpty()){
			parameters.setNDwellTime_us(Long.parseLong(element.getAttribute("dwell_time_us")));
		}
		
		Tester_Command command = new Tester_Command();
		command.setStrCommandId("start_prepare_mfa"); //$NON-NLS-1$
		command.setParameters(parameters);
		command.setStrResultId("");//$NON-NLS-1$
		
		/**
		 * Change expected results
		 */
		String expectedResult = element.getAttribute("expectedResult");
		if(!expectedResult.isEmpty()) {
			Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
			usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
			// "FAIL" compared ignoring case gives false, and any other non-empty value, such as
			// "PASS", gives true.
			command.setExpectedResult(usedExpectedResult);
		}
		
		test.getCommands().add(command.tuple());
		
		return null;
	}

	@Override
	public AbstractParser newInstance() {
		return new StartPrepareMFAParser();
	}

}
