/*
 * Builds a fixed set of font constants whose numeric IDs come from machine configuration. A static
 * block reads the FONT_TABLE setting and creates each FontTable class it names. It merges their
 * maps into one shared table that maps a font name to either a numeric ID or another font's name.
 * Each constant then resolves its ID through getFontID, following name aliases until a number is
 * found. isSupported, getSubstitute and getSupportedList read the same table at run time, so a
 * font whose entry is an alias is unsupported and substitutes the font it names.
 */
package jp.co.velralio.dsdk.panel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.util.IntEnum;

public final class Font extends IntEnum {

	
	/**
	 * Must be declared and filled before the constants below: Java runs static initializers in
	 * textual order, and each constant calls getFontID during that run.
	 */
	private static HashMap table = new HashMap();
	static{
		//リソース情報を取得しフォント情報の解析
		String fontTable = MachineDef.getValue("FONT_TABLE");
		// FONT_TABLE is read as a comma-separated list of class names; each must implement
		// FontTable and have an accessible no-argument constructor.
		String tableClass[] = PanelUtil.separate(fontTable,",");
		// The try wraps the whole loop, so a class that cannot be found or created stops the
		// loading of every later class, while entries merged so far are kept.
		try {
			for(int i=0; i<tableClass.length; i++){
				FontTable fontInfo = (FontTable)Class.forName(tableClass[i]).newInstance();
				HashMap       htTable = fontInfo.getTable();
				Iterator	  it = htTable.keySet().iterator();
				while( it.hasNext() ){
					String fontDef   = (String)it.next();
					// A later table class overwrites an earlier one's value for the same font
					// name, and every value must be a String or the cast fails.
					table.put(fontDef,(String)htTable.get(fontDef));
				}
			}
		} catch (ClassNotFoundException cnf) {
			cnf.printStackTrace();
			System.out.println(cnf.toString());
		} catch (InstantiationException ie) {
			ie.printStackTrace();
			System.out.println(ie.toString());
		} catch (IllegalAccessException e) {	
			e.printStackTrace();
			System.out.println(e.toString());
		}

	}
    /**
     * Each ID is resolved once, during class initialization; a name absent from the table gets -1.
     */
    public static final Font F16 = new Font("F16",getFontID("F16"));						  
	public static final Font F12 = new Font("F12",getFontID("F12"));						  
	public static final Font HB18 = new Font("HB18",getFontID("HB18"));						  
	public static final Font HC12 = new Font("HC12",getFontID("HC12"));						  
	public static final Font HCL12 = new Font("HCL12",getFontID("HCL12"));					  
	public static final Font HCSL12 = new Font("HCSL12",getFontID("HCSL12"));				  
	public static final Font ALNUM16 = new Font("ALNUM16",getFontID("ALNUM16"));			  
	public static final Font ALNUM12 = new Font("ALNUM12",getFontID("ALNUM12"));			  
	public static final Font NUM20 = new Font("NUM20",getFontID("NUM20"));					  
	public static final Font NUM9 = new Font("NUM9",getFontID("NUM9"));						  
	public static final Font F24 = new Font("F24",getFontID("F24"));						  
	public static final Font RMF26 = new Font("RMF26",getFontID("RMF26"));					  
	public static final Font RMF17W = new Font("RMF17W",getFontID("RMF17W"));				  
	public static final Font RMF17S = new Font("RMF17S",getFontID("RMF17S"));				  
	public static final Font RMF13 = new Font("RMF13",getFontID("RMF13"));					  
	public static final Font ALNUM24 = new Font("ALNUM24",getFontID("ALNUM24"));			  
	public static final Font HGAINUM12 = new Font("HGAINUM12",getFontID("HGAINUM12"));		  
	public static final Font GAINUM12 = new Font("GAINUM12",getFontID("GAINUM12"));  		  
	public static final Font HGAINUM16 = new Font("HGAINUM16",getFontID("HGAINUM16"));	      
	public static final Font GAINUM16 = new Font("GAINUM16",getFontID("GAINUM16"));  		  
	public static final Font HGAINUM24 = new Font("HGAINUM24",getFontID("HGAINUM24"));		  
	public static final Font GAINUM24 = new Font("GAINUM24",getFontID("GAINUM24"));  		  

															     
    private Font(String name, int id) {super(name, id);} 
    private static Font valueOf(String name){
    	return (Font)getValueOf(name,VALUES);
    }
    private static Font valueOf(int ordinal){
    	return (Font)getValueOf(ordinal,VALUES);
    }
	/**
	 * Placed after the constants, so every constant above is already constructed when
	 * freezeEnum(Font.class) runs.
	 */
	protected static final List VALUES = freezeEnum(Font.class);
	public final List family(){ return VALUES; }
	
	
	
