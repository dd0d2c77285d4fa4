// Replacement for B4A's Typeface (anywheresoftware.b4a.keywords.constants.TypefaceWrapper): a small replacement written
// for this project. FontAwesome and Material Icons are loaded (once) from the app's assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT, DEFAULT_BOLD = Typeface.DEFAULT_BOLD, SANS_SERIF = Typeface.SANS_SERIF;
    private static Typeface fontAwesome, materialIcons;

    public static Typeface LoadFromAssets(String name) { return Typeface.createFromAsset(BA.applicationContext.getAssets(), name); }
    public static Typeface getFONTAWESOME() { return fontAwesome != null ? fontAwesome : (fontAwesome = LoadFromAssets("fontawesome-webfont.ttf")); }
    public static Typeface getMATERIALICONS() { return materialIcons != null ? materialIcons : (materialIcons = LoadFromAssets("MaterialIcons-Regular.ttf")); }
}
