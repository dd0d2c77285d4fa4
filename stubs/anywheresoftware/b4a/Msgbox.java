// Replacement for B4A's Msgbox (anywheresoftware.b4a): a small replacement written for this project.
// An activity that pauses dismisses the progress dialog it shows.
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        if (includeProgress) Common.ProgressDialogHide();
    }
}
