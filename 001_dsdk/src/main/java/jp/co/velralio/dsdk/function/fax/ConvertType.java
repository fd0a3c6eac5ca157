package jp.co.velralio.dsdk.function.fax;

import java.io.ObjectStreamException;

public class ConvertType {

    /**
     * The engine class is loaded by name and cached in tiffEngineClass; a missing class turns into
     * NoClassDefFoundError while this class initializes.
     */
    public static final  ConvertType TIFF =
	    new ConvertType("TIFF",  "tiff", 
	    		(ConvertType.tiffEngineClass == null) ?
	    				(tiffEngineClass = loadClass("jp.co.velralio.dsdk.function.fax.ConvertTiff"))
	    				: ConvertType.tiffEngineClass
	    				);


    /**
     * Lookup table used by all() and lookup(); a new format must be added here or readResolve and
     * lookup cannot find it.
     */
    private static final  ConvertType[] ALL = {
                TIFF,
    };


    private String mType;
    private String mExtention;
    private Class mEngine;

    /**
     * Generates the conversion format type.
     *
     * @param type
     *            Format type.
     * @param extention
     *            File extension after the conversion.
     * @param engine
     *            The conversion engine class.
     */
    ConvertType(String type, String extention,  Class engine) {
	this.mType = type;
	this.mExtention = extention;
	this.mEngine = engine;
    }
    /**
     * Caches filled on first use; not volatile, so racing threads may each load the class, which
     * gives the same Class either way.
     */
    static Class tiffEngineClass;
    static Class multiConvertEngineClass;


    /**
     * Checks whether the conversion engine supports multi-page output.
     *
     * @return  true if the engine implements MultiConvertEngine
     */
    public boolean isSupportedMulti(){
    	// MultiConvertEngine is loaded lazily and cached in multiConvertEngineClass on first call.
    	Class myStrategy = multiConvertEngineClass == null?
    			(multiConvertEngineClass = loadClass("jp.co.velralio.dsdk.function.fax.MultiConvertEngine"))
    			:multiConvertEngineClass;
    		// True when mEngine is MultiConvertEngine itself or implements it.
    		return  myStrategy.isAssignableFrom(mEngine);
    }


    /**
     * Returns a list of available conversion product formats.
     *
     * @return
     *  Format.
     */
    static ConvertType[] all() {
	// Returns a copy so callers cannot replace entries in ALL.
	ConvertType result[] = new ConvertType[ALL.length];
	System.arraycopy (ALL, 0, result, 0, ALL.length);
	return result;
    }


    /**
     * Returns a conversion product format type.
     *
     * @return
     *  Format type.
     */
    String getType() {
	return mType;
    }


    /**
     * Acquires the file extension after the conversion for each conversion format type.
     *
     * @return
     *  File extension.
     */
    String getExtention() {
	return mExtention;
    }


    /**
     * Returns the converting engine class.
     *
     * @return
     *  Converting engine class.
     */
    Class getEngine() {
	return mEngine;
    }


    /**
     * Retrieves information about the ConvertType object in string format.
     *
     * @return
     *  String representation of object.
     */
    public String toString() {
	StringBuffer result = new StringBuffer();
	result.append("FsConvertType[");
	result.append("type=")     .append(getType());      result.append(", ");
	result.append("extention=").append(getExtention()); result.append(", ");
	result.append("engine=").append(getEngine());            result.append("]");
	return result.toString();
    }


    /**
     * Equality uses only the type name; extension and engine are ignored, and hashCode follows the
     * same rule.
     */
    public boolean equals(Object o) {
	if (o == this) {
	    return true;
	}
	if (!(o instanceof ConvertType)) {
	    return false;
	}
	ConvertType other = (ConvertType)o;
	return
	    getType() == null ?
	      other.getType() == null :
              getType().equals(other.getType());
    }


    public int hashCode() {
	return
	    37 * (17 * getClass().getName().hashCode()) +
            (getType() == null ? 0 : getType().hashCode());
    }


    /**
     * Maps a deserialized copy back to the shared constant so == comparisons such as isTiff keep
     * working; lookup throws if the name is unknown.
     */
    private Object readResolve() throws ObjectStreamException {
	return lookup(mType);
    }
    /**
     * Returns the ConvertType object associated with the specified type name.
     *
     * @param type
     *            Specify the ConvertType type name.
     * @return
     *  ConvertType object
     * @throws IllegalArgumentException
     *            If there is no corresponding ConvertType object.
     */
    static ConvertType lookup(String type) {
	// Linear scan; a null type matches only an entry whose type is also null.
	for (int i = 0; i < ALL.length; i++) {
	    if ((ALL[i].getType() == null ?
		 type == null :
		 ALL[i].getType().equals(type))) {
		return ALL[i];
	    }
	}
	StringBuffer sb = new StringBuffer();
	sb.append("type=").append(type);
	throw new IllegalArgumentException(
                                                "No FsConvertType found for " + sb);
    }
    boolean isTiff(){
    	// Identity check, which stays correct for deserialized values only because readResolve
    	// returns the shared constant.
    	return this == TIFF;
    	}

    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
