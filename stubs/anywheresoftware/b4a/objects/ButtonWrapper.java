// Replacement for B4A's ButtonWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps a Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    View make(Context c) { return new Button(c); }
}
