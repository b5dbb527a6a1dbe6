/*
 * Typed accessors over the base class's tuple for one boolean parameter. It is stored, read and
 * checked for presence under the key "bAutomatic", the same key contrast_brightness_Parameters
 * uses.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class thresholding_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::thresholding_Parameters";
    }
    public thresholding_Parameters( Tuple tuple) {
        super(tuple);
    }
    public thresholding_Parameters(){
        super();
    }
    public void setBAutomatic(Boolean bAutomatic)
    {
        tuple.setBool("bAutomatic", bAutomatic);
    }
    /**
     * Returns the boxed Boolean from the tuple's bool methods.
     */
    public Boolean  getBAutomatic()
    {
        return tuple.getBool("bAutomatic");
    }
    public boolean isSetBAutomatic()
    {
        return tuple.isSetBool("bAutomatic");
    }
}
