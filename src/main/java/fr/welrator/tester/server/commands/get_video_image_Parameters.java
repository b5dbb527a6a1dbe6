/*
 * Typed accessors over the base class's tuple for one string parameter, stored, read and checked
 * for presence under the key "strImageIdVarName".
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class get_video_image_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::get_video_image_Parameters";
    }
    /**
     * Builds the view over a caller's tuple; the empty constructor defers to the base class.
     */
    public get_video_image_Parameters( Tuple tuple) {
        super(tuple);
    }
    public get_video_image_Parameters(){
        super();
    }
    public void setStrImageIdVarName(String strImageIdVarName)
    {
        tuple.setString("strImageIdVarName", strImageIdVarName);
    }
    public String  getStrImageIdVarName()
    {
        return tuple.getString("strImageIdVarName");
    }
    public boolean isSetStrImageIdVarName()
    {
        return tuple.isSetString("strImageIdVarName");
    }
}
