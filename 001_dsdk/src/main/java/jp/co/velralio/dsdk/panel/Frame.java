package jp.co.velralio.dsdk.panel;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.osgi.service.multiXletManager.RunningXlet;
import jp.co.velralio.dsdk.osgi.service.panelManager.XletPanelInfo;

/**
 * 画面のフレーム機能を提供するクラスです。 
 */
public class Frame extends Window  {

	Dialog modalDialog = null;
	SoftKeyboard softkey = null;

	
	LED 	 startLED = null;
	LED		 chkmodeLED = null;
	LED		 paper_endLED = null;

	Hashtable htLED = new Hashtable();
	
	Vector addicon = new Vector();
	
	
	Frame(int screenX,int screenY){
		super(getSysRootWindow(),screenX,screenY);
		super.setX(0);
		super.setY(0);
	}

	Frame(ThreadGroup eventThreadGroup, int screenX,int screenY){
		super(eventThreadGroup,getSysRootWindow(),screenX,screenY,false);
		super.setX(0);
		super.setY(0);
	}

	public static Frame createFrame(Object OwnerXlet,int screenX,int screenY,
									int offsetX,int offsetY,
									XletPanelInfo panelInfo){
		ThreadGroup eventThreadGroup = null;
		Frame frame = null;
		if (OwnerXlet != null && OwnerXlet instanceof RunningXlet) {
			eventThreadGroup = ((RunningXlet)OwnerXlet).xm.getEventThreadGroup();
			frame = new Frame(eventThreadGroup, screenX,screenY);
		} else {
			frame = new Frame(screenX,screenY);
		}
		frame.setOffsetX(offsetX);
		frame.setOffsetY(offsetY);
		frame.setPanelInfo(panelInfo);
		return frame;
	}
	
	void setLED(LED.Type type, LED led){
		
		if(type == null){
			throw new IllegalArgumentException("Not accept null arguments.");
		}
		if(led   == null){
			throw new IllegalArgumentException("Not accept null arguments.");
		}
		htLED.put(type.toString(),led);
	}
	Hashtable getLEDList(){
		return htLED;
	}
	
	void FrameStart(){

		synchronized (htLED) {
			Iterator itr = htLED.keySet().iterator();
			while (itr.hasNext()) {
   				LED ledObj = (LED)htLED.get(itr.next());
   				try {
   					ledObj.blink();
   				} catch (LEDExecutionException e) {
   					e.printStackTrace();
   					System.out.println(e.toString());
   				}
   			}
   		}
	}
		
	void FrameClose(){
		if (softkey != null) {
			softkey.dispose();
			if (super.getOcsHdl() != 0){
				softkey.setStrdata('\u0001');
				softkey.clearObjdata();
				}
				softkey = null;
			}
		offLED();
		releaseIconresorce();
	}
	
		
	private void offLED() {
		synchronized (htLED) {
			Iterator itr = htLED.keySet().iterator();
			while (itr.hasNext()) {
   				LED ledObj = (LED)htLED.get(itr.next());
   				LED.initLED(ledObj.getType());
   			}
   		}
	}
	
	void setIconresorce(ImageIcon icon){
		if(addicon.contains(icon)){
			return;
		}
		addicon.add(icon);
	}

	void removeIconresorce(ImageIcon icon){
		addicon.remove(icon);
	}
	void releaseIconresorce() {
		ImageIcon[] iconary= (ImageIcon[])addicon.toArray(new ImageIcon[0]);
		for (int i=0; i<iconary.length; i++){
			iconary[i].IconRemoveFrame();
		}
		addicon.removeAllElements();
	}

}
