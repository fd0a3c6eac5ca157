/*
 * Holds a scan job's settings as small integer indexes into fixed tables and turns them into a
 * HashScanRequestAttributeSet for the scan function. Each setter keeps a value only when it lies
 * within its table or a fixed range, and otherwise leaves the old value. Getters map the stored
 * indexes to attribute objects. Some setters change other state: the output format setters rewrite
 * the compression index, the pixel depth, the multi-page flag and the format index, and most Info
 * setters apply the Info's default index. getScanRequestAttribute reads every index at call time,
 * so it must come after the settings are made, while clone and the copy constructor replay the
 * setters in a fixed order.
 */
package jp.co.velralio.dsdk.framework.panel.scan;

import java.util.HashMap;

import jp.co.velralio.dsdk.framework.util.AppConfig;
import jp.co.velralio.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanChromaticity;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanCompression;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageAds;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageDensity;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgType;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanPixelDepth;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSourceMode;

/**
 * スキャン情報を保持・取得する。
 *
 */
public class ScanData implements Cloneable {

    /* 保持情報 */
    protected int orgType = 0;
    /**
     * Default index 1 selects 200 in the default resolution table, so a new object scans at 200 by
     * 200.
     */
    protected int resolution = 1;
    /**
     * Default index 4 selects DENSITY_LEVEL5 in scanImageDensityValue.
     */
    protected int imageDensity = 4;
    /**
     * Index into scanImageAdsValue: 1, the default, adds ADS_SET to the request and 0 adds
     * ADS_RESET.
     */
    protected int autoBtnType = 1;
    /**
     * Index 0, the default, maps to a null entry in scanMediaSizeMap, so no media size attribute
     * is sent until another index is set.
     */
    protected int mediaSize = 0;
    /**
     * Default 0 selects ADF_MODE in the default source table.
     */
    protected int sourceMode = 0;
    /**
     * getScanSides reads 0 as left feed and 1 as top feed.
     */
    protected int sourceSet = 0;
    private int pixelDepth = 0;
    /**
     * 0 is one-sided, while 1 and 2 pick the LR and UD two-sided entries in getScanSides.
     */
    private int twoSize = 0;
    private int twoSizeLastPage = 1;
    /**
     * 0 for TIFF and 1 for JPEG; setScanDocFlavor keeps it in step with scanDocFlavor.
     */
    private int docFlavorType = 0;
    /**
     * Index into scanCompressionValue, where 0 is MMR and 1 is JPEG; setScanDocFlavor relies on
     * those two positions.
     */
    private int compression = 0;
    /**
     * Index into scanChromaticityValue: 0 is monochrome and 1 is color.
     */
    private int chromaticity = 0;

    /* ScanAttribute Set */
    private ScanOrgType[] scanOrgTypeValueTbl = {ScanOrgType.TEXT_TYPE,
                                        ScanOrgType.OCR_TYPE,
                                        ScanOrgType.MIXED_TYPE,
                                        ScanOrgType.PHOTO_TYPE,
                                        ScanOrgType.PHOTO_TYPE};

    /** スキャン原稿種類。 */
    protected ScanOrgType[] scanOrgTypeValue = scanOrgTypeValueTbl;

    /** スキャン解像度初期値。 */
    private int[] resolutionValueTbl = {100, 200, 300, 400, 600};

    /** スキャン解像度。 */
    protected int[] resolutionValue = resolutionValueTbl;

    /** 濃度。 */
    private ScanImageDensity[] scanImageDensityValue = {
            ScanImageDensity.DENSITY_DEFAULT,
            ScanImageDensity.DENSITY_LEVEL2,
            ScanImageDensity.DENSITY_LEVEL3,
            ScanImageDensity.DENSITY_LEVEL4,
            ScanImageDensity.DENSITY_LEVEL5,
            ScanImageDensity.DENSITY_LEVEL6,
            ScanImageDensity.DENSITY_LEVEL7,
            ScanImageDensity.DENSITY_LEVEL8
        };

    /** 給紙用紙サイズ */
    protected HashMap scanMediaSizeMap = null;
    /**
     * scanSourceModeValue starts as this same array, and setSourceMode and getScanSourceMode index
     * that reference: 0 is ADF, 1 is SADF and 2 is manual.
     */
    private ScanSourceMode[] scanSourceModeValueTbl = {ScanSourceMode.ADF_MODE,
                                                ScanSourceMode.SADF_MODE,
                                                ScanSourceMode.MANUAL_MODE};

    /** ソースモード */
    protected ScanSourceMode[] scanSourceModeValue = scanSourceModeValueTbl;

