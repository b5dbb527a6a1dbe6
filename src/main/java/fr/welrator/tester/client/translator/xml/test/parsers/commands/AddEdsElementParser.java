package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.add_eds_element_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Parser for the add_eds_element tag. It is a terminal element whose "symbol" attribute becomes
 * the command parameter.
 */
public class AddEdsElementParser extends AbstractParser {

    @Override
    public AbstractParser getChildParser(final Element element) throws UnsupportedTagException {
        throw new UnsupportedTagException(element.getNodeName());
    }

    @Override
    public Map<String, Object> manageElementAttributes(final Element element, final Map<String, Object> fromParent) {

        final Tester_Test lTest = (Tester_Test) fromParent.get("test");

        final add_eds_element_Parameters lParams = new add_eds_element_Parameters();
        // A missing symbol attribute is passed on as an empty string.
        lParams.setStrSymbol(element.getAttribute("symbol"));

        final Tester_Command lCmd = new Tester_Command();
        lCmd.setStrCommandId("add_eds_element");

        //we put the params into the command
        lCmd.setParameters(lParams);
        // The result id is set explicitly to empty. A missing resultId attribute gives the same
        // value in GetVideoImageParser.
        lCmd.setStrResultId("");

        final String expectedResult = element.getAttribute("expectedResult");
        if (!expectedResult.isEmpty()) {
            //if there is an expected result, we build the command result with the expected information
            final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
            // "FAIL" in any case expects false; any other non-empty value expects true.
            usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
            //we put it to the command
            lCmd.setExpectedResult(usedExpectedResult);
        }

        //this element is a terminal node, it doesn't return any map for children
        lTest.getCommands().add(lCmd.tuple());
        // Terminal element, so no map is returned for children.
        return null;
    }

    @Override
    public AbstractParser newInstance() {
        return new AddEdsElementParser();
    }
}
