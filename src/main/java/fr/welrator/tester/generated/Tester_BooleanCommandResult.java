/*
 * Typed command result whose Boolean outcome is stored in the underlying Tuple under "result".
 * isSetResult reports whether that key holds a bool at all.
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

public class Tester_BooleanCommandResult extends Tester_CommandResult {
    public String getFullClassName() {
        return "fr::cantor::tester::generated::Tester_BooleanCommandResult";
    }
    public Tester_BooleanCommandResult( Tuple tuple) {
        super(tuple);
    }
    public Tester_BooleanCommandResult(){
        super();
    }
    public void setResult(Boolean result)
    {
        tuple.setBool("result", result);
    }
    public Boolean  getResult()
    {
        return tuple.getBool("result");
    }
    public boolean isSetResult()
    {
        return tuple.isSetBool("result");
    }
}
