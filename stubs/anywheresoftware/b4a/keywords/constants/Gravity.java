// Replacement for B4A's Gravity constants (anywheresoftware.b4a.keywords.constants.Gravity): a small replacement
// written for this project, with android.view.Gravity's values.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER = android.view.Gravity.CENTER, CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL,
            CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL, FILL = android.view.Gravity.FILL, LEFT = android.view.Gravity.LEFT;
}
