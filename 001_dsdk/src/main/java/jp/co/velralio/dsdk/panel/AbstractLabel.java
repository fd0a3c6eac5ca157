package jp.co.velralio.dsdk.panel;

/**
 * Base class for labels. Text alignment is kept only as two flags, one for centering across and
 * one for centering down.
 */
public abstract class AbstractLabel extends Component{
    
    /**
    * 横方向センターフラグ
    */
    private boolean ceanterX = false; 
    /**
    * 縦方向センターフラグ
    */
    private boolean ceanterY = true;

    void Draw() {
    }
    
/*------------------------------------------------------------------------------
 Method     : getCeanterX()
 概要        : 横方向センター取得
 I/F        : boolean getCeanterX()
 引数        : なし
 戻り値     : boolean
 例外       ： なし
------------------------------------------------------------------------------*/ 
  boolean getCeanterX()
  { 
    return ceanterX;
  }
  
/*------------------------------------------------------------------------------
 Method     : getCeanterY()
 概要        : 縦方向センター取得
 I/F        : boolean getCeanterY()
 引数        : なし
 戻り値     : boolean
 例外       ： なし
------------------------------------------------------------------------------*/ 
  boolean getCeanterY()
  { 
    return ceanterY;
  }
/*------------------------------------------------------------------------------
 Method     : getHorizontalAlignment()
 概要        : 水平方向調整取得
 I/F        : HorizontalAlignment getHorizontalAlignment()
 引数        : なし
 戻り値     : HorizontalAlignment
 例外       ： なし
------------------------------------------------------------------------------*/ 
  public HorizontalAlignment getHorizontalAlignment()
  { 
    // There are only two horizontal outcomes. Any stored alignment other than CENTER reads back as
    // LEFT.
    if(getCeanterX()) {
      return HorizontalAlignment.CENTER;
    } else {
      return HorizontalAlignment.LEFT;
    }
  }
/*------------------------------------------------------------------------------
 Method     : getVerticalAlignment()
 概要        : 垂直方向調整取得
 I/F        : VerticalAlignment getVerticalAlignment()
 引数        : なし
 戻り値     : VerticalAlignment
 例外       ： なし
------------------------------------------------------------------------------*/ 
  VerticalAlignment getVerticalAlignment()
  { 
    // There are only two vertical outcomes. Any alignment other than MIDDLE reads back as TOP.
    if(getCeanterY()) {
      return VerticalAlignment.MIDDLE;
    } else {
      return VerticalAlignment.TOP;
    }
  }



/*------------------------------------------------------------------------------
 Method      : setCeanterX()
 概要         : 文字列横センター設定
 I/F         : void setCeanterX(boolean flg)
 引数         : boolean
 戻り値      : なし
 例外        ： なし
------------------------------------------------------------------------------*/ 
  void setCeanterX(boolean flg)
  {
    ceanterX = flg;
    // invalidate is called only while the component is valid, so an already invalid component is
    // not invalidated twice.
    if(isValid()){
      invalidate();
    }
  }
/*------------------------------------------------------------------------------
 Method      : setCeanterY()
 概要         : 文字列縦センター設定
 I/F         : void setCeanterY(boolean flg)
 引数         : boolean
 戻り値      : なし
 例外        ： なし
------------------------------------------------------------------------------*/ 
  void setCeanterY(boolean flg)
  {
    ceanterY = flg;
    if(isValid()){
      invalidate();
    }
  }
/*------------------------------------------------------------------------------
 Method      : setHorizontalAlignment()
 概要         : 水平方向調整設定
 I/F         : void setHorizontalAlignment(HorizontalAlignment alignment)
 引数         : HorizontalAlignment
 戻り値      : なし
 例外        ： なし
------------------------------------------------------------------------------*/ 
  public void setHorizontalAlignment(HorizontalAlignment alignment)
  {
    // The alignment is reduced to one flag. A null value, or RIGHT, is stored as not centered and
    // reads back as LEFT.
    if(alignment == HorizontalAlignment.CENTER) {
      setCeanterX(true);
    } else {
      setCeanterX(false);
    }

  }
/*------------------------------------------------------------------------------
 Method      : setVerticalAlignment()
 概要         : 垂直方向調整設定
 I/F         : void setVerticalAlignment(VerticalAlignment alignment)
 引数         : VerticalAlignment
 戻り値      : なし
 例外        ： なし
------------------------------------------------------------------------------*/ 
  void setVerticalAlignment(VerticalAlignment alignment)
  {
    // A null value, or any alignment other than MIDDLE, is stored as not centered and reads back
    // as TOP.
    if(alignment == VerticalAlignment.MIDDLE) {
      setCeanterY(true);
    } else {
      setCeanterY(false);
    }
  }

  void updateData() {
  }

}
