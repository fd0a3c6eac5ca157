/*
 * Holds the destination Lines of a fax transmission in a Vector, with methods to add, remove,
 * clear, count and copy out the entries.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Arrays;
import java.util.Vector;

/**
 * FAX機能の送信先Lineを保持するデータクラス。<BR>
 */
public class FaxTransmission {

    private Vector line;
    private FaxTransmissionJob faxTransmissionJob;

    /**
     * コンストラクタ。
     */
    public FaxTransmission (){
        line = new Vector();
    }
    /**
     * コンストラクタ。<BR>
     * @param lines 初期の送信先Line一覧。
     */
    public FaxTransmission (Line [] lines){
        // The array is copied into a new Vector, so later changes to either one do not affect the
        // other; lines must not be null.
        line = new Vector(Arrays.asList(lines));
    }

    /**
     * 送信先Lineを追加する。<BR>
     * @param lines 追加する送信先
     */
    public void addLine(Line lines){

        line.add(lines);
    }
    /**
     * 送信先Lineを削除する。<BR>
     * @param lines 削除する送信先
     */
    public void removeLine(Line lines){

        // Removes only the first Line that equals the argument, and does nothing if none matches.
        line.remove(lines);
    }

    /**
     * すべての送信先Lineを削除する。<BR>
     */
    public void removeAllLines(){

        line.clear();
    }

    /**
     * 設定されたLineを返す。<BR>
     * @return すべてのLine
     */
    public Line[] getLines(){
        // Returns a new array on each call, so editing it does not change the held list.
        return (Line[])line.toArray(new Line[line.size()]);
    }


    /**
     * 含まれるLineの個数を返す。<BR>
     * @return 含まれるLineの個数
     */
    public int getLineCount(){
       return line.size();
    }
}
