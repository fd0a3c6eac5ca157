package jp.co.velralio.dsdk.panel;

/**
 * <p>
 * ImageOption</br>
 * ピクセルマップイメージの描画情報を設定します。
 * </p>
 */
public class ImageOption {
    /** 切取位置X */
    private int cutX = 0;
    /** 切取位置Y */
    private int cutY = 0;
    /** 切取幅 */
    private int cutWidth = 0;
    /** 切取高さ */
    private int cutHeight = 0;
    /** 回転設定 */
    private Rotate rotate = Rotate.ROTATE_0;
    /** 縮小率 */
    private float reduct = 0;
    /** 横方向基準座標 */
    private HorizontalAlignment halign = HorizontalAlignment.LEFT;
    /** 縦方向基準座標 */
    private VerticalAlignment valign = VerticalAlignment.TOP;
    /** 点滅設定 */
    private BlinkSettings blinkset = new BlinkSettings(
                    BlinkSettings.Mode.STEADY);
    /** 点滅周期 */
    private BlinkInterval binterval = BlinkInterval.LONG;

    /**
     * <p>
     * init</br>
     * 基本設定値を設定します。
     * </p>
     */
    public void init() {
        // Resets every field to the same values the field initializers use.
        cutX = 0;
        cutY = 0;
        cutWidth = 0;
        cutHeight = 0;
        rotate = Rotate.ROTATE_0;
        reduct = 0;
        halign = HorizontalAlignment.LEFT;
        valign = VerticalAlignment.TOP;
        // A new BlinkSettings is made, so an instance passed in earlier through setBlinkSettings
        // is not reused.
        blinkset = new BlinkSettings(BlinkSettings.Mode.STEADY);
        binterval = BlinkInterval.LONG;
    }

    /**
     * <p>
     * setCutPosX<br>
     * 切取位置Xを設定します。
     * </p>
     * 
     * @param x 切取位置Xを指定します。
     */
    public void setCutPosX(int x) {
        // The cut setters take any int with no range check; cut width and height of 0 mean the
        // whole item in ImageItem.
        this.cutX = x;
    }

    /**
     * <p>
     * getCutPosX<br>
     * 切取開始位置Xを取得します。
     * </p>
     * 
     * @return 切り取り開始位置Xを取得します。
     */
    public int getCutPosX() {
        return cutX;
    }

    /**
     * <p>
     * setCutPosY<br>
     * 切取位置Yを設定します。
     * </p>
     * 
     * @param y 切取位置Yを指定します。
     */
    public void setCutPosY(int y) {
        this.cutY = y;
    }

    /**
     * <p>
     * getCutPosY<br>
     * 切取開始位置Yを取得します。
     * </p>
     * 
     * @return 切り取り開始位置Yを取得します。
     */
    public int getCutPosY() {
        return cutY;
    }

    /**
     * <p>
     * setCutWidth<br>
     * 切取幅を設定します。
     * </p>
     * 
     * @param width 切取幅を指定します。
     */
    public void setCutWidth(int width) {
        this.cutWidth = width;
    }

    /**
     * <p>
     * getCutWidth<br>
     * 切取幅を取得します。
     * </p>
     * 
     * @return 切り取り幅を取得します。
     */
    public int getCutWidth() {
        return cutWidth;
    }

    /**
     * <p>
     * setCutHeight<br>
     * 切取高さを設定します。
     * </p>
     * 
     * @param height 切取高さを指定します。
     */
    public void setCutHeight(int height) {
        this.cutHeight = height;
    }

    /**
     * <p>
     * getCutHeight<br>
     * 切取高さを取得します。
     * </p>
     * 
     * @return 切取高さを取得します。
     */
    public int getCutHeight() {
        return cutHeight;
    }

    /**
     * <p>
     * setRotate<br>
     * 回転設定します。
     * </p>
     * 
     * @param rotate 回転設定
     */
    public void setRotate(Rotate rotate) {
        // Unlike the alignment and blink setters, a null here is stored, and ImageItem then fails
        // with NullPointerException when it calls getValue.
        this.rotate = rotate;
    }

