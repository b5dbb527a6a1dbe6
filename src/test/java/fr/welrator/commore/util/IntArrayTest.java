/*
 * Checks IntArray against its three construction routes (wrapped array, preset capacity, copied
 * collection) using a shared get/set routine, then covers add on empty, presized and full arrays
 * and removal down to an empty list.
 */
package fr.welrator.commore.util;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

public class IntArrayTest extends TestCase {

	/**
	 * Each test sees a fresh {1,2,3} because TestCase runs every test method on a new instance,
	 * even though IntArray wraps and writes into this array.
	 */
	int[] sAry = new int[] {1,2,3};
	
	// ================================================================
	// Construction
	// ================================================================
	
	public static void commonTestGetSet(IntArray ary) {
		ary.set(0, 2);
		ary.set(1, 3);
		ary.set(2, 4);
		assertEquals(2, ary.get(0).intValue());
		assertEquals(3, ary.get(1).intValue());
		assertEquals(4, ary.get(2).intValue());
	}
	
@Test
	public void testGetSet1() {
		final IntArray ary = new IntArray();
		ary.setArray(sAry);
		commonTestGetSet(ary);
	}
	

	@Test
	public void testGetSet2() {
		final IntArray ary = new IntArray(3);
		ary.add(1);
		ary.add(2);
		ary.add(3);
		commonTestGetSet(ary);
	}
	

	@Test
	public void testGetSet3() {
		final List<Integer> list = new ArrayList<Integer>(3);
		list.add(1);
		list.add(2);
		list.add(3);
		
		final IntArray ary = new IntArray(list);
		commonTestGetSet(ary);
	}
	
	// ================================================================

	@Test
	public void testAddEmpty() {
		final IntArray ary = new IntArray();
		ary.add(1);
		assertEquals(1, ary.get(0).intValue());
	}

	@Test
	public void testAddCapacity() {
		final IntArray ary = new IntArray(1);
		ary.add(1);
		assertEquals(1, ary.get(0).intValue());
	}


	@Test
	public void testAddNotEmpty() {
		// The wrapped array is full, so add grows it to max(4, 3) = 4 cells and the new value
		// lands at index 3.
		final IntArray ary = new IntArray(sAry);
		ary.add(1);
		assertEquals(1, ary.get(sAry.length).intValue());
	}
	
	@Test
	public void testRemove() {
		final IntArray ary = new IntArray(sAry);
		// {1,2,3} becomes {1,3}, then {3}, then empty.
		ary.remove(1);
		assertEquals(3, ary.get(1).intValue());
		assertEquals(1, ary.get(0).intValue());	

		ary.remove(0);
		assertEquals(3, ary.get(0).intValue());
		
		ary.remove(0);
		assertEquals(0, ary.size());
	}
}
