/*
 * Holds one value behind a fair ReentrantLock, so threads such as a Timer task and a polling loop
 * can read and replace it.
 */
package fr.welrator.tester.server.core.tools;

import java.util.concurrent.locks.ReentrantLock;

public class Container<E> {

	private E m_value;
	
	public Container(E initValue) {
		m_value = initValue;
	}
	
	private final ReentrantLock lock = new ReentrantLock(true);
	
	public E get() {
		
		try {
			lock.lock();
			
			return m_value;
			
		} finally {
			lock.unlock();
		}
	}
	
	public void set(E value) {
		try {
			
			lock.lock();
			
			m_value= value;
			
		} finally {
			lock.unlock();
		}		
	}
}
