/*
 * Translates one add_phase_mfa test element into a Tester_Command and appends it to the commands
 * of the Tester_Test that the parent parser passed under the "test" key. Optional numeric, boolean
 * and string attributes become parameters, and an optional expectedResult becomes a boolean
 * expected result. The element is a leaf: any child element is rejected and no map is handed on to
 * children.
 */
package fr.welrator.tester.client.translator.xml.test.parsers.commands;

import fr.welrator.tester.client.exceptions.UnsupportedTagException;
import fr.welrator.tester.client.translator.xml.AbstractParser;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.add_phase_mfa_Parameters;

import java.util.Map;

import org.w3c.dom.Element;

public class AddPhaseMFAParser extends AbstractParser {

    @Override
    public AbstractParser getChildParser(final Element child) throws UnsupportedTagException {
        throw new UnsupportedTagException(child.getNodeName());
    }

    @Override
    public Map<String, Object> manageElementAttributes(final Element element, final Map<String, Object> fromParent) {

        final Tester_Test lTest = (Tester_Test) fromParent.get("test");

        // only attributes present on the element are set
        final add_phase_mfa_Parameters lParams = new add_phase_mfa_Parameters();
        // An absent attribute reads as an empty string, so this test skips it; a present but
        // non-numeric value such as "10ms" makes Long.parseLong throw NumberFormatException.
        if (!element.getAttribute("begin").isEmpty()) {
            lParams.setNBegin(Long.parseLong(element.getAttribute("begin")));
        }
        if (!element.getAttribute("end").isEmpty()) {
            lParams.setNEnd(Long.parseLong(element.getAttribute("end")));
        }
        if (!element.getAttribute("preset_time_ms").isEmpty()) {
            lParams.setNPresetTime_ms(Long.parseLong(element.getAttribute("preset_time_ms")));
        }
        if (!element.getAttribute("eds").isEmpty()) {
            // Boolean.parseBoolean yields true only for "true" in any case, so eds="yes" or
            // eds="1" sets false.
            lParams.setBEds(Boolean.parseBoolean(element.getAttribute("eds")));
        }
        if (!element.getAttribute("filter_name").isEmpty()) {
            lParams.setStrFilterName(element.getAttribute("filter_name"));
        }

        final Tester_Command lCmd = new Tester_Command();
        lCmd.setStrCommandId("add_phase_mfa");

        lCmd.setParameters(lParams);
        lCmd.setStrResultId("");

        final String expectedResult = element.getAttribute("expectedResult");
        if (!expectedResult.isEmpty()) {
            final Tester_BooleanCommandResult usedExpectedResult = new Tester_BooleanCommandResult();
            // Only "FAIL", in any case, expects failure; any other non-empty value, e.g. "ok",
            // expects success.
            usedExpectedResult.setResult(!expectedResult.equalsIgnoreCase("FAIL"));
            lCmd.setExpectedResult(usedExpectedResult);
        }

        lTest.getCommands().add(lCmd.tuple());
        return null;
    }

    @Override
    public AbstractParser newInstance() {
        return new AddPhaseMFAParser();
    }
}
