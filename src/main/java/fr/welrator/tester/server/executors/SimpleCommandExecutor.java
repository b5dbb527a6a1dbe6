/*
 * Extends CommandExecutor without new methods, giving executors one more distinct type.
 */
package fr.welrator.tester.server.executors;

public interface SimpleCommandExecutor extends CommandExecutor {

}
