// Replacement for B4A's LabelWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    View make(Context c) { return new TextView(c); }
}
