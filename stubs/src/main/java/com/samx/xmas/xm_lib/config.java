// Stand-in for the client classes of the CMR (Xmas) control server (com.samx.xmas.xm_lib):
// the "config" interface of the xm_lib_svc service, with only the members the Tester calls.
package com.samx.xmas.xm_lib;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;

public interface config {

    int XmasGetAutoFocusExist() throws CommoreInternalException, CommoreExecutionException;
    
    int XmasGetDirExe(Out<String> xmsg) throws CommoreInternalException, CommoreExecutionException;
    
}
