/*
 * Stores a set of non-negative integers as inclusive {low, high} ranges, sorted and merged. The
 * text and array constructors both pass each range through accumulate, which keeps that canonical
 * form. As a result, contains and next can scan in order and stop early, and equals and hashCode
 * can compare the arrays directly. toString writes text that the text constructor reads back.
 */
package jp.co.velralio.dsdk.function;

import java.io.Serializable;
import java.util.Vector;

public abstract class SetOfIntegerSyntax
  implements Serializable, Cloneable
{
  /**
   * Each pair is {low, high}, inclusive; pairs ascend and never overlap or touch. An empty array
   * is the empty set.
   */
  private int[][] members;

  protected SetOfIntegerSyntax(String text)
  {
    this.members = parse(text);
  }

  /**
   * Entries are single numbers or pairs of numbers joined by '-' or ':', separated by commas, with
   * whitespace allowed between tokens; null or blank text gives the empty set. For "1-3, 5", low
   * is 1 and high is 3, {1,3} is accumulated at the comma, then 5 is read and {5,5} is accumulated
   * after the loop.
   */
  private static int[][] parse(String text)
  {
    Vector ranges = new Vector();
    int length = text == null ? 0 : text.length();
    int pos = 0;
    // 0: start, 1: in lower bound, 2: after lower bound, 3: after '-' or ':',
    // 4: in upper bound, 5: after upper bound, 6: after ','
    int state = 0;
    int low = 0;
    int high = 0;
    while (pos < length) {
      char ch = text.charAt(pos++);
      int digit;
      switch (state) {
      case 0:
        if (Character.isWhitespace(ch)) {
          state = 0;
        }
        else if ((digit = Character.digit(ch, 10)) != -1) {
          low = digit;
          state = 1;
        }
        else {
          // A sign or comma before the first digit is rejected, so negative numbers cannot be
          // written.
          throw new IllegalArgumentException();
        }
        break;
      case 1:
        if (Character.isWhitespace(ch)) {
          state = 2;
        }
        else if ((digit = Character.digit(ch, 10)) != -1) {
          low = 10 * low + digit;
          state = 1;
        }
        else if ((ch == '-') || (ch == ':')) {
          state = 3;
        }
        else if (ch == ',') {
          accumulate(ranges, low, low);
          state = 6;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      case 2:
        if (Character.isWhitespace(ch)) {
          state = 2;
        }
        else if ((ch == '-') || (ch == ':')) {
          state = 3;
        }
        else if (ch == ',') {
          accumulate(ranges, low, low);
          state = 6;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      case 3:
        if (Character.isWhitespace(ch)) {
          state = 3;
        }
        else if ((digit = Character.digit(ch, 10)) != -1) {
          high = digit;
          state = 4;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      case 4:
        if (Character.isWhitespace(ch)) {
          state = 5;
        }
        else if ((digit = Character.digit(ch, 10)) != -1) {
          high = 10 * high + digit;
          state = 4;
        }
        else if (ch == ',') {
          accumulate(ranges, low, high);
          state = 6;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      case 5:
        if (Character.isWhitespace(ch)) {
          state = 5;
        }
        else if (ch == ',') {
          accumulate(ranges, low, high);
          state = 6;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      case 6:
        if (Character.isWhitespace(ch)) {
          state = 6;
        }
        else if ((digit = Character.digit(ch, 10)) != -1) {
          low = digit;
          state = 1;
        }
        else {
          throw new IllegalArgumentException();
        }
        break;
      default:
        break;
      }
    }
    // A dangling '-', ':' or ',' (state 3 or 6) is rejected.
    switch (state) {
    case 1:
    case 2:
      accumulate(ranges, low, low);
      break;
    case 3:
    case 6:
      throw new IllegalArgumentException();
    case 4:
    case 5:
      accumulate(ranges, low, high);
      break;
    default:
      break;
    }
    return canonicalArrayForm(ranges);
  }

  /**
   * A reversed range, such as one from "5-3", is dropped. Otherwise the range is appended and
   * moved left, merging whenever the gap is at most one. Adding {4,5} to [{1,3},{7,9}]: against
   * {7,9} the gap is 7-5=2, so they swap; against {1,3} it is 4-3=1, so they merge, giving
   * [{1,5},{7,9}].
   */
  private static void accumulate(Vector ranges, int low, int high)
  {
    if (low > high)
      return;
    ranges.add(new int[] { low, high });
    // move the new range into sorted position, merging overlapping or adjacent ranges
    for (int i = ranges.size() - 2; i >= 0; i--) {
      int[] current = (int[])ranges.elementAt(i);
      int[] following = (int[])ranges.elementAt(i + 1);
      if (Math.max(current[0], following[0]) - Math.min(current[1], following[1]) <= 1) {
        ranges.setElementAt(new int[] { Math.min(current[0], following[0]), Math.max(current[1], following[1]) }, i);
        ranges.remove(i + 1);
      }
      else {
        // The range is already in order and everything to its left is sorted and separate, so the
        // walk can stop.
        if (current[0] <= following[0])
          return;
        ranges.setElementAt(following, i);
        ranges.setElementAt(current, i + 1);
      }
    }
  }

  private static int[][] canonicalArrayForm(Vector ranges)
  {
    return (int[][])ranges.toArray(new int[ranges.size()][]);
  }

  protected SetOfIntegerSyntax(int[][] members)
  {
    this.members = parse(members);
  }

  /**
   * An entry of length one is a single member, length two is {low, high}, and any other length
   * throws. Reversed entries are skipped as empty; a non-empty entry with a negative low throws.
   */
  private static int[][] parse(int[][] members)
  {
    Vector ranges = new Vector();
    int high = 0;
    int count = members == null ? 0 : members.length;
    for (int j = 0; j < count; j++) {
      int low;
      if (members[j].length == 1)
        high = low = members[j][0];
      else if (members[j].length == 2) {
        low = members[j][0];
        high = members[j][1];
      }
      else {
        throw new IllegalArgumentException();
      }
      if ((low > high) || (low >= 0)) {
        accumulate(ranges, low, high);
        continue;
      }
      throw new IllegalArgumentException();
    }
    return canonicalArrayForm(ranges);
  }

  protected SetOfIntegerSyntax(int member)
  {
    if (member < 0) {
      throw new IllegalArgumentException();
    }

    this.members = new int[1][2];

    this.members[0][0] = member;

    this.members[0][1] = member;
  }

  /**
   * Only a non-empty range with a negative lower bound throws; a reversed pair gives the empty
   * set.
   */
  protected SetOfIntegerSyntax(int lowerBound, int upperBound)
  {
    if ((lowerBound <= upperBound) && (lowerBound < 0)) {
      throw new IllegalArgumentException();
    }

    this.members = (lowerBound <= upperBound ? new int[][] { { lowerBound, upperBound } } : new int[0][]);
  }

  /**
   * Fresh arrays keep callers from altering the stored ranges.
   */
  public int[][] getMembers()
  {
    int count = this.members.length;
    int[][] copy = new int[count][];
    for (int j = 0; j < count; j++) {
      copy[j] = new int[] { this.members[j][0], this.members[j][1] };
    }

    return copy;
  }

  /**
   * A value below this range's low is below all later ranges too, so the scan stops with false.
   */
  public boolean contains(int value)
  {
    int count = this.members.length;
    for (int j = 0; j < count; j++) {
      if (value < this.members[j][0])
        return false;
      if (value <= this.members[j][1])
        return true;
    }
    return false;
  }

  public boolean contains(IntegerSyntax attribute)
  {
    return contains(attribute.getValue());
  }

  /**
   * Returns the smallest member above value, or -1. With [{1,3},{7,9}], next(2) is 3, next(3) is 7
   * and next(9) is -1.
   */
  public int next(int value)
  {
    int count = this.members.length;
    for (int j = 0; j < count; j++) {
      if (value < this.members[j][0])
      {
        return this.members[j][0];
      }
      if (value < this.members[j][1])
      {
        return value + 1;
      }
    }
    return -1;
  }

  public boolean equals(Object object)
  {
    if ((object == null) || (!(object instanceof SetOfIntegerSyntax))) {
      return false;
    }
    int[][] ownMembers = this.members;
    int count = ownMembers.length;

    int[][] otherMembers = ((SetOfIntegerSyntax)object).members;
    if (count != otherMembers.length) {
      return false;
    }
    for (int j = 0; j < count; j++) {
      if ((ownMembers[j][0] != otherMembers[j][0]) || (ownMembers[j][1] != otherMembers[j][1]))
        return false;
    }
    return true;
  }

  /**
   * Sums every bound; equal sets have identical canonical arrays and so equal hashes.
   */
  public int hashCode()
  {
    int hash = 0;
    int count = this.members.length;
    for (int j = 0; j < count; j++) {
      hash += this.members[j][0] + this.members[j][1];
    }
    return hash;
  }

  /**
   * Ranges print as "low-high" and single members as one number, comma-separated, e.g. "1-3,5".
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    int count = this.members.length;
    for (int j = 0; j < count; j++) {
      if (j > 0) buffer.append(',');
      buffer.append(this.members[j][0]);
      if (this.members[j][0] != this.members[j][1]) {
        buffer.append('-');
        buffer.append(this.members[j][1]);
      }
    }
    return buffer.toString();
  }
}
