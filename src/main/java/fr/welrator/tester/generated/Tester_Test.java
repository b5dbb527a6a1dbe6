/*
 * Wraps a Tuple as a test with a name, a description string and a list of command tuples. Each
 * field's setter, getter and isSet query share one fixed string key in the tuple. The command list
 * is stored and returned as bare Tuple objects. The no-argument constructor creates a Tuple
 * stamped with getFullClassName, while the Tuple constructor and attach adopt one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

import java.util.List;

public class Tester_Test{

  protected Tuple tuple;
  public Tester_Test(){
    init();
  }

  public Tester_Test(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_Test";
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
    if (o != null && o instanceof Tester_Test) {
      Tester_Test other = (Tester_Test) o;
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
   * Elements are bare Tuple objects rather than wrapper objects, so callers wrap each one to reach
   * its typed fields.
   */
  public void setCommands(List<Tuple> v){
    tuple.setListTuple("commands",v);
  }
  public List<Tuple> getCommands(){
    return tuple.getListTuple("commands");
  }
  public boolean isSetCommands(){
    return tuple.isSetListTuple("commands");
  }

  public void setStrDescription(String v){
    tuple.setString("strDescription",v);
  }
  public String getStrDescription(){
    return tuple.getString("strDescription");
  }
  public boolean isSetStrDescription(){
    return tuple.isSetString("strDescription");
  }

}
