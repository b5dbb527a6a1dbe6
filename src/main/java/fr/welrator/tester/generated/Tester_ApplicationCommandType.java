/*
 * Lists the application command types with the integers stored in tuples. fromValue checks every
 * constant for a matching value, so 1 gives CLOSE and 5 gives null.
 */
package fr.welrator.tester.generated;

import java.util.EnumSet;

public enum Tester_ApplicationCommandType {
    START ( 0),
    CLOSE ( 1);
    public final int value;
    private Tester_ApplicationCommandType(int value)
    {
        this.value = value;
    }
    public static Tester_ApplicationCommandType fromValue ( int  value)
    {
        EnumSet<Tester_ApplicationCommandType> set = EnumSet.allOf(Tester_ApplicationCommandType.class);
        for (Tester_ApplicationCommandType constant : set)
        {
            if (constant.value == value) {
                return constant;
            }
        }
        return null;
    }
}
