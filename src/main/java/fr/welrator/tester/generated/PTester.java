/*
 * Client-side handle for a Tester service. After bind or create, each Tester method checks what
 * get() returns. If it is a ServiceProxy, the arguments are packed into a request Tuple named
 * after the method and sent through PService.call, and out-values are copied back from the reply
 * Tuple. Otherwise the object is itself a Tester and the call goes straight to it with the
 * caller's own arguments. On the remote path a non-negative code is returned, and a negative one
 * is turned into a CommoreExecutionException.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.comm.PService;
import fr.welrator.commore.comm.Service;
import fr.welrator.commore.comm.ServiceProxy;
import fr.welrator.commore.comm.ServiceSpec;
import fr.welrator.commore.comm.address.Address;
import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.util.Out;

import java.util.List;

public class PTester extends PService implements Tester {

    public PTester() {
        super();
    }

    /**
     * Accepts an address with or without the service prefix. For example "abc" becomes
     * "fr.welrator.tester.generated.Tester:abc", while a string that already starts with the
     * interface name is left as it is. If Address.fromString returns null, the bind fails with a
     * CommoreInternalException that names the address.
     */
    public void bind(String address) throws Exception {
        if (!address.startsWith("fr.welrator.tester.generated.Tester")) {
            address = "fr.welrator.tester.generated.Tester:" + address;
        }
        Address addr = Address.fromString(address);
        if (addr == null)
            throw new CommoreInternalException("cannot bind to '" + address + "' (Tester)");
        bind(addr);
    }
    public void bind(Address address) throws Exception {
        // This sets serviceClassName on the caller's own Address object, so the instance passed in
        // is changed even if it named another service.
        address.serviceClassName = "fr.welrator.tester.generated.Tester";
        super.bind(address);
    }

    public void create(String spec) throws Exception {
        // Unlike bind(String), the prefix is always prepended here, so a spec that already begins
        // with the interface name gets it twice. A false result from create(ServiceSpec) becomes a
        // CommoreInternalException.
        if (!create(ServiceSpec.fromString("fr.welrator.tester.generated.Tester:" + spec)))
            throw new CommoreInternalException("cannot instanciate service: " + spec + " (Tester)");
    }

    public int execScenario(Tester_Scenario scenario, Out<String> strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            // CO is both the request tuple's name and the key that AbstractTesterImpl registers
            // for this method, so the two strings must stay identical. Every method below follows
            // the same pattern.
            final String CO = "fr.welrator.tester.generated.Tester.execScenario";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            // Sends the scenario as a nested tuple together with the holder's current id. The
            // server side reads both under these same keys.
            argsIn_.setTuple("scenario", scenario.tuple());
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId.get());
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
            
    
        
            // Only on success is the caller's holder overwritten with the id the server returns.
            // On a negative code the holder keeps the value that was sent.
            if (r_ >= 0)
                strScenarioInstanceId.set(argsOut_.getString("strScenarioInstanceId"));
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("execScenario", r_, argsIn_));
            // Every negative code ends here, because non-negative codes have already returned. The
            // exception records the method name, the code and the request tuple, so remote errors
            // reach the caller as exceptions rather than as return values.
            throw new CommoreExecutionException("execScenario", r_, argsIn_);
        }
        else {
            // A local Tester receives the original Out holder, so it fills strScenarioInstanceId
            // itself. Its return code, negative or not, and any exception it throws pass through
            // unchanged.
            r_ = ((Tester)service).execScenario(scenario, strScenarioInstanceId);
        }

        
        return r_;
    }
    
    /**
     * Stop, relaunch and delete send only the instance id and read nothing from the reply. Their
     * code handling matches execScenario.
     */
    public int stopScenarioExecution(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.stopScenarioExecution";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("stopScenarioExecution", r_, argsIn_));
            throw new CommoreExecutionException("stopScenarioExecution", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).stopScenarioExecution(strScenarioInstanceId);
        }

        
        return r_;
    }
    
    public int reLaunchScenario(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.reLaunchScenario";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("reLaunchScenario", r_, argsIn_));
            throw new CommoreExecutionException("reLaunchScenario", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).reLaunchScenario(strScenarioInstanceId);
        }

        
        return r_;
    }
    
    public int deleteScenario(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.deleteScenario";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("deleteScenario", r_, argsIn_));
            throw new CommoreExecutionException("deleteScenario", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).deleteScenario(strScenarioInstanceId);
        }

        
        return r_;
    }
    
    public int getScenarioList(List<String> ids) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.getScenarioList";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
            
    
        
            // The caller's list is filled in place. On success its old contents are cleared and
            // replaced by the server's "ids" list. On a negative code the list is left untouched,
            // because the exception is thrown without reaching this block.
            if (r_ >= 0) {
            	ids.clear();
            	ids.addAll(argsOut_.getListString("ids"));
            }
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("getScenarioList", r_, argsIn_));
            throw new CommoreExecutionException("getScenarioList", r_, argsIn_);
        }
        else {
            // Locally the same list object goes to the implementation, so whether old entries are
            // cleared first depends on that implementation.
            r_ = ((Tester)service).getScenarioList(ids);
        }

        
        return r_;
    }
    
    public int getScenarioStatus(String scenarioId, Out<Tester_ScenarioStatus> status) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.getScenarioStatus";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("scenarioId", scenarioId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
            
    
        
            // The integer sent back under "status" is mapped through
            // Tester_ScenarioStatus.fromValue and stored in the caller's holder before the code is
            // returned.
            if (r_ >= 0) status.set(Tester_ScenarioStatus.fromValue(argsOut_.getInt("status")));
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("getScenarioStatus", r_, argsIn_));
            throw new CommoreExecutionException("getScenarioStatus", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).getScenarioStatus(scenarioId, status);
        }

        
        return r_;
    }
    
    public int getScenarioReport(String strScenarioInstanceId, Tester_ScenarioReport report) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.getScenarioReport";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("strScenarioInstanceId", strScenarioInstanceId);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
            
    
        
            // The reply tuple is attached to the report object the caller passed in, rather than a
            // new report being returned. A null report therefore fails here on a successful remote
            // call.
            if (r_ >= 0) report.attach(argsOut_.getTuple("report"));
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("getScenarioReport", r_, argsIn_));
            throw new CommoreExecutionException("getScenarioReport", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).getScenarioReport(strScenarioInstanceId, report);
        }

        
        return r_;
    }
    
    public int subscribeToNotification(String adress) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.subscribeToNotification";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            // The subscription methods send the "adress" string under the key that
            // AbstractTesterImpl reads, and get back only the code.
            argsIn_.setString("adress", adress);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("subscribeToNotification", r_, argsIn_));
            throw new CommoreExecutionException("subscribeToNotification", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).subscribeToNotification(adress);
        }

        
        return r_;
    }
    
    public int unsubscribeToNotification(String adress) throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.unsubscribeToNotification";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            argsIn_.setString("adress", adress);
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("unsubscribeToNotification", r_, argsIn_));
            throw new CommoreExecutionException("unsubscribeToNotification", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).unsubscribeToNotification(adress);
        }

        
        return r_;
    }
    
    public int stopService() throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.stopService";
            Tuple argsIn_ = new Tuple(CO);
            // stopService and stopAllRunningScenarios send a request tuple that carries only the
            // method name and no fields.
            Tuple argsOut_ = new Tuple();
        
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("stopService", r_, argsIn_));
            throw new CommoreExecutionException("stopService", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).stopService();
        }

        
        return r_;
    }
    
    public int stopAllRunningScenarios() throws CommoreInternalException, CommoreExecutionException {
        int r_ = 2;
        
        Service service = get();
        
        
        if (service instanceof ServiceProxy) {
            final String CO = "fr.welrator.tester.generated.Tester.stopAllRunningScenarios";
            Tuple argsIn_ = new Tuple(CO);
            Tuple argsOut_ = new Tuple();
        
            
            
            
            // calling remote method.			
            
            r_ = super.call(argsIn_, argsOut_);
        
            if (r_ >= 0) return r_;
            if (r_ >= 1000000) throw new CommoreInternalException(new CommoreExecutionException("stopAllRunningScenarios", r_, argsIn_));
            throw new CommoreExecutionException("stopAllRunningScenarios", r_, argsIn_);
        }
        else {
            r_ = ((Tester)service).stopAllRunningScenarios();
        }

        
        return r_;
    }
    

}
