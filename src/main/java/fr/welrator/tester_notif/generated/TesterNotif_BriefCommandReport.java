/*
 * Typed wrapper over a Tuple carrying a command's end status and end message. Every accessor reads
 * or writes a named field of the wrapped tuple, so the tuple must be non-null before any getter,
 * setter, equals or hashCode is used.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.tuple.Tuple;

public class TesterNotif_BriefCommandReport{

  protected Tuple tuple;
  public TesterNotif_BriefCommandReport(){
    init();
  }

  /**
   * This constructor keeps the given tuple as is and does not rename it; call init to stamp the
   * class name onto it.
   */
  public TesterNotif_BriefCommandReport(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester_notif::generated::TesterNotif_BriefCommandReport";
  }

  public void init() {
    if (tuple == null) {
      tuple = new Tuple(getFullClassName());
    } else {
      tuple.setClassName(getFullClassName());
    }
  }

  public String toString() {
    if (tuple == null) {
      return "uninitialized tuple wrapper";
    }
    return tuple.toString();
  }

  public boolean equals(Object o) {
    if (this == o)return true;
    if (o != null && o instanceof TesterNotif_BriefCommandReport) {
      TesterNotif_BriefCommandReport other = (TesterNotif_BriefCommandReport) o;
      return tuple.equals(other.tuple());
    }
    return false;
  }

  public int hashCode() {
    return tuple.hashCode();
  }

  public void attach(Tuple tuple) {
    this.tuple = tuple;
  }

  public Tuple tuple() {
    return tuple;
  }
  public void setEndStatus(TesterNotif_EndStatus v){
    tuple.setInt("endStatus",v.value);
  }
  public TesterNotif_EndStatus getEndStatus(){
    // fromValue gives null for any stored int other than 0 or 1, so callers must handle a null
    // status.
    return TesterNotif_EndStatus.fromValue(tuple.getInt("endStatus"));
  }
  public boolean isSetEndStatus(){
    return tuple.isSetInt("endStatus");
  }

  public void setEndMsg(String v){
    tuple.setString("endMsg",v);
  }
  public String getEndMsg(){
    return tuple.getString("endMsg");
  }
  public boolean isSetEndMsg(){
    return tuple.isSetString("endMsg");
  }

}
