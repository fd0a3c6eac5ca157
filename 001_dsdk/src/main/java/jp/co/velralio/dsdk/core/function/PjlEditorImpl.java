/*
 * Removes PJL JOB, SET JOBNAME and SET TRACKID commands from a print header, and for PostScript
 * also the ENTER LANGUAGE line. editPjlHeader takes the language from the value after @PJL ENTER
 * LANGUAGE, or treats data containing %PDF as PDF, and limits every later search to the header
 * part that ends there. The inner ByteArrayEditor deletes the lines by shifting bytes left inside
 * the one array, shrinking size and searchEndIndex together so later searches see the shortened
 * data. An unknown or missing language returns the header untouched.
 */
package jp.co.velralio.dsdk.core.function;

import jp.co.velralio.dsdk.util.PjlEditor;
import jp.co.velralio.dsdk.util.PjlHeader;

public class PjlEditorImpl implements PjlEditor {
    private final byte LF = (byte) 0x0a;
    private final byte CR = (byte) 0x0d;
    private final byte EQUAL = (byte) 0x3d;
    private final byte SPACE = (byte) 0x20;
    private final String LANG = "@PJL ENTER LANGUAGE";
    private final String[] CHECK_WORDS1 = { "@PJL JOB",
            "@PJL SET JOBNAME", "@PJL SET TRACKID", "@PJL ENTER LANGUAGE" };// PS
    private final String[] CHECK_WORDS2 = {"@PJL JOB",
            "@PJL SET JOBNAME", "@PJL SET TRACKID"};

    private String name = null;

    public PjlEditorImpl(String name) {
        this.name = name;
    };
    public PjlEditorImpl() {
        this.name = null;
    };
    
    /* @override */
    public PjlHeader editPjlHeader(PjlHeader ph) {
        if (name != null) {
            System.out.println(new StringBuffer().append("editPjlHeader name=").append(name).toString());
        }
 
        String lang = null;

        // The editor works on the array taken from ph; the result below wraps that same array with
        // the reduced size.
        ByteArrayEditor bae = new ByteArrayEditor(ph.getSize(), ph.getData());

        int start = bae.searchString(0, LANG);
        int endIndex = start;
        if (start == -1) {
            String PDF = "%PDF";
            // Without a PJL language switch, a %PDF marker ends the search range just after it, so
            // only the bytes before the PDF body are edited.
            int index = bae.searchString(0, PDF);
            if (index != -1) {
                endIndex = index + PDF.length();
                bae.setEndIndex(endIndex);
                lang = "PDF";
            }
        } else {
            // The language name is the first word after '=': for '@PJL ENTER LANGUAGE = PCL'
            // followed by CR LF it is 'PCL'.
            int index = bae.searchByte(start + LANG.length(), EQUAL);
            if (index != -1) {
                lang = bae.getWord(index + 1);
            }
            // the search ends at the line feed of the last language switch
            int tmpIdx = bae.searchString(index, LANG);
            if (tmpIdx != -1) {
                endIndex = tmpIdx;
            }
            // If no line feed follows, endIndex becomes -1 and every later search finds nothing,
            // so no bytes are removed.
            endIndex = bae.searchByte(endIndex, LF);
            bae.setEndIndex(endIndex);
        }

        if (lang == null) {
            return ph;
        }

        System.out.println(new StringBuffer().append("LANG = ").append(lang).append("   endIndex = ").append(endIndex).toString());

        String[] CHECK_WORDS = null;
        // PDF removes whole lines, starting after the preceding line feed, while the other
        // languages cut from the command's first byte to the line end, keeping anything before it
        // on the line.
        if (lang.equals("PDF")) {
            for (int i = 0; i < CHECK_WORDS2.length; i++) {
                if (bae.removeAllLine(CHECK_WORDS2[i])) {
                    System.out.println(new StringBuffer().append("removeAllLine [").append(CHECK_WORDS2[i]).append("]").toString());
                }
            }
        } else {
            // Only POSTSCRIPT also drops the ENTER LANGUAGE line itself; RPCS, RPDL, PCL and PCLXL
            // share the shorter list.
            if (lang.equals("POSTSCRIPT")) {
                CHECK_WORDS = CHECK_WORDS1;
            } else if (lang.equals("RPCS") || lang.equals("RPDL")) {
                CHECK_WORDS = CHECK_WORDS2;
            } else if (lang.equals("PCL") || lang.equals("PCLXL")) {
                CHECK_WORDS = CHECK_WORDS2;
            } else {
                return ph;
            }
            for (int i = 0; i < CHECK_WORDS.length; i++) {
                if (bae.revmoeAllString(CHECK_WORDS[i])) {
                    System.out.println(new StringBuffer().append("removeAllString [").append(CHECK_WORDS[i]).append("]").toString());
                }
            }
        }
    
        return new PjlHeader(bae.size, bae.data);
    }

