/*
 * Typed accessors over the base class's tuple for one command parameter, strSymbol. It is stored
 * as a string under that exact key, and isSetStrSymbol tells whether the tuple holds it.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class add_eds_element_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::add_eds_element_Parameters";
    }
    public add_eds_element_Parameters( Tuple tuple) {
        super(tuple);
    }
    public add_eds_element_Parameters(){
        super();
    }
    public void setStrSymbol(String strSymbol)
    {
        tuple.setString("strSymbol", strSymbol);
    }
    public String  getStrSymbol()
    {
        return tuple.getString("strSymbol");
    }
    public boolean isSetStrSymbol()
    {
        return tuple.isSetString("strSymbol");
    }
}
