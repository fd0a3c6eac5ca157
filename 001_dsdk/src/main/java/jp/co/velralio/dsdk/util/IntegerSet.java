package jp.co.velralio.dsdk.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A space-efficient collection implementation for int primitives. Only one copy
 * of any int value can be in this collection. This collection is optimized for
 * minimal storage in the case of duplicate ranges of values. Only range tupple
 * int pairs are maintained in this collection. Therefore, if the collection
 * contains a range of values from 0 to 100, only two <code>int</code> values
 * will be maintained in this collection. The <code>add</code> and
 * <code>remove</code> methods are available to both individual values and
 * ranges of values. For example, to add the set of values from 1 to 200, simply
 * code:
 * 
 * <pre>
 * intSet.add(1, 200);
 * </pre>
 * 
 * This collection is generally optimized for memory usage and inherently slower
 * in execution than collections allowing duplicate values.
 */
public class IntegerSet extends AbstractSet {
    /**
     * Ranges are kept as sorted, non-overlapping, non-adjacent [first, last] bound pairs; element
     * 2k is a range start and 2k+1 its end. For example, {1..3, 7} is stored as 1, 3, 7, 7.
     */
    private int[] pairs = new int[10];
    /**
     * A negative value marks the count as stale, and size() recomputes it from the pairs on the
     * next call. Every change to the pairs must either set this to -1 or keep it exact.
     */
    private int size = 0;
    /**
     * This is the number of used slots in pairs, and it is always even. Slots at and beyond it
     * hold leftover values and must never be read as data.
     */
    private int pairsSize = 0;

    /**
     * Construct an empty set of values.
     */
    public IntegerSet() {
    }

    /**
     * Construct a set of values from the give array.
     * 
     * @param values
     *                An array of <code>int</code> values.
     */
    public IntegerSet(int[] values) {
        addAll(values);
    }

    /**
     * Construct a set of values from the give collection.
     * 
     * @param collection
     *                A collections of <code>Integer</code> objects. Note:
     *                Unpredictable behavior result if any objects in the
     *                collection are not of class <code>Integer</code>.
     */
    public IntegerSet(Collection collection) {
        addAll(collection);
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        // The cached count is reused until an add or remove resets it to -1.
        if (size >= 0) {
            return size;
        } else {
            int count = 0;
            for (int i = pairsSize - 2; i >= 0; i -= 2) {
                // Each range contributes last - first + 1 values; for example, the pair 5, 9
                // contributes 5. A set that spans most of the int range can overflow this sum.
                count += pairs[i + 1] - pairs[i] + 1;
            }
            return (size = count);
        }
    }

    /**
     * Retrieve the number of element pair ranges currently defined for this
     * <code>IntegerSet</code>. This method is useful in determining how
     * effectively this <code>IntegerSet</code> is being compressed by defined
     * value ranges.
     * 
     * @return the number of element pair ranges currently defined.
     * 
     * @see #compression()
     */
    public int rangeCount() {
        // Each range takes two slots, so 6 used slots mean 3 ranges.
        return pairsSize / 2;
    }

    /**
     * Determine whether this <code>IntegerSet</code> contains the given
     * <code>int</code> value.
     * 
     * @param value
     *                An <code>int</code> value to locate in this
     *                <code>IntegerSet</code>.
     * 
     * @return <code>true</code> if this <code>IntegerSet</code> contains the
     *         given <code>int</code> value, otherwise <code>false</code>.
     */
    public boolean contains(int value) {
        // findPair returns a pair offset when the value is found and a negative encoded insertion
        // point when it is not.
        return findPair(value) >= 0;
    }

    /**
     * Determine whether this <code>IntegerSet</code> contains the given
     * <code>int</code> value.
     * 
     * @param value
     *                A <code>Number</code> object containing an
     *                <code>int</code> value to locate in this
     *                <code>IntegerSet</code>.
     * 
     * @return <code>true</code> if this <code>IntegerSet</code> contains the
     *         given <code>int</code> value, otherwise <code>false</code>.
     */
    public boolean contains(Number value) {
        return contains(value.intValue());
    }

    /**
     * Determine whether this <code>IntegerSet</code> contains the <code>
     * int</code> value.
     * 
     * @param value
     *                An <code>Object</code>. If <code>value</code> is an
     *                instance of <code>Number</code>, then this method returns
     *                the value returned by <code>
     *          contains(((Number) value).intValue())</code>, otherwise this
     *                method returns <code>false</code>.
     * 
     * @return <code>true</code> if this <code>IntegerSet</code> contains the
     *         given <code>int</code> value, otherwise <code>false</code>.
     */
    public boolean contains(Object value) {
        // A Number argument is narrowed with intValue, so 3.7 and 3L both test for 3.
        return (value instanceof Number) && contains((Number) value);
    }

