/*
 * Typed accessors over the base class's tuple for one long parameter, with a setter, a getter and
 * an isSet check on the key "nSpectro".
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class remove_wds_element_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::remove_wds_element_Parameters";
    }
    public remove_wds_element_Parameters( Tuple tuple) {
        super(tuple);
    }
    public remove_wds_element_Parameters(){
        super();
    }
    /**
     * Takes a boxed Long and passes it to the tuple's setLong as given.
     */
    public void setNSpectro(Long nSpectro)
    {
        tuple.setLong("nSpectro", nSpectro);
    }
    public Long  getNSpectro()
    {
        return tuple.getLong("nSpectro");
    }
    public boolean isSetNSpectro()
    {
        return tuple.isSetLong("nSpectro");
    }
}
