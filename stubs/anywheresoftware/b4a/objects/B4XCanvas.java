// Replacement for B4A's XUI B4XCanvas (anywheresoftware.b4a.objects.B4XCanvas): a small replacement written for this
// project. Draws, through a CanvasWrapper, on a bitmap shown as the view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XCanvas {
    private final CanvasWrapper cw = new CanvasWrapper();

    public void Initialize(B4XViewWrapper view) { cw.Initialize((View) view.getObject()); }
    public B4XRect getTargetRect() { B4XRect r = new B4XRect(); r.Initialize(0, 0, cw.canvas.getWidth(), cw.canvas.getHeight()); return r; }
    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        cw.DrawText(ba, text, x, y, font.tf, font.size, color, align);
    }
    public void DrawRect(B4XRect r, int color, boolean filled, float strokeWidth) { cw.DrawRect(r.rect(), color, filled, strokeWidth); }
    public void DrawBitmap(Bitmap b, B4XRect dest) { cw.DrawBitmap(b, null, dest.rect()); }
    // bounds of a single line; Top is relative to the base line
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.tf); p.setTextSize(B4XViewWrapper.B4XFont.px(font.size));
        Rect b = new Rect(); p.getTextBounds(text, 0, text.length(), b);
        B4XRect r = new B4XRect(); r.Initialize(b.left, b.top, b.right, b.bottom); return r;
    }
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        Bitmap b = cw.getBitmap().getObject();
        B4XViewWrapper.B4XBitmapWrapper r = new B4XViewWrapper.B4XBitmapWrapper(); r.setObject(b.copy(b.getConfig(), true)); return r;
    }
    // nothing to free: the bitmap stays on the view
    public void Release() { }

    public static class B4XRect {
        private final RectF r = new RectF();
        public void Initialize(float left, float top, float right, float bottom) { r.set(left, top, right, bottom); }
        public float getTop() { return r.top; }
        public float getWidth() { return r.width(); }
        public float getHeight() { return r.height(); }
        public float getCenterX() { return r.centerX(); }
        public float getCenterY() { return r.centerY(); }
        Rect rect() { Rect o = new Rect(); r.round(o); return o; }
    }
}
