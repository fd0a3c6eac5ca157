package jp.co.velralio.dsdk.util;

/**
 * PJLヘッダ編集用インターフェース
 */
public interface PjlEditor {
    /**
     * PJLヘッダの編集用メソッドです。
     * 
     * @param pjlHeader
     *                編集するヘッダ
     * @return 編集後のヘッダ
     */
    public PjlHeader editPjlHeader(PjlHeader pjlHeader);
}
