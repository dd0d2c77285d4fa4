// Replacement for B4A's CompoundButtonWrapper (anywheresoftware.b4a.objects): a small replacement written for this
// project. Checked state and the <event>_CheckedChange(checked) event; a checked RadioButton unchecks the other
// RadioButtons of its parent (B4A groups them by parent).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import anywheresoftware.b4a.BA;

/**
 * Checked state goes straight to the CompoundButton; hook adds a listener when the checkedchange
 * sub exists or the view is a RadioButton, so radio grouping works without a sub.
 */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean b) { getObject().setChecked(b); }

    @Override
    void hook(BA ba, String ev) {
        super.hook(ba, ev);
        boolean raise = has(ba, ev + "_checkedchange");
        if (!raise && !(getObject() instanceof RadioButton)) return;
        getObject().setOnCheckedChangeListener((b, checked) -> {
            if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) b.getParent();
                for (int i = 0; i < g.getChildCount(); i++)
                    if (g.getChildAt(i) != b && g.getChildAt(i) instanceof RadioButton) ((RadioButton) g.getChildAt(i)).setChecked(false);
            }
            if (raise) ba.raiseEvent2(b, false, ev + "_checkedchange", false, checked);
        });
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        View make(Context c) { return new CheckBox(c); }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        View make(Context c) { return new RadioButton(c); }
    }
}
