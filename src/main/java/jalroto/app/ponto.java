/*
 * Loads one page image and its marked points from the SQLite database held by starter, then draws
 * each point as a filled circle joined by a line to a text label, for display and optional
 * dragging. _loadpoints fills _coordsbytext and _coordsbycircle, two maps keyed by the label
 * views, and sets _currentgroup. _loadpagebitmap reads the image for _currentgroup into
 * _pagebitmap and sets _container, so both must run before _buildimage or _buildfixedimage. A
 * build computes display scales, copies the scaled page into a BitmapCreator buffer, and has
 * _applyfilter place every label whose type passes the filter. Positions are stored in reference
 * image units (600 by 850) and multiplied by _scalex and _scaley for display; drag handlers divide
 * them back and _savecoordinates writes them to TbCoorde.
 */
package jalroto.app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.bitmapcreator;
import b4a.example.dateutils;

/**
 * Instances need _initialize before any other sub. Event subs such as _drag_up and _lbponto_click
 * are reached by name through the BA method table.
 */
public class ponto extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances; the first instance fills it and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA wrapper once per instance, then runs _class_globals, which resets every field
     * to its default. In shell mode it is invoked by reflection; otherwise it is raised as an
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.ponto");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", jalroto.app.ponto.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

      /**
       * One distinct point from TbAtlas; _loadpoints adds one per CdPonto to _pontos and sorts
       * them by Codigo.
       */
      public static class _atlaspontos{
public boolean IsInitialized;
public String CdPonto;
public String NmPonto;
public String Codigo;
public void Initialize() {
IsInitialized = true;
CdPonto = "";
NmPonto = "";
Codigo = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

      /**
       * Coordinates of one point. PONTOX/PONTOY and TEXTOX/TEXTOY are in reference image units,
       * while Ligax/Ligay hold the screen-pixel line end at the label, taken when the label is
       * placed. LBPONTOCIRCLE holds the partner view: the circle in a text-map entry and the text
       * label in a circle-map entry.
       */
      public static class _coordenada{
public boolean IsInitialized;
public int TEXTOX;
public int TEXTOY;
public int PONTOX;
public int PONTOY;
public anywheresoftware.b4a.objects.LabelWrapper LBPONTOCIRCLE;
public int CdCoorde;
public int Ligax;
public int Ligay;
public void Initialize() {
IsInitialized = true;
TEXTOX = 0;
TEXTOY = 0;
PONTOX = 0;
PONTOY = 0;
// A placeholder wrapper; _loadpoints replaces it with the partner label.
LBPONTOCIRCLE = new anywheresoftware.b4a.objects.LabelWrapper();
CdCoorde = 0;
Ligax = 0;
Ligay = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public String _selectedponto = "";
/**
 * Helpers that make the label and circle views draggable; only filled while _dragenabled is true.
 */
public jalroto.app.draggableview[] _draggables = null;
/**
 * Advances by two per placed point and is reset to zero at the start of each build.
 */
public int _dragcount = 0;
/**
 * View that holds the labels and whose background carries the drawn page; set by _loadpagebitmap.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _container = null;
public int _currentgroup = 0;
/**
 * CdPonto to NmPonto; in _loadpoints it keeps duplicate points out of _pontos.
 */
public anywheresoftware.b4a.objects.collections.Map _pontonames = null;
public anywheresoftware.b4a.objects.collections.List _pontos = null;
/**
 * Text label view to its _coordenada; the only map that carries CdCoorde, so saving reads it.
 */
public anywheresoftware.b4a.objects.collections.Map _coordsbytext = null;
/**
 * Circle view to its _coordenada; kept in step with _coordsbytext by _savepointposition.
 */
public anywheresoftware.b4a.objects.collections.Map _coordsbycircle = null;
/**
 * Display pixels per reference image unit, set by _resizetofit; 1 until the first build.
 */
public double _scalex = 0;
public double _scaley = 0;
public double[] _scalefactors = null;
public int _textsize = 0;
public int _circleradius = 0;
public int _linewidth = 0;
public b4a.example.bitmapcreator _bitmapcreator = null;
public int _circlesize = 0;
public int _defaultborder = 0;
/**
 * Page image scaled into a 300 by 425 bitmap; _buildimage does nothing until it is initialized.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _pagebitmap = null;
public boolean _dragenabled = false;
/**
 * Object that receives the <_eventname>_Click callback with the clicked point's text.
 */
public Object _eventsender = null;
public String _eventname = "";
/**
 * Last clicked label; _lbponto_click unstyles it before styling the new one.
 */
public anywheresoftware.b4a.objects.LabelWrapper _selectedlabel = null;
public int _defaultstroke = 0;
public int _defaultline = 0;
public int _defaulttext = 0;
public int _defaultcircle = 0;
public int _defaultfill = 0;
public int _selectedstroke = 0;
public int _selectedline = 0;
public int _selectedtext = 0;
public int _selectedcircle = 0;
public int _selectedborder = 0;
public int _selectedfill = 0;
public jalroto.app.shr_subscription _subscription = null;
/**
 * Reference image size (600 by 850) that stored coordinates are expressed in.
 */
public double _imagewidth = 0;
public double _imageheight = 0;
public anywheresoftware.b4a.objects.collections.Map _abbreviations = null;
/**
 * Type filter passed to builds; drag handlers reset it to the single entry "TD".
 */
public anywheresoftware.b4a.objects.collections.List _selectedtypes = null;
public b4a.example.dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.criacampo _criacampo = null;
public jalroto.app.glb _glb = null;
public jalroto.app.share _share = null;
public jalroto.app.control _control = null;
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;
/**
 * Converts a dropped label's screen top-left into reference units by dividing by the scale. For
 * example, left 300 with _scalex 0.5 gives TEXTOX 600. _selectedponto is set for the rebuild so
 * this label is drawn in the selected colours, then cleared.
 */
public String  _savetextposition(Map _coords,ConcreteViewWrapper _view,int _group,LabelWrapper _lb,int _left,int _top) throws Exception{
_coordenada _c = null;
_selectedponto = BA.ObjectToString(_lb.getTag());
// The label must be a key of _coords; its entry is changed in place and put back.
_c = (_coordenada)(_coords.Get((Object)(_lb.getObject())));
_c.TEXTOX = (int) (_left/_scalex);
_c.TEXTOY = (int) (_top/_scaley);
_coords.Put((Object)(_lb.getObject()),(Object)(_c));
//"TD" selects every type
_selectedtypes.Initialize();
_selectedtypes.Add((Object)("TD"));
// The lines and circles live in the background bitmap, so a move needs a full rebuild to erase the
// old line.
_buildimage(_selectedtypes);
_selectedponto = "";
return "";
}
/**
 * Stores a dropped circle's centre, not its corner, because the circle view is placed centred on
 * the point.
 */
public String  _savepointposition(LabelWrapper _lb,int _left,int _top) throws Exception{
_coordenada _c = null;
_coordenada _ctext = null;
LabelWrapper _lbtext = null;
_selectedponto = BA.ObjectToString(_lb.getTag());
//center of the dragged circle, stored unscaled
int _centerx = (int) (_left+_circlesize/(double)2);
int _centery = (int) (_top+_circlesize/(double)2);
int _pointx = (int) (_centerx/_scalex);
int _pointy = (int) (_centery/_scaley);
// Both the circle entry and the linked text entry get the new point, since the text entry is the
// one that is drawn and saved.
_c = (_coordenada)(_coordsbycircle.Get((Object)(_lb.getObject())));
_c.PONTOX = _pointx;
_c.PONTOY = _pointy;
// In a circle entry LBPONTOCIRCLE holds the text label, which is the key into _coordsbytext.
_lbtext = _c.LBPONTOCIRCLE;
_coordsbycircle.Put((Object)(_lb.getObject()),(Object)(_c));
_ctext = (_coordenada)(_coordsbytext.Get((Object)(_lbtext.getObject())));
_ctext.PONTOX = _pointx;
_ctext.PONTOY = _pointy;
_coordsbytext.Put((Object)(_lbtext.getObject()),(Object)(_ctext));
_selectedtypes.Initialize();
_selectedtypes.Add((Object)("TD"));
_buildimage(_selectedtypes);
_selectedponto = "";
return "";
}
/**
 * Writes every point's current position back with one UPDATE per text entry, matched by CdCoorde.
 * Circle entries are not read here because their CdCoorde stays 0.
 */
public String  _savecoordinates() throws Exception{
int _last = (int) (_coordsbytext.getSize()-1);
for (int _i = 0; _i <= _last; _i++) {
_coordenada _c = (_coordenada)(_coordsbytext.GetValueAt(_i));
Map _fields = new Map();
_fields.Initialize();
Map _where = new Map();
_where.Initialize();
_where.Put((Object)("CdCoorde"),(Object)(_c.CdCoorde));
_fields.Put((Object)("CdPontox"),(Object)(_c.PONTOX));
_fields.Put((Object)("CdPontoy"),(Object)(_c.PONTOY));
_fields.Put((Object)("CdTextox"),(Object)(_c.TEXTOX));
_fields.Put((Object)("CdTextoy"),(Object)(_c.TEXTOY));
dbutils._updaterecord2(ba,starter._database,"TbCoorde",_fields,_where);
}
return "";
}
/**
 * Returns [x, y] in screen pixels where the leader line meets the label, using the label's current
 * size. Example at density 1: a label at left 100, width 80, top 200, height 30, with point (150,
 * 400), passes the horizontal test, so it gives (140, 230), the bottom-middle. Point (300, 210)
 * fails that test, so it gives (180, 215), the right-middle.
 */
public int[]  _computelineend(int _pointx,int _pointy,LabelWrapper _lb) throws Exception{
int[] _result = new int[2];
int _right = _lb.getLeft()+_lb.getWidth();
int _top = _lb.getTop();
int _left = _lb.getLeft();
int _bottom = _lb.getTop()+_lb.getHeight();
int _centerx = (int) (_lb.getLeft()+_lb.getWidth()/(double)2);
int _centery = (int) (_lb.getTop()+_lb.getHeight()/(double)2);
//point horizontally over the label: attach to the middle of its top or bottom edge
if (_lb.getLeft()+_lb.getWidth()+Common.DipToCurrent(10)>=_pointx && _lb.getLeft()-Common.DipToCurrent(10)<=_pointx) {
_result[0] = _centerx;
if (_top<_pointy) {
_result[1] = _bottom;
} else {
_result[1] = _top;
}
return _result;
}
//otherwise attach to the middle of the nearer side
if (_right<_pointx) {
_result[0] = _right;
} else {
_result[0] = _left;
}
_result[1] = _centery;
return _result;
}
/**
 * An empty list matches nothing. A list whose first entry is "TD" matches every label. Otherwise
 * the label text's prefix from _stripnumbers is compared with each type, ignoring case, so "IG4"
 * matches "ig".
 */
public boolean  _isselectedtype(String _text,List _types) throws Exception{
if (_types.getSize()==0) {
return false;
}
if (_types.Get(0).equals((Object)("TD"))) {
return true;
}
int _last = (int) (_types.getSize()-1);
for (int _i = 0; _i <= _last; _i++) {
String _type = BA.ObjectToString(_types.Get(_i));
String _prefix = _stripnumbers(_text);
if (_type.toLowerCase().equals(_prefix.toLowerCase())) {
return true;
}
}
return false;
}
/**
 * Restyles one point in the selected or default colours; see _stylelabel for its preconditions.
 */
public String  _setlabelselected(anywheresoftware.b4a.objects.LabelWrapper _lb,boolean _select) throws Exception{
_stylelabel(_lb,_select);
return "";
}
/**
 * Raised by a draggable helper with the DRAG prefix when a label is pressed; tints it yellow while
 * held.
 */
public String  _drag_down(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_view.getObject()));
_lb.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
return "";
}
/**
 * On release, saves the label's new screen position and rebuilds the page.
 */
public String  _drag_up(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_view.getObject()));
_savetextposition(_coordsbytext,_container,_currentgroup,_lb,_lb.getLeft(),_lb.getTop());
return "";
}
/**
 * Gives the pressed circle a yellow ring, 3 dip wide, while it is held.
 */
