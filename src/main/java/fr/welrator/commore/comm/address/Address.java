/*
 * Parses and prints service addresses of the form class[:name][@protocol[:data]], using one
 * regular expression whose four groups fill the public fields. fromString turns text into an
 * Address and hands the trailing data to the named protocol for parsing. toString rebuilds the
 * same syntax from whichever fields are set. The main method prints the groups matched for a set
 * of sample strings.
 */
package fr.welrator.commore.comm.address;

import fr.welrator.commore.comm.Protocol;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Address {
	/**
	 * Group 1 takes letters, digits, underscores and dots, group 2 also allows hyphens, group 3 is
	 * the protocol name and group 4 takes everything after the next colon. For
	 * "service.Class.Name:serviceName@TCPIP:localhost:007" they are "service.Class.Name",
	 * "serviceName", "TCPIP" and "localhost:007".
	 */
	static private final String regexPattern = "([\\w\\.]+)(?::([-\\w]+))?(?:@(\\w+)(?::(.+))?)?";
	static private final Pattern addressPattern = Pattern
			.compile(regexPattern);

	public String serviceClassName;
	public String serviceName;
	public Protocol protocol;
	public ProtocolData addressData;

	private Address() {
	}

	public Address(String serviceClassName, String serviceName,
			Protocol protocol, ProtocolData addressData) {
		this.serviceClassName = serviceClassName;
		this.serviceName = serviceName;
		this.protocol = protocol;
		this.addressData = addressData;
	}

	public static Address fromString(final String strAddress) {
		Address address = new Address();

		Matcher m = addressPattern.matcher(strAddress);
		// The whole string must match, so "+service.Class.Name", "service-class:serviceName" or a
		// trailing "@TCPIP:" with no data all give null.
		if (!m.matches()) {
			return null;
		}

		address.serviceClassName = m.group(1);
		// An optional group that took no part in the match is null, so its field stays null.
		if (m.groupCount() >= 2 && m.group(2) != null) {
			address.serviceName = m.group(2);
		}

		if (m.groupCount() >= 3 && m.group(3) != null) {
			// The protocol is looked up by its name. Protocol data is parsed only when a protocol
			// is present, and that protocol does the parsing.
			address.protocol = Protocol.valueOf(m.group(3));
			if (m.groupCount() >= 4 && m.group(4) != null) {
				address.addressData = address.protocol
						.protocolDataFromString(m.group(4));
			}
		}

		return address;
	}

	public boolean isValid() {
		return hasServiceClassName(); // TOCHECK that could be too strong;
	}

	public boolean hasServiceClassName() {
		return serviceClassName != null;
	}

	public boolean hasServiceName() {
		return serviceName != null;
	}

	public boolean hasProtocol() {
		return protocol != null;
	}

	public boolean hasProtocolData() {
		return addressData != null;
	}

	@Override
	public String toString() {
		// Without a class name nothing is printed, and any absent optional part is skipped
		// together with its separator.
		if (!isValid()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		sb.append(serviceClassName);
		if (hasServiceName()) {
			sb.append(':').append(serviceName);
		}
		if (hasProtocol()) {
			sb.append('@').append(protocol);
		}
		if (hasProtocolData()) {
			sb.append(':').append(addressData);
		}
		return sb.toString();
	}

	private static void testAddress(Pattern addressPattern, String strAddress) {
		Matcher m = addressPattern.matcher(strAddress);
		if (!m.matches()) {
			System.out.println(strAddress + " : no match");
		} else {
			int nCount = m.groupCount();
			System.out.println(strAddress + " : match #" + nCount + " ...");
			// Stops at the first null group, so later groups are not shown.
			for (int i = 1; i <= nCount; i++) {
				if (m.group(i) == null) {
					break;
				}
				System.out.println("  => " + m.group(i));
			}
		}
	}

	public static void main(String[] args) {
		String regexPattern = "([\\w\\.]+)(?::([-\\w]+))?(?:@(\\w+)(?::(.+))?)?";
		Pattern addressPattern = Pattern.compile(regexPattern);

		testAddress(addressPattern,
				"service.Class.Name:serviceName@TCPIP:localhost:007");
		testAddress(addressPattern,
				"service.Class.Name:serviceName@TCPIP:localhost");
		testAddress(addressPattern, "service.Class.Name:serviceName@TCPIP");
		testAddress(addressPattern, "service.Class.Name:serviceName");
		testAddress(addressPattern, "service.Class.Name");
		testAddress(addressPattern, "service.Class.Name:service-name");
		testAddress(addressPattern,
				"service.Class.Name:serviceName:TCPIP:localhost:007");
		testAddress(addressPattern,
				"service.Class.Name:serviceName@TCPIP:");
		testAddress(addressPattern, "+service.Class.Name");
		testAddress(addressPattern, "service-class:serviceName");
	}

}
