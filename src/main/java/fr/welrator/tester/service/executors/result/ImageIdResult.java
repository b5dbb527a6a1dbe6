package fr.welrator.tester.service.executors.result;

import fr.welrator.tester.server.core.tools.Result;

/**
 * Class that transport an image identifier
 * 
 */
public class ImageIdResult implements Result {
    
    /**
     * Set only by the constructor and there is no setter, so the identifier never changes
     * afterwards.
     */
    private int m_imageId;
    
    /**
     * Build using the image identifier
     * 
     * @param p_imageId
     */
    public ImageIdResult(final int p_imageId) {
        m_imageId = p_imageId;
    }
    
    /**
     * @return the image identifier
     */
    public int getImageId() {
        return m_imageId;
    }
    
}
