package cn.melmeto.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One record or reply object of the stand-in backend; keys starting with "_" stay on the server. */
final class M extends LinkedHashMap<String, Object> {
    static M of(Object... kv) { return new M().with(kv); }

    M with(Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) put((String) kv[k], kv[k + 1]);
        return this;
    }

    String s(String k) { Object v = get(k); return v == null ? "" : v instanceof String ? (String) v : String.valueOf(v); }

    boolean is(String k, String v) { return s(k).equals(v); }

    @SuppressWarnings("unchecked")
    List<M> l(String k) { Object v = get(k); return v instanceof List ? (List<M>) v : new ArrayList<>(); }

    M copy() {
        M m = new M();
        for (Map.Entry<String, Object> e : entrySet()) m.put(e.getKey(), e.getValue());
        return m;
    }
}
