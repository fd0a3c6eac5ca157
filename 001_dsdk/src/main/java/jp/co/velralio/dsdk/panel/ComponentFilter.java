/*
 * Scales the positions and sizes in panel drawing calls and encodes their text, then passes each
 * call on to the native PSend layer. The component constructor walks up from a component to its
 * Window and reads that window's panel info. checkMagnification then compares the device panel
 * mode with the display modes the DALP info lists, to decide whether to magnify and at what x and
 * y rates. Every create, set and update method sends its geometry through the magnify methods and
 * its strings through encode, which picks a charset from the locale or a Language. The scaling
 * state is fixed once construction ends.
 */
package jp.co.velralio.dsdk.panel;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import jp.co.velralio.dsdk.core.common.PSend;
import jp.co.velralio.dsdk.core.dalp.DalpInfo;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.core.system.struct.SystemParameter;
import jp.co.velralio.dsdk.osgi.service.panelManager.PanelData;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;
import jp.co.velralio.dsdk.util.IntEnum;

public class ComponentFilter {
	/**
	 * Locale read once at construction; the encode overloads without a locale or Language argument
	 * use it, and so does the auto case of getEncode(Language).
	 */
	private Locale locale = SystemParameter.getLocale();
	private int winWidth = 0;
	private int winHeight = 0;
	/**
	 * Panel info of the enclosing Window. When it is null with magnification on, magnifyX and
	 * magnifyY return 0 and the size methods return display-wide values, so a drawn item covers
	 * the whole display.
	 */
	private XletPanelInfo panelInfo = null;
	/**
	 * Master switch for every magnify method; when false, each of them returns its input
	 * coordinate or size unchanged.
	 */
	private boolean flgMagnifyOn = false;
	/**
	 * Horizontal scale factor, set by checkMagnification only when it turns magnification on; it
	 * stays 1.0 otherwise.
	 */
	private float xrate = 1.0f;
	/**
	 * Vertical scale factor, set together with xrate; it stays 1.0 when no magnification case
	 * applies.
	 */
	private float yrate = 1.0f;
	/**
	 * Gates the logout helpers; while true, every logout call prints a line.
	 */
	private static boolean LOGOUT_ON = true;

	/**
	 * Leaves flgMagnifyOn false, so every magnify method returns its argument and all geometry
	 * reaches PSend unscaled.
	 */
	public ComponentFilter(){
	}

	/**
	 * The component must be a Window or have a Window among its ancestors, because the loop below
	 * only stops on a Window.
	 */
	public ComponentFilter(final Component component) {
		Component target = component;

		// Climbs the parent chain; a Window passed in directly stops the loop at once.
		while(!(target instanceof Window)){
			target = target.getParent() ;
		}

		Window targetWindow = (Window)target;

		panelInfo = targetWindow.getPanelInfo();
					
		// With no panel info the flag is still turned on, which makes the magnify methods use
		// their panelInfo-null branches (zero origin, display-sized extents) instead of the rates.
		if (null != panelInfo) {
			DalpInfo info = panelInfo.getXlet().getDALPFile();

			// Without DALP info the rates stay at 1.0 and the flag stays off, so drawing is
			// unscaled.
			if (null != info) {
				checkMagnification(info);
			}
			
		} else {
			// デフォルトの画面解像度で表示する
			flgMagnifyOn = true;
		}
	}
	
