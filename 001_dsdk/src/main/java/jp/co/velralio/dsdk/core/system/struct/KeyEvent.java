/*
 * Carries a key event, made up of a type byte, a code short and a press byte. It can be built from
 * raw values or read back from a ByteArrayEvent. Field offsets come from StructInfo once, when the
 * class loads. The constructor that reads a ByteArrayEvent and makeByteArrayEvent both use these
 * same offsets, so an event written by one can be read back by the other.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class KeyEvent {
	private static int keyType_pos = StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyType");
	private static int keyCode_pos = StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyCode");
	private static int keyPress_pos = StructInfo.getMemberPosition(KeyEvent.class.getName(), "KeyPress");

	private byte keyType;
	private short keyCode;
	private byte keyPress;


	public KeyEvent(byte keyType, short keyCode, byte keyPress) {

		this.keyType = keyType;
		this.keyCode = keyCode;
		this.keyPress = keyPress;


	}

	/**
	 * Reads each value at its StructInfo offset in baEvent. The event must be long enough to hold
	 * the KeyPress offset.
	 */
	public KeyEvent(ByteArrayEvent baEvent) {
        this.keyType = baEvent.getByte(keyType_pos);
        this.keyCode = baEvent.getShort(keyCode_pos);
        this.keyPress = baEvent.getByte(keyPress_pos);
	}

	public byte getKeyType() {
		return this.keyType;
	}

	public short getKeyCode() {
		return this.keyCode;
	}

	public byte getKeyPress() {
		return this.keyPress;
	}

	public static final class KeyType {
		/**
		 * タッチパネル
		 */
		public static final byte TOUCH = 0x00;
		/**
		 * ハ−ドキー
		 */
		public static final byte HARD = 0x01;
		/**
		 * システムキー、ソフトウェアキー以外のボタン
		 */
		public static final byte SYSTEM = (byte) 0x02;
		/**
		 * ソフトウェアキー
		 */
		public static final byte SOFT = (byte) 0x03;
		/*
		 * シンクキー
		 */
		public static final byte SYNC = (byte) 0x04;
		/*
		 * スキャンセパレータ
		 */
		public static final byte CAP = (byte) 0x05;
	}

	/**
	 * ON and SET share the value 1, and OFF and RESET share 0. These are two names for the same
	 * press states.
	 */
	public static final class KeyPress {
		public static final byte ON = 0x01;
		public static final byte OFF = 0x00;
		public static final byte SET = 0x01;
		public static final byte RESET = 0x00;
	}

	/**
	 * This field is static, so every instance shares it. The length passed when one event is made
	 * is whatever the previous call left here, starting from 1.
	 */
	private static int baLen = 1;
	/**
	 * 独自ByteArrayEventを作成する<br>
	 *
	 * <p>独自の形式のByteArrayEventを作成します。
	 *
	 * @param ownerId Owner ID
	 * @param processId Process ID
	 */
	public ByteArrayEvent makeByteArrayEvent(short ownerId, short processId) {
		ByteArrayEvent baEvent = new ByteArrayEvent(ownerId, processId, baLen);
		// Each setter's return value overwrites baLen. The value returned by the last setByte, for
		// KeyPress, is the one that stays for the next call.
		this.baLen = baEvent.setByte(this.keyType_pos, this.keyType);
		this.baLen = baEvent.setShort(this.keyCode_pos, this.keyCode);
		this.baLen = baEvent.setByte(this.keyPress_pos, this.keyPress);

		return baEvent;
	}

}