    /**
     * Ordered so that getScanSides selects entry twoSize * 2 + sourceSet. For example, twoSize 1
     * with sourceSet 1 gives index 3, TOP_FEED_TWO_SIDED_LR.
     */
    private ScanSides[] scanSidesValueTbl = {ScanSides.LEFT_FEED_ONE_SIDED,
                                      ScanSides.TOP_FEED_ONE_SIDED,
                                      ScanSides.LEFT_FEED_TWO_SIDED_LR,
                                      ScanSides.TOP_FEED_TWO_SIDED_LR,
                                      ScanSides.LEFT_FEED_TWO_SIDED_UD,
                                      ScanSides.TOP_FEED_TWO_SIDED_UD};

    /** 給紙方向・片面/両面 */
    protected ScanSides[] scanSidesValue = scanSidesValueTbl;
    /**
     * Index 0 is 1-bit and index 1 is 8-bit; the JPEG output path selects 1 and the TIFF path
     * selects 0.
     */
    private ScanPixelDepth[] scanPixelDepthValue = {
            ScanPixelDepth.DEPTH_BITS_1,
            ScanPixelDepth.DEPTH_BITS_8 };
    /**
     * Matches the default docFlavorType 0. Only setScanDocFlavor changes it, and only to TIFF or
     * JPEG.
     */
    private ScanDocFlavor.OUTPUT_FILES scanDocFlavor =
            ScanDocFlavor.OUTPUT_FILES.TIFF;
    private ScanChromaticity[] scanChromaticityValue = {
                    ScanChromaticity.MONOCHROME,
                    ScanChromaticity.COLOR };
    private ScanCompression scanCompression = ScanCompression.MMR;

    /** ScanCompression index*/
    private ScanCompression[] scanCompressionValue = {
                                ScanCompression.MMR,
                                ScanCompression.JPEG,
                                ScanCompression.JPG,
                                ScanCompression.MH,
                                ScanCompression.MR ,
                                ScanCompression.NON,
                                ScanCompression.RICOH_ORIGINAL};

    /** 情報保持インスタンス */
    protected HashScanRequestAttributeSet scanAttr = null;

    /**
     * The no-argument constructor creates each Info object. Its setter replaces it, and the copy
     * constructor takes the source's reference.
     */
    protected OrgTypeInfo orgTypeInfo = null;
    protected ResolutionInfo resolutionInfo = null;
    protected MediaSidesInfo mediaSidesInfo = null;
    private SourceModeInfo sourceModeInfo = null;
    private TwoSidesInfo twoSidesInfo = null;
    private ImageDensityInfo imageDensityInfo = null;
    /**
     * True for multi-page TIFF output. setTiff sets it and the JPEG branch of setScanDocFlavor
     * clears it.
     */
    private boolean multi = false;

    /**
     * Indexed by autoBtnType, which setAutoBtnType limits to 0 or 1.
     */
    private ScanImageAds[] scanImageAdsValue = {ScanImageAds.ADS_RESET,
                                                ScanImageAds.ADS_SET };

    public ScanData() {
        orgTypeInfo = new OrgTypeInfo();
        resolutionInfo = new ResolutionInfo();
        mediaSidesInfo = new MediaSidesInfo();
        sourceModeInfo = new SourceModeInfo();
        twoSidesInfo = new TwoSidesInfo();
        imageDensityInfo = new ImageDensityInfo();
        // Must exist before setScanMediaSizeData runs, because that method puts entries into this
        // map and setMediaSize bounds its index by the map's size.
        scanMediaSizeMap = new HashMap();

        setScanMediaSizeData();
    }

