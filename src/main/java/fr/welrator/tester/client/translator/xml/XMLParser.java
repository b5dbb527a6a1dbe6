package fr.welrator.tester.client.translator.xml;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Like interface for the whole parser.
 * 
 */
public interface XMLParser {

	/**
	 * Parse an {@link Element}.
	 * 
	 * @param toParse {@link Element} to parse
	 * @param fromParent {@link Map} containing all the informations received from the parent's parser.
	 * @throws ScriptInterpretException if an error occur during parsing.
	 */	
	public void parse(Element toParse, Map<String, Object> fromParent) throws ScriptInterpretException;

}
