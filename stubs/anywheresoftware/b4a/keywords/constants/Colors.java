// Replacement for B4A's Colors (anywheresoftware.b4a.keywords.constants.Colors): a small replacement written for this
// project, with B4A's colour values.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Transparent = 0, Red = 0xFFFF0000, Green = 0xFF00FF00,
            Blue = 0xFF0000FF, Gray = 0xFF888888, LightGray = 0xFFCCCCCC, DarkGray = 0xFF444444, Yellow = 0xFFFFFF00;
    public static int ARGB(int alpha, int red, int green, int blue) { return android.graphics.Color.argb(alpha, red, green, blue); }
    public static int RGB(int red, int green, int blue) { return android.graphics.Color.rgb(red, green, blue); }
}
