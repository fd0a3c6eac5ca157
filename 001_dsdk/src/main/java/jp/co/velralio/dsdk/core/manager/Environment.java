/*
 * Holds process-wide runtime settings: the locale, a running flag and the core SystemController.
 * The constructor registers the first instance as the singleton that getInstance returns, decodes
 * start-type bits and builds the controller. confirmState reports the running flag until
 * stopEvRunning clears it.
 */
package jp.co.velralio.dsdk.core.manager;

import java.util.Locale;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.common.StartEnum;
import jp.co.velralio.dsdk.core.eventFilter.EventFilter;

/**
 * ドライバの実行環境を一元管理する。
 * 
 */
public class Environment {

    /**
     * JavaVM内でシングルトンインスタンスとなる
     */
    private static Environment instance = null;

    /** 実行中フラグ */
    private boolean EnvRunning = false;

    private final static int mfp = 0x2;

    private final static int gui = 0x1;

    private final static int emu = 0x4;

    private final static int test = 0x8;

    /**
     * ロケール
     */
    Locale locale;

    /** コアのコントローラ */
    private SystemController sc;

    /** フィルタ */
    public EventFilter ef = null;

    @SuppressWarnings("static-access")
	public Environment(StartEnum startType, Locale loc, String[] args, 
    		String monitor_xlet_type, String home_path, String cmd)
    {
        super();

        this.locale = loc;
        this.EnvRunning = true;

        Home.setHomePath(home_path);

        // Only the first constructed instance is kept; later constructions print a warning but
        // still build their own SystemController. The field is assigned before the controller is
        // built, so getInstance already returns this object during that construction.
        if (instance == null) {
            instance = this;
        }
        else {
            System.err.println("DSDKEnvironmnt.<init>: Warning! Already called.");
            System.err.println("JDSDKEnvironment.<init>: static instance NOT changed.");
        }

        boolean gui = false;

        // this.gui is the static mask 0x1, not the local flag it shadows, hence the suppressed
        // static-access warning; a start value of 0x5 gives 0x5 & 0x1 = 0x1, so gui becomes true.
        if ((startType.getValue() & this.gui) == this.gui) {
            gui = true;
        }

        if ((startType.getValue() & this.emu) == this.emu) {
        }

        sc = new SystemController(gui, args, monitor_xlet_type);

        System.out.println("DSDKEnvironment finished!");
    }

    /**
     * インスタンスを取得する
     * 
     * @return Environmentのインスタンス
     */
    public static Environment getInstance() {
        return instance;
    }

    /**
     * ロケールを返す
     * 
     * @return Locale i18n
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * xlet間でEnvironmentの状態を共有しquitする。
     * 
     * @return 常にfalse
     */
    public boolean isQuit() {
        return false;
    }

    /**
     * 実行中フラグを落とす
     */
    public void stopEvRunning() {
        // CoreEventQueue's thread reads this flag between dispatches, so clearing it ends that
        // loop after its current pass.
        this.EnvRunning = false;
    }

    /**
     * 
     * @return EnvRunning
     */
    public boolean confirmState() {
        return this.EnvRunning;
    }

}
