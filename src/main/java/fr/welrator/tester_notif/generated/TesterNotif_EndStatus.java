/*
 * Maps the two end statuses to the ints stored in command reports: SUCCESS is 0 and FAIL is 1.
 */
package fr.welrator.tester_notif.generated;

import java.util.EnumSet;

public enum TesterNotif_EndStatus{
      SUCCESS(0),
      FAIL(1);
  public final int value;

  private  TesterNotif_EndStatus(int value) {
    this.value = value;
  }
  /**
   * Scans all constants and returns null when no constant has the given value.
   */
  public static  TesterNotif_EndStatus fromValue(int value) {
    EnumSet<TesterNotif_EndStatus> set = EnumSet.allOf( TesterNotif_EndStatus.class);
    for (  TesterNotif_EndStatus v : set) {
      if (v.value == value)return v;
    }
    return null;
  }
}
