/*
 * Defines a closed set of display attribute values as IntEnum constants, each pairing a name with
 * an int code. Each constructor call gets its code by reflecting on the nested Const class for a
 * field named "ATTRI_" plus the constant's name. Once all constants exist, the class object is
 * handed to IntEnum.freezeEnum to build VALUES, which family and the private valueOf lookups
 * share.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * <p>
 * A set of displayed color change of Drawing pix.<br>
 * </p>
 */
public final class AttributeType extends IntEnum {
    public static final AttributeType NONE     = new AttributeType("NONE");
    public static final AttributeType INVERSE  = new AttributeType("INVERSE");
    public static final AttributeType GRAY     = new AttributeType("GRAY");
    public static final AttributeType INV_GRAY = new AttributeType("INV_GRAY");
    public static final AttributeType EXTEND1  = new AttributeType("EXTEND1");
    public static final AttributeType EXTEND2  = new AttributeType("EXTEND2");
    public static final AttributeType EXTEND3  = new AttributeType("EXTEND3");

    private AttributeType(String name) {
        // The prefix plus the name must match a Const field exactly; INVERSE reads ATTRI_INVERSE
        // and so gets code 0x01.
        super(name, Const.getConst("ATTRI_"+name));
    }

    static private AttributeType valueOf(String name) {
        return (AttributeType) IntEnum.getValueOf(name, VALUES);
    }

    static private AttributeType valueOf(int code) {
        return (AttributeType) IntEnum.getValueOf(code, VALUES);
    }

    public final List family() {
        return VALUES;
    }

    /**
     * This must stay below the constants, because static initializers run in text order and
     * freezing earlier would see none of them. The class object is loaded once and cached in
     * attributeTypeClass.
     */
    protected static final List VALUES = IntEnum.freezeEnum(AttributeType.attributeTypeClass==null ? (attributeTypeClass=loadClass("jp.co.velralio.dsdk.panel.AttributeType")) : AttributeType.attributeTypeClass);
    private static final long serialVersionUID = -5802579366611515396L;

    static Class loadClass(String clsname) {
        try {
            return Class.forName(clsname);
        } catch (ClassNotFoundException cex) {
            throw new java.lang.NoClassDefFoundError(cex.getMessage());
        }
    }

    /**
     * This field has no initializer, so the class stored here while VALUES was being built is not
     * reset to null later in static initialization.
     */
    static Class attributeTypeClass;
    static Class attributeTypeConstClass;

    private static final class Const implements Serializable {
        private static final int ATTRI_NONE     = 0x00;
        private static final int ATTRI_INVERSE  = 0x01;
        private static final int ATTRI_GRAY     = 0x02;
        private static final int ATTRI_INV_GRAY = 0x03;
        private static final int ATTRI_EXTEND1  = 0x04;
        private static final int ATTRI_EXTEND2  = 0x05;
        private static final int ATTRI_EXTEND3  = 0x06;

        private static int getConst(String name) {
        	try {
	            Field fd = (attributeTypeConstClass==null ? (attributeTypeConstClass=loadClass("jp.co.velralio.dsdk.panel.AttributeType$Const")) : attributeTypeConstClass).getDeclaredField(name);
	            return fd.getInt(null);
        	} catch(Throwable t) {
        		t.printStackTrace();
        		throw new Causable.RuntimeException(t);
        	}
        }
    }
}