	/*
	 * 画面拡大有無をチェックする
	 */
	private void checkMagnification(final DalpInfo info) {
		// システムパネルモード情報を取得する
		int panelmode = 0;
		// Reads a static int field of PanelData whose name is the string from
		// PanelMode.getPanelMode(); the class object passed to getInt is ignored for a static
		// field. On any of the caught failures panelmode stays 0, and with 0 no branch below turns
		// magnification on.
		try {
			panelmode = PanelData.class.getField(PanelMode.getPanelMode()).getInt(PanelData.class);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (SecurityException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

		// DALPファイルの対応モード文字列からDALPで処理可能なモード情報に変換する
		int magbit = 0;
		// Collects the DALP display-size names into a bit set with one bit per known name; unknown
		// names are skipped, and repeated names set the same bit again with no effect. For
		// example, {"VGA","4LINE"} gives 4096 | 16 = 4112.
		String[] magarray = info.dispSize;
		for (int i = 0; i < magarray.length; i++) {
			if ("SVGA".equals(magarray[i])) {
				magbit |= 1048576;  // 2^20
			} else if ("WVGA".equals(magarray[i])) {
				magbit |= 65536;    // 2^16
			} else if ("VGA".equals(magarray[i])) {
				magbit |= 4096;     // 2^12
			} else if ("HVGA".equals(magarray[i])) {
				magbit |= 256;      // 2^8
			} else if ("4LINE".equals(magarray[i])) {
				magbit |= 16;       // 2^4
			}
		}

		//----------------------------------------
		// 画面拡大要否の判定
		//----------------------------------------
		if (panelmode != 16 && (magbit == 0 || (256 & magbit) > 0)) {
			// HVGA対応またはモード指定なしの場合、VGA以上の機種では拡大する
			if (panelmode == 4096 || panelmode == 65536 || panelmode == 1048576) {
				// Both rates divide the default panel extents by fixed base sizes; the height
				// first has the banner height removed, so scaled content fits below the banner.
				flgMagnifyOn = true;
				xrate = (float)PanelData.DEF_WIDTH / (float)600;
				yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)226;
				// Returning here skips the unsupported-mode branch, so only one rate pair is ever
				// applied.
				return;
			}
		} else if ((panelmode & magbit) <= 0) {
			// 機種のモードに対応していない場合
			if (panelmode == 256) {
				// 4LINE
				if ((0 < magbit) && (magbit <= 16)) {
					// A DALP that lists only 4LINE (magbit 16) is left unscaled on this panel
					// mode.
					return;
				}
			}

			// Each panel-mode block below tests the DALP's highest mode from the lowest upward,
			// and the first match sets the rates and returns.
			if (panelmode == 4096) {
				// 4LINE
				if (0 < magbit && magbit <= 16) {
					return;
				}
				// HVGA
				if (256 <= magbit && magbit < 4096) {
					// Same width base (640) as the other HVGA cases on larger panels; only the VGA
					// and WVGA cases use a different height base (444).
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)640;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)226;
					return;
				}
			}

			if (panelmode == 65536) {
				// 4LINE
				if (0 < magbit && magbit <= 16) {
					return;
				}
				// HVGA
				if (256 <= magbit && magbit < 4096) {
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)640;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)226;
					return;
				}
				// VGA
				if (4096 <= magbit && magbit < 65536) {
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)640;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)444;
					return;
				}
			}

			// The largest panel mode has the most cases; WVGA is the only case that uses the 800
			// width base.
			if (panelmode == 1048576) {
				// 4LINE
				if (0 < magbit && magbit <= 16) {
					return;
				}
				// HVGA
				if (256 <= magbit && magbit < 4096) {
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)640;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)226;
					return;
				}
				// VGA
				if (4096 <= magbit && magbit < 65536) {
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)640;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)444;
					return;
				}
				// WVGA
				if (65536 <= magbit && magbit < 1048576) {
					flgMagnifyOn = true;
					xrate = (float)PanelData.DEF_WIDTH / (float)800;
					yrate = (float)(PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT) / (float)444;
					return;
				}
			}
		}
	}

	/**
	 * Creates a native window under the handle given. The four geometry values are scaled first,
	 * and PSend receives them in the order width, height, x, y; the other arguments pass through
	 * unchanged.
	 */
	long createWindow(final long handle, final int width, final int height, final int x, final int y,
			final IntEnum flgMem, final int key, final int sno, final boolean visible ,final boolean raise ){
		long wHandle = 0;

		wHandle = PSend.PSendcreateWindow(handle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height),
				flgMem, key, sno, visible,raise);
		return wHandle;
	}

	/**
	 * Scales the geometry like createWindow and applies it to an existing window handle.
	 */
	void setWindow(final long wHandle, final int width, final int height, final int x, final int y,
			final IntEnum flgMem, final int key, final int xKey, final boolean update, final boolean clear){

		PSend.PSendSetWindow(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height),
				flgMem, key, xKey, update, clear);

	}

	/**
	 * Encodes the label with the locale's charset and scales three things separately: the button
	 * box, the icon position (through the icon helpers keyed by iconKey) and the text box (using
	 * textX/textWidth and textY/textHeight). The language code sent is PanelMode's locale language
	 * after arbitrateLanguage.
	 */
	long updateButton(final long wHandle, final int width, final int height, final int x, final int y,
			final IntEnum keyColors, final int id2, final int sno,
			final int pos2, final int pos3, final int posn, final int sent,
			final int sin, final int sin2, final int nvar, final int expt,
			final int poss, final int tFlg, final int just, final int lct2,
			final int rule, final int linCnt, final String buffer, final int size,
			final int iconKey, final int iconX, final int iconY, final int textX,
			final int textY, final int textWidth, final int textHeight,
			final boolean update,final boolean clear){

		byte[] text;
		String s = buffer;
		long pRet = 0;

		// A null buffer encodes to null, which is passed on to PSend as is.
		text = encode(s);

		pRet = PSend.PSendupdateButton(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height),
				keyColors, id2, sno, pos2, pos3,
				posn, sent, sin, sin2, nvar, expt, poss, tFlg,
				just, lct2, rule, linCnt,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), text, size, iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				update, clear);

		return pRet;
	}

	/**
	 * Same scaling and encoding as updateButton, but for a set call that returns nothing.
	 */
	void setButton(final long wHandle, final int width, final int height, final int x, final int y,
			final IntEnum flgMem, final int sno, final int pos2, final int pos3,
			final int posn, final int sent, final int sin, final int sin2,
			final int nvar, final int expt, final int poss, final int tFlg,
			final int just,final int lct2, final int rule, final int linCnt,
			final String buffer, final int size, final int iconKey, final int iconX,
			final int iconY, final int textX, final int textY, final int textWidth,
			final int textHeight, final boolean update, final boolean clear){

		byte[] text;
		String s = buffer;

		text = encode(s);

		PSend.PSendSetButton(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), flgMem,
				sno, pos2, pos3, posn, sent,
				sin, sin2, nvar, expt, poss, tFlg,
				just, lct2, rule, linCnt,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), text, size, iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				update, clear);
	}

	/**
	 * Single-string form of createButton. It wraps the encoded text, its size and its language
	 * code in one-element arrays, so it can use the same native entry point as the multi-string
	 * overload.
	 */
	long createButton(final long wHandle, final int id, final int width, final int height, final int x, final int y,
			final int sno, final boolean visible ,final boolean raise,
			final int key, final int msk, final int strEvn, final int sin, final int expt, final int sat, final int sno2,
			final int posn, final int sent, final int poss, final int tFlg, final int just,
			final int linCnt, final int just2, final int stat2,
			final String buffer, final int size, final int textX, final int textY,final int textWidth,final int textHeight,
			final int iconKey,final int iconX,final int iconY,
			final int hTouch,final int wTouch,final int lCnt,final int size2,final int lCnt2,final int size3 ){
		long pRet = 0;

		byte[][] s = {encode(buffer)};
		int[] sizes = {size};
		int[] stat3 = {arbitrateLanguage(PanelMode.getLocalelanguage().getValue())};

		pRet = PSend.PSendCreateButton(wHandle,
				id, magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), sno, visible,
				raise, key, msk, strEvn, sin, expt,
				sat, sno2, posn, sent, poss, tFlg,
				just, linCnt, just2, stat2,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), s, sizes, stat3, magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				hTouch,wTouch,lCnt,size2,lCnt2,size3);

		return pRet;
	}

	/**
	 * Multi-string form; buffer must be non-null, since its length is read first to size the
	 * parallel size and language arrays.
	 */
	long createButton(final long wHandle, final int id, final int width, final int height, final int x, final int y,
			final int sno, final boolean visible ,final boolean raise,
			final int key, final int msk, final int strEvn, final int sin, final int expt, final int sat, final int sno2,
			final int posn, final int sent, final int poss, final int tFlg, final int just,
			final int linCnt, final int just2, final int stat2,
			final String[] buffer, final int size, final int textX, final int textY,final int textWidth,final int textHeight,
			final int iconKey,final int iconX,final int iconY,
			final int hTouch,final int wTouch,final int lCnt,final int size2,final int lCnt2,final int size3 ){
		long pRet = 0;

		// Each string gets the same size value and the same language code, replicated cnt times by
		// setIntArray.
		final int cnt = buffer.length;

		pRet = PSend.PSendCreateButton(wHandle,
				id, magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), sno, visible,
				raise, key, msk, strEvn, sin, expt,
				sat, sno2, posn, sent, poss, tFlg,
				just, linCnt, just2, stat2,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), encode(buffer), setIntArray(size,cnt), setIntArray(arbitrateLanguage(PanelMode.getLocalelanguage().getValue()),cnt), magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				hTouch,wTouch,lCnt,size2,lCnt2,size3);

		return pRet;
	}

	/**
	 * Update counterpart of the single-string createButton, with the same one-element array
	 * wrapping. Note that sno2 and sat come in the opposite order to createButton's parameters.
	 */
	void updButton(final long wHandle, final int width, final int height, final int x, final int y,
			final int sno, final boolean visible ,final boolean raise,
			final int key, final int msk, final int strEvn, final int sin, final int expt, final int sno2, final int sat,
			final int posn, final int sent, final int poss, final int tFlg, final int just,
			final int just2, final int stat2, final int linCnt,
			final String buffer, final int size, final int textX, final int textY,final int textWidth,final int textHeight,
			final int iconKey,final int iconX,final int iconY,
			final int hTouch,final int wTouch,final int lCnt,final int size2,final int lCnt2,final int size3 ){

		byte[][] s = {encode(buffer)};
		int[] sizes = {size};
		int[] stat3 = {arbitrateLanguage(PanelMode.getLocalelanguage().getValue())};

		PSend.PSendUpdButton(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height),
				sno, visible , raise,
				key, msk, strEvn, sin, expt, sno2,
				sat, posn, sent, poss, tFlg, just,
				just2, stat2, linCnt,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), s, sizes, stat3, magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				hTouch,wTouch,lCnt,size2,lCnt2,size3);

	}

	/**
	 * Multi-string update; it builds the parallel arrays from buffer.length the same way the
	 * multi-string createButton does.
	 */
	void updButton(final long wHandle, final int width, final int height, final int x, final int y,
			final int sno, final boolean visible ,final boolean raise,
			final int key, final int msk, final int strEvn, final int sin, final int expt, final int sno2, final int sat,
			final int posn, final int sent, final int poss, final int tFlg, final int just,
			final int just2, final int stat2, final int linCnt,
			final String[] buffer, final int size, final int textX, final int textY,final int textWidth,final int textHeight,
			final int iconKey,final int iconX,final int iconY,
			final int hTouch,final int wTouch,final int lCnt,final int size2,final int lCnt2,final int size3 ){

		final int cnt = buffer.length;

		PSend.PSendUpdButton(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height),
				sno, visible , raise,
				key, msk, strEvn, sin, expt, sno2,
				sat, posn, sent, poss, tFlg, just,
				just2, stat2, linCnt,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), encode(buffer), setIntArray(size,cnt), setIntArray(arbitrateLanguage(PanelMode.getLocalelanguage().getValue()),cnt), magnifyX(textX,textWidth),
				magnifyY(textY,textHeight),
				magnifyWidth(textX,textWidth),
				magnifyHeight(textY,textHeight),
				iconKey,
				magnifyIconX(iconKey,iconX),
				magnifyIconY(iconKey,iconY),
				hTouch,wTouch,lCnt,size2,lCnt2,size3);
	}

	/**
	 * Creates a message item. Only the outer box is scaled. Every text line shares textSize and
	 * the arbitrated language code, and fixed values fill dispArea and the trailing slots after
	 * iVisible; only iconSize and imageID come from the caller.
	 */
	long createMessage(final long wHandle, final int width, final int height, final int x, final int y,
			final boolean visible , final int sno, final int key, final int msk, final int sno2,
			final int strEvn, final int sin, final int posn, final int sent, final int fmt,
			final int lCnt, final int lCnt2, final int size, final int just, final int linCnt, final int stat2,
			final String[] buffer, final int textSize, final int sno3,
			final boolean icVisible , final boolean iVisible ,
			final int iconSize, final int imageID){
		long pRet = 0;

		final int cnt = buffer.length;
		final int dispArea = 2;

		pRet = PSend.PSendCreateMessage(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), visible,
				sno, key, msk, sno2, strEvn, sin,
				posn, sent, fmt, lCnt, lCnt2, size, just, linCnt, stat2,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), encode(buffer), setIntArray(textSize,cnt), setIntArray(arbitrateLanguage(PanelMode.getLocalelanguage().getValue()),cnt), dispArea, sno3,
				icVisible , iVisible ,
				0, 0, iconSize, 0, imageID,1);

		return pRet;
	}

	/**
	 * Mirrors createMessage with the same fixed trailing values, but updates the given handle
	 * instead of returning a new one.
	 */
	void updateMessage(final long wHandle, final int width, final int height, final int x, final int y,
			final boolean visible , final int sno, final int key, final int msk, final int sno2,
			final int strEvn, final int sin, final int posn, final int sent, final int fmt,
			final int lCnt, final int lCnt2, final int size, final int just, final int linCnt, final int stat2,
			final String[] buffer, final int textSize, final int sno3,
			final boolean icVisible , final boolean iVisible ,
			final int iconSize, final int imageID){

		final int cnt = buffer.length;
		final int dispArea = 2;

		PSend.PSendUpdateMessage(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), visible,
				sno, key, msk, sno2, strEvn, sin,
				posn, sent, fmt, lCnt, lCnt2, size, just, linCnt, stat2,
				arbitrateLanguage(PanelMode.getLocalelanguage().getValue()), encode(buffer), setIntArray(textSize,cnt), setIntArray(arbitrateLanguage(PanelMode.getLocalelanguage().getValue()),cnt), dispArea, sno3,
				icVisible , iVisible ,
				0, 0, iconSize, 0, imageID,1);

	}

	/**
	 * Pattern items carry no text, so only the outer box is scaled and every other argument goes
	 * straight through.
	 */
	long createPattern(final long wHandle, final int width, final int height, final int x, final int y,
			final IntEnum flgMem, final int sno, final int key, final int msk, final int sno2,
			final int strEvn, final int sin, final int posn, final int sent, final int sno3,
			final int flgDatato, final int harfCir, final int lnLt, final int flgCir,
			final int pattern, final int minWidth, final boolean visible , final boolean update){

		long pRet = 0;

		pRet = PSend.PSendcreatePattern(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), flgMem, sno,
				key, msk, sno2, strEvn, sin,
				posn, sent, sno3, flgDatato,
				harfCir, lnLt, flgCir, pattern,minWidth, visible, update);

		return pRet;
	}

	/**
	 * Update form of createPattern, with update and clear flags in place of visible.
	 */
	void setPattern(final long wHandle, final int width, final int height, final int x, final int y,
			final IntEnum flgMem, final int sno, final int key, final int msk, final int sno2,
			final int strEvn, final int sin, final int posn, final int sent, final int sno3,
			final int flgDatato, final int harfCir, final int lnLt, final int flgCir,
			final int pattern, final int minWidth, final boolean update, final boolean clear){

		PSend.PSendsetPattern(wHandle,
				magnifyWidth(x,width),
				magnifyHeight(y,height),
				magnifyX(x,width),
				magnifyY(y,height), flgMem, sno,
				key, msk, sno2, strEvn, sin,
				posn, sent, sno3, flgDatato,
				harfCir, lnLt, flgCir, pattern,minWidth, update, clear);
	}

	/**
	 * The methods from here down to buzzerBeat forward directly to PSend, with no scaling or
	 * encoding.
	 */
	long rootWinHandle(){
		long l = 0 ;
		l = PSend.PSendRootWinHandle();
		return l;
	}

	void winPaint(final long winHandle){
		PSend.PSendWinPaint(winHandle);
	}

	void winAllPaint(){
		PSend.PSendWinAllPaint();

	}

	void winActPaint(){
		PSend.PSendwinActPaint();
	}

	void winRaise(final long winHandle){
		PSend.PSendWinRaise(winHandle);
	}

	void winDestroy(final long winHandle){
		PSend.PSendwinDestroy(winHandle);
	}

	void itemDestroy(final long iHandle) {
		PSend.PSenditemDestroy(iHandle);
	}

	void itemPaint(final long iHandle){
		PSend.PSendItemPaint(iHandle);
	}

	int windowDarkOnStart(){
		int i = 0;
		i = PSend.PSendWindowDarkOnStart();
		return i;
	}

	/**
	 * The -1 initial value is replaced by whatever PSend returns.
	 */
	int windowDarkOnWinSet(final long winHandle){
		int i = -1;
		i = PSend.PSendWindowDarkOnWinSet(winHandle);
		return i;
	}

	int windowDarkOnSetRun(){
		int i = -1;
		i = PSend.PSendWindowDarkOnSetRun();
		return i;
	}

	void windowDarkOff(){
		PSend.PSendWindowDarkOff();
	}

	void buzzerBeat(final int pattern, final int ontime, final int offtime, final boolean hasSound) {
		PSend.PSendBuzzerBeat(pattern, ontime, offtime, hasSound);
	}

	/**
	 * Only x and y are scaled, through the icon helpers with this icon's key so that the icon
	 * keeps its centre. The resolution-named arguments pass through unscaled.
	 */
	long createIcon(final long wHandle, final int key, final int wGrp, final int posY, final int posX,
			final int imgRndx,final int nn,final int keyCd,final int VRGA,final int x,final int y,
			final int VGAa,final int XGA,final int XGAa,final int DVGA,final int DVGAa,final int SVGA,final int SVGAa,
			final int flgDraw,final int bdr,final int sft,final int flgChk,final  int keySv,
			final int sn,final int sn2,final int sn3,final int sn4,final boolean visible){
		long l = 0;

		l = PSend.PSendCreateIcon(wHandle,key,wGrp, posY, posX,
				imgRndx,nn,keyCd,VRGA,magnifyIconX(key,x),magnifyIconY(key,y),
				VGAa,XGA,XGAa,DVGA,DVGAa,SVGA,SVGAa,flgDraw,
				bdr,sft,flgChk,keySv,sn,sn2,sn3,sn4,visible);

		return l;
	}

	/**
	 * Same argument handling as createIcon, applied to an existing icon.
	 */
	void setIcon(final long wHandle, final int key, final int wGrp, final int posY, final int posX,
			final int imgRndx,final int nn,final int keyCd,final int VRGA,final int x,final int y,
			final int VGAa,final int XGA,final int XGAa,final int DVGA,final int DVGAa,final int SVGA,final int SVGAa,
			final int flgDraw,final int bdr,final int sft,final int flgChk,final  int keySv,
			final int sn,final int sn2,final int sn3,final int sn4,final boolean visible){

		PSend.PSendSetIcon(wHandle,key,wGrp, posY, posX,
				imgRndx,nn,keyCd,VRGA,magnifyIconX(key,x),magnifyIconY(key,y),
				VGAa,XGA,XGAa,DVGA,DVGAa,SVGA,SVGAa,flgDraw,
				bdr,sft,flgChk,keySv,sn,sn2,sn3,sn4,visible);
	}

	/**
	 * Registers an image by name and returns the number that PSend assigns to it.
	 */
	int registIcon(final String imageName){
		int iconnno = 0;
		iconnno = PSend.PSendRegistIcon(imageName);
		return iconnno;
	}

	long deleteIcon(final int iGrpNo){
		long l = 0 ;
		l = PSend.PSendDeleteIcon(iGrpNo);
		return l;
	}

	/**
	 * Registers raw picture bytes as an icon and returns PSend's number for it.
	 */
	int registBitmapIcon(final byte[] pict){
		int iconno = 0;
		iconno = PSend.PSendRegistBitmapIcon(pict);
		return iconno;
	}

	int keyCodeGet(){
		int i = 0;
		i = PSend.PSendKeyCodeGet();
		return i;
	}

	void keyCodeRemove(final int keycode){
		int i = 0;
		PSend.PSendKeyCodeRemove(keycode);
	}

	void softKeyboardClose(final char displayMode){
		logout("softKeyboardClose("+displayMode+")");
		PSend.PSendSoftKeyboardClose(displayMode);
	}

	/**
	 * Encodes the input text and the caption with the charsets of their own Language arguments,
	 * and the title with the locale charset. The keyboard char-code for each of the two Languages
	 * comes from ConstKBCharCode. Width is sent unscaled.
	 */
	int createSoftKeyboard(final int displayID, final int width, final boolean soft, final int textVane,
			final int defaultInputChar, final boolean option1, final int option2, final String buffer,final Language stat,
			final int titleLen, final String title, final boolean titleFlag, final String caption, final Language stat2,
			final int lenCap){

		int i = 0;

		byte[] text1;
		byte[] text2;
		byte[] text3;

		String s1 = buffer;
		String s2 = title;
		String s3 = caption;
		text1 = encode(s1,stat);
		text2 = encode(s2);
		text3 = encode(s3,stat2);

		i = PSend.PSendCreateSoftKeyboard(displayID, width, soft, textVane, defaultInputChar,
				option1, option2, text1, ConstKBCharCode.getKBCharCode(stat), titleLen, text2, titleFlag, text3,
				ConstKBCharCode.getKBCharCode(stat2),lenCap);

		return i;
	}

	/**
	 * Decodes the keyboard's input bytes with the charset for stat. If that charset name is not
	 * supported, it prints the language and charset and returns an empty string.
	 */
	String getSoftKeyboardInputAreaString(final Language stat){
		byte[] text;
		try {
			text = PSend.PSendGetSoftKeyboardInputAreaString();
			return new String(text,getEncode(stat));
		} catch (UnsupportedEncodingException e) {
			System.out.print("getSoftKeyboardInputAreaString Encode Error");
			System.out.print(" - language = "+stat);
			System.out.println(" - charcode = "+getEncode(stat));
		}
		return new String("");
	}

	int ledSetTwin(final int power, final int information){
		int i = 0;
		i = PSend.PSendLEDSetTwin(power,information);
		return i;
	}

	int ledSet(final int color, final int flashing){
		int i = 0;
		i = PSend.PSendLEDSet(color, flashing);
		return i;
	}

	/**
	 * The image-transfer and image methods below pass their arguments to PSend and return its
	 * result. Only createImage and updateImage scale anything.
	 */
	int reserveImageTrnsfArea(final int imageSize){
		int i = 0;
		i = PSend.reserveImageTrnsfArea(imageSize);
		return i;
	}

	int imageTransfer(final int fileDescriptor, final int trnsfFileName, final long nameLength, final byte[] trnsfImageName ){
		int i = 0;
		i = PSend.imageTransfer( fileDescriptor,  trnsfFileName,  nameLength, trnsfImageName);
		return i;
	}

	/**
	 * The buffer size and the position relative to the window are scaled like other boxes; the
	 * NewData sizes, home point and magnification values are passed unscaled.
	 */
	long createImage(final long parentWindowHandl, final int[]  argb, final int imageBufferWidth, final int imageBufferHeight, final int imagePointRelativeWindowX, final int imagePointRelativeWindowY,
			final int imageColorNewData, final int imageFillNewData, final int imageWidthNewData, final int imageHeightNewData, final int imageMagnification, final char mirrorDirection,
			final int mirrorType, final int imageHomeXNewData, final int imageHomeYNewData, final int imageVisibleNewData, final int imageVisibleFlag, final int imageTransparentFlag, final boolean update){
		long l = 0;
		l = PSend.createImage(parentWindowHandl, argb, magnifyWidth(imagePointRelativeWindowX,imageBufferWidth), magnifyHeight(imagePointRelativeWindowY,imageBufferHeight),
				magnifyX(imagePointRelativeWindowX,imageBufferWidth), magnifyY(imagePointRelativeWindowY,imageBufferHeight), imageColorNewData, imageFillNewData, imageWidthNewData,
				imageHeightNewData, imageMagnification, mirrorDirection, mirrorType, imageHomeXNewData, imageHomeYNewData, imageVisibleNewData, imageVisibleFlag, imageTransparentFlag, update);
		return l;
	}

	/**
	 * Applies the same scaling as createImage, but to an existing image handle.
	 */
	int updateImage(final long imageHandle, final int[] argb, final int imageBufferWidth, final int imageBufferHeight, final int imagePointRelativeWindowX, final int imagePointRelativeWindowY,
			final int imageColorNewData, final int imageFillNewData, final int imageWidthNewData, final int imageHeightNewData, final int imageMagnification, final char mirrorDirection,
			final int mirrorType, final int imageHomeXNewData, final int imageHomeYNewData, final int imageVisibleNewData, final int imageVisibleFlag, final int imageTransparentFlag, final boolean update){
		int i = 0;
		i = PSend.updateImage(imageHandle, argb,magnifyWidth(imagePointRelativeWindowX,imageBufferWidth), magnifyHeight(imagePointRelativeWindowY,imageBufferHeight),
				magnifyX(imagePointRelativeWindowX,imageBufferWidth), magnifyY(imagePointRelativeWindowY,imageBufferHeight), imageColorNewData, imageFillNewData, imageWidthNewData,
				imageHeightNewData, imageMagnification, mirrorDirection, mirrorType, imageHomeXNewData, imageHomeYNewData, imageVisibleNewData, imageVisibleFlag, imageTransparentFlag, update);
		return i;
	}

	int destroyImage(final long imageHandle){
		int i = 0;
		i = PSend.destroyImage(imageHandle);
		return i;
	}

	int imageDelete(final int imageId){
		int i = 0;
		i = PSend.imageDelete(imageId);
		return i;
	}

	int freeImageTrsfArea(final int imageArea){
		int i = 0;
		i = PSend.freeImageTrsfArea(imageArea);
		return i;
	}

	/**
	 * Returns null for null input. Otherwise it encodes with the charset derived from the
	 * construction-time locale, and falls back to the platform default charset if that name is
	 * unsupported.
	 */
	private byte[] encode(final String buffer)
	{
		if(null == buffer)
			return null;

		final String lang = locale.getLanguage();
		try {
			return buffer.getBytes(getEncode(locale));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return buffer.getBytes();
	}

	/**
	 * Encodes element by element with the locale charset; a null array gives null, and a null
	 * element stays null in the result.
	 */
	private byte[][] encode(final String[] buffer)
	{
		if(null == buffer)
			return null;

		final int cnt = buffer.length;
		byte[][] retText = new byte[cnt][];

		for(int i = 0 ; i < cnt ; i++){
			retText[i] = encode(buffer[i]);
		}

		return retText;
	}

	/**
	 * Same as the single-string encode, but the charset comes from the Locale passed in rather
	 * than the field.
	 */
	private byte[] encode(final String buffer,final Locale loc)
	{
		if(null == buffer)
			return null;

		final String lang = loc.getLanguage();
		try {
			return buffer.getBytes(getEncode(loc));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return buffer.getBytes();
	}

	/**
	 * Element-wise form of the Locale-based encode, with the same null handling.
	 */
	private byte[][] encode(final String[] buffer ,final Locale loc)
	{
		if(null == buffer)
			return null;

		final int cnt = buffer.length;
		byte[][] retText = new byte[cnt][];

		for(int i = 0 ; i < cnt ; i++){
			retText[i] = encode(buffer[i],loc);
		}

		return retText;
	}

	/**
	 * Picks the charset from a Language value, so arbitrateLanguage remapping applies before the
	 * lookup.
	 */
	private byte[] encode(final String buffer,final Language l)
	{
		if(null == buffer)
			return null;

		try {
			return buffer.getBytes(getEncode(l));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return buffer.getBytes();
	}

	/**
	 * Element-wise form of the Language-based encode.
	 */
	private byte[][] encode(final String[] buffer ,final Language l)
	{
		if(null == buffer)
			return null;

		final int cnt = buffer.length;
		byte[][] retText = new byte[cnt][];

		for(int i = 0 ; i < cnt ; i++){
			retText[i] = encode(buffer[i],l);
		}

		return retText;
	}

	/**
	 * Converts the Locale to a Language constant first, so both charset paths share one mapping
	 * table.
	 */
	private String getEncode(final Locale local){
		return getEncode(getCorrespondLanguage(local));
	}

	/**
	 * Maps the arbitrated language code to a Java charset name. Western European codes share
	 * Cp1252 and central European codes share Cp1250; auto defers to the field locale, and other
	 * or unmatched codes fall to MS932. Example: a requested en that arbitrateLanguage turns into
	 * ru yields Cp1251.
	 */
	private String getEncode(final Language local){
		String l = null;
		int lang = arbitrateLanguage(local.getValue());
		if( lang == Language.auto.getValue() )
			l = getEncode(locale);
		else if( lang == Language.ja.getValue() )
			l = "MS932";
		else if( lang == Language.eu.getValue() ||
				 lang == Language.en.getValue() ||
				 lang == Language.fr.getValue() ||
				 lang == Language.de.getValue() ||
				 lang == Language.it.getValue() ||
				 lang == Language.es.getValue() ||
				 lang == Language.nl.getValue() ||
				 lang == Language.no.getValue() ||
				 lang == Language.da.getValue() ||
				 lang == Language.sv.getValue() ||
				 lang == Language.pt.getValue() ||
				 lang == Language.fi.getValue() ||
				 lang == Language.ca.getValue()
				 )
			l = "Cp1252";
		else if( lang == Language.pl.getValue() ||
				 lang == Language.hu.getValue() ||
				 lang == Language.cs.getValue() )
			l = "Cp1250";
		else if( lang == Language.zhCN.getValue() )
			l = "MS936";
		else if( lang == Language.zhTW.getValue() )
			l = "MS950";
		else if( lang == Language.th.getValue() )
			l = "MS874";
		else if( lang == Language.ru.getValue() )
			l = "Cp1251";
		else if( lang == Language.iw.getValue() )
			l = "Cp1255";
		else if( lang == Language.ar.getValue() )
			l = "Cp1256";
		else if( lang == Language.el.getValue() )
			l = "Cp1253";
		else if( lang == Language.ko.getValue() )
			l = "MS949";
		else if( lang == Language.tr.getValue() )
			l = "Cp1254";
		else if( lang == Language.other.getValue() )
			l = "MS932";
		else
			l = "MS932";

		return l;
	}
	//提供言語の取得
	private static int getSupportLanguage(final int index) {
        // Reads the first byte of a two-byte pair from the machine language list: index 1 reads
        // byte 1 and index 2 reads byte 3. So index must be at least 1 and the list must hold at
        // least index*2+1 bytes. The byte is sign-extended to int.
        byte [] l = MachineCompo.getInstance().getLangList();
        int lang1 = l[index*2 - 1];
        int lang2 = l[index*2];

        return lang1;
    }
	//Language変換
	private static int arbitrateLanguage(final int arg) {
		int l = arg;
		int lang1 = getSupportLanguage(1);
		int lang2 = getSupportLanguage(2);

		if( l == Language.en.getValue() ){
			if( lang1 == Language.en.getValue() || lang1 == Language.eu.getValue() ){
				if( lang2 == Language.en.getValue() || lang2 == Language.eu.getValue() ){
					l = arg;
				}else{
					l = lang2;
				}
			}else{
				if( lang2 == Language.en.getValue() ){
					l = lang1;
				}
			}
		}else if( l == Language.eu.getValue() ){
			if( lang1 == Language.eu.getValue() || lang1 == Language.en.getValue() ){
				if( lang2 == Language.eu.getValue() || lang2 == Language.en.getValue() ){
					l = arg;
				}else{
					l = lang2;
				}
			}else{
				if( lang2 == Language.eu.getValue() ){
					l = lang1;
				}
			}
		}
		return l;
	}

	/**
	 * Looks up a Language static field named after the locale's language code, treating en with
	 * country GB as "eu". The Language.no argument is ignored for a static field. If no field has
	 * that name, or reflection fails, it returns PanelMode's locale language.
	 */
	private Language getCorrespondLanguage(final Locale local) {
		try{
			String lang = local.getLanguage();
			if( lang.equals("en") )
				if( local.getCountry().equals("GB") )
					lang = "eu";
			return (Language)Language.class.getField(lang).get(Language.no);
		} catch (SecurityException e){
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (NoSuchFieldException e){
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IllegalArgumentException e){
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IllegalAccessException e){
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return PanelMode.getLocalelanguage();
	}

	/**
	 * Builds an array of size copies of value; a size of 0 gives an empty array.
	 */
	private int[] setIntArray(final int value,final int size){
		final int[] pInt = new int[size];

		for(int i = 0 ; i < size ; i++){
			pInt[i] = value;
		}

		return pInt;
	}

	/**
	 * x座標の画面表示位置を拡大済み座標に変換する
	 * @param x x座標
	 * @param width 幅
	 * @return 拡大済み座標
	 */
	public int magnifyX(final int x, final int width) {
		// With magnification off the value passes through as is. With it on but no panel info the
		// origin is forced to 0, to pair with the display-wide size from magnifyWidth.
		if (!flgMagnifyOn) {
			return x;
		}
		if (null == panelInfo) {
			return 0;
		}
		int retParam = 0;
		// The cast truncates toward zero, and negative results clamp to 0. Example: with xrate
		// 1.5, x=3 gives 4, and x=-5 gives 0.
		retParam = (int)(x * xrate);
		if (retParam < 0) {
			retParam = 0;
		}
		return retParam;
	}

	/**
	 * y座標の画面表示位置を拡大済み座標に変換する
	 * @param y y座標
	 * @return 拡大済み座標
	 */
	public int magnifyY(final int y, final int height) {
		if (!flgMagnifyOn) {
			return y;
		}
		if (null == panelInfo) {
			return 0;
		}
		int retParam = 0;
		// Truncates and clamps the same way as magnifyX, using yrate.
		retParam = (int)(y * yrate);
		if (retParam < 0) {
			retParam = 0;
		}
		return retParam;
	}

	/**
	 * 幅を拡大済み値に変換する
	 * @param x x座標
	 * @param width 幅
	 * @return 拡大済み値
	 */
	public int magnifyWidth(final int x, final int width) {
		if (!flgMagnifyOn) {
			return width;
		}
		if (null == panelInfo) {
			// With magnification on and no panel info, every width becomes the full display width
			// regardless of the input.
			return PanelMode.getDisplayWidth();
		}
		int retParam = 0;
		retParam = (int)(width * xrate);

		//--------------------------
		// 画面サイズを超えないようにする
		//--------------------------
		if (retParam > PanelData.DEF_WIDTH) {
			// If the scaled width exceeds the default panel width, it is replaced by the default
			// width minus the unscaled x, so the box ends at the panel's right edge in default
			// coordinates. Widths at or below the limit are not adjusted.
			retParam = PanelData.DEF_WIDTH - x;
		}
		return retParam;
	}

	/**
	 * 高さを拡大済み値に変換する
	 * @param y y座標
	 * @param height 高さ
	 * @return 拡大済み値
	 */
	public int magnifyHeight(final int y, final int height) {
		if (!flgMagnifyOn) {
			return height;
		}
		if (null == panelInfo) {
			// With no panel info, every height becomes the display height less a fixed 36.
			return PanelMode.getDisplayHeight() - 36;
		}
		int retParam = 0;
		retParam = (int)(height * yrate);

		//--------------------------
		// 画面サイズを超えないようにする
		//--------------------------
		if (retParam > (PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT)) {
			// If the scaled height exceeds the area below the banner, it is replaced by that area
			// minus the unscaled y. Smaller heights are kept.
			retParam = (PanelData.DEF_HEIGHT - PanelData.DEF_BANNER_HEIGHT - y);
		}
		return retParam;
	}

	/**
	 * アイコンX座標の変換
	 * @param key アイコンキー
	 * @param x アイコンのX座標
	 * @return 変換済みのアイコンX座標
	 */
	public int magnifyIconX(final int key, final int x) {
		if (!flgMagnifyOn) {
			return x;
		}
		int retParam = 0;
		int width = 0;
		// An unknown key leaves width 0, so the formula below reduces to x * xrate.
		ImageIcon icon = ImageIcon.getImageIcon(key);
		if (null != icon) {
			width = icon.getWidth();
		}
		// Scales the icon's centre but not the icon, so the left edge moves by half the growth.
		// Example: x=10, width 20, xrate 2 gives 20 + 20 - 10 = 30; the new centre is 30 + 10 =
		// 40, twice the old centre of 20. With rates at 1.0 the result is x, apart from float
		// rounding.
		retParam = (int)(x * xrate + (width * xrate) / 2.0 - (float)width / 2.0);
		return retParam;
	}

	/**
	 * アイコンY座標の変換
	 * @param key アイコンキー
	 * @param y アイコンのY座標
	 * @return 変換済みのアイコンY座標
	 */
	public int magnifyIconY(final int key, final int y) {
		if (!flgMagnifyOn) {
			return y;
		}
		int retParam = 0;
		int height = 0;
		ImageIcon icon = ImageIcon.getImageIcon(key);
		if (null != icon) {
			height = icon.getHeight();
		}
		// Vertical counterpart: it keeps the scaled centre with the icon height unchanged, and an
		// unknown key gives y * yrate.
		retParam = (int)(y * yrate + (height * yrate) / 2.0 - (float)height / 2.0);
		return retParam;
	}

	/**
	 * ログ出力処理
	 * @param target 出力内容
	 */
    private static void logout(final String target) {
		if (LOGOUT_ON) {
			System.out.println("[ComponentFilter] " + target);
		}
    }

    /**
     * ログ出力処理
     * @param methodName メソッド名
     * @param target 出力内容
     */
    private static void logout(final String methodName, final String target) {
		if (LOGOUT_ON) {
			System.out.println("[ComponentFilter] " + methodName + target);
		}
    }

	/*
	 * ソフトキーボード用の文字コード種別
	 */
	private static class ConstKBCharCode {
		private static int CHAR_CODE_NONE = 0;
		private static int CHAR_CODE_SJIS = 1;
		private static int CHAR_CODE_EUSTD = 2;
		private static int CHAR_CODE_CE = 3;
		private static int CHAR_CODE_GREEK = 4;
		private static int CHAR_CODE_CYR = 5;
		private static int CHAR_CODE_TUR = 6;
		private static int CHAR_CODE_BALTIC = 7;
		private static int CHAR_CODE_GB = 8;
		private static int CHAR_CODE_BIG = 9;
		private static int CHAR_CODE_HEBREW = 10;
		private static int CHAR_CODE_ARABIC = 11;
		private static int CHAR_CODE_THAI = 12;
		private static int CHAR_CODE_KS = 13;

		/**
		 * Applies arbitrateLanguage first and then returns the code for the language's group, the
		 * same grouping getEncode uses. auto is resolved again with PanelMode's locale language,
		 * and other or unmatched codes give the SJIS code. Example: a Language of pl gives
		 * CHAR_CODE_CE.
		 */
		public static int getKBCharCode(final Language stat) {
			int code;
			int lang = ComponentFilter.arbitrateLanguage(stat.getValue());
			if( lang == Language.auto.getValue() )
				code = getKBCharCode(PanelMode.getLocalelanguage());
			else if( lang == Language.ja.getValue() )
				code = CHAR_CODE_SJIS;
			else if( lang == Language.eu.getValue() ||
					 lang == Language.en.getValue() ||
					 lang == Language.fr.getValue() ||
					 lang == Language.de.getValue() ||
					 lang == Language.it.getValue() ||
					 lang == Language.es.getValue() ||
					 lang == Language.nl.getValue() ||
					 lang == Language.no.getValue() ||
					 lang == Language.da.getValue() ||
					 lang == Language.sv.getValue() ||
					 lang == Language.pt.getValue() ||
					 lang == Language.fi.getValue() ||
					 lang == Language.ca.getValue()
					 )
				code = CHAR_CODE_EUSTD;
			else if( lang == Language.pl.getValue() ||
					 lang == Language.hu.getValue() ||
					 lang == Language.cs.getValue() )
				code = CHAR_CODE_CE;
			else if( lang == Language.zhCN.getValue() )
				code = CHAR_CODE_GB;
			else if( lang == Language.zhTW.getValue() )
				code = CHAR_CODE_BIG;
			else if( lang == Language.th.getValue() )
				code = CHAR_CODE_THAI;
			else if( lang == Language.ru.getValue() )
				code = CHAR_CODE_CYR;
			else if( lang == Language.iw.getValue() )
				code = CHAR_CODE_HEBREW;
			else if( lang == Language.ar.getValue() )
				code = CHAR_CODE_ARABIC;
			else if( lang == Language.el.getValue() )
				code = CHAR_CODE_GREEK;
			else if( lang == Language.ko.getValue() )
				code = CHAR_CODE_KS;
			else if( lang == Language.tr.getValue() )
				code = CHAR_CODE_TUR;
			else if( lang == Language.other.getValue() )
				code = CHAR_CODE_SJIS;
			else
				code = CHAR_CODE_SJIS;

			return code;
		}
	}

}
