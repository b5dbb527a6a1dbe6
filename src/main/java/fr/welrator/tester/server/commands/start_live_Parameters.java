/*
 * Typed accessors over the base class's tuple for six long parameters of one command: nSizex,
 * nSizey, nFrame_average, nFrame_count, nPixel_average and nPixel_time_us. Each has a setter, a
 * getter and an isSet check. All are keyed by the exact field name, underscores and lower-case x
 * and y included.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class start_live_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::start_live_Parameters";
    }
    public start_live_Parameters( Tuple tuple) {
        super(tuple);
    }
    public start_live_Parameters(){
        super();
    }
    /**
     * The key is "nSizex" with a lower-case x, unlike "nSizeX" in start_xl_Parameters, so the two
     * classes use different keys.
     */
    public void setNSizex(Long nSizex)
    {
        tuple.setLong("nSizex", nSizex);
    }
    public Long  getNSizex()
    {
        return tuple.getLong("nSizex");
    }
    public boolean isSetNSizex()
    {
        return tuple.isSetLong("nSizex");
    }
    public void setNSizey(Long nSizey)
    {
        tuple.setLong("nSizey", nSizey);
    }
    public Long  getNSizey()
    {
        return tuple.getLong("nSizey");
    }
    public boolean isSetNSizey()
    {
        return tuple.isSetLong("nSizey");
    }
    public void setNFrame_average(Long nFrame_average)
    {
        tuple.setLong("nFrame_average", nFrame_average);
    }
    public Long  getNFrame_average()
    {
        return tuple.getLong("nFrame_average");
    }
    public boolean isSetNFrame_average()
    {
        return tuple.isSetLong("nFrame_average");
    }
    public void setNFrame_count(Long nFrame_count)
    {
        tuple.setLong("nFrame_count", nFrame_count);
    }
    public Long  getNFrame_count()
    {
        return tuple.getLong("nFrame_count");
    }
    public boolean isSetNFrame_count()
    {
        return tuple.isSetLong("nFrame_count");
    }
    /**
     * The key "nPixel_average" differs from "nPixelAverage" in start_prepare_mfa_Parameters, so
     * the two classes read different entries.
     */
    public void setNPixel_average(Long nPixel_average)
    {
        tuple.setLong("nPixel_average", nPixel_average);
    }
    public Long  getNPixel_average()
    {
        return tuple.getLong("nPixel_average");
    }
    public boolean isSetNPixel_average()
    {
        return tuple.isSetLong("nPixel_average");
    }
    /**
     * The _us in the key is part of the name; the value is written and read as a plain long with
     * no unit conversion here.
     */
    public void setNPixel_time_us(Long nPixel_time_us)
    {
        tuple.setLong("nPixel_time_us", nPixel_time_us);
    }
    public Long  getNPixel_time_us()
    {
        return tuple.getLong("nPixel_time_us");
    }
    public boolean isSetNPixel_time_us()
    {
        return tuple.isSetLong("nPixel_time_us");
    }
}
