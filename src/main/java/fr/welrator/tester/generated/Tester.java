/*
 * Defines the Tester service contract implemented both by the PTester proxy and by
 * AbstractTesterImpl subclasses. Each operation returns an int code and hands results back through
 * Out holders or objects supplied by the caller.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;

import java.util.List;

public interface Tester {
    /**
     * The FBK_ codes are positive, so a remote call returns them to the caller as ordinary codes.
     */
    public static final  int FBK_NO_RESULT = 1000001;
    public static final  int FBK_SUCCESS = 1000001;
    public static final  int FBK_NO_OP = 1000002;
    /**
     * The ERR_ codes are negative. When one comes back from a remote service, PTester throws a
     * CommoreExecutionException carrying it instead of returning it.
     */
    public static final  int ERR_NOT_IMPLEMENTED = -1000014;
    public static final  int ERR_INVALID_PARAMETERS = -1000101;
    public static final  int ERR_SCENARIO_ALREADY_RUNNING = -1000100;
    public static final  int ERR_SCENARIO_NOT_EXIST = -1000099;
    public static final  int ERR_SCENARIO_NOT_RUNNING = -1000098;
    public static final  int ERR_SCENARIO_DONT_EXIST = -1000097;
    public static final  int ERR_SUBSCRIBTION_FAIL = -1000096;

    /**
     * strScenarioInstanceId is both read as input and replaced as output by both PTester and the
     * server-side handler.
     */
    int execScenario(Tester_Scenario scenario, Out<String> strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException;
    
    int stopScenarioExecution(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException;
    
    int reLaunchScenario(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException;
    
    int deleteScenario(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException;
    
    int getScenarioList(List<String> ids) throws CommoreInternalException, CommoreExecutionException;
    
    int getScenarioStatus(String scenarioId, Out<Tester_ScenarioStatus> status) throws CommoreInternalException, CommoreExecutionException;
    
    int getScenarioReport(String strScenarioInstanceId, Tester_ScenarioReport report) throws CommoreInternalException, CommoreExecutionException;
    
    int subscribeToNotification(String adress) throws CommoreInternalException, CommoreExecutionException;
    
    int unsubscribeToNotification(String adress) throws CommoreInternalException, CommoreExecutionException;
    
    int stopService() throws CommoreInternalException, CommoreExecutionException;
    
    int stopAllRunningScenarios() throws CommoreInternalException, CommoreExecutionException;
    

}
