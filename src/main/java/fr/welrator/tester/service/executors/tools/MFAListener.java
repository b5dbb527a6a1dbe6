package fr.welrator.tester.service.executors.tools;

/**
 * Interface to write stop listener for MFA. Mainly useful to read
 * measures when the MFA para stops and the measure is available
 * 
 */
public interface MFAListener {
    
    /**
     * Called by MFA when the measure is stopped
     * 
     * @param tmc the xml of the measure according to MFA-Tool format
     */
    public void onStop(String tmc);
    
}
