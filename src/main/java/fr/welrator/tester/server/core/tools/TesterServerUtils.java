package fr.welrator.tester.server.core.tools;

import fr.welrator.commore.util.Out;
import fr.welrator.tester.server.core.ServerCoreProperties;

import java.io.File;
import java.util.Date;

public class TesterServerUtils {

	private static String m_scenarioBaseName = "scenario";
	
	public static String generateNewScenarioId(Out<String> scenarioId) {
		
		String scenarioName;
		
		if(scenarioId.get().isEmpty() == true) {

			scenarioName = m_scenarioBaseName;
			
			String extension = IsoDateFormatUtils.getISODate(new Date());
			
			extension = extension.replace(":", "_");
			
			scenarioName += "_" + extension;
		
		}
		else {
			scenarioName = scenarioId.get();
		}
		
		File scenarioDir = new File(ServerCoreProperties.getApplicationDirectory(), scenarioName);

		scenarioDir.mkdirs();
		
		return scenarioName;
	}

	public static void deleteScenarioDir(String scenarioId) {
		
		File scenarioDir = new File(ServerCoreProperties.getApplicationDirectory(), scenarioId);

		scenarioDir.delete();		
	}
}
