// Replacement for B4A's StringBuilder (anywheresoftware.b4a.keywords.StringBuilderWrapper): a small replacement
// written for this project. toString() is the built text (it is used as SQL and as an e-mail body).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }
    public StringBuilderWrapper Append(String s) { getObject().append(s); return this; }
    public StringBuilderWrapper Remove(int start, int end) { getObject().delete(start, end); return this; }
    public int getLength() { return getObject().length(); }
    public String ToString() { return getObject().toString(); }
    @Override public String toString() { return ToString(); }
}
