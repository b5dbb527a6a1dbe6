/*
 * Records, into two caller-supplied containers, whether one chosen scenario has ended and whether
 * all its tests succeeded. The scenario id is matched ignoring case, and notifications for other
 * scenarios are ignored. The end-status container is set before the end flag, so a caller that
 * sees the flag raised finds the status already written by this method.
 */
package fr.welrator.tester.client.notification.listeners;

import fr.welrator.tester.client.notification.NotificationListenerAdapter;
import fr.welrator.tester.client.tools.Container;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;

public class EndScenarioListener extends NotificationListenerAdapter
{

    //----------------------------------------------------------------------------
    //--
    //-- Private fields
    //--
    //----------------------------------------------------------------------------

    /**
     * Identifier of the listened scenario.
     */
    private final String m_listenScenarioId ;
    private Container<Boolean> m_scenarioEnd; 
    private final Container<Boolean> m_endStatus ;
    
    
    //----------------------------------------------------------------------------
    //--
    //-- Constructor
    //--
    //----------------------------------------------------------------------------

    public EndScenarioListener(Container<Boolean> scenarioEnd,
                               Container<Boolean> endStatus,
                               String usedScenarioId)
    {
        // All three arguments are required, and a null is rejected at construction so that
        // onScenarioEnd never dereferences a null field.
        if(scenarioEnd == null)
            throw new NullPointerException("savedir is null");
        if(usedScenarioId == null)
            throw new NullPointerException("usedScenarioId is null");
        if (endStatus == null)
            throw new NullPointerException("endStatus is null");
        
        m_endStatus = endStatus ;
        m_scenarioEnd = scenarioEnd ;
        
        m_listenScenarioId = usedScenarioId;
    }
    
    
    //----------------------------------------------------------------------------
    //--
    //-- Public methods from NotificationListenerAdapter.
    //--
    //----------------------------------------------------------------------------

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onScenarioEnd(String theScenarioId, TesterNotif_BriefScenarioReport endResume)
    {
        // Ignore event if not for me
        if (!m_listenScenarioId.equalsIgnoreCase(theScenarioId))
            return;

        // Success means the test count equals the successful-test count, compared with equals; for
        // example, 5 tests with 4 successful gives false and prints FAILED to standard error.
        // endResume must be non-null.
        boolean bEndStatus = endResume.getTestCount().equals(endResume.getTestSucessfullCount());
        if (!bEndStatus)
            System.err.println("onScenarioEnd: FAILED");
        // The order matters: the status is stored first, and only then is the end flag raised.
        m_endStatus.set(bEndStatus); 
        m_scenarioEnd.set(true);
    }
}
