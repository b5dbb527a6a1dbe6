/*
 * Wraps a Tuple as a scenario description with three string fields: engine, author name and
 * description text. The setter, getter and isSet query of each field share one string key in the
 * tuple. The no-argument constructor creates a Tuple stamped with getFullClassName. The Tuple
 * constructor and attach adopt one unchanged, and init() can stamp it later.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

public class Tester_ScenarioDescription{

  protected Tuple tuple;
  public Tester_ScenarioDescription(){
    init();
  }

  /**
   * Skips init, so a tuple read from elsewhere keeps whatever class name it already carries.
   */
  public Tester_ScenarioDescription(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_ScenarioDescription";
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
    if (o != null && o instanceof Tester_ScenarioDescription) {
      Tester_ScenarioDescription other = (Tester_ScenarioDescription) o;
      return tuple.equals(other.tuple());
    }
    return false;
  }

  public int hashCode() {
    return tuple.hashCode();
  }

  /**
   * Swaps the wrapped tuple without stamping it; later accessors read and write the new tuple
   * only.
   */
  public void attach(Tuple tuple) {
    this.tuple = tuple;
  }

  public Tuple tuple() {
    return tuple;
  }
  public void setStrEngine(String v){
    tuple.setString("strEngine",v);
  }
  public String getStrEngine(){
    return tuple.getString("strEngine");
  }
  /**
   * Checks whether the key is present, which is how a caller tells an unset engine apart from a
   * stored value.
   */
  public boolean isSetStrEngine(){
    return tuple.isSetString("strEngine");
  }

  public void setStrAuthorName(String v){
    tuple.setString("strAuthorName",v);
  }
  public String getStrAuthorName(){
    return tuple.getString("strAuthorName");
  }
  public boolean isSetStrAuthorName(){
    return tuple.isSetString("strAuthorName");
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
