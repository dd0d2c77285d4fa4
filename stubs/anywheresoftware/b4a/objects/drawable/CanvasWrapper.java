// Replacement for B4A's Canvas (anywheresoftware.b4a.objects.drawable.CanvasWrapper): a small replacement written for
// this project. Draws on a mutable bitmap; Initialize(View) makes that bitmap the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
    public Canvas canvas;
    private Bitmap bitmap;
    private View view;

    // the bitmap has the view's size (its layout params first, as B4A reads sizes); the old background is drawn on it
    public void Initialize(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int w = p != null && p.width > 0 ? p.width : Math.max(1, v.getWidth()), h = p != null && p.height > 0 ? p.height : Math.max(1, v.getHeight());
        Initialize2(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        Drawable bg = v.getBackground();
        if (bg != null) { bg.setBounds(0, 0, w, h); bg.draw(canvas); }
        v.setBackground(new android.graphics.drawable.BitmapDrawable(v.getResources(), bitmap));
        view = v;
    }
    public void Initialize2(Bitmap b) { bitmap = b; canvas = new Canvas(b); view = null; }
    public BitmapWrapper getBitmap() { BitmapWrapper w = new BitmapWrapper(); w.setObject(bitmap); return w; }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setColor(color); p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE); p.setStrokeWidth(strokeWidth);
        return p;
    }
    // text sizes are in the units of TextView.setTextSize (sp)
    private Paint textPaint(Typeface tf, float size) {
        Paint p = paint(Color.BLACK, true, 0);
        p.setTypeface(tf); p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, BA.applicationContext.getResources().getDisplayMetrics()));
        return p;
    }
    /**
     * Every draw call ends here, so a canvas made by Initialize(View) redraws its view by itself;
     * in B4A a drawing is not shown until the target view's Invalidate is called.
     */
    private void done() { if (view != null) view.invalidate(); }

    public void DrawColor(int color) { canvas.drawColor(color); done(); }
    public void DrawBitmap(Bitmap b, Rect src, Rect dest) { canvas.drawBitmap(b, src, dest, paint(Color.BLACK, true, 0)); done(); }
    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) { canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth)); done(); }
    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) { canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth)); done(); }
    public void DrawRect(Rect r, int color, boolean filled, float strokeWidth) { canvas.drawRect(r, paint(color, filled, strokeWidth)); done(); }
    public void DrawText(BA ba, String text, float x, float y, Typeface tf, float size, int color, Paint.Align align) {
        Paint p = textPaint(tf, size);
        p.setColor(color); p.setTextAlign(align);
        canvas.drawText(text, x, y, p); done();
    }
    public float MeasureStringWidth(String text, Typeface tf, float size) { return textPaint(tf, size).measureText(text); }
    public float MeasureStringHeight(String text, Typeface tf, float size) {
        Rect r = new Rect(); textPaint(tf, size).getTextBounds(text, 0, text.length(), r); return r.height();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String name) throws IOException {
            try (InputStream in = File.OpenInput(dir, name).getObject()) { Initialize2(in); }
        }
        public void Initialize2(InputStream in) { setObject(BitmapFactory.decodeStream(in)); }
        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
        public void InitializeResize(String dir, String name, int width, int height, boolean keepAspectRatio) throws IOException {
            Initialize(dir, name);
            B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
            b.setObject(getObject());
            setObject(b.Resize(width, height, keepAspectRatio).getObject());
        }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public BitmapWrapper Crop(int left, int top, int width, int height) {
            BitmapWrapper w = new BitmapWrapper(); w.setObject(Bitmap.createBitmap(getObject(), left, top, width, height)); return w;
        }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
    }
}
