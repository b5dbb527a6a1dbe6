/*
 * Holds float values in a primitive float[] behind the List<Float> interface of ScalarArray; the
 * base class does sizing, element shifting and bounds checks, and the overrides here only
 * allocate, replace, read and write the raw array.
 */
package fr.welrator.commore.util;

import java.util.Collection;

public class FloatArray extends ScalarArray<Float> {
	
	/**
	 * No initializer on purpose: ScalarArray's constructors assign it through the raw hooks before
	 * this class's initializers would run.
	 */
	float[] array;
	
	// ================================================================
	// Contruction
	// ================================================================
	
	public FloatArray() {
		super();
	}
	
	public FloatArray(float[] array) {
		super(array, array.length);
	}
	
	public FloatArray(int capacity) {
		super(capacity);
	}
	
	public FloatArray(Collection<? extends Float> coll) {
		super(coll);
	}

	// ================================================================
	// Accessor
	// ================================================================
	
	public void setArray(float[] array) {
		setArray(array, array.length);
	}
	
	/**
	 * Returns the backing array itself, whose length is the capacity and may exceed size().
	 */
	public float[] getArray() {
		return array;
	}
	
	// ================================================================
	// Base methods
	// ================================================================
	
	@Override
	protected void allocateRawArray(int capacity) {
		array = new float[capacity];
	}

	@Override
	protected Object rawGetArray() {
		return array;
	}

	@Override
	protected void rawSetArray(Object array) {
		this.array = (float[]) array;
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
		array[index] = (Float)value;
	}
	
}
