// Replacement for B4A's DialogResponse (anywheresoftware.b4a.keywords.constants.DialogResponse): a small replacement
// written for this project (the values of DialogInterface's buttons).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE;
}