public String  _dragcircle_down(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_view.getObject()));
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,_circlesize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_lb.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
return "";
}
/**
 * On release, saves the circle's new centre and rebuilds the page.
 */
public String  _dragcircle_up(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((android.widget.TextView)(_view.getObject()));
_savepointposition(_lb,_lb.getLeft(),_lb.getTop());
return "";
}
/**
 * Adds one point's label and circle views to the container and draws its line and dot into the
 * BitmapCreator buffer. The caller later pushes that buffer to the background. A label whose text
 * equals _selectedponto uses the selected colour set.
 */
public String  _addlabelwithline(anywheresoftware.b4a.objects.LabelWrapper _lb,int _textx,int _texty,int _pointx,int _pointy,anywheresoftware.b4a.objects.LabelWrapper _lbcircle) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _fontcolor = 0;
int _linecolor = 0;
int _textcolor = 0;
int _circlecolor = 0;
int _fillcolor = 0;
int _bordercolor = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d2 = null;
int _lineendx = 0;
int _lineendy = 0;
_coordenada _c = null;
int _leftadjust = 0;
int _topadjust = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_container.getObject()));
_fontcolor = _defaultstroke;
_linecolor = _defaultline;
_textcolor = _defaulttext;
_circlecolor = _defaultcircle;
_fillcolor = _defaultfill;
_bordercolor = _defaultborder;
if ((_lb.getText()).equals(_selectedponto)) { 
_fontcolor = _selectedstroke;
_linecolor = _selectedline;
_textcolor = _selectedtext;
_circlecolor = _selectedcircle;
_fillcolor = _selectedfill;
_bordercolor = _selectedborder;
 };
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lb.setTextSize((float) (_textsize));
// Added at 100 by 100 dip only so it has a parent. It is then narrowed to its text plus 10 dip and
// its height fitted, and the line end must be computed after that resize.
_p.AddView((android.view.View)(_lb.getObject()),_textx,_texty,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_lb.setTextColor(_textcolor);
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize2(_fillcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_fontcolor);
_lb.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
share._fitwidthtotext(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View)(_lb.getObject())));
_lb.setWidth(_lb.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
share._autosizeheight(ba,(android.view.View)(_lb.getObject()));
int[] _lineendcoords = _computelineend(_pointx,_pointy,_lb);
_lineendx = _lineendcoords[(int) (0)];
_lineendy = _lineendcoords[(int) (1)];
// Saves the line end so _stylelabel can later redraw the same line without recomputing it.
_c = (_coordenada)(_coordsbytext.Get((Object)(_lb.getObject())));
_c.Ligax = _lineendx;
_c.Ligay = _lineendy;
_coordsbytext.Put((Object)(_lb.getObject()),(Object)(_c));
// The line is drawn before the dot so the dot covers the line's point end.
_bitmapcreator._drawline(_pointx,_pointy,_lineendx,_lineendy,_linecolor,_linewidth);
// Half the circle view's size, so the view is centred on the point. Example: size 30 with point
// (150, 400) places it at (135, 385).
_leftadjust = (int) (_circlesize/(double)2);
_topadjust = (int) (_circlesize/(double)2);
_p.AddView((android.view.View)(_lbcircle.getObject()),(int) (_pointx-_leftadjust),(int) (_pointy-_topadjust),_circlesize,_circlesize);
_d2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// On the "T" platform the circle view shows a ring. Elsewhere it is fully transparent and serves
// only as a touch and drag target over the dot.
if ((share._getplatformflag(ba)).equals("T")) { 
_d2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,_circlesize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),_bordercolor);
 } else {
_d2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,0,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 };
_lbcircle.setBackground((android.graphics.drawable.Drawable)(_d2.getObject()));
// Filled dot at the point, drawn into the buffer with _circleradius.
_bitmapcreator._drawcircle((float) (_pointx),(float) (_pointy),(float) (_circleradius),_circlecolor,anywheresoftware.b4a.keywords.Common.True,_circleradius);
if (_dragenabled) { 
_draggables = new jalroto.app.draggableview[(int) (_dragcount+1)];
for (int _i = 0; _i < _draggables.length; _i++) {
_draggables[_i] = new jalroto.app.draggableview();
}
// Registers the text label under the DRAG prefix, so _drag_down and _drag_up fire for it.
_draggables[_dragcount]._initialize(ba,ponto.this,"DRAG",(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(),(BALayout)(_p.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View)(_lb.getObject())));
_draggables = new jalroto.app.draggableview[(int) (_dragcount+1)];
for (int _i = 0; _i < _draggables.length; _i++) {
_draggables[_i] = new jalroto.app.draggableview();
}
// Registers the circle view under the DRAGCIRCLE prefix, so _dragcircle_down and _dragcircle_up
// fire for it.
_draggables[_dragcount]._initialize(ba,ponto.this,"DRAGCIRCLE",(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(),(BALayout)(_p.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View)(_lbcircle.getObject())));
 };
