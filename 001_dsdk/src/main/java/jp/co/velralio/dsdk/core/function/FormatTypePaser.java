/*
 * Parses a whitespace-separated format table into lookup maps for the scan or print function. The
 * constructor runs filePase at once and throws when it reports failure, so a built object holds a
 * fully parsed file. The header line gives the attribute category classes. Each later row gives a
 * hyphen-joined key mapped to a FormatType, plus an optional attribute class to remove for that
 * type.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;

public class FormatTypePaser {

	final static String	FUNC_SCAN			= "scan";
	final static String FUNC_PRINT		= "print";
	final static String SCAN_ATR_PATH	= "jp.co.velralio.dsdk.function.scan.attribute.standard.";
	final static String PRINT_ATR_PATH	= "jp.co.velralio.dsdk.function.print.attribute.standard.";
	final static String FORMAT_TYPE_PATH= "jp.co.velralio.dsdk.core.function.attribute.standard.FormatType.";
	
	private ArrayList ctList = new ArrayList();
	/**
	 * A repeated row key keeps the type from the last such row.
	 */
	private HashMap	formatMap = new HashMap();
	/**
	 * A later row with the same FormatType replaces the earlier class.
	 */
	private HashMap removeAtrMap = new HashMap();	
	private String	formatFile = null;
	private String	function  = null;
	
	public FormatTypePaser(String file, String func) throws Exception {
		formatFile = file;
		function = func;
		if (!filePase()) {
			throw new Exception("Format file pase failed");
		}
	}

	public boolean filePase() {
		BufferedReader br;
		String line;
		try {
			br = new BufferedReader(new FileReader(formatFile));
			// An empty file leaves ready() false and counts as a failure.
			if (br.ready()) {
				line = br.readLine();
				StringTokenizer stKinds = new StringTokenizer(line);
				String kind  = null;
				int atrIndex =0;
				// Header tokens are read until FormatType. DocFlavor is skipped, and every other
				// token must name a class in the package chosen by function, or forName throws and
				// the parse fails.
				while( stKinds.hasMoreTokens()) {
					kind  = stKinds.nextToken();
					if ("FormatType".equals(kind))
						break;
					if ("DocFlavor".equals(kind))
						continue;
					else {
						String atrClassPathStr = null;
						if (FUNC_SCAN.equals(function)) {
							atrClassPathStr  = new StringBuffer().append(SCAN_ATR_PATH).append(kind).toString();
						}
						else if (FUNC_PRINT.equals(function)) {
							atrClassPathStr  = new StringBuffer().append(PRINT_ATR_PATH).append(kind).toString();
						}
						Class atrClass = Class.forName(atrClassPathStr);
						ctList.add(atrIndex, atrClass);
						atrIndex++;
					}
				}
				int atrNum = ctList.size(); // カテゴリーの数
				StringBuffer docF ;
				FormatType format;
				while (br.ready()) {
					line = br.readLine();
					StringTokenizer stValue = new StringTokenizer(line);
					docF = new StringBuffer();
					format = null;
					// Takes atrNum + 1 tokens, each followed by a hyphen: with two categories, the
					// row 'a b c T' gives the key 'a-b-c-' and T as the type name.
					for (int i=0; i<=atrNum; i++) {
						if (stValue.hasMoreTokens()) {
							docF.append(stValue.nextToken());
							docF.append("-");
						} else {
							System.out.println("Value count too less");
							return false;
						}	
					}
					if (stValue.hasMoreTokens()) {
						format = (FormatType)FormatType.getStaticInstance(stValue.nextToken());
					}
					else {
						System.out.println("Format type is not written");
						return false;
					}
					
					// パース結果を出力
					if (format != null) {
						formatMap.put(docF.toString(), format);
						System.out.println("Key="+docF.toString()+" FormatType="+format.toString());
					} else {
						System.out.println("Illegal FormatType");
						return false;
					}
					
					// A token after the type name names the attribute class to remove for that
					// format; any further tokens are ignored.
					if (stValue.hasMoreTokens()) {
						String removeAtrStr  = stValue.nextToken();
						String removeAtrClassPathStr = null;
						if (FUNC_SCAN.equals(function)) {
							removeAtrClassPathStr = new StringBuffer().append(SCAN_ATR_PATH).append(removeAtrStr).toString();
						}
						else if (FUNC_PRINT.equals(function)) {
							removeAtrClassPathStr = new StringBuffer().append(PRINT_ATR_PATH).append(removeAtrStr).toString();
						}
						Class removeAtrClass = Class.forName(removeAtrClassPathStr);
						removeAtrMap.put((FormatType)format, (Class)removeAtrClass);
					}
				}
				br.close();
			}
			else { 
				return false;
			}
		} catch (Exception e) {
			System.err.println("File Get Number Error: " + e);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}
	
	public HashMap getFormatMap() {
		return formatMap;
	}
	
	public HashMap getRemoveAtrMap() {
		return removeAtrMap;
	}
	
	public ArrayList getCategoryList() {
		return ctList;
	}
}
