/*
 * Creates and removes scenario directories.
 */
package fr.welrator.tester.server.core.tools;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

public class TesterServerTools {

	public static final int SCENARIOID_SIZE = 10;
	
    public static String generateNewScenarioId() {
    	
    	int cmpt = 0;
    	
    	String base = "scenario";
    	// Tries scenario0, scenario1 and so on under the file-system view's home directory and
    	// creates the first that does not exist; with scenario0 and scenario1 present, it returns
    	// scenario2.
    	String name = base + (cmpt++);
    	File scenarioDir = new File(FileSystemView.getFileSystemView().getHomeDirectory(), name);
    	
    	while (scenarioDir.exists()){
    		
    		name = base + (cmpt++);
			scenarioDir = new File(FileSystemView.getFileSystemView().getHomeDirectory(), name);
		}
    	
    	scenarioDir.mkdirs();
    	
    	return name;
    }

	/**
	 * Removes any existing directory of that id through TesterServerUtils.deleteDirectory, which
	 * only acts on a direct child of the root, then creates the directory again.
	 */
	public static void createScenarioDirectory(String realScenarioId) {
		String rootDir = "";
		File scenarioDir = new File(rootDir, realScenarioId);

		TesterServerUtils.deleteDirectory(new File(rootDir), scenarioDir);
			
		scenarioDir.mkdirs();
	}
    
	public static void deleteScenarioDir(String scenarioId) {
		
		String rootDir = "";
		File scenarioDir = new File(rootDir, scenarioId);

		TesterServerUtils.deleteDirectory(new File(rootDir), scenarioDir);
	}
}
