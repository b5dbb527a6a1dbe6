/*
 * Typed accessors over the base class's tuple for three command parameters: bAutomatic as a
 * boolean, and nBrightness and nContrast as longs. Each is written, read and tested for presence
 * under a key equal to its field name.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class contrast_brightness_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::contrast_brightness_Parameters";
    }
    public contrast_brightness_Parameters( Tuple tuple) {
        super(tuple);
    }
    public contrast_brightness_Parameters(){
        super();
    }
    /**
     * bAutomatic uses the tuple's bool methods while the two numeric values use its long methods,
     * so each isSet check looks in the matching kind.
     */
    public void setBAutomatic(Boolean bAutomatic)
    {
        tuple.setBool("bAutomatic", bAutomatic);
    }
    public Boolean  getBAutomatic()
    {
        return tuple.getBool("bAutomatic");
    }
    public boolean isSetBAutomatic()
    {
        return tuple.isSetBool("bAutomatic");
    }
    public void setNBrightness(Long nBrightness)
    {
        tuple.setLong("nBrightness", nBrightness);
    }
    public Long  getNBrightness()
    {
        return tuple.getLong("nBrightness");
    }
    public boolean isSetNBrightness()
    {
        return tuple.isSetLong("nBrightness");
    }
    public void setNContrast(Long nContrast)
    {
        tuple.setLong("nContrast", nContrast);
    }
    public Long  getNContrast()
    {
        return tuple.getLong("nContrast");
    }
    public boolean isSetNContrast()
    {
        return tuple.isSetLong("nContrast");
    }
}
