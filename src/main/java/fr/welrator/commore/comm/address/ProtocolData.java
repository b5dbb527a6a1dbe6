/*
 * Protocol-specific address data that reports which protocol it belongs to.
 */
package fr.welrator.commore.comm.address;

import fr.welrator.commore.comm.Protocol;

public interface ProtocolData {
	public Protocol getProtocol();
}
