package fr.welrator.commore.tuple;

import java.util.Base64;

import fr.welrator.commore.util.TimePeriod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.SimpleTimeZone;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Serializes a Tuple as XML, one element per value, named by a short type marker, with the value's
 * name in attribute "a". The writer field is replaced on every top-level call, so one instance
 * must not write two tuples at the same time.
 */
public class TupleXmlWriter {

	  /**
	   * the xml writer
	   */
	  XMLStreamWriter writer;
	  
	  /**
	   * <p>
	   * <b>Write the tuple in to a XML file.</b>
	   * </p>
	   * <b>File naming :</b>
	   * <p>
	   * The file name is composed like this: <br />
	   * <i>[Name of the tuple].cmrxt</i>
	   * </p>
	   * <p>
	   * <b>Where to create the file ?</b>
	   * </p>
	   * <p>
	   * The XML file is created in the current working directory.
	   * </p>
	   * 
	   * @param t the tuple that we want to write in a file
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t) throws XMLStreamException,
	                                          FileNotFoundException {
		  // The name has no directory part, so the file lands in the current working directory and
		  // an existing file of that name is overwritten.
		  String fileName = t.getClassName() + ".cmrxt";
		  writeTuple(t, fileName, null);
	  }

	  /**
	   * <p>
	   * <b>Write the tuple in to a XML file.</b>
	   * </p>
	   * 
	   * @param t the tuple that we want to write in a file
	   * @param fileName the file name and path
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t, String fileName) throws XMLStreamException,
	  												FileNotFoundException {
		  File file = new File(fileName);
		  writeTuple(t, file, null);
	  }
	  
	  /**
	   * <p>
	   * <b>Write the tuple in to a XML file.</b>
	   * </p>
	   * 
	   * @param t the tuple that we want to write in a file
	   * @param xmlFile the file to write to
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t, File xmlFile) throws XMLStreamException,
	                                                   FileNotFoundException {
		  writeTuple(t, xmlFile, null);
	  }
	  
	  /**
	   * <p>
	   * <b>Write the tuple in to a XML file.</b>
	   * </p>
	   * 
	   * @param t the tuple that we want to write in a file
	   * @param fileName the file name and path
	   * @param encoding the encoding, iso-8859-1 if null
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t, String fileName, String encoding) throws XMLStreamException,
	  												FileNotFoundException {
		  File file = new File(fileName);
		  writeTuple(t, file, encoding);
	  }
	  
	  /**
	   * <p>
	   * <b>Write the tuple in to a XML file.</b>
	   * </p>
	   * 
	   * @param t the tuple that we want to write in a file
	   * @param xmlFile the file to write to
	   * @param encoding the encoding, iso-8859-1 if null
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t, File xmlFile, String encoding) throws XMLStreamException,
	                                                   FileNotFoundException {
		  // Opened outside the try, so a FileNotFoundException escapes as is, while an IOException
		  // from closing is wrapped as an XMLStreamException.
		  OutputStream os = new FileOutputStream(xmlFile);
		  try (os) {
			  writeTuple(t, os, encoding);
		  } catch (IOException e) {
			  throw new XMLStreamException(e);
		  }
	  }

	  
	  /**
	   * <p>
	   * <b>Write the tuple in to a OutputStream.</b>
	   * </p>
	   * 
	   * @param t the tuple that we want to write
	   * @param os the stream to write to
	   * @param encoding the encoding, iso-8859-1 if null
	   * @throws XMLStreamException
	   * @throws FileNotFoundException
	   */
	  public void writeTuple(Tuple t, OutputStream os, String encoding) throws XMLStreamException,
	                                              FileNotFoundException {
		    
		  // set an encoding
		  if (encoding == null)
			  encoding = "iso-8859-1";

		  XMLOutputFactory factory = XMLOutputFactory.newInstance();
		  // The same encoding goes to the writer and to the declaration, so the declared encoding
		  // matches the bytes written.
		  writer = factory.createXMLStreamWriter(os, encoding);
		  
		  writer.writeStartDocument(encoding, "1.0");
		  // The root tuple gets a null name, so only nested tuples carry an "a" attribute.
		  writeXmlTuple(null, t);
		  writer.writeEndDocument();
		  
		  // Closing the XMLStreamWriter does not close os; the caller keeps ownership of the
		  // stream.
		  writer.close();
	  }

