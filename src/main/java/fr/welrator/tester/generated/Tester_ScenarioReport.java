/*
 * Wraps a Tuple as a scenario report holding one list of test report tuples under the "testReport"
 * key. The list goes in and comes out as bare Tuple objects, so callers wrap each element
 * themselves. The no-argument constructor creates a Tuple stamped with getFullClassName, while the
 * Tuple constructor and attach adopt one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

import java.util.List;

public class Tester_ScenarioReport{

  protected Tuple tuple;
  public Tester_ScenarioReport(){
    init();
  }

  public Tester_ScenarioReport(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_ScenarioReport";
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
    if (o != null && o instanceof Tester_ScenarioReport) {
      Tester_ScenarioReport other = (Tester_ScenarioReport) o;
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
  /**
   * Takes raw tuples, not wrapper objects, so each element's content is whatever the caller built.
   */
  public void setTestReport(List<Tuple> v){
    tuple.setListTuple("testReport",v);
  }
  public List<Tuple> getTestReport(){
    return tuple.getListTuple("testReport");
  }
  public boolean isSetTestReport(){
    return tuple.isSetListTuple("testReport");
  }

}
