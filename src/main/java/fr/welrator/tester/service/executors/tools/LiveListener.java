package fr.welrator.tester.service.executors.tools;

/**
 * Interface to write stop listener for MIRE "live" Mainly useful to read
 * measures when MIRE acquisition stops
 * 
 */
public interface LiveListener {
    
    /**
     * Called by MIRE when the measure is stopped
     */
    public void onStop(String exception);
    
}
