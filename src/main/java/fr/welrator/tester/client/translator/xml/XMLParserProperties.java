package fr.welrator.tester.client.translator.xml;

/**
 * Class to manage parser configuration global informations
 */
public class XMLParserProperties {

	/**
	 * XSD schema to use for single test
	 */
	public static final String TESTER_SIMPLE_TEST_XSD_FILE = 
			"/ressources/simple_test.xsd"; 

	/**
	 * XSD schema to use for the test suite
	 */
	public static final String TESTER_SUITE_TEST_XSD_FILE = 
			"/ressources/suite_test.xsd"; 
	
}
