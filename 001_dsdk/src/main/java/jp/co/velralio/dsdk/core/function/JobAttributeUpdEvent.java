/*
 * Event carrying an updated attribute set with its source object; getUpdAtrs returns the set
 * exactly as passed in.
 */
package jp.co.velralio.dsdk.core.function;

import java.util.EventObject;

import jp.co.velralio.dsdk.function.AttributeSet;

public class JobAttributeUpdEvent extends EventObject {

    AttributeSet aset;

    public JobAttributeUpdEvent(Object source, AttributeSet aset) {
        super(source);
        this.aset = aset;
    }

    public AttributeSet getUpdAtrs() {
        return aset;
    }
}