	  ////////////////////////////////////////////////////////////////////////////////
	  // Methods used to write every type of data in a tuple
	  ////////////////////////////////////////////////////////////////////////////////

	  void writeXmlTuple(String name, Tuple value) throws XMLStreamException {
	    writer.writeStartElement("t");
	    // The tuple's class name goes in "n", alongside the optional name in "a".
	    writer.writeAttribute("n", value.getClassName());
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    for (TupleValue tv : value) {
	      // Each value's type picks the matching writeXml method, which recurses for nested tuples
	      // and lists. Child order follows the tuple's iteration order.
	      tv.type.writeXmlValue(this, tv.name, tv.value);
	    }
	    writer.writeEndElement();
	  }

	  void writeXmlBool(String name, Boolean value) throws XMLStreamException {
	    // A null value throws NullPointerException here, as in the other boxed writers.
	    write("b", name, value.toString());
	  }

	  void writeXmlInt(String name, Integer value) throws XMLStreamException {
	    write("i", name, value.toString());
	  }

	  void writeXmlLong(String name, Long value) throws XMLStreamException {
	    write("l", name, value.toString());
	  }

	  void writeXmlFloat(String name, Float value) throws XMLStreamException {
	    write("f", name, value.toString());
	  }

	  void writeXmlDouble(String name, Double value) throws XMLStreamException {
	    write("d", name, value.toString());
	  }

	  void writeXmlAString(String name, String value) throws XMLStreamException {
	    writer.writeStartElement("as");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    // A limit of -1 keeps trailing empty parts, so "a\n" gives ["a", ""] and becomes two z
	    // lines. Text without a newline, including "", gives one element and is written as plain
	    // characters.
	    String[] valueTab = value.split("\n", -1);
	    if (valueTab.length <= 1)
	    	writer.writeCharacters(value);
	    else {
	    	for(String string : valueTab)
	    		writeXmlLine(string);
	    }
	    writer.writeEndElement();
	  }

	  void writeXmlString(String name, String value) throws XMLStreamException {
	    writer.writeStartElement("s");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    // Same line splitting as writeXmlAString, under the marker "s".
	    String[] valueTab = value.split("\n", -1);
	    if (valueTab.length <= 1)
	    	writer.writeCharacters(value);
	    else {
	    	for(String string : valueTab)
	    		writeXmlLine(string);
	    }
	    writer.writeEndElement();
	  }

	  /**
	   * write a single line of string 
	   * @throws XMLStreamException
	   **/
	  private void writeXmlLine(String value) throws XMLStreamException {
	    
	    // <z>value</z>
	    write("z", null, value);
	  }

	  void writeXmlBlob(String name, ByteBuffer value) throws XMLStreamException {
	    
		  // This encodes the whole backing array, whatever the buffer's position and limit. A
		  // buffer with no accessible array, such as a read-only or direct one, throws here.
		  String b64String = Base64.getEncoder().encodeToString(value.array());
	    write("bb", name, b64String);
	  }

	  void writeXmlTimeDate(String name, Date value) throws XMLStreamException {
	    
		String DATE_FORMAT = "yyyy:MM:dd HH:mm:ss.SSS";
	    // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
	    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

	    // A zero offset writes every date in UTC, whatever the JVM's default zone.
	    dateFormat.setTimeZone(new SimpleTimeZone(0, "GMTTime"));
	    // The epoch instant (0 ms) becomes "1970:01:01T00:00:00.000"; note that the date part uses
	    // colons.
	    String date = dateFormat.format(value).replace(" ", "T");
	    
	    // <td.name>value</td>
	    write("td", name, date);
	  }

