/*
 * Holds a fax job's recipients, request attributes and listeners, and hands them to the shared
 * FaxSendManager singleton to send one document at a time. send builds a SendDataJobIF from every
 * Line of every FaxTransmission and attaches the document, the attributes and the event routing
 * (the creating thread's group plus an inner handler). It checks the data and starts it, all while
 * holding the manager's lock. Results come back through the handler, which passes a snapshot of
 * the listeners to the send data and unregisters it once no lines are waiting. The completed and
 * waiting queries filter the send data's line lists against the lines registered on this job.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.ArrayList;
import java.util.Vector;

import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.HashTransmissionRequestAttributeSet;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttribute;
import jp.co.velralio.dsdk.function.fax.attribute.TransmissionRequestAttributeSet;
import jp.co.velralio.dsdk.function.fax.event.TransmissionJobListener;

/**
 * Fax送信を管理するクラスです。 ファクス送信の宛先や送信に関する設定を保持します。<br /><br />
 * もしあなたがファクス送信のコマンドを発行、または送信ジョブの状態に対する
 * リスナーの登録／登録解除などの処理を行う必要があるなら、 このクラスのオブジェクトを生成／使用する必要があります。
 */
public class FaxTransmissionJob {

    // 送信設定の集合
    private TransmissionRequestAttributeSet attr;

    // ファクス送信の宛先情報(TX)
    private FaxTransmission[] tx;

    // ファクス送信イベントを受け取るリスナーのベクタ
    private Vector txJobListener;

    // イベント通知に用いるスレッドグループ
    private ThreadGroup thg;

    // ファクス送信データ
    private SendDataJobIF sendData;

    // 送信すべき文書データ
    private FaxDoc doc = null;

    // ファクス送信イベントを受け取るリスナー
    private MultiEventListener mel;

    /**
     * コンストラクタ。 引数にNULLが指定された場合は、空の FaxTransmission を用います。
     *
     * @param tx アドレスなどを含むFaxTransmission
     *           オブジェクト
     */
    public FaxTransmissionJob(FaxTransmission tx) {
        // A null argument becomes one empty FaxTransmission before delegating, so tx always holds
        // exactly one element on this path.
        this(new FaxTransmission[] { ((tx != null) ? tx
            : new FaxTransmission()) });
    }

    /**
     * コンストラクタ。 引数にNULLが指定された場合は、空の FaxTransmission を用います。
     *
     * @param tx アドレスなどを含むFaxTransmission
     *           オブジェクトの配列
     */
    public FaxTransmissionJob(FaxTransmission[] tx) {
        this.tx = tx;
        if (this.tx == null) {
            // Keeps tx non-null so that send and getRegisteredAddress can loop over it without
            // checking.
            this.tx = new FaxTransmission[] { new FaxTransmission() };
        }
        txJobListener = new Vector();
        attr = new HashTransmissionRequestAttributeSet();
        mel = new FaxSendEventHandler(this);
        // The thread group is taken from the constructing thread, not from the thread that later
        // calls send, and is handed with the handler to setEventInfo.
        this.thg = Thread.currentThread().getThreadGroup();
        // The returned manager is not kept; each method below fetches it again through
        // getInstance.
        FaxSendManager.getInstance();
    }

    /**
     * ファクス送信の設定を追加します。
     *
     * @param set 追加する属性の集合
     */
    public void addAttributes(AttributeSet set) {
        attr.addAll(set);
    }

    /**
     * 現在登録されているファクス送信の設定の集合を取得します。
     *
     * @return 現在登録されている属性の集合
     */
    public AttributeSet getAttributes() {
        // Returns the live set, not a copy, so changes made through it apply to the next send.
        return attr;
    }

    /**
     * 引数で指定されたカテゴリの登録済みの属性値を返します。<br /><br />
     * 使用例：<pre>
     * SetRecipientsAttribute attr = new SetRecipientsAttribute();
     * attr = (SetRecipientsAttribute)fj.getAttribute(attr.getClass());
     * Line[] lines = (Line[])attr.getValue();
     * </pre>
     *
     * @param category 取り出したい属性のカテゴリ
     *
     * @return 引数で指定されたクラスの現在の属性値。設定されていない場合はNULL。
     */
    public Attribute getAttribute(Class category) {
        // A stored value of another type makes the cast throw ClassCastException; a missing
        // category returns null.
        return (TransmissionRequestAttribute) attr.get(category);
    }

    /**
     * 属性値を削除します。 パラメータで指定された属性値を
     * 削除します。<br /><br />
     * 使用例：<pre>
     * SetRecipientsAttribute attr = new SetRecipientsAttribute();
     * fj.removeAttribute(attr.getClass());
     * </pre>
     *
     * @param category 削除したい属性のカテゴリ
     */
    public void removeAttribute(Class category) {
        attr.remove(category);
    }

    /**
     * 属性値を全て削除します。
     */
    public void removeAllAttributes() {
        // Swaps in a new empty set instead of clearing, so a set already returned by getAttributes
        // or given to a send data keeps its contents.
        attr = new HashTransmissionRequestAttributeSet();
    }

