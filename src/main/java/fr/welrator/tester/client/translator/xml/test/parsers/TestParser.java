/*
 * Parses a test's root element. It creates the Tester_Test, records it in the parent's map for
 * DocumentParser to read back, and gives children a fresh map holding only the test so command
 * parsers can append to its command list. Children are resolved by local name: description first,
 * then the application, command and assertion groups in that order, each yielding a new parser
 * instance.
 */
package fr.welrator.tester.client.translator.xml.test.parsers;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.client.translator.xml.test.parsers.group.ApplicationGroupParser;
import fr.welrator.tester.client.translator.xml.test.parsers.group.AssertionGroupParser;
import fr.welrator.tester.client.translator.xml.test.parsers.group.CommandGroupParser;
import fr.welrator.tester.generated.Tester_Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class TestParser extends AbstractParser {

	/**
	 * These group parsers are only asked to map a child tag to a parser, never to parse an element
	 * themselves.
	 */
	private static final ApplicationGroupParser s_applicationTag = new ApplicationGroupParser();
	private static final CommandGroupParser s_commandTag = new CommandGroupParser();
	private static final AssertionGroupParser s_assertionTag = new AssertionGroupParser();
	
	private static Map<String, AbstractParser> supportedChild = new HashMap<String, AbstractParser>();
		
	static {
		supportedChild.put("description", new DescriptionParser());
	}

	@Override
	public Map<String, Object> manageElementAttributes(Element element, Map<String, Object> fromParent) {
		Tester_Test test = new Tester_Test();
		// Writing into fromParent is how the result reaches DocumentParser, which reads the test
		// key after parsing.
		fromParent.put("test", test);
		// The empty list must be in place before children are parsed, since application parsers
		// add command tuples to it.
		test.setCommands(new ArrayList<>());
		// A separate map keeps children from seeing or altering the parent's entries; only the
		// test is handed down.
		HashMap<String, Object> toChildren = new HashMap<String, Object>();
		toChildren.put("test", test);
		return toChildren;
	}

	@Override
	public AbstractParser getChildParser(Element element) throws UnsupportedTagException {
		
		AbstractParser type;
		// A fresh instance is returned each time, unlike TestSuiteParser, which shares its
		// instances.
		if ((type = supportedChild.get(element.getLocalName())) != null) return type.newInstance();
		
		// Each group signals a miss with UnsupportedTagException, so a tag known to several groups
		// goes to the first one tried: application, then command, then assertion.
		try {
			return s_applicationTag.getChildParser(element).newInstance();
		} catch (UnsupportedTagException e) {
			
			try {
				return s_commandTag.getChildParser(element).newInstance();
			} catch (UnsupportedTagException e1) {
				
				try {
					return s_assertionTag.getChildParser(element).newInstance();
				} catch (UnsupportedTagException e2) {
					// Only when all three groups refuse is the tag rejected, reported by its full
					// node name.
					throw new UnsupportedTagException(element.getNodeName());
				}
			}
		}
	}

	@Override
	public AbstractParser newInstance() {
		return new TestParser();
	}
}
