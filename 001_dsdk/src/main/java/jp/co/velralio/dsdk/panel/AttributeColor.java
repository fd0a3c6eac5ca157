/*
 * Holds a foreground and a background colour for each attribute type, and works out the colour to
 * display when none is stored. ColorMap maps each of seven attribute types to an FBGroundMap,
 * which holds FG and BG entries; a null entry means unset. The public setColor overloads write
 * into ColorMap, and passing a null colour clears the entry instead. getDispColor falls back to
 * the window colours captured by setWindow, or to a gray foreground read from machine
 * configuration when the class is loaded. setWindow must therefore be called before those
 * fallbacks can return anything but null.
 */
package jp.co.velralio.dsdk.panel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import jp.co.velralio.dsdk.core.manager.MachineDef;

/**
 * 属性色設定クラス<br>
 *
 */
public class AttributeColor implements Serializable
{
	/**
	 * Pre-filled by initialize() with an empty holder for each of seven types, so lookups for
	 * those types always find a holder.
	 */
	private ColorMap colorMap = new ColorMap(this);
	/**
	 * Transient, so it is null after deserialization; the two window colours below are not
	 * transient and are serialized.
	 */
	private transient Window window = null;
	private Color windowFGColor = null;
	private Color windowBGColor = null;
	/**
	 * The static block below always reassigns this field, because static initializers run in
	 * textual order. This literal colour is therefore never the one used once class initialization
	 * succeeds.
	 */
	private static Color grayFGColor = new Color(0x83, 0xa4, 0xca);
	
    static	{
	    // The MachineDef value must split into at least three comma-separated integers, read as
	    // red, green and blue. Fewer parts, or a part that is not a number, makes the static block
	    // throw, and class initialization fails with ExceptionInInitializerError.
	    String[] defaultGrayFGround = PanelUtil.separate(MachineDef.getValue("DEFAULT_GRAY_FGROUND"),",");
		System.out.println("[AttributeColor] defaultGrayFGround = [" + defaultGrayFGround[0] + ", " + defaultGrayFGround[1] + ", " + defaultGrayFGround[2] + "]");
        grayFGColor = new Color(Integer.parseInt(defaultGrayFGround[0]),
		                        Integer.parseInt(defaultGrayFGround[1]),
								Integer.parseInt(defaultGrayFGround[2])
								);
		System.out.println("[AttributeColor] grayFGColor       = " + grayFGColor.getColorID());
	}
	
	/**************************************************************************
	 Method        : public void setColor(Attribute attribute, ColorDef color)
	 概要          : 属性毎の色を設定する。
	 I/F           : public void setColor(Attribute attribute, ColorDef color)
	 引数          : attribute 属性
	                 color     色
	 例外          : IllegalArgumentException
	****************************************************************************/
	public void setColor(Attribute attribute, ColorDef color){
		// Converts to a Color and delegates, so the same colour is applied to every attribute
		// type.
		setColor(attribute, color.getColor());
	}
	
	/**************************************************************************
	 Method        : public void setColor(Attribute attribute, Color color)
	 概要          : 属性毎の色を設定する。
	 I/F           : public void setColor(Attribute attribute, Color color)
	 引数          : attribute 属性
	                 color     色
	 例外          : IllegalArgumentException
	****************************************************************************/
	public void setColor(Attribute attribute, Color color){
		// A null attribute is rejected, because the loops below would otherwise store or clear
		// entries under a null key.
		if(attribute == null ){
			throw new IllegalArgumentException("Attribute is null.");
		}
		if(color == null){
			// A null colour clears the given FG or BG slot in every attribute type, so
			// getDispColor falls back to its defaults for all of them.
			colorMap.removeColor(attribute);
		} 
		else{
		    // Writes the same colour into the given slot of each type listed in
		    // AttributeType.VALUES.
		    colorMap.setColor(attribute, color);
		}
	}

