package fr.welrator.tester.client.reporter;

import fr.welrator.tester.generated.Tester_ScenarioReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reporter qui ecrit le rapport avec chacun de ses reporters, sous le meme nom de base
 */
public class CompositeReporter implements Reporter {

	private final List<Reporter> reporters = new ArrayList<Reporter>();

	public void addReporter(final Reporter reporter) {
		reporters.add(reporter);
	}

	public void transformToFile(final String fileBasename, final Tester_ScenarioReport report) throws IOException {
		for (Reporter reporter : reporters) {
			reporter.transformToFile(fileBasename, report);
		}
	}
}
