/*
 * Typed view over a Tuple with one optional Long field stored under the key nDuration_ms. The
 * setter, the getter and the presence check all act on the tuple held by the superclass under that
 * same key.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class waitFor_live_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::waitFor_live_Parameters";
    }
    /**
     * Wraps an existing tuple, so values already set in it can be read at once.
     */
    public waitFor_live_Parameters( Tuple tuple) {
        super(tuple);
    }
    public waitFor_live_Parameters(){
        super();
    }
    public void setNDuration_ms(Long nDuration_ms)
    {
        tuple.setLong("nDuration_ms", nDuration_ms);
    }
    public Long  getNDuration_ms()
    {
        return tuple.getLong("nDuration_ms");
    }
    public boolean isSetNDuration_ms()
    {
        return tuple.isSetLong("nDuration_ms");
    }
}
