/*
 * Marker type for per-command results that TestExecutor keeps under command ids.
 */
package fr.welrator.tester.server.core.tools;

public interface Result {
 
}
