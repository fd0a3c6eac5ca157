/*
 * Mutable holder for the four arguments of NativeAction.BuzzerBeat, kept in the same order: cnt,
 * ontime, offtime and req_leve.
 */
package jp.co.velralio.dsdk.core.eventFilter;

/**
 * Every field starts at 0 or false, and no setter checks its value, so zero or negative counts and
 * times pass through unchanged.
 */
public class BuzzerInfo {
	/**
	 * 동작 횟수
	 */
	private int	cnt;

	/**
	 * 부저 온시간
	 */
	private int	ontime;

	/**
	 * 부저 오프시간
	 */
	private int	offtime;

	/**
	 * 부저의기동타이밍
	 */
	private boolean	req_leve;

	public int getCnt() {
		return cnt;
	}

	public int getOfftime() {
		return offtime;
	}

	public int getOntime() {
		return ontime;
	}

	public boolean isReq_leve() {
		return req_leve;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setOfftime(int offtime) {
		this.offtime = offtime;
	}

	public void setOntime(int ontime) {
		this.ontime = ontime;
	}

	public void setReq_leve(boolean req_leve) {
		this.req_leve = req_leve;
	}

	
}
