/*
 * Implements a growable List over a primitive array owned by a subclass: usedSize is the element
 * count and storage is reached only through the abstract raw hooks, so the array may be longer
 * than size(). ensureCapacity allocates or enlarges the array, and add and remove shift the tail
 * in place with System.arraycopy.
 */
package fr.welrator.commore.util;

import java.util.AbstractList;
import java.util.Collection;

abstract class ScalarArray<T> extends AbstractList<T> {

	/**
	 * Growth margin used by add: with 100 elements and a full array, the next add reserves
	 * max(101, 105) = 105 cells.
	 */
	private static final double RESERVE_RATIO = .05;
	
	// Number of cells really used (size if a fixed amount of cell)
	int usedSize;
	
	// ================================================================
	// Contruction
	// ================================================================
	
	public ScalarArray() {
		super();
		this.usedSize = 0;
	}
	
	public ScalarArray(int capacity) {
		ensureCapacity(capacity);
	}
	
	public ScalarArray(Object array, int length) {
		rawSetArray(array);
		this.usedSize = length;
	}
	
	/** This constructor should not be used if you can use the
	 * one of the arrays constructor (type cast is a bottleneck) */
	public ScalarArray(Collection<? extends  T> coll) {
		this.usedSize = 0;
		// Pre-sizing lets each add made by addAll find room without reallocating.
		ensureCapacity(coll.size());
		addAll(coll);
	}

	// ================================================================
	// Access methods
	// ================================================================
	
	@Override
	public T get(int index) {
		if (index >= usedSize)
			throw new ArrayIndexOutOfBoundsException();
		if (rawGetArray() == null)
			return null;
		return (T)rawGet(index);
	}

	@Override
	public T set(int index, T value) {
		if (index >= usedSize)
			throw new ArrayIndexOutOfBoundsException();
		T ret = (T)rawGet(index);
		rawSet(index, value);
		
		return ret;
	}

	@Override
	public int size() {
		return usedSize;
	}
	
	public int capacity() {
		return rawArrayLength();
	}
	
	@Override
	public void add(int index, T value) {
		if (index >= 0 && index <= usedSize) {
			// Below 40 elements the 5% reserve truncates to at most one extra cell, so growth goes
			// cell by cell; e.g. 10 elements gives max(11, 10) = 11.
			int newSize = Math.max(usedSize + 1, (int)((double)usedSize*(1+RESERVE_RATIO)));
			ensureCapacity(newSize);
			// Runs after ensureCapacity so the shifted tail, ending at usedSize, fits; arraycopy
			// handles the overlapping source and destination.
			System.arraycopy(rawGetArray(), index, rawGetArray(), index+1,
									usedSize-index);
			rawSet(index, value);
			usedSize += 1;
		} else 
			throw new IndexOutOfBoundsException();
	}

	@Override
	public T remove(int index) {
		if (index >= 0 && index < usedSize) {
			final T removed = (T)rawGet(index);
			// Closes the gap; the last old cell keeps its stale value, which is ignored since it
			// lies at the new usedSize.
			System.arraycopy(rawGetArray(), index+1, rawGetArray(), index,
					usedSize-index-1);
			usedSize -= 1;

			return removed;
		} else
			throw new IndexOutOfBoundsException();
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	/** Set the array to an already allocated one */
	protected void setArray(Object array, int length) {
		rawSetArray(array);
		this.usedSize = length;
	}
	
	public void ensureCapacity(int capacity) {
		if (rawGetArray() == null) {
			allocateRawArray(capacity);
			return;
		}
		if (rawArrayLength() >= capacity)
			return;
		// The old array and length are captured first because allocateRawArray replaces the
		// subclass field.
		Object oldArray = rawGetArray();
		int oldArrayLength = rawArrayLength();
		allocateRawArray(capacity);
		System.arraycopy(oldArray, 0, rawGetArray(), 0, oldArrayLength);
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	
	abstract protected int rawArrayLength();
	
	abstract protected void allocateRawArray(int capacity);
	
	abstract protected Object rawGetArray();
	
	abstract protected void rawSetArray(Object array);

	abstract protected Object rawGet(int index);

	abstract protected void rawSet(int index, Object value);
}
