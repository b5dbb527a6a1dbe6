/*
 * Round-trip test that builds a tuple holding strings, a nested tuple and 100-element lists of
 * each. It serializes the tuple with TupleWriter into bytes, reads those bytes back with
 * TupleReader and checks that the result equals the original.
 */
package fr.welrator.commore.tuple;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

public class TupleDictionaryTest extends TestCase {

	@Test
	public void testReadWrite() throws Exception {
		Tuple tuple = new Tuple();
		String tastring = "seven";
		String tstring = "eight\nnine";
		Tuple ttuple = new Tuple("inTuple");
		String itstring = "ten&eleven";
		ttuple.setString("inner_string", itstring);
		List<String> tlastring = new ArrayList<>();
		List<String> tlstring = new ArrayList<>();
		List<Tuple> tltuple = new ArrayList<>();
		for (int i = 0; i < 100; i++)
			tlastring.add(tastring);
		for (int i = 0; i < 100; i++)
			tlstring.add(tstring);
		for (int i = 0; i < 100; i++)
			tltuple.add(ttuple);

		tuple.setAString("my_astring", tastring);
		tuple.setString("my_string", tstring);
		tuple.setTuple("my_tuple", ttuple);
		tuple.setListString("my_list_string", tlstring);
		tuple.setListTuple("my_list_tuple", tltuple);
		tuple.setListAString("my_list_astring", tlastring);

		TupleWriter writer = new TupleWriter();
		writer.writeTuple(tuple);
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		writer.toStream(ostream);
		// Also writes the same bytes to a file named myTupleBin in the working directory. The
		// assertion reads from memory, not from this file.
		FileOutputStream fileOutputStream = new FileOutputStream("myTupleBin");
		fileOutputStream.write(ostream.toByteArray());
		fileOutputStream.close();

		ByteArrayInputStream istream = new ByteArrayInputStream(ostream.toByteArray());
		TupleReader reader = new TupleReader();
		reader.fromStream(istream);
		Tuple resultTuple = reader.readTuple();
		// Passes only if Tuple.equals holds: the same class name and the same set of values, with
		// order ignored.
		assertEquals(tuple, resultTuple);
	}
}
