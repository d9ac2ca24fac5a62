/*
 * Holds either bytes (type 1) or a string (type 0), each with typed elements. checkType lets
 * accessors refuse the wrong kind by throwing IllegalStateException.
 */
package unnamed;

import java.util.Objects;

public final class TypedData {
    public final byte[] byteValue;
    public final TypedElement[] elements;
    public final String stringValue;
    public final int type;

    public final void checkType(int requested) {
        int expected = this.type;
        if (requested == expected) {
            return;
        }
        // The message names both kinds; for example, requesting 1 on string data reads "String
        // expected, but got ArrayBuffer".
        throw new IllegalStateException("Wrong data accessor type detected. " + (expected != 0 ? expected != 1 ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got " + (requested != 0 ? requested != 1 ? "Unknown" : "ArrayBuffer" : "String"));
    }
    
    public TypedData(byte[] bytes, TypedElement[] typedElements) {
        Objects.requireNonNull(bytes);
        this.byteValue = bytes;
        this.stringValue = null;
        this.elements = typedElements;
        this.type = 1;
    }

    /**
     * text may be null here, whereas the byte constructor rejects null bytes.
     */
    public TypedData(String text, TypedElement[] typedElements) {
        this.stringValue = text;
        this.byteValue = null;
        this.elements = typedElements;
        this.type = 0;
    }
}
