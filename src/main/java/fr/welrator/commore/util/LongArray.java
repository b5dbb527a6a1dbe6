/*
 * Stores long values in a primitive long[] and offers them as a List<Long> through ScalarArray,
 * whose shared code grows, shifts and bounds-checks while the overrides here only touch the raw
 * array.
 */
package fr.welrator.commore.util;

import java.util.Collection;

public class LongArray extends ScalarArray<Long> {
	
	/**
	 * Has no initializer because the superclass constructors already assign it via the raw hooks,
	 * which run before any initializer here would.
	 */
	long[] array;
	
	// ================================================================
	// Contruction
	// ================================================================
	
	public LongArray() {
		super();
	}
	
	public LongArray(long[] array) {
		super(array, array.length);
	}
	
	public LongArray(int capacity) {
		super(capacity);
	}
	
	public LongArray(Collection<? extends Long> coll) {
		super(coll);
	}

	// ================================================================
	// Accessor
	// ================================================================
	
	public void setArray(long[] array) {
		setArray(array, array.length);
	}
	
	public long[] getArray() {
		return array;
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	
	@Override
	protected void allocateRawArray(int capacity) {
		array = new long[capacity];
	}

	@Override
	protected Object rawGetArray() {
		return array;
	}

	@Override
	protected void rawSetArray(Object array) {
		this.array = (long[]) array;
	}
	
	@Override
	protected int rawArrayLength() {
		return array.length;
	}
	
	@Override
	protected Object rawGet(int index) {
		return array[index];
	}
	
	@Override
	protected void rawSet(int index, Object value) {
		// Unboxing cast: a value that is not a Long throws ClassCastException, and null throws
		// NullPointerException.
		array[index] = (Long)value;
	}
	
}
