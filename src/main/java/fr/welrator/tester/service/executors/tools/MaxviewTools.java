/*
 * Wraps request/reply exchanges with the Maxview API over a messaging layer. Each method registers
 * a MessageDataListener with ConsumerManager, then sends a command through MessageSender. It then
 * waits on TimeOutManagerWithFlag, handing it a Boolean Container that the listener clears when a
 * matching reply arrives. Every path shown removes the listener, whether the send fails, the wait
 * times out or the call returns normally. Static counters shared by all callers give each saved
 * file a new name within the process.
 */
package fr.welrator.tester.service.executors.tools;

import fr.welrator.notifs.consumer.ConsumerManager;
import fr.welrator.notifs.consumer.MessageData;
import fr.welrator.notifs.consumer.MessageDataListener;
import fr.welrator.notifs.producer.MessageSender;
import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.core.exceptions.TimeoutException;
import fr.welrator.tester.server.core.tools.Container;
import fr.welrator.tester.server.core.tools.TimeOutManagerWithFlag;

import java.util.Properties;

import javax.jms.JMSException;

/**
 * Utility Maxview API command wrapper
 * 
 */
public class MaxviewTools {
    
    /**
     * cmptDisplay and cmptImage are post-incremented, so the first names are display_0.tif and
     * image_0.tif. m_liveCmpt is pre-incremented, so the first project name is live1.
     */
    private static int cmptDisplay = 0, cmptImage = 0, m_liveCmpt = 0;
    
    /**
     * Chooses both the file name prefix and the command id that saveCurrentImage sends.
     */
    public enum ImageSavingType {
        DISPLAY, IMAGE
    }
    
    /**
     * Commands Maxview API to return its status
     * 
     * @return true if the maxview API is alive
     */
    public static boolean status() {
        // A JMSException from the send is rethrown and caught at the end of this method, so a send
        // failure reports false rather than propagating.
        try {
            // Starts true; the listener sets it to false once the STATUS reply is seen, and it is
            // passed to the timeout wait below.
            final Container<Boolean> waitServerAnswer = new Container<Boolean>(
                    true);
            final Container<Boolean> maxviewStatus = new Container<Boolean>(
                    false);
            // listener
            final MessageDataListener listener = new MessageDataListener() {
                
                // Only a reply whose ID property equals STATUS, ignoring case, marks Maxview as
                // alive. Other messages on this component are ignored.
                public void onMessage(final MessageData message) {
                    if (((String) message.properties.get("ID"))
                            .equalsIgnoreCase("STATUS")) {
                        maxviewStatus.set(true);
                        waitServerAnswer.set(false);
                    }
                }
                
            };
            // listens to Maxview API status response
            ConsumerManager.addListener("COMPONENT=MAXVIEW", listener);
            // ask Maxview API for its status
            final Properties properties = new Properties();
            properties.setProperty("DST_APP",
                    MaxviewServiceProperties.getMaxviewName());
            try {
                // Unlike the save methods, this sends with an empty component name and listens on
                // COMPONENT=MAXVIEW rather than on the API name.
                MessageSender.sendMessage("", "STATUS", properties);
            } catch (final JMSException e) {
                // Unregisters before rethrowing, so a failed send leaves no listener behind.
                ConsumerManager.removeListener(listener);
                throw e;
            }
            // wait for the listener to receive the response
            final TimeOutManagerWithFlag timeOutManagerWithFlag = new TimeOutManagerWithFlag(
                    MaxviewServiceProperties.getMaxviewStatusEndDelay(),
                    waitServerAnswer);
            // The exit mode is not checked. On timeout maxviewStatus is still false, so the method
            // returns false instead of throwing.
            timeOutManagerWithFlag.twait();
            ConsumerManager.removeListener(listener);
            return maxviewStatus.get();
        } catch (final JMSException e) {
            return false;
        }
    }
    
