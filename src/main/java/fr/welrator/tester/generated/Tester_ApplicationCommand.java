/*
 * Typed view over a Tuple for an application command. It stores the command type as the integer
 * value of a Tester_ApplicationCommandType under the key "type".
 */
package fr.welrator.tester.generated;

import fr.welrator.commore.tuple.Tuple;

public class Tester_ApplicationCommand extends Tester_Command {
    public String getFullClassName() {
        return "fr::cantor::tester::generated::Tester_ApplicationCommand";
    }
    public Tester_ApplicationCommand( Tuple tuple) {
        super(tuple);
    }
    public Tester_ApplicationCommand(){
        super();
    }
    public void setType(Tester_ApplicationCommandType type)
    {
        tuple.setInt("type", type.value);
    }
    public Tester_ApplicationCommandType  getType()
    {
        // Returns null when the stored integer matches no constant, because fromValue returns null
        // in that case.
        return Tester_ApplicationCommandType.fromValue(tuple.getInt("type"));
    }
    public boolean isSetType()
    {
        return tuple.isSetInt("type");
    }
}
