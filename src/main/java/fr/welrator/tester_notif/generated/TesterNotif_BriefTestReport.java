/*
 * Typed wrapper over a Tuple holding a test's command count and successful command count, with the
 * same construction, init and equality rules as the other brief reports.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.tuple.Tuple;

public class TesterNotif_BriefTestReport{

  protected Tuple tuple;
  public TesterNotif_BriefTestReport(){
    init();
  }

  public TesterNotif_BriefTestReport(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester_notif::generated::TesterNotif_BriefTestReport";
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

  /**
   * Equality and hash both come from the wrapped tuple, so two wrappers over equal tuples are
   * equal; toString is the only method here that checks for a null tuple.
   */
  public boolean equals(Object o) {
    if (this == o)return true;
    if (o != null && o instanceof TesterNotif_BriefTestReport) {
      TesterNotif_BriefTestReport other = (TesterNotif_BriefTestReport) o;
      return tuple.equals(other.tuple());
    }
    return false;
  }

  public int hashCode() {
    return tuple.hashCode();
  }

  /**
   * attach swaps in a tuple without renaming it, unlike init, so the tuple's own class name is
   * kept.
   */
  public void attach(Tuple tuple) {
    this.tuple = tuple;
  }

  public Tuple tuple() {
    return tuple;
  }
  public void setCommandCount(Integer v){
    tuple.setInt("commandCount",v);
  }
  public Integer getCommandCount(){
    return tuple.getInt("commandCount");
  }
  public boolean isSetCommandCount(){
    return tuple.isSetInt("commandCount");
  }

  public void setCommandSuccessfullCount(Integer v){
    tuple.setInt("commandSuccessfullCount",v);
  }
  public Integer getCommandSuccessfullCount(){
    return tuple.getInt("commandSuccessfullCount");
  }
  public boolean isSetCommandSuccessfullCount(){
    return tuple.isSetInt("commandSuccessfullCount");
  }

}