// Counts two views per point even when dragging is disabled.
_dragcount = (int) (_dragcount+2);
return "";
}
/**
 * Places a point only when the container wraps a ViewGroup; otherwise the call does nothing.
 */
public String  _placelabel(anywheresoftware.b4a.objects.LabelWrapper _lb,int _textx,int _texty,int _pointx,int _pointy,anywheresoftware.b4a.objects.LabelWrapper _lbcircle) throws Exception{
if (_container.getObjectOrNull() instanceof android.view.ViewGroup) {
_addlabelwithline(_lb,_textx,_texty,_pointx,_pointy,_lbcircle);
 };
return "";
}
/**
 * Rebuilds the whole page: it clears old views, fits the page image to the container's width,
 * reloads the buffer from the scaled image and redraws every point that passes the filter. It
 * needs _container and _pagebitmap from _loadpagebitmap and does nothing without them.
 */
public String  _buildimage(anywheresoftware.b4a.objects.collections.List _types) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_dragcount = (int) (0);
if (_container.getObjectOrNull() instanceof android.view.ViewGroup && _pagebitmap.IsInitialized()) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_container.getObject()));
// Removes the previous labels and circles; _applyfilter adds them again.
_p.RemoveAllViews();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"IMAGEVIEW1");
_iv.setWidth(_container.getWidth());
_iv.setHeight(_container.getHeight());
// Also updates _scalex and _scaley and lays out the container to the scaled image size.
_scalefactors = _resizetofit(_pagebitmap,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_iv.getObject()),_p);
_scalex = _scalefactors[(int) (0)];
_scaley = _scalefactors[(int) (1)];
// The buffer is sized from the container after _resizetofit laid it out, so buffer pixels match
// the views placed over it.
_bitmapcreator._initialize(ba,_container.getWidth(),_container.getHeight());
_bitmapcreator._copypixelsfrombitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),_iv.getBitmap()));
_applyfilter(_types);
// Pushes the drawn buffer as the background once all lines and dots are drawn.
_container.SetBackgroundImageNew((android.graphics.Bitmap)(_bitmapcreator._getbitmap().getObject()));
 };
