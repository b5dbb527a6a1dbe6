package fr.welrator.tester.client.translator;

import fr.welrator.tester.client.exceptions.ScriptInterpretException;
import fr.welrator.tester.generated.Tester_Scenario;

import java.io.IOException;

/**
 * Like interface indicate Translator resposebility
 *
 */
public interface TranslatorInteface {

	/**
	 * Interpretation of the file
	 * @param filePath the file path
	 * @return the Tester Suite Scenario
	 * @throws ScriptInterpretException error
	 * @throws IOException if file not found
	 */
	public Tester_Scenario interpret(String filePath) throws ScriptInterpretException, IOException;
}
