package fr.welrator.tester.service.executors.result;

import fr.welrator.tester.server.core.tools.Result;
import fr.welrator.tester.service.executors.tools.VideoImage;

/**
 * Class that transport an image, usually video frame.
 * 
 */
public class VideoImageResult implements Result {
    
    private final VideoImage m_videoImage;
    
    /**
     * Build using a video image
     * 
     * @param p_videoImage
     * @see fr.welrator.tester.service.executors.tools.VideoImage
     */
    public VideoImageResult(final VideoImage p_videoImage) {
        // The reference is stored as given, not copied, so later changes made to that VideoImage
        // elsewhere show through getVideoImage.
        m_videoImage = p_videoImage;
    }
    
    /**
     * @return the video image
     * @see fr.welrator.tester.service.executors.tools.VideoImage
     */
    public VideoImage getVideoImage() {
        return m_videoImage;
    }
    
}
