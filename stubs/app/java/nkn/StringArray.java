// Stand-in for the NKN SDK's gomobile string list: it holds its strings in Java.
package nkn;

import java.util.ArrayList;
import java.util.List;

public final class StringArray {
    private final List<String> elems = new ArrayList<>();

    public StringArray(String first) {
        elems.add(first);
    }

    public void append(String s) {
        elems.add(s);
    }

    public long len() {
        return elems.size();
    }

    public String get(long i) {
        return elems.get((int) i);
    }
}
