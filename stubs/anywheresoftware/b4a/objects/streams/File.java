// Replacement for B4A's File (anywheresoftware.b4a.objects.streams): a small replacement written for this project.
// getDirAssets() is a marker folder: files "in" it are read from the APK's assets through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }
    public static String getDirDefaultExternal() { return BA.applicationContext.getExternalFilesDir(null).getPath(); }
    public static boolean getExternalWritable() { return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); }
    public static boolean getExternalReadable() {
        return getExternalWritable() || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }
    public static String Combine(String dir, String name) { return new java.io.File(dir, name).getPath(); }
    public static boolean Delete(String dir, String name) { return !ASSETS.equals(dir) && new java.io.File(dir, name).delete(); }

    public static boolean Exists(String dir, String name) {
        if (!ASSETS.equals(dir)) return new java.io.File(dir, name).exists();
        try { BA.applicationContext.getAssets().open(name).close(); return true; } catch (IOException e) { return false; }
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return w;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) { Copy2(OpenInput(dirSource, fileSource).getObject(), out); }
    }

    // copies all of the input into the output and closes the input
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in) { in.transferTo(out); }
        out.flush();
    }

    /**
     * B4A's InputStream also offers ReadBytes and BytesAvailable; this stub has only construction
     * from a byte array and Close.
     */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) { setObject(new ByteArrayInputStream(buffer, start, length)); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int size) { setObject(new ByteArrayOutputStream(size)); }
        public byte[] ToBytesArray() { return ((ByteArrayOutputStream) getObject()).toByteArray(); }
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException { getObject().write(buffer, start, length); }
        public void Close() throws IOException { getObject().close(); }
    }
}
