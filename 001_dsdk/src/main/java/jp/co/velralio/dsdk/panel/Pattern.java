package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.List;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.IntEnum;

/**
 * Pattern Class for draw patterns such as colored areas.
 */
public class Pattern extends Component {
    /**
     * Never null: setType replaces null with ALL1.
     */
    private Type type;
    private boolean visible = true;

    /**
     * This method is used to create OCS component
     *
     * @param ocs OCS handle to be created.
     * @see Component#createData(long)
     */
    void createData(long ocs) {
        ComponentFilter ocsdata = new ComponentFilter(this);
        AttributeColor ac = getAttributeColor();
        // The colors depend on the owning window, so the parent is assumed to be a Window; any
        // other parent makes this cast fail.
        ac.setWindow((Window) this.getParent());
        // Passes FG and BG color IDs for each of seven attribute types in a fixed order that the
        // native call expects: NONE, INVERSE, GRAY, INV_GRAY, EXTEND1, EXTEND2, EXTEND3.
        setOcsHdl(ocsdata.createPattern(ocs, this.getWidth(), this.getHeight(), this.getX(), this.getY()
				, type, this.getAttributeType().getValue()
				, ac.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID()
                , this.isVisible(), this.isEnabled()
        ));
        // Only an already valid parent is invalidated, so a parent that is still being laid out is
        // left as it is.
        if (getParent() != null && getParent().isValid()) {
            // Invalidate the parent so the new pattern is laid out.
            getParent().invalidate();
        }
    }

