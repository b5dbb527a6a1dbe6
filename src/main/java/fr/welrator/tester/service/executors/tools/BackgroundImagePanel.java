package fr.welrator.tester.service.executors.tools;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that draws an image as its background
 */
public class BackgroundImagePanel extends JPanel {

    private Image m_image;

    /**
     * @param image the image to draw
     */
    public void setImage(final Image image) {
        m_image = image;
        repaint();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (m_image != null) {
            g.drawImage(m_image, 0, 0, this);
        }
    }
}
