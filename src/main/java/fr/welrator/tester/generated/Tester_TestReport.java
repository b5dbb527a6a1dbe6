/*
 * Wraps a Tuple as the report of one test: a test name plus a list of report item tuples. The list
 * goes in and comes out as bare Tuple objects, so callers wrap each element to read its fields.
 * The no-argument constructor creates a Tuple stamped with getFullClassName, while the Tuple
 * constructor and attach adopt one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

import java.util.List;

public class Tester_TestReport{

  protected Tuple tuple;
  public Tester_TestReport(){
    init();
  }

  public Tester_TestReport(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_TestReport";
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
    if (o != null && o instanceof Tester_TestReport) {
      Tester_TestReport other = (Tester_TestReport) o;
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
  public void setTestName(String v){
    tuple.setString("testName",v);
  }
  public String getTestName(){
    return tuple.getString("testName");
  }
  public boolean isSetTestName(){
    return tuple.isSetString("testName");
  }

  /**
   * Stored under "reportItem"; the same key serves getReportItem and isSetReportItem.
   */
  public void setReportItem(List<Tuple> v){
    tuple.setListTuple("reportItem",v);
  }
  public List<Tuple> getReportItem(){
    return tuple.getListTuple("reportItem");
  }
  public boolean isSetReportItem(){
    return tuple.isSetListTuple("reportItem");
  }

}
