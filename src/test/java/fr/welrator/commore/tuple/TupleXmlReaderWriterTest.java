/*
 * Round-trips one tuple holding every value type through the XML writer and reader, the binary
 * writer and reader, and an external converter program run as a child process, asserting equality
 * after each trip. Further tests check that newline-split strings keep trailing empty lines and
 * that file-based writes and reads leave no descriptor open, which is checked through
 * /proc/self/fd. The converter helpers start the process, drain its output on background threads,
 * wait a fixed half second, then derive the output file from the input name by swapping one
 * extension for the other. testXmlReadWrite relies on order: its first XML file is later converted
 * back to binary.
 */
package fr.welrator.commore.tuple;

import fr.welrator.commore.Commore;
import fr.welrator.commore.comm.ProtocolErrorException;
import fr.welrator.commore.util.TimePeriod;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

public class TupleXmlReaderWriterTest extends TestCase {

	private String xmlExt = ".cmrxt";
	private String binExt = ".cmrbt";
	/**
	 * Path of the converter executable, taken from the system property cmr.tuple.converter or else
	 * a relative default resolved against the working directory.
	 */
	private String CMR_TUPLE_CONVERTER = System.getProperty("cmr.tuple.converter", "../build/bin/Release/CmrTupleConverter");

	/**
	 * Copies a child process stream line by line into a DisplayOutput so the child does not stall
	 * on a full pipe.
	 */
	class StreamPumper implements Runnable {
		private final InputStream stream;
		private final DisplayOutput displayOutput;

		public StreamPumper(InputStream in, DisplayOutput displayOutput) {
			this.stream = in;
			this.displayOutput = displayOutput;
		}

		@Override
		public void run() {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));

