/*
 * Typed accessors over the base class's tuple for one command parameter, strName, stored as a
 * string under the key "strName". getFullClassName reports the command's type name in "::"-scoped
 * form.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class add_processing_mfa_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::add_processing_mfa_Parameters";
    }
    public add_processing_mfa_Parameters( Tuple tuple) {
        super(tuple);
    }
    public add_processing_mfa_Parameters(){
        super();
    }
    public void setStrName(String strName)
    {
        tuple.setString("strName", strName);
    }
    public String  getStrName()
    {
        return tuple.getString("strName");
    }
    /**
     * Lets callers tell whether strName was ever stored.
     */
    public boolean isSetStrName()
    {
        return tuple.isSetString("strName");
    }
}