	/**************************************************************************
	 Method        : setColor(AttributeType attribute_type,Color fore_ground,Color back_ground)
	 概要          : 各属性毎の色を設定する。
	 I/F           : 
    void setColor(AttributeType attribute_type,Color fore_ground,Color back_ground)
	 引数          : AttributeType attribute_type;属性
	                 Color 色（前景）
	                 Color 色（背景）
	****************************************************************************/
	public void setColor(AttributeType attribute_type,Color fore_ground,Color back_ground){
	    // Stores both values as given. A null argument is stored as a null entry, which getColor
	    // and getDispColor treat the same as unset.
	    colorMap.setColor(attribute_type,Attribute.FG, fore_ground);
	    colorMap.setColor(attribute_type,Attribute.BG, back_ground);
	}
	
	/**************************************************************************
	 Method        : public void setColor(AttributeType attribute_type,Attribute attribute,ColorDef color)
	 概要          : 各属性毎の色を設定する。
	 I/F           : 
    public void setColor(AttributeType attribute_type,Attribute attribute,ColorDef color)
	 引数          : AttributeType attribute_type;属性
	                 Attribute attribute;属性
	                 ColorDef 色
	****************************************************************************/
	public void setColor(AttributeType attribute_type,Attribute attribute,ColorDef color){
		if(attribute_type == null ){
			throw new IllegalArgumentException("AttributeType is null.");
		}
		if(color == null) {
			// Clears only this one type and slot; the other slot and the other types keep their
			// colours.
			colorMap.removeColor(attribute_type,attribute); 
		}else{
		    colorMap.setColor(attribute_type,attribute, color.getColor());
		}
	}

	/**************************************************************************
	 Method        : public void setColor(AttributeType attribute_type,Attribute attribute,Color color)
	 概要          : 各属性毎の色を設定する。
	 I/F           : 
    public void setColor(AttributeType attribute_type,Attribute attribute,Color color)
	 引数          : AttributeType attribute_type;属性
	                 Attribute attribute;属性
	                 Color 色
	****************************************************************************/
	public void setColor(AttributeType attribute_type,Attribute attribute,Color color){
		if(attribute_type == null ){
			throw new IllegalArgumentException("AttributeType is null.");
		}
		if(color == null) {
			colorMap.removeColor(attribute_type,attribute); 
		}else{
		    colorMap.setColor(attribute_type,attribute, color);
		}
	}

	/**************************************************************************
	 Method        : public Color getColor(AttributeType attribute_type,Attribute attribute)
	 概要          : 属性毎の色を取得する。
	 I/F           : public Color getColor(AttributeType attribute_type,Attribute attribute)
	 引数          : AttributeType	attribute_type;属性
	 *                 Attribute				attribute;属性
	****************************************************************************/
	public Color getColor(AttributeType attribute_type,Attribute attribute){
		// Returns only the stored colour, or null when unset; use getDispColor to get the
		// fallback.
		return colorMap.getColor(attribute_type,attribute);
	}

	/**************************************************************************
	 Method        : public Color getDispColor(AttributeType attribute_type,Attribute attribute)
	 概要          : 属性毎の表示色を取得する。未設定の場合は既定の色を返す。
	 I/F           : public Color getDispColor(AttributeType attribute_type,Attribute attribute)
	 引数          : AttributeType	attribute_type;属性
	 *                 Attribute				attribute;属性
	 戻り値        : Color
	****************************************************************************/
	public Color getDispColor(AttributeType attribute_type,Attribute attribute){
		// Example: the type value is 1, the attribute is FG, and no colour is stored. The switch
		// then returns windowBGColor, so foreground and background swap relative to type 0. Values
		// 2 and 3 take grayFGColor as the foreground, and any other type value uses the plain
		// window colours. An attribute value other than 0 or 1 leaves color null.
		Color color = colorMap.getColor(attribute_type,attribute);
		if(color==null){
			switch(attribute_type.getValue()){
				case 0:
					switch(attribute.getValue()){
						// ForeGround and BackGround are compile-time constants, which is what
						// allows them as case labels here.
						case Attribute.ForeGround:
							color = windowFGColor;
							break;
						case Attribute.BackGround:
							color = windowBGColor;
							break;
					}
					break;
				case 1:
					switch(attribute.getValue()){
						case Attribute.ForeGround:
							color = windowBGColor;
							break;
						case Attribute.BackGround:
							color = windowFGColor;
							break;
					}
					break;
				case 2:
					switch(attribute.getValue()){
						case Attribute.ForeGround:
							color = grayFGColor;
							break;
						case Attribute.BackGround:
							color = windowBGColor;
							break;
					}
					break;
				case 3:
					switch(attribute.getValue()){
						case Attribute.ForeGround:
							color = grayFGColor;
							break;
						case Attribute.BackGround:
							color = windowFGColor;
							break;
					}
					break;
				default:
					switch(attribute.getValue()){
						case Attribute.ForeGround:
							color = windowFGColor;
							break;
						case Attribute.BackGround:
							color = windowBGColor;
							break;
					}
					break;
			}
		}
		return color;
	}
	
