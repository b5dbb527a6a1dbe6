/*
 * Parses "class:name" or "class:name:args" strings into public fields, returning null when there
 * is no service name.
 */
package fr.welrator.commore.comm;

/**
 * Specify a service as of class name, name and arguments
 *
 */
public final class ServiceSpec {

	public String className;
	public String serviceName;
	public String args;

	private ServiceSpec() {
	}

	public static ServiceSpec fromString(String str) {

		ServiceSpec spec = new ServiceSpec();
		// The limit of 3 keeps colons in the arguments: "A:B:x:y" gives args "x:y".
		String[] splitted = str.split(":", 3);
		if (splitted.length < 2) {
			return null;
		}
		spec.className = splitted[0];
		spec.serviceName = splitted[1];
		if (splitted.length == 3) {
			spec.args = splitted[2];
		}
		return spec;

	}
}
