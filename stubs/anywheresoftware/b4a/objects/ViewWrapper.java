// Replacement for B4A's ViewWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// Base of the view wrappers: position and size through BALayout.LayoutParams, the common view properties and the
// Click event (raised when the sub <event>_click exists).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName.toLowerCase(BA.cul), false); }

    @SuppressWarnings("unchecked")
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject((T) make(ba.context));
        hook(ba, eventName);
    }

    View make(Context c) { return new View(c); }

    void hook(BA ba, String ev) {
        // Only Click is hooked here; B4A's ViewWrapper also raises LongClick when a sub named
        // <event>_longclick exists, and this stub never does.
        if (has(ba, ev + "_click")) getObject().setOnClickListener(v -> ba.raiseEvent2(v, false, ev + "_click", false));
    }

    static boolean has(BA ba, String sub) { return !sub.startsWith("_") && ba.subExists(sub); }

    // B4A sizes are the layout params'; match_parent/wrap_content resolve against the parent or the laid-out view
    static int dim(View v, boolean width) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? WRAP_CONTENT : width ? p.width : p.height;
        if (s >= 0) return s;
        if (s == MATCH_PARENT && p instanceof BALayout.LayoutParams && v.getParent() instanceof View) {
            BALayout.LayoutParams b = (BALayout.LayoutParams) p;
            return Math.max(0, dim((View) v.getParent(), width) - (width ? b.left : b.top));
        }
        layoutNow(v);
        return width ? v.getWidth() : v.getHeight();
    }

    // runs the pending layout pass of the view's (laid-out) tree now, so real sizes are known
    static void layoutNow(View v) {
        View r = v;
        while (r.getParent() instanceof View) r = (View) r.getParent();
        if (r.isLaidOut() && (v.isLayoutRequested() || !v.isLaidOut())) {
            r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(r.getHeight(), View.MeasureSpec.EXACTLY));
            r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
        }
    }

    // 0 left, 1 top, 2 width, 3 height; left/top only where the parent is a BALayout (or none yet)
    private void set(int i, int x) {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (!(p instanceof BALayout.LayoutParams) && (v.getParent() == null || v.getParent() instanceof BALayout))
            p = p == null ? new BALayout.LayoutParams(0, 0, WRAP_CONTENT, WRAP_CONTENT) : new BALayout.LayoutParams(0, 0, p.width, p.height);
        if (i == 2) p.width = x;
        else if (i == 3) p.height = x;
        else if (!(p instanceof BALayout.LayoutParams)) return;
        else if (i == 0) ((BALayout.LayoutParams) p).left = x;
        else ((BALayout.LayoutParams) p).top = x;
        v.setLayoutParams(p);
    }

    private int pos(boolean left) {
        View v = getObject();
        if (v.getLayoutParams() instanceof BALayout.LayoutParams) {
            BALayout.LayoutParams b = (BALayout.LayoutParams) v.getLayoutParams();
            return left ? b.left : b.top;
        }
        layoutNow(v);
        return left ? v.getLeft() : v.getTop();
    }

    public int getLeft() { return pos(true); }
    public int getTop() { return pos(false); }
    public int getWidth() { return dim(getObject(), true); }
    public int getHeight() { return dim(getObject(), false); }
    public void setLeft(int x) { set(0, x); }
    public void setTop(int x) { set(1, x); }
    public void setWidth(int x) { set(2, x); }
    public void setHeight(int x) { set(3, x); }

    public void SetLayout(int left, int top, int width, int height) {
        set(0, left);
        set(1, top);
        set(2, width);
        set(3, height);
    }

    // animated changes take their final state at once
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { SetLayout(left, top, width, height); }
    public void SetVisibleAnimated(int duration, boolean visible) { setVisible(visible); }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getParent() { return getObject().getParent(); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }

    public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
        BitmapDrawable d = new BitmapDrawable();
        d.Initialize(bitmap);
        getObject().setBackground(d.getObject());
        return d;
    }

    public int[] getPadding() {
        View v = getObject();
        return new int[] {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }

    public void setPadding(int[] p) { getObject().setPadding(p[0], p[1], p[2], p[3]); }
    public void BringToFront() { getObject().bringToFront(); }
    public void Invalidate() { getObject().invalidate(); }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
