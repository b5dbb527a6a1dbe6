/*
 * Gives each scenario state an int code: NOT_BEGIN 0, RUNNING 1, STOPPED 2.
 */
package fr.welrator.tester.generated;

import java.util.EnumSet;

public enum Tester_ScenarioStatus{
      NOT_BEGIN(0),
      RUNNING(1),
      STOPPED(2);
  public final int value;

  private  Tester_ScenarioStatus(int value) {
    this.value = value;
  }
  /**
   * For example, 1 gives RUNNING, and any unmatched code gives null.
   */
  public static  Tester_ScenarioStatus fromValue(int value) {
    EnumSet<Tester_ScenarioStatus> set = EnumSet.allOf( Tester_ScenarioStatus.class);
    for (  Tester_ScenarioStatus v : set) {
      if (v.value == value)return v;
    }
    return null;
  }
}
