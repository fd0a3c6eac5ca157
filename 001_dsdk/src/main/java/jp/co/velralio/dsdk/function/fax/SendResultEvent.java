/*
 * Immutable-ish value object for send outcomes, handed to EventManager. It carries the target (the
 * send data), a TYPE_ constant, a RESULT_ constant, an optional data object and an int value. The
 * three constructors differ only in which of data and value they fill. Unset data stays null and
 * unset value stays 0. The setters allow either to be filled later; SendFunction sends failed
 * lines as data and the error detail as value.
 */
package jp.co.velralio.dsdk.function.fax;

class SendResultEvent {
	static final int TYPE_ERROR = -1;

	static final int TYPE_COMPLETE = 0;

	static final int TYPE_ABORT = 1;

	static final int TYPE_INFO = 2;

	static final int RESULT_NONE = -1;

	static final int RESULT_SUCCESS = 0;

	static final int RESULT_FAILED = 1;

	static final int RESULT_DISABLED = 2;

	/**
	 * Object the event concerns; SendFunction passes the send data whose lines failed.
	 */
	Object target;

	Object data = null;

	int type;

	int result;

	int value = 0;

	SendResultEvent(Object target, int type, int result, Object data) {
		super();
		this.target = target;
		this.type = type;
		this.result = result;
		this.data = data;
	}

	SendResultEvent(Object target, int type, int result, int value) {
		super();
		this.target = target;
		this.type = type;
		this.result = result;
		this.value = value;
	}

	SendResultEvent(Object target, int type, int result, Object data, int value) {
		super();
		this.target = target;
		this.type = type;
		this.result = result;
		this.data = data;
		this.value = value;
	}

	Object getTarget() {
		return target;
	}

	int getType() {
		return type;
	}

	int getResult() {
		return result;
	}

	Object getData() {
		return data;
	}

	int getIntValue() {
		return value;
	}

	void setData(Object data) {
		this.data = data;
	}

	void setIntValue(int value) {
		this.value = value;
	}
}
