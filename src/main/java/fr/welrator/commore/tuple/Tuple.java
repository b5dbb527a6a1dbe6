/*
 * Stores named, typed attribute values in an insertion-ordered list, with typed setters, getters,
 * list appenders and presence checks over it. Each typed method passes a fixed TupleType to one of
 * the protected helpers set, get, add or isSet, which scan the list by name. set keeps at most one
 * entry per name: it overwrites the value when the type matches, swaps in a new TupleValue at the
 * same position when it does not, and removes the entry when the value is null. Equality and
 * hashing compare the class name and the values as an unordered set, so attribute order does not
 * matter.
 */
package fr.welrator.commore.tuple;

import fr.welrator.commore.util.TimePeriod;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Keeps {@link TupleValue} in an unstructured list
 */
public class Tuple implements Iterable<TupleValue> {

	/**
	 * Entries are kept in insertion order and found by linear scans on name. set and add keep at
	 * most one entry per name, so remove can stop at the first match.
	 */
	private LinkedList<TupleValue> values;
	private String className;

	/**
	 * Unchecked exception thrown by set and add when the attribute name is null. A null value is
	 * not an error there; it removes the attribute instead.
	 */
	public static class NullValueException extends RuntimeException {

		public NullValueException(String string) {
			super(string);
		}

	}

	/**
	 * Starts with an empty class name, the same value clear restores.
	 */
	public Tuple() {
		this("");
	}

	public Tuple(String className) {
		this.className = className;
		values = new LinkedList<TupleValue>();
	}

	/**
	 * Each setter forwards to set with its fixed TupleType. Passing null removes the attribute of
	 * that name whatever type it holds. Setting a name already held with another type replaces
	 * that entry at the same position.
	 */
	public void setBool(String attName, boolean v) {
		set(attName, TupleType.BOOL, v);
	}

	public void setInt(String attName, int v) {
		set(attName, TupleType.INT, v);
	}

	public void setLong(String attName, long v) {
		set(attName, TupleType.LONG, v);
	}

	public void setFloat(String attName, float v) {
		set(attName, TupleType.FLOAT, v);
	}

	public void setDouble(String attName, double v) {
		set(attName, TupleType.DOUBLE, v);
	}

	public void setAString(String attName, String v) {
		set(attName, TupleType.ASTRING, v);
	}

	public void setString(String attName, String v) {
		set(attName, TupleType.STRING, v);
	}

	public void setBlob(String attName, ByteBuffer v) {
		set(attName, TupleType.BLOB, v);
	}

	public void setTimeDate(String attName, Date v) {
		set(attName, TupleType.TIME_DATE, v);
	}

	public void setTimePeriod(String attName, TimePeriod v) {
		set(attName, TupleType.TIME_PERIOD, v);
	}

	public void setArrayInt(String attName, int[] v) {
		set(attName, TupleType.ARRAY_INT, v);
	}

	public void setArrayLong(String attName, long[] v) {
		set(attName, TupleType.ARRAY_LONG, v);
	}

	public void setArrayFloat(String attName, float[] v) {
		set(attName, TupleType.ARRAY_FLOAT, v);
	}

	public void setArrayDouble(String attName, double[] v) {
		set(attName, TupleType.ARRAY_DOUBLE, v);
	}

	public void setTuple(String attName, Tuple v) {
		set(attName, TupleType.TUPLE, v);
	}

	/**
	 * List setters store the given list object itself, so later addX calls for the same name
	 * append into the caller's list.
	 */
	public void setListBool(String attName, List<Boolean> v) {
		set(attName, TupleType.LIST_BOOL, v);
	}

	public void setListInt(String attName, List<Integer> v) {
		set(attName, TupleType.LIST_INT, v);
	}

	public void setListLong(String attName, List<Long> v) {
		set(attName, TupleType.LIST_LONG, v);
	}

	public void setListFloat(String attName, List<Float> v) {
		set(attName, TupleType.LIST_FLOAT, v);
	}

