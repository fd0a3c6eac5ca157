/*
 * Wraps an icon image for the panel display: each ImageIcon names a builtin constant, an icon ID
 * that is already registered, or bitmap bytes taken from a file, a byte array or a URL, and
 * paintIcon places it in a container as an InnerIcon component. For file, byte and URL sources,
 * the constructor registers the bitmap through ComponentFilter only to obtain and check an ID,
 * then releases it at once with IconRemove. IconReturn registers it again when an InnerIcon runs
 * createData or updateData, and IconFree or removeIcon release it. All instances share two static
 * values: htImageIcons maps the decimal string of an icon ID to its ImageIcon, and iconRegistNum
 * goes up beside each register call and down beside each release. Builtin constant values are
 * resolved at class load from MachineDef through the nested Const class.
 */
package jp.co.velralio.dsdk.panel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * 
<strong>ImageIconクラス</strong>
<p>
本クラスは、アイコン画像の登録/解除/設定機能を提供します。
 *
 */
public class ImageIcon implements Serializable{
	/** アイコンID */
	private int		iconid = 0;
	/** アイコンを設定済みかどうかのフラグ */
	private boolean	iconsetflg = false;
	/** 定義済みアイコン */
	private Builtin builtin;
	/** 画像ファイル名 */
	private String	Bmpfilename = null;
	/** X座標 */
	private int		x = 1; 
	/** Y座標 */
	private int		y = 1;
	/** アイコン画像の縦幅 */
	private int		height = 0;
	/** アイコン画像の横幅 */
	private int		width = 0;
	/** アイコン画像のBitmapデータ */
	private byte[]	data = null;
	/** 登録カウンタ */
	private static int iconRegistNum = 0;
	/** アイコン画像の色情報 */
	private AttributeColor attcolor = null;
	/** アイコン画像の属性情報 */
	private AttributeType attr = null;
	/** アイコン画像のブリンク状態 */
	private BlinkSettings blinkset = new BlinkSettings();
	/**イメージアイコンリスト */
	private static Hashtable htImageIcons = new Hashtable();

	/**
	 * コンストラクタ
	 * 
	 * 定義済みアイコンを指定して利用します。
	 * nullが指定された場合はC002DDIAを使用します。
	 * 
	 * @param builtin アイコンの定義済み定数
	 */
	public ImageIcon (Builtin builtin) {
		// Nothing is registered with the device here. iconsetflg stays false and iconid stays 0,
		// so getIconID returns the builtin's value, and IconReturn, IconRemove and IconRemoveFrame
		// all skip this instance.
		super();
		
		this.builtin = builtin;
		if (this.builtin == null) {
			this.builtin = Builtin.C002DDIA;
		}
		
		// コンストラクタで登録を行わず コンポーネントで設定された時点で登録する
		/*--- そのときのフラグをリセット -----*/
		this.data = null;
		this.Bmpfilename = null;
		this.iconsetflg = false;
		
		// The key is the builtin's value because iconid is still 0. A second ImageIcon of the same
		// builtin replaces this one in the table, since Hashtable.put overwrites the earlier
		// entry.
		ImageIcon.htImageIcons.put(Integer.toString(this.builtin.getValue()) ,this);
	}

