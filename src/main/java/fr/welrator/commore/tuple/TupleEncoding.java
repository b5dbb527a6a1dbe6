package fr.welrator.commore.tuple;

/**
 * Tuple Encoding used to designate the way in which the tuple will be
 * serialized
 */
public enum TupleEncoding {

    COMPRESSED((byte) 99), 
    CRYPTED((byte) 105), 
    NO_FLAG((byte) 120);
    
    /**
     * Single byte that marks the encoding in serialized form. Each constant must keep a distinct
     * value for fromValue to map back to it.
     */
    public byte flagValue;

    TupleEncoding(byte value) {
        flagValue = value;
    }

    /**
     * Returns null for an unrecognized byte, so callers must handle that case.
     */
    public static TupleEncoding fromValue(byte v) {
        for (TupleEncoding flag : TupleEncoding.values()) {
            if (flag.flagValue == v)
                return flag;
        }
        return null;
    }
}
