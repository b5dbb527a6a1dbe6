package fr.welrator.tester.main.ui.tools;

import fr.welrator.tester.main.ui.ServiceListener;
import fr.welrator.tester.server.core.tools.IsoDateFormatUtils;

import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class LogToInformation extends Handler{

	private List<ServiceListener> m_allListeners;
	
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
		msg.append(record.getLevel().toString()  + " : ");
		msg.append(strDate + " : ");
		if(!(record.getSourceClassName() + record.getSourceMethodName()).isEmpty())
			msg.append(record.getSourceClassName() +" - " + record.getSourceMethodName()+" : ");
		msg.append(record.getMessage());
		for(ServiceListener listener : m_allListeners)
		{
			listener.onServiceInformation(msg.toString());
		}
	}

	
}
