// Replacement for B4A's Bit keyword (anywheresoftware.b4a.keywords.Bit): a small replacement written for this project.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) { return a | b; }
    public static int ParseInt(String value, int radix) { return Integer.parseInt(value, radix); }
}
