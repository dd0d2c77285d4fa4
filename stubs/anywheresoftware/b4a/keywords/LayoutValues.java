// Replacement for B4A's LayoutValues (anywheresoftware.b4a.keywords): a small replacement written for this project.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutValues {
    public float Scale;
    public int Width, Height;

    /** The display's scale and size in pixels. */
    public static LayoutValues getCurrent(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        LayoutValues v = new LayoutValues();
        v.Scale = dm.density;
        v.Width = dm.widthPixels;
        v.Height = dm.heightPixels;
        return v;
    }
}
