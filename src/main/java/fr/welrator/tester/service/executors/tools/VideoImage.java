package fr.welrator.tester.service.executors.tools;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Utility class that hold an image This object is filled with byte[] (usually
 * from a video frame) and can be directly displayed using simple java viewer
 * (usually for development)
 * 
 */
public class VideoImage {

    private int m_width, m_height;
    private int[] pixels;

    /**
     * Sets the image dimensions and allocates an empty pixel array
     * 
     * @param p_width the image width
     * @param p_height the image heigth
     */
    public void setDimension(final int p_width, final int p_height) {
        m_width = p_width;
        m_height = p_height;
        // Replaces any earlier pixels with zeros. Until this is called, pixels is null and
        // appendPixels and getPixels throw NullPointerException.
        pixels = new int[p_width * p_height];
    }

    /**
     * Appends the byte array into the video image pixels
     * 
     * @param offset
     * @param b
     */
    public void appendPixels(final int offset, final byte[] b) {
        for (int i = 0; i < b.length; i++) {
            // Offset indexes the row-major array: row r, column c is r*width + c, e.g. width 640
            // puts row 1 at 640. Writing past width*height throws ArrayIndexOutOfBoundsException.
            pixels[offset + i] = byteToInt(b[i]);
        }
    }

    /**
     * Utility function that translates signed-byte to unsigned-byte
     * 
     * @param c the signed byte : -128 : 127
     * @return the unsigned byte : 0 : 255
     */
    private int byteToInt(final byte c) {
        // Example: -1 becomes 255, -128 becomes 128.
        return c < 0 ? 256 + c : c;
    }

    /**
     * Shows the image into a frame. Use the color of the pixel
     */
    public void showImage() {
        // create a frame with the given dimension
        final JFrame frame = new JFrame("Video Image");
        frame.setSize(m_width, m_height);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // create a buffered image and set its pixel
        final BufferedImage bufferedImage = new BufferedImage(m_width, m_height,
                BufferedImage.TYPE_INT_RGB);
        int k = 0;
        for (int row = 0; row < m_height; row++) {
            for (int col = 0; col < m_width; col++) {
                // The same value as red, green and blue gives gray; values outside 0..255 make
                // Color throw IllegalArgumentException.
                bufferedImage.setRGB(col, row,
                        new Color(pixels[k], pixels[k], pixels[k]).getRGB());
                k++;
            }
        }
        // add the buffered image into the frame
        final BackgroundImagePanel imagePanel = new BackgroundImagePanel();
        imagePanel.setImage(bufferedImage);
        imagePanel.setSize(m_width, m_height);
        frame.add(imagePanel);
        frame.setVisible(true);
    }

    /**
     * @return the image width
     */
    public int getWidth() {
        return m_width;
    }

    /**
     * @return the image heigth
     */
    public int getHeight() {
        return m_height;
    }

    /**
     * @return a copy of the pixel array
     */
    public int[] getPixels() {
        // Callers get a copy, so changing it does not alter this image.
        return Arrays.copyOf(pixels, pixels.length);
    }

}
