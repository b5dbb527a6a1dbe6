package fr.welrator.tester.client.notification.listeners;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.util.Out;
import fr.welrator.tester.client.notification.NotificationListenerAdapter;
import fr.welrator.tester.generated.PTester;
import fr.welrator.tester.generated.Tester_ScenarioStatus;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Scenario end listener which expect an end all the configured scenario.
 * </p>
 * <p>
 * It will trigger an event after all scenario will end.
 * </p>
 */
public class WaitEndOfScenarioListListener extends NotificationListenerAdapter
{

    //----------------------------------------------------------------------------
    //--
    //-- Private attributes
    //--
    //----------------------------------------------------------------------------

    /**
     * All scenario to wait end.
     */
    private Set<String> m_allScenario;

    /**
     * Listener to call after all scenario end, or when nothing to wait.
     */
    private Set<WaitEndListener> m_allListener;


    //----------------------------------------------------------------------------
    //--
    //-- Constructor
    //--
    //----------------------------------------------------------------------------

    /**
     * Creates the listener for waiting listen for end of scenario.
     *
     * @param service The service is used to obtain scenario status
     * @param scenarios The scenario to wait for end.
     * @param listeners The listener to fire all scenario end.
     * @throws CommoreInternalException
     * @throws CommoreExecutionException
     */
    public WaitEndOfScenarioListListener(PTester service, Set<String> scenarios, Set<WaitEndListener> listeners) throws CommoreInternalException, CommoreExecutionException
    {
        // Init scenario set to wait.
        this.m_allScenario = new HashSet<String>(scenarios);
        // Both sets are copied, so the removals below never change the caller's sets. A null
        // argument throws from the copy.
        this.m_allListener = new HashSet<WaitEndListener>(listeners);
        // Test all scenario to know all in end state.
        for(String scenarioId : scenarios)
        {
            // The loop reads the caller's set while removing from the copy, so no concurrent
            // modification arises.
            Out<Tester_ScenarioStatus> status = new Out<Tester_ScenarioStatus>();
            service.getScenarioStatus(scenarioId, status);
            // Only STOPPED counts as ended; any other status keeps the scenario in the wait set. A
            // status query error propagates before any listener is called.
            if(status.get() == Tester_ScenarioStatus.STOPPED)
            {
                this.m_allScenario.remove(scenarioId);
            }
        }
        // If all is already in end state, fire the listener.
        if(this.m_allScenario.isEmpty())
        {
            // With an empty or fully stopped scenario set, the listeners fire from inside the
            // constructor, before the object is returned.
            this.fireAllScenarioEnd();
            // Clearn all data, not used.
            this.m_allScenario = null;
            // Null sets mark the work as done. Later end events are then ignored, so the listeners
            // fire at most once.
            this.m_allListener = null;
        }
    }


    //----------------------------------------------------------------------------
    //--
    //-- Public overrided methods: NotificationListenerAdapter
    //--
    //----------------------------------------------------------------------------

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onScenarioEnd(String theScenarioId, TesterNotif_BriefScenarioReport endResume)
    {
        // Cas d'optimisation : si all std = nulls
        if(this.m_allScenario == null)
        {
            return;
        }
        // Remove the newly scenario to wait for and fire if all is terminate.
        this.m_allScenario.remove(theScenarioId);
        // Ids are compared exactly here, unlike the case-insensitive match in the other listeners.
        // An unknown id leaves the set unchanged.
        if(this.m_allScenario.isEmpty())
        {
            this.fireAllScenarioEnd();
            // Clearn all data, not used.
            this.m_allScenario = null;
            this.m_allListener = null;
        }
    }


    //----------------------------------------------------------------------------
    //--
    //-- Private methods
    //--
    //----------------------------------------------------------------------------

    /**
     * This method is called when all the scenario wait for end will end.
     */
    private void fireAllScenarioEnd()
    {
        // The listeners come from a HashSet, so they are called in no fixed order.
        for(WaitEndListener listener : this.m_allListener)
        {
            listener.onEnd();
        }
    }


    //----------------------------------------------------------------------------
    //--
    //-- Internal class
    //--
    //----------------------------------------------------------------------------

    /**
     * <p>
     * Listener which expect to be trigger for the end of scenario.
     * </p>
     */
    public interface WaitEndListener
    {
        void onEnd();
    }
}