    /**
     * <p>
     * getRotate<br>
     * 回転設定を取得します。
     * </p>
     * 
     * @return 回転設定
     */
    public Rotate getRotate() {
        return rotate;
    }

    /**
     * <p>
     * setReduct<br>
     * 縮小率を設定します。
     * </p>
     * 
     * @param reduct 縮小率
     */
    public void setReduct(float reduct) {
        // Only values in (0, 1] take effect in ImageItem.getReductRate; 0 or values outside that
        // range mean the rate is computed from the sizes instead.
        this.reduct = reduct;
    }

    /**
     * <p>
     * getReduct<br>
     * 縮小率を取得します。
     * </p>
     * 
     * @return 縮小率
     */
    public float getReduct() {
        return this.reduct;
    }

    /**
     * <p>
     * setHorizontalAlignment<br>
     * 横方向基準座標を設定します。
     * </p>
     * 
     * @param align 横方向基準座標
     */
    public void setHorizontalAlignment(HorizontalAlignment align) {
        // Null is ignored, so the previous alignment is kept and the getter never returns null.
        if (align != null) {
            this.halign = align;
        }
    }

    /**
     * <p>
     * getHorizontalAlignment<br>
     * 横方向基準座標を取得します。
     * </p>
     * 
     * @return 横方向基準座標
     */
    public HorizontalAlignment getHorizontalAlignment() {
        return halign;
    }

    /**
     * <p>
     * setVerticalAlignment<br>
     * 縦方向基準座標を設定します。
     * </p>
     * 
     * @param align 縦方向基準座標
     */
    public void setVerticalAlignment(VerticalAlignment align) {
        if (align != null) {
            this.valign = align;
        }
    }

    /**
     * <p>
     * getVerticalAlignment<br>
     * 縦方向基準座標を取得します。
     * </p>
     * 
     * @return 縦方向基準座標
     */
    public VerticalAlignment getVerticalAlignment() {
        return valign;
    }

    /**
     * <p>
     * setBlinkSettings<br>
     * 点滅設定を設定します。
     * </p>
     * 
     * @param blinkset 点滅設定
     */
    public void setBlinkSettings(BlinkSettings blinkset) {
        if (blinkset != null) {
            this.blinkset = blinkset;
        }
    }

    /**
     * <p>
     * getBlinkSettings<br>
     * 点滅設定を取得します。
     * </p>
     * 
     * @return 点滅設定
     */
    public BlinkSettings getBlinkSettings() {
        return blinkset;
    }

    /**
     * <p>
     * setBlinkInterval<br>
     * 点滅周期を設定します。
     * </p>
     * 
     * @param interval 点滅周期
     */
    public void setBlinkInterval(BlinkInterval interval) {
        if (interval != null) {
            this.binterval = interval;
        }
    }

    /**
     * <p>
     * getBlinkInterval<br>
     * 点滅周期を取得します。
     * </p>
     * 
     * @return 点滅周期
     */
    public BlinkInterval getBlinkInterval() {
        return binterval;
    }

    /**
     * <p>
     * Rotate<br>
     * 回転設定を定義したクラスです。
     * </p>
     */
    public static class Rotate {
        /** 時計回り回転値:なし */
        private static int rotate_0 = 0;
        /** 時計回り回転値:90度 */
        private static int rotate_90r = 1;
        /** 時計回り回転値:180度 */
        private static int rotate_180 = 2;
        /** 時計回り回転値:270度 */
        private static int rotate_90l = 3;
        /** 回転なし */
        public static Rotate ROTATE_0 = new Rotate(rotate_0, "ROTATE_0");
        /** 時計回りに90度回転 */
        public static Rotate ROTATE_90R = new Rotate(rotate_90r, "ROTATE_90R");
        /** 180度回転 */
        public static Rotate ROTATE_180 = new Rotate(rotate_180, "ROTATE_180");
        /** 時計回りに270度回転 */
        public static Rotate ROTATE_90L = new Rotate(rotate_90l, "ROTATE_90L");

        /** ステータス値 */
        private int value = -1;
        /** ステータス名 */
        private String name = "";

