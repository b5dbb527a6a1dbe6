// Stand-in for the client classes of the CMR (Xmas) control server (com.samx.xmas.xm_lib):
// commore proxy of the service com.samx.xmas.xm_lib.xm_lib_svc (bound to xm_lib1@TCPIP:host:port).
package com.samx.xmas.xm_lib;

import fr.welrator.commore.comm.PService;
import fr.welrator.commore.comm.address.Address;

public class Pxm_lib_svc extends PService {

    public Pxm_lib_svc() {
        super();
    }

    public void bind(String address) throws Exception {
        if (!address.startsWith("com.samx.xmas.xm_lib.xm_lib_svc")) {
            address = "com.samx.xmas.xm_lib.xm_lib_svc:" + address;
        }
        Address addr = Address.fromString(address);
        if (addr != null) bind(addr);
    }
    public void bind(Address address) throws Exception {
        address.serviceClassName = "com.samx.xmas.xm_lib.xm_lib_svc";
        super.bind(address);
    }

}
