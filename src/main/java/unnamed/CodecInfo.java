/*
 * Holds a label with an integer code, offers six labelled constants, parses a codec string from a
 * BitReader, and joins list items using the label as separator. toString prints the bare label for
 * codes 0 to 2, the label in angle brackets for code 5, and Object's default text otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CodecInfo {
    public static final CodecInfo NONE = new CodecInfo("NONE", 0);
    public static final CodecInfo FULL = new CodecInfo("FULL", 0);
    public static final CodecInfo FLAT = new CodecInfo("FLAT", 1);
    public static final CodecInfo HALF_OPENED = new CodecInfo("HALF_OPENED", 1);
    public static final CodecInfo FOLD = new CodecInfo("FOLD", 2);
    public static final CodecInfo HINGE = new CodecInfo("HINGE", 2);
    public final int code;
    public final String label;

    public CodecInfo(String label) {
        code = 4;
        // Calling getClass throws NullPointerException for a null label before the field is set.
        label.getClass();
        this.label = label;
    }

    // Builds a codec string such as "dvhe.05.06" from the profile and level bytes.
    public static CodecInfo fromBitstream(BitReader reader) {
        // After two skipped bytes, profile is the top seven bits of the next byte and level joins
        // that byte's low bit with bits 3 to 7 of the following one. For example 0x15 then 0x08
        // give profile 10 and level 1<<5|1 = 33, so "dav1.10.33".
        reader.skipBytes(2);
        int bits = reader.readUnsignedByte();
        int profile = (bits >> 1);//7 bits
        int level = reader.readUnsignedByte();
        level = (level >> 3);
        level = level & 0x1F;
        level = (bits & 1) << 5 | level;//6 bits
        String value;
        switch (profile) {
            case 4:
            case 5:
            case 7:
            case 8:
                value = "dvhe";
                break;
            case 9:
                value = "dvav";
                break;
            case 10:
                value = "dav1";
                break;
            // Any other profile, such as 6, yields null.
            default:
                return null;
        }
        value += (profile < 10 ? ".0" : ".")
                + profile + (level < 10 ? ".0" : ".") + level;
        // Code 3 makes toString fall back to Object's default, so read label for the codec string.
        return new CodecInfo(value, 3);
    }

    public static CharSequence toCharSequence(Object o) {
        Objects.requireNonNull(o);
        if (o instanceof CharSequence) {
            return (CharSequence) o;
        } else {
            return o.toString();
        }
    }

    /**
     * Writes the first part, then label before each later part; an empty iterator appends nothing
     * and a null part throws from requireNonNull.
     */
    public void appendAll(StringBuilder appender, Iterator<?> parts) {
        try {
            if (parts.hasNext()) {
                ((Appendable) appender).append(toCharSequence(parts.next()));
                while (parts.hasNext()) {
                    ((Appendable) appender).append(label);
                    ((Appendable) appender).append(toCharSequence(parts.next()));
                }
            }
        } catch (IOException e) {
            // The catch only exists because the Appendable cast declares IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * With label "," and parts ["a", 1] this returns "a,1".
     */
    public String join(List<?> parts) {
        Iterator<?> iterator = parts.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        appendAll(stringBuilder, iterator);
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        switch (code) {
            case 0:
            case 1:
            case 2:
                return label;
            case 5:
                return "<" + label + ">";
            default:
                return super.toString();
        }
    }

    public CodecInfo(String label, int code) {
        this.code = code;
        this.label = label;
    }
}
