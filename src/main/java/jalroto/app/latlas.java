/*
 * Drives an atlas screen built from a loaded layout, holding several customlistview lists whose
 * visibility the show and load methods switch: organ-code side items with their points, atlas
 * images with the points of the chosen image, member cards per image, or a searchable list of
 * every point. Data comes from the SQL handle passed to _initialize (tables Tbim and TbAtlas) and
 * from the ponto catalog, while shr_badger draws counts on side items and buttons. _initialize
 * must run first, because it creates the runtime context, resets every field through
 * _class_globals and binds the layout views. Item clicks hand the chosen point to the atlasponto
 * activity by writing CDIMAGEM, PONTO, CDCLIENTE and AtlasPontoCallBack into
 * starter._keyvaluestore before starting it. The two loaders and two click handlers run as
 * resumable state machines that yield with Sleep or WaitFor.
 */
package jalroto.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class latlas extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: filled from the first instance's BA by loadHtSubs and handed to
     * every later BA, so the sub table is built once per class load.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA only on the first call, then runs _class_globals, by reflection
     * in shell mode or through the class_globals event otherwise; either way every field is reset
     * to a fresh wrapper, which is why _initialize stores its arguments only after calling this.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.latlas");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", latlas.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    /**
     * Host module name; it is the target of the delayed _Refresh call and is stored as
     * AtlasPontoCallBack each time the atlasponto activity is started.
     */
    public String _eventmodule = "";
    public String _eventprefix = "";
    public PanelWrapper _mainpanel = null;
    public customlistview _clv1 = null;
    public customlistview _clvsb = null;
    public Map _organnames = null;
    public String _currentorgan = "";
    public IME _ime = null;
    /**
     * Set from share._getmediumfontsize in _initialize and applied to every generated label and to
     * the search box.
     */
    public int _textsize = 0;
    public shr_badger _badger = null;
    public customlistview _clvimg = null;
    public ImageViewWrapper _imageview = null;
    /**
     * Set by _showimagedetails and read by the clv1 click handler, which sends it as CDIMAGEM
     * together with the tapped point.
     */
    public int _currentimageid = 0;
    /**
     * Minimum height of a text row; text that measures taller grows the row beyond it.
     */
    public int _itemheight = 0;
    public customlistview _clvmem = null;
    /**
     * These four fields are rebound to the views of each AtlasItemMembros layout loaded by
     * _addmemberitem, so after a fill they refer to the most recently built member card.
     */
    public ImageViewWrapper _clvimmem = null;
    public LabelWrapper _clvitemlabel2 = null;
    public PanelWrapper _clvitembackpanel = null;
    public LabelWrapper _clvitemlabel1 = null;
    public ponto _pontocatalog = null;
    public FloatLabeledEditTextWrapper _tbbusca = null;
    public customlistview _clvpto = null;
    public circularprogressbar _pb = null;
    /**
     * Each flag turns true only at the end of its loader, after which later calls of that loader
     * skip rebuilding the list.
     */
    public boolean _membersloaded = false;
    public boolean _pontosloaded = false;
    public shr_subscription _subscription = null;
    /**
     * Transparent overlay added over _mainpanel while a loader fills a list; its "Dummy" event
     * name routes taps on it to _dummy_click.
     */
    public PanelWrapper _dummy = null;
    public SQL _database = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public atlasponto _atlasponto = null;
    public starter _starter = null;
    public criacampo _criacampo = null;
    public glb _glb = null;
    public share _share = null;
    public control _control = null;
    public dbutils _dbutils = null;
    public shr_assinar _shr_assinar = null;

    /**
     * Walks the direct children of the panel and, for Button views tagged BTAC or BTFL, draws a
     * red badge holding the _countevaluations count for column TPACU or TPFLOR respectively; other
     * views and other tags are left as they are.
     */
    public String _stylecategorybuttons(PanelWrapper _pnlbuttons, int _cdimagem) throws Exception {
        ConcreteViewWrapper _currentview = new ConcreteViewWrapper();
        int _itemscount = _pnlbuttons.getSize();
        for (int _i = 0; _i < _itemscount; _i++) {
            // Each child is rewrapped so its class and tag can be checked; the wrapper created
            // before the loop is replaced on the first pass.
            _currentview = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnlbuttons.Get(_i));
            if (_currentview.getObjectOrNull() instanceof Button) {
                if (_currentview.getTag().equals("BTAC")) {
                    _badger.styleButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _currentview.getObject()), _countevaluations(_cdimagem, "TPACU"), "TD", __c.Colors.Red);
                } else if (_currentview.getTag().equals("BTFL")) {
                    _badger.styleButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _currentview.getObject()), _countevaluations(_cdimagem, "TPFLOR"), "TD", __c.Colors.Red);
                }
            }
        }
        return "";
    }

    /**
     * Resets every listed field to a new, not yet initialized wrapper or a default value; it runs
     * from innerInitialize, so any value assigned before that call would be overwritten.
     */
    public String _class_globals() throws Exception {
        _eventmodule = "";
        _eventprefix = "";
        _mainpanel = new PanelWrapper();
        _clv1 = new customlistview();
        _clvsb = new customlistview();
        _organnames = new Map();
        _currentorgan = "";
        _ime = new IME();
        _textsize = 0;
        _badger = new shr_badger();
        _clvimg = new customlistview();
        _imageview = new ImageViewWrapper();
        _currentimageid = 0;
        _itemheight = 0;
        _clvmem = new customlistview();
        _clvimmem = new ImageViewWrapper();
        _clvitemlabel2 = new LabelWrapper();
        _clvitembackpanel = new PanelWrapper();
        _clvitemlabel1 = new LabelWrapper();
        _pontocatalog = new ponto();
        _tbbusca = new FloatLabeledEditTextWrapper();
        _clvpto = new customlistview();
        _pb = new circularprogressbar();
        _membersloaded = __c.False;
        _pontosloaded = __c.False;
        _subscription = new shr_subscription();
        _dummy = new PanelWrapper();
        _database = new SQL();
        return "";
    }

    /**
     * Starts the resumable handler; this call returns as soon as the handler first yields or ends,
     * and its remaining steps run when its WaitFor is answered.
     */
    public void _clv1_itemclick(int _index, Object _value) throws Exception {
        ResumableSub_clv1_ItemClick rsub = new ResumableSub_clv1_ItemClick(this, _index, _value);
        rsub.resume(ba, null);
    }

    /**
     * Empty body; the "complete" results are read inside the resumable click handlers from
     * result[0] once their WaitFor resumes them.
     */
    public void _complete(int _result) throws Exception {
    }

    /**
     * The panel tag holds the first point-name key set by _addmemberitem and the value is the
     * image code, so atlasponto receives an image and a starting point, with client 0.
     */
    public String _clvmem_itemclick(int _index, Object _value) throws Exception {
        PanelWrapper _pi = new PanelWrapper();
        _pi = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _clvmem._getpanel(_index).getObject());
        starter._keyvaluestore._put("CDIMAGEM", _value);
        starter._keyvaluestore._put("CDCLIENTE", 0);
        starter._keyvaluestore._put("PONTO", _pi.getTag());
        starter._keyvaluestore._put("AtlasPontoCallBack", _eventmodule);
        Common.StartActivity(ba, atlasponto.getObject());
        return "";
    }

    public void _clvpto_itemclick(int _index, Object _value) throws Exception {
        ResumableSub_ClvPto_ItemClick rsub = new ResumableSub_ClvPto_ItemClick(this, _index, _value);
        rsub.resume(ba, null);
    }

    public String _clvsb_itemclick(int _index, Object _value) throws Exception {
        PanelWrapper _ps = null;
        PanelWrapper _pi = null;
        int _total = 0;
        if (!_value.equals("BR")) {
            _ps = new PanelWrapper();
            _ps = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _clvsb._getpanel(_index).getObject());
            final int limit = _clvsb._getsize() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _pi = new PanelWrapper();
                _pi = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _clvsb._getpanel(_i).getObject());
                _badger.resetButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pi.getObject()));
            }
            if (!_currentorgan.equals("Todos")) {
                _total = _countpontosbycode(BA.ObjectToString(_value));
            } else {
                _total = _loadpontosfrom(BA.ObjectToString(_value));
            }
            _badger.styleButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _ps.getObject()), _total, "TD", __c.Colors.Red);
        }
        return "";
    }

    /**
     * Builds a white row with one left-aligned label and appends it to the list with the given
     * value. The label is first added with a provisional height of 46 dip (50 minus 4) so it has
     * its width when the text is measured; its height then becomes the larger of _itemheight and
     * the measured height, and the row copies it. Example: _itemheight 60 and text measuring 95 px
     * give a 95 px row.
     */
    public String _addtextitem(customlistview _lst, String _description, String _value) throws Exception {
        StringUtils _su = new StringUtils();
        int _width = _lst._asview().getWidth();
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "");
        _p.setColor(__c.Colors.White);
        LabelWrapper _lblitem = new LabelWrapper();
        _lblitem.Initialize(ba, "");
        _lblitem.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.LEFT));
        _lblitem.setText(BA.ObjectToCharSequence(_description));
        _lblitem.setTextSize((float) (_textsize));
        _lblitem.setTextColor(__c.Colors.Black);
        _lblitem.setTag((Object) ("NF"));
        _p.AddView((View) (_lblitem.getObject()), __c.DipToCurrent(2), __c.DipToCurrent(2), (int) (_width - __c.DipToCurrent(2)), (int) (__c.DipToCurrent(50) - __c.DipToCurrent(4)));
        // The measurement wraps the text at the label's width, which the preceding AddView has
        // just set, so this step must stay after it.
        int _textheight = _su.MeasureMultilineTextHeight(_lblitem.getObject(), BA.ObjectToCharSequence(_description));
        _lblitem.setHeight((int) (__c.Max(_itemheight, _textheight)));
        _p.setHeight(_lblitem.getHeight());
        _lst._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), (Object) (_value));
        return "";
    }

    /**
     * Appends a row as wide as the list and as tall as _mainpanel, filled from layout
     * "atlasitemimg" with a WebView stretched over it; the image code becomes the row value.
     */
    public String _addwebitem(customlistview _list, int _item) throws Exception {
        WebViewWrapper _imgitem = new WebViewWrapper();
        _imgitem.Initialize(ba, "wv");
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "");
        _p.SetLayout((int) (0), (int) (0), _list._asview().getWidth(), _mainpanel.getHeight());
        _p.setColor(__c.Colors.Green);
        _p.LoadLayout("atlasitemimg", ba);
        _p.AddView((View) (_imgitem.getObject()), (int) (0), (int) (0), _list._asview().getWidth(), _p.getHeight());
        _imgitem.setColor(__c.Colors.Yellow);
        _list._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), (Object) (_item));
        return "";
    }

    /**
     * Appends a row of the given height that shows the image code's picture over a background
     * bitmap from the assets folder; both the panel tag and the row value carry the code. The
     * "PNIMG" event name routes taps to _pnimg_click, which reads the code back from the tag.
     */
    public String _addimageitem(customlistview _list, int _cdim, int _height) throws Exception {
        // The shared _imageview field is reinitialized with a new view for every row, so after a
        // fill it refers to the last row's image only.
        _imageview.Initialize(ba, "IMG");
        _imageview.setGravity(__c.Gravity.FILL);
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "PNIMG");
        _p.setTag((Object) (_cdim));
        _p.SetLayout((int) (0), (int) (0), _list._asview().getWidth(), _height);
        CanvasWrapper.BitmapWrapper _backbitmap = new CanvasWrapper.BitmapWrapper();
        // LoadBitmapSample decodes the asset sampled to roughly the full screen size, 100% of
        // width and height, rather than at its stored size.
        _backbitmap = __c.LoadBitmapSample(__c.File.getDirAssets(), "ATL_fundofuturo.jpg", __c.PerXToCurrent((float) (100), ba), __c.PerYToCurrent((float) (100), ba));
        _p.SetBackgroundImageNew(_backbitmap.getObject());
        _p.AddView((View) (_imageview.getObject()), (int) (0), (int) (0), _p.getWidth(), _p.getHeight());
        _pontocatalog._loadimage(_imageview, _cdim);
        _list._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), (Object) (_cdim));
        return "";
    }

    /**
     * Builds one card per image: loading AtlasItemMembros into a new panel binds the _clvitem* and
     * _clvimmem fields to its views, which then receive the image, a "Região com N pontos" header
     * and a label listing the point codes before the card is sized to its content. The card is
     * appended only when the catalog holds at least one point name for the image; its tag then
     * becomes the first point-name key, which _clvmem_itemclick sends as PONTO.
     */
    public String _addmemberitem(customlistview _list, int _cdim) throws Exception {
        // Initial back-panel height (minus 8 dip); it is replaced further down by a height that
        // fits the image and the codes.
        int _imgheight = __c.DipToCurrent(216);
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "PNMEM");
        _p.SetLayout((int) (0), (int) (0), _list._asview().getWidth(), __c.PerYToCurrent((float) (50), ba));
        _p.LoadLayout("AtlasItemMembros", ba);
        _clvitemlabel1.setTextSize((float) (_textsize));
        share._settopcorners(ba, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_clvitemlabel1.getObject())), glb._getsystemsecondarycolor(ba), __c.DipToCurrent(5));
        _clvitemlabel2.setTextSize((float) (_textsize));
        // The back panel is inset 8 dip from each side of the member list.
        _clvitembackpanel.SetLayoutAnimated(0, __c.DipToCurrent(8), 0, _clvmem._asview().getWidth() - __c.DipToCurrent(16), _imgheight - __c.DipToCurrent(8));
        _clvitemlabel1.SetLayoutAnimated(0, 0, 0, _clvmem._asview().getWidth() - __c.DipToCurrent(16), __c.DipToCurrent(40));
        _p.setTag((Object) (_cdim));
        _clvimmem.setGravity(__c.Gravity.FILL);
        _clvimmem.setWidth(__c.PerXToCurrent((float) (50), ba));
        // The image keeps an 850:600 height-to-width ratio at half the screen width; a width of
        // 360 px gives 360 * 850 / 600 = 510 px.
        _clvimmem.setHeight((int) (_clvimmem.getWidth() * 850 / 600.0));
        // Must run before the header text and the codes loop, which both read the catalog lists it
        // fills for this image.
        _pontocatalog._loadpoints(_cdim);
        _pontocatalog._loadimage(_clvimmem, _cdim);
        _clvitemlabel1.setText(BA.ObjectToCharSequence("Região com " + BA.NumberToString(_pontocatalog._pontonames.getSize()) + " pontos"));
        // The codes label starts 8 dip right of the image and ends 16 dip before the back panel's
        // right edge.
        _clvitemlabel2.setLeft((int) (_clvimmem.getLeft() + _clvimmem.getWidth() + __c.DipToCurrent(8)));
        _clvitemlabel2.setWidth((int) (_clvitembackpanel.getWidth() - _clvitemlabel2.getLeft() - __c.DipToCurrent(16)));
        _clvitemlabel2.setText(BA.ObjectToCharSequence(""));
        String _s = "";
        ponto._atlaspontos _r = null;
        final int limit = _pontocatalog._pontos.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            _r = new ponto._atlaspontos();
            _r = (ponto._atlaspontos) (_pontocatalog._pontos.Get(_i));
            // The codes label lists every point code of the image, comma separated
            _clvitemlabel2.setText(BA.ObjectToCharSequence(_clvitemlabel2.getText() + _s + _r.CdPonto));
            _s = ", ";
        }
        // The label is grown to fit all codes before its bottom edge is used to size the back
        // panel.
        share._autosizeheight(ba, _clvitemlabel2.getObject());
        // The back panel reaches whichever bottom edge is further down: the image bottom, or the
        // codes label bottom plus 8 dip. Example: image bottom 518 and label bottom 300 give
        // max(518, 308) = 518, and the card becomes the back panel bottom plus 8 dip.
        _clvitembackpanel.setHeight((int) (__c.Max(_clvimmem.getTop() + _clvimmem.getHeight(), _clvitemlabel2.getTop() + _clvitemlabel2.getHeight() + __c.DipToCurrent(8))));
        _p.setHeight((int) (_clvitembackpanel.getTop() + _clvitembackpanel.getHeight() + __c.DipToCurrent(8)));
        if (_pontocatalog._pontonames.getSize() != 0) {
            _p.setTag(_pontocatalog._pontonames.GetKeyAt(0));
            _list._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), (Object) (_cdim));
        }
        return "";
    }

    /**
     * Same row as _addtextitem except that the value may be any object, the label is 4 dip
     * narrower than the list, its provisional height is _itemheight and it gets no tag; the point
     * lists in _clvpto use it.
     */
    public String _addtaggedtextitem(customlistview _lst, String _description, Object _value) throws Exception {
        StringUtils _su = new StringUtils();
        int _width = _lst._asview().getWidth();
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "");
        _p.setColor(__c.Colors.White);
        LabelWrapper _lblitem = new LabelWrapper();
        _lblitem.Initialize(ba, "");
        _lblitem.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.LEFT));
        _lblitem.setText(BA.ObjectToCharSequence(_description));
        _lblitem.setTextSize((float) (_textsize));
        _lblitem.setTextColor(__c.Colors.Black);
        _p.AddView((View) (_lblitem.getObject()), __c.DipToCurrent(2), __c.DipToCurrent(2), (int) (_width - __c.DipToCurrent(4)), _itemheight);
        int _textheight = _su.MeasureMultilineTextHeight(_lblitem.getObject(), BA.ObjectToCharSequence(_description));
        _lblitem.setHeight((int) (__c.Max(_itemheight, _textheight)));
        _p.setHeight(_lblitem.getHeight());
        _lst._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), _value);
        return "";
    }

    /**
     * Always appends to _clvsb, whatever list is showing. The label height is set by AddView, 50
     * dip for flag "P" and 80 dip otherwise, and the panel copies it, so the item height does not
     * depend on the text.
     */
    public String _addsideitem(String _description, Object _value) throws Exception {
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(ba, "");
        _p.setColor(__c.Colors.LightGray);
        LabelWrapper _lblitem = new LabelWrapper();
        _lblitem.Initialize(ba, "");
        _lblitem.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.CENTER_HORIZONTAL));
        _lblitem.setText(BA.ObjectToCharSequence(_description));
        _lblitem.setTextSize((float) (_textsize));
        _lblitem.setTextColor(__c.Colors.Black);
        // Phone layouts get a shorter side item than tablet layouts
        if (share._getplatformflag(ba).equals("P")) {
            _p.AddView((View) (_lblitem.getObject()), (int) (0), __c.DipToCurrent(2), _clvsb._asview().getWidth(), __c.DipToCurrent(50));
        } else {
            _p.AddView((View) (_lblitem.getObject()), (int) (0), __c.DipToCurrent(2), _clvsb._asview().getWidth(), __c.DipToCurrent(80));
        }
        _p.setHeight(_lblitem.getHeight());
        _clvsb._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), _value);
        return "";
    }

    /**
     * While a loader runs the overlay lies above _mainpanel's other views, so taps land on it and
     * only show this toast until the loader removes it.
     */
    public String _dummy_click() throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde, carregando..."), __c.False);
        return "";
    }

    /**
     * Switches to the image list only and rebuilds it with one web row per Tbim row. CdIm is read
     * as text and parsed as a double before the int cast, so a stored "12.0" still yields 12.
     */
    public String _showimages() throws Exception {
        _clvimg._clear();
        _clvimg._asview().setVisible(__c.True);
        _clvsb._asview().setVisible(__c.False);
        _clv1._asview().setVisible(__c.False);
        _clvpto._asview().setVisible(__c.False);
        _tbbusca.setVisible(__c.False);
        SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
        _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database.ExecQuery("SELECT * FROM Tbim "));
        while (_rs.NextRow()) {
            _addwebitem(_clvimg, (int) (Double.parseDouble(_rs.GetString("CdIm"))));
        }
        _rs.Close();
        return "";
    }

    /**
     * Switches to the side list and clv1, fills the side list with one image row per Tbim row and
     * opens the details of the first image. Each row keeps an 850:600 ratio of the side list
     * width, e.g. 240 px wide gives 340 px tall. Tbim must return at least one row, because panel
     * 0 of the side list is read afterwards.
     */
    public String _showmembersview() throws Exception {
        _clvsb._clear();
        _clv1._clear();
        _clvimg._asview().setVisible(__c.False);
        _clvsb._asview().setVisible(__c.True);
        _clv1._asview().setVisible(__c.True);
        _clvmem._asview().setVisible(__c.False);
        int _iheight = (int) (_clvsb._asview().getWidth() * 850 / 600.0);
        // Places clv1 1 dip to the right of the side list so the two lists sit side by side.
        _clv1._asview().setLeft((int) (_clvsb._asview().getLeft() + _clvsb._asview().getWidth() + __c.DipToCurrent(1)));
        SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
        _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database.ExecQuery("SELECT * FROM Tbim "));
        while (_rs.NextRow()) {
            _addimageitem(_clvsb, (int) (Double.parseDouble(_rs.GetString("CdIm"))), _iheight);
        }
        _rs.Close();
        PanelWrapper _p = new PanelWrapper();
        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_clvsb._getpanel(0).getObject()));
        _showimagedetails((int) (BA.ObjectToNumber(_p.getTag())), _p);
        return "";
    }

    /**
     * Starts the member loader; this returns at the loader's first Sleep and the list keeps
     * filling on later turns of the message loop.
     */
    public void _loadmembers() throws Exception {
        ResumableSub_LoadMembers rsub = new ResumableSub_LoadMembers(this);
        rsub.resume(ba, null);
    }

    /**
     * Starts the point loader; this returns at its first Sleep, or at once when the points were
     * loaded before.
     */
    public void _loadpontos() throws Exception {
        ResumableSub_LoadPontos rsub = new ResumableSub_LoadPontos(this);
        rsub.resume(ba, null);
    }

    /**
     * Finds the first clv1 row whose value, read as a number, equals the argument and badges the
     * category buttons inside that row; the loop stops at the match, and with no match nothing
     * changes.
     */
    public String _highlightimageitem(int _index) throws Exception {
        PanelWrapper _p = null;
        final int limit = _clv1._getsize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            if ((int) (BA.ObjectToNumber(_clv1._getvalue(_i))) == _index) {
                _p = new PanelWrapper();
                _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_clv1._getpanel(_i).getObject()));
                _stylecategorybuttons(_p, _index);
                break;
            }
        }
        return "";
    }

    /**
     * Must be called before any other member. innerInitialize resets all fields, then the
     * arguments are stored, then the platform layout is loaded, binding the lists and search box
     * that every show method uses; font size and row height are read before any item can be built.
     */
    public String _initialize(BA _ba, PanelWrapper _pclient, String _eventmdl, String _eventpre, PanelWrapper _mainpnl, shr_subscription _subscr, SQL _sqlbase) throws Exception {
        innerInitialize(_ba);
        _eventmodule = _eventmdl;
        _eventprefix = _eventpre;
        _mainpanel = _mainpnl;
        _subscription = _subscr;
        _database = _sqlbase;
        _ime.Initialize("ime");
        // Flag "P" loads layout "Atlas"; any other flag loads "AtlasT".
        if (share._getplatformflag(ba).equals("P")) {
            _pclient.LoadLayout("Atlas", ba);
        } else {
            _pclient.LoadLayout("AtlasT", ba);
        }
        _textsize = share._getmediumfontsize(ba);
        _itemheight = share._getlargefieldheight(ba);
        _organnames.Initialize();
        _fillorgannames();
        // The host's <prefix>_Refresh sub is queued only if it exists, and CallSubDelayed runs it
        // after this method returns; with prefix X it is X_Refresh.
        if (Common.SubExists(ba, _eventmodule, _eventprefix + "_Refresh")) {
            Common.CallSubDelayed(ba, _eventmodule, _eventprefix + "_Refresh");
        }
        _badger._initialize(ba);
        // The catalog gets the main panel, the host module and event name "ViewImg"; it must be
        // ready before _addimageitem, _addmemberitem or _showimagedetails call into it.
        _pontocatalog._initialize(ba, _mainpanel, _eventmodule, "ViewImg", _subscription);
        _clvimg._asview().setVisible(__c.False);
        _clvsb._asview().setVisible(__c.True);
        _clv1._asview().setVisible(__c.True);
        _tbbusca.setBackground(share._createcolordrawable(ba, glb._getsystemactionbarcolor(ba)).getObject());
        _tbbusca.getEditText().setTextSize((float) (_textsize));
        return "";
    }

    /**
     * Walks the cursor by position and adds one "code - name" row per record with the code as
     * value; an empty cursor adds a single placeholder row valued 0 instead. The cursor is left
     * open here and closed by _tbbusca_textchanged.
     */
    public String _fillpontolist(SQL.CursorWrapper _cr) throws Exception {
        if (_cr.getRowCount() > 0) {
            final int limit = _cr.getRowCount() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _cr.setPosition(_i);
                _addtaggedtextitem(_clvpto, _cr.GetString("CdPonto") + " - " + _cr.GetString("NmPonto"), (Object) (_cr.GetString("CdPonto")));
            }
        } else {
            _addtaggedtextitem(_clvpto, "Nenhum Paciente cadastrado", (Object) (0));
        }
        return "";
    }

    public String _fillorgancodes() throws Exception {
        String[] _s = new String[0];
        Arrays.fill(_s, "");
        _s = new String[] {"TA", "VB", "F", "P", "IG", "E", "BP", "C", "ID", "B", "R", "CS", "VC", "VG", "Ex"};
        List _organcodes = new List();
        _organcodes.Initialize();
        _organcodes.AddAll(Common.ArrayToList(_s));
        _organcodes.Sort(__c.True);
        final int limit = _organcodes.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            _addsideitem(" " + BA.ObjectToString(_organcodes.Get(_i)), _organcodes.Get(_i));
        }
        return "";
    }

    /**
     * Maps each of the 15 organ codes used in the side lists to a display name; each key is put
     * once, so no entry replaces another.
     */
    public String _fillorgannames() throws Exception {
        _organnames.Put((Object) ("P"), (Object) ("Pulmão"));
        _organnames.Put((Object) ("IG"), (Object) ("Intestino Grosso"));
        _organnames.Put((Object) ("E"), (Object) ("Estomago"));
        _organnames.Put((Object) ("BP"), (Object) ("Baço-Pâncreas"));
        _organnames.Put((Object) ("C"), (Object) ("Coração"));
        _organnames.Put((Object) ("ID"), (Object) ("Intestino Delgado"));
        _organnames.Put((Object) ("B"), (Object) ("Bexiga"));
        _organnames.Put((Object) ("R"), (Object) ("Rim"));
        _organnames.Put((Object) ("CS"), (Object) ("Circulação Sexo"));
        _organnames.Put((Object) ("TA"), (Object) ("Triplo aquecedor"));
        _organnames.Put((Object) ("VB"), (Object) ("Vesícula Biliar"));
        _organnames.Put((Object) ("F"), (Object) ("Fígado"));
        _organnames.Put((Object) ("VC"), (Object) ("Vaso Concepção(Ren Mai)"));
        _organnames.Put((Object) ("VG"), (Object) ("Vaso Governador(Du Mai)"));
        _organnames.Put((Object) ("Ex"), (Object) ("Extras"));
        return "";
    }

    /**
     * Makes the given image current: tags clv1 "PontoIM" so its click handler treats rows as image
     * points, resets the badge of every side panel, reloads the catalog for the image, lists its
     * points sorted by Codigo as "code - name" rows valued by code, and badges the given panel.
     * The badge number is the badger's getItemIndex for that panel plus the number of points.
     */
    public String _showimagedetails(int _cdim, PanelWrapper _p) throws Exception {
        PanelWrapper _pi = null;
        ponto._atlaspontos _r = null;
        String _texto = "";
        _currentimageid = _cdim;
        _clv1._clear();
        _clv1._asview().setTag((Object) ("PontoIM"));
        final int limit = _clvsb._getsize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            _pi = new PanelWrapper();
            _pi = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_clvsb._getpanel(_i).getObject()));
            _badger.resetButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pi.getObject()));
        }
        _pontocatalog._loadpoints(_currentimageid);
        // SortType reorders the catalog's own list of records by their Codigo field, ascending, so
        // later readers of that list see the sorted order.
        _pontocatalog._pontos.SortType("Codigo", __c.True);
        final int limit2 = _pontocatalog._pontos.getSize() - 1;
        for (int _i = 0; _i <= limit2; _i++) {
            _r = new ponto._atlaspontos();
            _r = (ponto._atlaspontos) (_pontocatalog._pontos.Get(_i));
            _texto = _r.CdPonto + " - " + _r.NmPonto;
            _addtextitem(_clv1, _texto, _r.CdPonto);
        }
        _badger.styleButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), _badger.getItemIndex((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject())) + _pontocatalog._pontos.getSize(), "TD", __c.Colors.Red);
        return "";
    }

    /**
     * Raised for taps on image rows built by _addimageitem; the sender is the tapped panel, whose
     * tag holds the image code.
     */
    public String _pnimg_click() throws Exception {
        PanelWrapper _p = new PanelWrapper();
        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (Common.Sender(ba)));
        _showimagedetails((int) (BA.ObjectToNumber(_p.getTag())), _p);
        return "";
    }

    /**
     * Rebuilds the side list with only the organ codes that begin at least one point code in the
     * argument, in ascending code order, then appends an "ashi" item if the argument contains that
     * code in any letter case. Example: "F3, BP6" lists B (start of BP6), BP and F; adding ",
     * Ashi" also appends " Ashi" valued "Ashi".
     */
    public String _showorgans(String _organs) throws Exception {
        String[] _s = new String[0];
        Arrays.fill(_s, "");
        _s = new String[] {"TA", "VB", "F", "P", "IG", "E", "BP", "C", "ID", "B", "R", "CS", "VC", "VG", "Ex"};
        List _organcodes = new List();
        _organcodes.Initialize();
        _organcodes.AddAll(Common.ArrayToList(_s));
        _organcodes.Sort(__c.True);
        final String _delimitador = ", ";
        String[] _sorgans = new String[0];
        Arrays.fill(_sorgans, "");
        // Splits on a comma followed by one space, so "F3,BP6" without the space stays a single
        // item and is matched as one code.
        _sorgans = __c.Regex.Split(_delimitador, _organs);
        _clvsb._clear();
        final int limit = _organcodes.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            final int limit2 = _sorgans.length - 1;
            for (int _i2 = 0; _i2 <= limit2; _i2++) {
                // An organ is listed when one of the given point codes starts with its code
                if (share._lefttext(ba, _sorgans[_i2], share._strlength(ba, BA.ObjectToString(_organcodes.Get(_i)))).equals(BA.ObjectToString(_organcodes.Get(_i)))) {
                    _addsideitem(" " + BA.ObjectToString(_organcodes.Get(_i)), _organcodes.Get(_i));
                    // Stops at the first matching point, so each organ code is added once however
                    // many points share it.
                    break;
                }
            }
        }
        final int limit3 = _sorgans.length - 1;
        for (int _i2 = 0; _i2 <= limit3; _i2++) {
            if (_sorgans[_i2].toLowerCase().equals("ashi".toLowerCase())) {
                _addsideitem(" " + _sorgans[_i2], (Object) (_sorgans[_i2]));
                break;
            }
        }
        return "";
    }

    /**
     * Rebuilds clv1 with the points of _currentorgan whose leading characters, taken by
     * share._lefttext for the code's length, equal the code, and tags clv1 "PONTOSORGAO". Found
     * points show "code - name", "ashi" shows "Ponto Ashi" and other misses show a not-found text.
     * Example: _currentorgan "F3, BP6, B2" with code "B" lists BP6 and B2 and returns 2.
     */
    public int _countpontosbycode(String _code) throws Exception {
        _clv1._clear();
        _clv1._asview().setTag((Object) ("PONTOSORGAO"));
        String[] _sorgans = new String[0];
        Arrays.fill(_sorgans, "");
        _sorgans = __c.Regex.Split(", ", _currentorgan);
        SQL.CursorWrapper _tbatlas = new SQL.CursorWrapper();
        int _total = 0;
        String _texto = "";
        final int limit = _sorgans.length - 1;
        for (int _x = 0; _x <= limit; _x++) {
            if (share._lefttext(ba, _sorgans[_x], share._strlength(ba, _code)).equals(_code)) {
                // Looks the point up by exact CdPonto, passing the code as a bound parameter.
                _tbatlas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto = ? ", new String[] {_sorgans[_x]}));
                if (_tbatlas.getRowCount() == 0) {
                    if (_sorgans[_x].toLowerCase().equals("ashi".toLowerCase())) {
                        _texto = "Ponto Ashi";
                    } else {
                        _texto = "Ponto não encontrado no Atlas";
                    }
                } else {
                    _tbatlas.setPosition((int) (0));
                    _texto = _tbatlas.GetString("CdPonto") + " - " + _tbatlas.GetString("NmPonto");
                }
                _addtextitem(_clv1, _texto, _sorgans[_x]);
                _tbatlas.Close();
                // Counted whether or not the point exists in TbAtlas, so the badge equals the
                // number of listed rows.
                _total = (int) (_total + 1);
            }
        }
        if (_tbatlas.IsInitialized()) {
            _tbatlas.Close();
        }
        return _total;
    }

    /**
     * Rebuilds clv1 with every TbAtlas point whose code lies in a text range starting at the
     * argument, ordered by Codigo, and returns the row count, 0 when none match.
     */
    public int _loadpontosfrom(String _firstletter) throws Exception {
        _clv1._clear();
        _clv1._asview().setTag((Object) ("PONTOSORGAO"));
        SQL.CursorWrapper _tbatlas = new SQL.CursorWrapper();
        // The upper bound appends "999999" to the prefix: for "B", a code such as "B23" falls
        // inside, while "BP6" sorts above "B999999" under byte-wise text comparison because "P"
        // comes after "9".
        _tbatlas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("SELECT * FROM TbAtlas where CdPonto >= ?  and CdPonto <? order by Codigo", new String[] {_firstletter, _firstletter + "999999"}));
        String _texto = "";
        if (_tbatlas.getRowCount() > 0) {
            final int limit = _tbatlas.getRowCount() - 1;
            for (int _i = 0; _i <= limit; _i++) {
                _tbatlas.setPosition(_i);
                _texto = _tbatlas.GetString("CdPonto") + " - " + _tbatlas.GetString("NmPonto");
                _tbatlas.setPosition(_i);
                _addtextitem(_clv1, _texto, _tbatlas.GetString("CdPonto"));
            }
        }
        int _total = _tbatlas.getRowCount();
        if (_tbatlas.IsInitialized()) {
            _tbatlas.Close();
        }
        return _total;
    }

    public String _show(String _organs) throws Exception {
        _clv1._clear();
        _clvsb._clear();
        _clvimg._asview().setVisible(__c.False);
        _clvmem._asview().setVisible(__c.False);
        _clvpto._asview().setVisible(__c.False);
        _tbbusca.setVisible(__c.False);
        _clv1._asview().setVisible(__c.True);
        _clvsb._asview().setVisible(__c.True);
        PanelWrapper _p = new PanelWrapper();
        int _total = 0;
        _currentorgan = _organs;
        starter._keyvaluestore._put("lPontos", _currentorgan);
        if (_currentorgan.toLowerCase().equals("Todos".toLowerCase())) {
            _fillorgancodes();
            _total = _loadpontosfrom("B");
        } else {
            _showorgans(_organs);
            // The first side item's value decides which points are shown first; with "F3, BP6"
            // that is "B", listing BP6.
            _total = _countpontosbycode(BA.ObjectToString(_clvsb._getvalue((int) (0))));
        }
        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_clvsb._getpanel((int) (0)).getObject()));
        _badger.styleButton((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), _total, "TD", __c.Colors.Red);
        return "";
    }

    /**
     * Runs a count(*) on TbAvalia through starter's database, not the one passed to _initialize,
     * filtering on CdCliente and on the named column equal to 'S'; the single result is parsed as
     * a double and cast to int.
     */
    public int _countevaluations(int _cdcliente, String _tpav) throws Exception {
        return (int) (Double.parseDouble(starter._database.ExecQuerySingleResult("SELECT count(*) FROM TbAvalia where CdCliente = " + BA.NumberToString(_cdcliente) + " AND " + _tpav + " = 'S'")));
    }

    /**
     * Refilters _clvpto on every change of the search text. One or two characters leave the list
     * empty; three or more search NmPontoS for the text with accents removed, e.g. "pul" becomes
     * "%pul%"; an empty box lists every point by Codigo.
     */
    public String _tbbusca_textchanged(String _old, String _new) throws Exception {
        _clvpto._clear();
        SQL.CursorWrapper _cr = new SQL.CursorWrapper();
        String _vnew = "";
        if (_new.length() > 2) {
            _vnew = share._removeaccents(ba, _new);
            _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery2("Select NmPonto, CdPonto FROM TbAtlas WHERE NmPontoS LIKE ? order by Codigo COLLATE BINARY ", new String[] {"%" + _vnew + "%"}));
            _fillpontolist(_cr);
        } else if (_new.length() == 0) {
            _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT CdPonto, NmPonto FROM TbAtlas  order by Codigo"));
            _fillpontolist(_cr);
        }
        // The cursor is initialized only when a query ran, so the one- and two-character cases
        // skip Close.
        if (_cr.IsInitialized()) {
            _cr.Close();
        }
        return "";
    }

    /**
     * Dispatches only "SHOW", passing the first argument as the organ string; the sender is stored
     * first so Common.Sender works inside the sub, and any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(method, "SHOW") ? _show((String) args[0]) : BA.SubDelegator.SubNotFound;
    }

    /**
     * Fills _clvpto with every TbAtlas point once per instance. Each case sets the next state;
     * "continue" runs it at once, while "break" leaves the switch and returns, and the run picks
     * up at the stored state when Sleep resumes it.
     */
    public static class ResumableSub_LoadPontos extends BA.ResumableSub {
        /**
         * limit, step and _x hold the loop counters as fields so they survive each return at a
         * Sleep.
         */
        int limit;
        int step;
        SQL.CursorWrapper _tbatlas = null;
        int _x = 0;
        String _texto = "";
        latlas parent;

        public ResumableSub_LoadPontos(latlas parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    // Switches to the point list and search box, hiding the other lists, before
                    // any loading starts.
                    case 0:
                        state = 1;
                        parent._clvimg._asview().setVisible(parent.__c.False);
                        parent._clvsb._asview().setVisible(parent.__c.False);
                        parent._clv1._asview().setVisible(parent.__c.False);
                        parent._clvmem._asview().setVisible(parent.__c.False);
                        parent._clvpto._asview().setVisible(parent.__c.True);
                        parent._tbbusca.setVisible(parent.__c.True);
                        continue;
                    case 1:
                        state = 6;
                        // When the list was built before, the path goes to state 3 and returns,
                        // leaving the existing rows in place.
                        if (parent._pontosloaded) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // Points are already loaded
                        state = 6;
                        break;
                    case 6:
                        // Cover the panel while the list is filled and show the progress bar
                        state = 7;
                        parent._dummy.Initialize(ba, "Dummy");
                        parent._dummy.setColor(parent.__c.Colors.Transparent);
                        parent._mainpanel.AddView((android.view.View) (parent._dummy.getObject()), (int) (0), (int) (0), parent._mainpanel.getWidth(), parent._mainpanel.getHeight());
                        parent._pb.setProgress(0f);
                        // The offsets subtract half the bar size from the panel center: a 720 px
                        // wide panel and a 200 px bar give 260.
                        parent._pb.setCenterX(parent._mainpanel.getWidth() / 2.0 - parent._pb.getBarWidth() / 2.0);
                        parent._pb.setCenterY(parent._mainpanel.getHeight() / 2.0 - parent._pb.getBarHeight() / 2.0);
                        parent._pb.setRunning(parent.__c.True);
                        // Sleep(0) hands control back to the message loop so the overlay and bar
                        // are drawn before the query runs; the run continues at state 19.
                        Common.Sleep(ba, this, 0);
                        state = 19;
                        break;
                    case 7:
                        state = 14;
                        // An empty result skips the loop and goes straight to the 100% step at
                        // state 14.
                        if (_tbatlas.getRowCount() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 13;
                        step = 1;
                        // States 20, 12 and 21 form the loop over rows 0 to limit, with 20
                        // testing, 12 adding a row and 21 advancing _x.
                        limit = _tbatlas.getRowCount() - 1;
                        _x = 0;
                        state = 20;
                        continue;
                    case 12:
                        state = 21;
                        _tbatlas.setPosition(_x);
                        _texto = "";
                        _texto = _tbatlas.GetString("CdPonto") + " - " + _tbatlas.GetString("NmPonto");
                        _tbatlas.setPosition(_x);
                        parent._addtaggedtextitem(parent._clvpto, _texto, (Object) (_tbatlas.GetString("CdPonto")));
                        // Progress uses the current position over the row count: row 49 of 200
                        // shows 24.5; the Sleep after each row lets the list and bar repaint.
                        parent._pb.setProgress((float) ((double) _tbatlas.getPosition() / _tbatlas.getRowCount() * 100.0));
                        Common.Sleep(ba, this, 0);
                        state = 22;
                        break;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        parent._pb.setProgress(100.0f);
                        Common.Sleep(ba, this, 0);
                        state = 23;
                        break;
                    case 15:
                        state = 18;
                        if (_tbatlas.IsInitialized()) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _tbatlas.Close();
                        continue;
                    case 18:
                        // Final step: stops the bar, shows a toast, removes the overlay and sets
                        // _pontosloaded so later calls skip the fill.
                        state = -1;
                        parent._pb.setRunning(parent.__c.False);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("ok, carregado"), parent.__c.False);
                        parent._dummy.RemoveView();
                        parent._pontosloaded = parent.__c.True;
                        continue;
                    case 19:
                        state = 7;
                        parent._clvpto._clear();
                        _tbatlas = new SQL.CursorWrapper();
                        // The query runs only after the first Sleep, once the overlay is on
                        // screen, and the cursor stays open across all later Sleeps until state
                        // 17.
                        _tbatlas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._database.ExecQuery("SELECT * FROM TbAtlas order by Codigo"));
                        continue;
                    case 20:
                        state = 13;
                        if ((step > 0 && _x <= limit) || (step < 0 && _x >= limit)) {
                            state = 12;
                        }
                        continue;
                    case 21:
                        state = 20;
                        _x = _x + 0 + step;
                        continue;
                    case 22:
                        state = 21;
                        continue;
                    case 23:
                        state = 15;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Fills _clvmem with one member card per Tbim row, once per instance, using the same overlay,
     * progress bar and Sleep pattern as ResumableSub_LoadPontos but stepping through the rows with
     * NextRow.
     */
    public static class ResumableSub_LoadMembers extends BA.ResumableSub {
        SQL.ResultSetWrapper _rs = null;
        latlas parent;

        public ResumableSub_LoadMembers(latlas parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        parent._clvimg._asview().setVisible(parent.__c.False);
                        parent._clvsb._asview().setVisible(parent.__c.False);
                        parent._clv1._asview().setVisible(parent.__c.False);
                        parent._clvmem._asview().setVisible(parent.__c.True);
                        parent._clvpto._asview().setVisible(parent.__c.False);
                        parent._tbbusca.setVisible(parent.__c.False);
                        continue;
                    case 1:
                        state = 6;
                        // When the cards were built before, the path goes to state 3 and returns
                        // without touching the list.
                        if (parent._membersloaded) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // Members are already loaded
                        state = 6;
                        break;
                    case 6:
                        // Cover the panel while the list is filled and show the progress bar
                        state = 7;
                        parent._dummy.Initialize(ba, "Dummy");
                        parent._dummy.setColor(parent.__c.Colors.Transparent);
                        parent._mainpanel.AddView((android.view.View) (parent._dummy.getObject()), (int) (0), (int) (0), parent._mainpanel.getWidth(), parent._mainpanel.getHeight());
                        parent._pb.setProgress(0f);
                        parent._pb.setCenterX(parent._mainpanel.getWidth() / 2.0 - parent._pb.getBarWidth() / 2.0);
                        parent._pb.setCenterY(parent._mainpanel.getHeight() / 2.0 - parent._pb.getBarHeight() / 2.0);
                        parent._pb.setRunning(parent.__c.True);
                        Common.Sleep(ba, this, 0);
                        state = 11;
                        break;
                    case 7:
                        state = 10;
                        // States 7, 9 and 12 loop while NextRow finds a row; the first false moves
                        // to the 100% step at state 10.
                        if (_rs.NextRow()) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 7;
                        parent._addmemberitem(parent._clvmem, (int) (Double.parseDouble(_rs.GetString("CdIm"))));
                        // Progress is the result set position over its row count times 100, e.g.
                        // position 3 of 12 shows 25.
                        parent._pb.setProgress((float) ((double) _rs.getPosition() / _rs.getRowCount() * 100.0));
                        Common.Sleep(ba, this, 0);
                        state = 12;
                        break;
                    case 10:
                        state = -1;
                        parent._pb.setProgress(100.0f);
                        Common.Sleep(ba, this, 0);
                        state = 13;
                        break;
                    case 11:
                        state = 7;
                        // Clearing and querying happen after the first Sleep, so the overlay is
                        // drawn before the cards are rebuilt.
                        parent._clvmem._clear();
                        _rs = new SQL.ResultSetWrapper();
                        _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), parent._database.ExecQuery("SELECT * FROM Tbim "));
                        continue;
                    case 12:
                        state = 7;
                        continue;
                    case 13:
                        state = -1;
                        _rs.Close();
                        parent._pb.setRunning(parent.__c.False);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("ok, carregado"), parent.__c.False);
                        parent._dummy.RemoveView();
                        // Set only after the result set is closed and the overlay removed, so
                        // later calls skip the rebuild.
                        parent._membersloaded = parent.__c.True;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Asks the subscription object about the tapped point and waits for its "complete" event;
     * results 9 and 1 end the handler at states 3 and 8 without opening anything, and any other
     * result opens atlasponto with the point code.
     */
    public static class ResumableSub_ClvPto_ItemClick extends BA.ResumableSub {
        int _result = 0;
        latlas parent;
        int _index;
        Object _value;

        public ResumableSub_ClvPto_ItemClick(latlas parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The object returned by _checktestpoint is the sender whose "complete"
                        // event resumes this run at state 11, where result[0] holds the int
                        // result.
                        Common.WaitFor("complete", ba, this, parent._subscription._checktestpoint(BA.ObjectToString(_value)));
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (_result == 9) {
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
                        if (_result == 1) {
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
                        state = -1;
                        // The point is opened with image 0 and client 0.
                        starter._keyvaluestore._put("CDIMAGEM", 0);
                        starter._keyvaluestore._put("PONTO", _value);
                        starter._keyvaluestore._put("CDCLIENTE", 0);
                        starter._keyvaluestore._put("AtlasPontoCallBack", parent._eventmodule);
                        Common.StartActivity(ba, atlasponto.getObject());
                        continue;
                    case 11:
                        state = 1;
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
     * The path depends on clv1's tag: "PontoIM", set by _showimagedetails, opens the point with
     * the current image at once and ends. Otherwise the value "BR" ends the handler, and any other
     * value is checked through the subscription as in ResumableSub_ClvPto_ItemClick, opening with
     * image 0 only when the result is neither 9 nor 1.
     */
    public static class ResumableSub_clv1_ItemClick extends BA.ResumableSub {
        String _pponto = "";
        int _result = 0;
        latlas parent;
        int _index;
        Object _value;

        public ResumableSub_clv1_ItemClick(latlas parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (parent._clv1._asview().getTag().equals("PontoIM")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // Points of an image open the image point screen
                        state = 4;
                        starter._keyvaluestore._put("PONTO", _value);
                        starter._keyvaluestore._put("CDIMAGEM", parent._currentimageid);
                        starter._keyvaluestore._put("CDCLIENTE", 0);
                        starter._keyvaluestore._put("AtlasPontoCallBack", parent._eventmodule);
                        Common.StartActivity(ba, atlasponto.getObject());
                        break;
                    case 4:
                        state = 9;
                        // "BR" leads to state 6, which returns without checking or opening
                        // anything.
                        if (_value.equals("BR")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 9;
                        break;
                    case 9:
                        state = 10;
                        _pponto = BA.ObjectToString(_value);
                        // _pponto is a field so the code is still available at state 19 after
                        // WaitFor resumes the run at state 20.
                        Common.WaitFor("complete", ba, this, parent._subscription._checktestpoint(_pponto));
                        state = 20;
                        break;
                    case 10:
                        state = 19;
                        // Result 9 goes to state 12 and result 1 to state 17; both return there,
                        // so only other results reach the activity start at state 19.
                        if (_result == 9) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 19;
                        break;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        if (_result == 1) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        break;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = -1;
                        starter._keyvaluestore._put("CDIMAGEM", 0);
                        starter._keyvaluestore._put("PONTO", _pponto);
                        starter._keyvaluestore._put("CDCLIENTE", 0);
                        starter._keyvaluestore._put("AtlasPontoCallBack", parent._eventmodule);
                        Common.StartActivity(ba, atlasponto.getObject());
                        continue;
                    case 20:
                        state = 10;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