return "";
}
/**
 * Loads image _im's Im1 blob into the given ImageView, decoded through the file bmp.jpg at 300 by
 * 425. If TbIm has no row, the view is returned unchanged.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper  _loadimage(anywheresoftware.b4a.objects.ImageViewWrapper _iv,int _im) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
byte[] _b = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
_is = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ls = _queryim(_im);
if (_ls.getRowCount()==0) {
_ls.Close();
return _iv;
}
_b = _ls.GetBlob("Im1");
_is.InitializeFromBytesArray(_b,(int) (0),_b.length);
// Any earlier bmp.jpg is removed before the new bytes are written.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg");};
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg",anywheresoftware.b4a.keywords.Common.False);
_os.WriteBytes(_b,(int) (0),_b.length);
_os.Close();
_bw.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg",(int) (300),(int) (425),anywheresoftware.b4a.keywords.Common.False);
_iv.setBitmap((android.graphics.Bitmap)(_bw.getObject()));
_is.Close();
if (_ls.IsInitialized()) { 
_ls.Close();
 };
_ls.Close();
return _iv;
}
/**
 * Saves the container, with its background and label views, as tmp<_currentgroup>.jpg at JPEG
 * quality 100, then shows that file in the WebView. Each group keeps one file, which is replaced
 * on every call.
 */
public String  _takesnapshot(anywheresoftware.b4a.objects.WebViewWrapper _wv) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bm = null;
_bm = ((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_container.getObject())).Snapshot();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tmp"+BA.NumberToString(_currentgroup)+".jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tmp"+BA.NumberToString(_currentgroup)+".jpg");};
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tmp"+BA.NumberToString(_currentgroup)+".jpg",anywheresoftware.b4a.keywords.Common.False);
_bm.WriteToStream((java.io.OutputStream)(_os.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_os.Close();
_loadhtmlimage(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"tmp"+BA.NumberToString(_currentgroup)+".jpg",_wv);
return "";
}
/**
 * Finds the image of a point in two steps: TbCoorde gives CdGrupo, then TbGrupo gives CdIm. Only
 * the first row of each query is used. If either lookup is empty, it shows an async message and
 * returns 0.
 */
public int  _getimageidforpoint(int _pontoid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _coorde = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = null;
double _x = 0;
_coorde = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ls = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_coorde.setObject(starter._database.ExecQuery("SELECT CdGrupo FROM TbCoorde WHERE IdPonto = "+BA.NumberToString(_pontoid)));
if (_coorde.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("coorde do grupo:"+BA.NumberToString(_pontoid)+" n\u00e3o encontrado"),BA.ObjectToCharSequence(""),ba);
_coorde.Close();
return (int) (0);
 }
_coorde.setPosition((int) (0));
_ls.setObject(starter._database.ExecQuery("SELECT CdIm FROM TbGrupo WHERE CdGrupo = "+_coorde.GetString("CdGrupo")));
if (_ls.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("grupo n\u00e3o encontrada no grupo:"+_coorde.GetString("CdGrupo")),BA.ObjectToCharSequence(""),ba);
_coorde.Close();
_ls.Close();
return (int) (0);
 }
_ls.setPosition((int) (0));
// Parsed as a double and truncated, so a stored "3.0" still yields 3.
_x = Double.parseDouble(_ls.GetString("CdIm"));
_coorde.Close();
_ls.Close();
return ((int) (_x));
}
/**
 * Returns the label text with its digits dropped, stopping at the first "-". For example, "IG4"
 * gives "IG", "VB40" gives "VB" and "B-12" gives "B". The loop covers positions 0 to the length
 * from share._strlength minus one.
 */
