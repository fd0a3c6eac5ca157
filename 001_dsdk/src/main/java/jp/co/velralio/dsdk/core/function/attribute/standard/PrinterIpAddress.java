package jp.co.velralio.dsdk.core.function.attribute.standard;

import java.util.Locale;

import jp.co.velralio.dsdk.function.TextSyntax;
import jp.co.velralio.dsdk.function.print.attribute.PrintRequestAttribute;

/**
 * The Class PrinterIpAddress is a printing attribute class, a text attribute that
 * specifies the printer IP address.
 * <P>
 */
public class PrinterIpAddress extends TextSyntax implements PrintRequestAttribute {
	
	/**
	 * Constructs a printer ip address attribute with the specified
	 * string and locale.
	 * Both the string and locale must be non-null.
	 * The empty string is considered valid.
	 *
	 * @param value		string value
	 * @param locale		locale
	 *
	 * @exception  NullPointerException
	 *     (unchecked exception) Thrown if value is null or if locale is null.
	 */
	public PrinterIpAddress (String value, Locale locale) {
		// Value and locale are handled entirely by TextSyntax; this class adds only the category
		// and name.
		super (value, locale);
	}

	/**
	 * 引数オブジェクトがPrinterIpAddressオブジェクトで
     * 値が同一ならtrueを返す。
	 */
	public boolean equals(Object object) {
        // The instanceof check keeps a different TextSyntax subclass with the same text and locale
        // from comparing equal.
        return super.equals(object) &&
            (object instanceof PrinterIpAddress);
    }
	
	/** the Category class*/
	static Class categoryClass;

	/**
	 * 本属性の属するカテゴリークラスを返す。
	 */
	public final Class getCategory() {
		// Category is this class itself, looked up once by name and cached.
		return (categoryClass == null)
	            ?  (categoryClass = loadClass("jp.co.velralio.dsdk.core.function.attribute.standard.PrinterIpAddress"))
	            : categoryClass;
	}

	/**
	 * 本属性の属性名を返す。
	 */
	public final String getName() {
		// Lower-case hyphenated name, unlike the JOBMODE_ style names of the other attributes
		// here.
		return "printer-ipaddress";
	}
	
	/**
	 * 指定名のクラスをロードする。
	 * @param className クラス名
	 * @return ロードしたクラス
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
