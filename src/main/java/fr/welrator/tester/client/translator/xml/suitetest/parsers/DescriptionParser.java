/*
 * Handles a description element inside a test suite: it accepts no child elements and passes the
 * parent's context map on unchanged, so it adds nothing to the scenario being built.
 */
package fr.welrator.tester.client.translator.xml.suitetest.parsers;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;

import java.util.Map;

import org.w3c.dom.Element;

public class DescriptionParser extends AbstractParser {

	@Override
	public AbstractParser getChildParser(Element child) throws UnsupportedTagException {
		// Any nested element is rejected, reported by its full node name.
		throw new UnsupportedTagException(child.getNodeName());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		
		return fromParent;
	}

	@Override
	public AbstractParser newInstance() {
		return new DescriptionParser();
	}
	
	

}
