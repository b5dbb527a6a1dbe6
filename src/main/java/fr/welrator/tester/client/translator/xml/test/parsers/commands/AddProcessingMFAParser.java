/*
 * Translates one add_processing_mfa element into a Tester_Command carrying an optional name and
 * appends it to the Tester_Test found under the "test" key of the parent's map. An optional
 * expectedResult attribute becomes a boolean expected result, and the element accepts no children.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.add_processing_mfa_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class AddProcessingMFAParser extends AbstractParser {

    @Override
    public AbstractParser getChildParser(final Element child) throws UnsupportedTagException {
        throw new UnsupportedTagException(child.getNodeName());
    }

    @Override
    public Map<String, Object> manageElementAttributes(final Element element, final Map<String, Object> fromParent) {

        // If the parent map has no "test" entry the cast yields null, and the add at the end
        // throws NullPointerException after the command has been built.
        final Tester_Test lTest = (Tester_Test) fromParent.get("test");

        final add_processing_mfa_Parameters lParams = new add_processing_mfa_Parameters();
        // When name is absent the parameter is left unset rather than set to an empty string.
        if (!element.getAttribute("name").isEmpty()) {
            lParams.setStrName(element.getAttribute("name"));
        }

        final Tester_Command lCmd = new Tester_Command();
        lCmd.setStrCommandId("add_processing_mfa");

        lCmd.setParameters(lParams);
        lCmd.setStrResultId("");

        final String expectedResult = element.getAttribute("expectedResult");
        if (!expectedResult.isEmpty()) {
            final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
            // For example, expectedResult="fail" gives false and "PASS" gives true.
            usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
            lCmd.setExpectedResult(usedExpectedResult);
        }

        lTest.getCommands().add(lCmd.tuple());
        return null;
    }

    @Override
    public AbstractParser newInstance() {
        return new AddProcessingMFAParser();
    }
}
