// Replacement for B4A's EditTextWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps an EditText; raises <event>_TextChanged(old, new) when that sub exists.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.BA;

/**
 * hook hands the EditText to watch, which stores the text before each change and raises
 * textchanged with old and new text; with no such sub, watch adds no listener.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    View make(Context c) { return new EditText(c); }

    @Override
    void hook(BA ba, String ev) {
        super.hook(ba, ev);
        watch(ba, ev, getObject(), getObject());
    }

    static void watch(BA ba, String ev, TextView t, Object sender) {
        if (!has(ba, ev + "_textchanged")) return;
        t.addTextChangedListener(new TextWatcher() {
            private String old;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ba.raiseEvent2(sender, false, ev + "_textchanged", false, old, s.toString());
            }

            public void afterTextChanged(Editable s) {}
        });
    }

    public void setForceDoneButton(boolean b) { getObject().setImeOptions(b ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_NULL); }
    public void setHintColor(int color) { getObject().setHintTextColor(color); }
    public void setInputType(int type) { getObject().setInputType(type); }
    public void setSingleLine(boolean b) { getObject().setSingleLine(b); }
    public void setWrap(boolean b) { getObject().setHorizontallyScrolling(!b); }
}
