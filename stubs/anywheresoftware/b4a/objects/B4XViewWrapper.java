// Replacement for B4A's XUI B4XView (anywheresoftware.b4a.objects.B4XViewWrapper): a small replacement written for
// this project. Wraps any View; positions go through the view's layout params (BALayout.LayoutParams or margins).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.OutputStream;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View v() { return (View) getObject(); }
    private TextView tv() { return (TextView) getObject(); }
    private static B4XViewWrapper wrap(Object o) { B4XViewWrapper w = new B4XViewWrapper(); w.setObject(o); return w; }

    // 0 left, 1 top, 2 width, 3 height: B4A reads the layout params, the laid-out view when they give nothing
    private int get(int i) {
        View v = v(); ViewGroup.LayoutParams p = v.getLayoutParams();
        int real = new int[]{v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()}[i];
        if (p == null) return real;
        if (i > 1) return ViewWrapper.dim(v, i == 2);
        if (p instanceof BALayout.LayoutParams) return i == 0 ? ((BALayout.LayoutParams) p).left : ((BALayout.LayoutParams) p).top;
        if (p instanceof ViewGroup.MarginLayoutParams) return i == 0 ? ((ViewGroup.MarginLayoutParams) p).leftMargin : ((ViewGroup.MarginLayoutParams) p).topMargin;
        return real;
    }

    private void set(int i, int val) {
        View v = v(); ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) p = new ViewGroup.MarginLayoutParams(v.getWidth(), v.getHeight());
        if (i == 2) p.width = val;
        else if (i == 3) p.height = val;
        else if (p instanceof BALayout.LayoutParams) { if (i == 0) ((BALayout.LayoutParams) p).left = val; else ((BALayout.LayoutParams) p).top = val; }
        else if (p instanceof ViewGroup.MarginLayoutParams) { if (i == 0) ((ViewGroup.MarginLayoutParams) p).leftMargin = val; else ((ViewGroup.MarginLayoutParams) p).topMargin = val; }
        v.setLayoutParams(p);
    }

    public int getLeft() { return get(0); }
    public int getTop() { return get(1); }
    public int getWidth() { return get(2); }
    public int getHeight() { return get(3); }
    public void setLeft(int x) { set(0, x); }
    public void setTop(int x) { set(1, x); }
    public void setWidth(int x) { set(2, x); }
    public void setHeight(int x) { set(3, x); }
    // the change is applied at once (the final state of B4A's animation)
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        set(0, left); set(1, top); set(2, width); set(3, height);
    }
    public void setVisible(boolean b) { v().setVisibility(b ? View.VISIBLE : View.GONE); }
    /**
     * The duration is ignored and the view shows or hides at once, while XUI's B4XView fades it in
     * or out over that many milliseconds.
     */
    public void SetVisibleAnimated(int duration, boolean b) { setVisible(b); }
    public Object getTag() { return v().getTag(); }
    public void setTag(Object o) { v().setTag(o); }

    public void setColor(int c) {
        if (v().getBackground() instanceof GradientDrawable) ((GradientDrawable) v().getBackground().mutate()).setColor(c);
        else v().setBackgroundColor(c);
    }
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int radius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color); g.setStroke(borderWidth, borderColor); g.setCornerRadius(radius);
        v().setBackground(g);
    }
    public void SetBitmap(Bitmap b) {
        if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(b);
        else v().setBackground(new android.graphics.drawable.BitmapDrawable(v().getResources(), b));
    }

    public String getText() { return tv().getText().toString(); }
    public void setText(CharSequence s) { tv().setText(s); }
    public void setTextColor(int c) { tv().setTextColor(c); }
    public B4XFont getFont() { return new B4XFont(tv().getTypeface(), tv().getTextSize() / B4XFont.px(1)); }
    public void setFont(B4XFont f) { tv().setTypeface(f.tf); tv().setTextSize(f.size); }
    public void SetTextAlignment(String vertical, String horizontal) {
        tv().setGravity((vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL)
                | (horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
    }

    public void AddView(View child, int left, int top, int width, int height) {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject());
        p.AddView(child, left, top, width, height);
    }
    public int getNumberOfViews() { return ((ViewGroup) getObject()).getChildCount(); }
    public B4XViewWrapper GetView(int i) { return wrap(((ViewGroup) getObject()).getChildAt(i)); }
    public void RemoveViewFromParent() { if (v().getParent() != null) ((ViewGroup) v().getParent()).removeView(v()); }

    // draws the view on a new bitmap; a view that was never laid out is first laid out at its layout params' size
    public B4XBitmapWrapper Snapshot() {
        View v = v(); int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        if (v.getWidth() != w || v.getHeight() != h) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        B4XBitmapWrapper r = new B4XBitmapWrapper(); r.setObject(b); return r;
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public double getWidth() { return getObject().getWidth(); }
        public double getHeight() { return getObject().getHeight(); }
        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            Bitmap b = getObject();
            float s = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
            B4XBitmapWrapper r = new B4XBitmapWrapper();
            r.setObject(Bitmap.createScaledBitmap(b, keepAspectRatio ? Math.max(1, Math.round(b.getWidth() * s)) : width,
                    keepAspectRatio ? Math.max(1, Math.round(b.getHeight() * s)) : height, true));
            return r;
        }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }
    }

    // a typeface and a size in the units of TextView.setTextSize (sp)
    public static class B4XFont {
        final Typeface tf; final float size;
        B4XFont(Typeface tf, float size) { this.tf = tf; this.size = size; }
        static float px(float sp) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, BA.applicationContext.getResources().getDisplayMetrics()); }
    }

    public static class XUI {
        public static final int Color_Red = 0xFFFF0000, Color_White = 0xFFFFFFFF;
        /**
         * The event name is ignored, so this panel raises no events, while XUI's CreatePanel
         * raises the panel's events, such as Click, to subs named after that event name.
         */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) { return wrap(new BALayout(ba.context)); }
        public static B4XFont CreateFont(Typeface tf, float size) { return new B4XFont(tf, size); }
        public static B4XFont CreateDefaultBoldFont(float size) { return new B4XFont(Typeface.DEFAULT_BOLD, size); }
        public static B4XFont CreateFontAwesome(float size) { return new B4XFont(TypefaceWrapper.getFONTAWESOME(), size); }
        public static B4XFont CreateMaterialIcons(float size) { return new B4XFont(TypefaceWrapper.getMATERIALICONS(), size); }
        public static String FileUri(String dir, String name) {
            return dir.equals(File.getDirAssets()) ? "file:///android_asset/" + name : Uri.fromFile(new java.io.File(dir, name)).toString();
        }
    }
}
