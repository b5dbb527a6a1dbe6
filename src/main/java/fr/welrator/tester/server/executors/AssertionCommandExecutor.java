/*
 * Declares nothing beyond CommandExecutor; it only gives implementers a distinct type.
 */
package fr.welrator.tester.server.executors;

public interface AssertionCommandExecutor extends CommandExecutor {

}