    /**
     * The order of these calls matters. setTiff resets chromaticity to 0, and setScanDocFlavor
     * rewrites the compression and pixel depth indexes. The explicit setCompression,
     * setChromaticity and setPixelDepth calls after them restore the source's values.
     * setDocFlavorType then calls setScanDocFlavor again, which can override them once more, so
     * the pixel depth is restored again after it. For example, for a JPEG source it sets
     * compression 1, pixel depth 1 and multi false.
     */
    public ScanData(ScanData scanData) {
        // Runs the no-argument constructor first, so the tables, the media size map and fresh Info
        // objects exist before any setter reads them.
        this();
        setTiff(scanData.multi);
        setScanDocFlavor(scanData.getScanDocFlavor());
        setScanCompression(scanData.getScanCompression());
        setCompression(scanData.getCompression());
        setChromaticity(scanData.getChromaticity());
        // Each setter checks the copied index against this object's own tables, so an index that
        // is valid in the source but outside these tables is dropped and the default is kept.
        setOrgType(scanData.getOrgType());
        setPixelDepth(scanData.getPixelDepth());
        setResolution(scanData.getResolution());
        setImageDensity(scanData.getImageDensity());
        setAutoBtnType(scanData.getAutoBtnType());
        setMediaSize(scanData.getMediaSize());
        setSourceMode(scanData.getSourceMode());
        setSourceSet(scanData.getSourceSet());
        setTwoSize(scanData.getTwoSize());
        setTwoSizeLastPage(scanData.getTwoSizeLastPage());
        setDocFlavorType(scanData.getDocFlavorType());
        setPixelDepth(scanData.getPixelDepth());

        // Assigned directly rather than through setOrgTypeInfo and the other Info setters, so the
        // Info defaults are not applied over the indexes just copied. The new object shares these
        // Info objects with the source.
        this.orgTypeInfo =  scanData.getOrgTypeInfo();
        this.resolutionInfo = scanData.getResolutionInfo();
        this.mediaSidesInfo =  scanData.getMediaSidesInfo();
        this.sourceModeInfo =  scanData.getSourceModeInfo();
        this.twoSidesInfo =  scanData.getTwoSidesInfo();
        this.imageDensityInfo =  scanData.getImageDensityInfo();

    }


    /**
     * ScanMediaSizeDataの設定を行う。<br>
     */
    protected void setScanMediaSizeData() {
        // Each key is the index as a decimal string, matching the String.valueOf lookup in
        // getScanMediaSize. Entries 1 to 31 pair a paper size with an orientation string.
        try {
            // Key 0 holds null, which getScanRequestAttribute treats as no media size and leaves
            // out.
            scanMediaSizeMap.put(new Integer(0).toString(), null);
            scanMediaSizeMap.put(new Integer(1).toString(), new ScanMediaSize(MediaSizeName.ISO_A3, "SEF"));
            scanMediaSizeMap.put(new Integer(2).toString(), new ScanMediaSize(MediaSizeName.ISO_A4, "LEF"));
            scanMediaSizeMap.put(new Integer(3).toString(), new ScanMediaSize(MediaSizeName.ISO_A4, "SEF"));
            scanMediaSizeMap.put(new Integer(4).toString(), new ScanMediaSize(MediaSizeName.ISO_A5, "LEF"));
            scanMediaSizeMap.put(new Integer(5).toString(), new ScanMediaSize(MediaSizeName.ISO_A5, "SEF"));
            scanMediaSizeMap.put(new Integer(6).toString(), new ScanMediaSize(MediaSizeName.LEDGER, "SEF"));
            scanMediaSizeMap.put(new Integer(7).toString(), new ScanMediaSize(MediaSizeName.NA_LEGAL, "SEF"));
            scanMediaSizeMap.put(new Integer(8).toString(), new ScanMediaSize(MediaSizeName.FOLIO, "SEF"));
            scanMediaSizeMap.put(new Integer(9).toString(), new ScanMediaSize(MediaSizeName.NA_LETTER, "LEF"));
            scanMediaSizeMap.put(new Integer(10).toString(), new ScanMediaSize(MediaSizeName.NA_LETTER, "SEF"));
            scanMediaSizeMap.put(new Integer(11).toString(), new ScanMediaSize(MediaSizeName.INVOICE, "LEF"));
            scanMediaSizeMap.put(new Integer(12).toString(), new ScanMediaSize(MediaSizeName.INVOICE, "SEF"));
            scanMediaSizeMap.put(new Integer(13).toString(), new ScanMediaSize(MediaSizeName.JIS_B4, "SEF"));
            scanMediaSizeMap.put(new Integer(14).toString(), new ScanMediaSize(MediaSizeName.JIS_B5, "LEF"));
            scanMediaSizeMap.put(new Integer(15).toString(), new ScanMediaSize(MediaSizeName.JIS_B5, "SEF"));
            scanMediaSizeMap.put(new Integer(16).toString(), new ScanMediaSize(MediaSizeName.JAPANESE_POSTCARD, "LEF"));
            scanMediaSizeMap.put(new Integer(17).toString(), new ScanMediaSize(MediaSizeName.JAPANESE_POSTCARD, "SEF"));
            scanMediaSizeMap.put(new Integer(18).toString(), new ScanMediaSize(MediaSizeName.JAPANESE_DOUBLE_POSTCARD, "LEF"));
            scanMediaSizeMap.put(new Integer(19).toString(), new ScanMediaSize(MediaSizeName.JAPANESE_DOUBLE_POSTCARD, "SEF"));
            scanMediaSizeMap.put(new Integer(20).toString(), new ScanMediaSize(MediaSizeName.ISO_A6, "LEF"));
            scanMediaSizeMap.put(new Integer(21).toString(), new ScanMediaSize(MediaSizeName.ISO_A6, "SEF"));
            scanMediaSizeMap.put(new Integer(22).toString(), new ScanMediaSize(MediaSizeName.ISO_A7, "LEF"));
            scanMediaSizeMap.put(new Integer(23).toString(), new ScanMediaSize(MediaSizeName.ISO_A7, "SEF"));
            scanMediaSizeMap.put(new Integer(24).toString(), new ScanMediaSize(MediaSizeName.JIS_B6, "LEF"));
            scanMediaSizeMap.put(new Integer(25).toString(), new ScanMediaSize(MediaSizeName.JIS_B6, "SEF"));
            scanMediaSizeMap.put(new Integer(26).toString(), new ScanMediaSize(MediaSizeName.JIS_B7, "LEF"));
            scanMediaSizeMap.put(new Integer(27).toString(), new ScanMediaSize(MediaSizeName.JIS_B7, "SEF"));
            scanMediaSizeMap.put(new Integer(28).toString(), new ScanMediaSize(MediaSizeName.NA_8X10, "LEF"));
            scanMediaSizeMap.put(new Integer(29).toString(), new ScanMediaSize(MediaSizeName.NA_8X10, "SEF"));
            scanMediaSizeMap.put(new Integer(30).toString(), new ScanMediaSize(MediaSizeName.EXECUTIVE, "LEF"));
            scanMediaSizeMap.put(new Integer(31).toString(), new ScanMediaSize(MediaSizeName.EXECUTIVE, "SEF"));
        } catch (ScanAttributeException e) {
            // Entries added before the failing one stay in the map and later ones are skipped, so
            // the map is smaller and setMediaSize accepts fewer indexes.
            System.out.println(getClass().getName() + " ScanMedisSizeData Setting ScanAttributeException");
        }
    }

