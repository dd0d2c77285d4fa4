/*
 * Starts the app the way Android would and follows each activity the front one starts until no
 * further start is queued. It then lays the last screen out on a bitmap and writes that as a PNG,
 * along with the screen's visible texts one per line, under target in the working directory.
 * Native graphics mode makes the drawing produce real pixels.
 */
package jalroto.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// The README's start command (not a test): starts the app as Android would, then writes the front screen's
// visible texts to target/screen.txt and its picture to target/screen.png.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {
    @Test
    public void run() throws Exception {
        Activity front = startMain();
        // Each queued intent starts the activity class it names, and that activity becomes the
        // front. The loop ends when the front one has started nothing.
        for (Intent i; (i = shadowOf(front).getNextStartedActivity()) != null; )
            front = start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        View v = front.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the whole window, bars included, is
        // captured.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        String dir = System.getProperty("user.dir") + "/target/";
        // Creates target when it is missing, so the file writes that follow do not fail.
        new java.io.File(dir).mkdirs();
        try (FileOutputStream o = new FileOutputStream(dir + "screen.png")) {
            // PNG is lossless, so the quality value has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Files.write(Paths.get(dir + "screen.txt"), String.join("\n", texts(v)).getBytes(StandardCharsets.UTF_8));
        System.out.println("Screen: " + dir + "screen.txt, " + dir + "screen.png");
    }
}
