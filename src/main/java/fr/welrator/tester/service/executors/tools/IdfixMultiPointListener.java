package fr.welrator.tester.service.executors.tools;

/**
 * Interface for building stop listener (see IdfixTools). Mainly useful to read
 * measures when the IDFIX auto measure stops
 * 
 * 
 */
public interface IdfixMultiPointListener {
    
    /**
     * Called by IDFIX LIVE when the measure is stopped
     * 
     * @param idfixXML the measurement result as xml (idfix format)
     */
    public void onStop(String idfixXML);
}
