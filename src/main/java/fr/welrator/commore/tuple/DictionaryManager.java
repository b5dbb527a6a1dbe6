/*
 * Keeps an ordered list of distinct strings and maps each one to its 1-based position in insertion
 * order, so the first string added is 1.
 */
package fr.welrator.commore.tuple;

import java.util.LinkedList;

public class DictionaryManager {
	
	private LinkedList<String> attributes;
	
	public DictionaryManager()
	{
		attributes = new LinkedList<String>();
	}

	
	public int getElementPos(String s)
	{		
		// A linear search, and -1 for an unknown string is returned unchanged.
		int pos = attributes.indexOf(s);
		
		//Le dictionnaire commence à 1
		if(pos == -1) return pos;
		else 
		{
			pos++;
			return pos;
		}
	}
	
	public boolean addElement(String s)
	{
		if(attributes.contains(s)) return false;
		else
		{
			attributes.add(s);
			return true;
		}	
	}	
	
	public String getElementAt(int i)
	{
		//Le dictionnaire commence à 1
		if (i < 1)
			throw new IndexOutOfBoundsException(
					"Dictionary position started at 1");

		int pos = i - 1;
		return attributes.get(pos);			
	}
}
