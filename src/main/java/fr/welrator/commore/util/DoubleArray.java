/*
 * Stores double values in a primitive double[] and exposes them as a List<Double> through
 * ScalarArray, which handles sizing, shifting and bounds while the overrides here only allocate,
 * swap, read and write the raw array.
 */
package fr.welrator.commore.util;

import java.util.Collection;

public class DoubleArray extends ScalarArray<Double> {
	
	/**
	 * Kept without an initializer: the superclass constructors fill it through allocateRawArray or
	 * rawSetArray, which run before this class's field initializers would.
	 */
	double[] array;
	
	// ================================================================
	// Contruction
	// ================================================================
	
	public DoubleArray() {
		super();
	}
	
	/**
	 * Wraps the given array as is, with every cell counted as an element.
	 */
	public DoubleArray(double[] array) {
		super(array, array.length);
	}
	
	public DoubleArray(int capacity) {
		super(capacity);
	}
	
	public DoubleArray(Collection<? extends Double> coll) {
		super(coll);
	}

	// ================================================================
	// Accessor
	// ================================================================
	
	public void setArray(double[] array) {
		setArray(array, array.length);
	}
	
	public double[] getArray() {
		return array;
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	
	@Override
	protected void allocateRawArray(int capacity) {
		array = new double[capacity];
	}

	@Override
	protected Object rawGetArray() {
		return array;
	}

	@Override
	protected void rawSetArray(Object array) {
		this.array = (double[]) array;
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
		array[index] = (Double)value;
	}
	
}
