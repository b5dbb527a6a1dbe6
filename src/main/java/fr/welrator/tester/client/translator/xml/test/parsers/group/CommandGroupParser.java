/*
 * Routes each child of a command group element to a new command parser, selected by the child's
 * local name from a fixed table of 24 tags. The parent's map is left as it is. Each command parser
 * shown builds its command from the child's attributes and appends it to the test found under
 * "test" in that map. The group keeps no state per element. The only shared state is the static
 * table, which is read but never changed after class load.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.group;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.AddEdsElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.AddPhaseMFAParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.AddProcessingMFAParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.AddRoiElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.AddWdsElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.ContrastBrightnessParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.GetVideoImageParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.RemoveEdsElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.RemoveRoiElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.RemoveWdsElementParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.SleepParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.SnapParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StartIdfixMultiPointsParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StartLiveParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StartMFAParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StartPrepareMFAParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StartXLParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StopLiveParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StopPrepareMFAParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.StopXLParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.ThresholdingParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.WaitForIdfixMultiPointsParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.WaitForLiveParser;
import fr.welrator.tester.client.translator.xml.test.parsers.commands.WaitforMFAParser;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class CommandGroupParser extends AbstractParser {

	/**
	 * Keys are the exact lowercase tag names. Each value is a prototype whose newInstance supplies
	 * the parser actually used. HashMap.put silently replaces an entry with a repeated key, so
	 * each tag must appear only once.
	 */
	private static Map<String,AbstractParser> supportedChild = new HashMap<>();
	static {
		supportedChild.put("snap", new SnapParser());
		supportedChild.put("sleep", new SleepParser());
		supportedChild.put("contrast_brightness", new ContrastBrightnessParser());
		// In the parsers shown, the key matches the command id the mapped parser sets, e.g.
		// "thresholding" and "waitfor_mfa".
		supportedChild.put("thresholding", new ThresholdingParser());
		supportedChild.put("start_live", new StartLiveParser());
		supportedChild.put("stop_live", new StopLiveParser());
		supportedChild.put("waitfor_live", new WaitForLiveParser());
		supportedChild.put("start_xl", new StartXLParser());
		supportedChild.put("stop_xl", new StopXLParser());
		supportedChild.put("start_idfix_multipoints", new StartIdfixMultiPointsParser());
		supportedChild.put("waitfor_idfix_multipoints", new WaitForIdfixMultiPointsParser());
		supportedChild.put("add_eds_element", new AddEdsElementParser());
		supportedChild.put("remove_eds_element", new RemoveEdsElementParser());
		supportedChild.put("add_roi_element", new AddRoiElementParser());
		supportedChild.put("remove_roi_element", new RemoveRoiElementParser());
		supportedChild.put("add_wds_element", new AddWdsElementParser());
		supportedChild.put("remove_wds_element", new RemoveWdsElementParser());
		supportedChild.put("get_video_image", new GetVideoImageParser());
		supportedChild.put("start_prepare_mfa", new StartPrepareMFAParser());
		supportedChild.put("stop_prepare_mfa", new StopPrepareMFAParser());
		supportedChild.put("add_processing_mfa", new AddProcessingMFAParser());
		supportedChild.put("add_phase_mfa", new AddPhaseMFAParser());
		supportedChild.put("start_mfa", new StartMFAParser());
		supportedChild.put("waitfor_mfa", new WaitforMFAParser());

	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// Group elements carry no attributes that are read here. The incoming map, including its
		// "test" entry, is returned as is.
		return fromParent;
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		AbstractParser type;
		// A miss yields null and falls through to the exception. For example, "snap" finds
		// SnapParser's prototype and returns a new SnapParser, while "Snap" or "snapshot" throw
		// UnsupportedTagException with the node name.
		if((type = supportedChild.get(element.getLocalName()))!= null){
			return type.newInstance();
		} else {
			throw new UnsupportedTagException(element.getNodeName());
		}
	}

	@Override
	public AbstractParser newInstance() {
		// Returns a fresh group parser with no per-instance state; the supported tags come from
		// the static table.
		return new CommandGroupParser();
	}

}