public String  _stripnumbers(String _oldstring) throws Exception{
String _newstring = "";
String _achar = "";
int _strlen = 0;
_strlen = (int) (share._strlength(ba,_oldstring)-1);
for (int _x = 0; _x <= _strlen; _x++) {
_achar = _oldstring.substring(_x,(int) (_x+1));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_achar)==anywheresoftware.b4a.keywords.Common.False) { 
if ((_achar).equals("-")) { 
return _newstring;
 }
_newstring = _newstring+_achar;
 };
}
return _newstring;
}
/**
 * Replaces bmp.jpg in the internal directory with the given bytes; _loadpagebitmap decodes that
 * file right after.
 */
public String  _writebmpfile(byte[] _b) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
_is = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_is.InitializeFromBytesArray(_b,(int) (0),_b.length);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg");};
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg",anywheresoftware.b4a.keywords.Common.False);
_os.WriteBytes(_b,(int) (0),_b.length);
_os.Close();
_is.Close();
return "";
}
/**
 * Must run before anything else. innerInitialize comes first because _class_globals resets every
 * field, and the parameters and sizes are then set over those defaults. The "T" platform gets a 5
 * dip dot and the medium font size; others get a 2 dip dot and text size 12. Dragging starts off.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p,Object _eventsender1,String _eventname1,jalroto.app.shr_subscription _subscription1) throws Exception{
innerInitialize(_ba);
_eventsender = _eventsender1;
_panel = _p;
_eventname = _eventname1;
_subscription = _subscription1;
_circlesize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
if ((share._getplatformflag(ba)).equals("T")) { 
_circleradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_linewidth = (int) (2);
_textsize = (int) (share._getmediumfontsize(ba));
 }else {
_textsize = (int) (12);
_circleradius = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_linewidth = (int) (2);
 };
_dragenabled = anywheresoftware.b4a.keywords.Common.False;
_fillabbreviations();
return "";
}
/**
 * Click handler for the text labels, created with the LBPONTO event name in _loadpoints. It runs
 * as a resumable sub because it waits for the subscription check.
 */
public void  _lbponto_click() throws Exception{
ResumableSub_LBPONTO_Click rsub = new ResumableSub_LBPONTO_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine: state 0 starts the wait, 17 receives its result, and the remaining states carry
 * out the rest of the handler.
 */
public static class ResumableSub_LBPONTO_Click extends BA.ResumableSub {
public ResumableSub_LBPONTO_Click(jalroto.app.ponto parent) {
this.parent = parent;
}
jalroto.app.ponto parent;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
break;
case 0:
{
state = 1;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
// The clicked view is taken from the event sender, not from a parameter.
_lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),(TextView)(Common.Sender(ba)));
parent._selectedponto = BA.ObjectToString(_lb.getTag());
// Suspends until the object returned by _checktestpoint raises "complete". The break below
// returns, and the next resume enters state 17 with the result.
Common.WaitFor("complete", ba, this, parent._subscription._checktestpoint(parent._selectedponto));
state = 17;
break;
}
case 1:
state = 10;
// A result of 9 leads to state 3, whose break ends the handler without selecting the label or
// raising the event.
if (_result==9) {
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 10;
break;
case 5:
state = 6;
continue;
case 6:
state = 9;
// A result of 1 also ends the handler, through state 8; any other result goes on to state 10.
if (_result==1) {
state = 8;
}
continue;
case 8:
state = 9;
break;
case 9:
state = 10;
continue;
case 10:
state = 11;
_lb.setColor(Common.Colors.Yellow);
// The previous label is unstyled only while it is still a key of _coordsbytext; after _loadpoints
// rebuilds the maps, the old view is no longer a key and _stylelabel could not find its
// coordinates.
if (parent._coordsbytext.ContainsKey(parent._selectedlabel.getObjectOrNull())) {
parent._setlabelselected(parent._selectedlabel,false);
}
parent._setlabelselected(_lb,true);
continue;
case 11:
state = 16;
// Calls <_eventname>_Click on the sender after the current event completes, passing the point
// text. If no such sub exists, a toast asks for it.
if (Common.SubExists(ba,parent._eventsender,parent._eventname+"_Click")) {
state = 13;
continue;
}
state = 15;
continue;
case 13:
state = 16;
Common.CallSubDelayed2(ba,parent._eventsender,parent._eventname+"_Click",(Object)(_lb.getText()));
continue;
case 15:
state = 16;
Common.ToastMessageShow(BA.ObjectToCharSequence("Criar sub para o ponto:"+parent._eventname+"_Click"),false);
continue;
case 16:
state = -1;
// Remembers this label for the next click and clears _selectedponto, which was only needed during
// the check.
parent._selectedlabel = _lb;
parent._selectedponto = "";
continue;
case 17:
state = 1;
// The value the "complete" event passed to WaitFor.
_result = (Integer) result[0];
continue;
default:
continue;
}
return;
}
}
}
/**
 * Empty sub named after the event the click handler waits on.
 */