    /**
     * 情報を初期化する。<br>
     */
    public void clear() {
        // scanAttr is null until getScanRequestAttribute has been called at least once, and then
        // there is nothing to clear.
        if (scanAttr != null) {
            scanAttr.clear();
        }
    }

    /**
     * ADFモードか。<br>
     * 
     * @return ADFモードの時はtrue、それ以外はfalse
     */
    public boolean isADFMode() {
        // Compares the mapped enum rather than the raw sourceMode index, so the result follows
        // whatever table scanSourceModeValue holds; the SADF and manual checks below work the same
        // way.
        if (this.getScanSourceMode() == ScanSourceMode.ADF_MODE) {
            return true;
        }
        return false;
    }

    /**
     * SADFモードか。<br>
     * 
     * @return SADFモードの時はtrue、それ以外はfalse
     */
    public boolean isSADFMode() {
        if (this.getScanSourceMode() == ScanSourceMode.SADF_MODE) {
            return true;
        }
        return false;
    }

    /**
     * マニュアルモードか。<br>
     * 
     * @return マニュアルモードの時はtrue、それ以外はfalse
     */
    public boolean isManualMode() {
        if (this.getScanSourceMode() == ScanSourceMode.MANUAL_MODE) {
            return true;
        }
        return false;
    }

    /**
     * マルチページ時TIFFか。<br>
     * 
     * @return マルチページ時TIFFの時はtrue。JPEG時はfalse
     */
    public boolean isMulti() {
        return multi;
    }

    /**
     * マルチページ時TIFFの状態を設定する。<br>
     * 
     */
    public void setTiff(boolean multi) {
        // Stored before the format change because the TIFF branch of setScanDocFlavor leaves multi
        // alone, whereas the JPEG branch would clear it.
        this.multi = multi;
        // Resets pixel depth to index 0, turns a JPEG compression index into MMR and sets
        // docFlavorType to 0.
        setScanDocFlavor(ScanDocFlavor.OUTPUT_FILES.TIFF);
        // Also forces monochrome, so a color selection has to be made again after calling setTiff.
        setChromaticity(0);
    }

