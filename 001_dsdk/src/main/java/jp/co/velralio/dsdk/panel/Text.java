/*
 * Holds a display string that is either literal text or a resource bundle key, turned into the
 * shown string by getText. When the flag is true (the default for the public constructor), getText
 * looks the text up as a key and fills in the %-placeholders registered with addReplace. When the
 * flag is false, the text is returned unchanged.
 */
package jp.co.velralio.dsdk.panel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Text implements Serializable{

    private String text = null;
    private boolean lcflg = true;
    /**
     * Maps placeholder names, without the leading %, to their replacement strings; used only when
     * a bundle entry is found.
     */
    private HashMap hmReplace = new HashMap();

    Text(String text, boolean lcflg) {
        this.setText(text);
        this.setLcflg(lcflg);
    }

    public Text(String text) {
        this.setText(text);
    }

    public void addReplace(String key, String rep) {
        hmReplace.put(key, rep);
    }

    public void removeReplace(String key) {
        hmReplace.remove(key);
    }

    public void setText(String text) {
        this.text = text;
    }

    boolean getLcflg() {
        return lcflg;
    }

    void setLcflg(boolean lcflg) {
        this.lcflg = lcflg;
    }

    /**
     * Null text gives "". If the bundle is null or does not list the text as a key, the text
     * itself is returned with no placeholder replacement.
     */
    public String getText(ResourceBundle resbundle) {
        if(text == null) {
            return "";
        }
        if(!getLcflg()) {
            return text;
        }
        String language = text;


        if(resbundle != null) {
            boolean chk = false;
            // Checks the bundle's keys first, so a missing key falls back to the raw text instead
            // of reaching getString.
            Enumeration enm = resbundle.getKeys();
            while (enm.hasMoreElements()) {
                if (text.equals( enm.nextElement())) {
                    chk = true;
                    break;
                }
            }

            if(chk) {
                try {
                    language = resbundle.getString(text);
                }
                catch(MissingResourceException e) {
                    // Returns the raw text here, so no placeholder replacement is done on this
                    // path.
                    language = text;
                    return language;
                }

                // Applies each pair in HashMap order, which is unspecified. If one key is a prefix
                // of another, such as n and name, the result can depend on that order.
                Collection anCln = hmReplace.keySet();

                if(anCln != null) {
                    Iterator it = anCln.iterator();
                    while (it.hasNext()) {
                        String key = (String)it.next();
                        String rep = (String)hmReplace.get(key);

                        language = replaceStr(language, "%"+key, rep);
                    }
                }
            } else {
                language = text;
            }
        }

        return language;
    }

    String getValue() {
        return this.text;
    }

    /**
     * Two Text objects are equal when their flags match and their texts are both null or equal
     * strings; the replacement maps are not compared.
     */
    public boolean equals(Object obj) {
        boolean bret = false;
        Text txt = (Text) obj;

        if (lcflg == txt.getLcflg()) {
            if(text == null) {
                if(null == txt.getValue()) {
                    bret = true;
                }
            }else {
                if(null != txt.getValue()) {
                    bret = text.equals(txt.getValue());
                }
            }
        }

        return bret;
    }

    /**
     * Recursively replaces every occurrence. For example, base "a%nb%n" with "%n" replaced by "X":
     * "a" plus "X" is appended, then the rest "b%n" gives "bX", so the result is "aXbX".
     */
    private String replaceStr(String base, String oldstr, String newstr) {
        int iOld = base.indexOf(oldstr);

        if (iOld < 0)
            return base;

        StringBuffer sb = new StringBuffer();
        sb.append(base.substring(0, iOld)).append(newstr);
        if (iOld + oldstr.length() < base.length()) {
            sb.append(replaceStr(base.substring(iOld + oldstr.length(),
                base.length()), oldstr, newstr));
        }
        return sb.toString();
    }
}
