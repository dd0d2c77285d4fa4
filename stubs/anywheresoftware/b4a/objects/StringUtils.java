// Replacement for B4A's StringUtils (anywheresoftware.b4a.objects): a small replacement written for this project.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    // height the view needs to show the text on its width, with its font, line spacing and vertical padding
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        int w = ViewWrapper.dim(tv, true) - tv.getPaddingLeft() - tv.getPaddingRight();
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(0, w))
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build();
        return l.getHeight() + tv.getPaddingTop() + tv.getPaddingBottom();
    }
}
