package jp.co.velralio.dsdk.framework.panel;

import jp.co.velralio.dsdk.panel.AttributeType;
import jp.co.velralio.dsdk.panel.Button.Shape;

/**
 * Component list that holds a single toggle button of height 24.
 */
public class ToggleButtonSet extends ComponentList {
	/** トグルボタンのハンドラ */
	private ToggleButtonHandler togBtnHandler= null;
	/** トグルボタンのコンポーネント情報*/
	private ComponentInfo togBtnComInfo= null;
	/** トグルボタンの位置 */
	private GridPosition pos= null;
	/** トグルボタンのサイズ */
	private Size togBtnSize= null;
	
	/** ToggleButtonSet constructor
	 * @param parent        ToggleButtonを、所属させるウィンドウコンテナ
	 * @param pos           トグルボタンの表示遷移におけるコンポーネントの存在位置(左上)
	 * @param btnWidth      ToggleButtonの横サイズ
	 */
	public ToggleButtonSet(final WindowContainer parent,
						 GridPosition pos,
						 final int btnWidth)
	{
		super(parent);
		this.pos = pos;
		// トグルボタンのサイズ
		togBtnSize= new Size(btnWidth, 24);
		// トグルボタンのコンポーネント情報
		togBtnComInfo= new ComponentInfo("", 1);
		// トグルボタンのハンドラ
		togBtnHandler= new ToggleButtonHandler();
		// Shape, attribute and rectangle must be set on the handler before it is added and later
		// created.
		togBtnHandler.setComponentInfo(togBtnComInfo);
		togBtnHandler.setBtnShape(Shape.NMLB);
		togBtnHandler.setAttribute(AttributeType.NONE);
		// pos and togBtnSize are assigned before this call because layout() reads both.
		layout();
		// トグルボタンをハンドルコンテナに追加
		this.add(togBtnHandler);
	}

	/** ToggleButtonSet constructor
	 * @param parent        ToggleButtonを、所属させるウィンドウコンテナ
	 * @param pos           トグルボタンの表示遷移におけるコンポーネントの存在位置(左上)
	 * @param text      　　ToggleButtonのテキスト
	 * @param btnWidth      ToggleButtonの横サイズ
	 */
	public ToggleButtonSet(final WindowContainer parent,
						 GridPosition pos,
						 final int btnWidth,
						 String text)
	{
		this(parent, pos, btnWidth);
		// The text is set after the base constructor, so the handler already exists when update
		// runs.
		setButtonText(text);
	}

	/** ToggleButtonのテキストを設定します
	 * @param btnText  ToggleButtonのテキスト
	*/
	public void setButtonText(String btnText) {
		togBtnComInfo.setText(btnText);
		// Pushes the new text to the handler, so a button that has already been created shows it.
		togBtnHandler.update(true);
	}
	
	public boolean isReverse()
	{
		return togBtnHandler.isReverse();
	}

	/**
	 * Only the width matters here; the grid position supplies the bounds for it.
	 */
	private void layout() {
		int width= togBtnSize.getWidth();
		Rect bounds = pos.getComponentBounds(width);
		togBtnHandler.setRect(bounds);
	}
}
