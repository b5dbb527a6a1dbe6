/*
 * Typed accessors over the base class's tuple for one string parameter, strImageVarName. It is
 * kept under the key of the same name, with a setter, a getter and an isSet check.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class check_image_is_uniforme_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::check_image_is_uniforme_Parameters";
    }
    public check_image_is_uniforme_Parameters( Tuple tuple) {
        super(tuple);
    }
    public check_image_is_uniforme_Parameters(){
        super();
    }
    public void setStrImageVarName(String strImageVarName)
    {
        tuple.setString("strImageVarName", strImageVarName);
    }
    public String  getStrImageVarName()
    {
        return tuple.getString("strImageVarName");
    }
    /**
     * Asks the tuple's string methods only, using the same key.
     */
    public boolean isSetStrImageVarName()
    {
        return tuple.isSetString("strImageVarName");
    }
}
