package fr.welrator.tester.client.translator;

import fr.welrator.tester.client.exceptions.InvalidFormatException;
import fr.welrator.tester.client.translator.xml.XMLTranslator;

/**
 * Translator factory
 *
 */
public class TranslatorFactory {

	/**
	 * Create translator with a script file
	 * @param filePath script file path (URI)
	 * @return translator
	 * @throws InvalidFormatException File to interpret is not a .tft or .tfs file
	 */
	public static TranslatorInteface create(String filePath) throws InvalidFormatException {
		if (filePath == null)
            throw new IllegalArgumentException("Invalid filePath");
		// The match is case-sensitive, so ".TFT" is rejected.
		if(filePath.endsWith(".tft") || filePath.endsWith(".tfs"))
			return new XMLTranslator();
		int dotIndex = filePath.lastIndexOf(".");
		// The extension keeps its dot and is empty when there is none. A dot in a directory name
		// also counts: "dir.v2/file" reports ".v2/file".
		String extension = dotIndex < 0 ? "" : filePath.substring(dotIndex, filePath.length());
		throw new InvalidFormatException("Don't support " + extension + " extension");
	}
}
