/*
 * Routes each child of an assertion group to a new image-check parser, picked by local name from
 * three supported tags. The parent's map passes through untouched.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.group;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.client.translator.xml.test.parsers.assertion.CheckImageIsBlackParser;
import fr.welrator.tester.client.translator.xml.test.parsers.assertion.CheckImageIsUniformeParser;
import fr.welrator.tester.client.translator.xml.test.parsers.assertion.CheckImageIsWhiteParser;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class AssertionGroupParser extends AbstractParser {

	/**
	 * Static prototypes keyed by tag name. newInstance gives each child element its own parser.
	 */
	private static Map<String,AbstractParser> supportedChild = new HashMap<>();
	static {
		supportedChild.put("check_image_is_black", new CheckImageIsBlackParser());
		supportedChild.put("check_image_is_white", new CheckImageIsWhiteParser());
		supportedChild.put("check_image_is_uniforme", new CheckImageIsUniformeParser());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		// Returning fromParent unchanged keeps its "test" entry in the map this group yields.
		return fromParent;
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		AbstractParser type;
		// An unknown tag, or one differing in case such as "Check_Image_Is_Black", throws
		// UnsupportedTagException with the node name.
		if((type = supportedChild.get(element.getLocalName()))!= null){
			return type.newInstance();
		} else {
			throw new UnsupportedTagException(element.getNodeName());
		}
	}

	@Override
	public AbstractParser newInstance() {
		return new AssertionGroupParser();
	}

}
