package jp.co.velralio.dsdk.function.fax;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import jp.co.velralio.dsdk.util.image.Image;

import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManagerActivator;

/**
 * Analyses one TIFF page per node; for a URL array the nodes form a chain through next, one per
 * remaining URL.
 */
class FaxDocAnalyzer {
	/**
	 * Counts the pages from this node to the end, for example 3 URLs at index 1 gives 2.
	 */
	private short pageLength = 1;
    private byte width = 0;
    private byte resol = 0;
    private byte comp = 0;
    private byte[] pFilePath = null;
    private FaxDocAnalyzer next = null; 
    private static final byte ORG_WIDTH_UNKNOWN = (byte) 0x00;
    private static final byte SZ_STD  = (byte) 1;
    private static final byte SZ_DTL  = (byte) 2;
    private static final byte SZ_SSF  = (byte) 3;
    private static final byte SZ_SF   = (byte) 4;
    private static final byte GW_COMP_NON  = (byte) 0x00;
    private static final byte GW_COMP_AUTO = (byte) 0x01;
    private static final byte GW_COMP_MH   = (byte) 0x02;
    private static final byte GW_COMP_MR   = (byte) 0x03;
    private static final byte GW_COMP_MMR  = (byte) 0x04;


    short getPageLength(){return pageLength;}
    FaxDocAnalyzer getNext(){return next;}

    /**
     * Returns the media size code found for doc-data.
     *
     * @return
     *            The media size code, or ORG_WIDTH_UNKNOWN if no matching
     *            media size was found
     */
    byte getWidth(){return width;}
    
    byte getResol(){return resol;}
    
    byte getComp(){return comp;}

    /**
     * Returns the file path of doc-data if doc-data is a document file.
     *
     * @return
     *  File Path
     */
    byte[] getFilePath(){return pFilePath;}


    /**
     * An instance is a constructor to analyze the data of the specified fax
     * data.
     *
     * @param faxDoc FaxDoc to analyze
     * @throws Exception When analysis rule violation occurs
     * @exception FileNotFoundException When the file to be analyzed is missing
     * @exception IOException When the file persistent layer has a processing
     *                        failure
     * @see FaxDoc
     */
    public FaxDocAnalyzer(FaxDoc faxDoc) throws IOException , FileNotFoundException, Exception {
    	this(faxDoc,(short) 0);
    }
    
    /**
     * pageChecked is the index into a URL array; the public constructor starts at 0.
     */
    FaxDocAnalyzer(FaxDoc faxDoc,short pageChecked) throws IOException , FileNotFoundException, Exception {
    	
    	FunctionManagerActivator.log_debug("[FAX] FaxDocAnalyzer : <init>");
	// put flavour checker
	if(!FaxDocFlavor.URL.TIFF.equals(faxDoc.getDocFlavor())){
	    throw new Exception("This flavor is not supported.");
	}
	
	Object obj = faxDoc.getFaxData();

	URL[] _srcUrls = null;
	
	if(null == obj){
		FunctionManagerActivator.log_debug("[FAX] FaxDocAnalyzer : <init> DocData is null.");
	}else{
		FunctionManagerActivator.log_debug("[FAX] FaxDocAnalyzer : <init> DocData class name = "+obj.getClass().getName());
	}
	
	if(obj instanceof URL[]){
		_srcUrls = (URL[]) obj;
		// An empty array throws ArrayIndexOutOfBoundsException here.
		obj = _srcUrls[pageChecked];
		pageLength = (short)(_srcUrls.length-pageChecked);
	}

	if (obj instanceof URL){
	    URL _srcURL = (URL)obj;
	    
	    // Analyze TIFF
	    analyzeTiff(_srcURL.getPath());
	    // Recurses once per remaining URL, so a long array gives deep recursion.
	    if(null != _srcUrls && (short)(pageChecked+1) < _srcUrls.length){
	    	next = new FaxDocAnalyzer(faxDoc,(short)(pageChecked+1));
	    }
	}else{
	    throw new Exception("A flavor and document form are not in agreement.");
	}
    }