	/**************************************************************************
	 Method        : void setWindow(Window window)
	 概要          : ウィンドウとその前景色・背景色を設定する。
	 I/F           : 
    void setWindow(Window window)
	 引数          : Window window;
	****************************************************************************/
	void setWindow(Window window){
		// Copies the window's colours at call time, so later changes to the window's colours are
		// not seen until setWindow is called again. A null window throws NullPointerException.
		this.window = window;
		this.windowFGColor = window.getWindowFGColor();
		this.windowBGColor = window.getWindowBGColor();
	}

	/**************************************************************************
	 Method        : public void clear()
	 概要          : 設定されている「Color」をすべて削除する。
	 I/F           : public void clear()
	 引数          : なし
	****************************************************************************/
	public void clear(){
		// Puts fresh empty holders back for all seven types, so every stored colour is dropped at
		// once.
		colorMap.removeAll();
	}

	private void readObject(java.io.ObjectInputStream stream) 
		 throws java.lang.ClassNotFoundException, java.io.IOException {
	 
		// Default serialization only; window stays null afterwards, while the captured window
		// colours are restored.
		stream.defaultReadObject();
	}
	
	private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
		stream.defaultWriteObject();
	}
	
	/**
	 * A raw HashMap keyed by AttributeType, whose values are FBGroundMap holders.
	 */
	private static class ColorMap extends HashMap implements Serializable{
		private final AttributeColor attributeColor;
	
		ColorMap(AttributeColor attributeColor){
		    this.attributeColor = attributeColor;
		    initialize();
		}

		private void initialize(){
			// Each holder starts with explicit null FG and BG entries, meaning unset.
			put(AttributeType.NONE ,new FBGroundMap(null,null));
			put(AttributeType.INVERSE ,new FBGroundMap(null,null));
			put(AttributeType.GRAY ,new FBGroundMap(null,null));
			put(AttributeType.INV_GRAY ,new FBGroundMap(null,null));
			put(AttributeType.EXTEND1 ,new FBGroundMap(null,null));
			put(AttributeType.EXTEND2 ,new FBGroundMap(null,null));
			put(AttributeType.EXTEND3 ,new FBGroundMap(null,null));
		}
		public void setColor(AttributeType attribute_type,Attribute attribute,Color color){
			FBGroundMap attributeAndColorMap = (FBGroundMap)get(attribute_type);
			// Any attribute other than FG is written to the background slot. The comparison uses
			// Attribute's value-based equals overload.
			if(attribute.equals(Attribute.FG)){
	            attributeAndColorMap.setForGround(color);
			}
			else{
	            attributeAndColorMap.setBackGround(color);
		    }	
			// The same holder object is put back under its key, so the map's contents stay the
			// same apart from the change made on the holder.
			put(attribute_type, attributeAndColorMap);
		}
		
		public void setColor(Attribute attribute,Color color){
			for(AttributeType type : (List<AttributeType>)AttributeType.VALUES){
			    setColor(type,attribute,color);
			}
		}
		
		/**
		 * Expects a holder for attribute_type to exist; a type that initialize() did not add has
		 * none, and get returns null.
		 */
		public Color getColor(AttributeType attribute_type,Attribute attribute){
                        FBGroundMap attributeAndColorMap = (FBGroundMap)get(attribute_type);
                        if(attribute.equals(Attribute.FG)){
                            return attributeAndColorMap.getForGround();
                        }
                        else{
                            return attributeAndColorMap.getBackGround();
                        }
		}
		/**
		 * Each branch nulls the FG slot, or any other attribute's BG slot, of the listed type. A
		 * type outside the seven listed is left untouched.
		 */
		public void removeColor(AttributeType attribute_type,Attribute attribute){
                        FBGroundMap attributeAndColorMap = (FBGroundMap)get(attribute_type);
			if(attribute_type.equals(AttributeType.NONE)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.INVERSE)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.GRAY)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.INV_GRAY)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.EXTEND1)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.EXTEND2)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}else if(attribute_type.equals(AttributeType.EXTEND3)){
				if(attribute.equals(Attribute.FG)){
				    attributeAndColorMap.setForGround(null);
				}
				else{
				    attributeAndColorMap.setBackGround(null);
				}
			}
			put(attribute_type,attributeAndColorMap);
		}
		public void removeColor(AttributeType attribute_type){
			if(attribute_type.equals(AttributeType.NONE)){
                            put(AttributeType.NONE,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.INVERSE)){
                            put(AttributeType.INVERSE,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.GRAY)){
			    put(AttributeType.GRAY,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.INV_GRAY)){
                            put(AttributeType.INV_GRAY,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.EXTEND1)){
                            put(AttributeType.EXTEND1,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.EXTEND2)){
                            put(AttributeType.EXTEND2,new FBGroundMap(null,null));
			}else if(attribute_type.equals(AttributeType.EXTEND3)){
		            put(AttributeType.EXTEND3,new FBGroundMap(null,null));
			}

		}
		
		public void removeColor(Attribute attribute){
			for(AttributeType type : (List<AttributeType>)AttributeType.VALUES){
		        removeColor(type, attribute);
			}
		}
		/**
		 * initialize() replaces the holders of the seven types; any other key would stay in the
		 * map.
		 */
		public void removeAll(){
			initialize();
		}
		/**
		 * A non-static inner class, so serializing it also serializes its enclosing ColorMap.
		 * FBGMap holds at most two keys, FG and BG, and stores null values explicitly.
		 */
		private class FBGroundMap implements Serializable{
			HashMap FBGMap = new HashMap(2);
			FBGroundMap(){}
			FBGroundMap(Color foreGround,Color backGround){
				 setForGround(foreGround);
				 setBackGround(backGround);
			}
			public void setForGround(Color foreGround){
				 // FBGMap uses Attribute's inherited hashCode and Object equals, so lookups depend
				 // on FG and BG being the same instances; readResolve keeps this true after
				 // deserialization.
				 FBGMap.put(Attribute.FG, foreGround);
			}
			public void setBackGround(Color backGround){
				 FBGMap.put(Attribute.BG, backGround);
			}
			public Color getForGround(){
				Object color = FBGMap.get(Attribute.FG);
				return (color == null) ? null: (Color)color;
			}
			public Color getBackGround(){
				Object color = FBGMap.get(Attribute.BG);
				return (color == null) ? null: (Color)color;
			}
			private void readObject(ObjectInputStream stream) 
				 throws ClassNotFoundException, IOException {
				stream.defaultReadObject();
			}
			
			private void writeObject(ObjectOutputStream stream) throws IOException {
				stream.defaultWriteObject();
			}
        }
    }

	/**
	 * 属性クラス<br>
	 */
	public static class Attribute implements Serializable{
		/**
		 * Both constructors are private, so FG and BG are the only instances created by this code.
		 */
		private Attribute(){}
		private Attribute(int attr){
		    this.attr = attr;
		} 
		private int attr = -1;
		private Object readResolve(){
			// During deserialization, replaces a decoded instance with the matching FG or BG
			// constant, so identity-based map lookups keep working; any other value is returned as
			// it is.
			return (attr == ForeGround) ? FG : (attr == BackGround) ? BG : this;
		}
		
		public int getValue(){
			return attr;
		}
		private static final transient int ForeGround = 0;
		private static final transient int BackGround = 1;
		public static final transient Attribute FG = new Attribute(ForeGround);
		public static final transient Attribute BG = new Attribute(BackGround);
		/**
		 * Overloads rather than overrides Object.equals, so it is used only when the static type
		 * of the argument is Attribute. It compares the int values, and a null argument throws
		 * NullPointerException.
		 */
		public boolean equals(Attribute attribute){
			return (attr == attribute.getValue())? true: false;	
		}
	}	
}
