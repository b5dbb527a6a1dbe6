/*
 * Typed accessors over the base class's tuple for three command parameters: strName and strPosFile
 * as strings and nPresetTime_ms as a long. Each has a setter, a getter and an isSet check keyed by
 * its field name.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class start_idfix_multipoints_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::start_idfix_multipoints_Parameters";
    }
    public start_idfix_multipoints_Parameters( Tuple tuple) {
        super(tuple);
    }
    public start_idfix_multipoints_Parameters(){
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
    public boolean isSetStrName()
    {
        return tuple.isSetString("strName");
    }
    /**
     * The key "nPresetTime_ms" is spelled as in add_phase_mfa_Parameters, whereas
     * start_xl_Parameters uses "nPreset_time_ms".
     */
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
     * strPosFile is a single string key, while start_prepare_mfa_Parameters splits the position
     * file into a name key and a directory key.
     */
    public void setStrPosFile(String strPosFile)
    {
        tuple.setString("strPosFile", strPosFile);
    }
    public String  getStrPosFile()
    {
        return tuple.getString("strPosFile");
    }
    public boolean isSetStrPosFile()
    {
        return tuple.isSetString("strPosFile");
    }
}
