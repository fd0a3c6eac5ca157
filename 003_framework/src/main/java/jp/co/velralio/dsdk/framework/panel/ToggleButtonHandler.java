package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.Component;
import jp.co.velralio.dsdk.panel.Text;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.ActionListener;

/**
 * Button handler whose button flips its reversed (highlighted) state on every press.
 */
public class ToggleButtonHandler extends ButtonHandler implements ActionListener {

	/**
	 * ボタンコンポーネントが反転表示されている / されていない を取得
	 * @return ボタンコンポーネントが反転表示されていれば、true を返却します。
	 *         ボタンコンポーネントが反転表示されていなければ、false を返却します。
	*/
	public boolean isReverse() {
		// Cast to DButton, valid once create() has run; before that theComponent is null.
		return ((DButton)theComponent).isReverse();
	}
	
	@Override
	public Component create() {
		// 既に作成済みの場合はなにもしない
		if (theComponent == null)
		{
			ComponentInfo componentInfo= getComponentInfo();
			if (componentInfo == null) return null;
			// When the create flag is off, no button is built and null is returned.
			if(!componentInfo.isCreate()){ return null; } //非作成フラグが設定されている場合、ボタンは作成しない
			DButton control = null;
			// Image が設定されていた場合
			if (getImageIcon() != null) {
				if (componentInfo.getText() == null) {
				// 文字列が設定されていない場合
				control = new DButton("",
									getImageIcon(),
									getRect());
				}
				else {
				// 文字列が設定されていた場合
				control = new DButton(new Text(componentInfo.getText()),
									getImageIcon(),
									getRect());
				}
			}
			else {
				// Image が設定されていない場合
				control = new DButton(new Text(getText()),
									getRect());
			}
			if(control == null){ return null; } //作成に失敗
			
			// Stored before the setup below, so later calls to create() return this same button
			// instead of building a new one.
			theComponent=control;
			
			control.setFont(font);
			control.setVisible(isVisible()); 
			control.setEnabled(isEnable());
			control.setAttributeType(getAttribute());
			control.setShape(getBtnShape());
			// The toggle listener is added before any user listener, so the user listener sees the
			// state after the flip.
			control.addActionListener(this);
			if(getActListener() != null) control.addActionListener(getActListener());
		}	
		return theComponent;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		DButton button = (DButton)e.getSource();
		button.toggle();
	}
}
