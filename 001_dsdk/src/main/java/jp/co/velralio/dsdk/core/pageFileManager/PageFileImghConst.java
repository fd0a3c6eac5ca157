package jp.co.velralio.dsdk.core.pageFileManager;

/**
 * Arrangement of UL-VIEW(for scanner)
 * used in fileView
 */

public final class PageFileImghConst {

    /* default settings */
    /** sort setting */
    static final char SEARCH_RESULT_ORDER = '0';  // Sort ACR
    /**
     * These defaults are characters, so they must be compared as chars, not as their numeric
     * values.
     */
    static final char SEARCH_RESULT_SORT  = '2';	// Sort Updated date
    /**
     * Zero means no top page is set.
     */
    static final short SEARCH_TOP_NUM     = 0;       // None Top Page

    /** parameter number */
    static final long PARA_MUMBER = 4;

    /** information index */
    static final int FILEVIEW_NUM            = 100;	 // Top Page
    /**
     * The view indices step by 10 from 100; a new entry needs a value that does not clash with
     * these.
     */
    static final int FILEVIEW_SORT           = 110;	 // Sort
    static final int FILEVIEW_ORDER          = 120;	 // Sort-Order(Ascend/Descend)
    static final int FILEVIEW_FILTER         = 130;	 // Filter
    static final int FILEVIEW_FINDNAME       = 140;	 // File Name
    static final int FILEVIEW_FINDUSERCODENAME = 150;	// User Code
    static final int FILEVIEW_FINDAPLIID     = 160;	// Application ID
}
