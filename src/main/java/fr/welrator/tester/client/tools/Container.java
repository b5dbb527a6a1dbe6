package fr.welrator.tester.client.tools;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holder of a single value, guarded by a lock
 * 
 * @param <E> Type of Container
 */
public class Container<E> {

	/**
	 * Value currently contains
	 */
	private E m_value;
	
	/**
	 * Feature to assert thread-safe environment into Java.
	 */
	private final ReentrantLock lock = new ReentrantLock(true);
	
	/**
	 * Default constructor
	 * @param initValue current container value
	 */
	public Container(E initValue) {
		// Assigned without the lock. Threads that receive the container after construction read it
		// through get.
		m_value = initValue;
	}
	
	/**
	 * Get current container value
	 * @return current container value
	 */
	public E get() {
		try {
			// A fair lock hands the value to waiting threads in arrival order.
			lock.lock();
			// The value is read before the finally block releases the lock.
			return m_value;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Set new value for this container
	 * @param value new container value
	 */
	public void set(E value) {
		try {
		 lock.lock();
		 m_value = value;
		} finally {
			lock.unlock();
		}
	}
	
}