    /**
     * FaxDoc(ファクス送信を行う文書データの集合)をセットし、ファクス送信要求を発行します。
     * 結果は、TransmissionJobListener にて確認できます。
     * 既に送信を実行中の場合や、送信データのチェックを行った際にエラーが
     * 発生した場合、FaxExceptionをスローします。
     *
     * @param doc ファクス送信に用いる文書データ
     * @throws FaxException
     */
    public void send(FaxDoc doc) throws FaxException {
        if (doc == null) {
            throw new FaxException("FaxDoc is null.");
        }
        FaxSendManager fsm = FaxSendManager.getInstance();
        synchronized (fsm) {
            // The existence check and the creation below run under the manager's lock, so two
            // concurrent send calls on this job cannot both pass.
            if (fsm.sendJobExists(this.sendData)) {
                throw new FaxException("now sending.");
            }
            this.doc = doc;
            // Each send replaces the previous send data, so the completed and waiting queries
            // reflect only the latest send.
            this.sendData = (SendDataJobIF) fsm.createSendData();
            for (int i = 0; i < tx.length; i++) {
                Line[] lines = tx[i].getLines();
                for (int j = 0; j < lines.length; j++) {
                    // Each line supplies its own getLineData map, so the subclass decides the
                    // encoded address and the KIND value.
                    this.sendData.addLine(lines[j], lines[j].getLineData());
                }
            }
            this.sendData.setFaxDoc(doc);
            this.sendData.setAttributes(this.attr);
            this.sendData.setEventInfo(thg, mel);
            // If this check throws, startSend is skipped, but doc and sendData have already been
            // replaced.
            this.sendData.checkSendData();
            fsm.startSend(this.sendData, this);
        }
    }

    /**
     * 送信ジョブをキャンセルするメソッドです。
     * 結果は、TransmissionJobListenerにて確認できます。送信中ではない場合、
     * FaxExceptionをスローします。
     *
     * @throws FaxException
     */
    public void cancel() throws FaxException {
        FaxSendManager fsm = FaxSendManager.getInstance();
        synchronized (fsm) {
            if (!fsm.sendJobExists(this.sendData)) {
                throw new FaxException("Job is not sending.");
            }
            // Only records the request; the outcome reaches the registered listeners as an event.
            this.sendData.setCancelRequest();
        }
    }

    /**
     * send メソッドで登録された文書データを取得します。
     *
     * @return send メソッドで登録された FaxDoc オブジェクト
     */
    public FaxDoc getFaxDoc() {
        return doc;
    }

    /**
     * 送信完了宛先（宛先リスト）を取得します。<br />
     *
     * @return 送信完了している宛先（宛先リスト）
     */
    Line[] getCompletedAddress() {
        // Before the first send, the result is an empty array.
        if (null != sendData) {
            ArrayList addressList = new ArrayList();
            Line[] lines = (Line[]) sendData.getCompLines();
            ArrayList registeredList = getRegisteredAddress();
            for (int i = 0; i < lines.length; i++) {
                // Line declares no equals, so contains matches registered lines by object
                // identity.
                if (registeredList.contains(lines[i])) {
                    addressList.add(lines[i]);
                }
            }
            return (Line[]) addressList.toArray(new Line[addressList.size()]);
        } else {
            return new Line[0];
        }
    }

    /**
     * 送信未完了の宛先（宛先リスト）を取得します。<br />
     *
     * @return 送信未完了の宛先（宛先リスト）の配列
     */
    Line[] getWaitingAddress() {
        ArrayList registeredList = getRegisteredAddress();
        // Before the first send, every registered line counts as waiting.
        if (null == sendData) {
            return (Line[]) registeredList.toArray(new Line[registeredList
                .size()]);
        }
        ArrayList addressList = new ArrayList();
        Line lines[] = (Line[]) sendData.getWaitLines();
        for (int i = 0; i < lines.length; i++) {
            if (registeredList.contains(lines[i])) {
                addressList.add(lines[i]);
            }
        }
        return (Line[]) addressList.toArray(new Line[addressList.size()]);
    }

    /**
     * TransmissionJobListener を登録します。
     *
     * @param listener
     */
    public void addTransmissionJobListener(TransmissionJobListener listener) {
        // Locks the same vector that exec clones, so a snapshot never sees a half-finished add or
        // remove.
        synchronized (txJobListener) {
            txJobListener.add(listener);
        }
    }

    /**
     * TransmissionJobListenerの登録を解除します。
     *
     * @param listener
     */
    public void removeTransmissionJobListener(TransmissionJobListener listener) {
        synchronized (txJobListener) {
            txJobListener.remove(listener);
        }
    }

    /**
     * Flattens the lines of all transmissions in array order, keeping duplicates.
     */
    private ArrayList getRegisteredAddress() {

        ArrayList addressList = new ArrayList();
        for (int i = 0; i < tx.length; i++) {
            Line[] lines = tx[i].getLines();
            for (int j = 0; j < lines.length; j++) {
                addressList.add(lines[j]);
            }
        }

        return addressList;

    }

    /**
     * イベントを処理するクラスです。
     *
     */
    private class FaxSendEventHandler implements MultiEventListener {
        private FaxTransmissionJob tj;

        FaxSendEventHandler(FaxTransmissionJob tj) {
            this.tj = tj;
        }

        /**
         * Only SendResultEvent objects are handled; any other object is ignored.
         */
        public void exec(Object obj) {
            if (obj instanceof SendResultEvent) {
                Vector queue;
                synchronized (txJobListener) {
                    // Listeners are cloned under the lock, so listeners added or removed during
                    // dispatch do not change delivery of this event.
                    queue = (Vector) txJobListener.clone();
                }
                sendData.processEvent((SendResultEvent) obj, tj, queue);

                // Once no line is waiting, the event routing is removed and the send data is
                // unregistered from the manager, but sendData stays set, so the address queries
                // still answer afterwards.
                if (sendData.getWaitLines().length <= 0) {
                    sendData.removeEventInfo();
                    FaxSendManager fsm = FaxSendManager.getInstance();
                    synchronized (fsm) {
                        fsm.removeSendData(sendData);
                    }
                }
            }
        }
    }
}
