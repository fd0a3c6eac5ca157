/*
 * Holds a key code and its key type. The type can only be built inside OppKeyType, which the code
 * shows creating HARDKEY and ITEMKEY, and with no equals override, types are told apart by
 * reference.
 */
package jp.co.velralio.dsdk.core.system.struct;

/**
 * パネルアプリの操作情報
 *
 */
public class ActionInfo {
	  
	  /**
	   * キーコード
	   */
	  private int keycode;	
	  /**
	   * パネルキータイプ
	   */	  
	  private OppKeyType keytype;
	  
	  /**
	   * コンストラクタ
	   * @param keycode キーコード
	   * @param keytype パネルキータイプ
	   * @throws IllegalArgumentException 引数が無効
	   */
	  public ActionInfo(int keycode, OppKeyType keytype)
      		throws IllegalArgumentException {
	      // A null type is rejected here, so getKeytype never returns null; keycode accepts any
	      // int.
	      if (keytype == null)
	        throw new IllegalArgumentException("keytype is null.");
	      
	      this.keycode = keycode;
	      this.keytype = keytype;
	  }
	  
	  /**
	   * キーコードを取得.
	   * @return キーコード
	   */
	  public int getKeycode(){
	    return this.keycode;
	  }
	  /**
	   * パネルキータイプを取得
	   * @return パネルキータイプ
	   */
	  public OppKeyType getKeytype(){
	    return this.keytype;
	  }
	  /**
	   * パネルキータイプ
	   *
	   */
	  public static final class OppKeyType {
	    
	    /**
	     * The tag is 0 for HARDKEY and 1 for ITEMKEY; no getter reads it.
	     */
	    private int type;	    
	    
	    /**
	     * ハードキー
	     */
	    public static OppKeyType HARDKEY = new OppKeyType(0);
	    /**
	     * ソフトキー
	     */
	    public static OppKeyType ITEMKEY = new OppKeyType(1);
	
	    
	    private OppKeyType(int type){
	      this.type = type;
	    }	    
	  }
	  
	 
}