    /**
     * A WindowOpenException while drawing is printed and swallowed, so the caller never learns
     * that drawing failed.
     */
    void Draw(Window win) {
        try {
            super.Draw(win);
        } catch (WindowOpenException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to update OCS component
     *
     * @see Component#updateData()
     */
    void updateData() {
        // No OCS component exists before createData, so there is nothing to update yet.
        if (this.getOcsHdl() == 0) {
            return;
        }
        AttributeColor ac = getAttributeColor();
        ac.setWindow((Window) this.getParent());
        ComponentFilter ocsdata = new ComponentFilter(this);
        // The argument order must match createPattern exactly, apart from the leading handle.
        ocsdata.setPattern(super.getOcsHdl(), super.getWidth(), super.getHeight()
				, super.getX(), super.getY(), this.type, this.getAttributeType().getValue()
				, ac.getDispColor(AttributeType.NONE, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.NONE, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.INVERSE, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.GRAY, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND1, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND2, AttributeColor.Attribute.BG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.FG).getColorID()
				, ac.getDispColor(AttributeType.EXTEND3, AttributeColor.Attribute.BG).getColorID()
                , super.isVisible(), super.isEnabled()
        );
        if (getParent() != null && getParent().isValid())
            getParent().invalidate();
    }

    /**
     * This constructor is used to create patterns.<br>
     *
     * @param x    Specifies the initial positiion of the drawing.
     * @param y    Specifies the initial positiion of the drawing.
     * @param w    Specifies the initial wight of the drawing.
     * @param h    Specifies the initial height of the drawing.
     * @param type Specifies the pattern type
     */
    public Pattern(int x, int y, int w, int h, Type type) {
        super();
        // NONE is set before anything else so that the attribute type already has a value when
        // setType checks validity.
        setAttributeType(AttributeType.NONE);
        setX(x);
        setY(y);
        setWidth(w);
        setHeight(h);
        setType(type);
    }

    /**
     * This method is used to set Pattern Type.
     *
     * @param type Specifies the pattern type
     * @see Type
     */
    public void setType(Type type) {
        // A null type falls back to ALL1, which paints with the BG color.
        if (type == null) this.type = Type.ALL1;
        else this.type = type;
        // Invalidating only when already valid marks a pattern that has been created as needing an
        // update; one not yet created is left alone.
        if (isValid()) {
            // Pattern already exists.
            invalidate();
        }
    }

    /**
     * This method is used to get Pattern Type.
     *
     * @return Returns Patten Type
     * @see Type
     */

    public Type getType() {
        return type;
    }

    /**
     * Caches the Class object for Type so that VALUES loads it only once.
     */
    static Class patternTypeClass;

    /**
     * This class is used to set attribute types of pattern
     *
     */

    public static final class Type extends IntEnum {


        /**
         * Type for Painting color areas with FG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type ALL0 = new Type("ALL0");

        /**
         * Type for Painting color areas with BG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type ALL1 = new Type("ALL1");

        /**
         * Type for Painting 1st colomn by FG color after 1columns by BG
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P1_0 = new Type("P1_0");

        /**
         * Type for Painting 1st colomn by BG color after 0columns by FG
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P0_1 = new Type("P0_1");

        /**
         * Type for Painting 1 V-line (1st,3rd evens,…) by FG color after 1 V-line by BG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P1_0_EVEN = new Type("P1_0_EVEN");

        /**
         * Type for Painting 1 V-line (0th,2nd evens,…) by BG color after 1 V-line by FG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P0_1_EVEN = new Type("P0_1_EVEN");

        /**
         * Type for Painting 1 V-line (1st,3rd evens,…) by FG color after 1 V-line by BG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P1_0_ODD = new Type("P1_0_ODD");

        /**
         * Type for Painting 1 V-line (0th,2nd evens,…) by BG color after 1 V-line by FG color
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type P0_1_ODD = new Type("P0_1_ODD");

        /**
         * Type for Painting 4 V-line patterns. Painting by FG color on evens i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on evens i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on evens i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on evens i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_0_EVEN = new Type("QTR_0_EVEN");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on evens i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by FG color on evens i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on evens i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on evens i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_1_EVEN = new Type("QTR_1_EVEN");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on evens i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on evens i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by FG color on evens i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on evens i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_2_EVEN = new Type("QTR_2_EVEN");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on evens i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on evens i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on evens i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by FG color on evens i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_3_EVEN = new Type("QTR_3_EVEN");

        /**
         * Type for Painting 4 V-line patterns. Painting by FG color on odds i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on odds i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on odds i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on odds i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_0_ODD = new Type("QTR_0_ODD");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on odds i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by FG color on odds i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on odds i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on odds i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_1_ODD = new Type("QTR_1_ODD");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on odds i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on odds i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by FG color on odds i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by BG color on odds i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_2_ODD = new Type("QTR_2_ODD");

        /**
         * Type for Painting 4 V-line patterns. Painting by BG color on odds i,
         * Painting 1st v-line(as for(1,1+2n):0th,4th evens,…; the rest is as follows), by BG color on odds i+1, Painting 2nd v-line(as for(1,1+2n):1st,5th odds,…; the rest is as follows), by BG color on odds i+2, Painting 3rd v-line(as for(1,1+2n):2th,6th odds,…; the rest is as follows), by FG color on odds i+3, Painting 4th v-line(as for(1,1+2n):3th,7th odds,…; the rest is as follows)
         * @see Pattern#setType(Type)
         * @see Type
         */
        public static final Type QTR_3_ODD = new Type("QTR_3_ODD");

        private Type(String s) {
            // Reads the int from the Const field "PTN_" plus the name; for "QTR_0_ODD" that is
            // PTN_QTR_0_ODD = 12.
            super(s, Const.getConst("PTN_" + s));
        }

        private static Type valueOf(String s) {
            return (Type) getValueOf(s, VALUES);
        }

        private static Type valueOf(int i) {
            return (Type) getValueOf(i, VALUES);
        }

        public final List family() {
            return VALUES;
        }

        /**
         * Each constant name needs a matching PTN_ field here, or Type fails to initialize.
         */
        private static final class Const implements Serializable {
            private static int getConst(String name) {
                try {
                    return (patternTypeConstClass == null ?
                    (patternTypeConstClass =
                    loadClass("jp.co.velralio.dsdk.panel.Pattern$Type$Const")) :
                    patternTypeConstClass).getDeclaredField(name).getInt(null);
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new Causable.RuntimeException(t);
                }
            }

            // PatternType
            private static final int PTN_ALL0 = 0;
            /**
             * Values run 0 to 15 in declaration order and are passed to the native pattern calls
             * as they are.
             */
            private static final int PTN_ALL1 = 1;
            private static final int PTN_P1_0 = 2;
            private static final int PTN_P0_1 = 3;
            private static final int PTN_P1_0_EVEN = 4;
            private static final int PTN_P0_1_EVEN = 5;
            private static final int PTN_P1_0_ODD = 6;
            private static final int PTN_P0_1_ODD = 7;
            private static final int PTN_QTR_0_EVEN = 8;
            private static final int PTN_QTR_1_EVEN = 9;
            private static final int PTN_QTR_2_EVEN = 10;
            private static final int PTN_QTR_3_EVEN = 11;
            private static final int PTN_QTR_0_ODD = 12;
            private static final int PTN_QTR_1_ODD = 13;
            private static final int PTN_QTR_2_ODD = 14;
            private static final int PTN_QTR_3_ODD = 15;
        }

        /**
         * This has the same value as ColorMode's serialVersionUID.
         */
        private static final long serialVersionUID = -5802579366611515396L;

        /**
         * Declared after all constants so freezeEnum sees them already built.
         */
        protected static final List VALUES =
                freezeEnum((patternTypeClass == null ?
                        (patternTypeClass = Pattern.loadClass("jp.co.velralio.dsdk.panel.Pattern$Type")) :
                        patternTypeClass));

    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, just as PanelMode.loadClass does.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class patternTypeConstClass;

}
