/*
 * Maps each command end status to a fixed int code, from NOT_LAUNCH 0 to FATAL 4.
 */
package fr.welrator.tester.generated;

import java.util.EnumSet;

public enum Tester_CommandEndStatus{
      NOT_LAUNCH(0),
      SUCCES(1),
      FAILED(2),
      ERROR(3),
      FATAL(4);
  public final int value;

  private  Tester_CommandEndStatus(int value) {
    this.value = value;
  }
  /**
   * Scans the constants in declaration order: 2 yields FAILED, and an unmatched code such as 9
   * yields null.
   */
  public static  Tester_CommandEndStatus fromValue(int value) {
    EnumSet<Tester_CommandEndStatus> set = EnumSet.allOf( Tester_CommandEndStatus.class);
    for (  Tester_CommandEndStatus v : set) {
      if (v.value == value)return v;
    }
    return null;
  }
}