public void  _complete(int _result) throws Exception{
}
/**
 * Every TbCoorde row of one group; the caller closes the cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _querycoordsbygroup(int _group) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ls.setObject(starter._database.ExecQuery("SELECT * FROM TbCoorde WHERE CdGrupo = "+BA.NumberToString(_group)));
return _ls;
}
/**
 * Every TbGrupo row for an image. An empty result shows an async message but still returns the
 * empty cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _querygroupsbyimage(int _im) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ls.setObject(starter._database.ExecQuery("SELECT * FROM TbGrupo WHERE CdIm = "+BA.NumberToString(_im)));
if (_ls.getRowCount()==0) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imagem n\u00e3o encontrada no grupo:"+BA.NumberToString(_im)),BA.ObjectToCharSequence(""),ba);
 };
return _ls;
}
/**
 * The TbIm row for an image, positioned on its first row. An empty result shows an async message.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _queryim(int _im) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ls.setObject(starter._database.ExecQuery("SELECT * FROM TbIm WHERE CdIm = "+BA.NumberToString(_im)));
if (_ls.getRowCount()==0) {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("imagem n\u00e3o encontrada na tbim"+BA.NumberToString(_im)),BA.ObjectToCharSequence(""),ba);
 };
_ls.setPosition((int) (0));
return _ls;
}
/**
 * TbAtlas rows for one point id; _loadpoints uses only the first.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _queryatlas(int _pontoid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ls.setObject(starter._database.ExecQuery("SELECT * FROM TbAtlas WHERE IdPonto = "+BA.NumberToString(_pontoid)));
return _ls;
}
/**
 * Sets _container and builds _pagebitmap from the image of _currentgroup, so _loadpoints must have
 * set that id first. The blob is written to bmp.jpg, decoded at 300 by 425, drawn onto a temporary
 * white panel with B4XCanvas and captured. The panel is then removed. With no TbIm row it returns
 * early and leaves _pagebitmap as it was.
 */
public String  _loadpagebitmap(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ls = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
B4XCanvas.B4XRect _rect = null;
B4XCanvas _canvas = null;
_container = _view;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_rect = new B4XCanvas.B4XRect();
_canvas = new B4XCanvas();
_ls = _queryim(_currentgroup);
if (_ls.getRowCount()==0) {
_ls.Close();
return "";
}
_writebmpfile(_ls.GetBlob("Im1"));
_bw.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmp.jpg",(int) (300),(int) (425),anywheresoftware.b4a.keywords.Common.False);
_pn.Initialize(ba,"PNBMP");
// Temporary panel sized to the decoded bitmap, added only so the canvas has a view to draw on.
_panel.AddView((android.view.View)(_pn.getObject()),(int) (0),(int) (0),_bw.getWidth(),_bw.getHeight());
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_pn.getObject()));
_rect.Initialize((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))),(float) (300),(float) (425));
_canvas.DrawBitmap((android.graphics.Bitmap)(_bw.getObject()),_rect);
_canvas.DrawRect(_rect,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))));
_pn.Invalidate();
// The capture is taken before the canvas is released and the panel removed.
_pagebitmap = _canvas.CreateBitmap();
_canvas.Release();
_ls.Close();
_pn.RemoveView();
return "";
}
/**
 * Rebuilds both coordinate maps, _pontonames and _pontos from the database for image _im,
 * following TbGrupo, then TbCoorde per group, then TbAtlas per point. A coordinate row whose point
 * has no TbAtlas row is skipped. Numeric columns are read as strings and parsed as doubles, then
 * truncated to int.
 */
public String  _loadpoints(int _im) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _coords = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _atlas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _groups = null;
_coordsbytext.Initialize();
_coordsbycircle.Initialize();
_pontonames.Initialize();
_pontos.Initialize();
_coords = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_atlas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sets the image id that _loadpagebitmap and _takesnapshot use later.
_currentgroup = _im;
_groups = _querygroupsbyimage(_im);
int _lastgroup = (int) (_groups.getRowCount()-1);
for (int _i = 0; _i <= _lastgroup; _i++) {
_groups.setPosition(_i);
_coords = _querycoordsbygroup((int) (Double.parseDouble(_groups.GetString("CdGrupo"))));
int _lastcoord = (int) (_coords.getRowCount()-1);
for (int _j = 0; _j <= _lastcoord; _j++) {
_coords.setPosition(_j);
_atlas = _queryatlas((int) (Double.parseDouble(_coords.GetString("IdPonto"))));
if (_atlas.getRowCount()>0) {
_atlas.setPosition((int) (0));
// Two views per point, both tagged with CdPonto. The text label raises LBPONTO events, and the
// circle view uses the LBCIRCLE name.
LabelWrapper _lbtext = new LabelWrapper();
_lbtext.Initialize(ba,"LBPONTO");
_lbtext.setText(BA.ObjectToCharSequence(_atlas.GetString("CdPonto")));
_lbtext.setTag((Object)(_atlas.GetString("CdPonto")));
LabelWrapper _lbcircle = new LabelWrapper();
_lbcircle.Initialize(ba,"LBCIRCLE");
_lbcircle.setTag((Object)(_atlas.GetString("CdPonto")));
// One point can appear in several coordinate rows, but it is listed in _pontos only once.
if (!_pontonames.ContainsKey((Object)(_atlas.GetString("CdPonto")))) {
_atlaspontos _p = new _atlaspontos();
_p.Initialize();
_p.CdPonto = _atlas.GetString("CdPonto");
_p.NmPonto = _atlas.GetString("NmPonto");
_p.Codigo = _atlas.GetString("Codigo");
_pontos.Add((Object)(_p));
_pontonames.Put((Object)(_atlas.GetString("CdPonto")),(Object)(_atlas.GetString("NmPonto")));
}
_coordenada _ctext = new _coordenada();
_ctext.Initialize();
_ctext.PONTOX = (int) (Double.parseDouble(_coords.GetString("CdPontox")));
_ctext.PONTOY = (int) (Double.parseDouble(_coords.GetString("CdPontoy")));
_ctext.TEXTOX = (int) (Double.parseDouble(_coords.GetString("CdTextox")));
_ctext.TEXTOY = (int) (Double.parseDouble(_coords.GetString("CdTextoy")));
_ctext.CdCoorde = (int) (Double.parseDouble(_coords.GetString("CdCoorde")));
_ctext.LBPONTOCIRCLE = _lbcircle;
_coordsbytext.Put((Object)(_lbtext.getObject()),(Object)(_ctext));
// Keeps a click selection across reloads by pointing _selectedlabel at the new view for the same
// point.
if (_selectedponto.equals(_atlas.GetString("CdPonto"))) {
_selectedlabel = _lbtext;
}
//the circle's entry links back to its text label
_coordenada _ccircle = new _coordenada();
_ccircle.Initialize();
_ccircle.PONTOX = (int) (Double.parseDouble(_coords.GetString("CdPontox")));
_ccircle.PONTOY = (int) (Double.parseDouble(_coords.GetString("CdPontoy")));
_ccircle.TEXTOX = (int) (Double.parseDouble(_coords.GetString("CdTextox")));
_ccircle.TEXTOY = (int) (Double.parseDouble(_coords.GetString("CdTextoy")));
_ccircle.LBPONTOCIRCLE = _lbtext;
_coordsbycircle.Put((Object)(_lbcircle.getObject()),(Object)(_ccircle));
}
_atlas.Close();
}
_coords.Close();
}
if (_coords.IsInitialized()) {
_coords.Close();
}
if (_atlas.IsInitialized()) {
_atlas.Close();
}
if (_groups.IsInitialized()) {
_groups.Close();
}
// Sorts _pontos by Codigo, ascending.
_pontos.SortType("Codigo",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Same build as _buildimage, but the container is first forced to the 600 by 850 reference size
 * and neither guard is checked. _resizetofit then gives height 600 * 850 / 600 = 850 and both
 * scales 1.0, so stored coordinates map one to one onto pixels.
 */
public String  _buildfixedimage(anywheresoftware.b4a.objects.collections.List _types) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_dragcount = (int) (0);
((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(_container.getObject()))).RemoveAllViews();
_container.setWidth((int) (_imagewidth));
_container.setHeight((int) (_imageheight));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"IMAGEVIEW1");
_iv.setWidth(_container.getWidth());
_iv.setHeight(_container.getHeight());
_scalefactors = _resizetofit(_pagebitmap,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_iv.getObject()),(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(_container.getObject())));
_scalex = _scalefactors[(int) (0)];
_scaley = _scalefactors[(int) (1)];
_bitmapcreator._initialize(ba,_container.getWidth(),_container.getHeight());
_bitmapcreator._copypixelsfrombitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),_iv.getBitmap()));
_applyfilter(_types);
_container.SetBackgroundImageNew((android.graphics.Bitmap)(_bitmapcreator._getbitmap().getObject()));
return "";
}
/**
 * Places every point whose text passes _isselectedtype, in the text map's insertion order. Points
 * that fail get no views and no line or dot. Stored units are scaled to pixels; for example,
 * PONTOX 300 with _scalex 0.5 gives x 150.
 */
