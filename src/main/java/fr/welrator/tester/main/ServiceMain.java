/*
 * Starts the tester service from one directory argument. It sets logging and the look and feel,
 * creates the directory and initializes MaxviewServiceProperties, whose getters throw until init
 * has run. It then either calls MyApplication.setVisible or starts a ServiceUIModel, builds a
 * minimized ServiceUI on it and passes that frame to MyApplication.listenConnection.
 */
package fr.welrator.tester.main;

import fr.welrator.commore.Commore;
import fr.welrator.notifs.consumer.exceptions.ConnectionException;
import fr.welrator.tester.main.app.MyApplication;
import fr.welrator.tester.main.ui.ServiceUI;
import fr.welrator.tester.main.ui.ServiceUIModel;

import java.awt.AWTException;
import java.awt.HeadlessException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ServiceMain
{
	private static String usage	= "usage : java -jar MaxviewTesterServer defaultAppDir";

	public static void main(String args[])
	{
		// Only WARNING and more severe records from Commore.logger are kept.
		Commore.logger.setLevel(Level.WARNING);
		
		try
		{
			// Any failure here is ignored, so Swing keeps its default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e)
		{
		}
		catch (InstantiationException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (UnsupportedLookAndFeelException e)
		{
		}
		
		// Any other argument count only prints the usage line and nothing is started.
		if (args.length != 1)
		{
			System.err.println(ServiceMain.usage);
		}
		else
		{
			String		applicationDefaultDirectory = args[0];
			
			File f = new File(applicationDefaultDirectory);
			f.mkdirs();
			if (!f.exists())
			{
				System.err.println(applicationDefaultDirectory + " is an invalid directory path name");
			}
			
			try
			{
				// Properties are stored under the ".tester" subfolder of this directory; on
				// IOException main shows the message and returns.
				MaxviewServiceProperties.init(f);
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage());
				System.err.println(e.getMessage());
				return ;
			}
			// When this check is true, no model or frame is created in this run.
			if (MyApplication.isAlreadyRun())
			{
				MyApplication.setVisible();
			}
			else
			{
				ServiceUIModel model = new ServiceUIModel();
				
				try
				{
					// Each of the three caught exceptions shows an error dialog and ends main
					// before any frame is built.
					model.startService(applicationDefaultDirectory);
				}
				catch (FileNotFoundException e1)
				{
					JOptionPane.showMessageDialog(null, e1.getMessage(), "Error on connection", JOptionPane.ERROR_MESSAGE);
					return ;
				}
				catch (ConnectionException e1)
				{
					JOptionPane.showMessageDialog(null, e1.getMessage(), "Error on connection", JOptionPane.ERROR_MESSAGE);
					return ;
				}
				catch (IOException e1)
				{
					JOptionPane.showMessageDialog(null, e1.getMessage(), "Error on connection", JOptionPane.ERROR_MESSAGE);
					return ;
				}
				try
				{
					ServiceUI frame = new ServiceUI("Maxview Tester Service", model);
					frame.setExtendedState(JFrame.ICONIFIED);
					
					try
					{
						// An IOException here is only printed; the frame already exists.
						MyApplication.listenConnection(frame);
					}
					catch (IOException e)
					{
						System.err.println(e.getMessage());
					}
				}
				catch (HeadlessException e)
				{
					System.err.println(e.getMessage());
				}
				catch (AWTException e)
				{
					System.err.println(e.getMessage());
				}
				
			}
		}
	}
}
