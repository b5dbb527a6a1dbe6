package fr.welrator.tester.client.translator.xml.test.parsers.assertion;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.check_image_is_white_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Parser for the test tag corresponding to the "check_image_is_white" instruction.
 * This parser is not able to parse child elements, it throws an UnsupportedTagException exception if asked to do so.
 */
public class CheckImageIsWhiteParser extends AbstractParser {

    /**
     * check_image_is_white doesn't accept child elements, always throws an UnsupportedTagException.
     */
    @Override
    public AbstractParser getChildParser(final Element element) throws UnsupportedTagException {
        // The child's node name is passed into the exception so the error points at the rejected
        // tag.
        throw new UnsupportedTagException(element.getNodeName());
    }

    /**
     * Builds a check_image_is_white command.
     */
    @Override
    public Map<String, Object> manageElementAttributes(final Element element, final Map<String, Object> fromParent) {

        //get the Tester_Test from the parent parser (root element of the test file)
        final Tester_Test lTest = (Tester_Test) fromParent.get("test");

        final check_image_is_white_Parameters lParams = new check_image_is_white_Parameters();
        // An absent "image" attribute yields an empty string, not null, as the image variable
        // name.
        lParams.setStrImageVarName(element.getAttribute("image"));

        final Tester_Command lCmd = new Tester_Command();
        lCmd.setStrCommandId("check_image_is_white");

        //we put the params into the command
        lCmd.setParameters(lParams);
        //it is an assertion, there is no result to assign and no need to take care of a resultId

        final String expectedResult = element.getAttribute("expectedResult");

        // When expectedResult is absent, getAttribute returns empty and the command is sent
        // without an expected result.
        if (!expectedResult.isEmpty()) {
            //if there is an expected result, we build the command result with the expected information
            final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
            // Only "FAIL", ignoring case, maps to false; "fail" gives false while "PASS" or "yes"
            // give true.
            usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
            //we put it to the command
            lCmd.setExpectedResult(usedExpectedResult);
        }

        //this element is a terminal node, it doesn't return any map for children
        lTest.getCommands().add(lCmd.tuple());
        // Nothing is passed to children because getChildParser refuses them all.
        return null;
    }

    /**
     * @return a new instance of a CheckImageIsWhiteParser.
     */
    @Override
    public AbstractParser newInstance() {
        return new CheckImageIsWhiteParser();
    }
}
