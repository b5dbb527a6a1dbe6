/*
 * Serves incoming Tester calls. A method name is looked up through getCallMethod in a static table
 * to get a CallMethod object. That object unpacks the request Tuple, calls the matching Tester
 * method on the concrete subclass, and packs any out-values into the reply Tuple. The class
 * declares Tester but implements none of its methods, so a subclass must supply every one of them.
 * The tuple field names read and written here ("scenario", "strScenarioInstanceId", "ids",
 * "status", "report", "adress") are the same ones PTester writes and reads, so renaming a field on
 * only one side breaks the exchange.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.CallMethod;
import fr.welrator.commore.comm.Interface;
import fr.welrator.commore.comm.ServiceImpl;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.util.Out;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractTesterImpl extends ServiceImpl implements Tester {

    /**
     * Passes the fully qualified interface name to ServiceImpl. Every key in the method table
     * below is this same name followed by a dot and the method name.
     */
    public AbstractTesterImpl() {
        super("fr.welrator.tester.generated.Tester");
    }

    
    /**
     * Shared by all instances and filled once when the class loads. The keys are exactly the
     * strings PTester uses as the name of its request tuple for each method.
     */
    private static Map<String, CallMethod> methods = new HashMap<String, CallMethod>();
    static {
        methods.put("fr.welrator.tester.generated.Tester.execScenario", new Tester_execScenario());
        methods.put("fr.welrator.tester.generated.Tester.stopScenarioExecution", new Tester_stopScenarioExecution());
        methods.put("fr.welrator.tester.generated.Tester.reLaunchScenario", new Tester_reLaunchScenario());
        methods.put("fr.welrator.tester.generated.Tester.deleteScenario", new Tester_deleteScenario());
        methods.put("fr.welrator.tester.generated.Tester.getScenarioList", new Tester_getScenarioList());
        methods.put("fr.welrator.tester.generated.Tester.getScenarioStatus", new Tester_getScenarioStatus());
        methods.put("fr.welrator.tester.generated.Tester.getScenarioReport", new Tester_getScenarioReport());
        methods.put("fr.welrator.tester.generated.Tester.subscribeToNotification", new Tester_subscribeToNotification());
        methods.put("fr.welrator.tester.generated.Tester.unsubscribeToNotification", new Tester_unsubscribeToNotification());
        methods.put("fr.welrator.tester.generated.Tester.stopService", new Tester_stopService());
        methods.put("fr.welrator.tester.generated.Tester.stopAllRunningScenarios", new Tester_stopAllRunningScenarios());
    }

    /**
     * Returns null for any name that was not registered above, because HashMap.get yields null for
     * a missing key.
     */
    protected CallMethod getCallMethod(String methodName) {
        return methods.get(methodName);
    }

    public static class Tester_execScenario implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            // The cast throws ClassCastException if the service object is not a Tester. Every
            // handler returns the implementation's int code unchanged, whether it marks success or
            // an error.
            Tester inter = (Tester)iface;
            Tester_Scenario scenario = new Tester_Scenario(inArg.getTuple("scenario"));
            Out<String> strScenarioInstanceId = new Out<String>();
            // strScenarioInstanceId is an in/out value. The incoming string seeds the Out holder,
            // the implementation may replace it, and the final holder value is written back under
            // the same key.
            strScenarioInstanceId.set(inArg.getString("strScenarioInstanceId"));
            
            
            ret = inter.execScenario(scenario, strScenarioInstanceId);
            
            
            outArg.setString("strScenarioInstanceId", strScenarioInstanceId.get());
            return ret;
        }
    }

    /**
     * Stop, relaunch and delete follow one pattern: read "strScenarioInstanceId", call the
     * implementation, and return its code without adding anything to outArg.
     */
    public static class Tester_stopScenarioExecution implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            
            
            ret = inter.stopScenarioExecution(strScenarioInstanceId);
            
            
            return ret;
        }
    }

    public static class Tester_reLaunchScenario implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            
            
            ret = inter.reLaunchScenario(strScenarioInstanceId);
            
            
            return ret;
        }
    }

    public static class Tester_deleteScenario implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            
            
            ret = inter.deleteScenario(strScenarioInstanceId);
            
            
            return ret;
        }
    }

    public static class Tester_getScenarioList implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            // The implementation receives an empty list to fill. Whatever it adds is sent back
            // under "ids", where PTester replaces the caller's list contents with it.
            List<String> ids = new ArrayList<String>();
            
            
            ret = inter.getScenarioList(ids);
            
            
            outArg.setListString("ids", ids);
            return ret;
        }
    }

    public static class Tester_getScenarioStatus implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String scenarioId = inArg.getString("scenarioId");
            Out<Tester_ScenarioStatus> status = new Out<Tester_ScenarioStatus>();
            
            
            ret = inter.getScenarioStatus(scenarioId, status);
            
            
            // status.get() is read with no null check, and this line runs whatever code was
            // returned. The implementation must therefore set the holder on every path, including
            // error codes, or a NullPointerException is thrown here.
            outArg.setInt("status", status.get().value);
            return ret;
        }
    }

    public static class Tester_getScenarioReport implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            Tester_ScenarioReport report = new Tester_ScenarioReport();
            
            //Get methods has an out parameter. This object is initialize in this method
            //by the call of the implementation method
            
            ret = inter.getScenarioReport(strScenarioInstanceId, report);
            
            
            // The report's tuple is placed in the reply whatever the return code. PTester only
            // attaches it to the caller's report when the code is non-negative.
            outArg.setTuple("report", report.tuple());
            return ret;
        }
    }

    /**
     * The subscription handlers read only the "adress" string and put no out-values in the reply.
     */
    public static class Tester_subscribeToNotification implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String adress = inArg.getString("adress");
            
            
            ret = inter.subscribeToNotification(adress);
            
            
            return ret;
        }
    }

    public static class Tester_unsubscribeToNotification implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            String adress = inArg.getString("adress");
            
            
            ret = inter.unsubscribeToNotification(adress);
            
            
            return ret;
        }
    }

    /**
     * stopService and stopAllRunningScenarios read no input fields; the return code is their only
     * result.
     */
    public static class Tester_stopService implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            
            
            ret = inter.stopService();
            
            
            return ret;
        }
    }

    public static class Tester_stopAllRunningScenarios implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            Tester inter = (Tester)iface;
            
            
            ret = inter.stopAllRunningScenarios();
            
            
            return ret;
        }
    }
}
