// Stand-in for the client classes of the CMR (Xmas) control server (com.samx.xmas.xm_lib):
// commore proxy of the "config" interface of a Pxm_lib_svc, with only the members the Tester calls.
package com.samx.xmas.xm_lib;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.Interface;
import fr.welrator.commore.comm.InterfaceProxy;
import fr.welrator.commore.comm.PInterface;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.util.Out;

public class Pconfig extends PInterface implements config {

    public Pconfig(Pxm_lib_svc service) {
        super("com.samx.xmas.xm_lib.config");
        attachToService(service);
    }

    public int XmasGetAutoFocusExist() throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Interface iface = get();
        
        
        if (iface instanceof InterfaceProxy) {
            final String CO = "com.samx.xmas.xm_lib.config.XmasGetAutoFocusExist";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("XmasGetAutoFocusExist", r_, argsIn_));
            throw new CommoreExecutionException("XmasGetAutoFocusExist", r_, argsIn_);
        }
        else {
            r_ = ((config)iface).XmasGetAutoFocusExist();
        }

        
        return r_;
    }
    
    public int XmasGetDirExe(Out<String> xmsg) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Interface iface = get();
        
        
        if (iface instanceof InterfaceProxy) {
            final String CO = "com.samx.xmas.xm_lib.config.XmasGetDirExe";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("xmsg", xmsg.get());
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
            
    
        
            if (r_ >= 0)
                xmsg.set(argsOut_.getString("xmsg"));
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("XmasGetDirExe", r_, argsIn_));
            throw new CommoreExecutionException("XmasGetDirExe", r_, argsIn_);
        }
        else {
            r_ = ((config)iface).XmasGetDirExe(xmsg);
        }

        
        return r_;
    }
    

}
