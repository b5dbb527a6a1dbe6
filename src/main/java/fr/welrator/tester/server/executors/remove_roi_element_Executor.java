package fr.welrator.tester.server.executors;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.main.MaxviewServiceProperties;

import java.util.Properties;

/**
 * Removes an element from the ROI elements of Maxview (its parser builds EDS parameters: the symbol is read from the tuple)
 */
public class remove_roi_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		Tuple parameters = m_command.getParameters().tuple();
		Properties properties = new Properties();
		put(properties, "SYMBOL", parameters.isSetString("strSymbol"), parameters.getString("strSymbol"));
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementRemovedDelay()) != null;
	}
}
