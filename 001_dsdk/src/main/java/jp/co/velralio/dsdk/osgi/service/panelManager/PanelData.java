/*
 * Holds the panel geometry constants, the display-size bit flags and the map from each running
 * xlet to its XletPanelInfo, which PanelManager and its locale-change thread share. PanelManager
 * reads one of the flag constants here by name through reflection and ANDs it with the flags an
 * xlet's DALP declares to choose a panel size. getHiLightWindow walks the shared map under its
 * lock to collect the windows to highlight.
 */
package jp.co.velralio.dsdk.osgi.service.panelManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.panel.PanelMode;
import jp.co.velralio.dsdk.panel.Window;

public class PanelData {
	/**
	 * Keys are RunningXlet, values XletPanelInfo; any iteration must hold this map's lock, because
	 * the synchronized wrapper guards only single calls.
	 */
	public static Map xletInfoHashMap = Collections.synchronizedMap(new HashMap());

	public final static int DEF_OFFSET_X = 0;
	public final static int DEF_OFFSET_Y = 0;

	/**
	 * Read from PanelMode once, when this class is initialized, so later changes in PanelMode are
	 * not seen here.
	 */
	public static final int DEF_WIDTH = PanelMode.getDisplayWidth();
	public static final int DEF_HEIGHT = PanelMode.getDisplayHeight();
	public static final int DEF_BANNER_HEIGHT = PanelMode.getBannerHeight();

	public final static int HVGA_OFFSET_Y = 14;

	public static final int TASK_WIDTH = 40;
	public static final int BANNER_AREA_Y = 36;
	public static final int HVGA_WIDTH = 640;
	public static final int HVGA_HEIGHT = 240;
	public static final int HVGA_BANNER_HEIGHT = 14;

	public static final int VGA_WIDTH = 640;
	public static final int VGA_HEIGHT = 480;
	public static final int VGA_BANNER_HEIGHT = 36;

	public static final int WVGA_WIDTH = 800;
	public static final int WVGA_HEIGHT = 480;
	public static final int WVGA_BANNER_HEIGHT = 36;

	public static final int SVGA_WIDTH = 800;
	public static final int SVGA_HEIGHT = 600;
	public static final int SVGA_BANNER_HEIGHT = 36;

	/**
	 * Each flag is a separate bit, so several declared sizes can be ORed into one value and tested
	 * with AND.
	 */
	public static final int LINE4 = 0x10;
	public static final int HVGA = 0x100;
	public static final int VGA  = 0x1000;
	public static final int WVGA = 0x10000;
	public static final int SVGA = 0x100000;
	public static final int MONO  = 0x0;
	public static final int COLOR = 0x10000000;

	public static Window [] getHiLightWindow(){
		boolean active = false;
		Vector list = new Vector();
		synchronized(xletInfoHashMap){
		Iterator itr = xletInfoHashMap.keySet().iterator();
		XletPanelInfo xlPanelInfo;
		RunningXlet xlet = null;
		while(itr.hasNext()){
			xlet = (RunningXlet) itr.next();
			if(xlet == null){
				continue;
			}
			xlPanelInfo = (XletPanelInfo) xletInfoHashMap.get(xlet);
			if(!xlPanelInfo.isVisible()){
				continue;
			}
			Vector v = xlPanelInfo.getHiLight();
			if(v.size() == 0){
				list.addAll(xlPanelInfo.getOrder());
			}else{
				active = true;
				list.addAll(v);
			}
		}
		}
		// Without a single non-empty hi-light list among visible xlets the collected order lists
		// are dropped and an empty array is returned.
		if(!active){
			list.removeAllElements();
		}
		Window[] windows = new Window[list.size()];
		return (Window [])list.toArray(windows);
	}
}
