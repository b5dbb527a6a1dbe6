/*
 * Typed wrapper over a Tuple holding the counts sent at the end of a scenario: tests run, tests
 * succeeded, commands run and commands succeeded. Each accessor maps one field name onto the
 * tuple's int storage, and each isSet method asks the tuple's isSetInt about that field.
 */
package fr.welrator.tester_notif.generated;

import fr.welrator.commore.tuple.Tuple;

public class TesterNotif_BriefScenarioReport{

  protected Tuple tuple;
  /**
   * The no-argument constructor goes through init, which creates a fresh tuple named by
   * getFullClassName.
   */
  public TesterNotif_BriefScenarioReport(){
    init();
  }

  public TesterNotif_BriefScenarioReport(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester_notif::generated::TesterNotif_BriefScenarioReport";
  }

  /**
   * init either creates the tuple or renames an existing one, so it is the only step that stamps a
   * wrapped tuple with this report's class name.
   */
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
    if (o != null && o instanceof TesterNotif_BriefScenarioReport) {
      TesterNotif_BriefScenarioReport other = (TesterNotif_BriefScenarioReport) o;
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
  public void setTestCount(Integer v){
    tuple.setInt("testCount",v);
  }
  public Integer getTestCount(){
    return tuple.getInt("testCount");
  }
  public boolean isSetTestCount(){
    return tuple.isSetInt("testCount");
  }

  /**
   * The field names are spelled exactly as written here (testSucessfullCount,
   * commandSuccessfullCount), and the getter, setter and isSet method must all use the same
   * string.
   */
  public void setTestSucessfullCount(Integer v){
    tuple.setInt("testSucessfullCount",v);
  }
  public Integer getTestSucessfullCount(){
    return tuple.getInt("testSucessfullCount");
  }
  public boolean isSetTestSucessfullCount(){
    return tuple.isSetInt("testSucessfullCount");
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
