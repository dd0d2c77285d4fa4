// Replacement for the B4X library BitmapCreator (b4a.example.bitmapcreator): a small replacement written for this
// project. Draws into an int[] ARGB buffer; _getbitmap makes a Bitmap of it.
package b4a.example;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.HashSet;

public class bitmapcreator {
    private int w, h;
    private int[] buf;

    public String _initialize(BA ba, int width, int height) {
        w = width; h = height; buf = new int[w * h];
        return "";
    }

    public String _copypixelsfrombitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
        Bitmap b = bmp.getObject();
        b.getPixels(buf, 0, w, 0, 0, Math.min(w, b.getWidth()), Math.min(h, b.getHeight()));
        return "";
    }

    // source-over blend of one pixel
    private void plot(int x, int y, int c) {
        if (x < 0 || y < 0 || x >= w || y >= h) return;
        int a = c >>> 24, d = buf[y * w + x], da = d >>> 24, oa = a + da * (255 - a) / 255, r = 0;
        for (int s = 0; s < 24 && oa > 0; s += 8)
            r |= (((c >> s & 255) * a + (d >> s & 255) * da * (255 - a) / 255) / oa) << s;
        buf[y * w + x] = oa << 24 | r;
    }

    // filled disc, or a ring of the given stroke width
    public String _drawcircle(float x, float y, float radius, int color, boolean filled, int strokeWidth) {
        float in = filled ? -1 : Math.max(0, radius - strokeWidth);
        for (int j = (int) (y - radius); j <= y + radius; j++)
            for (int i = (int) (x - radius); i <= x + radius; i++) {
                double d = Math.hypot(i - x, j - y);
                if (d <= radius && d > in) plot(i, j, color);
            }
        return "";
    }

    // a line of the given width: a round brush stamped along it
    public String _drawline(float x0, float y0, float x1, float y1, int color, int strokeWidth) {
        int n = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0));
        float r = Math.max(0.5f, strokeWidth / 2f);
        HashSet<Integer> seen = new HashSet<>(); // each pixel blended once
        for (int k = 0; k <= n; k++) {
            float cx = x0 + (x1 - x0) * k / n, cy = y0 + (y1 - y0) * k / n;
            for (int j = (int) (cy - r); j <= cy + r; j++)
                for (int i = (int) (cx - r); i <= cx + r; i++)
                    if (i >= 0 && i < w && Math.hypot(i - cx, j - cy) <= r && seen.add(j * w + i)) plot(i, j, color);
        }
        return "";
    }

    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
        return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                Bitmap.createBitmap(buf, w, h, Bitmap.Config.ARGB_8888));
    }
}