				String line = "";
				try {
					while ((line = reader.readLine()) != null) {
						displayOutput.print(line);
					}
				} finally {
					reader.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				// A read failure ends the whole JVM with Commore.ERR_FAIL, not just this pump
				// thread.
				System.exit(Commore.ERR_FAIL);
			}
		}
	}

	@Test
	public void testXmlReadWrite() throws Exception {
		Tuple tuple = new Tuple();

		boolean tbool = true;
		int tint = 1;
		long tlong = 2;
		float tfloat = 3.4f;
		double tdouble = 5.6;
		String tastring = "seven";
		// The embedded newline makes the writer split this value into separate z lines; the same
		// bytes also fill the blob.
		String tstring = "eight\nnine";
		byte[] b = tstring.getBytes();
		ByteBuffer tblob = ByteBuffer.allocate(b.length);
		tblob.put(b);
		// put leaves the position at the end; rewind sets it back to zero so position-aware
		// readers see the whole buffer.
		tblob.rewind();
		Date ttime_date = new Date(91011121314L);
		// writeXmlTimePeriod splits seconds into days, hours and minutes; 151617 seconds would
		// give 1 day, 18 h, 6 min, 57 s, written 1:18:06:57 plus a dot and six-digit microseconds
		// such as 001819.
		TimePeriod ttime_period = new TimePeriod(151617L, 1819);
		int[] tarray_int = { 20, 21, 22 };
		long[] tarray_long = { 23, 24, 25 };
		float[] tarray_float = { 26.27f, 28.29f, 30.31f };
		double[] tarray_double = { 32.33, 34.35, 36.37 };
		Tuple ttuple = new Tuple("inTuple");
		// The ampersand must be escaped by the XML writer and restored by the reader for the
		// equality checks to hold.
		String itstring = "ten&eleven";
		ttuple.setString("inner_string", itstring);

		List<Boolean> tlbool = new ArrayList<Boolean>();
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

		tlbool.add(Boolean.valueOf(tbool));
		tlint.add(Integer.valueOf(tint));
		tllong.add(Long.valueOf(tlong));
		tlfloat.add(Float.valueOf(tfloat));
		tldouble.add(Double.valueOf(tdouble));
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
		
		// make a tuple with all possible types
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
		
		// write this tuple to XML
		TupleXmlWriter xmlWriter = new TupleXmlWriter();
		// Created in the working directory and reused below as the input of the XML-to-binary
		// conversion.
		File tupleXmlFile = new File("tuple" + xmlExt);
		xmlWriter.writeTuple(tuple, tupleXmlFile);
		
		// read the tuple from XML
		TupleXmlReader xmlReader = new TupleXmlReader();
		Tuple resultTuple = xmlReader.readFile(tupleXmlFile);
		
		// test if the two tuple are equals
		assertEquals(tuple, resultTuple);
		
		// write this tuple to Binary
		TupleWriter writer = new TupleWriter();
		// Serializes into the writer first; toStream below then emits the result.
		writer.writeTuple(tuple);
		File tupleBinFile = new File("tupleBin" + binExt);
		
		// Get an output stream
		FileOutputStream fileOutputStream = new FileOutputStream(tupleBinFile);
		// write the tuple to this stream
		writer.toStream(fileOutputStream);
		// flush the output stream
		fileOutputStream.flush();
		// close the stream
		fileOutputStream.close();
		
		// convert the tuple from binary to XML
		File tupleXmlFile2 = converteBINtoXML(tupleBinFile, ".");
		// read this file to obtain a tuple
		Tuple resultTuple2 = xmlReader.readFile(tupleXmlFile2);
		// test if the two tuple are equals
		assertEquals(tuple, resultTuple2);
		
		// convert the tuple from XML to binary
		File tupleBinFile2 = converteXMLtoBIN(tupleXmlFile, ".");
		
		// Get an input stream
		FileInputStream fileInputStream = new FileInputStream(tupleBinFile2);
		// Reads the binary file produced by the converter from the XML written earlier.
		TupleReader reader = new TupleReader();
		// read the tuple from this stream
		reader.fromStream(fileInputStream);
		// return this tuple
		Tuple resultTuple3 = reader.readTuple();
		// close the stream
		fileInputStream.close();
		
		// test if the two tuple are equals
		assertEquals(tuple, resultTuple3);
	}

	@Test
	public void testXmlTrailingNewlines() throws Exception {
		Tuple tuple = new Tuple("t");
		// The writer splits with limit -1, so this value becomes four z lines (eight, nine, empty,
		// empty); without the limit the two trailing empty lines would be dropped.
		tuple.setString("my_string", "eight\nnine\n\n");
		// Splits into seven and an empty string, so even a single trailing newline takes the
		// multi-line path.
		tuple.setAString("my_astring", "seven\n");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		new TupleXmlWriter().writeTuple(tuple, os, null);

		Tuple resultTuple = new TupleXmlReader().readFile(new ByteArrayInputStream(os.toByteArray()), null);
		assertEquals("eight\nnine\n\n", resultTuple.getString("my_string"));
		assertEquals("seven\n", resultTuple.getAString("my_astring"));
	}

	@Test
	public void testXmlWriteClosesFile() throws Exception {
		Tuple tuple = new Tuple("t");
		tuple.setInt("my_int", 1);
		// Shares its file name with testXmlReadClosesFile; each test overwrites it.
		File file = new File("closed" + xmlExt);
		new TupleXmlWriter().writeTuple(tuple, file);
		// writeTuple(t, File) closes its stream through try-with-resources before returning, so no
		// descriptor should still point at the file.
		assertFalse(isOpen(file));
	}

	@Test
	public void testXmlReadClosesFile() throws Exception {
		Tuple tuple = new Tuple("t");
		tuple.setInt("my_int", 1);
		File file = new File("closed" + xmlExt);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		new TupleXmlWriter().writeTuple(tuple, os, null);
		// Written with Files.write so that only the reader below could leave the file open.
		Files.write(file.toPath(), os.toByteArray());

		assertEquals(tuple, new TupleXmlReader().readFile(file));
		assertFalse(isOpen(file));
	}

	/** @return true if a descriptor of this process (listed in /proc/self/fd) is open on the file */
	private static boolean isOpen(File file) throws IOException {
		// Canonical form is needed because the descriptor links hold resolved absolute paths.
		Path path = file.getCanonicalFile().toPath();
		File[] fds = new File("/proc/self/fd").listFiles();
		// listFiles gives null when /proc/self/fd does not exist, and the method then reports the
		// file as not open.
		if (fds == null)
			return false;
		for (File fd : fds) {
			try {
				// A descriptor, such as the one used for the listing itself, can close between
				// listing and reading its link, which throws and is skipped.
				if (path.equals(Files.readSymbolicLink(fd.toPath())))
					return true;
			} catch (IOException e) {
				// descriptor closed while listing
			}
		}
		return false;
	}

	private File converteXMLtoBIN(File xmlFile, String outdir)
			throws IOException, InterruptedException, ProtocolErrorException {

		if (!xmlFile.exists()) {
			throw new FileNotFoundException("File " + xmlFile.getAbsolutePath()
					+ " doesn't exist!");
		}

		List<String> args = new ArrayList<String>();

		args.add(CMR_TUPLE_CONVERTER);
		args.add("-outdir");
		args.add(outdir);
		args.add(xmlFile.getPath());

		execCommand(args);
		// execCommand does not wait for the process, so a converter slower than 500 ms makes the
		// existence check below throw.
		Thread.sleep(500); // wait for converter made his stuff

		String xmlName = xmlFile.getName();
		// split takes a regex, so the dot matches any character; for tuple.cmrxt, tokens[0] is
		// tuple and the result is ./tuple.cmrbt.
		String[] tokens = xmlName.split(xmlExt);
		String fileName = tokens[0];

		File binFile = new File(outdir + File.separator + fileName + binExt);

		if (!binFile.exists()) {
			throw new IOException("File " + binFile.getAbsolutePath()
					+ " doesn't exist!");
		}

		return binFile;
	}

	private File converteBINtoXML(File binFile, String outdir)
			throws IOException, InterruptedException {

		if (!binFile.exists()) {
			throw new FileNotFoundException("File " + binFile.getAbsolutePath()
					+ " doesn't exist!");
		}

		List<String> args = new ArrayList<String>();

		args.add(CMR_TUPLE_CONVERTER);
		args.add("-outdir");
		args.add(outdir);
		args.add(binFile.getPath());

		execCommand(args);
		Thread.sleep(500); // wait for converter made his stuff

		String binName = binFile.getName();
		// For tupleBin.cmrbt this yields ./tupleBin.cmrxt, a different file from the tuple.cmrxt
		// written by the XML writer.
		String[] tokens = binName.split(binExt);
		String fileName = tokens[0];

		File xmlFile = new File(outdir + File.separator + fileName + xmlExt);

		if (!xmlFile.exists()) {
			throw new IOException("File " + xmlFile.getAbsolutePath()
					+ " doesn't exist!");
		}

		return xmlFile;
	}

	private void execCommand(List<String> args) throws IOException,
			InterruptedException {
		Runtime runtime = Runtime.getRuntime();

		String[] argsArray = new String[args.size()];
		// Each list entry is passed as a separate argument, with no shell parsing.
		Process process = runtime.exec(args.toArray(argsArray));

		// Stdout and stderr are pumped on their own threads, and the method returns at once
		// without waiting for exit.
		new Thread(new StreamPumper(process.getInputStream(), DisplayOutput.OUT)).start();
		new Thread(new StreamPumper(process.getErrorStream(), DisplayOutput.ERR)).start();
	}
}