	  void writeXmlTimePeriod(String name, TimePeriod value) throws XMLStreamException {
	    
	    long seconds  = value.seconds();
	    int microseconds = value.uPrecision();
	    
	    // The value is split into days, hours, minutes and seconds. For example, 90061 s gives 1
	    // day, 1 h, 1 min and 1 s.
	    long minutes = seconds / 60;
	    seconds %= 60;
	    long hours = minutes / 60;
	    minutes %= 60;
	    long days = hours / 24;
	    hours %= 24;
	    
	    StringBuffer sb = new StringBuffer();
	    boolean isTimePeriodStarted = false;
	    
	    // Leading zero units are left out. Once a unit is written, every smaller unit follows,
	    // padded to two digits.
	    if(days != 0) {
	    	sb.append(days).append(":");
	    	isTimePeriodStarted = true;
	    }
	    
	    if(hours != 0 || isTimePeriodStarted) {
	    	if(hours < 10)
	    		sb.append(0);
	    	sb.append(hours).append(":");
	    	isTimePeriodStarted = true;
	    }
	    
	    // Minutes do not set the flag because seconds are always written.
	    if(minutes != 0 || isTimePeriodStarted) {
	    	if(minutes < 10)
	    		sb.append(0);
	    	sb.append(minutes).append(":");
	    }
	    
	    if(seconds < 10)
	    	sb.append(0);
	    sb.append(seconds).append(".");
	    
	    Formatter formatter = new Formatter();
	    // Microseconds are padded to six digits. For example, 75 s with 250 µs gives
	    // "01:15.000250", and 90061 s with 5 µs gives "1:01:01:01.000005".
	    formatter.format("%06d", microseconds);
	    sb.append(formatter);
	    
	    // <tp.name>value</tp>
	    write("tp", name, sb.toString());
	  }

	  void writeXmlArrayInt(String name, int[] value) throws XMLStreamException {
		// <ai.name>
	    writer.writeStartElement("ai");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    // Each element is boxed and written as an unnamed "i" child; an empty array gives an empty
	    // "ai" element.
	    for (int i : value) {
		    
	    	writeXmlInt(null, i);
	    }
	    // </ai>
	    writer.writeEndElement();
	  }

	  void writeXmlArrayLong(String name, long[] value) throws XMLStreamException {
		  
		// <al.name>
	    writer.writeStartElement("al");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    for (long l : value) {
	    	
	    	writeXmlLong(null, l);
	    }
	    // </al>
	    writer.writeEndElement();
	  }

	  void writeXmlArrayFloat(String name, float[] value) throws XMLStreamException {
	    
		// <af.name>
	    writer.writeStartElement("af");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    
	    for (float f : value) {
	      writeXmlFloat(null, f);
	    }
	    // </af>
	    writer.writeEndElement();
	  }

	  void writeXmlArrayDouble(String name, double[] value) throws XMLStreamException {
	    
		// <ad.name>
	    writer.writeStartElement("ad");
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    for (double d : value) {
	     
	    	writeXmlDouble(null, d);
	    }
	    // </ad>
	    writer.writeEndElement();
	  }

	  void writeXmlListBool(String name, List<Boolean> value) throws XMLStreamException {
	    
		// <lbo.name>
	    writer.writeStartElement("lbo");
	    // Unlike the single-value and array writers, list writers add the name with no null check.
	    writer.writeAttribute("a", name);
	    for (Boolean b : value) {
	     
	    	writeXmlBool(null, b);
	    }
	    // </lbo>
	    writer.writeEndElement();
	  }

	  void writeXmlListInt(String name, List<Integer> value) throws XMLStreamException {
	    
		// <li.name>
	    writer.writeStartElement("li");
	    writer.writeAttribute("a", name);
	    for (Integer i : value) {
	      
	    	writeXmlInt(null, i);
	    }
	    // </li>
	    writer.writeEndElement();
	  }

	  void writeXmlListLong(String name, List<Long> value) throws XMLStreamException {
	    
		// <ll.name>
	    writer.writeStartElement("ll");
	    writer.writeAttribute("a", name);
	    for (Long l : value) {
	      
	    	writeXmlLong(null, l);
	    }
	    // </ll>
	    writer.writeEndElement();
	  }

	  void writeXmlListFloat(String name, List<Float> value) throws XMLStreamException {
	    
		// <lf.name>
	    writer.writeStartElement("lf");
	    writer.writeAttribute("a", name);
	    for (Float f : value) {
	      
	    	writeXmlFloat(null, f);
	    }
	    // </lf>
	    writer.writeEndElement();
	  }

	  void writeXmlListDouble(String name, List<Double> value) throws XMLStreamException {
		
		// <ld.name>
	    writer.writeStartElement("ld");
	    writer.writeAttribute("a", name);
	    for (Double d : value) {
	      
	    	writeXmlDouble(null, d);
	    }
	    // </ld>
	    writer.writeEndElement();
	  }

