/*
 * Parses strings of the form class:service@PROTOCOL:protocol-data with Address.fromString and
 * checks each field, the optional trailing parts and the round trip through toString. Malformed
 * strings give null, while an unknown protocol name throws.
 */
package fr.welrator.commore.comm.address;

import fr.welrator.commore.comm.Protocol;

import junit.framework.TestCase;

import org.junit.Test;

/**
 * Test for the Address parsing (cases of Address.main)
 */
public class AddressTest extends TestCase {

	@Test
	public void testFullAddress() {
		Address address = Address.fromString("service.Class.Name:serviceName@TCPIP:localhost:007");
		assertEquals("service.Class.Name", address.serviceClassName);
		assertEquals("serviceName", address.serviceName);
		assertEquals(Protocol.TCPIP, address.protocol);
		// The port is kept as a number, so "007" comes back as "7" in both the protocol data and
		// the full string.
		assertEquals("localhost:7", address.addressData.toString());
		assertEquals("service.Class.Name:serviceName@TCPIP:localhost:7", address.toString());
	}

	@Test
	public void testPartialAddresses() {
		// A host without a port still parses, but is not taken as protocol data.
		assertFalse(Address.fromString("service.Class.Name:serviceName@TCPIP:localhost").hasProtocolData());
		Address noData = Address.fromString("service.Class.Name:serviceName@TCPIP");
		assertEquals(Protocol.TCPIP, noData.protocol);
		assertFalse(noData.hasProtocolData());
		Address noProtocol = Address.fromString("service.Class.Name:service-name");
		assertEquals("service-name", noProtocol.serviceName);
		assertFalse(noProtocol.hasProtocol());
		assertFalse(Address.fromString("service.Class.Name").hasServiceName());
	}

	@Test
	public void testInvalidAddresses() {
		// A colon where the @ before the protocol should be makes the whole string invalid, not a
		// longer service name.
		assertNull(Address.fromString("service.Class.Name:serviceName:TCPIP:localhost:007"));
		assertNull(Address.fromString("service.Class.Name:serviceName@TCPIP:"));
		assertNull(Address.fromString("+service.Class.Name"));
		assertNull(Address.fromString("service-class:serviceName"));
		try {
			// Unlike the malformed forms above, an unknown protocol is reported by an exception,
			// not by null.
			Address.fromString("x:y@FOO");
			fail("unknown protocol accepted");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
