/*
 * Declares the six callbacks a tester notification service receives as a scenario, its tests and
 * their commands begin and end. Each returns an int that AbstractTesterNotifImpl hands back as the
 * remote call's result.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;

public interface TesterNotif {

    int onScenarioBegin(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException;
    
    int onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report) throws CommoreInternalException, CommoreExecutionException;
    
    int onTestBegin(String strScenarioInstanceId, String testName) throws CommoreInternalException, CommoreExecutionException;
    
    int onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report) throws CommoreInternalException, CommoreExecutionException;
    
    /**
     * Only the command callbacks start with a capital O, and the dispatch table keys depend on
     * this exact spelling.
     */
    int OnCommandBegin(String strScenarioInstanceId, String testName, String strCommandName, String strCommandParameter) throws CommoreInternalException, CommoreExecutionException;
    
    int OnCommandEnd(String strScenarioInstanceId, String testName, String strCommandName, TesterNotif_BriefCommandReport report) throws CommoreInternalException, CommoreExecutionException;
    

}
