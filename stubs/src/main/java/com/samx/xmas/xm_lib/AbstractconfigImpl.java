// Stand-in for the server side of the CMR (Xmas) control server (com.samx.xmas.xm_lib):
// skeleton of the "config" interface of xm_lib_svc, with only the members the Tester calls (served by CmrStandIn).
package com.samx.xmas.xm_lib;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.CallMethod;
import fr.welrator.commore.comm.Interface;
import fr.welrator.commore.comm.InterfaceImpl;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.util.Out;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractconfigImpl extends InterfaceImpl implements config {

    public AbstractconfigImpl() {
        super("com.samx.xmas.xm_lib.config");
    }

    
    private static Map<String, CallMethod> methods = new HashMap<String, CallMethod>();
    static {
        methods.put("com.samx.xmas.xm_lib.config.XmasGetAutoFocusExist", new config_XmasGetAutoFocusExist());
        methods.put("com.samx.xmas.xm_lib.config.XmasGetDirExe", new config_XmasGetDirExe());
    }

    protected CallMethod getCallMethod(String methodName) {
        return methods.get(methodName);
    }

    public static class config_XmasGetAutoFocusExist implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            config inter = (config)iface;
            
            
            ret = inter.XmasGetAutoFocusExist();
            
            
            return ret;
        }
    }

    public static class config_XmasGetDirExe implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            config inter = (config)iface;
            Out<String> xmsg = new Out<String>();
            xmsg.set(inArg.getString("xmsg"));
            
            
            ret = inter.XmasGetDirExe(xmsg);
            
            
            outArg.setString("xmsg", xmsg.get());
            return ret;
        }
    }

}
