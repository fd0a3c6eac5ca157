/*
 * Describes an image located by a URL and, for JPEG files, derives its byte size, height and width
 * by reading the stream. The constructors that take a file, a path or a URL all run init, and so
 * does reload. init first checks the leading bytes to set the format and then scans the whole
 * stream, but only for JPEG. The six-argument constructor takes every value as given and reads
 * nothing. Other package classes store objects keyed by Class in a synchronized map and use the
 * reload flag to notice a reread.
 */
package jp.co.velralio.dsdk.panel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class Image {

	private HashMap imageMap = new HashMap();
	
	private URL    image     = null;
	private Format format    = null;
	private int    imageSize = 0;
	private int    imageHeight = 0;
	private int    imageWidth  = 0;
	private boolean reloaded = false;
	
	
	/**
	 * 画像情報をFileで渡す
	 * @param file 画像情報を持つFile
	 */
	public Image(File file) {
		if(file == null){
			throw new IllegalArgumentException("Set any file.");
		}
		try {
			image = file.toURL();
			// Read errors inside init are caught and printed, so a missing file still yields an
			// Image with a null format and zero size, height and width.
			init();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}
	
	/**
	 * 画像情報のPathを渡す。<br>
	 * <code>Image</code>オブジェクトは、渡されたパスが指す画像が存在するかどうかに関わらず生成されます。<br>
	 * 存在しないファイルを描画しようとしてもエラーが発生します。
	 * @param path 画像情報のパス String
	 */
	public Image(String path) {
		if(path == null){
			throw new IllegalArgumentException("Set any file path.");
		}
		try {
			image = new File(path).toURL();
			init();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}
	
	/**
	 * 画像情報をURLで渡す
	 * @param url 画像情報を持つfileパスURL
	 */
	public Image(URL url) {
		if(url == null){
			throw new IllegalArgumentException("Set any file path.");
		}
		image  = url;
		init();
	}
	
	/**
	 * 外部から直接初期化する
	 */
	public Image(int type,String formatName,URL image, int size, int height, int width){
		if(image == null){
			throw new IllegalArgumentException("Set any file.");
		}
		format = new Format(type,formatName);
		this.image  = image;
		imageSize   = size;
		imageHeight = height;
		imageWidth  = width;
	}
	/**
	 * 画像要素を持つ、URL情報を取得する
	 * @return 画像要素を持つURL情報
	 */
	public URL getURL(){
		return image;
	}
	
	public String getPath(){
		return image.getPath();
	}
	
	/**
	 * 画像フォーマットを取得する
	 * @return 画像フォーマット Format
	 */
	public Format getFormat() {
		return format;
	}
	
	/**
	 * 画像サイズ取得する
	 * @return 画像サイズ
	 */
	public int getSize(){
		return imageSize;
	}
	
	/**
	 * 画像の高さを取得する。<br>
     * サポートされていない画像の場合、0が返ります。
	 * @return 画像の高さ
	 */
	public int getHeigit() {
		return imageHeight;
	}

	/**
	 * 画像の横フルサイズを取得する。<br>
     * サポートされていない画像の場合、0が返ります。
	 * @return 画像の横フルサイズ
	 */
	public int getWidth() {
		return imageWidth;
	}
	
	
	/**
	 * イメージを再読み込みし、定義情報を書き換える。
	 * 読み込み済TEXTにimageを使用している場合、TEXTが再描画される。
	 */
	public void reload(){
		// The flag is set before rereading and stays set until resetReload; a file that is no
		// longer JPEG keeps the previous format and dimensions, because init assigns them only for
		// JPEG.
		reloaded = true;
		init();
	}
	
	boolean isReload(){
		return reloaded;
	}
	void resetReload() {
		reloaded = false;
	}

	synchronized Object getResource(Class cls){
		return imageMap.get(cls);
	}
	synchronized void putResource(Class cls,Object resource){
		imageMap.put(cls,resource);
	}
	synchronized void removeResource(Class cls){
		imageMap.remove(cls);
	}
	
	private void init(){
		checkImageFormat();
		// Format does not override equals, so this is an identity test against the JPEG constant.
		if(Format.JPEG.equals(format)){
			readJpegInfo();
		}
	}

	private void checkImageFormat(){
		InputStream is = null;
		try{
			int read = 0;
			is = image.openStream();
			// A JPEG file starts with the byte pair 0xFF 0xD8; for any other file, format keeps
			// its previous value and may be null.
			read = is.read();
			if(read == 0xff){
				read = is.read();
				if(read == 0xd8){
					format = Format.JPEG;
				}
			}
				
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}catch (IOException ioe) {
			ioe.printStackTrace();
		}finally{
			try{
				if(is != null)is.close();
			}catch (IOException ioe){
				ioe.printStackTrace();
			}
		}
	}

	private void readJpegInfo(){
		InputStream is = null;
		try{
			is = image.openStream();
			// The first pass counts every byte to get the file size, and the stream is then
			// reopened for the marker scan.
			imageSize = 0;
			while(is.read() >= 0){
				imageSize++;
			}
			is.close();
			is = image.openStream();
			int read = 0;
			// Scanning continues to the end of the stream, so a later 0xFF 0xC0 pair overwrites
			// the height and width.
			while(read >= 0){
				read = is.read();
				if(read == 0xff){
					read = is.read();
					// 0xFF 0xC0 begins a baseline frame header: two big-endian length bytes that
					// count themselves, then precision, height and width; a length of 17 gives a
					// 15-byte buffer with height at offsets 1-2 and width at offsets 3-4.
					if(read == 0xc0){
						byte[] b = new byte[2];
						if(is.read(b) >= 0){
							b = new byte[getInt(b,0,2)-2];
							if(is.read(b) >= 0){
								imageHeight = getInt(b,1,2);
								imageWidth  = getInt(b,3,2);
							}
						}
					}
				}
			}
		}catch (FileNotFoundException fnfe){	
		}catch (IOException ioe) {
		}finally{
			try{
				if(is != null)is.close();
			}catch (IOException ioe){
			}
		}
	}
	/**
	 * Reads size bytes as an unsigned big-endian number, so the bytes 0x01 0xE0 give 480.
	 */
	private int getInt(byte[] data,int offset,int size){
		int value = 0x00;
		for(int i=0; i<size; i++){
			value =  value << 8;
			value = value | ((int)data[offset+i] & 0xff);
		}
		return value;
	}
	

	/**
	 * 画像のフォーマットを保持する<code>Format</code>クラスです<br>
	 */
	public static class Format{

		private static final int jpeg  = 0x00;
		private static final int other = 99;
		
		/**
		 * フォーマットはJPEGです。
		 */
		public static final Format JPEG = new Format(jpeg,"JPEG");
		
		/**
		 * 外部ライブラリ追加によるフォーマットの場合に設定されます。
		 */
		public static final Format OTHER = new Format(other,"OTHER");
		
		
		private int    type = 0;
		private String name = null;
		
		Format(int type,String name){
			this.type = type;
			this.name = name;
		}
		
		/**
		 * フォーマットの値を取得
		 * @return フォーマット値
		 */
		public int getValue(){
			return type;
		}
		
		/**
		 * フォーマット名を取得
		 * @return フォーマット
		 */
		public String getName(){
			return name;
		}
		
		public String toString() {
			return name;
		}
	}

}
