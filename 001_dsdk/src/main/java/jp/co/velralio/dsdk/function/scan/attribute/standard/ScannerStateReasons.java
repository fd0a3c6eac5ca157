/*
 * Keeps a map from ScannerStateReason keys to Severity values and serves it as a scan service
 * attribute. Every insertion goes through the overridden put, which rejects nulls and casts both
 * sides, so entries of other types fail with ClassCastException. scannerStateReasonSet wraps the
 * map's live entry set in a set view whose iterator skips entries whose severity does not match,
 * so later map changes show through the view. The category class is looked up by name once and
 * cached in a static field.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute;

/**
 * The attribute specifies the scanner state reasons that give more detailed
 * status information about the scanner device.
 *
 * <p>
 * TYPE: Scan Service Attribute
 */

public class ScannerStateReasons extends HashMap implements ScanServiceAttribute {
    /**
     * The category Class.
     */
    static Class categoryClass;

    public ScannerStateReasons() {
    }

    public ScannerStateReasons(int initialCapacity) {
        super(initialCapacity);
    }

    public ScannerStateReasons(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    /**
     * Copies entry by entry through the overridden put rather than passing the map to HashMap's
     * copy constructor, so the copied entries get the same null and type checks as direct
     * insertions.
     */
    public ScannerStateReasons(Map map) {
        this();

        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
     */
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("reason is null");
        }
        if (value == null) {
            throw new NullPointerException("severity is null");
        }
        // The casts reject a key that is not a ScannerStateReason or a value that is not a
        // Severity before anything is stored.
        return super.put((ScannerStateReason) key, (Severity) value);
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.Attribute#getCategory()
     */
    public final Class getCategory() {
        if (categoryClass == null) {
            categoryClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReasons");
        }
        return categoryClass;
    }

    /*
     * (non-Javadoc)
     *
     * @see jp.co.velralio.dsdk.function.Attribute#getName()
     */
    public final String getName() {
        return "scanner-state-reasons";
    }

    /**
     * Return live set view containing all scanner state reasons in this map
     * that are associated with the given severity.
     *
     * The returned set does not support removal through its iterator.
     *
     * @param severity
     *            the severity
     * @return the a live set view in which the elements have
     *         <code>java.util.Iterator</code> mechanics.
     */
    public Set scannerStateReasonSet(Severity severity) {
        if (severity == null) {
            throw new NullPointerException("severity is null");
        }
        // The view holds entrySet() itself rather than a snapshot, so each iteration reads the map
        // as it is at that moment.
        return new ScannerStateReasonSet(this, severity, entrySet());
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Scanner state reason set.
     */
    private static class ScannerStateReasonSet extends AbstractSet {

        private final ScannerStateReasons owner;
        private Severity mySeverity;
        private Set myEntrySet;

        public ScannerStateReasonSet(ScannerStateReasons owner, Severity severity, Set entrySet) {
            this.owner = owner;
            mySeverity = severity;
            myEntrySet = entrySet;
        }

        /**
         * Size is counted by walking the filtered iterator on every call, because the matching
         * count changes whenever the map does.
         */
        public int size() {
            int result = 0;
            Iterator iter = iterator();
            while (iter.hasNext()) {
                ++result;
                iter.next();
            }
            return result;
        }

        public Iterator iterator() {
            // The iterator is an inner class and needs an enclosing ScannerStateReasons, which is
            // why this static nested set keeps the owner.
            return owner.new ScannerStateReasonSetIterator(mySeverity, myEntrySet.iterator());
        }
    }

    /**
     * Scanner state reason set iterator.
     */
    private class ScannerStateReasonSetIterator implements Iterator {

        private Severity mySeverity;
        private Iterator myIterator;
        private Map.Entry myEntry;

        public ScannerStateReasonSetIterator(Severity severity, Iterator iterator) {
            mySeverity = severity;
            myIterator = iterator;
            // Moves to the first matching entry at once, so hasNext only has to test myEntry for
            // null.
            goToNext();
        }

        private void goToNext() {
            myEntry = null;
            while (myEntry == null && myIterator.hasNext()) {
                myEntry = (Map.Entry) myIterator.next();
                // Severities are compared by reference. For example, with MEDIA_JAM→ERROR and
                // PAUSED→WARNING and a WARNING filter, MEDIA_JAM is skipped and myEntry stops at
                // PAUSED.
                if ((Severity) myEntry.getValue() != mySeverity) {
                    myEntry = null;
                }
            }
        }

        public boolean hasNext() {
            return (myEntry != null);
        }

        public Object next() {
            if (myEntry == null) {
                throw new NoSuchElementException();
            }
            // The key is read before goToNext, because goToNext overwrites myEntry.
            Object key = myEntry.getKey();
            goToNext();
            return key;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