	/**
	 * コンストラクタ
	 * 
	 * 既に登録されているアイコンを指定して利用します。
	 * 
	 * @param base アイコンの定義済み定数
	 */
	public ImageIcon (IconBuiltInBase base) {
		// Takes the ID from base as already registered. The flag is true and the ID is set, so
		// IconReturn does nothing until IconRemove or IconRemoveFrame has cleared it, and those
		// methods then call deleteIcon on this very ID. The registration counter is not
		// incremented here.
		super();
		
		// コンストラクタで登録を行わず コンポーネントで設定された時点で登録する
		/*--- アイコンID＆ファイル名＆ビットマップデータ＆設定済みフラグを設定 -----*/
		this.iconid = base.getValue();
		this.data = null;
		this.Bmpfilename = null;
		this.iconsetflg = true;
		
		ImageIcon.htImageIcons.put(Integer.toString(iconid) ,this);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * 既に登録されているアイコンをIDで指定して利用します。
	 * 
	 * @param iconid アイコンの定義済みID
	 */
	public ImageIcon (int iconid) {
		// Behaves like the IconBuiltInBase constructor with the ID given directly. No bitmap is
		// read, so data, height and width stay null and 0, and the counter is not touched.
		super();

		// コンストラクタで登録を行わず コンポーネントで設定された時点で登録する
		/*--- アイコンID＆ファイル名＆ビットマップデータ＆設定済みフラグを設定 -----*/
		this.iconid = iconid;
		this.data = null;
		this.Bmpfilename = null;
		this.iconsetflg = true;
		
		ImageIcon.htImageIcons.put(Integer.toString(iconid) ,this);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * 指定のBMPファイルを登録し、利用します。
	 * 
	 * @param filename BMPファイルのファイル名
	 */
	public ImageIcon (String filename) throws ImageIconAppendException {
		super();
		// registIcon is called first only to check that the file can be registered. An ID of 0 or
		// below counts as failure and throws before any field of this object is set.
		ComponentFilter fil = new ComponentFilter();
		this.iconid = fil.registIcon(filename);
		if (this.iconid <= 0) {
			throw (new ImageIconAppendException("Registration of an icon image went wrong."));
		}
		
		/*--- ロードデータと、ファイル名を保持 -----*/
		this.data = null;
		// The file name is kept so that IconReturn registers again from the file, not from data,
		// and so that removeIcon can match components by name.
		this.Bmpfilename = filename;
		// The listing, counting and IconRemove(null) that follow register and then release at
		// once. When deleteIcon returns 0, the table entry, the counter and iconid are all rolled
		// back, and iconid becomes 0. The null window makes removeFrameIcon return early. When
		// deleteIcon fails, the ID stays registered, listed and counted.
		this.iconsetflg = true;
		
		/*--- リスト登録 -----*/
		ImageIcon.htImageIcons.put(Integer.toString(this.iconid) ,this);

		/*--- 登録をカウント -----*/
		++ImageIcon.iconRegistNum;
		/* 即時返却 -----*/
		this.IconRemove(null);
		
		// The file is read only after the release, to fill data and the size fields; IconReturn
		// later registers from Bmpfilename, not from these bytes.
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();;
		try {
			// a relative name is taken from the working folder, as the device takes it
			URL url = new java.io.File(filename).toURI().toURL();
			is = url.openStream();
			
			// Reads in 32-byte chunks while available() reports waiting bytes. The loop also stops
			// as soon as read returns 0 or -1.
			while(is.available() > 0) {
			    byte[] buf = new byte[32];
			    int n;
			    n = is.read(buf);
			    if (0 < n) {
			        baos.write(buf, 0, n);
			    } else {
			        break;
			    }
			}
			// getBmpHeight and getBmpWidth read fixed header offsets of data. A file shorter than
			// 24 bytes therefore throws ArrayIndexOutOfBoundsException here, and the IOException
			// handler below does not catch it.
			this.data = baos.toByteArray();
			this.height = this.getBmpHeight();
			this.width = this.getBmpWidth();
			
		} catch (IOException e) {
			// An I/O failure is printed and turned into ImageIconAppendException. By this point
			// the ID check and the release above have already run.
			System.out.println(e.toString());
			throw (new ImageIconAppendException("Registration of an icon image went wrong."));
		} finally {
			// Both streams are closed whatever the outcome, and an IOException while closing is
			// swallowed so that it cannot hide the original exception.
			try {
				if (is != null) {
					is.close();
				}
				
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				;
			}
		}
	}

	/**
	 * コンストラクタ
	 * 
	 * 指定のBMPデータを登録し、利用します。
	 * 
	 * @param data Bitmapデータ
	 */
	public ImageIcon (byte[] data) throws ImageIconAppendException {
		super();
		// registBitmapIcon checks the bytes. An ID of 0 or below throws before any field is set,
		// so a failed array leaves nothing listed or counted.
		ComponentFilter fil = new ComponentFilter();
		this.iconid = fil.registBitmapIcon(data);
		if (this.iconid <= 0) {
			throw (new ImageIconAppendException("Registration of an icon image went wrong."));
		}

		/*--- ロードデータと、ファイル名を保持 -----*/
		this.data = data;
		this.Bmpfilename = null;
		// iconsetflg true with Bmpfilename null makes IconReturn register from data later. As in
		// the file constructor, the listing, counting and IconRemove(null) below release the ID at
		// once, leaving iconid 0 when deleteIcon succeeds.
		this.iconsetflg = true;
		
		/*--- アイコンサイズ取得 -----*/
		this.height = this.getBmpHeight();
		this.width = this.getBmpWidth();
		
		/*--- リスト登録 -----*/
		ImageIcon.htImageIcons.put(Integer.toString(this.iconid) ,this);

		/*--- 登録をカウント -----*/
		++ImageIcon.iconRegistNum;
		/* 即時返却 -----*/
		this.IconRemove(null);
	}
	
	/**
	 * コンストラクター
	 * 
	 * 指定のURLから読み込んだBMPデータを登録し、利用します。
	 * 
	 * @param url BMPデータのURL
	 */
	public ImageIcon (URL url) throws ImageIconAppendException {
		// The whole stream is read before anything is registered, so a read failure leaves no ID
		// behind.
		super();
		
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();;
		try {
			is = url.openStream();
			
			// Reads until read returns -1 at end of stream, or 0. Unlike the file constructor, it
			// does not consult available(), so a stream that delivers bytes slowly is still read
			// in full.
			while(true) {
			    byte[] buf = new byte[32];
			    int n;
			    n = is.read(buf);
			    if (0 < n) {
			        baos.write(buf, 0, n);
			    } else {
			        break;
			    }
			}
			ComponentFilter fil = new ComponentFilter();
			// toByteArray is called twice, giving two separate arrays: one is passed to
			// registBitmapIcon and the other is kept in data.
			this.iconid = fil.registBitmapIcon(baos.toByteArray());
			// A failed registration throws from inside the try. The ImageIconAppendException
			// clause below rethrows it unchanged, and finally still closes both streams.
			if (this.iconid <= 0) {
				throw (new ImageIconAppendException("Registration of an icon image went wrong."));
			}
			this.data = baos.toByteArray();
			this.Bmpfilename = null;
			this.iconsetflg = true;

			/*--- アイコンサイズ取得 -----*/
			this.height = this.getBmpHeight();
			// The size reads need at least 24 bytes. A shorter stream ends in
			// ArrayIndexOutOfBoundsException after registration, and neither catch clause handles
			// it.
			this.width = this.getBmpWidth();
			
			/*--- リスト登録 -----*/
			ImageIcon.htImageIcons.put(Integer.toString(this.iconid) ,this);

			/*--- 登録をカウント -----*/
			++ImageIcon.iconRegistNum;
			/* 即時返却 -----*/
			this.IconRemove(null);
			
		} catch (IOException e) {
			// Errors from opening or reading the URL are printed and become
			// ImageIconAppendException.
			System.out.println(e.toString());
			throw (new ImageIconAppendException("Registration of an icon image went wrong."));
		} catch (ImageIconAppendException e) {
			// This clause lets the exception from the ID check pass through. It cannot be an
			// IOException subclass, or this clause would be unreachable after the IOException one
			// and would not compile.
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				;
			}
		}
	}
	
	/**
	 * BMPデータで保持しているアイコンデータの高さを取得<br>
	 * 
	 * @return 高さ
	 */
	int getBmpHeight() {
        int height = 0;
        // Builds a 32-bit int from data: bytes 22 and 23 give the low 16 bits in little-endian
        // order, and bytes 20 and 21 give the high 16 bits. For example, bytes 20 to 23 of 00 00
        // 20 00 give 0x20, which is 32. data must be non-null and hold at least 24 bytes.
        height = (((data[22] & 0xFF))      | ((data[23] & 0xFF) << 8) | 
				  ((data[20] & 0xFF) << 16) | ((data[21] & 0xFF) << 24));
        return height;
    }
	
	/**
	 * BMPデータで保持しているアイコンデータの幅を取得<br>
	 * 
	 * @return 幅
	 */
    int getBmpWidth() {
        int width = 0;
        // Bytes 18 and 19 give the low 16 bits in little-endian order, and bytes 16 and 17 give
        // the high 16 bits. For example, bytes 16 to 19 of 00 00 10 00 give 0x10, which is 16.
        // data needs at least 20 bytes.
        width = (((data[18] & 0xFF))      | ((data[19] & 0xFF) << 8) | 
				 ((data[16] & 0xFF) << 16) | ((data[17] & 0xFF) << 24));
        return width;
    }
    
	/**
	 * BMPデータのアイコンデータの高さを取得<br>
	 * 
	 * @return 高さ
	 */
	static
	int getHeight(byte imageData[]) {
        int height = 0;
        
        // Same formula as getBmpHeight applied to the argument, so it can be used on bytes that no
        // ImageIcon holds yet; the array must be at least 24 bytes long.
        height = (((imageData[22] & 0xFF))      | ((imageData[23] & 0xFF) << 8) | 
				  ((imageData[20] & 0xFF) << 16) | ((imageData[21] & 0xFF) << 24));
        return height;
    }
	
	/**
	 * BMPデータのアイコンデータの幅を取得<br>
	 * 
	 * @return 幅
	 */
    static
    int getWidth(byte imageData[]) {
        // Same formula as getBmpWidth on the argument; the array needs at least 20 bytes.
        int width = 0;

        /*--- 幅 -----*/
        width = (((imageData[18] & 0xFF))      | ((imageData[19] & 0xFF) << 8) | 
				 ((imageData[16] & 0xFF) << 16) | ((imageData[17] & 0xFF) << 24));

        return width;
    }

    /**
	 * BMPデータのアイコンデータのビット数を取得<br>
	 * 
	 * @return ビット数
	 */
    static
	int getXBit(byte imageData[]) {
		// A 16-bit little-endian value from bytes 28 and 29. For example, 18 00 gives 24. The
		// array needs at least 30 bytes.
		return ((imageData[28] & 0xFF) | ((imageData[29] & 0xFF) << 8));
	}

    /**
	 * ImageIconの設定されたX座標の取得<br>
	 * 
	 * @return X座標
	 */
    public int getX() {
    	return this.x;
    }
    

    /**
	 * ImageIconの設定するX座標の指定<br>
	 * 範囲外の場合は1とします。
	 */
    public void setX(int x) {
    	// Stores x first, then resets it to 1 when it is below 1 or greater than
    	// PanelMode.getDisplayWidth(). With a width of 240, setX(0) and setX(241) both give 1,
    	// while setX(240) keeps 240 because the test is strict. InnerIcon placement uses
    	// paintIcon's setLocation, not this field.
    	this.x = x;
    	if ( x < 1 ){
    		this.x = 1;
    	}
    	if (PanelMode.getDisplayWidth() < x) {
    		this.x = 1;
    	}
    }
    
    /**
	 * ImageIconの設定されたY座標の取得<br>
	 * 
	 * @return Y座標
	 */
    public int getY() {
    	return this.y;
    }
    
    /**
	 * ImageIconの設定するY座標の指定<br>
	 * 範囲外の場合は1とします。
	 */
    public void setY(int y) {
    	// Same clamping as setX against PanelMode.getDisplayHeight(). With a height of 120,
    	// setY(-3) and setY(121) give 1, and setY(120) keeps 120.
    	this.y = y;
    	if ( y < 1 ){
    		this.y = 1;
    	}
    	if (PanelMode.getDisplayHeight() < y) {
    		this.y = 1;
    	}
    }
    
	/**
	 * Returns the held array itself, so callers share it. It is null for the builtin and ID
	 * constructors.
	 */
	byte[] getData() {
		return this.data;
	}
	
	int getIconID() {
		// With iconsetflg false, which only the builtin constructor leaves, the builtin's value is
		// returned. Otherwise iconid is returned, and it is 0 while a file, byte or URL icon sits
		// released between IconRemove and IconReturn.
		if (this.iconsetflg) {
			return this.iconid;
		}
		else {
			return this.builtin.getValue();
		}
	}

	/**
	 * Non-null only for icons made by the file constructor.
	 */
	String getBmpFilename() {
		return this.Bmpfilename;
	}

	/**
	 * BMPから読み込んだアイコンデータの高さを取得<br>
	 * 
	 * @return 高さ
	 */
    public int getHeight() {
    	// 0 for the builtin and ID constructors, which read no bitmap.
    	return this.height;
    }

    /**
     * BMPから読み込んだアイコンデータの幅を取得<br>
	 * 
	 * @return 幅
	 */
    public int getWidth() {
    	return this.width;
    }

    /**
     * 解除済みのアイコンを再登録する<br>
     * 
     * @param w
     */
    void IconReturn(Window w) {
		// Acts only when iconsetflg is true and iconid is 0, that is, after a release. A builtin
		// icon, or an ID that is still held, is left alone, so repeated calls register only once
		// per release.
		ComponentFilter fil = new ComponentFilter();
		
		if (this.iconsetflg) {
			if (this.iconid == 0) {
				// A file-based icon is registered again from its file, and any other from the
				// stored bytes. The new ID is then counted, handed to the enclosing Frame and
				// listed under its decimal string, in that order.
				if (this.Bmpfilename != null) {
					this.iconid = fil.registIcon(this.Bmpfilename);
				}
				else {
					this.iconid = fil.registBitmapIcon(this.data);
				}
				/*--- 登録カウンタをインクリメント -----*/
				++ImageIcon.iconRegistNum;
				/* 再生成したImageIconはトップレベルのFrameに登録 -----*/
				this.setFrameIcon(this, w);
				/*--- アイコンリストに再登録 -----*/
				ImageIcon.htImageIcons.put(Integer.toString(this.iconid) ,this);
			}
		}
	}
	
	/**
	 * トップレベルのFrameにFrame.setIconresorce()でアイコンを設定<br>
	 * 
	 * @param w
	 */
	void setFrameIcon(ImageIcon ii, Window w) {
		// Walks up getParent from w until it finds a Frame; if the chain ends without one, nothing
		// happens. w must not be null: unlike removeFrameIcon there is no null check, and the loop
		// calls getParent on w before testing it.
		Container c = w;
		while (!(c instanceof Frame)) {
			c = c.getParent();
			if (c == null) { 
				break;
			}
		}
		if (c == null) {
			return;
		}
		((Frame)c).setIconresorce(ii);
	}
	
	/**
	 * アイコンの登録を解除し、アイコンIDをクリアする<br>
	 * 解除に失敗した場合は何もしない。
	 * 
	 * @param w
	 */
    void IconRemove(Window w) {
		ComponentFilter fil = new ComponentFilter();

		if (this.iconsetflg) {
			if (this.iconid != 0) {
				// A nonzero result from deleteIcon counts as failure. The method then returns with
				// iconid, the table entry and the counter unchanged, so a later IconReturn still
				// sees a nonzero iconid and does not register again.
				if (fil.deleteIcon(this.iconid) != 0L) {
					return;
				}
				/* トップレベルのFrameの登録Iconを解除 -----*/
				this.removeFrameIcon(this, w);
				/*--- アイコンリストから除去 -----*/
				ImageIcon.htImageIcons.remove(Integer.toString(this.iconid));
				/*--- アイコンIDをクリア -----*/
				this.iconid = 0;
				/*--- 登録カウンタをデクリメント -----*/
				--ImageIcon.iconRegistNum;
			}
		}
	}
	
	/**
	 * トップレベルのFrameからFrame.removeIconresorce()でアイコンを解除<br>
	 * 
	 * @param w
	 */
	void removeFrameIcon(ImageIcon ii, Window w) {
		// Uses the same Frame search as setFrameIcon, but a null w returns at once. The
		// constructors depend on this when they call IconRemove(null).
		if (w == null) {
			return;
		}
		Container c = w;
		while (!(c instanceof Frame)) {
			c = c.getParent();
			if (c == null) { 
				break;
			}
		}
		if (c == null) {
			return;
		}
		((Frame)c).removeIconresorce(ii);
	}

	/**
	 * IconRemoveのFrame登録解除なし版<br>
	 * 
	 * 解除結果にかかわらずアイコンIDをクリアする。
	 */
    void IconRemoveFrame() {
		// Unlike IconRemove, this ignores the result of deleteIcon and leaves every Frame alone.
		// The ID is cleared, unlisted and uncounted even when the deletion fails.
		ComponentFilter fil = new ComponentFilter();

		if (this.iconsetflg) {
			if (this.iconid != 0) {
				fil.deleteIcon(this.iconid);
				/*--- アイコンリストから除去 -----*/
				ImageIcon.htImageIcons.remove(Integer.toString(this.iconid));
				/*--- アイコンIDをクリア -----*/
				this.iconid = 0;
				/*--- 登録カウンタをデクリメント -----*/
				--ImageIcon.iconRegistNum;
			}
		}
	}

    /**
	 * アイコン画像を表示するコンポーネント<br>
	 */
    static class InnerIcon extends Component {
		/**
		 * The icon whose ID, file name and data this component uses. removeIcon compares against
		 * this field.
		 */
		private ImageIcon imageIcon;
        /**
         * Supplies the blink settings each time createData or updateData runs, so a
         * setBlinkSetting on the owner shows up at the next create or update. paintIcon passes the
         * same ImageIcon for both fields.
         */
        private final ImageIcon owner;
    	/**
    	 * Starts with AttributeType.NONE. paintIcon then overwrites it with the ImageIcon's attr,
    	 * which may be null; createData and updateData fall back to the parent's type in that
    	 * case.
    	 */
    	private InnerIcon(ImageIcon owner, ImageIcon ii) {
    		super();
            this.owner = owner;
			this.imageIcon = ii;
            this.setAttributeType(AttributeType.NONE);
		}

    	/*
         * アイコン画像の終了処理
         */
        void IconFree() {
			((ImageIcon)this.imageIcon).IconRemove((Window)this.getParent());
		}

        /*
         * 描画処理。WindowOpenExceptionはスタックトレースを出力して無視する。
         */
        void Draw(Window wdo) {
			// Only WindowOpenException is caught here; any other exception from super.Draw still
			// propagates to the caller.
			try {
				super.Draw(wdo);
			}
			catch (WindowOpenException we) {
				we.printStackTrace();
			}
		}

        void updateData() {

			// A handle of 0 means createData has not yet made the device icon, so there is nothing
			// to update and nothing is re-registered.
			if (super.getOcsHdl() == 0) {
                return;
            }
			((ImageIcon)this.imageIcon).IconReturn((Window)this.getParent());

			// IconReturn above re-registers a released file, byte or URL icon before getIconID is
			// read below. Without that step setIcon would receive the ID 0.
			ComponentFilter fil = new ComponentFilter(this);
			
			/*--- 属性を再設定する -----*/
	    	AttributeColor color = this.getAttributeColor();
	    	color.setWindow((Window)this.getParent());
	    	AttributeType attr = this.getAttributeType();
	        // A null type on this component falls back to the parent's type, for example when
	        // paintIcon copied a null attr from the ImageIcon.
	        attr = attr == null ? this.getParent().getAttributeType() : attr;
	    	
	        // Arguments in order: the handle, the icon ID, seven zeros, then position. Position
	        // comes from the inherited Component getX and getY, not ImageIcon's x and y, because a
	        // static nested class has no enclosing instance. Next come the attribute value and
	        // fourteen color IDs, FG then BG, for NONE, INVERSE, GRAY, INV_GRAY, EXTEND1, EXTEND2
	        // and EXTEND3. The owner's blink mode and the visibility flag come last.
	        fil.setIcon(super.getOcsHdl(),
					   	(((ImageIcon)this.imageIcon).getIconID()),
					   	0,
					   	0,
					   	0,
					   	0,
					   	0,
					   	0,
					   	0,
				    	getX(),
				    	getY(),
				    	attr.getValue(),
				    	color.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(),
				    	color.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(), 
				    	color.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(),
				    	color.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(),
				    	color.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(),
				    	this.owner.blinkset.getMode().getValue(), 
				    	super.isVisible()
				       );
	
			// The parent is invalidated only while it is currently valid, so it is marked for
			// redraw once. A null parent, or one already invalid, is left alone.
			if ((this.getParent() != null) && (this.getParent().isValid())) {
				this.getParent().invalidate();
			}
		}

		/**
		 * Creates the device icon in window wid and keeps the returned handle, which updateData
		 * checks for 0. The re-registration and the argument layout match updateData, except that
		 * createIcon takes wid in place of the handle.
		 */
		void createData(long wid) {
    	    
    		((ImageIcon)this.imageIcon).IconReturn((Window)this.getParent());

    	    ComponentFilter fil = new ComponentFilter(this);

    	    /*--- 属性を設定する -----*/
	    	AttributeColor color = this.getAttributeColor();
	    	color.setWindow((Window)this.getParent());
	    	AttributeType attr = this.getAttributeType();
	    	attr = attr == null ? this.getParent().getAttributeType() : attr;
	    	
	        // The handle is stored straight from createIcon's result, so a 0 result leaves
	        // updateData a no-op until createData runs again.
	        super.setOcsHdl(fil.createIcon(wid,
								  	       ((ImageIcon)this.imageIcon).getIconID(),
								    	   0,
								    	   0,
								    	   0,
								    	   0,
								    	   0,
								    	   0,
								    	   0,
								    	   getX(),
								    	   getY(),
								    	   attr.getValue(),
								    	   color.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID(),
								    	   color.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID(), 
								    	   color.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID(),
								    	   color.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID(),
								    	   color.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID(),
								    	   this.owner.blinkset.getMode().getValue(), 
								           super.isVisible()
								       	  )
						);
	
			if ((this.getParent() != null) && (this.getParent().isValid())) {
				
				this.getParent().invalidate(); // 親の再表示
			}
		}
	}

	/**
	 * Takes effect for InnerIcons made by later paintIcon calls, which copy attcolor at creation.
	 * Components already placed keep the color object they were given.
	 */
	public void setAttributeColor(AttributeColor color) {
		this.attcolor = color;
	}
	
	public AttributeColor getAttributeColor() {
		return this.attcolor;
	}
	
	public AttributeType getAttributeType() {
		return this.attr;
	}
	
	/**
	 * Like setAttributeColor, this affects only components placed afterwards. A null type makes
	 * those components use their parent's type.
	 */
	public void setAttributeType(AttributeType rAttr) {
		this.attr = rAttr;
	}
	
	/**
	 * Returns the live object that InnerIcons read through owner. Changing its mode affects the
	 * next createData or updateData of every component placed from this icon.
	 */
	public BlinkSettings getBlinkSetting() {
		return this.blinkset;
	}
	
	/**
	 * Replaces the object that components already placed read through owner, so they pick it up at
	 * their next create or update.
	 */
	public void setBlinkSetting(BlinkSettings rBlink) {
		this.blinkset = rBlink;
	}
    
    /**
     * 指定のコンポーネント(コンテナでない場合はその親)にアイコンを配置する。
     */
    public void paintIcon(Component c, int x, int y) {
    	Container cParent;
    	if (c instanceof Window) {
    		Container w = (Container)c;
    	}
    	// A Container receives the icon itself. Any other component passes it to its parent, which
    	// must not be null.
    	cParent = c instanceof Container ? ((Container)c) : c.getParent();
        // Each call makes a new InnerIcon and adds it without checking for one already present, so
        // two calls place two components.
        InnerIcon icon = new InnerIcon(this, this);
        icon.setAttributeColor(this.attcolor);
        icon.setAttributeType(this.attr);
        // This position is what createData and updateData later send, through the inherited
        // Component getX and getY.
        icon.setLocation(x,y);
        cParent.add(icon);
    }

    /**
	 * 配置されているImageIconをコンテナから削除し、アイコンの登録を解除する。
	 * 
	 * @param icc
	 */
	public void removeIcon(Component icc) {
    	Container cParent;
    	if (icc instanceof Window) {
    		Container w = (Container)icc;
    	}
    	// The target container is chosen the same way as in paintIcon.
    	cParent = icc instanceof Container ? ((Container)icc) : icc.getParent();
    	
    	// Matching depends on how this icon was made. A file icon removes any InnerIcon whose
    	// ImageIcon has the same file name, ignoring case, even when that ImageIcon is a different
    	// object. A byte or URL icon matches only the identical array, because equals on arrays
    	// compares references. A builtin icon matches only this exact ImageIcon. Icons from an ID
    	// hold neither file nor data, so none of their components are removed.
    	Component[] cl = cParent.getComponents();
    	for (int i = 0; i < cl.length; i++) {
    		if (cl[i] instanceof InnerIcon) {
    			InnerIcon ii = (InnerIcon)cl[i];
    			if (this.iconsetflg) {
    				if (this.Bmpfilename != null) { 
			    		// A component whose ImageIcon has no file name gives false here, since
			    		// equalsIgnoreCase returns false for null.
			    		if (this.Bmpfilename.equalsIgnoreCase(ii.imageIcon.Bmpfilename)) {
			    			cParent.remove(ii);
			    		}
    				}
    				else {
    					if ( (null != this.data) && (this.data.equals(ii.imageIcon.data)) ) {
			    			cParent.remove(ii);
			    		}
    				}
    			}
    			else {
	    			if (ii.imageIcon  == this) {
	    				// innerIconと保有してたイメージアイコンが同じか調べて取除く。
	    				cParent.remove(ii);
	    			}
    			}
    		}
    	}
    	// The ID is released after the loop even if no component matched. The container is passed
    	// as the window, and the cast throws ClassCastException unless it is a Window.
    	this.IconRemove((Window)cParent);
	}
    
    /**
     * 登録中のアイコン数を取得します。<br>
     * 		
     * @return 登録中のアイコン数
     */
    static int getIconRegcount() {
    	// Counts register calls minus successful releases across all instances. Being static, it
    	// is not part of any serialized ImageIcon.
    	return iconRegistNum;
    }

    /* 
     * テーブルからアイコンIDに対応するImageIconを取得する。
     */
    static ImageIcon getImageIcon(int iconID) {
    	// Looks up the decimal string of the ID and returns null when nothing is listed under it,
    	// for example for a file icon while it is released, since IconRemove unlists it.
    	return (ImageIcon)ImageIcon.htImageIcons.get(Integer.toString(iconID));
    }
    
	/**
	 * 定義済みイメージアイコンの定数を定義したクラス<br>
	 */
    public final static class Builtin extends IntEnum {
    	/**
    	 * Each constant gets its value by looking up its own name in Const while Builtin
    	 * initialises. A name here with no field of the same name in Const makes class loading
    	 * fail with Causable.RuntimeException.
    	 */
    	public static final Builtin C0001T4N = new Builtin("C0001T4N");
    	public static final Builtin C0002T3N = new Builtin("C0002T3N");
    	public static final Builtin C0003T2N = new Builtin("C0003T2N");
    	public static final Builtin C0004T1N = new Builtin("C0004T1N");
    	public static final Builtin C0005T0N = new Builtin("C0005T0N");
    	public static final Builtin C0006B2N = new Builtin("C0006B2N");
    	public static final Builtin C0007B0N = new Builtin("C0007B0N");
    	public static final Builtin C0008T4I = new Builtin("C0008T4I");
    	public static final Builtin C0009T3I = new Builtin("C0009T3I");
    	public static final Builtin C000AT2I = new Builtin("C000AT2I");
    	public static final Builtin C000BT1I = new Builtin("C000BT1I");
    	public static final Builtin C000CT0I = new Builtin("C000CT0I");
    	public static final Builtin C000DB2I = new Builtin("C000DB2I");
    	public static final Builtin C000EB0I = new Builtin("C000EB0I");
    	public static final Builtin C000FT0D = new Builtin("C000FT0D");
    	public static final Builtin C0010B0D = new Builtin("C0010B0D");
    	public static final Builtin C0011PT = new Builtin("C0011PT");
    	public static final Builtin C0012PY = new Builtin("C0012PY");
    	public static final Builtin C0013FS1 = new Builtin("C0013FS1");
    	public static final Builtin C0014FS2 = new Builtin("C0014FS2");
    	public static final Builtin C0015FS3 = new Builtin("C0015FS3");
    	public static final Builtin C0016NN1 = new Builtin("C0016NN1");
    	public static final Builtin C0017NN2 = new Builtin("C0017NN2");
    	public static final Builtin C0018NN3 = new Builtin("C0018NN3");
    	public static final Builtin C0019NN4 = new Builtin("C0019NN4");
    	public static final Builtin C001ANN5 = new Builtin("C001ANN5");
    	public static final Builtin C001BNN6 = new Builtin("C001BNN6");
    	public static final Builtin C001CNN7 = new Builtin("C001CNN7");
    	public static final Builtin C001DYRK = new Builtin("C001DYRK");
    	public static final Builtin C001EYNK = new Builtin("C001EYNK");
    	public static final Builtin C001FYMR = new Builtin("C001FYMR");
    	public static final Builtin C0020YMN = new Builtin("C0020YMN");
    	public static final Builtin C0021KK1 = new Builtin("C0021KK1");
    	public static final Builtin C0022KK2 = new Builtin("C0022KK2");
    	public static final Builtin C0023AH0 = new Builtin("C0023AH0");
    	public static final Builtin C0024AH1 = new Builtin("C0024AH1");
    	public static final Builtin C0025AH2 = new Builtin("C0025AH2");
    	public static final Builtin C0026AH3 = new Builtin("C0026AH3");
    	public static final Builtin C0027AH4 = new Builtin("C0027AH4");
    	public static final Builtin C0028AH5 = new Builtin("C0028AH5");
    	public static final Builtin C0029AH6 = new Builtin("C0029AH6");
    	public static final Builtin C002AAH7 = new Builtin("C002AAH7");
    	public static final Builtin C002BAH8 = new Builtin("C002BAH8");
    	public static final Builtin C002CAH9 = new Builtin("C002CAH9");
    	public static final Builtin C002DDIA = new Builtin("C002DDIA");
    	public static final Builtin C002ELSI = new Builtin("C002ELSI");
    	public static final Builtin C002FSKS = new Builtin("C002FSKS");
    	public static final Builtin C0030SSS = new Builtin("C0030SSS");
    	public static final Builtin C0031SKH = new Builtin("C0031SKH");
    	public static final Builtin C0032SSH = new Builtin("C0032SSH");
    	public static final Builtin C0033N0 = new Builtin("C0033N0");
    	public static final Builtin C0034N1 = new Builtin("C0034N1");
    	public static final Builtin C0035N2 = new Builtin("C0035N2");
    	public static final Builtin C0036N3 = new Builtin("C0036N3");
    	public static final Builtin C0037N4 = new Builtin("C0037N4");
    	public static final Builtin C0038N5 = new Builtin("C0038N5");
    	public static final Builtin C0039N6 = new Builtin("C0039N6");
    	public static final Builtin C003AN7 = new Builtin("C003AN7");
    	public static final Builtin C003BN8 = new Builtin("C003BN8");
    	public static final Builtin C003CN9 = new Builtin("C003CN9");
    	public static final Builtin C003DAST = new Builtin("C003DAST");
    	public static final Builtin C003EENT = new Builtin("C003EENT");
    	public static final Builtin C003FNKG = new Builtin("C003FNKG");
    	public static final Builtin C0040SLS = new Builtin("C0040SLS");
    	public static final Builtin C0041HFN = new Builtin("C0041HFN");
    	public static final Builtin C0042SPC = new Builtin("C0042SPC");
    	public static final Builtin C0043UTC = new Builtin("C0043UTC");
    	public static final Builtin C0044SYS = new Builtin("C0044SYS");
    	public static final Builtin C0045CLS = new Builtin("C0045CLS");
    	public static final Builtin C0046FAX = new Builtin("C0046FAX");
    	public static final Builtin C0047PRI = new Builtin("C0047PRI");
    	public static final Builtin C0048SCN = new Builtin("C0048SCN");
    	public static final Builtin C0049CHL = new Builtin("C0049CHL");
    	public static final Builtin C004ACNT = new Builtin("C004ACNT");
    	public static final Builtin C004BAST = new Builtin("C004BAST");
    	public static final Builtin C004CENT = new Builtin("C004CENT");
    	public static final Builtin C004DNKG = new Builtin("C004DNKG");
    	public static final Builtin C004ESLS = new Builtin("C004ESLS");
    	public static final Builtin C004FHFN = new Builtin("C004FHFN");
    	public static final Builtin C0050SPC = new Builtin("C0050SPC");
    	public static final Builtin C0051CLN = new Builtin("C0051CLN");
    	public static final Builtin C0052G34 = new Builtin("C0052G34");
    	public static final Builtin C0053IG3 = new Builtin("C0053IG3");
    	public static final Builtin C0054IDX = new Builtin("C0054IDX");
    	public static final Builtin C0055IDN = new Builtin("C0055IDN");
    	public static final Builtin C0056MIA = new Builtin("C0056MIA");
    	public static final Builtin C0057URG = new Builtin("C0057URG");
    	public static final Builtin C0058THS = new Builtin("C0058THS");
    	public static final Builtin C0059HON = new Builtin("C0059HON");
    	public static final Builtin C005AADF = new Builtin("C005AADF");
    	public static final Builtin C005BHUT = new Builtin("C005BHUT");
    	public static final Builtin C005CUTT = new Builtin("C005CUTT");
    	public static final Builtin C005DTKU = new Builtin("C005DTKU");
    	public static final Builtin C005EBNK = new Builtin("C005EBNK");
    	public static final Builtin C005FTSC = new Builtin("C005FTSC");
    	public static final Builtin C0060RTO = new Builtin("C0060RTO");
    	public static final Builtin C0061LCT = new Builtin("C0061LCT");
    	public static final Builtin C0062YKN = new Builtin("C0062YKN");
    	public static final Builtin C0063YK1 = new Builtin("C0063YK1");
    	public static final Builtin C0064YK2 = new Builtin("C0064YK2");
    	public static final Builtin C0065LRC = new Builtin("C0065LRC");
    	public static final Builtin C0066LR1 = new Builtin("C0066LR1");
    	public static final Builtin C0067LR2 = new Builtin("C0067LR2");
    	public static final Builtin C0068TNG = new Builtin("C0068TNG");
    	public static final Builtin C0069TU1 = new Builtin("C0069TU1");
    	public static final Builtin C006ATU2 = new Builtin("C006ATU2");
    	public static final Builtin C006BTS1 = new Builtin("C006BTS1");
    	public static final Builtin C006CTS2 = new Builtin("C006CTS2");
    	public static final Builtin C006DTMS = new Builtin("C006DTMS");
    	public static final Builtin C006EHMB = new Builtin("C006EHMB");
    	public static final Builtin C006FMSY = new Builtin("C006FMSY");
    	public static final Builtin C0070HBY = new Builtin("C0070HBY");
    	public static final Builtin C0071YH1 = new Builtin("C0071YH1");
    	public static final Builtin C0072YH3 = new Builtin("C0072YH3");
    	public static final Builtin C0073ADF = new Builtin("C0073ADF");
    	public static final Builtin C0074ATU = new Builtin("C0074ATU");
    	public static final Builtin C0075TY2 = new Builtin("C0075TY2");
    	public static final Builtin C0076HON = new Builtin("C0076HON");
    	public static final Builtin C0077HUT = new Builtin("C0077HUT");
    	public static final Builtin C0078BAN = new Builtin("C0078BAN");
    	public static final Builtin C0079RYO = new Builtin("C0079RYO");
    	public static final Builtin C007ATES = new Builtin("C007ATES");
    	public static final Builtin C007BLCT = new Builtin("C007BLCT");
    	public static final Builtin C007CYKN = new Builtin("C007CYKN");
    	public static final Builtin C007DLRC = new Builtin("C007DLRC");
    	public static final Builtin C007ETNG = new Builtin("C007ETNG");
    	public static final Builtin C007FHMB = new Builtin("C007FHMB");
    	public static final Builtin C0080CR3 = new Builtin("C0080CR3");
    	public static final Builtin C0081PNC = new Builtin("C0081PNC");
    	public static final Builtin C0082YSN = new Builtin("C0082YSN");
    	public static final Builtin C0083YLS = new Builtin("C0083YLS");
    	public static final Builtin C0084TSN = new Builtin("C0084TSN");
    	public static final Builtin C0085TSU = new Builtin("C0085TSU");
    	public static final Builtin C0086TSS = new Builtin("C0086TSS");
    	public static final Builtin C0087LSY = new Builtin("C0087LSY");
    	public static final Builtin C0088KTS = new Builtin("C0088KTS");
    	public static final Builtin C0089TLT = new Builtin("C0089TLT");
    	public static final Builtin C008ATLY = new Builtin("C008ATLY");
    	public static final Builtin C008BTLN = new Builtin("C008BTLN");
    	public static final Builtin C008CDT = new Builtin("C008CDT");
    	public static final Builtin C008DDY = new Builtin("C008DDY");
    	public static final Builtin C008ELDT = new Builtin("C008ELDT");
    	public static final Builtin C008FLDY = new Builtin("C008FLDY");
    	public static final Builtin C0090L2T = new Builtin("C0090L2T");
    	public static final Builtin C0091L2Y = new Builtin("C0091L2Y");
    	public static final Builtin C0092LTL = new Builtin("C0092LTL");
    	public static final Builtin C0093LYL = new Builtin("C0093LYL");

    	/**
    	 * These return -1 and null for every constant; no pixel size or property is held for
    	 * builtin icons.
    	 */
    	int getWidth() {
			return -1;
		}
		int getHeight() {
			return -1;
		}
		Object getProperty(String name) {
			return null;
		}
		
		/**
		 * Passes the name and its Const value to IntEnum. That value is what getIconID returns for
		 * an ImageIcon built from this constant.
		 */
		private Builtin(String v) {
			super(v, Const.getConst(v));
		}
		/**
		 * Look up a constant by name or by value in VALUES, the list frozen below.
		 */
		private static Builtin valueOf(String s) {
			return (Builtin)getValueOf(s, VALUES);
		}
		private static Builtin valueOf(int v) {
			return (Builtin)getValueOf(v, VALUES);
		}
		/**
		 * Static fields initialise in textual order, so every constant above already exists when
		 * freezeEnum runs. The Class object is loaded once and then cached in builtinClass.
		 */
		protected static final List VALUES = freezeEnum(ImageIcon.builtinClass == null 
				? ImageIcon.builtinClass = classForName("jp.co.velralio.dsdk.panel.ImageIcon$Builtin") 
				: ImageIcon.builtinClass);
		private static final long serialVersionUID = -7952091325284314552L;

		/**
		 * Returns the same shared frozen list for every constant.
		 */
		public final List family() {
			return VALUES;
		}

		private static final class Const implements Serializable {
			/**
			 * Each value is 1 plus the number MachineDef gives for that name, parsed from its
			 * string. For example, if MachineDef returned "4" for a name, its constant would carry
			 * 5. A missing or non-numeric entry makes parseInt throw while Const initialises, and
			 * getConst receives that failure as a Throwable.
			 */
			private static final int ICON_NUM_BASE_COM = 1;
			private static final int ICON_NUM_BASE_COM_L = 3073;
			/** SYSTEM */
			private static final int ICON_NUM_BASE_SYS = 4097;
			/** COPY */
			private static final int ICON_NUM_BASE_CPY = 8193;
			
			
			private static final int C0001T4N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0001T4N"));
			private static final int C0002T3N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0002T3N"));
			private static final int C0003T2N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0003T2N"));
			private static final int C0004T1N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0004T1N"));
			private static final int C0005T0N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0005T0N"));
			private static final int C0006B2N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0006B2N"));
			private static final int C0007B0N = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0007B0N"));
			private static final int C0008T4I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0008T4I"));
			private static final int C0009T3I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0009T3I"));
			private static final int C000AT2I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000AT2I"));
			private static final int C000BT1I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000BT1I"));
			private static final int C000CT0I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000CT0I"));
			private static final int C000DB2I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000DB2I"));
			private static final int C000EB0I = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000EB0I"));
			private static final int C000FT0D = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C000FT0D"));
			private static final int C0010B0D = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0010B0D"));
			private static final int C0011PT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0011PT"));
			private static final int C0012PY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0012PY"));
			private static final int C0013FS1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0013FS1"));
			private static final int C0014FS2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0014FS2"));
			private static final int C0015FS3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0015FS3"));
			private static final int C0016NN1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0016NN1"));
			private static final int C0017NN2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0017NN2"));
			private static final int C0018NN3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0018NN3"));
			private static final int C0019NN4 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0019NN4"));
			private static final int C001ANN5 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001ANN5"));
			private static final int C001BNN6 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001BNN6"));
			private static final int C001CNN7 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001CNN7"));
			private static final int C001DYRK = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001DYRK"));
			private static final int C001EYNK = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001EYNK"));
			private static final int C001FYMR = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C001FYMR"));
			private static final int C0020YMN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0020YMN"));
			private static final int C0021KK1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0021KK1"));
			private static final int C0022KK2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0022KK2"));
			private static final int C0023AH0 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0023AH0"));
			private static final int C0024AH1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0024AH1"));
			private static final int C0025AH2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0025AH2"));
			private static final int C0026AH3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0026AH3"));
			private static final int C0027AH4 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0027AH4"));
			private static final int C0028AH5 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0028AH5"));
			private static final int C0029AH6 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0029AH6"));
			private static final int C002AAH7 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002AAH7"));
			private static final int C002BAH8 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002BAH8"));
			private static final int C002CAH9 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002CAH9"));
			private static final int C002DDIA = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002DDIA"));
			private static final int C002ELSI = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002ELSI"));
			private static final int C002FSKS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C002FSKS"));
			private static final int C0030SSS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0030SSS"));
			private static final int C0031SKH = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0031SKH"));
			private static final int C0032SSH = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0032SSH"));
			private static final int C0033N0 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0033N0"));
			private static final int C0034N1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0034N1"));
			private static final int C0035N2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0035N2"));
			private static final int C0036N3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0036N3"));
			private static final int C0037N4 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0037N4"));
			private static final int C0038N5 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0038N5"));
			private static final int C0039N6 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0039N6"));
			private static final int C003AN7 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003AN7"));
			private static final int C003BN8 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003BN8"));
			private static final int C003CN9 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003CN9"));
			private static final int C003DAST = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003DAST"));
			private static final int C003EENT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003EENT"));
			private static final int C003FNKG = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C003FNKG"));
			private static final int C0040SLS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0040SLS"));
			private static final int C0041HFN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0041HFN"));
			private static final int C0042SPC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0042SPC"));
			private static final int C0043UTC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0043UTC"));
			private static final int C0044SYS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0044SYS"));
			private static final int C0045CLS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0045CLS"));
			private static final int C0046FAX = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0046FAX"));
			private static final int C0047PRI = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0047PRI"));
			private static final int C0048SCN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0048SCN"));
			private static final int C0049CHL = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0049CHL"));
			private static final int C004ACNT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004ACNT"));
			private static final int C004BAST = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004BAST"));
			private static final int C004CENT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004CENT"));
			private static final int C004DNKG = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004DNKG"));
			private static final int C004ESLS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004ESLS"));
			private static final int C004FHFN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C004FHFN"));
			private static final int C0050SPC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0050SPC"));
			private static final int C0051CLN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0051CLN"));
			private static final int C0052G34 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0052G34"));
			private static final int C0053IG3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0053IG3"));
			private static final int C0054IDX = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0054IDX"));
			private static final int C0055IDN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0055IDN"));
			private static final int C0056MIA = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0056MIA"));
			private static final int C0057URG = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0057URG"));
			private static final int C0058THS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0058THS"));
			private static final int C0059HON = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0059HON"));
			private static final int C005AADF = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005AADF"));
			private static final int C005BHUT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005BHUT"));
			private static final int C005CUTT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005CUTT"));
			private static final int C005DTKU = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005DTKU"));
			private static final int C005EBNK = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005EBNK"));
			private static final int C005FTSC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C005FTSC"));
			private static final int C0060RTO = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0060RTO"));
			private static final int C0061LCT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0061LCT"));
			private static final int C0062YKN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0062YKN"));
			private static final int C0063YK1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0063YK1"));
			private static final int C0064YK2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0064YK2"));
			private static final int C0065LRC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0065LRC"));
			private static final int C0066LR1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0066LR1"));
			private static final int C0067LR2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0067LR2"));
			private static final int C0068TNG = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0068TNG"));
			private static final int C0069TU1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0069TU1"));
			private static final int C006ATU2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006ATU2"));
			private static final int C006BTS1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006BTS1"));
			private static final int C006CTS2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006CTS2"));
			private static final int C006DTMS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006DTMS"));
			private static final int C006EHMB = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006EHMB"));
			private static final int C006FMSY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C006FMSY"));
			private static final int C0070HBY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0070HBY"));
			private static final int C0071YH1 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0071YH1"));
			private static final int C0072YH3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0072YH3"));
			private static final int C0073ADF = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0073ADF"));
			private static final int C0074ATU = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0074ATU"));
			private static final int C0075TY2 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0075TY2"));
			private static final int C0076HON = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0076HON"));
			private static final int C0077HUT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0077HUT"));
			private static final int C0078BAN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0078BAN"));
			private static final int C0079RYO = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0079RYO"));
			private static final int C007ATES = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007ATES"));
			private static final int C007BLCT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007BLCT"));
			private static final int C007CYKN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007CYKN"));
			private static final int C007DLRC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007DLRC"));
			private static final int C007ETNG = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007ETNG"));
			private static final int C007FHMB = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C007FHMB"));
			private static final int C0080CR3 = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0080CR3"));
			private static final int C0081PNC = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0081PNC"));
			private static final int C0082YSN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0082YSN"));
			private static final int C0083YLS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0083YLS"));
			private static final int C0084TSN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0084TSN"));
			private static final int C0085TSU = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0085TSU"));
			private static final int C0086TSS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0086TSS"));
			private static final int C0087LSY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0087LSY"));
			private static final int C0088KTS = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0088KTS"));
			private static final int C0089TLT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0089TLT"));
			private static final int C008ATLY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008ATLY"));
			private static final int C008BTLN = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008BTLN"));
			private static final int C008CDT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008CDT"));
			private static final int C008DDY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008DDY"));
			private static final int C008ELDT = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008ELDT"));
			private static final int C008FLDY = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C008FLDY"));
			private static final int C0090L2T = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0090L2T"));
			private static final int C0091L2Y = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0091L2Y"));
			private static final int C0092LTL = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0092LTL"));
			private static final int C0093LYL = ImageIcon.Builtin.Const.ICON_NUM_BASE_COM + Integer.parseInt(MachineDef.getValue("C0093LYL"));

			// 定数名と同名のフィールド値をリフレクションで取得する
			private static int getConst(String key) {
				// The first read of a field also triggers Const's initialisation. Any failure,
				// from a missing field to a failed initialiser, is printed and rethrown wrapped in
				// Causable.RuntimeException, which aborts Builtin's own initialisation.
				try {
					Class c = ImageIcon.builtinConstClass == null 
						? ImageIcon.builtinConstClass = classForName("jp.co.velralio.dsdk.panel.ImageIcon$Builtin$Const") 
						: ImageIcon.builtinConstClass;
					// getInt(null) works because the fields are static. Reflection permits reading
					// them although they are private, since the code reading them is in Const
					// itself.
					return c.getDeclaredField(key).getInt(null);
				}
				catch(Throwable t) {
					t.printStackTrace();
					throw new Causable.RuntimeException(t);
				}
			}
		}
    }
	/**
	 * Class objects filled on first use by the Builtin and Const lookups. The conditional
	 * expressions that use them assign and return in one step.
	 */
	private static Class builtinClass;
	private static Class builtinConstClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so it can be
	 * called from static field initialisers, which cannot throw checked exceptions.
	 */
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
