// Replacement for B4A's BALayout (anywheresoftware.b4a): a small replacement written for this project.
// A ViewGroup that puts each child at the absolute position of its LayoutParams (left, top, width, height);
// match_parent fills the parent from the child's left/top. In XML: android:layout_x/layout_y/layout_width/layout_height.
package anywheresoftware.b4a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class BALayout extends ViewGroup {
    private static final int[] XY = {android.R.attr.layout_x, android.R.attr.layout_y};
    private static float deviceScale = 1;

    public BALayout(Context context) { super(context); }
    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public static void setDeviceScale(float scale) { deviceScale = scale; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = ownSize(widthSpec, true), h = ownSize(heightSpec, false), cw = 0, ch = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams p = (LayoutParams) c.getLayoutParams();
            c.measure(spec(p.width, w - p.left), spec(p.height, h - p.top));
            cw = Math.max(cw, p.left + c.getMeasuredWidth());
            ch = Math.max(ch, p.top + c.getMeasuredHeight());
        }
        setMeasuredDimension(w < 0 ? cw : w, h < 0 ? ch : h);
    }

    // the size given, or when unspecified (inside a ScrollView) the layout params' size; -1: as large as the children
    private int ownSize(int spec, boolean width) {
        if (MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) return MeasureSpec.getSize(spec);
        ViewGroup.LayoutParams p = getLayoutParams();
        int s = p == null ? -1 : width ? p.width : p.height;
        return Math.max(s, -1);
    }

    private static int spec(int size, int room) {
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(Math.max(0, room), size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams p = (LayoutParams) c.getLayoutParams();
            c.layout(p.left, p.top, p.left + c.getMeasuredWidth(), p.top + c.getMeasuredHeight());
        }
    }

    // the designer's Typeface property: android:fontFamily="FontAwesome" or "MaterialIcons" on a text view
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams p) {
        String f = p instanceof LayoutParams ? ((LayoutParams) p).font : null;
        if (f != null && child instanceof TextView && (f.equals("FontAwesome") || f.equals("MaterialIcons")))
            ((TextView) child).setTypeface(f.equals("FontAwesome") ? TypefaceWrapper.getFONTAWESOME() : TypefaceWrapper.getMATERIALICONS());
        super.addView(child, index, p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(0, 0, p.width, p.height); }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() { return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;
        String font;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, XY);
            left = a.getDimensionPixelOffset(0, 0);
            top = a.getDimensionPixelOffset(1, 0);
            a.recycle();
            font = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
        }
    }
}
