/*
 * Client-side handle of the TesterNotif service that relays scenario, test and command begin and
 * end events. bind and create attach it to a service through the PService base. Each event method
 * then asks get() for that service. A ServiceProxy gets the arguments packed into a Tuple and sent
 * by call, while any other service is cast to TesterNotif and invoked directly. Remote calls
 * return a non-negative status or throw CommoreExecutionException; local calls return whatever the
 * implementation returns.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.PService;
import fr.welrator.commore.comm.Service;
import fr.welrator.commore.comm.ServiceProxy;
import fr.welrator.commore.comm.ServiceSpec;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.tuple.Tuple;

public class PTesterNotif extends PService implements TesterNotif {

    public PTesterNotif() {
        super();
    }

    /**
     * Accepts an address with or without the service-class prefix. For example, "abc" becomes
     * "fr.welrator.tester_notif.generated.TesterNotif:abc", while a string already starting with
     * the class name is used unchanged.
     */
    public void bind(String address) throws Exception {
        if (!address.startsWith("fr.welrator.tester_notif.generated.TesterNotif")) {
            address = "fr.welrator.tester_notif.generated.TesterNotif:" + address;
        }
        Address addr = Address.fromString(address);
        // A null from Address.fromString becomes CommoreInternalException naming the full prefixed
        // address.
        if (addr == null)
            throw new CommoreInternalException("cannot bind to '" + address + "' (TesterNotif)");
        bind(addr);
    }
    public void bind(Address address) throws Exception {
        // The class name is forced onto the parsed address, so the binding targets TesterNotif
        // whatever class the string named.
        address.serviceClassName = "fr.welrator.tester_notif.generated.TesterNotif";
        super.bind(address);
    }

    /**
     * Unlike bind, this adds the prefix unconditionally, so a spec that already carries it ends up
     * with it twice. A false return from create(ServiceSpec) becomes CommoreInternalException.
     */
    public void create(String spec) throws Exception {
        if (!create(ServiceSpec.fromString("fr.welrator.tester_notif.generated.TesterNotif:" + spec)))
            throw new CommoreInternalException("cannot instanciate service: " + spec + " (TesterNotif)");
    }

    /**
     * Sends the scenario instance ID under the key strScenarioInstanceId. The other event methods
     * repeat this same proxy-or-local pattern with more arguments.
     */
    public int onScenarioBegin(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        // The service that get() returns decides the path: a proxy means a remote call through
        // PService.call, and anything else is treated as a local TesterNotif implementation.
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.onScenarioBegin";
            // The input tuple is built under CO, which is the interface method name prefixed by
            // the service class.
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            // A status of zero or above is returned as is.
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("onScenarioBegin", r_, argsIn_));
            // Any negative status reaches this throw, which carries the method name, the code and
            // the sent arguments. For example, -3 throws
            // CommoreExecutionException("onScenarioBegin", -3, argsIn_).
            throw new CommoreExecutionException("onScenarioBegin", r_, argsIn_);
        }
        else {
            // On the local path the implementation's return value is passed back unchecked, so a
            // negative code raises no exception here.
            r_ = ((TesterNotif)service).onScenarioBegin(strScenarioInstanceId);
        }

        
        return r_;
    }
    
    /**
     * The report travels as a nested tuple from report.tuple(). On the proxy path a null report
     * throws NullPointerException before anything is sent, while the local path passes null
     * through.
     */
    public int onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.onScenarioEnd";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            argsIn_.setTuple("report", report.tuple());
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("onScenarioEnd", r_, argsIn_));
            throw new CommoreExecutionException("onScenarioEnd", r_, argsIn_);
        }
        else {
            r_ = ((TesterNotif)service).onScenarioEnd(strScenarioInstanceId, report);
        }

        
        return r_;
    }
    
    /**
     * Same pattern as onScenarioBegin, with a second string under the key testName.
     */
    public int onTestBegin(String strScenarioInstanceId, String testName) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.onTestBegin";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            argsIn_.setString("testName", testName);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("onTestBegin", r_, argsIn_));
            throw new CommoreExecutionException("onTestBegin", r_, argsIn_);
        }
        else {
            r_ = ((TesterNotif)service).onTestBegin(strScenarioInstanceId, testName);
        }

        
        return r_;
    }
    
    /**
     * Combines testName with a nested report tuple, so a null report fails only on the proxy path,
     * as in onScenarioEnd.
     */
    public int onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.onTestEnd";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            argsIn_.setString("testName", testName);
            argsIn_.setTuple("report", report.tuple());
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("onTestEnd", r_, argsIn_));
            throw new CommoreExecutionException("onTestEnd", r_, argsIn_);
        }
        else {
            r_ = ((TesterNotif)service).onTestEnd(strScenarioInstanceId, testName, report);
        }

        
        return r_;
    }
    
    /**
     * The capital O of OnCommandBegin appears verbatim in CO and in the exception name. Four
     * strings are sent under keys matching the parameter names.
     */
    public int OnCommandBegin(String strScenarioInstanceId, String testName, String strCommandName, String strCommandParameter) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.OnCommandBegin";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            argsIn_.setString("testName", testName);
            argsIn_.setString("strCommandName", strCommandName);
            argsIn_.setString("strCommandParameter", strCommandParameter);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("OnCommandBegin", r_, argsIn_));
            throw new CommoreExecutionException("OnCommandBegin", r_, argsIn_);
        }
        else {
            r_ = ((TesterNotif)service).OnCommandBegin(strScenarioInstanceId, testName, strCommandName, strCommandParameter);
        }

        
        return r_;
    }
    
    /**
     * Sends three strings plus a nested report tuple, and like OnCommandBegin keeps the capital O
     * in CO.
     */
    public int OnCommandEnd(String strScenarioInstanceId, String testName, String strCommandName, TesterNotif_BriefCommandReport report) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester_notif.generated.TesterNotif.OnCommandEnd";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            argsIn_.setString("testName", testName);
            argsIn_.setString("strCommandName", strCommandName);
            argsIn_.setTuple("report", report.tuple());
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("OnCommandEnd", r_, argsIn_));
            throw new CommoreExecutionException("OnCommandEnd", r_, argsIn_);
        }
        else {
            r_ = ((TesterNotif)service).OnCommandEnd(strScenarioInstanceId, testName, strCommandName, report);
        }

        
        // Returns the local implementation's code, since the proxy path has already returned or
        // thrown above.
        return r_;
    }
    

}
