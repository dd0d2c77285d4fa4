// Replacement for B4A's ActivityWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps the activity's BALayout (BA.vg): views, layouts, title, Finish.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {}

    public ActivityWrapper(BA ba, String name) { setObject(ba.vg); }

    public void reinitializeForShell(BA ba, String name) {}

    private Activity activity() { return (Activity) getObject().getContext(); }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public LayoutValues LoadLayout(String layout, BA ba) throws Exception { return Layouts.load(getObject(), layout, ba); }
    public void Finish() { activity().finish(); }
    public CharSequence getTitle() { return activity().getTitle(); }
    public void setTitle(CharSequence title) { activity().setTitle(title); }
}
