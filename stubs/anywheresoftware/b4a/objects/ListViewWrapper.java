// Replacement for B4A's ListViewWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// A ListView with B4A's three row templates, whose labels set the look of the rows.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Each SimpleListView builds its three row templates once in its constructor, and the getters
 * return those same objects; each label wraps its own TextView that is not added to any view.
 */
public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    @Override
    View make(Context c) { return new SimpleListView(c); }

    public SingleLineLayout getSingleLineLayout() { return getObject().single; }
    public TwoLinesLayout getTwoLinesLayout() { return getObject().two; }
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return getObject().bitmap; }

    public static class SimpleListView extends ListView {
        final SingleLineLayout single;
        final TwoLinesLayout two;
        final TwoLinesAndBitmapLayout bitmap;

        public SimpleListView(Context c) { this(c, null); }

        public SimpleListView(Context c, AttributeSet attrs) {
            super(c, attrs);
            single = new SingleLineLayout(c);
            two = new TwoLinesLayout(c);
            bitmap = new TwoLinesAndBitmapLayout(c);
        }
    }

    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();

        SingleLineLayout(Context c) { Label.setObject(new TextView(c)); }
    }

    public static class TwoLinesLayout extends SingleLineLayout {
        public LabelWrapper SecondLabel = new LabelWrapper();

        TwoLinesLayout(Context c) {
            super(c);
            SecondLabel.setObject(new TextView(c));
        }
    }

    public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
        TwoLinesAndBitmapLayout(Context c) { super(c); }
    }
}
