/*
 * Typed accessors over the base class's tuple for three command parameters: strProjectName and
 * strProjectDir as strings and copyDir as a boolean. Each is set, read and tested for presence
 * under a key equal to its field name.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class start_mfa_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::start_mfa_Parameters";
    }
    public start_mfa_Parameters( Tuple tuple) {
        super(tuple);
    }
    public start_mfa_Parameters(){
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
    /**
     * Same key as in start_prepare_mfa_Parameters.
     */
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
     * copyDir is the only key here without a type prefix, and it goes through the tuple's bool
     * methods.
     */
    public void setCopyDir(Boolean copyDir)
    {
        tuple.setBool("copyDir", copyDir);
    }
    public Boolean  getCopyDir()
    {
        return tuple.getBool("copyDir");
    }
    public boolean isSetCopyDir()
    {
        return tuple.isSetBool("copyDir");
    }
}
