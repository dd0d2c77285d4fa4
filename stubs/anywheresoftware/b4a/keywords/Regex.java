// Replacement for B4A's Regex keyword (anywheresoftware.b4a.keywords.Regex): a small replacement written for this
// project, on java.util.regex.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    public static boolean IsMatch(String pattern, String text) { return Pattern.matches(pattern, text); }
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }
    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper(); m.setObject(Pattern.compile(pattern).matcher(text)); return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
        public boolean Find() { return getObject().find(); }
        public String getMatch() { return getObject().group(); }
        public int GetStart(int group) { return getObject().start(group); }
        public int GetEnd(int group) { return getObject().end(group); }
    }
}
