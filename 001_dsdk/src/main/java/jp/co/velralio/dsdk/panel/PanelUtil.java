package jp.co.velralio.dsdk.panel;

import java.util.ArrayList;

/**
 * String helpers for the panel package.
 */
public class PanelUtil {
	/**
	 * Separate a String by the specified String and return result.<br>
	 *
	 * @param str The String to be separated
	 * @param reg The separator String
	 * @return String[] The StringArray which store separated Strings
	 */
	public static String[] separate(String str, String reg){
			ArrayList alinfo = new ArrayList();
			String retstr = "";
			int position = 0;

			// The test is "> 0", so a separator at index 0 stops the loop; for example
			// separate(",a", ",") returns [",a"], not ["", "a"].
			while((position = str.indexOf(reg)) > 0){
				retstr = str.substring(0, position);
				alinfo.add(retstr);
				// An empty separator loops forever, since indexOf("") is 0 and the test fails at
				// once, returning the whole string.
				str = str.substring(position + reg.length());
			}

			// The remainder after the last separator is always added, so the result is never
			// empty; "a,b" gives ["a","b"].
			alinfo.add(str);

			String[] info = new String[alinfo.size()];

			for(int i = 0; i < info.length; i++) info[i] = (String)alinfo.get(i);

			return info;
	}
}
