/*
 * Holds one named field value and gives it content-based equality, hashing and text output.
 * Primitive arrays (int, long, float and double) and lists of such arrays are compared, hashed and
 * printed element by element through Arrays, because arrays only inherit identity-based methods.
 * All other values use their own equals, hashCode and toString. For lists, the first element's
 * runtime type picks the path, so each list is expected to hold one element kind.
 */
package fr.welrator.commore.tuple;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * TupleValue instances are recorded inside a {@link Tuple} instance
 * and represent a field value.
 * they are described with a name string and a type
 */
class TupleValue{
	/**
	 * effective value, instance of class corresponding to {@link TupleType} field
	 */
	Object value;
	
	/**
	 * TupleValue name.
	 * must not be null.
	 */
	final String name;
	
	/**
	 * TupleValue type
	 */
	final TupleType type;
	
	/**
	 * creates a TupleValue instance
	 * @param name TupleValue name
	 * @param type TupleValue type
	 */
	public TupleValue(String name, TupleType type){
		this.name = name;
		this.type = type;
	}
	@Override
	public boolean equals(Object other){
		if(other==null){ return false; }
		if(!(other instanceof TupleValue)){ return false; }
		
		TupleValue tv = (TupleValue)other;
		// A null value on only one side means the two are unequal; the checks at 45–47 also make
		// sure that both sides are lists, or neither is, before the list branch casts.
		if(tv.value==null && value!=null){ return false; }
		if(tv.value!=null && value==null){ return false; }
		if((tv.value instanceof List<?>) != (value instanceof List<?>)){ return false; }
		
		// Only name and value take part in equality; the type field is not compared.
		if(! name.equals(tv.name) ){ return false; }
		// Both values are null here because of the checks above, so equal names are enough.
		if(value==null){ return true; }
		if(value instanceof int[]){
			return Arrays.equals((int[])value, (int[])tv.value);
		}else if(value instanceof long[]){
			return Arrays.equals((long[])value, (long[])tv.value);
		}else if(value instanceof float[]){
			return Arrays.equals((float[])value, (float[])tv.value);
		}else if(value instanceof double[]){
			return Arrays.equals((double[])value, (double[])tv.value);
		}else if(value instanceof List<?>){
			return equalsList((List<?>)value, (List<?>)tv.value);
		}else{
			return value.equals(tv.value);
		}
	}
	/**
	 * Compares lists of primitive arrays by content, so [[1,2]] equals another list that holds a
	 * distinct {1,2} array, where List.equals would compare array references and return false.
	 */
	private static boolean equalsList(List<?> list1, List<?> list2){
		int listSize = list1.size();
		if(listSize != list2.size()){ return false; }
		// Returning early on empty lists keeps the get(0) below from throwing.
		if(listSize == 0){ return true; }
		Object firstElement = list1.get(0);
		// Only list1's first element decides the branch; the size check above lets it2 be advanced
		// in step with it1.
		if(firstElement instanceof int[]){
			Iterator<int[]> it1 = (Iterator<int[]>)list1.iterator();
			Iterator<int[]> it2 = (Iterator<int[]>)list2.iterator();
			while(it1.hasNext()){
				if(! Arrays.equals(it1.next(), it2.next())){ return false; }
			}
		}else if(firstElement instanceof long[]){
			Iterator<long[]> it1 = (Iterator<long[]>)list1.iterator();
			Iterator<long[]> it2 = (Iterator<long[]>)list2.iterator();
			while(it1.hasNext()){
				if(! Arrays.equals(it1.next(), it2.next())){ return false; }
			}
		}else if(firstElement instanceof float[]){
			Iterator<float[]> it1 = (Iterator<float[]>)list1.iterator();
			Iterator<float[]> it2 = (Iterator<float[]>)list2.iterator();
			while(it1.hasNext()){
				if(! Arrays.equals(it1.next(), it2.next())){ return false; }
			}
		}else if(firstElement instanceof double[]){
			Iterator<double[]> it1 = (Iterator<double[]>)list1.iterator();
			Iterator<double[]> it2 = (Iterator<double[]>)list2.iterator();
			while(it1.hasNext()){
				if(! Arrays.equals(it1.next(), it2.next())){ return false; }
			}
		}else{
			// Lists of non-array elements defer to List.equals.
			return list1.equals(list2);
		}
		return true;
	}
	@Override
	public int hashCode(){
		// Hashes the value alone, so values that are equal by content get equal hashes, matching
		// equals.
		int hash;
		if(value == null){
			hash = 0;
		}else if(value instanceof int[]){
			hash = Arrays.hashCode((int[])value);
		}else if(value instanceof long[]){
			hash = Arrays.hashCode((long[])value);
		}else if(value instanceof float[]){
			hash = Arrays.hashCode((float[])value);
		}else if(value instanceof double[]){
			hash = Arrays.hashCode((double[])value);
		}else if(value instanceof List<?>){
			hash = listHash((List<?>)value);
		}else {
			hash = value.hashCode();
		}
		return hash;
	}
	/**
	 * Uses the same 31*h + element recurrence as List.hashCode, starting from 1, but hashes array
	 * elements by content; a list holding one empty int[] gives 31*1 + 1 = 32.
	 */
	private static int listHash(List<?> list){
		// Empty lists get a fixed constant instead of the 1 the loop would produce; all empty
		// lists are equal, so hashCode stays consistent with equals.
		if(list.isEmpty()){ return 67579; }
		Object firstElement = list.get(0);
		int hashCode = 1;
		if(firstElement instanceof int[]){
			Iterator<int[]> i = (Iterator<int[]>)list.iterator();
			while(i.hasNext()){
				int[] obj = i.next();
				// Null elements contribute 0, as in List.hashCode.
				hashCode = 31 * hashCode + ((obj==null) ? 0 : Arrays.hashCode(obj));
			}
		}else if(firstElement instanceof long[]){
			Iterator<long[]> i = (Iterator<long[]>)list.iterator();
			while(i.hasNext()){
				long[] obj = i.next();
				hashCode = 31 * hashCode + ((obj==null) ? 0 : Arrays.hashCode(obj));
			}
		}else if(firstElement instanceof float[]){
			Iterator<float[]> i = (Iterator<float[]>)list.iterator();
			while(i.hasNext()){
				float[] obj = i.next();
				hashCode = 31 * hashCode + ((obj==null) ? 0 : Arrays.hashCode(obj));
			}
		}else if(firstElement instanceof double[]){
			Iterator<double[]> i = (Iterator<double[]>)list.iterator();
			while(i.hasNext()){
				double[] obj = i.next();
				hashCode = 31 * hashCode + ((obj==null) ? 0 : Arrays.hashCode(obj));
			}
		}else{
			for(Object obj: list){
				hashCode = 31 * hashCode + ((obj==null) ? 0 : obj.hashCode());
			}
		}
		return hashCode;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Output takes the form type:name=value, and a null value prints as "(null)".
		sb.append(type).append(':')
			.append(name).append('=');
		String valueRepresentation;
		if(value==null){
			valueRepresentation = "(null)";
		}else if(value instanceof int[]){
			valueRepresentation = Arrays.toString((int[])value);
		}else if(value instanceof long[]){
			valueRepresentation = Arrays.toString((long[])value);
		}else if(value instanceof float[]){
			valueRepresentation = Arrays.toString((float[])value);
		}else if(value instanceof double[]){
			valueRepresentation = Arrays.toString((double[])value);
		}else if(value instanceof List<?>){
			valueRepresentation = listToString((List<?>)value);
		}else{
			valueRepresentation = value.toString();
		}
		sb.append(valueRepresentation);
		return sb.toString();
	}
	/**
	 * Prints each array with Arrays.toString joined by ", ", for example [[1, 2], [3]].
	 */
	private static String listToString(List<?> list){
		// The empty case returns early so that get(0) and the trailing-separator delete never run
		// on an empty list.
		if(list.isEmpty()){ return "[]"; }
		Object firstElement = list.get(0);
		StringBuilder sb = new StringBuilder();
		if(firstElement instanceof int[]){
			sb.append("[");
			List<int[]> l = (List<int[]>)list;
			for(int[] array: l){
				sb.append(Arrays.toString(array)).append(", ");
			}
			// Removes the ", " left after the last array; the list is non-empty here, so at least
			// two characters follow "[".
			sb.delete( sb.length()-2, sb.length() );
			sb.append("]");
		}else if(firstElement instanceof long[]){
			sb.append("[");
			List<long[]> l = (List<long[]>)list;
			for(long[] array: l){
				sb.append(Arrays.toString(array)).append(", ");
			}
			sb.delete( sb.length()-2, sb.length() );
			sb.append("]");
		}else if(firstElement instanceof float[]){
			sb.append("[");
			List<float[]> l = (List<float[]>)list;
			for(float[] array: l){
				sb.append(Arrays.toString(array)).append(", ");
			}
			sb.delete( sb.length()-2, sb.length() );
			sb.append("]");
		}else if(firstElement instanceof double[]){
			sb.append("[");
			List<double[]> l = (List<double[]>)list;
			for(double[] array: l){
				sb.append(Arrays.toString(array)).append(", ");
			}
			sb.delete( sb.length()-2, sb.length() );
			sb.append("]");
		}else{
			// Non-array elements use the list's own toString.
			sb.append(list);
		}
		return sb.toString();
	}
}