	public void setListDouble(String attName, List<Double> v) {
		set(attName, TupleType.LIST_DOUBLE, v);
	}

	public void setListAString(String attName, List<String> v) {
		set(attName, TupleType.LIST_ASTRING, v);
	}

	public void setListString(String attName, List<String> v) {
		set(attName, TupleType.LIST_STRING, v);
	}

	public void setListBlob(String attName, List<ByteBuffer> v) {
		set(attName, TupleType.LIST_BLOB, v);
	}

	public void setListTimeDate(String attName, List<Date> v) {
		set(attName, TupleType.LIST_TIME_DATE, v);
	}

	public void setListTimePeriod(String attName, List<TimePeriod> v) {
		set(attName, TupleType.LIST_TIME_PERIOD, v);
	}

	public void setListArrayInt(String attName, List<int[]> v) {
		set(attName, TupleType.LIST_ARRAY_INT, v);
	}

	public void setListArrayLong(String attName, List<long[]> v) {
		set(attName, TupleType.LIST_ARRAY_LONG, v);
	}

	public void setListArrayFloat(String attName, List<float[]> v) {
		set(attName, TupleType.LIST_ARRAY_FLOAT, v);
	}

	public void setListArrayDouble(String attName, List<double[]> v) {
		set(attName, TupleType.LIST_ARRAY_DOUBLE, v);
	}

	public void setListTuple(String attName, List<Tuple> v) {
		set(attName, TupleType.LIST_TUPLE, v);
	}

	/**
	 * Each getter returns null when the name is absent. It throws AssertionError, not
	 * ClassCastException, when the name is held under another type, because get compares the
	 * stored TupleType before the cast runs.
	 */
	public Boolean getBool(String attName) {
		return (Boolean) get(attName, TupleType.BOOL);
	}

	public Integer getInt(String attName) {
		return (Integer) get(attName, TupleType.INT);
	}

	public Long getLong(String attName) {
		return (Long) get(attName, TupleType.LONG);
	}

	public Float getFloat(String attName) {
		return (Float) get(attName, TupleType.FLOAT);
	}

	public Double getDouble(String attName) {
		return (Double) get(attName, TupleType.DOUBLE);
	}

	public String getAString(String attName) {
		return (String) get(attName, TupleType.ASTRING);
	}

	public String getString(String attName) {
		return (String) get(attName, TupleType.STRING);
	}

	public ByteBuffer getBlob(String attName) {
		return (ByteBuffer) get(attName, TupleType.BLOB);
	}

	public Date getTimeDate(String attName) {
		return (Date) get(attName, TupleType.TIME_DATE);
	}

	public TimePeriod getTimePeriod(String attName) {
		return (TimePeriod) get(attName, TupleType.TIME_PERIOD);
	}

	public int[] getArrayInt(String attName) {
		return (int[]) get(attName, TupleType.ARRAY_INT);
	}

	public long[] getArrayLong(String attName) {
		return (long[]) get(attName, TupleType.ARRAY_LONG);
	}

	public float[] getArrayFloat(String attName) {
		return (float[]) get(attName, TupleType.ARRAY_FLOAT);
	}

	public double[] getArrayDouble(String attName) {
		return (double[]) get(attName, TupleType.ARRAY_DOUBLE);
	}

	public Tuple getTuple(String attName) {
		return (Tuple) get(attName, TupleType.TUPLE);
	}

	/**
	 * The casts to generic list types are unchecked, so the element type is only as right as the
	 * TupleType used when the list was stored.
	 */
	public List<Boolean> getListBool(String attName) {
		return (List<Boolean>) get(attName, TupleType.LIST_BOOL);
	}

	public List<Integer> getListInt(String attName) {
		return (List<Integer>) get(attName, TupleType.LIST_INT);
	}

	public List<Long> getListLong(String attName) {
		return (List<Long>) get(attName, TupleType.LIST_LONG);
	}

	public List<Float> getListFloat(String attName) {
		return (List<Float>) get(attName, TupleType.LIST_FLOAT);
	}

