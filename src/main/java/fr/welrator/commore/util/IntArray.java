/*
 * Stores int values in a primitive int[] and presents them as a List<Integer> via ScalarArray; the
 * base class handles capacity, shifting and bounds while these overrides touch only the raw array.
 */
package fr.welrator.commore.util;

import java.util.Collection;

/**
 * A lightweight replacement for ArrayList<Integer>.
 */
public class IntArray extends ScalarArray<Integer> {
	
	/**
	 * Left uninitialized so the array set by ScalarArray's constructors through allocateRawArray
	 * or rawSetArray is not overwritten afterward.
	 */
	int[] array;
	
	// ================================================================
	// Contruction
	// ================================================================
	
	public IntArray() {
		super();
	}
	
	/**
	 * Shares the caller's array rather than copying it, so set() writes through until a later add
	 * has to grow it.
	 */
	public IntArray(int[] array) {
		super(array, array.length);
	}
	
	public IntArray(int capacity) {
		super(capacity);
	}
	
	public IntArray(Collection<? extends Integer> coll) {
		super(coll);
	}

	// ================================================================
	// Accessor
	// ================================================================
	
	public void setArray(int[] array) {
		setArray(array, array.length);
	}
	
	public int[] getArray() {
		return array;
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	
	@Override
	protected void allocateRawArray(int capacity) {
		array = new int[capacity];
	}

	@Override
	protected Object rawGetArray() {
		return array;
	}

	@Override
	protected void rawSetArray(Object array) {
		this.array = (int[]) array;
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
		array[index] = (Integer)value;
	}
	
}
