package fr.welrator.commore.tuple;

import fr.welrator.commore.util.TimePeriod;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * This class batches {@link Tuple} instances and simple data elements
 * that are serialized to bytes and written to a byte buffer that can
 * be later written to an output stream with {@link #toStream(OutputStream)}.
 * Then tuple values can be read back with {@link TupleReader}.
 */
public class TupleWriter {
	private static final short PROTOCOL_VERSION = 1; 
	private static final short N_ENCODING_MAX = 4;
	private final ArrayList<TupleEncoding> flagList = new ArrayList<>(N_ENCODING_MAX);
	
	public static class TooManyEncodingsException extends Exception{ }
	private PageWriter pageWriter;
	private DictionaryManager dictionaryManager;
	private static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
	
	/**
	 * creates TupleWriter instance
	 * with default page capacity
	 */
	public TupleWriter(){
		this(1024);
	}
	
	/**
	 * creates TupleWriter instance with
	 * given page capacity.
	 * @param pageSize page size
	 */
	public TupleWriter(int pageSize){
		pageWriter = new PageWriter(true, pageSize);
		
		// used by the symbol encoder
		dictionaryManager = new DictionaryManager();
	}
	
	/**
	 * writes given tuple data to batch
	 * @param t input tuple
	 */
	public void writeTuple(Tuple t){
		// layout is the class name symbol, then for each field its type code, name symbol and
		// value, in the iteration order of t.
		writeSymbol( t.getClassName());
		for(TupleValue tv: t){
			writeInt( tv.type.serializeValue ); // encode type with usual encoder for elements
			writeSymbol(tv.name); // use symbol for the names
			tv.type.writeValue(this, tv.value);
		}
		writeInt(TupleType.NO_TYPE.serializeValue); // mark end of tuple.
	}
	/**
	 * arms an encoding scheme.
	 * @param encoding input encoder scheme to arm
	 * @throws TooManyEncodingsException
	 */
	public void encode(TupleEncoding encoding) throws TooManyEncodingsException{ 
		encode(encoding, null); 
	}
	/**
	 * arms an encoding scheme with parameters char array.
	 * @param encoding input encoder scheme to arm
	 * @param args . parameters char array
	 * @throws TooManyEncodingsException occurs when more than 4 encoders are used
	 */
	public void encode(TupleEncoding encoding, char[] args) throws TooManyEncodingsException{
		// at most N_ENCODING_MAX encodings; the fifth call throws and leaves the list unchanged.
		// The same encoding may be armed twice, taking two slots.
		if(flagList.size()>=N_ENCODING_MAX){
			throw new TooManyEncodingsException();
		}
		flagList.add(encoding);
	}
	
	/**
	 * writes all batched data to output stream.
	 * @param ostream input output stream
	 * @throws IOException
	 */
	public void toStream(OutputStream ostream) throws IOException{
		ListIterator<PageWriter.Page> pageIterator = pageWriter.iterator();
		while(pageIterator.hasNext()){
			PageWriter.Page page = pageIterator.next();
			int isLastPage = pageIterator.hasNext()? 0 : 1;
			// while the number of flags that can be registered is limited,
			// each page in the document is associated to the flags even if
			// they might become unused from some point.
			byte[] flags = new byte[N_ENCODING_MAX];
			// flags are right-aligned, with empty slots first and then encodings in arming order:
			// A then B gives NO_FLAG, NO_FLAG, A, B. i carries over into the second loop.
			int i;
			for(i=0; i<N_ENCODING_MAX-flagList.size(); i++){
				flags[i] = TupleEncoding.NO_FLAG.flagValue;
			}
			for(TupleEncoding te : flagList){
				flags[i++] = te.flagValue;
			}
			page.updateHeader(PROTOCOL_VERSION, flags, isLastPage);
			ostream.write( page.getContent(), 0, page.getContentSize() );
		}
		ostream.flush();
	}
	
	
	// package-private methods used by TupleType to write values.
	void writeBool(boolean v){
		byte bvalue = v ? (byte)1 : (byte)0;
		pageWriter.write(bvalue);
	}
	void writeInt(int v){
		writeSigned(v);
	}
	void writeUInt(long v){
		writeUnsigned(v);
	}
	void writeLong(long v){
		writeSigned(v);
	}
	void writeFloat(float v){
		// four bytes, least significant first, from the raw bits so NaN payloads are kept: 1.0f
		// (0x3F800000) becomes 00 00 80 3F.
		int f = Float.floatToRawIntBits(v);
		int FF = 0x000000FF;
		for(int offset=0; offset<32; offset+=8){
			int mask = FF << offset;
			int b = (f & mask) >>> offset;
			pageWriter.write( (byte)b );
		}
	}
	void writeDouble(double v){
		long f = Double.doubleToRawLongBits(v);
		long FF = 0x00000000000000FFL;
		for(long offset=0; offset<64; offset+=8){
			long mask = FF << offset;
			long b = (f & mask) >>> offset;
			pageWriter.write( (byte)b );
		}
	}
	void writeAString(String s){
		// characters outside ASCII become the charset's replacement byte; the length written is
		// the byte count.
		byte[] buf = s.getBytes(ASCII_CHARSET);
		writeUInt(buf.length);
		pageWriter.write(buf, 0, buf.length);
	}
	/**
	 * a new symbol is written as length and bytes, then registered, so later writes of it cost
	 * only the negated position. The empty string is never registered and is written in full every
	 * time.
	 */
	void writeSymbol(String s){
		int pos = dictionaryManager.getElementPos(s);
		if(pos==-1){
			byte[] buf = s.getBytes(ASCII_CHARSET);
			writeInt(buf.length); // registered symbols have non zero size
			pageWriter.write(buf, 0, buf.length);
			if(buf.length>0){
				dictionaryManager.addElement(s);
			}
		}else{
			writeInt(-pos); // known symbol: negated dictionary position
		}
	}
	void writeString(String s){
		int strSize = s.length();
		// count and values are code points, not chars. The loop steps over surrogate pairs, so "a"
		// plus one supplementary character writes count 2, not 3.
		writeUInt(s.codePointCount(0, strSize));
		for(int i=0; i<strSize; i+=Character.charCount(s.codePointAt(i))){
			writeUnsigned( s.codePointAt(i) );
		}
	}
	void writeBlob(ByteBuffer b){
		// absolute reads from index 0 up to limit, so the buffer's position is ignored and left
		// unchanged.
		int limit = b.limit();
		writeUnsigned( limit );
		for(int i=0; i<limit; i++){
			pageWriter.write( b.get(i) );
		}
	}
	void writeTimeDate(Date d){
		// before the epoch both parts are negative, as division truncates toward zero: -1500 ms
		// gives -1 s and -500000 µs.
		long milliseconds = d.getTime();
		// store seconds first then microseconds
		writeSigned( milliseconds / 1000);
		writeSigned( (milliseconds % 1000) * 1000);
	}
	void writeTimePeriod(TimePeriod tp){
		writeSigned( tp.seconds() );
		writeSigned( tp.uPrecision() );
	}
	void writeArrayInt(int[] array){
		int size = array.length;
		writeSigned(size);
		for(int i=0; i<size; i++){ writeInt( array[i] ); }
	}
	void writeArrayLong(long[] array){
		int size = array.length;
		writeSigned(size);
		for(int i=0; i<size; i++){ writeLong( array[i] ); }
	}
	void writeArrayFloat(float[] array){
		int size = array.length;
		writeSigned(size);
		for(int i=0; i<size; i++){ writeFloat( array[i] ); }
	}
	void writeArrayDouble(double[] array){
		int size = array.length;
		writeSigned(size);
		for(int i=0; i<size; i++){ writeDouble( array[i] ); }
	}
	/**
	 * a null element throws NullPointerException on unboxing, here and in the boxed lists below.
	 */
	void writeListBool(List<Boolean> l){
		writeSigned( l.size() );
		for(boolean e : l){
			writeBool(e);
		}
	}
	void writeListInt(List<Integer> l){
		writeSigned( l.size() );
		for(int e : l){
			writeInt(e);
		}
	}
	void writeListLong(List<Long> l){
		writeSigned( l.size() );
		for(long e : l){
			writeLong(e);
		}
	}
	void writeListFloat(List<Float> l){
		writeSigned( l.size() );
		for(float e : l){
			writeFloat(e);
		}
	}
	void writeListDouble(List<Double> l){
		writeSigned( l.size() );
		for(double e : l){
			writeDouble(e);
		}
	}
	void writeListAString(List<String> l){
		writeSigned( l.size() );
		for(String e : l){
			writeAString(e);
		}
	}
	void writeListString(List<String> l){
		writeSigned( l.size() );
		for(String e : l){
			writeString(e);
		}
	}
	void writeListBlob(List<ByteBuffer> l){
		writeSigned( l.size() );
		for(ByteBuffer e : l){
			writeBlob(e);
		}
	}
	void writeListTimeDate(List<Date> l){
		writeSigned( l.size() );
		for(Date e : l){
			writeTimeDate(e);
		}
	}
	void writeListTimePeriod(List<TimePeriod> l){
		writeSigned( l.size() );
		for(TimePeriod e : l){
			writeTimePeriod(e);
		}
	}
	void writeListTuple(List<Tuple> l){
		writeSigned( l.size() );
		for(Tuple e : l){
			writeTuple(e);
		}
	}
	void writeListArrayInt(List<int[]> l){
		writeSigned( l.size() );
		for(int[] e : l){
			writeArrayInt(e);
		}
	}
	void writeListArrayLong(List<long[]> l){
		writeSigned( l.size() );
		for(long[] e : l){
			writeArrayLong(e);
		}
	}
	void writeListArrayFloat(List<float[]> l){
		writeSigned( l.size() );
		for(float[] e : l){
			writeArrayFloat(e);
		}
	}
	void writeListArrayDouble(List<double[]> l){
		writeSigned( l.size() );
		for(double[] e : l){
			writeArrayDouble(e);
		}
	}
	
	/**
	 * signed value written as magnitude in 7-bit groups, least significant first.
	 * the high bit of the first byte marks a negative value, the high bit of
	 * the last byte marks the end; at least two bytes are written.
	 * @param v
	 */
	private void writeSigned(long v){
		long vd = v;
		boolean neg = (vd<0);
		if(neg){ vd = -vd; }
		boolean first = true;
		boolean done = false;
		while(!done){
			// first is true only on the first pass, so at least two bytes are written and the
			// first byte never carries the end mark, leaving its high bit for the sign. neg is
			// then cleared so no later byte carries it: 5 gives 05 80, -5 gives 85 80, 300 gives
			// 2C 82.
			byte rest = (byte) (vd % 128);
			vd /= 128;
			if( ! ( (vd==0 && !first) || neg) ){
				// no marker bit: not the last byte and not a negative first byte
			}else{
				rest |= 0x80;
				neg=false;
			}
			if(vd==0 && !first){ done = true; }
			pageWriter.write(rest);
			first = false;
		}
	}
	
	/**
	 * 7-bit groups, least significant first, with the high bit only on the last byte. Unlike
	 * writeSigned, a value under 128 takes one byte: 0 gives 80, 300 gives 2C 82.
	 */
	private void writeUnsigned(long v){
		long vd = v;
		int head = 1;
		while(true){
			long rest = (vd % 128);
			vd /= 128;
			if(vd==0){
				rest |= 0x80;
			}
			head -= 1;
			pageWriter.write((byte)rest);
			if(vd==0){ break; }
		}
	}
}
