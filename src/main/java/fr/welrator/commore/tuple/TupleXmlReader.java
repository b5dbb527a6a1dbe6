/*
 * Parses an XML document into a Tuple with a StAX pull parser: the readFile overloads open the
 * input, build an XMLStreamReader that refuses DTDs and external entities, and hand it to
 * readXmlTuple. Each child element's tag name is looked up in tupleTypeMap, and the resulting
 * TupleType's readXmlValue calls back into one of the package-private readXml methods, so nested
 * tuples, lists and arrays are read by recursion. All readers share the reader field as a cursor:
 * an element reader is entered just after its element's start tag and returns once it has consumed
 * an end tag, so the caller's loop resumes at the next sibling. The tupleInListName field carries
 * a list item's n attribute into the readXmlTuple call that builds that item.
 */
package fr.welrator.commore.tuple;

import java.util.Base64;

import fr.welrator.commore.util.TimePeriod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Cette classe est utilisée pour lire un fichier XML et récupérer un
 * Tuple.
 */
public class TupleXmlReader {

	/**
	 * Shared cursor, replaced by each readFile(InputStream, String) call; every readXml method
	 * advances this same reader, so two parses running at once on one instance would interfere.
	 */
	private XMLStreamReader reader;

	/**
	 * Holds the n attribute of the list item being read by readXmlListTuple, and readXmlTuple
	 * passes it to the Tuple constructor; any readXmlTuple call made before the list's end tag,
	 * including one for a field nested inside an item, sees the same value.
	 */
	private String tupleInListName;

	/**
	 * Maps element tag name to TupleType; the tag alone decides how a child of a tuple is read,
	 * and a tag not in this map yields a null type.
	 */
	private final Map<String, TupleType> tupleTypeMap;

	public TupleXmlReader() {
		// Filled once here and never changed; list kinds carry an l prefix, so lb maps to
		// LIST_BLOB while bb is the single BLOB and lbo is the boolean list.
		tupleTypeMap = new HashMap<String, TupleType>();
		tupleTypeMap.put("b",		TupleType.BOOL);
		tupleTypeMap.put("i",		TupleType.INT);
		tupleTypeMap.put("l",		TupleType.LONG);
		tupleTypeMap.put("f",		TupleType.FLOAT);
		tupleTypeMap.put("d",		TupleType.DOUBLE);
		tupleTypeMap.put("as",		TupleType.ASTRING);
		tupleTypeMap.put("s",		TupleType.STRING);
		tupleTypeMap.put("bb",		TupleType.BLOB);
		tupleTypeMap.put("tp",		TupleType.TIME_PERIOD);
		tupleTypeMap.put("td",		TupleType.TIME_DATE);
		tupleTypeMap.put("ai",		TupleType.ARRAY_INT);
		tupleTypeMap.put("al",		TupleType.ARRAY_LONG);
		tupleTypeMap.put("af",		TupleType.ARRAY_FLOAT);
		tupleTypeMap.put("ad",		TupleType.ARRAY_DOUBLE);
		tupleTypeMap.put("t",		TupleType.TUPLE);
		tupleTypeMap.put("lbo",		TupleType.LIST_BOOL);
		tupleTypeMap.put("li",		TupleType.LIST_INT);
		tupleTypeMap.put("ll",		TupleType.LIST_LONG);
		tupleTypeMap.put("lf",		TupleType.LIST_FLOAT);
		tupleTypeMap.put("ld",		TupleType.LIST_DOUBLE);
		tupleTypeMap.put("las",		TupleType.LIST_ASTRING);
		tupleTypeMap.put("ls",		TupleType.LIST_STRING);
		tupleTypeMap.put("lb",		TupleType.LIST_BLOB);
		tupleTypeMap.put("ltp",		TupleType.LIST_TIME_PERIOD);
		tupleTypeMap.put("ltd",		TupleType.LIST_TIME_DATE);
		tupleTypeMap.put("lai",		TupleType.LIST_ARRAY_INT);
		tupleTypeMap.put("lal",		TupleType.LIST_ARRAY_LONG);
		tupleTypeMap.put("laf",		TupleType.LIST_ARRAY_FLOAT);
		tupleTypeMap.put("lad",		TupleType.LIST_ARRAY_DOUBLE);
		tupleTypeMap.put("lt",		TupleType.LIST_TUPLE);
	}

	
	/**
	 * Lit le fichier XML à partir de son nom et retourne le Tuple
	 * @param fileName le nom du fichier
	 * @return un Tuple
	 * @throws FileNotFoundException
	 * @throws XMLStreamException
	 */
	public Tuple readFile(String fileName)
			throws FileNotFoundException, XMLStreamException {
		File file = new File(fileName);
		// A null encoding falls through to the ISO-8859-1 default applied in readFile(InputStream,
		// String).
		return readFile(file, null);
	}
	
	
	/**
	 * Lit le fichier XML à partir d'un fichier comme paramètre et retourne le Tuple
	 * @param file le fichier
	 * @return un Tuple
	 * @throws FileNotFoundException
	 * @throws XMLStreamException 
	 */
	public Tuple readFile(File file) throws FileNotFoundException, XMLStreamException {
		return readFile(file, null);
	}
	
	
	/**
	 * Lit le fichier XML à partir de son nom et retourne le Tuple
	 * @param fileName le nom du fichier
	 * @param encoding l'encodage du fichier
	 * @return un Tuple
	 * @throws FileNotFoundException
	 * @throws XMLStreamException
	 */
	public Tuple readFile(String fileName, String encoding)
			throws FileNotFoundException, XMLStreamException {
		File file = new File(fileName);
		return readFile(file, encoding);
	}
	
	
	/**
	 * Lit le fichier XML à partir d'un fichier comme paramètre et retourne le Tuple
	 * @param file le fichier
	 * @param encoding l'encodage du fichier
	 * @return un Tuple
	 * @throws XMLStreamException
	 * @throws FileNotFoundException 
	 */
	public Tuple readFile(File file, String encoding) throws XMLStreamException, FileNotFoundException {
		// Opened before the try so a missing file surfaces as FileNotFoundException unwrapped;
		// try-with-resources on the existing variable then closes the stream on every exit.
		InputStream is = new FileInputStream(file);
		try (is) {
			return readFile(is, encoding);
		} catch (IOException e) {
			// An IOException here, such as one raised while closing the stream, is rewrapped to
			// fit the declared exceptions.
			throw new XMLStreamException(e);
		}
	}
	
