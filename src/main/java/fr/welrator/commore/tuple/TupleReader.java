package fr.welrator.commore.tuple;

import fr.welrator.commore.comm.ProtocolErrorException;
import fr.welrator.commore.util.TimePeriod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class deserialise a Tuple from an InputStream 
 */
public class TupleReader {
	public static class OutOfBoundException extends Exception {
	}
	
	private static final int HEADER_SIZE = 21;
	private static final short PROTOCOL_VERSION = 1;
	private static final short N_ENCODING_MAX = 4; // number of encoding slot in the header
	private static final Pattern headerPattern = 
			Pattern.compile("CMR(\\d{2}+)/([cix]{4})(\\d{1}+)/(\\p{XDigit}{8}+)/");
	private static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
	
	private byte[] header;
	private int pageContentSize;
	private int protocolVersion;
	private final ArrayList<TupleEncoding> flagList;
	private byte[] pageContent;
	private int readPosition = 0;
	private int headerRead = 0;
	private int bodyRead = 0;
	private boolean isLastPage;
	private byte[] content;
	private PageWriter pageWriter;

	/**
	 * Instantiates a new tuple reader.
	 */
	public TupleReader(){
		this.flagList = new ArrayList<TupleEncoding>(N_ENCODING_MAX);
		this.header = new byte[HEADER_SIZE];
		dictionnaryManager=new DictionaryManager();
		pageWriter = new PageWriter(false);
	}

	private DictionaryManager dictionnaryManager ;
	/**
	 * Parse an input stream to create a new tuple. 
	 *
	 * @param stream The input stream to read on. 
	 * @throws IOException exception thrown if a I/O error occurs
	 * @throws ProtocolErrorException exception thrown if the message received has an unexpected format
	 */
	
	public void fromStream(InputStream stream) throws IOException, ProtocolErrorException{
		// Spins until the last page arrives; stream.read itself may still block.
		while(!this.fromStreamNoWait(stream)){
			Thread.yield();
		}
	}
	
