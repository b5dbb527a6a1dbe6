package fr.welrator.tester.server.executors;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.main.MaxviewServiceProperties;

import java.util.Properties;

/**
 * Adds an element to the ROI elements of Maxview (its parser builds EDS parameters: the symbol is read from the tuple)
 */
public class add_roi_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		Tuple parameters = m_command.getParameters().tuple();
		Properties properties = new Properties();
		put(properties, "SYMBOL", parameters.isSetString("strSymbol"), parameters.getString("strSymbol"));
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementAddingDelay()) != null;
	}
}
