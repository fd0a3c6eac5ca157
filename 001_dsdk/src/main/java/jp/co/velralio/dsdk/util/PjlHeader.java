/*
 * Holds a PJL header as a byte array with a separately stored length, and keeps three process-wide
 * editor slots (job, service, default) that execPjlEdit consults. Callers register editors through
 * the static setters, then pass a header to execPjlEdit, which hands it to at most one editor and
 * returns whatever that editor returns.
 */
package jp.co.velralio.dsdk.util;

/**
 * PJLヘッダの本体
 */
public class PjlHeader {
    /**
     * Stored independently of data; neither the constructor nor setData derives it from
     * data.length.
     */
    private int size;
    private byte[] data;

    /**
     * Static, so one registration applies to every header; execPjlEdit checks this slot first,
     * then service, then default.
     */
    private static PjlEditor jobPjlEditor = null;
    private static PjlEditor servicePjlEditor = null;
    private static PjlEditor defaultPjlEditor = null;

    /**
     * @param size
     *                PJLヘッダの長さ
     * @param data
     *                PJLヘッダ
     */
    public PjlHeader(int size, byte[] data) {
        this.size = size;
        this.data = data;
    }

    /**
     * @return PJLヘッダの長さ
     */
    public int getSize() {
        return size;
    }

    /**
     * @param size
     *                PJLヘッダの大きさ
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @return PJLヘッダ
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @param data
     *                PJLヘッダ
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * デフォルトのPJL編集インスタンスを登録．既に登録されている場合は何もしない．
     * 
     * @param pe
     *                PJL編集インスタンス
     */
    public static void setDefaultPjlEditor(PjlEditor pe) {
        // Only the first call that stores a non-null editor takes effect; a call with null leaves
        // the slot open for a later call.
        if (defaultPjlEditor == null) {
            System.out.println("PjlHeader setDefaultPjlEditor");
            defaultPjlEditor = pe;
        }
    }

    /**
     * サービスのPJL編集インスタンスを登録．
     * 
     * @param pe
     *                PJL編集インスタンス
     */
    public static void setServicePjlEditor(PjlEditor pe) {
        System.out.println("PjlHeader setServicePjlEditor");
        // Unlike the default slot, this overwrites any earlier editor, and passing null clears the
        // slot.
        servicePjlEditor = pe;
    }

    /**
     * ジョブのPJL編集インスタンスを登録．
     * 
     * @param pe
     *                PJL編集インスタンス
     */
    public static void setJobPjlEditor(PjlEditor pe) {
        System.out.println("PjlHeader setJobPjlEditor");
        jobPjlEditor = pe;
    }

    /**
     * 編集インスタンスを呼ぶメソッド．ジョブ，サービス，デフォルトの順に登録済みのものを一つだけ呼ぶ．
     * 
     * @param pjlHeader
     *                インスタンス
     * @return 編集後のインスタンス
     */
    public static PjlHeader execPjlEdit(PjlHeader pjlHeader) {
        PjlHeader res = pjlHeader;
        // The chosen editor gets the header passed in and lower-priority editors are not called;
        // with no editor registered the same object comes back unedited.
        if (jobPjlEditor != null) {
            res = jobPjlEditor.editPjlHeader(pjlHeader);
        } else if (servicePjlEditor != null) {
            res = servicePjlEditor.editPjlHeader(pjlHeader);
        } else if (defaultPjlEditor != null) {
            res = defaultPjlEditor.editPjlHeader(pjlHeader);
        }

        return res;
    }
}