    /**
     * 出力ファイル形式を設定する。<br>
     * 
     * @param flavorType 出力ファイル形式
     */
    public void setScanDocFlavor(ScanDocFlavor.OUTPUT_FILES flavorType) {
        // Any other flavor leaves every field unchanged.
        if (flavorType == ScanDocFlavor.OUTPUT_FILES.TIFF
                || flavorType == ScanDocFlavor.OUTPUT_FILES.JPEG) {
            this.scanDocFlavor = flavorType;
            if (flavorType == ScanDocFlavor.OUTPUT_FILES.JPEG) {
                //JPEG指定時
                setCompression(1);
                // JPEG forces 8-bit depth and JPEG compression, and leaves chromaticity as it was.
                setPixelDepth(1);
                multi = false;
                // Written directly rather than through setDocFlavorType, because that method calls
                // back into setScanDocFlavor and the two would recurse.
                docFlavorType = 1;
            }
            else {
                //TIFF指定時に、JPEG圧縮だった場合、MMR(0)に変更
                if (getScanCompression() == ScanCompression.JPEG) {
                    setCompression(0);
                }
                // TIFF always resets depth to 1-bit, even if 8-bit was set before.
                setPixelDepth(0);
                docFlavorType = 0;
            }
        }

    }

    /**
     * 出力ファイル形式を取得する。<br>
     * 
     * @return 現在のスキャン出力ファイル形式。
     */
    public ScanDocFlavor.OUTPUT_FILES getScanDocFlavor() {
        return scanDocFlavor;
    }

    /**
     * 保存形式を設定する。<br>
     * 
     * @param docFlavorType 保存形式
     */
    public void setDocFlavorType(int docFlavorType) {
        // Values other than 0 and 1 are ignored.
        if (docFlavorType >= 0 && docFlavorType <= 1) {
            this.docFlavorType = docFlavorType;
            if (this.docFlavorType == 0) {
                // Runs the format side effects again even when the type is unchanged. For example,
                // a TIFF object with pixel depth 1 drops back to depth 0.
                setScanDocFlavor(ScanDocFlavor.OUTPUT_FILES.TIFF);
            }
            else {
                setScanDocFlavor(ScanDocFlavor.OUTPUT_FILES.JPEG);
            }
        }
    }

    /**
     * 保存形式を取得する。<br>
     * @return 保存形式index
     */
    public int getDocFlavorType() {
        return docFlavorType;
    }

    /**
     * 圧縮状態を設定する。<br>
     * @param c 圧縮状態
     */
    public void setScanCompression(ScanCompression c) {

        // Only these five values are stored; any other value, including null, is ignored.
        if (c == ScanCompression.NON ||
            c == ScanCompression.MH ||
            c == ScanCompression.MR ||
            c == ScanCompression.MMR ||
            c == ScanCompression.JPEG)
        {
            this.scanCompression = c;
        }
    }

    /**
     * 圧縮状態を取得する。<br>
     * @return 圧縮状態
     */
    public ScanCompression getScanCompression() {
        // Maps the compression index to its value. The lookup stays in bounds because
        // setCompression keeps the index within the table.
        return scanCompressionValue[compression];
    }

    /**
     * 圧縮状態を設定する。<br>
     * @param compression 圧縮状態インデックス
     */
    public void setCompression(int compression) {
        // Accepts 0 to 6, the positions of the seven-entry scanCompressionValue; anything else
        // leaves the previous index.
        if( compression >= 0 &&
            scanCompressionValue.length > compression ) {
            this.compression = compression;
        }
    }

    /**
     *圧縮状態を取得する。<br>
     * @return 圧縮状態インデックス
     */
    public int getCompression() {
        return this.compression;
    }

    /**
     * カラー値を直接設定する。<br>
     * @param chromaticity カラー値のインデックス
     */
    public void setChromaticity(int chromaticity) {
        // Accepts only 0 (monochrome) or 1 (color); any other value is ignored.
        if( chromaticity >=0 &&
            scanChromaticityValue.length > chromaticity) {
            this.chromaticity = chromaticity;
        }
    }

    /**
     * カラー値を取得する。<br>
     * @return カラー値のインデックス
     */
    public int getChromaticity() {
        return this.chromaticity;
    }

    /**
     * カラー値を取得する。<br>
     * @return カラー値
     */
    public ScanChromaticity getScanChromaticity() {
        return scanChromaticityValue[chromaticity];

    }

    /**
     * 原稿タイプを設定する。<br>
     * 
     * @param orgType 原稿index
     */
    public void setOrgType(int orgType) {
        // On color models one index past the table is accepted, so the range is 0 to 5 with the
        // five-entry default table. Other models accept 0 to 4.
        if( AppConfig.isColorModel() ) {
            if( orgType >=0 &&
                scanOrgTypeValue.length + 1 > orgType) {
                this.orgType = orgType;
            }
        }
        else {
            if( orgType >=0 &&
                scanOrgTypeValue.length > orgType) {
                this.orgType = orgType;
            }
        }
    }

