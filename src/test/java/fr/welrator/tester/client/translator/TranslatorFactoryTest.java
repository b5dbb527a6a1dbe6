/*
 * Writes script files into a temporary folder and reads them back through TranslatorFactory, then
 * checks the scenario tuples produced. A .tft file gives one test named after the file. Each
 * element after the description becomes a command, whose attributes fill a typed parameters tuple.
 * A .tfs suite lists tests by id, and each is read from the file of that name in the same folder.
 * Unknown elements and missing required attributes raise ScriptInterpretException; any other
 * extension raises InvalidFormatException.
 */
package fr.welrator.tester.client.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.client.exceptions.InvalidFormatException;
import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_Command;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_Test;
import fr.welrator.tester.server.commands.check_image_is_black_Parameters;
import fr.welrator.tester.server.commands.sleep_Parameters;
import fr.welrator.tester.server.commands.snap_Parameters;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslatorFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Same calls as Client.parseTestScript. */
	private Tester_Scenario parse(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		// The factory picks a translator from the file path, and that translator then interprets
		// the same path.
		return TranslatorFactory.create(file.getPath()).interpret(file.getPath());
	}

	private static Tester_Command command(Tester_Test test, int index) {
		// Commands are kept as raw tuples; Tester_Command wraps one to read its fields.
		return new Tester_Command(test.getCommands().get(index));
	}

	@Test
	public void parsesTestAndSuiteIntoCommandTuples() throws Exception {
		// b.tft is only there so the suite below can refer to it by id, so it must be written
		// before the suite is parsed.
		parse("b.tft", "<test><add_wds_element symbol=\"Fe\" spectro=\"2\"/></test>");
		Tester_Scenario single = parse("a.tft", "<?xml version=\"1.0\"?>\n<test>\n"
			+ " <description>smoke</description>\n <start_maxview/>\n <sleep duration_ms=\"250\"/>\n"
			+ " <snap sizex=\"512\" sizey=\"256\" resultId=\"img\"/>\n"
			+ " <check_image_is_black image=\"frame\" expectedResult=\"FAIL\"/>\n</test>\n");
		Tester_Scenario suite = parse("suite.tfs", "<suite><description>both</description>"
			+ "<test id=\"a\" comment=\"first\"/><test id=\"b\"/></suite>");

		assertEquals(1, single.getTests().size());
		Tester_Test a = new Tester_Test(single.getTests().get(0));
		assertEquals("a", a.getTestName());
		// Four commands: the description element is not one of them.
		assertEquals(4, a.getCommands().size());
		assertEquals("start_maxview", command(a, 0).getStrCommandId());
		assertEquals("sleep", command(a, 1).getStrCommandId());
		// duration_ms="250" is stored as the long field nDuration_ms.
		assertEquals(Long.valueOf(250), new sleep_Parameters(command(a, 1).getParameters().tuple()).getNDuration_ms());
		Tester_Command snap = command(a, 2);
		snap_Parameters snapParams = new snap_Parameters(snap.getParameters().tuple());
		assertEquals("snap", snap.getStrCommandId());
		assertEquals("img", snap.getStrResultId());
		assertEquals(Long.valueOf(512), snapParams.getNSizex());
		assertEquals(Long.valueOf(256), snapParams.getNSizey());
		// An attribute absent from the script leaves its field unset rather than given a default.
		assertFalse(snapParams.isSetNFrame_average());
		assertFalse(snap.isSetExpectedResult());
		Tester_Command check = command(a, 3);
		assertEquals("check_image_is_black", check.getStrCommandId());
		assertEquals("frame", new check_image_is_black_Parameters(check.getParameters().tuple()).getStrImageVarName());
		// expectedResult="FAIL" becomes a boolean result of false.
		assertEquals(Boolean.FALSE, new Tester_BooleanCommandResult(check.getExpectedResult().tuple()).getResult());

		List<Tuple> tests = suite.getTests();
		assertEquals(2, tests.size());
		// Suite tests keep the order of the suite file, and test a is read again in full, commands
		// included.
		assertEquals("a", new Tester_Test(tests.get(0)).getTestName());
		assertEquals(4, new Tester_Test(tests.get(0)).getCommands().size());
		Tester_Test b = new Tester_Test(tests.get(1));
		assertEquals("b", b.getTestName());
		assertEquals("add_wds_element", command(b, 0).getStrCommandId());
		// spectro="2" is stored as a long under the field name nSpectro.
		assertTrue(command(b, 0).getParameters().tuple().isSetLong("nSpectro"));
	}

	@Test(expected = ScriptInterpretException.class)
	public void unknownTagIsRejected() throws Exception {
		parse("unknown.tft", "<test><sleep duration_ms=\"10\"/><dance/></test>");
	}

	@Test(expected = ScriptInterpretException.class)
	public void missingRequiredAttributeIsRejected() throws Exception {
		parse("missing.tft", "<test><sleep/></test>");
	}

	@Test(expected = InvalidFormatException.class)
	public void otherExtensionIsRejected() throws Exception {
		// The content is a valid test; only the .txt extension gets it rejected.
		parse("script.txt", "<test><sleep duration_ms=\"10\"/></test>");
	}
}
