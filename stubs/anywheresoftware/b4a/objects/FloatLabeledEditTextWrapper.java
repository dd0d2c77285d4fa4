// Replacement for B4A's FloatLabeledEditTextWrapper (anywheresoftware.b4a.objects): a small replacement written for
// this project. Wraps the library's FloatLabeledEditText (its EditText is added when missing); raises
// <event>_TextChanged(old, new) when that sub exists.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import com.wrapp.floatlabelededittext.FloatLabeledEditText;

public class FloatLabeledEditTextWrapper extends ViewWrapper<FloatLabeledEditText> {
    @Override
    View make(Context c) { return new FloatLabeledEditText(c, null); }

    @Override
    void hook(BA ba, String ev) {
        FloatLabeledEditText f = getObject();
        if (f.getEditText() == null) f.addView(new EditText(f.getContext()));
        super.hook(ba, ev);
        EditTextWrapper.watch(ba, ev, f.getEditText(), f);
    }

    public EditTextWrapper getEditText() {
        EditTextWrapper e = new EditTextWrapper();
        e.setObject(getObject().getEditText());
        return e;
    }

    public String getText() { return getObject().getEditText().getText().toString(); }
}
