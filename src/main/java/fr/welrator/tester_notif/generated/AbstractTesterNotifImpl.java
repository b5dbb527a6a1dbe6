/*
 * Server-side dispatch for the TesterNotif interface. A static table maps each fully qualified
 * method name to a CallMethod, and getCallMethod is the only way into that table. Each CallMethod
 * unpacks the named fields of the incoming Tuple, wraps report tuples in their typed wrappers,
 * calls the matching TesterNotif method on the given Interface and returns its int result.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.CallMethod;
import fr.welrator.commore.comm.Interface;
import fr.welrator.commore.comm.ServiceImpl;
import fr.welrator.commore.tuple.Tuple;

import java.util.HashMap;
import java.util.Map;

/**
 * Being abstract, it leaves all six TesterNotif methods to a subclass, which each CallMethod
 * reaches through the cast of its Interface argument.
 */
public abstract class AbstractTesterNotifImpl extends ServiceImpl implements TesterNotif {

    public AbstractTesterNotifImpl() {
        // The name passed to ServiceImpl is the same prefix used in every key of the method table.
        super("fr.welrator.tester_notif.generated.TesterNotif");
    }

    
    /**
     * The table is static, so every instance shares it; it is filled once when the class loads,
     * and nothing in this class changes its six entries afterwards.
     */
    private static Map<String, CallMethod> methods = new HashMap<String, CallMethod>();
    static {
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.onScenarioBegin", new TesterNotif_onScenarioBegin());
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.onScenarioEnd", new TesterNotif_onScenarioEnd());
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.onTestBegin", new TesterNotif_onTestBegin());
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.onTestEnd", new TesterNotif_onTestEnd());
        // Keys match only exactly, including case: the two command callbacks are keyed with a
        // capital O, as in the interface.
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.OnCommandBegin", new TesterNotif_OnCommandBegin());
        methods.put("fr.welrator.tester_notif.generated.TesterNotif.OnCommandEnd", new TesterNotif_OnCommandEnd());
    }

    protected CallMethod getCallMethod(String methodName) {
        // An unknown method name yields null, because HashMap.get returns null for a missing key.
        return methods.get(methodName);
    }

    public static class TesterNotif_onScenarioBegin implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            // The cast throws ClassCastException if the service object does not implement
            // TesterNotif; none of these calls ever writes outArg.
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            
            
            ret = inter.onScenarioBegin(strScenarioInstanceId);
            
            
            // The interface method's int is passed back unchanged as the call's result.
            return ret;
        }
    }

    public static class TesterNotif_onScenarioEnd implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            // The report is a view over the nested tuple; the wrapper constructor keeps the
            // reference without calling init, so the tuple keeps the class name it arrived with.
            TesterNotif_BriefScenarioReport report = new TesterNotif_BriefScenarioReport(inArg.getTuple("report"));
            
            
            ret = inter.onScenarioEnd(strScenarioInstanceId, report);
            
            
            return ret;
        }
    }

    public static class TesterNotif_onTestBegin implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            String testName = inArg.getString("testName");
            
            
            ret = inter.onTestBegin(strScenarioInstanceId, testName);
            
            
            return ret;
        }
    }

    public static class TesterNotif_onTestEnd implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            String testName = inArg.getString("testName");
            TesterNotif_BriefTestReport report = new TesterNotif_BriefTestReport(inArg.getTuple("report"));
            
            
            ret = inter.onTestEnd(strScenarioInstanceId, testName, report);
            
            
            return ret;
        }
    }

    public static class TesterNotif_OnCommandBegin implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            String testName = inArg.getString("testName");
            String strCommandName = inArg.getString("strCommandName");
            // The command parameter arrives as one plain string, whereas the end callback receives
            // a report tuple instead.
            String strCommandParameter = inArg.getString("strCommandParameter");
            
            
            ret = inter.OnCommandBegin(strScenarioInstanceId, testName, strCommandName, strCommandParameter);
            
            
            return ret;
        }
    }

    public static class TesterNotif_OnCommandEnd implements CallMethod {
        public int call(Interface iface, Tuple inArg, Tuple outArg) throws CommoreInternalException, CommoreExecutionException {
            int ret;
            TesterNotif inter = (TesterNotif)iface;
            String strScenarioInstanceId = inArg.getString("strScenarioInstanceId");
            String testName = inArg.getString("testName");
            String strCommandName = inArg.getString("strCommandName");
            TesterNotif_BriefCommandReport report = new TesterNotif_BriefCommandReport(inArg.getTuple("report"));
            
            
            ret = inter.OnCommandEnd(strScenarioInstanceId, testName, strCommandName, report);
            
            
            return ret;
        }
    }
}