	/**
	 * Non blocking version of {@link #fromStream(InputStream)}.
	 * Parse an input stream to create a new tuple.
	 * @param stream The input stream to read on. 
	 * @return true once the last page has been read
	 * @throws IOException exception thrown if a I/O error occurs
	 * @throws ProtocolErrorException exception thrown if the message received from the input stream has an unexpected format
	 */
	public boolean fromStreamNoWait(InputStream stream) throws IOException, ProtocolErrorException{
			
		// Each call does at most one read for the header and one for the body, so a partial page
		// makes this return false and resume on the next call.
		if(headerRead < HEADER_SIZE){
			int bytesRead = stream.read(this.header, headerRead, HEADER_SIZE- headerRead) ;
			
			if(bytesRead < 0){
				throw new IOException("EOF before reading full message header !");
			}
			
			headerRead += bytesRead;

			if (headerRead == HEADER_SIZE){
				decodeHeader(header);
			
				this.pageContent = new byte[this.pageContentSize];
				bodyRead = 0;
			}
		}
		// Checked again so the body can start in the same call that completed the header.
		if (headerRead == HEADER_SIZE){ // header is full
			
			if (bodyRead < pageContentSize){
				int bytesRead = stream.read(pageContent, bodyRead, pageContentSize - bodyRead);
				if(bytesRead < 0){
					throw new IOException("EOF before reading full message body !");
				}
				bodyRead += bytesRead;
			}
			// Also true at once for an empty page, whose header size field is exactly 0x15.
			if (bodyRead == pageContentSize){
				// The whole page is available
				pageWriter.write(pageContent, 0, pageContent.length);

				// Restarts header reading for the next page; pages are accumulated until one is
				// flagged as last.
				headerRead=0;
				
				if(isLastPage){
					this.content = pageWriter.concatContent();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Method used to read a tuple and used with a type value equal to TUPLE
	 * 
	 * @return the read tuple
	 */
	public Tuple readTuple(){
		
		Tuple t = new Tuple();
		
		readTuple(t);
		
		return t;
	}
	
	/**
	 * Method used to read a tuple and used with a type value equal to TUPLE
	 * 
	 * @param tuple
	 *            the tuple where the read class name and fields are stored
	 */
	public void readTuple(Tuple tuple){
		// The class name comes first, then fields follow until a NO_TYPE marker. Each field is its
		// type, its name symbol, then a value read according to that type.
		tuple.setClassName(readSymbol());
		for(	TupleType tt = TupleType.fromSerializeValue(readInt()) ;
				tt != TupleType.NO_TYPE ;
				tt = TupleType.fromSerializeValue(readInt())
		){
			String name = readSymbol();
			Object data = tt.readValue(this);
			
			tuple.set(name, tt, data);
		}
	}

	/**
	 * @return true if there is at least one byte more in the content
	 */
	private boolean hasNext() {
		// content stays null until the last page has been read, so varints read before then yield
		// 0.
		return (this.content != null) && (this.readPosition < this.content.length) ;
	}

	/**
	 * Decode the header for this tuple
	 * 
	 * @param header -- The header to decode
	 * @throws ProtocolErrorException
	 *             the protocol error exception
	 */
	private void decodeHeader(byte[] header) throws ProtocolErrorException {
		// Sized to exactly 21 bytes, e.g. "CMR01/cccc1/00000015/"; matches() requires the whole
		// header to fit the pattern.
		String headerString = new String(header);
		

		/*
		 *  The header follows this Regex pattern :
		 *  "CMR\d{2}/[cix]{4}\d/\p{XDigit}{8}/"
		 *  
		 *  It should look like this :
		 *  "CMR01/cccc1/00000015/" where 
		 *  01 is the version, 
		 *  cccc contains the encoding for the 4 flags,
		 *  1 tells whether this is the last page,
		 *  '00000015' is the page size including the header, in hex (here it is the decimal value 21)
		 */

		
		Matcher matcher = headerPattern.matcher(headerString);
		
		if(!matcher.matches()){
			throw new ProtocolErrorException("bad header format");
		}
		
		
		String strVersion	= matcher.group(1);
		String strFlags 	= matcher.group(2);
		String strIsLastPage= matcher.group(3);
		String strSize		= matcher.group(4);
		
		this.protocolVersion 	= Integer.parseInt(strVersion);
		this.isLastPage			= Integer.parseInt(strIsLastPage) == 1;
		// The size field counts the header. For example, 0x15 = 21 leaves 0 body bytes.
		this.pageContentSize 	= Integer.parseInt(strSize, 16) - HEADER_SIZE;
				
		if(this.protocolVersion != PROTOCOL_VERSION) {
			throw new ProtocolErrorException(String.format(
					"Protocol version %d not supported .Only %d version is supported" ,
					protocolVersion, PROTOCOL_VERSION
					));
		}
		
		
		// Only the encodings of the most recent page header are kept.
		this.flagList.clear();
		for(int i=0; i < N_ENCODING_MAX; i++){
			this.flagList.add(TupleEncoding.fromValue((byte) strFlags.charAt(i)));
		}
		
		// Also rejects sizes below 21, which would otherwise give a negative body array size.
		if(this.pageContentSize < 0){
			throw new ProtocolErrorException("the size field cannot be less than the header size");
		}
	}

	/**
	 * Read a single byte and returns the boolean value encoded in this byte
	 * 
	 * @return the boolean read
	 */
	
	boolean readBool(){
		byte b = this.readByte();

		return b != 0 ;
	}

	/**
	 * Read the next bytes in the tuple reprensenting an int
	 * 
	 * @return the int read
	 */
	
	int readInt(){
		return (int) this.readSigned();
	}
	
	/**
	 * Read the next bytes in the tuple reprensenting a long
	 * 
	 * @return the long read
	 */
	long readLong()  {
		return this.readSigned();
	}
	
	float readFloat(){
		int v = 0;
		
		// Four bytes, least significant first; the mask stops a negative byte from sign-extending
		// over the higher bits.
		for(int offset = 0; offset < 8*4 ; offset+=8){
			int b = this.readByte() & 255;
			
			v |= (b << offset);
		}
			
		return Float.intBitsToFloat(v);
	}
	
	double readDouble(){
		long v = 0;
		
		// The byte is widened to long before shifting, otherwise shifts of 32 and above would wrap
		// around within an int.
		for(int offset = 0; offset < 8*8 ; offset+=8){
			long b = this.readByte() & 255;
			
			v |= (b << offset);
		}
			
		return Double.longBitsToDouble(v);
	}
	
	String readAString(){
		int length = this.readUnsigned();
		
		// Skips the String constructor when nothing follows.
		if(length == 0) return "";
		
		String ret = new String(this.content, this.readPosition, length, ASCII_CHARSET) ;
		
		this.readPosition += length;
		
		return ret;
	}
	
	String readString(){
		int length = this.readUnsigned();
		
		StringBuilder sb = new StringBuilder(length);
		
		// Each character is sent as an unsigned varint code point, not as a byte.
		for(int i=0; i < length; i++)
			sb.appendCodePoint(this.readUnsigned());
		
		return sb.toString();
	}
	
	@SuppressWarnings("unused")
	String readSymbol() {
		
		int length = readInt();
		// A negative length is a back-reference to a symbol already seen, so nothing is consumed
		// from the content.
		if(length<0)
			{
	        int pos = -length;
	        return this.dictionnaryManager.getElementAt(pos);
			}
		if(length == 0)
				return "";
		
		String ret = new String(this.content, this.readPosition, length, ASCII_CHARSET) ;
	
		this.readPosition += length;
		
		// Literal symbols are recorded in read order, and the dictionary lives as long as this
		// reader, so later back-references depend on every earlier symbol having been read.
		this.dictionnaryManager.addElement(ret);
		return ret;
		
	}
	
	ByteBuffer readBlob(){
		int length = this.readUnsigned();
		
		ByteBuffer blob = ByteBuffer.allocate(length);
		
		blob.put(this.content, this.readPosition, length);
		
		this.readPosition += length;
		
		// Rewinds to position 0 with the limit at length, so the caller reads the blob from its
		// start.
		blob.flip();
		
		return blob;
	}
	
	Date readTimeDate(){
		long seconds = this.readSigned();
		long microseconds = this.readSigned();
		
		// Microseconds are truncated to milliseconds. For example, 2 s and 1500 µs give 2001 ms.
		return new Date((seconds * 1000) + (microseconds / 1000)) ;
	}
	
	TimePeriod readTimePeriod(){
		long seconds = this.readSigned();
		int microseconds = (int) this.readSigned();
		
		return new TimePeriod(seconds, microseconds);
	}

	int[] readArrayInt(){
		int size = this.readUnsigned();
		int[] array = new int[size];
		
		for(int i=0; i < size; i++)
			array[i] = this.readInt() ;
		
		return array;
	}
	
	long[] readArrayLong(){
		int size = this.readUnsigned();
		long[] array = new long[size];
		
		for(int i=0; i < size; i++)
			array[i] = this.readLong() ;
		
		return array;
	}
	
	float[] readArrayFloat(){
		int size = this.readUnsigned();
		float[] array = new float[size];
		
		for(int i=0; i < size; i++)
			array[i] = this.readFloat() ;
		
		return array;
	}
	
	double[] readArrayDouble(){
		int size = this.readUnsigned();
		double[] array = new double[size];
		
		for(int i=0; i < size; i++)
			array[i] = this.readDouble() ;
		
		return array;
	}
	
	List<Boolean> readListBool(){
		int size = this.readUnsigned();
		List<Boolean> l = new ArrayList<Boolean>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readBool()) ;
		
		return l;
	}
	
	List<Integer> readListInt(){
		int size = this.readUnsigned();
		List<Integer> l = new ArrayList<Integer>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readInt()) ;
		
		return l;
	}
	
	List<Long> readListLong(){
		int size = this.readUnsigned();
		List<Long> l = new ArrayList<Long>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readLong()) ;
		
		return l;
	}
	
	List<Float> readListFloat(){
		int size = this.readUnsigned();
		List<Float> l = new ArrayList<Float>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readFloat())) ;
		