public String  _applyfilter(anywheresoftware.b4a.objects.collections.List _types) throws Exception{
int _last = (int) (_coordsbytext.getSize()-1);
for (int _i = 0; _i <= _last; _i++) {
_coordenada _c = (_coordenada)(_coordsbytext.GetValueAt(_i));
LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),(TextView)(_coordsbytext.GetKeyAt(_i)));
if (_isselectedtype(_lb.getText(),_types)) {
int _pointx = (int) (_c.PONTOX*_scalex);
int _pointy = (int) (_c.PONTOY*_scaley);
int _textx = (int) (_c.TEXTOX*_scalex);
int _texty = (int) (_c.TEXTOY*_scaley);
_placelabel(_lb,_textx,_texty,_pointx,_pointy,_c.LBPONTOCIRCLE);
}
}
return "";
}
/**
 * Fixed map from short type codes to display names, rebuilt on each call.
 */
public String  _fillabbreviations() throws Exception{
_abbreviations.Initialize();
_abbreviations.Put((Object)("P"),(Object)("Pulm\u00e3o"));
_abbreviations.Put((Object)("IG"),(Object)("Int.Grosso"));
_abbreviations.Put((Object)("E"),(Object)("Estomago"));
_abbreviations.Put((Object)("BP"),(Object)("Ba\u00e7o-P\u00e2ncreas"));
_abbreviations.Put((Object)("C"),(Object)("Cora\u00e7\u00e3o"));
_abbreviations.Put((Object)("ID"),(Object)("Int.Delgado"));
_abbreviations.Put((Object)("B"),(Object)("Bexiga"));
_abbreviations.Put((Object)("R"),(Object)("Rim"));
_abbreviations.Put((Object)("CS"),(Object)("Circ.Sexo"));
_abbreviations.Put((Object)("TA"),(Object)("Trip.aquec."));
_abbreviations.Put((Object)("VB"),(Object)("Ves.Biliar"));
_abbreviations.Put((Object)("F"),(Object)("F\u00edgado"));
_abbreviations.Put((Object)("VC"),(Object)("V.Concep\u00e7\u00e3o"));
_abbreviations.Put((Object)("VG"),(Object)("V.Governador"));
_abbreviations.Put((Object)("Ex"),(Object)("Extras"));
return "";
}
/**
 * Fits the view to its width while keeping the 600:850 reference ratio. For example, width 300
 * gives height 300 * 850 / 600 = 425. The bitmap is resized to match, the panel is laid out to the
 * same size, and the scales 300 / 600 = 0.5 are both returned and stored in the fields.
 */
public double[]  _resizetofit(B4XViewWrapper.B4XBitmapWrapper _bmp,B4XViewWrapper _view,PanelWrapper _p) throws Exception{
_scalex = 0;
_scaley = 0;
//keep the image's aspect ratio
_view.setHeight((int) (_view.getWidth()*_imageheight/_imagewidth));
int _width = _view.getWidth();
int _height = _view.getHeight();
_view.SetBitmap((android.graphics.Bitmap)(_bmp.Resize(_width,_height,anywheresoftware.b4a.keywords.Common.True).getObject()));
_p.SetLayout(_p.getLeft(),_p.getTop(),_view.getWidth(),_view.getHeight());
_scalex = _view.getWidth()/_imagewidth;
_scaley = _view.getHeight()/_imageheight;
return new double[]{_scalex,_scaley};
}
/**
 * Redraws one point's line and dot over the current buffer in the chosen colour set, pushes the
 * buffer again, and restyles the label and circle backgrounds. Unselecting works by drawing the
 * default colours over the selected ones. The label must be a key of _coordsbytext and must have
 * been placed since the last build, because the line end comes from the stored Ligax and Ligay.
 */
