/*
 * Wraps a Go-side string list that is created from one string, then grown with append and measured
 * with len, all through native calls. It has no readable fields, so equals, hashCode and toString
 * carry no content.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class StringArray implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Native code builds the list from the single string given and returns its handle.
     */
    public StringArray(String v) { this.refnum = __NewStringArrayFromString(v); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewStringArrayFromString(String v);

    StringArray(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    public native void append(String v1);
    
    public native long len();
    
    /**
     * No fields are compared, so any two StringArray instances are equal whatever their contents.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof StringArray)) {
            return false;
        }
        StringArray that = (StringArray)o;
        return true;
    }
    
    @Override public int hashCode() {
        // Hashing an empty array always gives 1, which keeps this consistent with equals.
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("StringArray").append("{");
        // Always yields "StringArray{}".
        return b.append("}").toString();
    }
}
