/*
 * Dispatches each child of an application group element to a fresh parser chosen by the child's
 * local name, from four start and close tags. The group adds no data of its own.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.group;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.client.translator.xml.test.parsers.application.CloseIdfixParser;
import fr.welrator.tester.client.translator.xml.test.parsers.application.CloseMaxviewParser;
import fr.welrator.tester.client.translator.xml.test.parsers.application.StartIdfixParser;
import fr.welrator.tester.client.translator.xml.test.parsers.application.StartMaxviewParser;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class ApplicationGroupParser extends AbstractParser {

	/**
	 * Shared by all instances and filled once at class load. The entries serve as prototypes and
	 * are never handed out directly.
	 */
	private static Map<String,AbstractParser> supportedChild = new HashMap<>();
	static {
		supportedChild.put("start_maxview", new StartMaxviewParser());
			supportedChild.put("close_maxview", new CloseMaxviewParser());
			supportedChild.put("start_idfix", new StartIdfixParser());
			supportedChild.put("close_idfix", new CloseIdfixParser());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// The parent's map is returned unchanged, so entries such as "test" stay in the map this
		// parser yields.
		return fromParent;
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		AbstractParser type;
		// The lookup is case-sensitive on the unprefixed name, so "Start_Maxview" is rejected. The
		// exception reports the full node name, with any prefix.
		if((type = supportedChild.get(element.getLocalName()))!= null){
			return type.newInstance();
		} else {
			throw new UnsupportedTagException(element.getNodeName());
		}
	}

	@Override
	public AbstractParser newInstance() {
		return new ApplicationGroupParser();
	}


}
