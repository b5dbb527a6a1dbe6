/*
 * Typed accessors over the base class's tuple for six command parameters: nSizeX, nSizeY,
 * nPreset_time_ms and nNb_channel as longs, nEv_ch as a double and strName as a string. Each has a
 * setter, a getter and an isSet check keyed by its exact field name.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class start_xl_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::start_xl_Parameters";
    }
    public start_xl_Parameters( Tuple tuple) {
        super(tuple);
    }
    public start_xl_Parameters(){
        super();
    }
    /**
     * Upper-case X, unlike the "nSizex" key of start_live_Parameters.
     */
    public void setNSizeX(Long nSizeX)
    {
        tuple.setLong("nSizeX", nSizeX);
    }
    public Long  getNSizeX()
    {
        return tuple.getLong("nSizeX");
    }
    public boolean isSetNSizeX()
    {
        return tuple.isSetLong("nSizeX");
    }
    public void setNSizeY(Long nSizeY)
    {
        tuple.setLong("nSizeY", nSizeY);
    }
    public Long  getNSizeY()
    {
        return tuple.getLong("nSizeY");
    }
    public boolean isSetNSizeY()
    {
        return tuple.isSetLong("nSizeY");
    }
    /**
     * nEv_ch is the only double among these parameters, so it goes through the tuple's double
     * methods and isSetNEv_ch checks with isSetDouble.
     */
    public void setNEv_ch(Double nEv_ch)
    {
        tuple.setDouble("nEv_ch", nEv_ch);
    }
    public Double  getNEv_ch()
    {
        return tuple.getDouble("nEv_ch");
    }
    public boolean isSetNEv_ch()
    {
        return tuple.isSetDouble("nEv_ch");
    }
    /**
     * The key "nPreset_time_ms" is spelled differently from "nPresetTime_ms" in
     * add_phase_mfa_Parameters and start_idfix_multipoints_Parameters.
     */
    public void setNPreset_time_ms(Long nPreset_time_ms)
    {
        tuple.setLong("nPreset_time_ms", nPreset_time_ms);
    }
    public Long  getNPreset_time_ms()
    {
        return tuple.getLong("nPreset_time_ms");
    }
    public boolean isSetNPreset_time_ms()
    {
        return tuple.isSetLong("nPreset_time_ms");
    }
    public void setNNb_channel(Long nNb_channel)
    {
        tuple.setLong("nNb_channel", nNb_channel);
    }
    public Long  getNNb_channel()
    {
        return tuple.getLong("nNb_channel");
    }
    public boolean isSetNNb_channel()
    {
        return tuple.isSetLong("nNb_channel");
    }
    public void setStrName(String strName)
    {
        tuple.setString("strName", strName);
    }
    public String  getStrName()
    {
        return tuple.getString("strName");
    }
    public boolean isSetStrName()
    {
        return tuple.isSetString("strName");
    }
}
