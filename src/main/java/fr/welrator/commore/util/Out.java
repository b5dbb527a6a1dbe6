package fr.welrator.commore.util;

/**
 * An in/out parameter: the caller hands in a value, the callee may set another.
 */
public class Out<T> {

	private T value;

	public Out() {
	}

	public Out(T initial) {
		value = initial;
	}

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
