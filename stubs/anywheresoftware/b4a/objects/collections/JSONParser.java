// Replacement for B4A's JSONParser and JSONGenerator (anywheresoftware.b4a.objects.collections): a small replacement
// written for this project, on org.json. Objects become Maps (LinkedHashMap inside), arrays Lists, JSON null null.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.ObjectWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) { tokener = new JSONTokener(text); }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((LinkedHashMap<Object, Object>) convert(tokener.nextValue()));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = j.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, convert(j.get(k))); }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(convert(a.get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException { json = (JSONObject) toJson(map); }
        /**
         * Only compact JSON comes out; B4A's JSONGenerator also has ToPrettyString for indented
         * output, which this stub lacks.
         */
        public String ToString() { return json.toString(); }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObject();
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object v : (java.util.List<?>) o) a.put(toJson(v));
                return a;
            }
            return o == null ? JSONObject.NULL : o;
        }
    }
}
