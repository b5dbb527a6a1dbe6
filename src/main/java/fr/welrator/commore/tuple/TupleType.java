/*
 * Maps each kind of tuple value to a fixed integer tag and to four handlers that move one value of
 * that kind through the binary TupleReader/TupleWriter pair or the XML
 * TupleXmlReader/TupleXmlWriter pair. On the write side a caller picks the constant for a value,
 * stores its serializeValue, then calls writeValue or writeXmlValue, which casts the untyped
 * Object to the Java type that kind expects and forwards it to the matching writer method. On the
 * read side a tag is turned back into a constant by fromSerializeValue, and readValue or
 * readXmlValue then asks the reader for a value of that kind. The only shared state is a static
 * tag-to-constant table that fromSerializeValue builds on its first call and reuses afterwards.
 */
package fr.welrator.commore.tuple;

import fr.welrator.commore.util.TimePeriod;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Every constant below overrides all four abstract handlers, and the tags run from 1 to 31 in
 * declaration order with no gaps or repeats. A handler given a value of the wrong class fails its
 * cast with ClassCastException before anything reaches the writer.
 */
enum TupleType {
	/**
	 * Tag 1 never carries data: all four handlers throw IllegalStateException, so reaching any of
	 * them means a caller asked this kind to read or write a value.
	 */
	NO_TYPE(1) {
		@Override
		Object readValue(TupleReader reader) {
			throw new IllegalStateException();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			throw new IllegalStateException();
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) {
			throw new IllegalStateException();
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) {
			throw new IllegalStateException();
		}
	},
	/**
	 * The handlers cast to Boolean, which fixes the boxed type a BOOL value must be stored as.
	 * Tags 3 to 6 follow the same pattern with Integer, Long, Float and Double.
	 */
	BOOL(2) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readBool();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeBool((Boolean) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlBool(name, (Boolean) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlBool();
		}
	},
	INT(3) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readInt();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeInt((Integer) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlInt(name, (Integer) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlInt();
		}
	},
	LONG(4) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readLong();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeLong((Long) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlLong(name, (Long) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlLong();
		}
	},
	FLOAT(5) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readFloat();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeFloat((Float) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlFloat(name, (Float) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlFloat();
		}
	},
	DOUBLE(6) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readDouble();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeDouble((Double) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlDouble(name, (Double) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlDouble();
		}
	},
	/**
	 * ASTRING and STRING both take and return String. They differ only in which reader and writer
	 * methods they call, so a String value's tag decides which of those two encodings is used.
	 */
	ASTRING(7) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readAString();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeAString((String) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlAString(name, (String) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlAString();
		}
	},
	STRING(8) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readString();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeString((String) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlString(name, (String) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlString();
		}
	},
	/**
	 * Blob values must be ByteBuffer instances; a byte[] would fail the cast.
	 */
	BLOB(9) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readBlob();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeBlob((ByteBuffer) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlBlob(name, (ByteBuffer) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlBlob();
		}
	},
	/**
	 * Values of this kind use the project's TimePeriod class, and the next constant uses
	 * java.util.Date.
	 */
	TIME_PERIOD(10) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readTimePeriod();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeTimePeriod((TimePeriod) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlTimePeriod(name, (TimePeriod) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlTimePeriod();
		}
	},
	TIME_DATE(11) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readTimeDate();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeTimeDate((Date) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlTimeDate(name, (Date) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlTimeDate();
		}
	},
	/**
	 * Tags 12 to 15 take primitive arrays (int[], long[], float[], double[]), not boxed arrays or
	 * lists. An Integer[] passed as ARRAY_INT therefore fails the cast.
	 */
	ARRAY_INT(12) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readArrayInt();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeArrayInt((int[]) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlArrayInt(name, (int[]) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlArrayInt();
		}
	},
	ARRAY_LONG(13) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readArrayLong();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeArrayLong((long[]) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlArrayLong(name, (long[]) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlArrayLong();
		}
	},
	ARRAY_FLOAT(14) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readArrayFloat();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeArrayFloat((float[]) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlArrayFloat(name, (float[]) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlArrayFloat();
		}
	},
	ARRAY_DOUBLE(15) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readArrayDouble();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeArrayDouble((double[]) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlArrayDouble(name, (double[]) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlArrayDouble();
		}
	},
	/**
	 * A Tuple can hold another Tuple as a value, and that nested tuple is handed to writeTuple or
	 * writeXmlTuple as one value.
	 */
	TUPLE(16) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readTuple();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeTuple((Tuple) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlTuple(name, (Tuple) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlTuple();
		}
	},
	/**
	 * Tags 17 to 31 handle lists. The List<...> casts are unchecked: at run time only the List
	 * part is checked, so a list holding the wrong element type passes here and fails later
	 * wherever the writer reads its elements.
	 */
	LIST_BOOL(17) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListBool();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListBool((List<Boolean>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListBool(name, (List<Boolean>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListBool();
		}
	},
	LIST_INT(18) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListInt();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListInt((List<Integer>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListInt(name, (List<Integer>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListInt();
		}
	},
	LIST_LONG(19) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListLong();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListLong((List<Long>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListLong(name, (List<Long>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListLong();
		}
	},
	LIST_FLOAT(20) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListFloat();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListFloat((List<Float>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListFloat(name, (List<Float>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListFloat();
		}
	},
	LIST_DOUBLE(21) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListDouble();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListDouble((List<Double>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListDouble(name, (List<Double>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListDouble();
		}
	},
	/**
	 * Like ASTRING and STRING, LIST_ASTRING and LIST_STRING both carry List<String>, and only the
	 * tag picks the reader and writer methods used.
	 */
	LIST_ASTRING(22) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListAString();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListAString((List<String>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListAString(name, (List<String>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListAString();
		}
	},
	LIST_STRING(23) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListString();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListString((List<String>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListString(name, (List<String>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListString();
		}
	},
	LIST_BLOB(24) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListBlob();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListBlob((List<ByteBuffer>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListBlob(name, (List<ByteBuffer>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListBlob();
		}
	},
	LIST_TIME_PERIOD(25) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListTimePeriod();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListTimePeriod((List<TimePeriod>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListTimePeriod(name, (List<TimePeriod>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListTimePeriod();
		}
	},
	LIST_TIME_DATE(26) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListTimeDate();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListTimeDate((List<Date>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListTimeDate(name, (List<Date>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListTimeDate();
		}
	},
	/**
	 * Each element is a primitive array, so a List<int[]> is valid for this kind but a
	 * List<Integer[]> only fails once its elements are used.
	 */
	LIST_ARRAY_INT(27) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListArrayInt();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListArrayInt((List<int[]>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListArrayInt(name, (List<int[]>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListArrayInt();
		}
	},
	LIST_ARRAY_LONG(28) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListArrayLong();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListArrayLong((List<long[]>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListArrayLong(name, (List<long[]>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListArrayLong();
		}
	},
	LIST_ARRAY_FLOAT(29) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListArrayFloat();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListArrayFloat((List<float[]>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListArrayFloat(name, (List<float[]>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListArrayFloat();
		}
	},
	LIST_ARRAY_DOUBLE(30) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListArrayDouble();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListArrayDouble((List<double[]>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListArrayDouble(name, (List<double[]>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListArrayDouble();
		}
	},
	/**
	 * Lists of nested tuples. This is the highest tag (31), so it sets the size of the lookup
	 * table built in fromSerializeValue.
	 */
	LIST_TUPLE(31) {
		@Override
		Object readValue(TupleReader reader) {
			return reader.readListTuple();
		}

		@Override
		void writeValue(TupleWriter writer, Object value) {
			writer.writeListTuple((List<Tuple>) value);
		}

		@Override
		void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException {
			xmlWriter.writeXmlListTuple(name, (List<Tuple>) value);
		}

		@Override
		Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException {
			return xmlReader.readXmlListTuple();
		}
	};

	/**
	 * The integer tag stored in place of the constant's name or ordinal, so reordering the
	 * constants does not change the encoding. Changing a tag would stop earlier written data from
	 * decoding to the same kind. Tags must be non-negative because fromSerializeValue uses them as
	 * array indexes. If two constants shared a tag, the later one in declaration order would
	 * silently replace the earlier one in the table.
	 */
	public final int serializeValue;

	/**
	 * Each constant passes its tag here. The field is final, so the tag cannot change after the
	 * constant is created.
	 */
	private TupleType(int v) {
		serializeValue = v;
	}

	/**
	 * Reads one value of this kind from the reader's current position and returns it boxed. The
	 * caller must already know the kind, usually from a tag passed through fromSerializeValue,
	 * because nothing here checks the stream against the kind.
	 */
	abstract Object readValue(TupleReader reader);

	/**
	 * Casts value to this kind's Java type and writes it. The tag is not written here, so a caller
	 * that needs it in the output must write serializeValue itself in the order its reader
	 * expects.
	 */
	abstract void writeValue(TupleWriter writer, Object value);

	/**
	 * The XML counterpart of writeValue. The name argument goes to the XML writer with the value,
	 * and the XMLStreamException from the underlying stream is passed on unchanged.
	 */
	abstract void writeXmlValue(TupleXmlWriter xmlWriter, String name, Object value) throws XMLStreamException;

	/**
	 * Reads one value of this kind from the XML reader. As with readValue, the caller chooses the
	 * kind first.
	 */
	abstract Object readXmlValue(TupleXmlReader xmlReader) throws XMLStreamException;

	/**
	 * Indexed by tag, so serializedToEnum[16] is TUPLE. Index 0 stays null because no constant
	 * uses tag 0.
	 */
	private static TupleType serializedToEnum[];
	/**
	 * Becomes true once serializedToEnum is fully filled, which tells later calls to skip the
	 * build step.
	 */
	private static boolean serializedToEnumIsCached;

	/**
	 * Returns the constant whose tag is v by direct array lookup. For example, v = 9 gives BLOB.
	 * With the current tags, v = 0 returns null rather than throwing. A negative v or one above 31
	 * throws ArrayIndexOutOfBoundsException, so callers decoding untrusted tags must check the
	 * range or handle that exception.
	 */
	public static TupleType fromSerializeValue(int v) {
		// Lazily build a lookup table indexed by serialized value
		if (!serializedToEnumIsCached) {
			// values() returns a fresh copy of the constants on each call, so it is called once
			// here and the copy is used for both passes.
			TupleType enumValues[] = values();
			// First pass finds the largest tag so the table can be sized without hard-coding the
			// number of constants. With the current tags the maximum is 31.
			int serializeValueMax = 0;
			for (TupleType tt : enumValues) {
				serializeValueMax = Math.max(serializeValueMax, tt.serializeValue);
			}
			// The size is the maximum plus one so the largest tag is itself a valid index. A
			// maximum of 31 gives 32 slots, 0 to 31.
			serializedToEnum = new TupleType[serializeValueMax + 1];
			// Second pass puts each constant at the slot named by its own tag. This does not
			// depend on declaration order, so the constants can be reordered freely as long as
			// their tags stay unique.
			for (TupleType tt : enumValues) {
				serializedToEnum[tt.serializeValue] = tt;
			}
			// The flag is set only after both passes finish, so in a single thread a later call
			// never sees a half-filled table.
			serializedToEnumIsCached = true;
		}
		// Uses the cached table with no bounds or null check, so an unused tag gives null and an
		// out-of-range one throws.
		return serializedToEnum[v];
	}

}