    /**
     * 原稿タイプを取得する。<br>
     * 
     * @return 原稿index
     */
    public int getOrgType() {
        return orgType;
    }

    /**
     * 原稿タイプを取得する。<br>
     * 
     * @return 原稿タイプ
     */
    public ScanOrgType getScanOrgType() {
        // Only indexes 0 to 3 are mapped. Indexes 4 and 5 return null, and getScanRequestAttribute
        // then sends no original type.
        if (orgType >= 0 && orgType <= 3) {
            return scanOrgTypeValue[orgType];
        }
        return null;
    }
    /**
     * ビット深度を設定する。<br>
     * 
     * @param pixelDepth ビット深度のインデックス
     */
    public void setPixelDepth(int pixelDepth) {
        // Accepts 0 (1-bit) or 1 (8-bit), the two positions of scanPixelDepthValue.
        if( pixelDepth >= 0 &&
            scanPixelDepthValue.length > pixelDepth) {
            this.pixelDepth = pixelDepth;
        }
    }

    /**
     * ビット深度を取得する。<br>
     * 
     * @return ビット深度のインデックス
     */
    public int getPixelDepth() {
        return pixelDepth;
    }

    /**
     * ビット深度を取得する。<br>
     * 
     * @return ビット深度
     */
    public ScanPixelDepth getScanPixelDepth() {
        return scanPixelDepthValue[pixelDepth];
    }

    /**
     * 解像度のインデックスを設定する。<br>
     * 
     * @param resolution 解像度のインデックス
     */
    public void setResolution(int resolution) {
        // Bounded by the current resolutionValue table. With the default table, indexes 0 to 4
        // stand for 100 to 600.
        if( resolution >= 0 &&
            resolutionValue.length > resolution ) {
            this.resolution = resolution;
        }
    }

    /**
     * 解像度のインデックスを取得する。<br>
     * 
     * @return 解像度のインデックス
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * 解像度を取得する。<br>
     * 
     * @return 解像度
     */
    public ScanResolution getScanResolution() {
        // Uses one table value for both directions. For index 1 with the default table, both are
        // 200.
        return new ScanResolution(resolutionValue[resolution],
                                    resolutionValue[resolution],
                                    100);
    }

    /**
     * 濃度を設定する。<br>
     * 
     * @param imageDensity 濃度のインデックス
     */
    public void setImageDensity(int imageDensity) {
        // Accepts 0 to 7, one for each entry of scanImageDensityValue.
        if( imageDensity >= 0 &&
            scanImageDensityValue.length > imageDensity) {
            this.imageDensity = imageDensity;
        }
    }

    /**
     * 濃度のインデックスを取得する。<br>
     * 
     * @return 濃度のインデックス
     */
    public int getImageDensity() {
        return imageDensity;
    }

    /**
     * 濃度を取得する。<br>
     * 
     * @return 濃度
     */
    public ScanImageDensity getScanImageDensity() {
        return scanImageDensityValue[imageDensity];
    }

    /**
     * AutoDensityType を取得する。
     * @return AutoDensityType
     */
    public int getAutoBtnType() {
        return autoBtnType;
    }

    /**
     * AutoDensityType を設定する。<br>
     * 
     * @param type AutoDensityType
     */
    public void setAutoBtnType(int type) {
        // Limited to 0 or 1 because getScanRequestAttribute uses it to index the two-entry
        // scanImageAdsValue.
        if( type == 0 ||
            type == 1 ) {
            autoBtnType = type;
        }
    }

    /**
     * MediaSize を設定する。<br>
     * 
     * @param mediaSize MediaSizeのインデックス
     */
    public void setMediaSize(int mediaSize) {
        // Bounded by the map's size, which is 32 when every entry was added, giving 0 to 31. Index
        // 0 is accepted and means no media size.
        if( mediaSize >=0 &&
            scanMediaSizeMap.size() > mediaSize ) {
            this.mediaSize = mediaSize;
        }
    }

    /**
     * MediaSize を取得する。<br>
     * @return MediaSize
     */
    public int getMediaSize() {
        return mediaSize;
    }

    /**
     * MediaSize を取得する。<br>
     * 
     * @return MediaSize
     */
    public ScanMediaSize getScanMediaSize() {
        // Looks up by the decimal string of the index, the same key form that setScanMediaSizeData
        // uses. Index 0 returns null.
        return (ScanMediaSize) scanMediaSizeMap.get(String.valueOf(mediaSize));
    }

