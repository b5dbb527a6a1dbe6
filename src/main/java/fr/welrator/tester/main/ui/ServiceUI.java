/*
 * Builds the service's main window: a read-only text pane that gathers information lines from the
 * model, a menu bar with Clear and Always on top controls, and a system tray icon with Show and
 * Exit. Minimizing hides the window to the tray. Closing the window, choosing Exit in the tray or
 * a service-stopped event each run the same close path: it asks the model to stop and then ends
 * the program. The constructor registers its listener on the model and adds the tray icon, so it
 * throws AWTException when the tray refuses it.
 */
package fr.welrator.tester.main.ui;

import fr.welrator.tester.main.ServiceMain;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

public class ServiceUI extends JFrame {

	static final ImageIcon greenIcon16X16 = new ImageIcon(
			ServiceMain.class.getResource("/images/tester_service_green_16X16.gif"));
	static final ImageIcon greenIcon32X32 = new ImageIcon(
			ServiceMain.class.getResource("/images/tester_service_green_32X32.gif"));
	static final ImageIcon greenIcon48X48 = new ImageIcon(
			ServiceMain.class.getResource("/images/tester_service_green_48X48.gif"));

	/**
	 * This is static, so one tray icon is shared by every window built from this class.
	 */
	static final TrayIcon greenTrayIcon = new TrayIcon(greenIcon16X16.getImage(), "Maxview Tester Service Started");

	private void initSystemTray(final JFrame frame) throws AWTException {

		MenuItem closeServiceMenu = new MenuItem("Exit");
		closeServiceMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This sends a close event instead of exiting directly, so windowClosing stops the
				// service before EXIT_ON_CLOSE ends the program.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}

		});
		MenuItem openServiceMenu = new MenuItem("Show");
		openServiceMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(true);
				frame.setExtendedState(Frame.NORMAL);
			}
		});

		PopupMenu greensystemTrayPopupMenu = new PopupMenu();
		greensystemTrayPopupMenu.add(openServiceMenu);
		greensystemTrayPopupMenu.add(closeServiceMenu);
		greenTrayIcon.setPopupMenu(greensystemTrayPopupMenu);
		greenTrayIcon.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// Only double clicks restore the window; a single click does nothing here.
				if (e.getClickCount() >= 2) {
					frame.setVisible(true);
					frame.setExtendedState(Frame.NORMAL);
				}
			}
		}

		);

		frame.setIconImages(Arrays.asList(new Image[] { greenIcon16X16.getImage(), greenIcon32X32.getImage(),
				greenIcon48X48.getImage() }));

		// getSystemTray throws UnsupportedOperationException on platforms without a tray.
		SystemTray systemTray = SystemTray.getSystemTray();
		systemTray.add(greenTrayIcon);

	}

	public ServiceUI(String title, final ServiceUIModel model) throws HeadlessException, AWTException {
		super(title);
		final JFrame frame = this;
		// Once the closing listener has run, the whole program exits, not just this window.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Dimension frameSize = new Dimension(700, 512);
		frame.setSize(frameSize);

		frame.setLayout(new GridLayout(1, 1));
		JScrollPane jScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		StyleContext sc = new StyleContext();
		DefaultStyledDocument doc = new DefaultStyledDocument(sc);

		final JTextPane jTextPane = new JTextPane(doc);
		jTextPane.setEditable(false);

		JViewport viewport = new JViewport();
		viewport.setView(jTextPane);
		jScrollPane.setViewport(viewport);

		frame.add(jScrollPane);

		JMenuBar jMenuBar = new JMenuBar();
		Action ontopAction = new AbstractAction("Always on top") {
			// Tracks the checkbox state, starting unchecked; each click flips it and applies it to
			// the frame.
			boolean state = false;

			@Override
			public void actionPerformed(ActionEvent e) {
				state = !state;
				frame.setAlwaysOnTop(state);
			}

		};
		Action clearAction = new AbstractAction("Clear") {
			@Override
			public void actionPerformed(ActionEvent e) {
				jTextPane.setText("");
			}

		};

		// The Clear button fills the centre, and the checkbox sits at the line end.
		BorderLayout usedLayout = new BorderLayout();
		jMenuBar.setLayout(usedLayout);
		jMenuBar.add(new JButton(clearAction), BorderLayout.CENTER);
		jMenuBar.add(new JCheckBox(ontopAction), BorderLayout.LINE_END);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowIconified(WindowEvent e) {
				super.windowIconified(e);
				// After minimizing, the tray is the only way back; Show and a double click restore
				// the window in NORMAL state.
				frame.setVisible(false);
			}

			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				model.stopService();
			}

		});
		// If the model already forwards log records, it replays them to this listener as soon as
		// it is added.
		model.addServiceListener(new ServiceListener() {
			@Override
			public void onServiceInformation(String info) {
				// Model callbacks may come from threads other than the event thread, so the
				// document edit is queued onto that thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						int offset = jTextPane.getDocument().getLength();
						try {
							// The leading newline puts each message on its own line, so the pane
							// starts with an empty line.
							jTextPane.getDocument().insertString(offset, "\n" + info, null);
							jTextPane.setCaretPosition(offset);
							// The end position is one past the length, so subtracting one puts the
							// caret on the last character. For example, length 10 plus "\nabc"
							// gives length 14, end offset 15 and caret 14, which scrolls the pane
							// to the newest line.
							offset = jTextPane.getDocument().getEndPosition().getOffset();
							jTextPane.setCaretPosition(offset - 1);

						} catch (BadLocationException e) {
							e.printStackTrace();
							// A bad offset ends the program with status 64.
							System.exit(64);
						}
					}
				});
			}

			@Override
			public void onServiceStarted() {

			}

			@Override
			public void onServiceStopped() {
				// A stopped service closes the window through the same path as the tray's Exit.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}

		});

		frame.setJMenuBar(jMenuBar);
		initSystemTray(frame);
	}
}