	/**
	 * Lit le fichier XML à partir d'un stream en entrée. 
	 * @param is le stream en entrée
	 * @param encoding l'encodage à utiliser
	 * @return un Tuple
	 */
	public Tuple readFile(InputStream is, String encoding)
			throws XMLStreamException, FileNotFoundException {
		Tuple tuple = new Tuple();
		// The caller's encoding is passed straight to the factory; null means ISO-8859-1.
		if (encoding == null)
			encoding = "iso-8859-1";
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// pas de DTD ni d'entités externes
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		// Both properties are set before createXMLStreamReader so the reader built from this
		// factory carries them.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		// The stream stays owned by the caller: under the StAX contract, closing this reader in
		// the finally releases parser resources but not the underlying InputStream.
		reader = factory.createXMLStreamReader(is, encoding);
		try {
			// Entered with the cursor at the document start, so readXmlTuple's own loop meets the
			// root start tag; the root has no a attribute and its n attribute becomes the returned
			// tuple's class name.
			tuple = readXmlTuple();
		} finally {
			reader.close();
		}
		return tuple;
	}
	
	
	
	/*
	 * Les fonctions suivantes sont utilisées pour lire une valeur identifié
	 * par le parser en fonction de son type.
	 */
	
	boolean readXmlBool() throws XMLStreamException {
		String string = characterParser();
		// Only the exact text true yields true; True, whitespace around the word or empty content
		// all give false.
		return string.equals("true");
	}

	int readXmlInt() throws XMLStreamException {
		String string = characterParser();
		// parseInt does not trim, so indentation or line breaks inside the element make it throw
		// NumberFormatException, which is unchecked and passes out of readFile as it is.
		return Integer.parseInt(string);
	}

	long readXmlLong() throws XMLStreamException {
		String string = characterParser();
		// Same rule as readXmlInt: parseLong accepts no surrounding whitespace.
		return Long.parseLong(string);
	}

	float readXmlFloat() throws XMLStreamException {
		String string = characterParser();
		// Unlike the integer readers, parseFloat trims surrounding whitespace, so padded content
		// still parses; parseDouble below behaves the same way.
		return Float.parseFloat(string);
	}

