// Replacement for B4A's ConcreteViewWrapper (anywheresoftware.b4a.objects): a small replacement written for this
// project. Wraps any View with the common view members.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
