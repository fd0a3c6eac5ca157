package jp.co.velralio.dsdk.panel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 属性アイコン設定クラス<br>
 *
 */
public class AttributeIcon{
	
    private HashMap iconMap = new HashMap();
	/**
	 * Shared default icon. Every attribute type that is not set, or is set to null, maps to it.
	 */
	private static final ImageIcon deficon = new ImageIcon(367);

	/**************************************************************************
	 Method        : AttributeIcon()
	 概要          : コンストラクタ（全属性に既定アイコンを設定）
	 I/F           : 
    AttributeIcon()
	****************************************************************************/
	public AttributeIcon(){
        setIcon(deficon);
	}	

	/**************************************************************************
	 Method        : AttributeIcon(ImageIcon aIcon)
	 概要          : 通常設定
	                  コンストラクタ
	 引数          : ImageIcon aIcon 通常設定アイコン
	 I/F           : 
    AttributeIcon(ImageIcon aIcon)
	****************************************************************************/
	public AttributeIcon(ImageIcon aIcon){
		setIcon(aIcon);
	}
	/**************************************************************************
	 Method        : AttributeIcon(ImageIcon aIcon[])
	 概要          : 通常設定
	                  コンストラクタ
	 I/F           : 
    AttributeIcon(ImageIcon aIcon[])
	 引数          : ImageIcon aIcon[] 通常設定アイコン
	                  ImageIconの配列
	****************************************************************************/
	public AttributeIcon(ImageIcon aIcon[]){
		setIcon(aIcon);
	}
	/**************************************************************************
	 Method        : void setIcon(ImageIcon aIcon)
	 概要          : 全属性に同じアイコンを設定
	 I/F           : 
    void setIcon(ImageIcon aIcon)
	 引数          : aIcon 属性アイコン
	****************************************************************************/
	public void setIcon(ImageIcon aIcon){
		for(AttributeType type : (List<AttributeType>)AttributeType.VALUES){
			setIcon(type, aIcon);
		}
	}
	/**************************************************************************
	 Method        : void setIcon(ImageIcon aIcon[])
	 概要          : 属性順にアイコンを設定（不足分は既定アイコン）
	 I/F           : 
    void setIcon(ImageIcon aIcon[])
	 引数          : aIcon 属性アイコンの配列
	****************************************************************************/
	public void setIcon(ImageIcon aIcon[]){
        int size = aIcon.length;
				int i = 0;
        // Icons are given out in the order of AttributeType.VALUES. Example: with 2 icons and 7
        // types, types 0 and 1 get the icons and types 2 through 6 get deficon. Extra icons are
        // ignored.
        for(Iterator it = AttributeType.VALUES.iterator();it.hasNext();i++){
        	if(i < size){
				    setIcon((AttributeType)it.next(),aIcon[i]);
        	}else{
            setIcon((AttributeType)it.next(),deficon);
        	}
        }
	}

	/**************************************************************************
	 Method        : void setIcon(AttributeType attribute, ImageIcon aIcon)
	 概要          : 属性毎アイコン設定
	 I/F           : 
    void setIcon(AttributeType attribute, ImageIcon aIcon)
	 引数          : attribute 属性
	                 aIcon 属性アイコン
	****************************************************************************/
	public void setIcon(AttributeType attribute, ImageIcon aIcon){
		if(attribute == null ){
			throw new IllegalArgumentException("AttributeType is null.");
		}
		if(aIcon == null){
	        // Null is stored as deficon, so getIcon never returns null.
	        iconMap.put(attribute, deficon);
		} 
		else{
		    iconMap.put(attribute, aIcon);
		}
	}
	/**************************************************************************
	 Method        : ImageIcon getIcon(AttributeType attribute)
	 概要          : 属性アイコン取得
	 I/F           : 
    ImageIcon getIcon(AttributeType attribute)
	 引数          : attribute 属性
	****************************************************************************/
	public ImageIcon getIcon(AttributeType attribute){
		ImageIcon aIcon = null;
		if(attribute == null ){
			throw new IllegalArgumentException("AttributeType is null.");
		}
		if(iconMap.get(attribute) != null){
			aIcon = (ImageIcon)iconMap.get(attribute);
		} else {
			aIcon = deficon;
		}
		return aIcon;
	}

	/**************************************************************************
	 Method        : void clear()
	 概要          : 設定されているアイコンをすべて既定アイコンに戻す。
	 I/F           : void clear()
	 引数          : なし
	****************************************************************************/
	public void clear(){
		if(isEmpty()){
			return;
		}
		// The key set is copied so the map can be changed while the loop walks over it.
		Set set = ((HashMap)iconMap.clone()).keySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
        	iconMap.put(it.next() , deficon);
        }
	}
	
	/**************************************************************************
	 Method        : void remove(Component component)
	 概要          : 設定されているアイコンをコンポーネントから除去し、既定アイコンに戻す。
	 引数          : Component component コンポーネント
	 I/F           : public void remove(Component component)
	****************************************************************************/
	public void remove(Component component){
		if(isEmpty()){
			return;
		}
        Set set = ((HashMap)iconMap.clone()).keySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
			Object key = it.next();
        	ImageIcon aIcon = (ImageIcon)iconMap.get(key);
        	// Each icon is detached from the component and its slot is reset to deficon, which
        	// includes slots that already held deficon.
        	if(aIcon != null){
        		removeIconComponent(aIcon,component);
                iconMap.put(key, deficon);
        	}
        }
	}
	
	private void removeIconComponent(ImageIcon aIcon,Component component) {

		Window window = null;

		// A Container that is not a Window takes the same path as any other component.
		if(component instanceof Window) {
			aIcon.removeIcon((Window)component);
		} else {
			aIcon.IconRemove(window);
		}
	}
	
	public boolean contains(AttributeType attribute){
		return iconMap.containsKey(attribute);
	}
	
	public boolean isEmpty(){
		return iconMap.isEmpty();
	}

}
