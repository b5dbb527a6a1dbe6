/*
 * Groups the dictionary, tuple, tuple reader/writer, XML reader/writer, address and int array test
 * classes into one JUnit 4 suite, which the Suite runner executes in the listed order.
 */
package fr.welrator.commore.tests;

import fr.welrator.commore.comm.address.AddressTest;
import fr.welrator.commore.tuple.TupleDictionaryTest;
import fr.welrator.commore.tuple.TupleReaderWriterTest;
import fr.welrator.commore.tuple.TupleTest;
import fr.welrator.commore.tuple.TupleXmlReaderWriterTest;
import fr.welrator.commore.util.IntArrayTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({ TupleDictionaryTest.class, TupleTest.class, TupleReaderWriterTest.class,
	TupleXmlReaderWriterTest.class, AddressTest.class, IntArrayTest.class })
public class AllTests {

}
