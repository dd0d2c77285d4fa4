// Replacement for B4A's BitmapDrawable (anywheresoftware.b4a.objects.drawable.BitmapDrawable): a small replacement
// written for this project. Wraps android.graphics.drawable.BitmapDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    public void Initialize(Bitmap b) { setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), b)); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
}
