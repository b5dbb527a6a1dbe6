/*
 * Wraps a Tuple as a scenario holding a list of test tuples and a nested description tuple. The
 * list is stored and returned as bare Tuple objects, so a caller wraps each element itself to
 * reach typed fields. The description is unwrapped on the way in and rewrapped on the way out. The
 * no-argument constructor creates a stamped Tuple, while the Tuple constructor and attach adopt
 * one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

import java.util.List;

public class Tester_Scenario{

  protected Tuple tuple;
  public Tester_Scenario(){
    init();
  }

  public Tester_Scenario(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_Scenario";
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
    if (o != null && o instanceof Tester_Scenario) {
      Tester_Scenario other = (Tester_Scenario) o;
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
  public void setTests(List<Tuple> v){
    tuple.setListTuple("tests",v);
  }
  public List<Tuple> getTests(){
    return tuple.getListTuple("tests");
  }
  public boolean isSetTests(){
    return tuple.isSetListTuple("tests");
  }

  /**
   * Stores only v.tuple(), so v must not be null.
   */
  public void setDescription(Tester_ScenarioDescription v){
    tuple.setTuple("description",v.tuple());
  }
  public Tester_ScenarioDescription getDescription(){
    return new Tester_ScenarioDescription(tuple.getTuple("description"));
  }
  public boolean isSetDescription(){
    return tuple.isSetTuple("description");
  }

}
