/*
 * Wraps a Tuple as a report entry. It holds start and end times, an end status, actual and
 * expected result tuples, and string fields for the command id, parameters, file and message. Each
 * field is read and written through the shared tuple under one fixed string key, with a matching
 * isSet query. The end status is stored as its int code and turned back into the enum by
 * Tester_CommandEndStatus.fromValue. The no-argument constructor creates a stamped Tuple, while
 * the Tuple constructor and attach adopt one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

import java.util.Date;

public class Tester_ReportItem{

  protected Tuple tuple;
  public Tester_ReportItem(){
    init();
  }

  public Tester_ReportItem(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_ReportItem";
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
    if (o != null && o instanceof Tester_ReportItem) {
      Tester_ReportItem other = (Tester_ReportItem) o;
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
  public void setStart(Date v){
    tuple.setTimeDate("start",v);
  }
  public Date getStart(){
    return tuple.getTimeDate("start");
  }
  public boolean isSetStart(){
    return tuple.isSetTimeDate("start");
  }

  public void setEnd(Date v){
    tuple.setTimeDate("end",v);
  }
  public Date getEnd(){
    return tuple.getTimeDate("end");
  }
  public boolean isSetEnd(){
    return tuple.isSetTimeDate("end");
  }

  /**
   * Stores v.value rather than the enum, so v must not be null; FAILED is stored as 2.
   */
  public void setEndStatus(Tester_CommandEndStatus v){
    tuple.setInt("endStatus",v.value);
  }
  /**
   * Decodes the stored int; a code that matches no constant gives null instead of an exception.
   */
  public Tester_CommandEndStatus getEndStatus(){
    return Tester_CommandEndStatus.fromValue(tuple.getInt("endStatus"));
  }
  public boolean isSetEndStatus(){
    return tuple.isSetInt("endStatus");
  }

  /**
   * Keeps only the inner tuple of v under "result"; getResult wraps it again in a new
   * Tester_CommandResult on each call.
   */
  public void setResult(Tester_CommandResult v){
    tuple.setTuple("result",v.tuple());
  }
  public Tester_CommandResult getResult(){
    return new Tester_CommandResult(tuple.getTuple("result"));
  }
  public boolean isSetResult(){
    return tuple.isSetTuple("result");
  }

  /**
   * Uses the same "expectedResult" key name as Tester_Command, so both wrappers name this field
   * alike inside their tuples.
   */
  public void setExpectedResult(Tester_CommandResult v){
    tuple.setTuple("expectedResult",v.tuple());
  }
  public Tester_CommandResult getExpectedResult(){
    return new Tester_CommandResult(tuple.getTuple("expectedResult"));
  }
  public boolean isSetExpectedResult(){
    return tuple.isSetTuple("expectedResult");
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
   * Parameters are kept here as a plain string, whereas Tester_Command holds them as a nested
   * tuple.
   */
  public void setStrParameters(String v){
    tuple.setString("strParameters",v);
  }
  public String getStrParameters(){
    return tuple.getString("strParameters");
  }
  public boolean isSetStrParameters(){
    return tuple.isSetString("strParameters");
  }

  public void setStrFile(String v){
    tuple.setString("strFile",v);
  }
  public String getStrFile(){
    return tuple.getString("strFile");
  }
  public boolean isSetStrFile(){
    return tuple.isSetString("strFile");
  }

  public void setStrMsg(String v){
    tuple.setString("strMsg",v);
  }
  public String getStrMsg(){
    return tuple.getString("strMsg");
  }
  public boolean isSetStrMsg(){
    return tuple.isSetString("strMsg");
  }

}
