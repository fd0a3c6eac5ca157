/*
 * Holds a reduction factor for each scan axis as two inner attributes, one for X and one for Y,
 * which the constructor builds and checks. The getters read the numbers back by parsing the inner
 * attributes' string values. getValue exposes both inner attributes as an array so they can be
 * handled as attributes of their own. equals compares only the two numbers.
 */
package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.function.attribute.Attribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttribute;

/**
 * 縮小解像度<br/>
 * プロトコル上は、1/X or 1/Y (X,Y=1,2,3,...,8)が渡されます。<br/>
 * 倍率変更が0.1%単位のため縮小倍率は10の整数にのみ対応します。<br/>
 * よって、絞込仕様は10,20,30,...,80になります。<br/>
 * API入力は上記の10-80を左移動して1-8の値として送信されます。<br/>
 * <br/>
 * 縮小解像度の変更を行う場合は通常縦横同じ倍率となることが予想されますが、<br/>
 * 一応インタフェース上はX,Yそれぞれ別の解像度を別々に設定できるようにしておきます。
 * 
 */
public final class ScanResoPower implements Attribute,
                                            ScanJobAttribute,
                                            ScanRequestAttribute,
                                            Serializable
{
    /**
     * 解像度X
     */
    private ScanResoX x;

    /**
    * 解像度Y
    */
    private ScanResoY y;

    /**
     * 解像度<br/>
     * 縮小解像度<br/>
     * プロトコル上は、1/X or 1/Y (X,Y=1,2,3,...,8)が渡されます。<br/>
     * 倍率変更が0.1%単位のため縮小倍率は10の整数にのみ対応します。<br/>
     * よって、絞込仕様は10,20,30,...,80になります。<br/>
     * API入力は上記の10-80を左移動して1-8の値として送信されます。<br/>
     * <br/>
     * 縮小解像度の変更を行う場合は通常縦横同じ倍率となることが予想されますが、<br/>
     * 一応インタフェース上はX,Yそれぞれ別の解像度を別々に設定できるようにしておきます。<br/>
     * 
     * @param xPower
     *            解像度X
     * @param yPower
     *            解像度Y
     * @throws <code>IllegalArgumentException</code> 解像度XYに負の値が設定された。
     *                                             
     */
    public ScanResoPower(int xPower, int yPower)
    {
        // X is built first, so when both arguments are negative the exception reports 'x'. For
        // example, (-1, -2) fails with "power 'x' is < 0" and Y is never created.
        this.x = new ScanResoX(xPower);
        this.y = new ScanResoY(yPower);
    }

    /**
     * X方向の解像度を返します。
     * 
     * @return X座標の解像度を返却
     */
    public int getX()
    {
        // Round trip through the inner attribute's text: a stored 20 becomes "20" by
        // String.valueOf and parses back to 20. A value set by the constructor therefore cannot
        // fail to parse.
        return Integer.parseInt((String)x.getValue());
    }

    /**
     * Y方向の解像度を返します。
     * 
     * @return Y座標の解像度を返却
     */
    public int getY()
    {
        return Integer.parseInt((String)y.getValue());
    }

    /**
     * X Y座標の解像度を返します。
     * 
     * @return 解像度x,yの配列を返却。
     */

    public int[] getPower()
    {
        return new int[]
        {
            getX(), getY()
        };
    }

    public Class getCategory()
    {
        return this.categoryClass != null ? this.categoryClass : (this.categoryClass =
            classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower"));
    }

    public String getName()
    {
        return "JOBMODE_SCANRESO_POWER";
    }

    public Object getValue()
    {
        // Builds a new two-element array on every call, with X first and Y second.
        return (new Attribute[]
        {
            x, y
        });
    }

    public String toString()
    {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(getX());
        strbuf.append(" x ");
        strbuf.append(getY());
        // For new ScanResoPower(20, 30) the result is "20 x 30 ×[0.1]".
        strbuf.append(" \u00D7[0.1]");
        return strbuf.toString();
    }

    public boolean equals(Object object)
    {
        if(object == null || !(object instanceof ScanResoPower))
            return false;
        // Two instances with the same X and Y values are equal even though their inner attribute
        // objects are different.
        return getX() == ((ScanResoPower)object).getX() && getY() == ((ScanResoPower)object).getY();
    }

    /**
     * A non-static inner class, so each instance is tied to its enclosing ScanResoPower. The
     * constructor accepts any non-negative int, zero included.
     */
    private final class ScanResoX implements Attribute
    {
        private int value;

        public ScanResoX(int value)
        {
            if(value < 0)
                throw new IllegalArgumentException("power 'x' is < 0");
            this.value = value;
        }

        public Class getCategory()
        {
            // The cached Class is kept in the enclosing class's static scanResoXClass and shared
            // across all X attributes.
            return scanResoXClass != null ? scanResoXClass : (scanResoXClass =
                classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower$ScanResoX"));
        }

        public String getName()
        {
            return "JOBMODE_SCANRESO_X";
        }

        public Object getValue()
        {
            // Returned as text; getX parses it back to an int.
            return String.valueOf(this.value);
        }
    }

    static Class scanResoXClass = null;

    private final class ScanResoY implements Attribute
    {
        private int value;

        public ScanResoY(int value)
        {
            // Same rule as for X: zero passes and any negative value throws
            // IllegalArgumentException.
            if(value < 0)
                throw new IllegalArgumentException("power 'y' is < 0");
            this.value = value;
        }

        public Class getCategory()
        {
            // Cached in the enclosing class's static scanResoYClass, separate from the caches for
            // X and for ScanResoPower itself.
            return scanResoYClass != null ? scanResoYClass : (scanResoYClass =
                classForName("jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower$ScanResoY"));
        }

        public String getName()
        {
            return "JOBMODE_SCANRESO_Y";
        }

        public Object getValue()
        {
            return String.valueOf(this.value);
        }
    }

    static Class scanResoYClass = null;
    
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    static Class categoryClass = null;
}