    /**
     * Holds the buffer, its used length and a search limit; each removal lowers searchEndIndex by
     * the removed length so the limit stays at the same content boundary.
     */
    private class ByteArrayEditor {
        byte[] data = null;
        int size = 0;
        /**
         * Searches stop before this index; it starts at size and is moved by setEndIndex.
         */
        int searchEndIndex = 0;

        ByteArrayEditor(int size, byte[] data) {
            this.size = size;
            this.data = data;
            this.searchEndIndex = size;
        }

        void setEndIndex(int end) {
            searchEndIndex = end;
        }

        boolean revmoeAllString(String word) {
            if (word == null) {
                return false;
            }
            return removeAllByteArray(word.getBytes());
        }

        boolean removeAllByteArray(byte[] array) {
            boolean removed = false;
            int baseIndex = 0;
            // Restarts from the returned index because the bytes after a removal have moved there;
            // the loop ends when no further match followed by a line feed exists.
            while (baseIndex != -1) {
                baseIndex = removeByteArray(baseIndex, array);
                if (baseIndex != -1) {
                    removed = true;
                }
            }
            return removed;
        }

        /** Removes the target and the rest of its line; returns the start index or -1 */
        int removeByteArray(int fromIndex, byte[] target) {
            if (target == null) {
                return -1;
            }
            if (data == null) {
                return -1;
            }
            if (searchEndIndex < target.length) {
                return -1;
            }

            int start = searchByteArray(fromIndex, target);
            if (start == -1) {
                return -1;
            }
            // A match with no line feed before searchEndIndex is left in place and stops the
            // caller's loop.
            int tmpIdx = searchByte(start + target.length, LF);
            if (tmpIdx == -1) {
                return -1;
            }
            int len = tmpIdx - start + 1;
            // Shifts the tail left by len: with the word at 10 and its line feed at 19, len is 10
            // and byte 20 moves to 10; the last len array slots keep stale bytes beyond size.
            for (int i = start; i + len < size; i++) {
                data[i] = data[i + len];
            }
            searchEndIndex -= len;
            size -= len;
            return start;
        }

        int searchString(int fromIndex, String word) {
            if (word == null) {
                return -1;
            }
            return searchByteArray(fromIndex, word.getBytes());
        }

        /** Searches for the byte array from the given index */
        int searchByteArray(int fromIndex, byte[] target) {
            int start = 0;
            boolean exist = false;
            int cnt = 0;
            // Returns the index of the first byte of the first complete match that ends before
            // searchEndIndex, or -1.
            for (int i = fromIndex; i < searchEndIndex; i++) {
                if (data[i] == target[cnt]) {
                    if (cnt == 0) {
                        start = i;
                    }
                    cnt++;
                    if (cnt == target.length) {
                        exist = true;
                        break;
                    }
                } else {
                    cnt = 0;
                }
            }
            if (!exist) {
                return -1;
            } else {
                return start;
            }
        }

        /** Searches for the byte from the given index */
        int searchByte(int fromIndex, byte b) {
            boolean exist = false;
            int i;
            for (i = fromIndex; i < searchEndIndex; i++) {
                if (data[i] == b) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                return -1;
            } else {
                return i;
            }
        }

        /** Returns the first word at or after the given index, skipping leading white space */
        String getWord(int fromIndex) {
            int start = 0;
            String result = null;
            boolean firstFlg = true;
            int cnt = 0;
            for (int i = fromIndex; i < searchEndIndex; i++) {
                byte b = data[i];
                // Only line feed, carriage return and space separate words; the result is null
                // when no other byte is found before searchEndIndex.
                if (b == LF || b == CR || b == SPACE) {
                    if (!firstFlg) {
                        break;
                    }
                    continue;
                } else {
                    if (firstFlg) {
                        start = i;
                    }
                    firstFlg = false;
                    cnt++;
                }
            }
            if (cnt != 0) {
                // The bytes are decoded with the platform default charset.
                result = new String(data, start, cnt);
            }
            return result;
        }

        boolean removeAllLine(String word) {
            boolean removed = false;
            int baseIndex = 0;
            while (baseIndex != -1) {
                baseIndex = removeLine(baseIndex, word);
                if (baseIndex != -1) {
                    removed = true;
                }
            }
            return removed;
        }

        int removeLine(int fromIndex, String word) {
            int index = searchString(fromIndex, word);
            if (index == -1) {
                return -1;
            }
            int start = 0;
            // The line starts after the nearest line feed before the match, or at 0 when the match
            // is on the first line.
            for (int i = index - 1; i >= 0; i--) {
                if (data[i] == LF) {
                    start = i + 1;
                    break;
                }
            }
            int tmpIdx = searchByte(index + word.length(), LF);
            if (tmpIdx == -1) {
                return -1;
            }

            int len = tmpIdx - start + 1;
            for (int i = start; i + len < size; i++) {
                data[i] = data[i + len];
            }

            searchEndIndex -= len;
            size -= len;
            return start;
        }
    }

}
