/*
 * Blocks until a shared Boolean flag turns false or a timeout in milliseconds expires, and reports
 * which happened first.
 */
package fr.welrator.tester.server.core.tools;

import java.util.Timer;
import java.util.TimerTask;

public class TimeOutManagerWithFlag {

	public static enum ExitMode {
		TIMEOUT,
		FLAG
	}
	
	private Container<Boolean> m_waitValue;
	
	private final long m_timeout;

	public TimeOutManagerWithFlag(long timeout, Container<Boolean> flagValue) {
		
		m_timeout = timeout;
		m_waitValue = flagValue; 
	}

	/**
	 * The flag must be true on entry and be cleared by another thread; the timer task clears it
	 * itself and records TIMEOUT. Polling every 100 ms means the return can lag by that long.
	 */
	public ExitMode twait() {

		final Container<ExitMode> exitMode = new Container<ExitMode>(ExitMode.FLAG);
		
		
		final Timer timer = new Timer();
		
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				m_waitValue.set(false);
				exitMode.set(ExitMode.TIMEOUT);
			}
		}, m_timeout);
		
		while (m_waitValue.get() == true) {
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {

				e1.printStackTrace();
			}
		}

		timer.purge();
		timer.cancel();
	
		return exitMode.get();
		
	}
}