        /**
         * <p>
         * Rotate<br>
         * インスタンスを生成します。
         * </p>
         * 
         * @param value 回転値
         * @param name 回転名
         */
        private Rotate(int value, String name) {
            // The constructor is private, so the four public constants are the only instances and
            // may be compared by identity.
            this.value = value;
            this.name = name;
        }

        /**
         * <p>
         * getValue<br>
         * 回転値を返します。
         * </p>
         * 
         * @return 回転値
         */
        public int getValue() {
            return this.value;
        }

        /**
         * <p>
         * toString<br>
         * 回転名を返します。
         * </p>
         * 
         * @return 回転名
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * <p>
     * HorizontalAlignment<br>
     * 横方向基準座標を定義したクラスです。
     * </p>
     */
    public static class HorizontalAlignment {
        /** 横方向基準座標定義値:左 */
        private static final int left = 0;
        /** 横方向基準座標定義値:中央 */
        private static final int center = 1;
        /** 横方向基準座標:左 */
        public static HorizontalAlignment LEFT = new HorizontalAlignment(left, "LEFT");
        /** 横方向基準座標:中央 */
        public static HorizontalAlignment CENTER = new HorizontalAlignment(center, "CENTER");

        /** ステータス値 */
        private int value = -1;
        /** ステータス名 */
        private String name = "";

        /**
         * <p>
         * HorizontalAlignment<br>
         * インスタンスを生成します。
         * </p>
         * 
         * @param value 座標定義値
         * @param name 座標名
         */
        private HorizontalAlignment(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * <p>
         * getValue<br>
         * 座標定義値を返します。
         * </p>
         * 
         * @return 座標定義
         */
        public int getValue() {
            return this.value;
        }

        /**
         * <p>
         * toString<br>
         * 座標名を返します。
         * </p>
         * 
         * @return 座標名
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * <p>
     * VerticalAlignment<br>
     * 縦方向基準座標を定義したクラスです。
     * </p>
     */
    public static class VerticalAlignment {
        /** 縦方向基準座標定義値:上 */
        private static final int top = 0;
        /** 縦方向基準座標定義値:中央 */
        private static final int center = 1;
        /** 縦方向基準座標:上 */
        public static VerticalAlignment TOP = new VerticalAlignment(top, "TOP");
        /** 縦方向基準座標:中央 */
        public static VerticalAlignment CENTER = new VerticalAlignment(center,
                        "CENTER");

        /** ステータス値 */
        private int value = -1;
        /** ステータス名 */
        private String name = "";

        /**
         * <p>
         * VerticalAlignment<br>
         * インスタンスを生成します。
         * </p>
         * 
         * @param value 座標定義値
         * @param name 座標名
         */
        private VerticalAlignment(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * <p>
         * getValue<br>
         * 座標定義値を返します。
         * </p>
         * 
         * @return 座標定義値
         */
        public int getValue() {
            return this.value;
        }

        /**
         * <p>
         * toString<br>
         * 座標名を返します。
         * </p>
         * 
         * @return 座標名
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * <p>
     * BlinkInterval<br>
     * 点滅周期を定義したクラスです。
     * </p>
     */
    public static class BlinkInterval {
        /** 点滅周期定義値:長 */
        private static final int longinterval = 0;
        /** 点滅周期定義値:短 */
        private static final int shortinterval = 1;
        /** 点滅周期:長 */
        public static BlinkInterval LONG = new BlinkInterval(longinterval,
                        "LONG");
        /** 点滅周期:短 */
        public static BlinkInterval SHORT = new BlinkInterval(shortinterval,
                        "SHORT");

        /** ステータス値 */
        private int value = -1;
        /** ステータス名 */
        private String name = "";

        /**
         * <p>
         * BlinkInterval<br>
         * インスタンスを生成します。
         * </p>
         * 
         * @param value 点滅周期定義値
         * @param name 点滅周期名
         */
        private BlinkInterval(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * <p>
         * getValue<br>
         * 点滅周期定義値を返します。
         * </p>
         * 
         * @return 点滅周期定義値
         */
        public int getValue() {
            return this.value;
        }

        /**
         * <p>
         * toString<br>
         * 点滅周期名を返します。
         * </p>
         * 
         * @return 点滅周期名
         */
        public String toString() {
            return this.name;
        }
    }

}
