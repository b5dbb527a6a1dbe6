package fr.welrator.tester.client.reporter;

import fr.welrator.tester.generated.Tester_ScenarioReport;

import java.io.IOException;

/**
 * Implementations write the whole report to one path and signal write failures with IOException.
 */
public interface Reporter
{
    /**
     * Transform the given report toute the file given by his path.
     * 
     * @param strFilePath
     * @param report
     * @throws IOException 
     */
    public void transformToFile(String strFilePath, 
            Tester_ScenarioReport report) throws IOException;
}