	public List<Double> getListDouble(String attName) {
		return (List<Double>) get(attName, TupleType.LIST_DOUBLE);
	}

	public List<String> getListString(String attName) {
		return (List<String>) get(attName, TupleType.LIST_STRING);
	}

	/**
	 * getListString and getListAString both return List<String> but read distinct types. A list
	 * stored with setListAString is therefore not found by getListString, which throws
	 * AssertionError for it.
	 */
	public List<String> getListAString(String attName) {
		return (List<String>) get(attName, TupleType.LIST_ASTRING);
	}

	public List<ByteBuffer> getListBlob(String attName) {
		return (List<ByteBuffer>) get(attName, TupleType.LIST_BLOB);
	}

	public List<Date> getListTimeDate(String attName) {
		return (List<Date>) get(attName, TupleType.LIST_TIME_DATE);
	}

	public List<TimePeriod> getListTimePeriod(String attName) {
		return (List<TimePeriod>) get(attName, TupleType.LIST_TIME_PERIOD);
	}

	public List<int[]> getListArrayInt(String attName) {
		return (List<int[]>) get(attName, TupleType.LIST_ARRAY_INT);
	}

	public List<long[]> getListArrayLong(String attName) {
		return (List<long[]>) get(attName, TupleType.LIST_ARRAY_LONG);
	}

	public List<float[]> getListArrayFloat(String attName) {
		return (List<float[]>) get(attName, TupleType.LIST_ARRAY_FLOAT);
	}

	public List<double[]> getListArrayDouble(String attName) {
		return (List<double[]>) get(attName, TupleType.LIST_ARRAY_DOUBLE);
	}

	public List<Tuple> getListTuple(String attName) {
		return (List<Tuple>) get(attName, TupleType.LIST_TUPLE);
	}

	/**
	 * Each addX appends one element to the list attribute of the matching LIST_ type, creating the
	 * list on first use. For example, addInt("n", 1) then addInt("n", 2) leaves an ArrayList [1,
	 * 2] under "n" with type LIST_INT.
	 */
	public void addBool(String attName, boolean v) {
		add(attName, TupleType.LIST_BOOL, v);
	}

	public void addInt(String attName, int v) {
		add(attName, TupleType.LIST_INT, v);
	}

	public void addLong(String attName, long v) {
		add(attName, TupleType.LIST_LONG, v);
	}

	public void addFloat(String attName, float v) {
		add(attName, TupleType.LIST_FLOAT, v);
	}

	public void addDouble(String attName, double v) {
		add(attName, TupleType.LIST_DOUBLE, v);
	}

	public void addString(String attName, String v) {
		add(attName, TupleType.LIST_STRING, v);
	}

	public void addAString(String attName, String v) {
		add(attName, TupleType.LIST_ASTRING, v);
	}

	public void addBlob(String attName, ByteBuffer v) {
		add(attName, TupleType.LIST_BLOB, v);
	}

	public void addTimeDate(String attName, Date v) {
		add(attName, TupleType.LIST_TIME_DATE, v);
	}

	public void addTimePeriod(String attName, TimePeriod v) {
		add(attName, TupleType.LIST_TIME_PERIOD, v);
	}

	public void addArrayInt(String attName, int[] v) {
		add(attName, TupleType.LIST_ARRAY_INT, v);
	}

	public void addArrayLong(String attName, long[] v) {
		add(attName, TupleType.LIST_ARRAY_LONG, v);
	}

	public void addArrayFloat(String attName, float[] v) {
		add(attName, TupleType.LIST_ARRAY_FLOAT, v);
	}

	public void addArrayDouble(String attName, double[] v) {
		add(attName, TupleType.LIST_ARRAY_DOUBLE, v);
	}

	public void addTuple(String attName, Tuple v) {
		add(attName, TupleType.LIST_TUPLE, v);
	}

