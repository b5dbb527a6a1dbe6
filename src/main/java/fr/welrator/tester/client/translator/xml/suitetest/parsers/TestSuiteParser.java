/*
 * Parses the root suite element: it passes the context map through unchanged and dispatches each
 * child by local name, test to SimpleTestParser and description to DescriptionParser, rejecting
 * any other tag.
 */
package fr.welrator.tester.client.translator.xml.suitetest.parsers;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class TestSuiteParser extends AbstractParser {
	
	/**
	 * One parser per supported tag, created once; getChildParser hands out these same shared
	 * instances rather than fresh ones from newInstance.
	 */
	private static Map<String, AbstractParser> supportedChild = new HashMap<String, AbstractParser>();
	
	static {
		supportedChild.put("test", new SimpleTestParser());
		supportedChild.put("description", new DescriptionParser());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		return fromParent;
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		// Lookup uses the local name, so the document must be parsed namespace aware; otherwise
		// DOM gives null here, nothing matches and the tag is rejected.
		AbstractParser result = supportedChild.get(element.getLocalName());
		if (result != null) return result;
		throw new UnsupportedTagException(element.getNodeName());
	}

	@Override
	public AbstractParser newInstance() {
		return new TestSuiteParser();
	}


}