    /**
     * ソースモードを設定する。<br>
     * 
     * @param sourceMode ソースモード
     */
    public void setSourceMode(int sourceMode) {
        // Accepts 0 to 2 with the default three-entry source table.
        if( sourceMode >= 0 &&
            scanSourceModeValue.length > sourceMode ) {
            this.sourceMode = sourceMode;
        }
    }

    /**
     * ソースモードを取得する。<br>
     * 
     * @return ソースモード
     */
    public int getSourceMode() {
        return sourceMode;
    }

    /**
     * ソースモードを取得する。<br>
     * 
     * @return ソースモード
     */
    public ScanSourceMode getScanSourceMode() {
        return scanSourceModeValue[sourceMode];
    }

    /**
     * ソースセットモードを取得する。<br>
     * 
     * @return ソースセットモード
     */
    public int getSourceSet() {
        return sourceSet;
    }

    /**
     * ソースセットモードを設定する。<br>
     * 
     * @param sourceSet ソースセットモード
     */
    public void setSourceSet(int sourceSet) {
        // Only 0 or 1 is stored; getScanSides picks left feed for 0 and top feed otherwise.
        if( sourceSet >=0 && sourceSet <= 1) {
            this.sourceSet = sourceSet;
        }
    }

    /**
     * 両面モードを設定する。<br>
     * 
     * @param twoSize 両面モード
     */
    public void setTwoSize(int twoSize) {
        // 0 is one-sided and 1 or 2 is two-sided; other values are ignored.
        if( twoSize >=0 && twoSize <= 2) {
            this.twoSize = twoSize;
        }
    }

    /**
     * 両面モードを取得する。<br>
     * 
     * @return 両面モード
     */
    public int getTwoSize() {
        return twoSize;
    }

    /**
     * 給紙方向と片面/両面の設定を取得する
     * @return 給紙方向と片面/両面の設定
     */
    public ScanSides getScanSides() {
        // Starts as entry 0, but every switch branch overwrites it.
        ScanSides scanSides = scanSidesValue[0];
        int twoSideFlg = this.getTwoSize();
        int sourceSetFlg = this.getSourceSet();
        // twoSize chooses the pair of entries and sourceSet chooses the member within it. For
        // example, twoSize 2 with sourceSet 0 gives index 4, LEFT_FEED_TWO_SIDED_UD.
        switch (twoSideFlg) {
        //push1
        case 1:
            if (sourceSetFlg == 0) {
                scanSides = scanSidesValue[2]; //LEFT_FEED_TWO_SIDED_LR;
            } else {
                scanSides = scanSidesValue[3]; //TOP_FEED_TWO_SIDED_LR;
            }
            break;
            //push2
        case 2:
            if (sourceSetFlg == 0) {
                scanSides = scanSidesValue[4]; //LEFT_FEED_TWO_SIDED_UD;
            } else {
                scanSides = scanSidesValue[5]; //TOP_FEED_TWO_SIDED_UD;
            }
            break;

            //off
        default:
            // Covers twoSize 0 and any other value, though the setter only ever stores 0 to 2.
            if (sourceSetFlg == 0) {
                scanSides = scanSidesValue[0]; //LEFT_FEED_ONE_SIDED;
            } else {
                scanSides = scanSidesValue[1]; //TOP_FEED_ONE_SIDED;
            }
            break;
        }
        return scanSides;
    }

    /**
     * 最終面を設定する。<br>
     * 
     * @param twoSizeLastPage 最終面を定数で設定する。
     */
    public void setTwoSizeLastPage(int twoSizeLastPage) {
        // Only 0 or 1 is stored; other values leave the previous one.
        if( twoSizeLastPage >=0 && twoSizeLastPage <= 1) {
            this.twoSizeLastPage = twoSizeLastPage;
        }
    }

    /**
     * 最終面を取得する。
     * 
     * @return 最終面の設定値
     */
    public int getTwoSizeLastPage() {
        return twoSizeLastPage;
    }