	  void writeXmlListAString(String name, List<String> value) throws XMLStreamException {
	    
		// <las.name>
	    writer.writeStartElement("las");
	    writer.writeAttribute("a", name);
	    for (String as : value) {
	      
	    	// Each list element is a full "as" element, with its own line splitting.
	    	writeXmlAString(null, as);
	    }
	    // </las>
	    writer.writeEndElement();
	  }

	  void writeXmlListString(String name, List<String> value) throws XMLStreamException {
	    
		// <ls.name>
	    writer.writeStartElement("ls");
	    writer.writeAttribute("a", name);
	    for (String s : value) {
	      
	    	writeXmlString(null, s);
	    }
	    // </ls>
	    writer.writeEndElement();
	  }

	  void writeXmlListBlob(String name, List<ByteBuffer> value) throws XMLStreamException {
	    
		// <lb.name>
	    writer.writeStartElement("lb");
	    writer.writeAttribute("a", name);
	    for (ByteBuffer bb : value) {
	      
	    	writeXmlBlob(null, bb);
	    }
	    // </lb>
	    writer.writeEndElement();
	  }

	  void writeXmlListTimeDate(String name, List<Date> value) throws XMLStreamException {
	    
		// <ltd.name>
	    writer.writeStartElement("ltd");
	    writer.writeAttribute("a", name);
	    for (Date td : value) {
	      
	    	writeXmlTimeDate(null, td);
	    }
	    // </ltd>
	    writer.writeEndElement();
	  }

	  void writeXmlListTimePeriod(String name, List<TimePeriod> value) throws XMLStreamException {
	    
		// <ltp.name>
	    writer.writeStartElement("ltp");
	    writer.writeAttribute("a", name);
	    for (TimePeriod tp : value) {
	      
	    	writeXmlTimePeriod(null, tp);
	    }
	    // </ltp>
	    writer.writeEndElement();
	  }

	  void writeXmlListArrayInt(String name, List<int[]> value) throws XMLStreamException {
	    
		// <lai.name>
	    writer.writeStartElement("lai");
	    writer.writeAttribute("a", name);
	    for (int[] ai : value) {
	      
	    	writeXmlArrayInt(null, ai);
	    }
	    // </lai>
	    writer.writeEndElement();
	  }

	  void writeXmlListArrayLong(String name, List<long[]> value) throws XMLStreamException {
	    
		// <lal.name>
	    writer.writeStartElement("lal");
	    writer.writeAttribute("a", name);
	    for (long[] al : value) {
	      
	    	writeXmlArrayLong(null, al);
	    }
	    // </lal>
	    writer.writeEndElement();
	  }

	  void writeXmlListArrayFloat(String name, List<float[]> value) throws XMLStreamException {
		  
		// <laf.name>
	    writer.writeStartElement("laf");
	    writer.writeAttribute("a", name);
	    for (float[] af : value) {
	      
	    	writeXmlArrayFloat(null, af);
	    }
	    // </laf>
	    writer.writeEndElement();
	  }

	  void writeXmlListArrayDouble(String name, List<double[]> value) throws XMLStreamException {
	    
		// <lad.name>
	    writer.writeStartElement("lad");
	    writer.writeAttribute("a", name);
	    for (double[] ad : value) {
	      
	    	writeXmlArrayDouble(null, ad);
	    }
	    // </lad>
	    writer.writeEndElement();
	  }

	  void writeXmlListTuple(String name, List<Tuple> value) throws XMLStreamException {
	    
		// <lt.name>
	    writer.writeStartElement("lt");
	    writer.writeAttribute("a", name);
	    for (Tuple t : value) {
	      
	    	// Nested tuples in a list are written without an "a" name.
	    	writeXmlTuple(null, t);
	    }
	    // </lt>
	    writer.writeEndElement();
	  }
	  
	  /**
	   * write a node with attribute and a simple string as his value 
	   * @throws XMLStreamException
	   **/
	  private void write(String marker, String name, String value) throws XMLStreamException {
	    
		// <marker.name>
	    writer.writeStartElement(marker);
	    // writeCharacters escapes markup characters in value, so the text needs no escaping
	    // beforehand.
	    if (name != null) {
	    	writer.writeAttribute("a", name);
	    }
	    
	    // value
	    writer.writeCharacters(value);
	    // </marker>
	    writer.writeEndElement();
	  }
	  
}