	/**
	 * Presence checks return true only when the name exists with exactly this type. A name held
	 * under another type yields false rather than the AssertionError the getters throw.
	 */
	public boolean isSetBool(String attName) {
		return isSet(attName, TupleType.BOOL);
	}

	public boolean isSetInt(String attName) {
		return isSet(attName, TupleType.INT);
	}

	public boolean isSetLong(String attName) {
		return isSet(attName, TupleType.LONG);
	}

	public boolean isSetFloat(String attName) {
		return isSet(attName, TupleType.FLOAT);
	}

	public boolean isSetDouble(String attName) {
		return isSet(attName, TupleType.DOUBLE);
	}

	public boolean isSetString(String attName) {
		return isSet(attName, TupleType.STRING);
	}

	public boolean isSetBlob(String attName) {
		return isSet(attName, TupleType.BLOB);
	}

	public boolean isSetAString(String attName) {
		return isSet(attName, TupleType.ASTRING);
	}

	public boolean isSetTimeDate(String attName) {
		return isSet(attName, TupleType.TIME_DATE);
	}

	public boolean isSetTimePeriod(String attName) {
		return isSet(attName, TupleType.TIME_PERIOD);
	}

	public boolean isSetArrayInt(String attName) {
		return isSet(attName, TupleType.ARRAY_INT);
	}

	public boolean isSetArrayLong(String attName) {
		return isSet(attName, TupleType.ARRAY_LONG);
	}

	public boolean isSetArrayFloat(String attName) {
		return isSet(attName, TupleType.ARRAY_FLOAT);
	}

	public boolean isSetArrayDouble(String attName) {
		return isSet(attName, TupleType.ARRAY_DOUBLE);
	}

	public boolean isSetTuple(String attName) {
		return isSet(attName, TupleType.TUPLE);
	}

	public boolean isSetListBool(String attName) {
		return isSet(attName, TupleType.LIST_BOOL);
	}

	public boolean isSetListInt(String attName) {
		return isSet(attName, TupleType.LIST_INT);
	}

	public boolean isSetListLong(String attName) {
		return isSet(attName, TupleType.LIST_LONG);
	}

	public boolean isSetListFloat(String attName) {
		return isSet(attName, TupleType.LIST_FLOAT);
	}

	public boolean isSetListDouble(String attName) {
		return isSet(attName, TupleType.LIST_DOUBLE);
	}

	public boolean isSetListString(String attName) {
		return isSet(attName, TupleType.LIST_STRING);
	}

	public boolean isSetListAString(String attName) {
		return isSet(attName, TupleType.LIST_ASTRING);
	}

	public boolean isSetListBlob(String attName) {
		return isSet(attName, TupleType.LIST_BLOB);
	}

	public boolean isSetListTimeDate(String attName) {
		return isSet(attName, TupleType.LIST_TIME_DATE);
	}

	public boolean isSetListTimePeriod(String attName) {
		return isSet(attName, TupleType.LIST_TIME_PERIOD);
	}

	public boolean isSetListArrayInt(String attName) {
		return isSet(attName, TupleType.LIST_ARRAY_INT);
	}

	public boolean isSetListArrayLong(String attName) {
		return isSet(attName, TupleType.LIST_ARRAY_LONG);
	}

	public boolean isSetListArrayFloat(String attName) {
		return isSet(attName, TupleType.LIST_ARRAY_FLOAT);
	}

	public boolean isSetListArrayDouble(String attName) {
		return isSet(attName, TupleType.LIST_ARRAY_DOUBLE);
	}

	public boolean isSetListTuple(String attName) {
		return isSet(attName, TupleType.LIST_TUPLE);
	}

	/**
	 * Removes only the first entry with this name, which is enough because set and add keep names
	 * unique. An absent name leaves the list unchanged.
	 */
	public void remove(String attName) {
		ListIterator<TupleValue> it = values.listIterator();
		while (it.hasNext()) {
			TupleValue tv = it.next();
			if (tv.name.equals(attName)) {
				it.remove();
				return;
			}
		}
	}

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @param className
	 *            the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Empties the values list in place, so a tuple sharing this list through replaceBy loses its
	 * values too.
	 */
	public void clear() {
		className = "";
		values.clear();
	}