public String  _stylelabel(anywheresoftware.b4a.objects.LabelWrapper _lb,boolean _select) throws Exception{
int _fontcolor = _defaultstroke;
int _linecolor = _defaultline;
int _textcolor = _defaulttext;
int _circlecolor = _defaultcircle;
int _fillcolor = _defaultfill;
int _bordercolor = _defaultborder;
_coordenada _c = (_coordenada)(_coordsbytext.Get((Object)(_lb.getObject())));
int _pointx = (int) (_c.PONTOX*_scalex);
int _pointy = (int) (_c.PONTOY*_scaley);
int _lineendx = _c.Ligax;
int _lineendy = _c.Ligay;
if (_select) {
_fontcolor = _selectedstroke;
_linecolor = _selectedline;
_textcolor = _selectedtext;
_circlecolor = _selectedcircle;
_bordercolor = _selectedborder;
_fillcolor = _selectedfill;
}
LabelWrapper _lbcircle = _c.LBPONTOCIRCLE;
_bitmapcreator._drawline(_pointx,_pointy,_lineendx,_lineendy,_linecolor,_linewidth);
_bitmapcreator._drawcircle((float) (_pointx),(float) (_pointy),(float) (_circleradius),_circlecolor,anywheresoftware.b4a.keywords.Common.True,_circleradius);
_container.SetBackgroundImageNew((android.graphics.Bitmap)(_bitmapcreator._getbitmap().getObject()));
_lb.setTextColor(_textcolor);
ColorDrawable _d = new ColorDrawable();
// Label background with a 3 dip corner radius and a border as wide as the leader line.
_d.Initialize2(_fillcolor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),_linewidth,_fontcolor);
_lb.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
ColorDrawable _d2 = new ColorDrawable();
_d2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,_circlesize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),_bordercolor);
// The circle ring is shown only on the "T" platform, matching _addlabelwithline.
if ((share._getplatformflag(ba)).equals("T")) {
_lbcircle.setBackground((android.graphics.drawable.Drawable)(_d2.getObject()));
}
// Brought to the front so the restyled pair is drawn above neighbouring labels.
_lb.BringToFront();
_lbcircle.BringToFront();
return "";
}
/**
 * Shows a saved image in the WebView as a 600 by 850 image centred with negative margins of half
 * its size, -300 and -425. The cache is cleared first, because _takesnapshot rewrites the same
 * file name and a cached copy would otherwise be shown.
 */
public String  _loadhtmlimage(String _dir,String _filename,anywheresoftware.b4a.objects.WebViewWrapper _wv) throws Exception{
Reflection _r = new Reflection();
_r.Target = (Object)(_wv.getObject());
_r.RunMethod2("clearCache","true","java.lang.boolean");
// On the "P" platform, calls the static zoom method below by name.
if ((share._getplatformflag(ba)).equals("P")) {
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),(Object)(this))).RunMethod("zoom",new Object[]{(Object)(_wv.getObject())});
}
_wv.LoadHtml("<html> <head> <style Tipo =\" \"text / css\" \"> img {position: absolute; width: 600px; height: 850px; left: 50%; top: 50%; margin-left : -300px; margin-top: -425px;} </style> </head> <body> <img src=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(B4XViewWrapper.XUI.FileUri(_dir,_filename)))+"\"/> </body> </html>");
return "";
}
/**
 * Defaults for every field, run by innerInitialize. The scales start at 1 and the reference size
 * at 600 by 850, and the selected colour set (blue, red, green, yellow) differs from the gray
 * defaults.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_selectedponto = "";
_draggables = new jalroto.app.draggableview[(int) (0)];
{
int d0 = _draggables.length;
for (int i0 = 0;i0 < d0;i0++) {
_draggables[i0] = new jalroto.app.draggableview();
}
}
;
_dragcount = 0;
_container = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_currentgroup = 0;
_pontonames = new anywheresoftware.b4a.objects.collections.Map();
_pontos = new anywheresoftware.b4a.objects.collections.List();
_coordsbytext = new anywheresoftware.b4a.objects.collections.Map();
_coordsbycircle = new anywheresoftware.b4a.objects.collections.Map();
_scalex = 1;
_scaley = 1;
_scalefactors = new double[(int) (2)];
_textsize = 0;
_circleradius = 0;
_linewidth = 0;
_bitmapcreator = new b4a.example.bitmapcreator();
_circlesize = 0;
_defaultborder = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_pagebitmap = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_dragenabled = false;
_eventsender = new Object();
_eventname = "";
_selectedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_defaultstroke = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_defaultline = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_defaulttext = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
_defaultcircle = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_defaultfill = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_selectedstroke = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_selectedline = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_selectedtext = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_selectedcircle = anywheresoftware.b4a.keywords.Common.Colors.Red;
_selectedborder = anywheresoftware.b4a.keywords.Common.Colors.Green;
_selectedfill = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
_subscription = new jalroto.app.shr_subscription();
_imagewidth = 600;
_imageheight = 850;
_abbreviations = new anywheresoftware.b4a.objects.collections.Map();
_selectedtypes = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Stores the sender and returns SubNotFound, so BA falls back to the method table loaded in
 * innerInitialize.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
//called through JavaObject by name
public static void zoom(WebView view) {
view.getSettings().setUseWideViewPort(true);
view.setInitialScale(1);
}
}
