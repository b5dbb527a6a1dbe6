/*
 * Wraps one Tuple and reads and writes a command's fields on it: a command id, a command instance
 * id, a result id, a nested parameters tuple and a nested expected-result tuple. Each field's
 * setter, getter and isSet method share one fixed string key, so renaming a key in only one of
 * them breaks that field. The no-argument constructor builds a fresh Tuple stamped with
 * getFullClassName. The Tuple constructor and attach adopt an existing tuple unchanged, and init()
 * stamps it afterwards. equals and hashCode defer to the wrapped tuple.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

public class Tester_Command{

  protected Tuple tuple;
  public Tester_Command(){
    init();
  }

  /**
   * Keeps the given tuple as it is; its class name stays unchanged unless init() is called.
   */
  public Tester_Command(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_Command";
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
    if (o != null && o instanceof Tester_Command) {
      Tester_Command other = (Tester_Command) o;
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
  public void setStrCommandId(String v){
    tuple.setString("strCommandId",v);
  }
  public String getStrCommandId(){
    return tuple.getString("strCommandId");
  }
  public boolean isSetStrCommandId(){
    return tuple.isSetString("strCommandId");
  }

  /**
   * Stores only v.tuple() under "parameters", so v must not be null.
   */
  public void setParameters(Tester_ParametersInterface v){
    tuple.setTuple("parameters",v.tuple());
  }
  /**
   * Builds a new wrapper around the stored tuple on every call rather than returning the object
   * passed to setParameters.
   */
  public Tester_ParametersInterface getParameters(){
    return new Tester_ParametersInterface(tuple.getTuple("parameters"));
  }
  public boolean isSetParameters(){
    return tuple.isSetTuple("parameters");
  }

  public void setStrCommandInstanceId(String v){
    tuple.setString("strCommandInstanceId",v);
  }
  public String getStrCommandInstanceId(){
    return tuple.getString("strCommandInstanceId");
  }
  public boolean isSetStrCommandInstanceId(){
    return tuple.isSetString("strCommandInstanceId");
  }

  public void setStrResultId(String v){
    tuple.setString("strResultId",v);
  }
  public String getStrResultId(){
    return tuple.getString("strResultId");
  }
  public boolean isSetStrResultId(){
    return tuple.isSetString("strResultId");
  }

  public void setExpectedResult(Tester_CommandResult v){
    tuple.setTuple("expectedResult",v.tuple());
  }
  public Tester_CommandResult getExpectedResult(){
    return new Tester_CommandResult(tuple.getTuple("expectedResult"));
  }
  public boolean isSetExpectedResult(){
    return tuple.isSetTuple("expectedResult");
  }

}
