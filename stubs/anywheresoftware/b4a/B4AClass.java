// Replacement for B4A's B4AClass (anywheresoftware.b4a): a small replacement written for this project.
package anywheresoftware.b4a;

import java.lang.ref.WeakReference;

public interface B4AClass {
    /** Base of the generated B4X classes; `ba` is the class instance's own BA. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getActivityBA() {
            WeakReference<BA> w = ba.sharedProcessBA.activityBA;
            BA a = w == null ? null : w.get();
            return a != null ? a : ba;
        }

        public boolean IsInitialized() { return ba != null; }
    }
}