    /**
     * Commands the MFA Maxview API to save the current image or display
     * 
     * @param type
     * @param dirName
     * @see fr.welrator.tester.service.executors.tools.MaxviewTools.ImageSavingType
     * @throws JMSException
     * @throws TimeoutException
     * @return the file path of the saved image (on the maxview API side)
     */
    public static String saveCurrentImage(final ImageSavingType type,
            final String dirName) throws JMSException, TimeoutException {
        // If type is null, neither branch matches, and fileName and id both stay empty.
        String fileName = "";
        if (type == ImageSavingType.DISPLAY) {
            fileName = "display_" + cmptDisplay++ + ".tif";
        }
        if (type == ImageSavingType.IMAGE) {
            fileName = "image_" + cmptImage++ + ".tif";
        }
        final Properties properties = new Properties();
        properties.put("FILE_NAME", fileName);
        properties.put("DIR_NAME", dirName);
        properties.put("DST_APP",
                MaxviewServiceProperties.getMaxviewAPIName());
        
        // Waits 3000 ms before registering the listener and sending. An interrupt cuts the wait
        // short and is swallowed, so the command is then sent early.
        final long snap_marge = 3000;
        try {
            Thread.sleep(snap_marge);
        } catch (final InterruptedException e) {
            // don't care
        }
        
        final Container<Boolean> waitSaveEndAnswer = new Container<Boolean>(
                true);
        final Container<Boolean> theSaveEnd = new Container<Boolean>(false);
        final Container<String> filePath = new Container<String>("");
        
        // Accepts STOPPED replies whose COMMANDID is SAVE_IMAGE or SAVE_DISPLAY, whichever type
        // was requested. These differ from the ids sent below (SAVE_DISPLAY_IMAGE,
        // SAVE_IMAGE_FILE).
        final MessageDataListener saveEndListener = new MessageDataListener() {
            
            public void onMessage(final MessageData message) {
                if (((String) message.properties.get("ID"))
                        .equalsIgnoreCase("STOPPED")
                        && (((String) message.properties.get("COMMANDID"))
                                .equalsIgnoreCase("SAVE_IMAGE") || ((String) message.properties
                                .get("COMMANDID"))
                                .equalsIgnoreCase("SAVE_DISPLAY"))) {
                    waitSaveEndAnswer.set(false);
                    theSaveEnd.set(true);
                    filePath.set((String) message.properties.get("FILE_PATH"));
                }
            }
            
        };
        
        // The listener is added before the send so that a fast reply is not missed.
        ConsumerManager.addListener("COMPONENT="
                + MaxviewServiceProperties.getMaxviewAPIName(),
                saveEndListener);
        String id = "";
        if (type == ImageSavingType.DISPLAY) {
            id = "SAVE_DISPLAY_IMAGE";
        }
        if (type == ImageSavingType.IMAGE) {
            id = "SAVE_IMAGE_FILE";
        }
        try {
            // The source is the application component name, and the target comes from the DST_APP
            // property set above.
            MessageSender.sendMessage(
                    MaxviewServiceProperties.getApplicationComponentName(), id,
                    properties);
        } catch (final JMSException e) {
            ConsumerManager.removeListener(saveEndListener);
            throw e;
        }
        
        // waits answer until the save delay expires
        final TimeOutManagerWithFlag timeOutManagerWithFlag = new TimeOutManagerWithFlag(
                MaxviewServiceProperties.getMaxviewSaveDelay(),
                waitSaveEndAnswer);
        final TimeOutManagerWithFlag.ExitMode em = timeOutManagerWithFlag.twait();
        ConsumerManager.removeListener(saveEndListener);
        
        // Only a TIMEOUT exit becomes an exception. Otherwise the method returns the FILE_PATH
        // captured by the listener, which is still the initial empty string if no matching reply
        // set it.
        if (em == TimeOutManagerWithFlag.ExitMode.TIMEOUT) {
            throw new TimeoutException(
                    "Timeout when saving image: " + dirName + "/" + fileName);
        }
        return filePath.get();
    }
    
    /**
     * Commands the MFA Maxview API to save the current live project
     * 
     * @param scenarioName the scenario name
     * @throws JMSException
     * @throws TimeoutException
     * @return the file path of the saved project (on the maxview API side)
     */
    public static String saveCurrentLiveProject(final String scenarioName)
            throws JMSException, TimeoutException {
        // Follows the same flag, result and path container pattern as saveCurrentImage, but with
        // no delay before sending.
        final Container<Boolean> waitSaveAnswer = new Container<Boolean>(true);
        final Container<Boolean> savingEnd = new Container<Boolean>(false);
        final Container<String> path = new Container<String>("");
        // set a listener to wait the save end answer
        final MessageDataListener saveListener = new MessageDataListener() {
            
            // Only a STOPPED reply for SAVE_LIVE_PROJECT ends the wait and captures FILE_PATH.
            public void onMessage(final MessageData message) {
                if (((String) message.properties.get("ID"))
                        .equalsIgnoreCase("STOPPED")
                        && ((String) message.properties.get("COMMANDID"))
                                .equalsIgnoreCase("SAVE_LIVE_PROJECT")) {
                    waitSaveAnswer.set(false);
                    savingEnd.set(true);
                    path.set((String) message.properties.get("FILE_PATH"));
                }
            }
            
        };
        ConsumerManager.addListener("COMPONENT="
                + MaxviewServiceProperties.getMaxviewAPIName(), saveListener);
        // prepare message
        final String fileName = "live" + (++m_liveCmpt);
        final String id = "SAVE_LIVE_PROJECT";
        final String component = MaxviewServiceProperties
                .getApplicationComponentName();
        final Properties properties = new Properties();
        properties.setProperty("DST_APP",
                MaxviewServiceProperties.getMaxviewAPIName());
        properties.setProperty("FILE_NAME", fileName);
        // The scenario name is sent as the directory name on the API side.
        properties.setProperty("DIR_NAME", scenarioName);
        // call the save
        try {
            MessageSender.sendMessage(component, id, properties);
        } catch (final JMSException e) {
            ConsumerManager.removeListener(saveListener);
            throw e;
        }
        // waits answer until the save delay expires
        final TimeOutManagerWithFlag timeOutManagerWithFlag = new TimeOutManagerWithFlag(
                MaxviewServiceProperties.getMaxviewSaveDelay(), waitSaveAnswer);
        final TimeOutManagerWithFlag.ExitMode em = timeOutManagerWithFlag.twait();
        ConsumerManager.removeListener(saveListener);
        // A timeout throws, and the message names the directory and file that were requested.
        if (em == TimeOutManagerWithFlag.ExitMode.TIMEOUT) {
            throw new TimeoutException(
                    "Timeout when saving project: " + scenarioName + "/"
                            + fileName);
        }
        return path.get();
    }
}
