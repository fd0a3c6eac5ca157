/*
 * Reads a list XML file whose root element must be dalpList, taking its required pubDate attribute
 * and turning each dalp child into a DalplistInfo.Dalp. Each Dalp gets name, location and
 * publisher from child element text, and pubDate from an attribute. parse keeps the root element
 * and the result in instance fields that the private helpers read, which is why it is
 * synchronized.
 */
package jp.co.velralio.dsdk.core.dalp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.velralio.dsdk.util.Causable;
import jp.co.velralio.dsdk.util.xml.XMLDoc;

/**
 * Parses a DALP list XML file into a DalplistInfo.
 */

public class ListParser {
	private DalplistInfo listInfo = null;
    // root element
    XMLDoc.Element root;
    
    /**
	 * Reads the <dalpList> root element, its pubDate attribute and
	 * all <dalp> child elements.
	 */
	public synchronized DalplistInfo parse(
	    File infile ) throws IOException, DALPException {

        BufferedReader infr = new BufferedReader( new FileReader (infile) );

		// Any exception in this block, including the DALPException for a wrong root or a missing
		// pubDate, is rethrown as a new DALPException "XML parser exception" with the original as
		// its cause.
		try{
			XMLDoc xdoc = new XMLDoc();
			root = xdoc.parse(infr);

			if( (root.getName()).equals("dalpList") == false ){
				throw new DALPException("Missing <dalpList>");
			}

			listInfo = new DalplistInfo();

			getDalpListAttrs();
			getDalp();

		    doneWith(root);
		}catch (Exception e){
			//Occur IOException,SAXException
			throw new DALPException("XML parser exception",e);
		}finally{
			// The reader is closed whether parsing succeeds or fails.
			infr.close();
		}

		return listInfo;
	}

    private void getDalpListAttrs() throws DALPException {
        // A null attribute map is treated as empty, so the pubDate check below still reports the
        // missing attribute.
        Map attrs = root.getAttrMap();
        if( attrs == null )
            attrs = Collections.EMPTY_MAP;

        listInfo.pubDate = (String) attrs.remove("pubDate");
        if (listInfo.pubDate == null) {
            throw new DALPException("Malformed pubDate ");
        }
    }
    
    private void getDalp() throws DALPException {
    	List list = root.takeElements("dalp");
    	for ( Iterator iter = list.iterator();iter.hasNext(); ) {
    		XMLDoc.Element elm = (XMLDoc.Element) iter.next();
    		// Dalp is an inner class, so each instance is created through listInfo to bind it to
    		// this list object.
    		DalplistInfo.Dalp dalp = listInfo.new Dalp();
    		
    		// textOnly returns null when the child element is absent, so these fields may be null.
    		dalp.name = textOnly(elm, "name");
   			dalp.location = textOnly(elm, "location");
    		dalp.pubDate = elm.takeAttr("pubDate");
    		dalp.publisher= textOnly(elm, "publisher");
    		
    		listInfo.dalps.add(dalp);
    	}
    }
    
	/**
	 * Does nothing; it is called after an element has been read.
	 */
	private void doneWith( XMLDoc.Element elm ){
		;
    }	
	
	private String textOnly( XMLDoc.Element elm , String name ){
		XMLDoc.Element used = elm.takeSolo( name );
		if( used == null )
			return null;
		String text = used.takeText();
		doneWith( used );
        return text;
    }	
	
    public String attrOnly( XMLDoc.Element elm,
            String attrName ) {
        if( elm == null ) // make simpler calling code
            return null;

        String value = elm.takeAttr( attrName );
        doneWith( elm );
        return value;
    }
    
    private static void msg( String msg ){
		System.err.println( msg );
	}

	public static class DALPException extends Causable.Exception {
		public DALPException(String msg) {
		    super(msg);
		}
		public DALPException(String msg, Throwable throwable) {
		    super(msg, throwable);
		}
	};
	
}
