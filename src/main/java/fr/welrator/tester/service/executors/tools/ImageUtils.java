/*
 * Computes the mean and the variance of a VideoImage's pixel values. Each method sums a copy of
 * the pixel array from the image and divides by width times height.
 */
package fr.welrator.tester.service.executors.tools;

/**
 * Utility class for image processing
 * 
 */
public class ImageUtils {
    
    /**
     * Computes the image average pixel value
     * 
     * @param image
     * @see fr.welrator.tester.service.executors.tools.VideoImage
     */
    public static float average(final VideoImage image) {
        final int width = image.getWidth();
        final int heigth = image.getHeight();
        final int[] pixels = image.getPixels();
        
        float sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            sum += pixels[i];
        }
        // The divisor is width times height, not the array length. For a zero-size image this is
        // 0/0 in float arithmetic, which gives NaN.
        final float pixelCounts = width * heigth;
        return sum / pixelCounts;
    }
    
    
    /**
     * Computes the variance of the pixel values
     * 
     * @param image
     * @see fr.welrator.tester.service.executors.tools.VideoImage
     */
    public static float variance(final VideoImage image) {
        final int width = image.getWidth();
        final int heigth = image.getHeight();
        final int[] pixels = image.getPixels();
        
        double sum = 0;
        double sum2 = 0;
        for (int i = 0; i < pixels.length; i++) {
            final int pixel = pixels[i];
            sum += pixel;
            sum2 += pixel * pixel;
        }
        
        final double pixelCounts = width * heigth;
        // Variance is the mean of squares minus the squared mean. For pixels 0 and 2: 4/2 - 1*1 =
        // 1.
        final double variance = sum2 / pixelCounts - sum / pixelCounts
                * (sum / pixelCounts);
        return (float) variance;
    }
    
}