    /**
     * スキャン属性を取得する。
     * 
     * @return HashScanRequestAttributeSetクラスのインスタンス
     */
    public HashScanRequestAttributeSet getScanRequestAttribute() {

        // A new set is built on every call and kept in scanAttr, so clear acts on the set most
        // recently returned. Values come from the indexes as they stand at call time.
        scanAttr = new HashScanRequestAttributeSet();
        // Left out when orgType is 4 or 5, for which getScanOrgType returns null.
        if( getScanOrgType() != null ) {
            scanAttr.add(getScanOrgType()); //スキャン原稿種類
        }
        scanAttr.add(getScanResolution()); //スキャン解像度
        scanAttr.add(getScanImageDensity()); //スキャン濃度
        scanAttr.add(getScanSourceMode()); //スキャンソースモード
        scanAttr.add(getScanSides()); //給紙方向・片面/両面

        scanAttr.add(getScanCompression()); //圧縮状態
        scanAttr.add(getScanPixelDepth()); //ビット深度
        scanAttr.add(getScanChromaticity()); //カラー値
        // Left out for media size index 0, whose map entry is null.
        if( getScanMediaSize() != null ){
            scanAttr.add(getScanMediaSize()); //Mediasize
        }

        // Always added: ADS_SET for autoBtnType 1 and ADS_RESET for 0.
        scanAttr.add(scanImageAdsValue[autoBtnType]); //ADS
        return scanAttr;
    }

    /**
     * OrgTypeInfoを設定する
     *
     */
    public void setOrgTypeInfo( OrgTypeInfo orgTypeInfo ) {
        // The default goes through setOrgType, so a default outside the range for the current
        // model leaves the previous index. Passing null only replaces the stored Info.
        this.orgTypeInfo = orgTypeInfo;
        if( this.orgTypeInfo != null ) {
            setOrgType(orgTypeInfo.getDefault());
        }
    }

    /**
     * OrgTypeInfoを取得する
     *
     */
    public OrgTypeInfo getOrgTypeInfo() {
        return orgTypeInfo;
    }

    /**
     * ResolutionInfoを設定する
     *
     */
    public void setResolutionInfo( ResolutionInfo resolutionInfo ) {
        this.resolutionInfo = resolutionInfo;
        if( this.resolutionInfo != null ) {
            // The Info's default becomes the resolution index only if setResolution accepts it.
            setResolution(resolutionInfo.getDefault());
        }
    }

    /**
     * ResolutionInfoを取得する
     *
     */
    public ResolutionInfo getResolutionInfo() {
        return resolutionInfo;
    }

    /**
     * MediaSidesInfoを設定する
     *
     */
    public void setMediaSidesInfo( MediaSidesInfo mediaSidesInfo ) {
        this.mediaSidesInfo = mediaSidesInfo;
        if( this.mediaSidesInfo != null ) {
            // This Info's default is applied as the media size index, not to the sides settings.
            setMediaSize(mediaSidesInfo.getDefault());
        }
    }

    /**
     * MediaSidesInfoを取得する
     *
     */
    public MediaSidesInfo getMediaSidesInfo() {
        return mediaSidesInfo;
    }

    /**
     * SourceModeInfoを設定する
     *
     */
    public void setSourceModeInfo( SourceModeInfo sourceModeInfo ) {
        this.sourceModeInfo = sourceModeInfo;
        if( this.sourceModeInfo != null ) {
            // The default goes through setSourceMode and is checked against scanSourceModeValue.
            setSourceMode(sourceModeInfo.getDefault());
        }
    }

    /**
     * SourceModeInfoを取得する
     *
     */
    public SourceModeInfo getSourceModeInfo() {
        return this.sourceModeInfo;
    }

    /**
     * TwoSidesInfoを設定する
     *
     */
    public void setTwoSidesInfo( TwoSidesInfo twoSideinfo ) {
        // Unlike the other Info setters, this one applies no default, so twoSize and sourceSet
        // stay as they were.
        this.twoSidesInfo = twoSideinfo;

    }

    /**
     * TwoSidesInfoを取得する
     *
     */
    public TwoSidesInfo getTwoSidesInfo() {
        return this.twoSidesInfo;
    }

    /**
     * ImageDensityInfoを設定する
     *
     */
    public void setImageDensityInfo( ImageDensityInfo imageDensityInfo ) {
        this.imageDensityInfo = imageDensityInfo;
        // An Info without an auto button forces ADS_RESET into later requests. With an auto
        // button, autoBtnType is left unchanged.
        if( this.imageDensityInfo.isAutoButton() == false ) {
            autoBtnType = 0;
        }
    }

    /**
     * ImageDensityInfoを取得する
     *
     */
    public ImageDensityInfo getImageDensityInfo() {
        return imageDensityInfo;
    }

    /**
     * 情報をコピーした新規オブジェクトを返す。<br>
     * 
     */
    public Object clone() {
        // Delegates to the copy constructor instead of Object.clone, so the result's class is
        // ScanData and it shares the source's Info objects.
        return new ScanData(this);
    }
}
