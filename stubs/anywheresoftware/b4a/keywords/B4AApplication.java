// Replacement for B4A's B4AApplication (anywheresoftware.b4a.keywords): a small replacement written for this project.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getPackageName() { return BA.applicationContext.getPackageName(); }
}
