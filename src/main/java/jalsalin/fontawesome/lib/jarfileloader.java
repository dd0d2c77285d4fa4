/*
 * Reads resources bundled on the classpath. loadtypefacefromjar copies a named font resource to
 * the app's cache folder and builds a Typeface from that file. loadmapfromjar parses a named text
 * resource of name=value lines into a Map.
 */
package jalsalin.fontawesome.lib;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

// Loads the library's files from the classpath: a font, and a map of icon name -> hex code.
public class jarfileloader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsalin.fontawesome.lib.jarfileloader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public boolean _debug = false;
public String  _class_globals() throws Exception{
_debug = false;
return "";
}
/**
 * Must run before loadtypefacefromjar, which reads the context through ba.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _debugmode) throws Exception{
innerInitialize(_ba);
_debug = _debugmode;
return "";
}
// Typeface.createFromFile needs a file: the font is copied to the cache folder first
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _loadtypefacefromjar(String _name) throws Exception{
// The cache file takes the resource's name and is overwritten on each call, so loading the same
// font again replaces the earlier copy.
java.io.File _f = new java.io.File(ba.context.getCacheDir(),_name);
// try-with-resources closes the resource stream once the copy is done.
try (java.io.InputStream _in = getClass().getClassLoader().getResourceAsStream(_name)) {
java.nio.file.Files.copy(_in,_f.toPath(),java.nio.file.StandardCopyOption.REPLACE_EXISTING);
}
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf.setObject(android.graphics.Typeface.createFromFile(_f));
return _tf;
}
// lines "name=hex"
public anywheresoftware.b4a.objects.collections.Map  _loadmapfromjar(String _name) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Read as UTF-8, line by line; the reader and its stream close when the block ends.
try (java.io.BufferedReader _r = new java.io.BufferedReader(new java.io.InputStreamReader(getClass().getClassLoader().getResourceAsStream(_name),"UTF8"))) {
for (String _line = _r.readLine(); _line != null; _line = _r.readLine()) {
int _i = _line.indexOf('=');
// Lines with no '=' or starting with '=' are skipped. Name and value are trimmed, so " star = f005
// " gives star -> f005, and a repeated name keeps its last value.
if (_i > 0) { 
_m.Put((Object)(_line.substring(0,_i).trim()),(Object)(_line.substring(_i+1).trim()));};
}
}
return _m;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
