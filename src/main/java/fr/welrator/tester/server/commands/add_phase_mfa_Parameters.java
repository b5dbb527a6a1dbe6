/*
 * Typed accessors for one command's parameters, kept in the base class's tuple. nBegin, nEnd and
 * nPresetTime_ms are longs, bEds is a boolean and strFilterName is a string. Each value has a
 * setter, a getter and an isSet check, all using the field name as the tuple key.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class add_phase_mfa_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::add_phase_mfa_Parameters";
    }
    /**
     * Builds the accessors over a tuple supplied by the caller; the no-argument form leaves the
     * tuple to the base class.
     */
    public add_phase_mfa_Parameters( Tuple tuple) {
        super(tuple);
    }
    public add_phase_mfa_Parameters(){
        super();
    }
    public void setNBegin(Long nBegin)
    {
        tuple.setLong("nBegin", nBegin);
    }
    public Long  getNBegin()
    {
        return tuple.getLong("nBegin");
    }
    public boolean isSetNBegin()
    {
        return tuple.isSetLong("nBegin");
    }
    public void setNEnd(Long nEnd)
    {
        tuple.setLong("nEnd", nEnd);
    }
    public Long  getNEnd()
    {
        return tuple.getLong("nEnd");
    }
    public boolean isSetNEnd()
    {
        return tuple.isSetLong("nEnd");
    }
    public void setNPresetTime_ms(Long nPresetTime_ms)
    {
        tuple.setLong("nPresetTime_ms", nPresetTime_ms);
    }
    public Long  getNPresetTime_ms()
    {
        return tuple.getLong("nPresetTime_ms");
    }
    public boolean isSetNPresetTime_ms()
    {
        return tuple.isSetLong("nPresetTime_ms");
    }
    /**
     * bEds goes through the tuple's bool methods, so isSetBEds checks the bool key rather than a
     * long or string one.
     */
    public void setBEds(Boolean bEds)
    {
        tuple.setBool("bEds", bEds);
    }
    public Boolean  getBEds()
    {
        return tuple.getBool("bEds");
    }
    public boolean isSetBEds()
    {
        return tuple.isSetBool("bEds");
    }
    public void setStrFilterName(String strFilterName)
    {
        tuple.setString("strFilterName", strFilterName);
    }
    public String  getStrFilterName()
    {
        return tuple.getString("strFilterName");
    }
    public boolean isSetStrFilterName()
    {
        return tuple.isSetString("strFilterName");
    }
}
