/*
 * Checks Tuple's typed accessors: lookups on missing names, per-type isSet checks, list building,
 * removal, equality, and a hash code that does not depend on the order in which fields were set.
 */
package fr.welrator.commore.tuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

/**
 * Test for the Tuple object
 */
public class TupleTest extends TestCase{
	
	@Test
	public void testGet() {
		Tuple t = new Tuple();
		
		// A missing attribute yields null rather than an exception, so callers must null-check
		// before unboxing.
		assertNull(t.getInt("no_such_attribute"));
		
		t.setInt("my_int", 1);
		assertNotNull(t.getInt("my_int"));
	}
	
	@Test
	public void testIsSet(){
		Tuple t = new Tuple();
		
		assertFalse(t.isSetBool("no_such_attribute"));
		
		t.setInt("my_int", 1);
		assertTrue(t.isSetInt("my_int"));
		// isSet checks the stored type as well as the name, so an int field does not count as set
		// for a bool query.
		assertFalse(t.isSetBool("my_int"));
		
		// addInt on an absent name creates the list field, so no setListInt call is needed first.
		t.addInt("my_list_int", 1);
		assertTrue(t.isSetListInt("my_list_int"));
	}
	
	@Test
	public void testSet() {
		Tuple t = new Tuple();
		
		t.setInt("my_int", 1);
		t.setLong("my_long", 2l);
		List<Integer> listIn = new ArrayList<Integer>();
		listIn.add(3);
		listIn.add(4);
		t.setListInt("my_list_int", listIn);
		
		assertEquals(1, t.getInt("my_int").intValue());
		assertEquals(2l, t.getLong("my_long").longValue());
		
		List<Integer> listOut = t.getListInt("my_list_int");
		assertEquals(3, listOut.get(0).intValue());
		assertEquals(4, listOut.get(1).intValue());
	}
	
	@Test
	public void testInnerTuple(){
		Tuple tOuter = new Tuple();
		Tuple tInner = new Tuple();
		
		tInner.setInt("my_int", 1);
		tOuter.setTuple("my_tuple", tInner);
		
		Tuple t = tOuter.getTuple("my_tuple");
		assertEquals(1,  t.getInt("my_int").intValue());
	}
	
	@Test
	public void testAdd(){
		Tuple t = new Tuple();
		
		t.addInt("my_list_int", 1);
		t.addInt("my_list_int", 2);
		
		List<Integer> listOut = t.getListInt("my_list_int");
		assertEquals(1,  listOut.get(0).intValue());
		assertEquals(2,  listOut.get(1).intValue());
	}
	
	@Test
	public void testRemove(){
		Tuple t = new Tuple();
		
		t.setInt("my_int",  1);
		t.remove("my_int");
		
		assertNull(t.getInt("my_int"));
		// After remove, the name is both unreadable and reported as unset.
		assertFalse(t.isSetInt("my_int"));
	}
	
	@Test
	public void testTupleEquals(){
		Tuple t1 = new Tuple("myclass");
		t1.setInt("my_int", 1);
		t1.setString("my_str", "abc");
		
		Tuple t2 = new Tuple("myclass");
		t2.setInt("my_int", 1);
		t2.setString("my_str", "abc");
		
		assertEquals(t1,  t2);
		
		// Changing a single value breaks equality even though the class name and field names still
		// match.
		t2.setString("my_str", "abcdef");
		assertFalse(t1.equals(t2));
	}
	
	@Test
	public void testTupleHashCodeIgnoresOrder(){
		Tuple t1 = new Tuple("myclass");
		t1.setInt("my_int", 1);
		t1.setString("my_str", "abc");
		
		Tuple t2 = new Tuple("myclass");
		t2.setString("my_str", "abc");
		t2.setInt("my_int", 1);
		
		assertEquals(t1, t2);
		assertEquals(t1.hashCode(), t2.hashCode());
		// The HashSet lookup only succeeds if hashCode agrees with equals for tuples whose fields
		// were set in a different order.
		assertTrue(new HashSet<Tuple>(Arrays.asList(t1)).contains(t2));
	}
	
	@Test
	public void testTupleValueEqualsUnset(){
		// Two values with no data set still compare equal by name and type.
		assertEquals(new TupleValue("my_int", TupleType.INT), new TupleValue("my_int", TupleType.INT));
	}
}
