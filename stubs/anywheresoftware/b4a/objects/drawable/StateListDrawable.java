// Replacement for B4A's StateListDrawable (anywheresoftware.b4a.objects.drawable.StateListDrawable): a small
// replacement written for this project. Wraps android.graphics.drawable.StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import android.util.StateSet;
import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    public void Initialize() { setObject(new android.graphics.drawable.StateListDrawable()); }
    public void AddState(int state, Drawable d) { getObject().addState(new int[]{state}, d); }
    public void AddState2(int[] states, Drawable d) { getObject().addState(states, d); }
    public void AddCatchAllState(Drawable d) { getObject().addState(StateSet.WILD_CARD, d); }
}
