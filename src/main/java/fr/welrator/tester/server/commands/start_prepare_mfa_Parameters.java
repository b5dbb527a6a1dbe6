/*
 * Typed accessors over the base class's tuple for nine command parameters. There are four strings
 * (strProjectName, strProjectDir, strPosFileName, strPosFileDir) and five longs (nVideoInput,
 * nBrightness, nContrast, nPixelAverage, nDwellTime_us). Each has a setter, a getter and an isSet
 * check keyed by its exact field name. strProjectName and strProjectDir share their keys with
 * start_mfa_Parameters, and nBrightness and nContrast share theirs with
 * contrast_brightness_Parameters.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class start_prepare_mfa_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::start_prepare_mfa_Parameters";
    }
    /**
     * Builds the accessors over a tuple handed in by the caller, so the isSet checks report what
     * that tuple holds. The no-argument constructor starts from the tuple the base class provides.
     */
    public start_prepare_mfa_Parameters( Tuple tuple) {
        super(tuple);
    }
    public start_prepare_mfa_Parameters(){
        super();
    }
    public void setStrProjectName(String strProjectName)
    {
        tuple.setString("strProjectName", strProjectName);
    }
    public String  getStrProjectName()
    {
        return tuple.getString("strProjectName");
    }
    public boolean isSetStrProjectName()
    {
        return tuple.isSetString("strProjectName");
    }
    public void setStrProjectDir(String strProjectDir)
    {
        tuple.setString("strProjectDir", strProjectDir);
    }
    public String  getStrProjectDir()
    {
        return tuple.getString("strProjectDir");
    }
    public boolean isSetStrProjectDir()
    {
        return tuple.isSetString("strProjectDir");
    }
    /**
     * The position file is described by two separate string keys, a name and a directory, which
     * are set and checked independently.
     */
    public void setStrPosFileName(String strPosFileName)
    {
        tuple.setString("strPosFileName", strPosFileName);
    }
    public String  getStrPosFileName()
    {
        return tuple.getString("strPosFileName");
    }
    public boolean isSetStrPosFileName()
    {
        return tuple.isSetString("strPosFileName");
    }
    public void setStrPosFileDir(String strPosFileDir)
    {
        tuple.setString("strPosFileDir", strPosFileDir);
    }
    public String  getStrPosFileDir()
    {
        return tuple.getString("strPosFileDir");
    }
    public boolean isSetStrPosFileDir()
    {
        return tuple.isSetString("strPosFileDir");
    }
    public void setNVideoInput(Long nVideoInput)
    {
        tuple.setLong("nVideoInput", nVideoInput);
    }
    public Long  getNVideoInput()
    {
        return tuple.getLong("nVideoInput");
    }
    public boolean isSetNVideoInput()
    {
        return tuple.isSetLong("nVideoInput");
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
    /**
     * nPixelAverage has no underscore, unlike "nPixel_average" in start_live_Parameters.
     */
    public void setNPixelAverage(Long nPixelAverage)
    {
        tuple.setLong("nPixelAverage", nPixelAverage);
    }
    public Long  getNPixelAverage()
    {
        return tuple.getLong("nPixelAverage");
    }
    public boolean isSetNPixelAverage()
    {
        return tuple.isSetLong("nPixelAverage");
    }
    /**
     * The _us suffix is part of the key "nDwellTime_us"; the long is stored as given, with no unit
     * conversion here.
     */
    public void setNDwellTime_us(Long nDwellTime_us)
    {
        tuple.setLong("nDwellTime_us", nDwellTime_us);
    }
    public Long  getNDwellTime_us()
    {
        return tuple.getLong("nDwellTime_us");
    }
    public boolean isSetNDwellTime_us()
    {
        return tuple.isSetLong("nDwellTime_us");
    }
}