    /**
     * Determine whether this <code>IntegerSet</code> contains all of the
     * <code>int</code> values in the given array.
     * 
     * @param values
     *                An array of <code>int</code> values.
     * 
     * @return <code>true</code> if this <code>IntegerSet</code> contains all of
     *         the <code>int</code> values in the given array, otherwise
     *         <code>false</code>.
     */
    public boolean containsAll(int[] values) {
        for (int i = values.length; --i >= 0;) {
            if (!contains(values[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the specified object with this <code>IntegerSet</code> for
     * equality.
     * 
     * @param o
     *                Object to be compared for equality with this
     *                <code>IntegerSet</code>.
     * 
     * @return <code>true</code> if the specified object is equal to this
     *         <code>IntegerSet</code>, otherwise <code>false</code>.
     */
    public boolean equals(Object o) {
        // Equality compares the normalized range bounds, which works only because adjacent ranges
        // are always merged. The result is never equal to a plain java.util.Set with the same
        // values.
        return (o instanceof IntegerSet)
                && Arrays.equals(pairs(), ((IntegerSet) o).pairs());
    }

    /**
     * Returns the hash code value for this <code>IntegerSet</code>.
     * 
     * @return The hash code value for this <code>IntegerSet</code>.
     */
    public int hashCode() {
        int[] pairs = this.pairs;
        int hashCode = 1;
        // Only used slots are hashed, so equal sets produce the same hash whatever their storage
        // capacity. They are hashed from last to first.
        for (int i = pairsSize; --i >= 0;) {
            hashCode = 31 * hashCode + pairs[i];
        }
        return hashCode;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEmpty() {
        return pairsSize == 0;
    }

    /**
     * Retrieve the physical compression of this <code>IntegerSet</code>: the
     * ratio of the number of values in this <code>IntegerSet</code> to the
     * allocated length of its pair storage.
     * 
     * @return 1.0 if no pair storage is allocated, otherwise the ratio of the
     *         number of values to the allocated pair storage length.
     * 
     * @see #trimToSize()
     */
    public double physicalCompression() {
        int length = pairs.length;
        // This divides by allocated slots, not used ones, so spare capacity lowers the ratio.
        return length == 0 ? 1 : (double) size() / (double) (length);
    }

    /**
     * Retrieve the current logical compression of this
     * <code>IntegerSet</code>: the ratio of the number of values to the number
     * of stored range bounds.
     * 
     * @return 1.0 if this <code>IntegerSet</code> is empty, otherwise the ratio
     *         of the number of values to the number of stored range bounds.
     */
    public double compression() {
        // The divisor is bounds, not ranges; a single range 0..99 gives 100 / 2 = 50.
        return pairsSize == 0 ? 1 : (double) size() / (double) (pairsSize);
    }

    /**
     * Adds the specified <code>int</code> value to this set if it is not
     * already present.
     * 
     * @param value
     *                An <code>int</code> value to be added to this set.
     * 
     * @return <code>true</code> if the specified <code>int</code> value is
     *         added to this set, otherwise <code>false</code>. (Returns
     *         <code>false</code> if the value is already present.)
     * 
     * @see #addAll(IntegerSet)
     * @see #addAll(Collection)
     * @see #addAll(int[])
     * @see #add(int, int)
     */
    public boolean add(int value) {
        return add(value, value);
    }

    /**
     * Adds elements in the supplied range to this set if they are not already
     * present.
     * 
     * @param firstValue
     *                The first value of the range to be added to this set.
     * @param lastValue
     *                The last value of the range to be added to this set.
     * 
     * @return <code>true</code> if the range of values has been added to this
     *         set, otherwise <code>false</code>.
     * 
     * @see #addAll(IntegerSet)
     * @see #addAll(Collection)
     * @see #addAll(int[])
     * @see #add(int)
     */
    public boolean add(int firstValue, int lastValue) {
        // An inverted range is treated as empty and leaves the set unchanged.
        if (firstValue > lastValue) {
            return false;
        } else {
            int startingPair = findPair(firstValue);
            // The second binary search is skipped for a single value.
            int endingPair = firstValue == lastValue ? startingPair
                    : findPair(lastValue);
            if (startingPair >= 0) {
                // The whole range already lies inside one existing range, so nothing changes.
                if (startingPair == endingPair) {
                    return false;
                }
            }
            // The cached size is cleared before any pair shifting, so an exception part way
            // through cannot leave a stale count.
            size = -1;
            boolean modified;
            int[] pairs = this.pairs;

            if (startingPair < 0) {
                // This decodes the -(i)-1 encoding from findPair back to a slot index, which is
                // always even.
                int startingInsertionPoint = -startingPair - 1;
                if (endingPair < 0) {
                    int endingInsertionPoint = -endingPair - 1;
                    // firstValue directly follows the end of the preceding range, so the new range
                    // must merge with it instead of leaving adjacent ranges. pairs[...] + 1
                    // overflows when that end is Integer.MAX_VALUE.
                    if (startingInsertionPoint > 0
                            && firstValue == pairs[startingInsertionPoint - 1] + 1) {
                        // lastValue directly precedes the start of the following range; that range
                        // merges too.
                        if (endingInsertionPoint < pairsSize
                                && lastValue == pairs[endingInsertionPoint] - 1) {
                            // Both neighbours merge. Dropping the slots from the preceding end
                            // through the following start joins them into one range.
                            modified = replace(startingInsertionPoint - 1,
                                    endingInsertionPoint + 1);
                        } else {
                            // Only the preceding range merges. Its end is removed and lastValue is
                            // written as the new end.
                            modified = replace(startingInsertionPoint - 1,
                                    endingInsertionPoint, lastValue);
                        }
                    } else {
                        if (endingInsertionPoint < pairsSize
                                && lastValue == pairs[endingInsertionPoint] - 1) {
                            // Only the following range merges. The new start replaces the bounds
                            // up to and including the following start.
                            modified = replace(startingInsertionPoint,
                                    endingInsertionPoint + 1, firstValue);
                        } else {
                            // Neither neighbour is adjacent. Every range fully inside the new span
                            // is replaced with a single new pair.
                            modified = replace(startingInsertionPoint,
                                    endingInsertionPoint, firstValue, lastValue);
                        }
                    }
                } else {
                    // lastValue falls inside an existing range, so that range's end becomes the
                    // end of the merged range.
                    if (startingInsertionPoint > 0
                            && firstValue == pairs[startingInsertionPoint - 1] + 1) {
                        modified = replace(startingInsertionPoint - 1,
                                endingPair + 1);
                    } else {
                        modified = replace(startingInsertionPoint,
                                endingPair + 1, firstValue);
                    }
                }
            } else {
                if (endingPair < 0) {
                    int endingInsertionPoint = -endingPair - 1;
                    if (endingInsertionPoint < pairsSize
                            && lastValue == pairs[endingInsertionPoint] - 1) {
                        // firstValue falls inside an existing range; the gap up to the following
                        // range is bridged.
                        modified = replace(startingPair + 1,
                                endingInsertionPoint + 1);
                    } else {
                        modified = replace(startingPair + 1,
                                endingInsertionPoint, lastValue);
                    }
                } else {
                    // Both ends fall inside existing ranges, so everything between that range's
                    // start and the final range's end is removed.
                    modified = replace(startingPair + 1, endingPair + 1);
                }
            }
            if (modified) {
                size = -1;
            }
            return modified;
        }
    }

    /**
     * Removes the given <code>int</code> value from this
     * <code>IntegerSet</code>.
     * 
     * @param value
     *                The <code>int</code> value to remove from this set.
     * 
     * @return <code>true</code> if the <code>int</code> value was removed from
     *         this set, false otherwise.
     * 
     * @see #removeAll(IntegerSet)
     * @see #removeAll(Collection)
     * @see #removeAll(int[])
     * @see #remove(int)
     */
    public boolean remove(int value) {
        return remove(value, value);
    }

    /**
     * Removes all values in the given range from this
     * <code>IntegerSet</code>.
     * 
     * @param firstValue
     *                The first value of a range of values to be removed from
     *                this set.
     * @param lastValue
     *                The last value of a range of values to be removed from this
     *                set.
     * 
     * @return <code>true</code> if any values in the given range were removed
     *         from this set, false otherwise.
     * 
     * @see #removeAll(IntegerSet)
     * @see #removeAll(Collection)
     * @see #removeAll(int[])
     * @see #remove(int)
     */
    public boolean remove(int firstValue, int lastValue) {
        if (firstValue > lastValue) {
            return false;
        } else {
            int startingPair = findPair(firstValue);
            int endingPair = firstValue == lastValue ? startingPair
                    : findPair(lastValue);
            // Both ends fall in the same gap, so there is nothing to remove. Gaps are compared by
            // their insertion points.
            if (startingPair < 0 && startingPair == endingPair) {
                return false;
            }
            boolean modified;
            int[] pairs = this.pairs;
            if (startingPair < 0) {
                int startingInsertionPoint = -startingPair - 1;
                if (endingPair < 0) {
                    modified = replace(startingInsertionPoint,
                            -endingPair - 1);
                } else {
                    // This is the case where lastValue is the final value of the range it hits, so
                    // that whole range disappears. The (x + 1) - 1 form reduces to x.
                    if (pairs[endingPair + 1] == (lastValue + 1) - 1) {
                        modified = replace(startingInsertionPoint,
                                endingPair + 2);
                    } else {
                        // The range that contains lastValue survives from lastValue + 1, which
                        // overflows when lastValue is Integer.MAX_VALUE.
                        modified = replace(startingInsertionPoint,
                                endingPair + 1, lastValue + 1);
                    }
                }
            } else {
                if (endingPair < 0) {
                    int endingInsertionPoint = -endingPair - 1;
                    // This is the case where firstValue is the start of the range it hits, so that
                    // whole range disappears.
                    if (pairs[startingPair] == (firstValue - 1) + 1) {
                        modified = replace(startingPair, endingInsertionPoint);
                    } else {
                        // The range that contains firstValue is cut so that it ends at firstValue
                        // - 1.
                        modified = replace(startingPair + 1,
                                endingInsertionPoint, firstValue - 1);
                    }
                } else {
                    // lastValue reaches the end of its range, so nothing of that range remains
                    // after lastValue.
                    if (lastValue + 1 > pairs[endingPair + 1]) {
                        if (firstValue - 1 < pairs[startingPair]) {
                            modified = replace(startingPair, endingPair + 2);
                        } else {
                            modified = replace(startingPair + 1,
                                    endingPair + 2, firstValue - 1);
                        }
                    } else {
                        if (firstValue - 1 < pairs[startingPair]) {
                            modified = replace(startingPair, endingPair + 1,
                                    lastValue + 1);
                        } else {
                            // Both ends fall inside the same or different ranges with survivors on
                            // both sides. When both are in one range, this splits it into two and
                            // adds a pair.
                            modified = replace(startingPair + 1,
                                    endingPair + 1, firstValue - 1,
                                    lastValue + 1);
                        }
                    }
                }
            }
            if (modified) {
                size = -1;
            }
            return modified;
        }
    }

    /**
     * Removes the slots in [startingOffset, offset) by moving the tail left. The count is always
     * even, so the pair alignment is kept.
     */
    private boolean replace(int startingOffset, int offset) {
        // This is the change in used slots, and it is zero or negative here.
        int addend = startingOffset - offset;
        if (addend == 0) {
            return false;
        } else {
            System.arraycopy(pairs, offset, pairs, startingOffset, pairsSize
                    - offset);
            pairsSize += addend;
            if (addend < 0) {
                reduceCapacity();
            }
            return true;
        }
    }

    /**
     * Slots [offset, additions) are replaced by the single bound value. The net change in used
     * slots is offset - additions + 1, which can be positive, zero or negative.
     */
    private boolean replace(int offset, int additions, int value) {
        int addend = offset - additions + 1;
        if (addend == 0) {
            // The slot count is unchanged and the bound already equals value, so the call reports
            // no change.
            if (value == pairs[offset]) {
                return false;
            }
        } else {
            int newSize = pairsSize + addend;
            if (addend > 0) { // adjust capacity
                // checkCapacity can also reallocate to a smaller array, but it never copies fewer
                // than pairsSize slots.
                checkCapacity(newSize);
            }
            System.arraycopy(pairs, additions, pairs, offset + 1, pairsSize
                    - additions);
            pairsSize = newSize;
            if (addend < 0) {
                reduceCapacity();
            }
        }
        pairs[offset] = value;
        return true;
    }

    /**
     * Slots [offset, additions) are replaced by one complete pair. The net change in used slots is
     * offset - additions + 2.
     */
    private boolean replace(int offset, int additions, int firstValue,
            int lastValue) {
        int addend = offset - additions + 2;
        if (addend == 0) {
            if (firstValue == pairs[offset]
                    && lastValue == pairs[offset + 1]) {
                return false;
            }
        } else {
            int newSize = pairsSize + addend;
            if (addend > 0) { // adjust capacity
                // Storage must grow before the tail moves right, or arraycopy would write past the
                // end of the array.
                ensureCapacity(newSize);
            }
            System.arraycopy(pairs, additions, pairs, offset + 2, pairsSize
                    - additions);
            pairsSize = newSize;
            if (addend < 0) {
                reduceCapacity();
            }
        }
        pairs[offset] = firstValue;
        pairs[offset + 1] = lastValue;
        return true;
    }

    private void ensureCapacity(int minimumSize) {
        int oldLength = pairs.length;
        if (minimumSize > oldLength) {
            int[] oldPairs = pairs;
            // Growth is about 1.5 times plus one; for example, a length of 10 grows to 16.
            int newLength = oldLength * 3 / 2 + 1;
            if (newLength < minimumSize) {
                newLength = minimumSize;
            }
            pairs = new int[newLength];
            System.arraycopy(oldPairs, 0, pairs, 0, pairsSize);
        }
    }

    private void reduceCapacity() {
        int[] oldPairs = pairs;
        int oldLength = pairs.length;
        // This trims only when more than half the array plus 20 slots are in use. Because of that,
        // it cannot be reached while the array stays large and sparse.
        if (pairsSize > oldLength / 2 + 20) { // trim
            int newLength = pairsSize * 3 / 2 + 1;
            pairs = new int[newLength];
            System.arraycopy(oldPairs, 0, pairs, 0, pairsSize);
        }
    }

    private void checkCapacity(int minimumSize) {
        int oldLength = pairs.length;
        if (minimumSize > oldLength) {
            int[] oldPairs = pairs;
            int newLength = oldLength * 3 / 2 + 1;
            if (newLength < minimumSize) {
                newLength = minimumSize;
            }
            pairs = new int[newLength];
            System.arraycopy(oldPairs, 0, pairs, 0, pairsSize);
        } else if (minimumSize > oldLength / 2 - 20) { // trim
            int[] oldPairs = pairs;
            int newLength = minimumSize * 3 / 2 + 1;
            pairs = new int[newLength];
            System.arraycopy(oldPairs, 0, pairs, 0, pairsSize);
        }
    }

    /**
     * Reduces the allocated storage for the pairs of this
     * <code>IntegerSet</code> to the length currently in use.
     */
    public void trimToSize() {
        int oldLength = pairs.length;
        if (pairsSize < oldLength) { // trim
            int[] oldPairs = pairs;
            // Capacity can drop to zero, after which physicalCompression returns 1. The next add
            // grows the array to 1 slot, then 2, because of the + 1.
            pairs = new int[pairsSize];
            System.arraycopy(oldPairs, 0, pairs, 0, pairsSize);
        }
    }

    /**
     * Convenience method for <code>
     * add(((Number) value).intValue())</code>.
     * 
     * {@inheritDoc}
     */
    public boolean add(Object value) {
        // Any argument that is not a Number fails here with ClassCastException, unlike
        // remove(Object), which returns false.
        return add((Number) value);
    }

    /**
     * Convenience method for <code>add(value.intValue())</code>.
     * 
     * @param value
     *                A <code>Number</code> to be added to this set.
     * 
     * @return <code>true</code> if the specified <code>Number</code> is added
     *         to this set, otherwise <code>false</code>.
     */
    public boolean add(Number value) {
        return add(value.intValue());
    }

    /**
     * Convenience method for <code>
     * add(firstValue.intValue(), lastValue.intValue())</code>.
     * 
     * @param firstValue
     *                The first value in the range of values to be added to this
     *                set.
     * @param lastValue
     *                The last value in the range of values to be added to this
     *                set.
     * 
     * @return <code>true</code> if the range of values has been added to this
     *         set, otherwise <code>false</code>.
     */
    public boolean add(Number firstValue, Number lastValue) {
        return add(firstValue.intValue(), lastValue.intValue());
    }

    /**
     * Convenience method for <code>
     * remove(((Number) value).intValue())</code> but returns <code>false</code>
     * if the argument is not a <code>Number</code>.
     * 
     * @param value
     *                A <code>Number</code> to be removed from this set.
     * 
     * @return <code>true</code> if the specified <code>Number</code> is
     *         removed from this set, otherwise <code>false</code>.
     */
    public boolean remove(Object value) {
        if (!(value instanceof Number)) {
            return false;
        } else {
            return remove((Number) value);
        }
    }

    /**
     * Convenience method for <code>remove(value.intValue())</code>.
     * 
     * @param value
     *                A <code>Number</code> to be removed from this set.
     * 
     * @return <code>true</code> if the specified <code>Number</code> is
     *         removed from this set, otherwise <code>false</code>.
     */
    public boolean remove(Number value) {
        return remove(value.intValue());
    }

    /**
     * Convenience method for <code>
     * remove(firstValue.intValue(), lastValue.intValue())</code>.
     * 
     * @param firstValue
     *                The first value in the range of values to be removed from
     *                this set.
     * @param lastValue
     *                The last value in the range of values to be removed from
     *                this set.
     * 
     * @return <code>true</code> if the range of values has been removed from
     *         this set, otherwise <code>false</code>.
     */
    public boolean remove(Number firstValue, Number lastValue) {
        return remove(firstValue.intValue(), lastValue.intValue());
    }

    /**
     * Adds all of the elements in the specified set to this set if they are not
     * already present.
     * 
     * @param set
     *                Set whose elements are to be added to this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #add(int)
     * @see #addAll(IntegerSet)
     * @see #addAll(Collection)
     * @see #addAll(int[])
     */
    public boolean addAll(IntegerSet set) {
        // Source ranges are already normalized, so each one is added as a whole, with no per-value
        // work.
        int[] pairs = set.pairs;
        boolean modified = false;
        for (int i = 0, max = set.pairsSize; i < max; i += 2) {
            modified = add(pairs[i], pairs[i + 1]) || modified;
        }
        return modified;
    }

    /**
     * Adds all of the elements in the specified array to this set if they are
     * not already present.
     * 
     * @param array
     *                Array whose elements are to be added to this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #add(int)
     * @see #addAll(IntegerSet)
     * @see #addAll(Collection)
     * @see #addAll(int[])
     */
    public boolean addAll(int[] array) {
        int arrayLength = array.length;
        if (arrayLength == 0) {
            return false;
        } else {
            int[] sortedArray = new int[arrayLength];
            System.arraycopy(array, 0, sortedArray, 0, arrayLength);
            // Sorting lets consecutive runs collapse into one range call. For example, {5, 1, 2,
            // 3} becomes the ranges 1..3 and 5..5. The caller's array is sorted in a copy and left
            // unchanged.
            Arrays.sort(sortedArray);
            int firstValue = sortedArray[0];
            int lastValue = firstValue;
            // Duplicates in the input leave nextValue equal to lastValue, so they extend no range
            // and split none.
            int nextValue = lastValue; // last value if the loop does not run
            boolean modified = false;
            for (int i = 1; i < arrayLength; ++i) {
                nextValue = sortedArray[i];
                // lastValue + 1 overflows at Integer.MAX_VALUE. In that case every later value
                // looks non-adjacent, but the sorted input has no later values.
                if (nextValue > lastValue + 1) {
                    modified = add(firstValue, lastValue) || modified;
                    firstValue = nextValue;
                }
                lastValue = nextValue;
            }
            // This flushes the final run. After the loop, nextValue equals lastValue.
            modified = add(firstValue, nextValue) || modified;
            return modified;
        }
    }

    /**
     * Adds all of the elements in the specified collection to this set if they
     * are not already present. Note: Unpredictable behavior result if any
     * objects in the collection are not of class <code>Integer</code>.
     * 
     * @param collection
     *                Collection whose elements are to be added to this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #add(int)
     * @see #addAll(IntegerSet)
     * @see #addAll(Collection)
     * @see #addAll(int[])
     */
    public boolean addAll(Collection collection) {
        int collectionSize = collection.size();
        if (collectionSize == 0) {
            return false;
        } else {
            List actuallySortedCollection = new ArrayList(collection);
            // The elements must be mutually Comparable for this sort. The elements are then
            // narrowed through Number, so values of mixed Number types fail at the sort.
            Collections.sort(actuallySortedCollection);
            int firstValue = ((Number) actuallySortedCollection.get(0))
                    .intValue();
            int lastValue = firstValue;
            int nextValue = lastValue; // last value if the loop does not run
            boolean modified = false;
            for (int i = 1; i < collectionSize; ++i) {
                nextValue = ((Number) actuallySortedCollection.get(i))
                        .intValue();
                if (nextValue > lastValue + 1) {
                    modified = add(firstValue, lastValue) || modified;
                    firstValue = nextValue;
                }
                lastValue = nextValue;
            }
            modified = add(firstValue, nextValue) || modified;
            return modified;
        }
    }

    /**
     * Removes all of the elements in the specified set from this set.
     * 
     * @param set
     *                Set whose elements are to be removed to this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #remove(int)
     * @see #removeAll(IntegerSet)
     * @see #removeAll(Collection)
     * @see #removeAll(int[])
     */
    public boolean removeAll(IntegerSet set) {
        int[] pairs = set.pairs;
        boolean modified = false;
        for (int i = 0, max = set.pairsSize; i < max; i += 2) {
            modified = remove(pairs[i], pairs[i + 1]) || modified;
        }
        return modified;
    }

    /**
     * Removes all of the elements in the specified array from this set.
     * 
     * @param array
     *                Array whose elements are to be removed from this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #remove(int)
     * @see #removeAll(IntegerSet)
     * @see #removeAll(Collection)
     * @see #removeAll(int[])
     */
    public boolean removeAll(int[] array) {
        int arrayLength = array.length;
        if (arrayLength == 0) {
            return false;
        } else {
            int[] sortedArray = new int[arrayLength];
            System.arraycopy(array, 0, sortedArray, 0, arrayLength);
            Arrays.sort(sortedArray);
            int firstValue = sortedArray[0];
            int lastValue = firstValue;
            int nextValue = lastValue; // last value if the loop does not run
            boolean modified = false;
            for (int i = 1; i < arrayLength; ++i) {
                nextValue = sortedArray[i];
                if (nextValue > lastValue + 1) {
                    modified = remove(firstValue, lastValue) || modified;
                    firstValue = nextValue;
                }
                lastValue = nextValue;
            }
            modified = remove(firstValue, nextValue) || modified;
            return modified;
        }
    }

    /**
     * Removes all of the elements in the specified collection from this set.
     * Note: Unpredictable behavior result if any objects in the collection are
     * not of class <code>Integer</code>.
     * 
     * @param collection
     *                Collection whose elements are to be removed from this set.
     * 
     * @return true if this set changed as a result of this method.
     * 
     * @see #remove(int)
     * @see #removeAll(IntegerSet)
     * @see #removeAll(Collection)
     * @see #removeAll(int[])
     */
    public boolean removeAll(Collection collection) {
        int collectionSize = collection.size();
        if (collectionSize == 0) {
            return false;
        } else {
            List actuallySortedCollection = new ArrayList(collection);
            Collections.sort(actuallySortedCollection);
            int firstValue = ((Number) actuallySortedCollection.get(0))
                    .intValue();
            int lastValue = firstValue;
            int nextValue = lastValue; // last value if the loop does not run
            boolean modified = false;
            for (int i = 1; i < collectionSize; ++i) {
                nextValue = ((Number) actuallySortedCollection.get(i))
                        .intValue();
                if (nextValue > lastValue + 1) {
                    modified = remove(firstValue, lastValue) || modified;
                    firstValue = nextValue;
                }
                lastValue = nextValue;
            }
            modified = remove(firstValue, nextValue) || modified;
            return modified;
        }
    }

    /**
     * Retains only the elements in this set that are contained in the specified
     * set. In other words, removes from this set all the elements that are not
     * contained in the specified collection.
     * 
     * @param set
     *                Set whose elements are to be retained in this set.
     * 
     * @return true if this set changed as a result of this method.
     */
    public boolean retainAll(IntegerSet set) {
        // On an empty argument, set.min() - 1 overflows to Integer.MAX_VALUE and set.max() + 1
        // overflows to Integer.MIN_VALUE. Together these calls remove every value.
        boolean modified = remove(min(), set.min() - 1);
        // On an empty receiver, max() is Integer.MIN_VALUE, so this range is inverted and removes
        // nothing.
        modified = remove(set.max() + 1, max()) || modified;

        int[] pairs = set.pairs;
        // Each gap between consecutive ranges of the argument is removed from this set.
        for (int i = 1, max = set.pairsSize - 1; i < max; i += 2) {
            modified = remove(pairs[i] + 1, pairs[i + 1] - 1) || modified;
        }
        return modified;
    }

    /**
     * Retains only the elements in this set that are contained in the specified
     * array. In other words, removes from this set all the elements that are
     * not within the array.
     * 
     * @param array
     *                Array whose elements are to be retained in this set.
     * 
     * @return true if this set changed as a result of this method.
     */
    public boolean retainAll(int[] array) {
        return retainAll(new IntegerSet(array));
    }

    /**
     * Retains only the elements in this set that are contained in the specified
     * collection. In other words, removes from this set all the elements that
     * are not contained in the specified collection. Note: Unpredictable
     * behavior result if any objects in the collection are not of class
     * <code>Integer</code>.
     * 
     * @param collection
     *                Collection whose elements are to be retained in this set.
     * 
     * @return true if this set changed as a result of this method.
     */
    public boolean retainAll(Collection collection) {
        return retainAll(new IntegerSet(collection));
    }

    /**
     * Retrieve the maximum <code>int</code> value contained in this
     * <code>IntegerSet</code>.
     * 
     * @return The maximum <code>int</code> value contained in this
     *         <code>IntegerSet</code>. If this set is empty,
     *         <code>Integer.MIN_VALUE</code> will be returned.
     */
    public int max() {
        // These sentinels are chosen so that empty sets produce inverted ranges in retainAll.
        return pairsSize > 0 ? pairs[pairsSize - 1] : Integer.MIN_VALUE;
    }

    /**
     * Retrieve the minimum <code>int</code> value contained in this
     * <code>IntegerSet</code>.
     * 
     * @return The minimum <code>int</code> value contained in this
     *         <code>IntegerSet</code>. If this set is empty,
     *         <code>Integer.MAX_VALUE</code> will be returned.
     */
    public int min() {
        return pairsSize > 0 ? pairs[0] : Integer.MAX_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public void clear() {
        // The array is reallocated, so an array the iterator already read is dropped.
        pairs = new int[10];
        pairsSize = 0;
        size = 0;
    }

    private int findPair(int value) {
        int[] pairs = this.pairs;
        int i = 0;
        int max = pairsSize - 2;
        while (i <= max) {
            // The midpoint is rounded down to an even slot, so it always points at a range start.
            int offset = ((i + max) / 2) & ~1;
            if (value < pairs[offset]) {
                // The search moves by whole pairs to keep the even alignment.
                max = offset - 2;
            } else if (value > pairs[offset + 1]) {
                i = offset + 2;
            } else {
                return offset;
            }
        }
        // not found: the insertion point encoded as a negative value
        return -i - 1;
    }

    /**
     * Get the values of this <code>IntegerSet</code> in an <code>
     * int</code> array. This method allocates a
     * new array of length <code>size()</code>.
     * 
     * @see #toIntArray(int[])
     * 
     * @return An array of the values of this <code>IntegerSet</code>.
     */
    public int[] toIntArray() {
        return toIntArray(new int[size()]);
    }

    /**
     * Get the values of this <code>IntegerSet</code> in an <code>int</code>
     * array. If the given array is longer than <code>size()</code>, the
     * element following the last value is set to <code>0</code>.
     * 
     * @param array
     *                An <code>int</code> array to fill if it is of length
     *                <code>size()</code> or more, otherwise a new array of
     *                length <code>size()</code> is allocated.
     * 
     * @return An array of the values of this <code>IntegerSet</code>.
     */
    public int[] toIntArray(int[] array) {
        int size = size();
        int arrayLength = array.length;
        if (arrayLength < size) {
            array = new int[size];
        }
        int i = 0;
        for (IntIterator itr = intIterator(); i < size; ++i) {
            array[i] = itr.nextInt();
        }
        // A zero after the last value marks the end only when the array is longer than size().
        if (i < arrayLength) {
            array[i] = 0;
        }
        return array;
    }

    /**
     * Iterate the <code>int</code> elements contained in this
     * <code>IntegerSet</code>.
     * 
     * @return An <code>IntIterator</code> instance for the <code>int</code>
     *         values in this <code>IntegerSet</code>.
     */
    public IntIterator intIterator() {
        return new IntIterator();
    }

    /**
     * Iterate the <code>int</code> elements contained in this
     * <code>IntegerSet</code>.
     * 
     * @return An <code>Iterator</code> instance for the <code>int</code>
     *         values in this <code>IntegerSet</code>.
     */
    public Iterator iterator() {
        return intIterator();
    }

    /**
     * Determine the ordinal (0-based) position of the given value in this
     * <code>IntegerSet</code>.
     * 
     * @param value
     *                A <code>int</code> value in this set.
     * 
     * @return The ordinal (0-based) position of the given value in this
     *         <code>IntegerSet</code>, or <code>
     * -1</code> if this set does not contain the specified value.
     */
    public int indexOf(int value) {
        int sizeLength = 0;
        int[] pairs = this.pairs;
        for (int i = 0; i < pairsSize; i += 2) {
            int firstValue = pairs[i];
            int lastValue = pairs[i + 1];
            // Ranges are sorted, so once the value is below a range start, no later range can hold
            // it.
            if (value < firstValue) {
                return -1;
            } else if (value > lastValue) {
                sizeLength += lastValue - firstValue + 1;
            } else {
                // The position is the count of values in earlier ranges plus the offset inside
                // this range. For example, in {1..3, 10..12}, the value 11 is at 3 + 1 = 4.
                return sizeLength + (value - firstValue);
            }
        }
        return -1;
    }

    /**
     * Retrieve the <code>int</code> value as an ordinal (0-based) index within
     * this <code>IntergerSet</code> to retrieve.
     * 
     * @param index
     *                An ordinal (0-based) index to retrieve for this
     *                <code>IntegerSet</code>. If this index is out of range of
     *                possible integer values, an
     *                <code>IndexOutOfBoundsException</code> is thrown.
     * 
     * @return An <code>int</code> value appropriate for the <code>index</code>
     *         provided.
     */
    public int getInt(int index) {
        int sizeLength = 0;
        int[] pairs = this.pairs;
        for (int i = 0; i < pairsSize; i += 2) {
            int firstValue = pairs[i];
            int lastValue = pairs[i + 1];
            sizeLength += lastValue - firstValue + 1;
            if (index < sizeLength) {
                // This counts back from the range end. For {1..3, 10..12} and index 4: sizeLength
                // becomes 6, so the result is 13 - 2 = 11.
                return (lastValue + 1) - (sizeLength - index);
            }
        }
        // This also covers negative indexes.
        throw new IndexOutOfBoundsException();
    }

    /**
     * A snapshot of the internal "pairs" of this <code>IntegerSet</code>.
     * 
     * @return An <code>int[]</code> object enumerating value ranges.
     */
    public int[] pairs() {
        int[] pairs = new int[pairsSize];
        System.arraycopy(this.pairs, 0, pairs, 0, pairsSize);
        return pairs;
    }

    /**
     * Provide a <code>String</code> enumerating this <code>IntegerSet</code>
     * using "pair" syntax.
     * 
     * @return A <code>String</code> enumerating this <code>IntegerSet</code>
     *         using "pair" syntax.
     * 
     * @see #toString()
     */
    public String toStringAsRanges() {
        int[] pairs = this.pairs;
        StringBuffer buffer = new StringBuffer();
        String delim = "";
        for (int i = 0; i < pairsSize; i += 2) {
            int firstValue = pairs[i];
            int lastValue = pairs[i + 1];
            buffer.append(delim);
            if (firstValue == lastValue) {
                buffer.append(firstValue);
                // This branch can never run, because firstValue equals lastValue here.
                if (firstValue != lastValue) {
                    buffer.append(", ").append(lastValue);
                }
            } else if (firstValue == lastValue - 1) {
                buffer.append(firstValue).append(", ").append(lastValue);
            } else {
                buffer.append(firstValue).append('-').append(lastValue);
            }
            delim = ", ";
        }
        return buffer.toString();
    }

    /**
     * A simple <code>Iterator</code> class to enumerate the values of this
     * <code>IntegerSet</code>.
     */
    public class IntIterator implements Iterator {
        private boolean nextReady = false;
        private int pairIndex = 0;
        private boolean rangeReady = false;
        private int nextInt;
        private int nextEnd;

        private IntIterator() {
        }

        /**
         * Determine whether or not this iterator has a next value.
         * 
         * @return <code>true</code> if there is another value to be had from
         *         this <code>IntegerSet</code>, otherwise <code>false</code>
         *         if this iterator is exhausted.
         */
        public boolean hasNext() {
            if (nextReady) {
                return true;
            } else {
                getNext();
                return nextReady;
            }
        }

        /**
         * Retrieve the next primitive value of this <code>IntegerSet</code>.
         * 
         * @return The next primitive <code>int</code> value of this
         *         <code>IntegerSet</code>.
         * 
         * @throws NoSuchElementException
         *                 if there are no more elements to be had from this
         *                 <code>IntegerSet</code>.
         */
        public int nextInt() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            nextReady = false;
            return nextInt;
        }

        /**
         * Retrieve the next object of this <code>IntegerSet</code>. This
         * method is simply created as <code>new Integer(nextInt())</code>.
         * 
         * @return The next <code>Object</code> (as <code>Integer</code>) of
         *         this <code>IntegerSet</code>.
         * 
         * @throws NoSuchElementException
         *                 if there are no more elements to be had from this
         *                 <code>IntegerSet</code>.
         */
        public Object next() {
            return new Integer(nextInt());
        }

        /**
         * Throws <code>UnsupportedOperationException</code>. Not supported.
         * 
         * @see java.util.Iterator#remove()
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void getNext() {
            while (pairIndex < IntegerSet.this.pairsSize) {
                // A new range is opened from its stored start and end.
                if (!rangeReady) {
                    rangeReady = true;
                    nextEnd = IntegerSet.this.pairs[pairIndex + 1];
                    nextInt = IntegerSet.this.pairs[pairIndex];
                    nextReady = true;
                    return;
                } else if (++nextInt <= nextEnd) {
                    nextReady = true;
                    return;
                } else {
                    // The range is exhausted, so the iterator moves to the next pair; when no pair
                    // is left, nextReady stays false.
                    pairIndex += 2;
                    rangeReady = false;
                }
            }
        }
    }
}
