/*
 * Formats each java.util.logging record as one text line and passes it to every service listener
 * in the shared list. Lines published while that list is empty are kept so that replay can hand
 * them to a listener that arrives later. The list is held by reference, so listeners added to it
 * elsewhere get the next publish.
 */
package fr.welrator.tester.main.ui.tools;

import fr.welrator.tester.main.ui.ServiceListener;
import fr.welrator.tester.server.core.tools.IsoDateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class LogToInformation extends Handler{

	private List<ServiceListener> m_allListeners;

	private List<String> m_unheardInformations = new ArrayList<String>();
	
	public LogToInformation(List<ServiceListener> allListener)
	{
		m_allListeners = allListener;
	}
	
	@Override
	public void close() throws SecurityException {
	}

	@Override
	public void flush() {		
	}

	@Override
	public void publish(LogRecord record) {
		StringBuilder msg = new StringBuilder();
		Date date = new Date(record.getMillis());
		String strDate = IsoDateFormatUtils.getISODuration(date);
		// A line reads "LEVEL : date : class - method : message", and the class and method part is
		// left out only when both names join to an empty string.
		msg.append(record.getLevel().toString()  + " : ");
		msg.append(strDate + " : ");
		if(!(record.getSourceClassName() + record.getSourceMethodName()).isEmpty())
			msg.append(record.getSourceClassName() +" - " + record.getSourceMethodName()+" : ");
		msg.append(record.getMessage());
		// Lines are buffered only while nobody is listening; once any listener exists they go
		// straight out and are not stored.
		if(m_allListeners.isEmpty())
			m_unheardInformations.add(msg.toString());
		for(ServiceListener listener : m_allListeners)
		{
			listener.onServiceInformation(msg.toString());
		}
	}

	/**
	 * Gives a listener that came late the informations published before any listener
	 */
	public void replay(ServiceListener listener) {
		for(String info : m_unheardInformations)
			listener.onServiceInformation(info);
		// The buffer is cleared after one replay, so a second late listener gets none of the
		// earlier lines.
		m_unheardInformations.clear();
	}
}