    /**
     * Analyze the data of the specified TIFF file.
     *
     * @param fileName File to analyze
     * @throws Exception
     *  .When the specified file is not TIFF file type.<br>
     *  .When the TIFF image uses an unsupported Resolution (unit) or
     *   Compression scheme.
     * @exception FileNotFoundException
     *                When the specified file is not found, or when
     *                the specified file cannot be opened
     * @exception IOException if I/O error occurred
     */
    private void analyzeTiff(String fileName) throws IOException, FileNotFoundException , Exception{
    	FunctionManagerActivator.log_debug("[FAX] FaxDocAnalyzer : analyzeTiff");
	File tiffFile = new File(fileName);
	Image image = null;

	try {
	    image = new Image(tiffFile, "r");

	    // The corresponding Image format is not found
	    if (! image.isTiff()) {
		throw new Exception("The corresponding Image format is not found.");
	    }
	    // Records the path only after the format check passes.
	    this.pFilePath = fileName.getBytes();

	    // The header fields read below are still used after close in the finally block.
	    image.readHeader();

	} finally {
	    if (null != image) {
		image.close();
	    }
	}

	FunctionManagerActivator.log_debug("[FAX]                : ImageWidth_value=" + image.ImageWidth_value);
	FunctionManagerActivator.log_debug("[FAX]                : ImageLength_value=" + image.ImageLength_value);
	FunctionManagerActivator.log_debug("[FAX]                : Compression_value=" + image.Compression_value);
	FunctionManagerActivator.log_debug("[FAX]                : ResolutionUnit_value=" + image.ResolutionUnit_value);
	FunctionManagerActivator.log_debug("[FAX]                : XResolution_value=" + image.XResolution_value);
	FunctionManagerActivator.log_debug("[FAX]                : YResolution_value=" + image.YResolution_value);

	// ResolutionUnit is not in inch
	if (image.ResolutionUnit_value != 2) {
	    throw new Exception("ResolutionUnit is not supported.");
	}

	// analyzing Resolution
	if(400 == image.XResolution_value ||
			401 == image.XResolution_value){
		if(400 == image.YResolution_value ||
				401 == image.YResolution_value){
			resol = 4;
		}

	}else if(200 == image.XResolution_value){
		switch (image.YResolution_value) {
			case 100:
				resol = 1;
				break;
			case 200:
				resol = 2;
				break;
			case 400:
			case 401:
				resol = 3;
				break;
			default:
				break;
		}
	}

	// the higher resolutions need expansion memory
	if((4 == resol || 3 == resol)
			&& !new FaxService().isExpansionMemory()){
		resol = 0;
	}
	
	if(0==resol){
		throw new Exception("Resolution is not supported.");
	}

	// analyzing MediaSize
	int xResolution = image.XResolution_value;
	// Maps 401 to 400 for the pixel-width lookup only; the size fallback below still divides by
	// the raw value.
	if(401 == image.XResolution_value){
		xResolution = 400;	// 401->400
	}
	FaxMediaSize media = FaxMediaSize.findMedia(
			image.ImageWidth_value, xResolution);

	if (null == media) {
	    // Fallback matches physical size in inches, for example 1728 px at 200 dpi gives 8.64; the
	    // resolution was already checked to be nonzero.
	    media = FaxMediaSize.findMedia(
	                (0.0F + image.ImageWidth_value)  / image.XResolution_value,
	                (0.0F + image.ImageLength_value) / image.YResolution_value,
	                 25400);
	}

	if (null == media) {
	    width = ORG_WIDTH_UNKNOWN;
	} else {
	    width = media.code;
	}

	// analyzing Compression
	if (image.Compression_value == 4) {
		if(!image.getFlag()){
			comp = GW_COMP_MMR;
		}
		
	} else if(image.Compression_value == 3) {
		if(image.getFlag()){
			if(image.GroupOptions_value == 0){
			comp = GW_COMP_MH;
			}else if(image.GroupOptions_value == 1){
			comp = GW_COMP_MR;
		}	
	    }
	}

	if (0 == comp) {
	    throw new Exception("The corresponding Compression is not found.");
	}
    }
}
