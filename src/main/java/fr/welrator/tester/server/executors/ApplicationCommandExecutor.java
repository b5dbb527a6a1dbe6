/*
 * Adds no members, so implementers supply only CommandExecutor's methods, under a separate type.
 */
package fr.welrator.tester.server.executors;

public interface ApplicationCommandExecutor extends CommandExecutor {

}
