// Replacement for the AppCompat library's ACMenu (de.amberhome.objects.appcompat.ACMenuWrapper): a small replacement
// written for this project. Wraps an android.view.Menu.
package de.amberhome.objects.appcompat;

import android.view.Menu;
import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Has no Add or Clear, unlike the real ACMenu.
 */
public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
}