	/**
	 * Afterwards both tuples share one values list, so later changes through either show in the
	 * other. clear runs first, on the list this tuple held before.
	 */
	public void replaceBy(Tuple other) {
		clear();
		this.className = other.className;
		this.values = other.values;
	}

	/**
	 * A null value means removal. Otherwise the list is scanned for the name: the same type
	 * overwrites the value, a different type swaps in a new TupleValue through the iterator so the
	 * entry keeps its position, and no match appends a new entry.
	 */
	protected void set(String attName, TupleType type, Object value) throws NullValueException {
		if (attName == null)
			throw new NullValueException("missing attribute name for type '" + type + "'");
		if (value == null) {
			remove(attName);
		}
		else {
			ListIterator<TupleValue> it = values.listIterator();
			while (it.hasNext()) {
				TupleValue tv = it.next();
				if (tv.name.equals(attName)) {
					if (tv.type == type) {
						tv.value = value;
					}
					else { // type mismatch, replace with new tuple value
						TupleValue tvs = new TupleValue(attName, type);
						tvs.value = value;
						it.set(tvs);
					}
					return;
				}
			}
			// No entry had this name, so the new one goes last, which fixes its place in iteration
			// and in toString.
			TupleValue tvs = new TupleValue(attName, type);
			tvs.value = value;
			values.add(tvs);
		}
	}

	/**
	 * Returns the value of the first entry with this name. A null name matches no entry and yields
	 * null.
	 */
	protected Object get(String attName, TupleType type) {
		for (TupleValue tv : values) {
			if (tv.name.equals(attName)) {
				if (tv.type == type)
					return tv.value;
				throw new AssertionError("mismatched types for " + attName);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Object> void add(String attName, TupleType type, T v) {
		if (attName == null)
			throw new NullValueException("missing attribute name for type '" + type + "'");
		// get throws AssertionError here if the name already holds a non-list or a different list
		// type, before anything is appended.
		List<T> list = (List<T>) get(attName, type);
		if (list != null) {
			// Appends into the stored list object itself, which may be the list a caller passed to
			// a setListX method.
			list.add(v);
		}
		else {
			// For the first element under this name, a fresh ArrayList is created and stored
			// through set, so later calls find it through get.
			list = new ArrayList<>();
			list.add(v);
			set(attName, type, list);
		}
	}

	protected boolean isSet(String attName, TupleType type) {
		for (TupleValue tv : values) {
			if (tv.name.equals(attName)) {
				if (tv.type == type)
					return true;
				return false;
			}
		}
		return false;
	}

	@Override
	public Iterator<TupleValue> iterator() {
		// Returns an iterator over the live list, so calling its remove deletes attributes from
		// this tuple.
		return values.iterator();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((className == null) ? 0 : className.hashCode());
		// Hashing the values through a HashSet makes the result independent of attribute order,
		// matching equals, which also compares the values as sets.
		result = PRIME * result + ((values == null) ? 0 : new HashSet<TupleValue>(values).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tuple other = (Tuple) obj;
		if (className == null) {
			if (other.className != null)
				return false;
		}
		else if (!className.equals(other.className))
			return false;
		if (values == null) {
			if (other.values != null)
				return false;
		}
		// Sets are compared rather than lists, so two tuples with the same attributes added in
		// different orders are equal. This depends on TupleValue's own equals and hashCode.
		Set<TupleValue> comparisionSetA = new HashSet<TupleValue>(values);
		Set<TupleValue> comparisionSetB = new HashSet<TupleValue>(other.values);
		if (!comparisionSetA.equals(comparisionSetB))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The output is the class name on the first line, then one line per value in list order,
		// using TupleValue's toString.
		sb.append(className).append('\n');
		for (TupleValue tv : values) {
			sb.append(tv).append('\n');
		}
		return sb.toString();
	}

}
