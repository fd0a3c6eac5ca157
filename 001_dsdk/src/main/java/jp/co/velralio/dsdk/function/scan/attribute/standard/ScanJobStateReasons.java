/*
 * A HashSet of scan job state reasons whose add method refuses null and, through a cast, any
 * element that is not a ScanJobStateReason. It names itself with a fixed name and reports its own
 * Class as category, cached after the first lookup.
 */
package jp.co.velralio.dsdk.function.scan.attribute.standard;

import java.util.Collection;
import java.util.HashSet;

import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;

public class ScanJobStateReasons extends HashSet implements ScanJobAttribute{
	
	public ScanJobStateReasons(){
		super();
	}
	
	public ScanJobStateReasons(int initialCapacity){
		super(initialCapacity);
	}
	
	public ScanJobStateReasons(int initialCapacity, float loadFactor){
		super(initialCapacity, loadFactor);
	}
	
	public ScanJobStateReasons(Collection c){
		super(c);
	}
	
	/**
	 * A null element throws NullPointerException before HashSet sees it. Any other element that is
	 * not a ScanJobStateReason throws ClassCastException at the cast, so this method adds nothing
	 * of another type.
	 */
	public boolean add(Object o){
		
		if (o == null) {
			throw new NullPointerException();
		}

		return super.add((ScanJobStateReason) o);
		
	}
	
	private static Class categoryClass;
	/**
	 * Same lookup as in ScanJobStateReason: the class is found once by name, then returned from
	 * the static field.
	 */
	public final Class getCategory(){
		if(null==categoryClass){
			Class<?> c = classForName("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReasons");
			categoryClass=c;
			return c;
		}
		return categoryClass;
	}
	
	private static final String name = "scan-job-state-reasons";

	public final String getName(){
		return name;
	}	
	
	private static Class classForName(String className) { 
		Class<?> c;
		try { 
			c = Class.forName(className); 
		} catch(ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		}
		return c;
	}
}
