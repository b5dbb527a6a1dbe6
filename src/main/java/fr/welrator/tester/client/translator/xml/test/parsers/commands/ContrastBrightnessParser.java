/*
 * Translates one contrast_brightness element into a Tester_Command and appends it to the
 * Tester_Test that the parent parser put under "test". The auto, brightness and contrast
 * attributes are each set only when present, so a test may give any subset of them, and
 * expectedResult, when present, becomes a boolean expected result. Child elements are rejected
 * with UnsupportedTagException.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.contrast_brightness_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class ContrastBrightnessParser extends AbstractParser {

    @Override
    public AbstractParser getChildParser(final Element element) throws UnsupportedTagException {
        throw new UnsupportedTagException(element.getNodeName());
    }

    @Override
    public Map<String, Object> manageElementAttributes(final Element element, final Map<String, Object> fromParent) {

        final Tester_Test lTest = (Tester_Test) fromParent.get("test");

        // only attributes present on the element are set
        final contrast_brightness_Parameters lParams = new contrast_brightness_Parameters();
        // Only present attributes are set; for auto, Boolean.parseBoolean gives true just for
        // "true" in any case, so auto="on" sets false.
        if (!element.getAttribute("auto").isEmpty()) {
            lParams.setBAutomatic(Boolean.parseBoolean(element.getAttribute("auto")));
        }
        if (!element.getAttribute("brightness").isEmpty()) {
            // brightness and contrast must be integers: brightness="12" sets 12, while
            // brightness="1.5" throws NumberFormatException and no command is added.
            lParams.setNBrightness(Long.parseLong(element.getAttribute("brightness")));
        }
        if (!element.getAttribute("contrast").isEmpty()) {
            lParams.setNContrast(Long.parseLong(element.getAttribute("contrast")));
        }

        final Tester_Command lCmd = new Tester_Command();
        lCmd.setStrCommandId("contrast_brightness");

        lCmd.setParameters(lParams);
        lCmd.setStrResultId("");

        final String expectedResult = element.getAttribute("expectedResult");
        if (!expectedResult.isEmpty()) {
            final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
            // expectedResult="Fail" gives false; any other non-empty value gives true.
            usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
            lCmd.setExpectedResult(usedExpectedResult);
        }

        lTest.getCommands().add(lCmd.tuple());
        return null;
    }

    @Override
    public AbstractParser newInstance() {
        return new ContrastBrightnessParser();
    }
}
