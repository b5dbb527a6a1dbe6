package fr.welrator.tester.server.core.tools;

import fr.welrator.commore.util.Out;
import fr.welrator.tester.server.core.ServerCoreProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Stream;

public class TesterServerUtils {

	private static String m_scenarioBaseName = "scenario";
	
	/**
	 * scenarioId must hold a non-null value. It is never written back; the chosen name is only
	 * returned.
	 */
	public static String generateNewScenarioId(Out<String> scenarioId) {
		
		String scenarioName;
		
		if(scenarioId.get().isEmpty() == true) {

			scenarioName = m_scenarioBaseName;
			
			// Second precision, so two calls within one second give the same name and share the
			// directory.
			String extension = IsoDateFormatUtils.getISODate(new Date());
			
			extension = extension.replace(":", "_");
			
			scenarioName += "_" + extension;
		
		}
		else {
			scenarioName = scenarioId.get();
		}
		
		File scenarioDir = new File(ServerCoreProperties.getApplicationDirectory(), scenarioName);

		// An existing directory is kept with its content.
		scenarioDir.mkdirs();
		
		return scenarioName;
	}

	public static void deleteScenarioDir(String scenarioId) {
		
		File scenarioDir = new File(ServerCoreProperties.getApplicationDirectory(), scenarioId);

		deleteDirectory(new File(ServerCoreProperties.getApplicationDirectory()), scenarioDir);
	}

	/**
	 * Deletes the directory with its content (links are deleted, not followed), if it is a directory of parentDir:
	 * a scenario id such as "", ".." or "a/../.." deletes nothing. What cannot be deleted stays.
	 */
	static void deleteDirectory(File parentDir, File dir) {

		Path root = new File(parentDir, "").toPath().toAbsolutePath().normalize();
		Path path = dir.toPath().toAbsolutePath().normalize();
		if (!root.equals(path.getParent())) {
			return;
		}
		// A missing path makes Files.walk throw, which is caught, so nothing is deleted.
		try (Stream<Path> all = Files.walk(path)) {
			// Reverse order puts "a/b" before "a", so content is deleted before its directory.
			for (Path file : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
				Files.deleteIfExists(file);
			}
		}
		catch (IOException e) {
			// left as it is, as a plain delete leaves it
		}
	}
}
