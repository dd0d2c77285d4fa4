// Replacement for the third-party B4X custom view B4XPageIndicator (jalroto.app.b4xpageindicator): a small
// replacement written for this project. One dot per page, drawn as the designer base panel's background; the
// current page's dot is opaque.
package jalroto.app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xpageindicator {
    private View view;
    private int count, current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public String _initialize(BA ba, Object callback, String eventName) { return ""; }

    public String _designercreateview(PanelWrapper base, LabelWrapper lbl, Map props) {
        view = base.getObject();
        view.setBackground(new Drawable() {
            public void draw(Canvas c) {
                Rect b = getBounds();
                float step = Math.min(b.height(), (float) b.width() / Math.max(1, count)), r = step / 4;
                float x = b.exactCenterX() - step * (count - 1) / 2;
                for (int i = 0; i < count; i++) {
                    paint.setColor(i == current ? 0xFF616161 : 0x66616161);
                    c.drawCircle(x + i * step, b.exactCenterY(), r, paint);
                }
            }
            public void setAlpha(int a) {}
            public void setColorFilter(ColorFilter f) {}
            public int getOpacity() { return PixelFormat.TRANSLUCENT; }
        });
        return "";
    }

    public String _setpagecount(int n) {
        count = n;
        view.invalidate();
        return "";
    }

    public String _setcurrentpage(int i) {
        current = i;
        view.invalidate();
        return "";
    }
}
