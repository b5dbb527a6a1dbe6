/*
 * Wraps a Tuple with no typed fields of its own; it only stamps, prints, compares and exposes that
 * tuple. The no-argument constructor creates and stamps a new Tuple, while the Tuple constructor
 * and attach adopt one unchanged.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

public class Tester_CommandResult{

  protected Tuple tuple;
  public Tester_CommandResult(){
    init();
  }

  public Tester_CommandResult(Tuple tuple) {
    this.tuple = tuple;
  }

  public String getFullClassName() {
    return "fr::cantor::tester::generated::Tester_CommandResult";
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
    if (o != null && o instanceof Tester_CommandResult) {
      Tester_CommandResult other = (Tester_CommandResult) o;
      // Equality and hashCode both rest on the wrapped tuple, so wrappers around equal tuples are
      // equal.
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

}
