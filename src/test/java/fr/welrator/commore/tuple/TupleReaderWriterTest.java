/*
 * Round-trips tuples through TupleWriter and TupleReader over in-memory streams and checks that
 * the decoded tuple equals the one written. Each round trip calls writeTuple, then toStream, then
 * fromStream, then readTuple, in that order. readTuple decodes from the content buffer, and
 * fromStream only fills that buffer once the last page has arrived. A separate test calls
 * PageWriter directly and checks that concatContent hands back exactly the bytes given to write.
 */
package fr.welrator.commore.tuple;

import fr.welrator.commore.util.TimePeriod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

public class TupleReaderWriterTest extends TestCase {
	@Test
	public void testReadWrite() throws Exception {
		Tuple tuple = new Tuple();
		
		boolean tbool = true;
		int tint = 1;
		long tlong = 2;
		float tfloat = 3.4f;
		double tdouble = 5.6;
		String tastring = "seven";
		// The embedded newline checks that readString, which rebuilds the text code point by code
		// point from a length prefix, passes control characters through unchanged.
		String tstring = "eight\nnine";
		byte[] b = tstring.getBytes() ;
		ByteBuffer tblob = ByteBuffer.allocate(b.length);
		tblob.put(b);
		// put leaves the position at the end of the buffer, and ByteBuffer equality compares only
		// the remaining bytes. The rewind puts the position back to 0, so it matches the buffer
		// that readBlob returns after flip.
		tblob.rewind();
		// readTimeDate rebuilds milliseconds as seconds * 1000 + microseconds / 1000. For example,
		// 91011121 seconds and 314000 microseconds give back 91011121314.
		Date ttime_date = new Date(91011121314l);
		TimePeriod ttime_period = new TimePeriod(151617, 1819);
		int[] tarray_int = new int[]{20, 21, 22};
		long[] tarray_long = new long[]{23, 24, 25};
		float[] tarray_float = new float[]{26.27f, 28.29f, 30.31f};
		double[] tarray_double = new double[]{32.33, 34.35, 36.37};
		Tuple ttuple = new Tuple("inTuple");
		String itstring = "ten&eleven";
		ttuple.setString("inner_string", itstring);
		
		List<Boolean> tlbool = new ArrayList<Boolean>() ;
		List<Integer> tlint = new ArrayList<Integer>();
		List<Long> tllong = new ArrayList<Long>();
		List<Float> tlfloat = new ArrayList<Float>();
		List<Double> tldouble = new ArrayList<Double>();
		List<String> tlastring = new ArrayList<String>();
		List<String> tlstring = new ArrayList<String>();
		List<ByteBuffer> tlblob = new ArrayList<ByteBuffer>();
		List<Date> tltime_date = new ArrayList<Date>();
		List<TimePeriod> tltime_period = new ArrayList<TimePeriod>();
		List<int[]> tlarray_int = new ArrayList<int[]>();
		List<long[]> tlarray_long = new ArrayList<long[]>();
		List<float[]> tlarray_float = new ArrayList<float[]>();
		List<double[]> tlarray_double = new ArrayList<double[]>();
		List<Tuple> tltuple = new ArrayList<Tuple>();
		
		tlbool.add(tbool);
		tlint.add(tint);
		tllong.add(tlong);
		tlfloat.add(tfloat);
		tldouble.add(tdouble);
		tlastring.add(tastring);
		tlstring.add(tstring);
		tlblob.add(tblob);
		tltime_date.add(ttime_date);
		tltime_period.add(ttime_period);
		tlarray_int.add(tarray_int);
		tlarray_long.add(tarray_long);
		tlarray_float.add(tarray_float);
		tlarray_double.add(tarray_double);
		tltuple.add(ttuple);
		
		tuple.setBool("my_bool", tbool);
		tuple.setInt("my_int", tint);
		tuple.setLong("my_long", tlong);
		tuple.setFloat("my_float", tfloat);
		tuple.setDouble("my_double", tdouble);
		tuple.setAString("my_astring", tastring);
		tuple.setString("my_string", tstring);
		tuple.setBlob("my_blob", tblob);
		tuple.setTimeDate("my_time_date", ttime_date);
		tuple.setTimePeriod("my_time_period", ttime_period);
		tuple.setArrayInt("my_array_int", tarray_int);
		tuple.setArrayLong("my_array_long", tarray_long);
		tuple.setArrayFloat("my_array_float", tarray_float);
		tuple.setArrayDouble("my_array_double", tarray_double);
		tuple.setTuple("my_tuple", ttuple);
		tuple.setListBool("my_list_bool", tlbool);
		tuple.setListInt("my_list_int", tlint);
		tuple.setListLong("my_list_long", tllong);
		tuple.setListFloat("my_list_float", tlfloat);
		tuple.setListDouble("my_list_double", tldouble);
		tuple.setListAString("my_list_astring", tlastring);
		tuple.setListString("my_list_string", tlstring);
		tuple.setListBlob("my_list_blob", tlblob);
		tuple.setListTimeDate("my_list_time_date", tltime_date);
		tuple.setListTimePeriod("my_list_time_period", tltime_period);
		tuple.setListArrayInt("my_list_array_int", tlarray_int);
		tuple.setListArrayLong("my_list_array_long", tlarray_long);
		tuple.setListArrayFloat("my_list_array_float", tlarray_float);
		tuple.setListArrayDouble("my_list_array_double", tlarray_double);
		tuple.setListTuple("my_list_tuple", tltuple);
		
		
		TupleWriter writer = new TupleWriter();
		writer.writeTuple(tuple);
		
		ByteArrayOutputStream ostream = new ByteArrayOutputStream() ;
		writer.toStream(ostream);

		ByteArrayInputStream istream = new ByteArrayInputStream(ostream.toByteArray()) ;
		TupleReader reader = new TupleReader();
		
		// fromStream keeps calling fromStreamNoWait until a header marks the last page. Calling
		// readTuple before this would find no content to read.
		reader.fromStream(istream);
		Tuple resultTuple = reader.readTuple();

		// This one assertion covers every field kind at once, because it relies on Tuple.equals
		// comparing the class name and every typed field.
		assertEquals(tuple, resultTuple);
	}

	@Test
	public void testReadWriteSupplementaryChars() throws Exception {
		Tuple tuple = new Tuple("t");
		// The escaped pair forms a single supplementary character. readString appends it with
		// appendCodePoint, so the round trip holds only if it travels as one code point and not as
		// two separate surrogates.
		tuple.setString("my_string", "a\uD83D\uDE00b");
		TupleWriter writer = new TupleWriter();
		writer.writeTuple(tuple);
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		writer.toStream(ostream);

		TupleReader reader = new TupleReader();
		reader.fromStream(new ByteArrayInputStream(ostream.toByteArray()));
		assertEquals("a\uD83D\uDE00b", reader.readTuple().getString("my_string"));
	}

	@Test
	public void testConcatContentWithReservedHeader() {
		// The arguments true and 32 differ from the reader's PageWriter(false). The assertion
		// checks that this setup does not change the bytes that come back.
		PageWriter pageWriter = new PageWriter(true, 32);
		byte[] b = new byte[20];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) i;
		pageWriter.write(b, 0, b.length);

		assertTrue(Arrays.equals(b, pageWriter.concatContent()));
	}

}
