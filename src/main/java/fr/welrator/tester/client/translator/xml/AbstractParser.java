package fr.welrator.tester.client.translator.xml;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.tools.NodeListIterable;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Abstract class to parse part of xml tree
 * 
 * 
 */
public abstract class AbstractParser implements XMLParser {

	/**
	 * Create new instance of the parser.
	 * 
	 * @return an instance of the {@link AbstractParser} class.
	 */
	public abstract AbstractParser newInstance();

	/**
	 * Parse an {@link Element}.
	 * 
	 * @param toParse
	 *            {@link Element} to parse
	 * @param fromParent
	 *            {@link Map} containing all the informations received from the
	 *            parent's parser.
	 * @throws ScriptInterpretException
	 *             if an error occur during parsing.
	 */
	@Override
	public final void parse(Element toParse, Map<String, Object> fromParent) throws ScriptInterpretException {
		// Attributes are handled first so that their result can be handed to every child. The same
		// map instance goes to all children, so changes one child makes are seen by later
		// siblings.
		Map<String, Object> toChildren = manageElementAttributes(toParse, fromParent);
		NodeListIterable childNodes = new NodeListIterable(toParse.getChildNodes());

		// Only element nodes are dispatched. Text, whitespace and other node types are skipped.
		for (Node child : childNodes) {
			switch (child.getNodeType()) {
			case Node.ELEMENT_NODE:
				try {
					XMLParser childParser = getChildParser((Element) child);
					childParser.parse((Element) child, toChildren);
				} catch (UnsupportedTagException e) {
					// The first child without a parser stops the whole parse. Siblings parsed
					// earlier have already run.
					throw new ScriptInterpretException(e);
				}
				break;
			}
		}
	}

	/**
	 * Get the parser for a child {@link Element}.
	 * 
	 * @param child
	 *            child's {@link Element}.
	 * @return a parser for the child {@link Element}.
	 * @throws UnsupportedTagException
	 *             if there is no parser for this {@link Element}.
	 */
	public abstract AbstractParser getChildParser(Element child) throws UnsupportedTagException;

	/**
	 * Parse the attributes of the given {@link Element}.
	 * 
	 * @param toParse
	 *            the {@link Element} to parse.
	 * @param fromParent
	 *            {@link Map} containing all the informations sent by the
	 *            parent's parser.
	 * @return a {@link Map} containing all the informations that will be sent
	 *         to children's parser.
	 */
	public abstract Map<String, Object> manageElementAttributes(Element toParse, Map<String, Object> fromParent);

}