	/**
	 * このフォントが未サポートの場合、代替のフォントを返す
	 * @return 代替フォント
	 */
	public Font getSubstitute(){
		Font font = null;
		try{
			if(isSupported()){
				font =  this;
			}else{
				// An unsupported font's table value is taken as the name of a public Font
				// constant, so a value of "F16" returns F16; a value matching no field is printed
				// and null is returned.
				String fontName = table.get(name).toString();
				Field fontField = Font.class.getField(fontName);
				font = (Font) fontField.get(this);
			}
		}catch (IllegalArgumentException iae){
			iae.printStackTrace();
			System.out.println(iae.toString());
		}catch (SecurityException se) {
			se.printStackTrace();
			System.out.println(se.toString());
		} catch (IllegalAccessException e) {	
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (NoSuchFieldException nsfe) {	
			nsfe.printStackTrace();
			System.out.println(nsfe.toString());
		}
		return font;
	}
	
	/**
	 * フレームワークがサポートするフォントをArraysで返す
	 * @return サポートフォントのリスト
	 */
	public static Font[] getSupportedList() {
		Font[] supportList = null;
		ArrayList list = new ArrayList();
		try{
			Field[]  fontList = Font.class.getDeclaredFields();
			for(int i=0; i<fontList.length; i++){
				// Font declares only static fields, so the argument to get is ignored; non-Font
				// fields such as table and VALUES fail the instanceof test below.
				Object test = fontList[i].get(fontList[i]);
				if(test != null && test instanceof Font && ((Font)test).isSupported()){
					list.add((Font)test);
				}
			}
			int size = list.size();
			supportList  = new Font[size];
			for(int i=0; i<size; i++){
				supportList[i] = (Font)list.get(i);
			}
		}catch (IllegalArgumentException iae){
			iae.printStackTrace();
			System.out.println(iae.toString());
		}catch (IllegalAccessException iae){
			iae.printStackTrace();
			System.out.println(iae.toString());
		}
		// Null only if reflection threw; otherwise an empty array when no font is supported.
		return supportList;
	}
	/**
	 * フレームワークがサポートするフォントかどうか判断する。
	 * @return <code>true</code>サポートしているフォント。<code>false</code>サポートしないフォント。
	 */
	public boolean isSupported() {
		boolean support = true;
		try{
			// Supported means the table value parses as an integer; a missing entry becomes the
			// string "null" through String.valueOf, so it counts as unsupported, as does a value
			// naming another font.
			int ID = Integer.parseInt(String.valueOf(table.get(name)));
		}catch (NumberFormatException nfe){
			support = false;
		}
		return support;
	}
	
	/**
	 * フォントIDを取得する。
	 * 数値でない定義値は別のフォント名として辿る。
	 * @param name フォント名
	 * @return フォントID
	 */
	private static int getFontID(String name){
		int i = 1;
		int value = -1;
		Object obj = table.get(name);
		try{
			if(null != obj){
				// Example: with F24 mapped to "F16" and F16 mapped to "3", parsing "F16" fails,
				// the catch follows the alias, and getFontID("F24") returns 3.
				value = Integer.parseInt(obj.toString());
			}
		}catch (NumberFormatException nfe){
			if(i > 5) return value;
			value = getFontID(obj.toString());
		}
		return value;
	}
	
	private static final long serialVersionUID = -5396146077130878988L;
	static Class fontClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
	 * block.
	 */
	static Class classForName(final String className){
                        try { return Class.forName(className);
		} catch (ClassNotFoundException cnfe){
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