	double readXmlDouble() throws XMLStreamException {
		String string = characterParser();
		return Double.parseDouble(string);
	}

	/**
	 * Accepts two shapes: plain text, returned as the concatenated text, or one child element per
	 * line, whose texts are joined with line breaks while any text between the children, such as
	 * indentation, is dropped.
	 */
	String readXmlAString() throws XMLStreamException {
		List<String> tmpList = new ArrayList<String>();
		String value = "";
		boolean end = false;
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				// readXmlLine consumes the child's end tag, so the next END_ELEMENT this loop sees
				// is the string element's own.
				tmpList.add(readXmlLine());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
				value += reader.getText();
			}
		}
		// Example: children holding a and b build a newline, a, newline, b; substring(1) removes
		// the leading newline to leave a, newline, b.
		if (tmpList.size() != 0) {
			value = "";
			for (String s : tmpList)
				value += "\n" + s;
			value = value.substring(1);
		}
		return value;
	}

	/**
	 * Same logic as readXmlAString, line for line; a change to either shape rule has to be
	 * repeated in both to keep the two types consistent.
	 */
	String readXmlString() throws XMLStreamException {
		List<String> tmpList = new ArrayList<String>();
		String value = "";
		boolean end = false;
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlLine());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
				value += reader.getText();
			}
		}
		if (tmpList.size() != 0) {
			value = "";
			for (String s : tmpList)
				value += "\n" + s;
			value = value.substring(1);
		}
		return value;
	}

	/**
	 * Reads the text of one line element, which must hold text only.
	 */
	private String readXmlLine() throws XMLStreamException {
		return characterParser();
	}

	ByteBuffer readXmlBlob() throws XMLStreamException {
		String string = characterParser();
		// Every character the pattern matches is removed by splitting on it and joining the
		// pieces, which strips line breaks and indentation from wrapped Base64 text.
		String[] tmp = string.split("[^a-zA-Z0-9&&[^+/=]]");
		String b64string = "";
		for (String s : tmp)
			b64string += s;
		// The basic decoder throws IllegalArgumentException on any remaining character outside the
		// Base64 alphabet.
		byte[] b = Base64.getDecoder().decode(b64string);
		ByteBuffer bb = ByteBuffer.allocate(b.length);
		bb.put(b);
		// After put the position sits at the end; rewind sets it back to 0 so the caller can read
		// every decoded byte.
		bb.rewind();
		return bb;
	}

	TimePeriod readXmlTimePeriod() throws XMLStreamException {
		String string = characterParser();
		// Up to four colon-separated fields, most significant first, folded with factors 24, 60
		// and 60; example: 1:02:03:04.5 gives ((1*24+2)*60+3)*60+4 = 93784 seconds.
		String timePeriodFields[] = string.split(":");
		int nbFields = timePeriodFields.length;
		// Splitting on non-digits separates the whole seconds in last[0] from the fraction digits
		// in last[1], so the fraction must be present.
		String last[] = timePeriodFields[nbFields - 1].split("[^0-9]");
		long seconds = 0;
		if (nbFields == 4)
			seconds += Long.parseLong(timePeriodFields[nbFields - 4]);
		if (nbFields >= 3) {
			seconds *= 24;
			seconds += Long.parseLong(timePeriodFields[nbFields - 3]);
		}
		if (nbFields >= 2) {
			seconds *= 60;
			seconds += Long.parseLong(timePeriodFields[nbFields - 2]);
		}
		// This multiply always runs, so a single field is plain seconds and two fields are minutes
		// then seconds.
		seconds *= 60;
		seconds += Long.parseLong(last[0]);
		String tmp = last[1];
		int uPrecision = Integer.parseInt(tmp);
		// Scales the fraction to a count of millionths: .5 becomes 5*100000 = 500000 and .123
		// becomes 123000; six or more digits are kept as written.
		if (tmp.length() == 1)
			uPrecision *= 100000;
		else if (tmp.length() == 2)
			uPrecision *= 10000;
		else if (tmp.length() == 3)
			uPrecision *= 1000;
		else if (tmp.length() == 4)
			uPrecision *= 100;
		else if (tmp.length() == 5)
			uPrecision *= 10;
		return new TimePeriod(seconds, uPrecision);
	}

	Date readXmlTimeDate() throws XMLStreamException {
		String string = characterParser();
		// Expects year:month:day, the letter T, then hour:minute:second followed by a non-digit
		// separator and a millisecond count, read in UTC.
		String splitTimeDate[] = string.split("T");
		String date[] = splitTimeDate[0].split(":");
		String time[] = splitTimeDate[1].split(":");
		int dateInt[] = new int[3];
		int timeInt[] = new int[3];
		for (int i = 0; i < 3; i++) {
			dateInt[i] = Integer.parseInt(date[i]);
			// Only the leading digits of each time field are kept, which strips the fractional
			// part from the seconds field.
			timeInt[i] = Integer.parseInt(time[i].split("[^0-9]")[0]);
		}

		// A zero-offset zone makes the fields UTC; clear() resets every field, including
		// milliseconds carried over from the current time.
		Calendar cal = new GregorianCalendar(new SimpleTimeZone(0, "GMTTime"));
		cal.clear();
		// Calendar months count from 0, hence dateInt[1] - 1.
		cal.set(dateInt[0], dateInt[1] - 1, dateInt[2], timeInt[0], timeInt[1],
				timeInt[2]);
		// The digits after the separator in the seconds field are added as a raw millisecond
		// count: .678 adds 678.
		long milliseconds = cal.getTimeInMillis()
				+ Long.parseLong(time[2].split("[^0-9]")[1]);

		return new Date(milliseconds);
	}

	int[] readXmlArrayInt() throws XMLStreamException {
		boolean end = false;
		List<Integer> tmpList = new ArrayList<Integer>();
		// Each child element is one value; readXmlInt consumes the child's end tag, so the first
		// END_ELEMENT this loop sees closes the array, and whitespace between children lands in
		// the empty CHARACTERS case and is ignored.
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlInt());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		// The size is known only after the end tag, hence the list then the copy; no children give
		// a zero-length array.
		int size = tmpList.size();
		int[] array = new int[size];
		int pos = 0;
		for (int i : tmpList) {
			array[pos] = i;
			pos++;
		}
		return array;
	}

	/**
	 * Same scheme as readXmlArrayInt; the boxed Long values are unboxed while copying.
	 */
	long[] readXmlArrayLong() throws XMLStreamException {
		boolean end = false;
		List<Long> tmpList = new ArrayList<Long>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlLong());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		int size = tmpList.size();
		long[] array = new long[size];
		int pos = 0;
		for (long i : tmpList) {
			array[pos] = i;
			pos++;
		}
		return array;
	}

	/**
	 * Same scheme as readXmlArrayInt, for floats.
	 */
	float[] readXmlArrayFloat() throws XMLStreamException {
		boolean end = false;
		List<Float> tmpList = new ArrayList<Float>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlFloat());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		int size = tmpList.size();
		float[] array = new float[size];
		int pos = 0;
		for (float i : tmpList) {
			array[pos] = i;
			pos++;
		}
		return array;
	}

	/**
	 * Same scheme as readXmlArrayInt, for doubles.
	 */
	double[] readXmlArrayDouble() throws XMLStreamException {
		boolean end = false;
		List<Double> tmpList = new ArrayList<Double>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlDouble());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		int size = tmpList.size();
		double[] array = new double[size];
		int pos = 0;
		for (double i : tmpList) {
			array[pos] = i;
			pos++;
		}
		return array;
	}

	Tuple readXmlTuple() throws XMLStreamException {
		boolean end = false;
		// Named from tupleInListName, which is null unless a list item is being read.
		Tuple tmpTuple = new Tuple(tupleInListName);
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				String nameStartElement = reader.getName().toString();
				TupleType tupleType = tupleTypeMap.get(nameStartElement);

				// Attribute a names the field under which the value is stored, and n sets a class
				// name.
				String attName = reader.getAttributeValue(null, "a");
				String tmpTupleName = reader.getAttributeValue(null, "n");
				boolean isAttNameNull = (attName == null) ? true : false;

				// Without an a attribute nothing is read for this element, so its children are
				// taken by this same loop as fields of tmpTuple and its end tag stops the loop,
				// which is how the root element frames the top tuple; with a, the tag must be a
				// key of tupleTypeMap.
				if (!isAttNameNull)
					tmpTuple.set(attName, tupleType, tupleType.readXmlValue(this));
				
				// The value is stored before the class name is set because getTuple(attName)
				// fetches the tuple just stored; n thus names the nested tuple when a is present
				// and this tuple otherwise.
				if (tmpTupleName != null) {
					if (!isAttNameNull)
						tmpTuple.getTuple(attName).setClassName(tmpTupleName);
					else
						tmpTuple.setClassName(tmpTupleName);
				}
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpTuple;
	}

	/**
	 * Lists follow the array scheme: one child per item, each child's end tag consumed by the item
	 * reader, and an empty list when there are no children.
	 */
	List<Boolean> readXmlListBool() throws XMLStreamException {
		boolean end = false;
		List<Boolean> tmpList = new ArrayList<Boolean>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlBool());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Integer> readXmlListInt() throws XMLStreamException {
		boolean end = false;
		List<Integer> tmpList = new ArrayList<Integer>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlInt());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Long> readXmlListLong() throws XMLStreamException {
		boolean end = false;
		List<Long> tmpList = new ArrayList<Long>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlLong());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Float> readXmlListFloat() throws XMLStreamException {
		boolean end = false;
		List<Float> tmpList = new ArrayList<Float>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlFloat());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Double> readXmlListDouble() throws XMLStreamException {
		boolean end = false;
		List<Double> tmpList = new ArrayList<Double>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlDouble());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	/**
	 * Each item may itself use the line-element shape of readXmlAString.
	 */
	List<String> readXmlListAString() throws XMLStreamException {
		boolean end = false;
		List<String> tmpList = new ArrayList<String>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlAString());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<String> readXmlListString() throws XMLStreamException {
		boolean end = false;
		List<String> tmpList = new ArrayList<String>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlString());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<ByteBuffer> readXmlListBlob() throws XMLStreamException {
		boolean end = false;
		List<ByteBuffer> tmpList = new ArrayList<ByteBuffer>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlBlob());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<TimePeriod> readXmlListTimePeriod() throws XMLStreamException {
		boolean end = false;
		List<TimePeriod> tmpList = new ArrayList<TimePeriod>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlTimePeriod());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Date> readXmlListTimeDate() throws XMLStreamException {
		boolean end = false;
		List<Date> tmpList = new ArrayList<Date>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlTimeDate());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	/**
	 * Each item element holds its own value children, which readXmlArrayInt reads up to the item's
	 * end tag.
	 */
	List<int[]> readXmlListArrayInt() throws XMLStreamException {
		boolean end = false;
		List<int[]> tmpList = new ArrayList<int[]>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlArrayInt());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<long[]> readXmlListArrayLong() throws XMLStreamException {
		boolean end = false;
		List<long[]> tmpList = new ArrayList<long[]>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlArrayLong());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<float[]> readXmlListArrayFloat() throws XMLStreamException {
		boolean end = false;
		List<float[]> tmpList = new ArrayList<float[]>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlArrayFloat());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<double[]> readXmlListArrayDouble() throws XMLStreamException {
		boolean end = false;
		List<double[]> tmpList = new ArrayList<double[]>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				tmpList.add(readXmlArrayDouble());
				break;
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	List<Tuple> readXmlListTuple() throws XMLStreamException {
		boolean end = false;
		List<Tuple> tmpList = new ArrayList<Tuple>();
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.START_ELEMENT:
				// The item's start tag is consumed here, so readXmlTuple's loop begins inside the
				// item and builds it with this n attribute as its name.
				tupleInListName = reader.getAttributeValue(null, "n");
				tmpList.add(readXmlTuple());
				break;
			case XMLStreamConstants.END_ELEMENT:
				// Reached only on the list's own end tag, since each item's end tag is consumed
				// inside readXmlTuple.
				tupleInListName = null;
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
			}
		}
		return tmpList;
	}

	/**
	 * Text may arrive split over several CHARACTERS events, so all are appended; any other event
	 * is skipped, the first END_ELEMENT ends the read, and empty content gives the empty string.
	 */
	private String characterParser() throws XMLStreamException {
		String value = "";
		boolean end = false;
		while (reader.hasNext() && !end) {
			int type = reader.next();
			switch (type) {
			case XMLStreamConstants.END_ELEMENT:
				end = true;
				break;
			case XMLStreamConstants.CHARACTERS:
				value += reader.getText();
			}
		}
		return value;
	}

}
