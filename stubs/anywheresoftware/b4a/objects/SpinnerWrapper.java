// Replacement for B4A's SpinnerWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// A Spinner whose items (texts, styled or not) live in an ArrayAdapter.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Items live in the spinner's own ArrayAdapter, made in its constructor, so all wrappers of one
 * spinner share them.
 */
public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    @Override
    View make(Context c) { return new B4ASpinner(c); }

    public void AddAll(List items) { for (int i = 0; i < items.getSize(); i++) getObject().items.add(items.Get(i)); }
    public void Clear() { getObject().items.clear(); }
    public String GetItem(int index) { return String.valueOf(getObject().items.getItem(index)); }
    public int getSize() { return getObject().items.getCount(); }

    public static class B4ASpinner extends Spinner {
        final ArrayAdapter<Object> items;

        public B4ASpinner(Context c) { this(c, null); }

        public B4ASpinner(Context c, AttributeSet attrs) {
            super(c, attrs);
            items = new ArrayAdapter<>(c, android.R.layout.simple_spinner_item);
            items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(items);
        }
    }
}
