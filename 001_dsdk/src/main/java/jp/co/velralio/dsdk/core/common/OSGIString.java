/*
 * Builds an OSGi service filter on objectclass; for example, com.x.Svc gives
 * (objectclass=com.x.Svc).
 */
package jp.co.velralio.dsdk.core.common;

public class OSGIString
{
	private static String OBJECT_CLASS = "objectclass=";
	private static String R_PARENTHESIS = ")";
	private static String L_PARENTHESIS = "(";

	public static String getfilter(String serviceName) {
		return new StringBuffer().append(L_PARENTHESIS).append(OBJECT_CLASS).append(serviceName).append(R_PARENTHESIS).toString();
	}
}
