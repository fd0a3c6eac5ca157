package jp.co.velralio.dsdk.function;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds at most one attribute per category, because the map is keyed by each attribute's
 * getCategory(). A later add for the same category replaces the earlier one.
 */
public class HashAttributeSet implements AttributeSet, Serializable {
    /**
     * Keys are the category Class objects and values the attributes; share() lets several sets use
     * this same map.
     */
    private Map<Object, Object>      attributes       = new HashMap<Object, Object>();
    /**
     * Defaults the accepted type to Attribute. The protected constructors overwrite this after the
     * field initializer has run, so subclasses can narrow it.
     */
    private Class            interfaceName    = attributeClass == null ? (attributeClass = loadClass("jp.co.velralio.dsdk.function.Attribute")) : attributeClass;
    /**
     * Cached by the interfaceName initializer of the first instance built.
     */
    static Class             attributeClass;
    private boolean          readOnly         = false;

    public HashAttributeSet() {
    }

    public HashAttributeSet(Attribute attribute) {
        this.add(attribute);
    }

    public HashAttributeSet(Attribute[] attributes) {
        this.addAll(attributes);
    }

    public HashAttributeSet(AttributeSet set) {
        this.addAll(set);
    }

    /**
     * An empty set whose later adds are checked against interfaceName.
     */
    protected HashAttributeSet(Class interfaceName) {
        this((AttributeSet)null, interfaceName);
    }

    /**
     * A null attribute reaches add(null), which throws ClassCastException.
     */
    protected HashAttributeSet(Attribute attribute, Class interfaceName) {
        this(new Attribute[]{attribute}, interfaceName);
    }

    /**
     * interfaceName must be non-null and is set before addAll, so the initial attributes are
     * checked against the narrowed type. A null array adds nothing.
     */
    protected HashAttributeSet(Attribute[] attributes, Class interfaceName) {
        if(interfaceName == null) {
            throw new NullPointerException("interfaceName is null");
        } else {
            this.interfaceName = interfaceName;
            this.addAll(attributes);
        }
    }

    protected HashAttributeSet(AttributeSet set, Class interfaceName) {
        // A null set yields a null array, which gives an empty set with the given type.
        this(set != null?set.toArray():null, interfaceName);
    }

    /**
     * Makes this set a read-only view of the given one: it holds the same attributes and shows
     * the set's later changes, and every change through it throws UnmodifiableSetException.
     */
    protected void share(HashAttributeSet set) {
        this.attributes = set.attributes;
        this.readOnly = true;
    }

    private void checkModifiable() {
        if (readOnly) {
            throw new UnmodifiableSetException();
        }
    }

    /**
     * Returns null when the category is absent. The lookup matches the exact Class that
     * getCategory() gave.
     */
    public Attribute get(Class category) {
        return (Attribute) this.attributes.get(category);
    }

    /**
     * A null or wrongly typed attribute fails isInstance and raises ClassCastException. Returns
     * false when an equal attribute was already stored for its category, so that a change is
     * reported only when the value changes.
     */
    public boolean add(Attribute attribute) {
        checkModifiable();
        if(!this.interfaceName.isInstance(attribute)) {
            throw new ClassCastException(new StringBuffer().append("attribute must be instance of ").append(this.interfaceName.getName()).toString());
        } else {
            // put returns the earlier value or null, and equals(null) is false, so the first add
            // of a category reports true.
            return !attribute.equals(this.attributes.put(attribute.getCategory(), attribute));
        }
    }

    public boolean remove(Class category) {
        checkModifiable();
        // A null category is treated as absent rather than passed to the map.
        return category != null?this.attributes.remove(category) != null:false;
    }

    /**
     * Removes whatever attribute holds that category, even one that is not equal to the given
     * attribute.
     */
    public boolean remove(Attribute attribute) {
        return attribute != null?this.remove(attribute.getCategory()):false;
    }

    public boolean containsKey(Class category) {
        return this.attributes.containsKey(category);
    }

    public boolean containsValue(Attribute attribute) {
        return this.attributes.containsValue(attribute);
    }

    /**
     * Adds every element even after one returns true. The add call is placed first so the ||
     * cannot skip it. Any bad element throws part way, leaving the earlier ones added.
     */
    private boolean addAll(Attribute[] attributes) {
        boolean changed = false;
        if(attributes != null) {
            for (int i = 0; i < attributes.length; ++i) {
                changed = this.add(attributes[i]) || changed;
            }
        }

        return changed;
    }

    public boolean addAll(AttributeSet set) {
        return set != null?this.addAll(set.toArray()):false;
    }

    public int size() {
        return this.attributes.size();
    }

    public Attribute[] toArray() {
        // The array is new on each call, and its order follows the HashMap, not the order of adds.
        return (Attribute[]) this.attributes.values().toArray(new Attribute[0]);
    }

    public void clear() {
        checkModifiable();
        this.attributes.clear();
    }

    public boolean isEmpty() {
        return this.attributes.isEmpty();
    }

    /**
     * Sizes must match, then each attribute of the other set must have its category present here
     * and its value present among this set's values. The value check is not tied to that category.
     */
    public boolean equals(Object object) {
        if(!(object instanceof AttributeSet)) {
            return false;
        } else {
            AttributeSet set = (AttributeSet)object;
            if(size() != set.size()) {
                return false;
            } else {
                Attribute[] otherAttributes = set.toArray();

                // An empty other set of equal size ends the loop at once, so two empty sets are
                // equal.
                for (int i = 0; i < otherAttributes.length; ++i) {
                    Attribute attribute = otherAttributes[i];
                    if(!this.containsKey(attribute.getCategory()) || !this.containsValue(attribute)) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Uses the map's hash, so it can differ from another AttributeSet implementation that equals()
     * accepts.
     */
    public int hashCode() {
        return this.attributes.hashCode();
    }

    /**
     * Turns a missing class into an Error, since the named class is required at runtime.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