		return l;
	}
	
	List<Double> readListDouble(){
		int size = this.readUnsigned();
		List<Double> l = new ArrayList<Double>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readDouble())) ;
		
		return l;
	}
	
	List<String> readListAString(){
		int size = this.readUnsigned();
		List<String> l = new ArrayList<String>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readAString())) ;
		
		return l;
	}
	
	List<String> readListString(){
		int size = this.readUnsigned();
		List<String> l = new ArrayList<String>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readString())) ;
		
		return l;
	}
	
	List<ByteBuffer> readListBlob(){
		int size = this.readUnsigned();
		List<ByteBuffer> l = new ArrayList<ByteBuffer>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readBlob())) ;
		
		return l;
	}
	
	List<Date> readListTimeDate(){
		int size = this.readUnsigned();
		List<Date> l = new ArrayList<Date>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readTimeDate())) ;
		
		return l;
	}
	
	List<TimePeriod> readListTimePeriod(){
		int size = this.readUnsigned();
		List<TimePeriod> l = new ArrayList<TimePeriod>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readTimePeriod())) ;
		
		return l;
	}

	List<int[]> readListArrayInt(){
		int size = this.readUnsigned();
		List<int[]> l = new ArrayList<int[]>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readArrayInt()) ;
		
		return l;
	}
	
	List<long[]> readListArrayLong(){
		int size = this.readUnsigned();
		List<long[]> l = new ArrayList<long[]>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readArrayLong()) ;
		
		return l;
	}
	
	List<float[]> readListArrayFloat(){
		int size = this.readUnsigned();
		List<float[]> l = new ArrayList<float[]>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readArrayFloat()) ;
		
		return l;
	}
	
	List<double[]> readListArrayDouble(){
		int size = this.readUnsigned();
		List<double[]> l = new ArrayList<double[]>(size);
		
		for(int i=0; i < size; i++)
			l.add(this.readArrayDouble()) ;
		
		return l;
	}
	
	List<Tuple> readListTuple(){
		int size = this.readUnsigned();
		List<Tuple> l = new ArrayList<Tuple>(size);
		
		for(int i=0; i < size; i++)
			l.add((this.readTuple())) ;
		
		return l;
	}
	
	private byte readByte(){
		// Unlike the varint readers, this does not check hasNext and throws past the end of the
		// content.
		return this.content[this.readPosition++] ;
	}
	
	@SuppressWarnings("unused")
	private int readUnsigned(){
		boolean marked=false ;
		int v=0;
		byte u;
		int nb=0;
		boolean done=false;
		
		int pow=1;
		
		// Each byte carries seven value bits, lowest group first; a byte with 0x80 set ends the
		// number. For example, 0x2C 0x81 gives 44 + 1*128 = 172, and 0x85 alone gives 5. If the
		// content runs out first, the partial value is returned without error.
		while(!done && hasNext()){
			u=this.readByte();
			marked=(u&0x80)!=0;
			u&=~0x80;
			v=v+((int)u*pow);
			if(marked){
				done=true;
			}
			nb++;
			pow*=128;
		}
		return v;
	}
	
	@SuppressWarnings("unused")
	private long readSigned(){
		byte u;
		boolean marked ;
		int nb=0;
		long v=0;
		boolean minus=false;
		boolean first =true;
		boolean done=false; 
		long pow =1;
		
		while(!done && hasNext()){
			u=readByte();
			marked=(u&0x80)!=0;
			u&=~0x80;
			v=v+((long)u*pow);
			// a mark on the first byte is the sign, on a later byte it ends the number
			if(marked)
				if (!first)	{
					done = true;
				}
				else
					minus = true;
			first=false;
			nb++;
			pow*=128;
		}
		if(minus)
			v=-v;
		return v;
	}
}
