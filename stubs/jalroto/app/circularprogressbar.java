// Replacement for the third-party B4X custom view CircularProgressBar (jalroto.app.circularprogressbar): a small
// replacement written for this project. Draws a ring and a progress arc as the designer base panel's background;
// while running the arc turns (ValueAnimator).
package jalroto.app;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class circularprogressbar {
    private PanelWrapper base;
    private float progress, spin;
    private ValueAnimator anim;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public String _initialize(BA ba, Object callback, String eventName) { return ""; }

    public String _designercreateview(PanelWrapper base, LabelWrapper lbl, Map props) {
        this.base = base;
        paint.setStyle(Paint.Style.STROKE);
        base.getObject().setBackground(new Drawable() {
            public void draw(Canvas c) {
                float s = Math.min(getBounds().width(), getBounds().height()), sw = s / 10;
                RectF r = new RectF(sw / 2, sw / 2, s - sw / 2, s - sw / 2);
                r.offset(getBounds().exactCenterX() - s / 2, getBounds().exactCenterY() - s / 2);
                paint.setStrokeWidth(sw);
                paint.setColor(0xFFDDDDDD);
                c.drawOval(r, paint);
                paint.setColor(0xFF2984C8);
                c.drawArc(r, spin - 90, Math.max(progress * 3.6f, anim != null ? 30 : 0), false, paint);
            }
            public void setAlpha(int a) {}
            public void setColorFilter(ColorFilter f) {}
            public int getOpacity() { return PixelFormat.TRANSLUCENT; }
        });
        return "";
    }

    public void setProgress(float value) {
        progress = value;
        base.getObject().invalidate();
    }

    // the callers pass the left/top that centres the bar
    public void setCenterX(double x) { base.setLeft((int) x); }
    public void setCenterY(double y) { base.setTop((int) y); }
    public int getBarWidth() { return base.getWidth(); }
    public int getBarHeight() { return base.getHeight(); }

    // shown and turning while running, hidden when stopped
    public void setRunning(boolean running) {
        if (anim != null) anim.cancel();
        anim = null;
        base.setVisible(running);
        if (!running) return;
        base.BringToFront();
        anim = ValueAnimator.ofFloat(0, 360);
        anim.setDuration(1200);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener(a -> {
            spin = (float) a.getAnimatedValue();
            base.getObject().invalidate();
        });
        anim.start();
    }
}
