/*
 * Parameters class with no accessors of its own: it only names the command's type through
 * getFullClassName and wraps a tuple through the base class constructors.
 */
package fr.welrator.tester.server.commands;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_ParametersInterface;

public class stop_prepare_mfa_Parameters extends Tester_ParametersInterface {
    public String getFullClassName() {
        return "fr::cantor::tester::server::commands::stop_prepare_mfa_Parameters";
    }
    public stop_prepare_mfa_Parameters( Tuple tuple) {
        super(tuple);
    }
    public stop_prepare_mfa_Parameters(){
        super();
    }
}
