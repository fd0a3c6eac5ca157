package jp.co.velralio.dsdk.core.function;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;

/**
 * Reads an attribute-definition file of the scan or print function: the flavors and attribute
 * categories the service offers, and the job modes that request attributes turn into. A line is
 * one of (words separated by blanks, '#' starts a comment):
 * <pre>
 * flavor   URL.PDF                    (a constant of DocFlavor, or of ScanDocFlavor for "scan")
 * category jp.co...standard.Copies    (an attribute category class)
 * jobmode  jp.co...standard.Sides two-sided-long-edge 12 1
 *          (an attribute of that category whose toString is the value gives JobMode("12", "1"))
 * </pre>
 * The constructor throws when the file is missing, and the services then keep their built-in
 * flavors and categories.
 */
public class AttributeConvert {

	private ArrayList flavors = new ArrayList();
	private ArrayList categories = new ArrayList();
	private ArrayList rules = new ArrayList();

	public AttributeConvert(String attrDefPath, String function) throws Exception {
		// Any function other than "scan", including null, reads print flavors.
		String flavorClass = "scan".equals(function)
				? "jp.co.velralio.dsdk.function.scan.ScanDocFlavor"
				: "jp.co.velralio.dsdk.function.print.DocFlavor";
		BufferedReader reader = new BufferedReader(new FileReader(attrDefPath));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int comment = line.indexOf('#');
				// A '#' anywhere cuts off the rest of the line, so no value can contain '#'. Blank
				// and comment-only lines are skipped.
				StringTokenizer st = new StringTokenizer(comment < 0 ? line : line.substring(0, comment));
				if (!st.hasMoreTokens()) continue;
				String kind = st.nextToken();
				if (kind.equals("flavor")) {
					String name = st.nextToken();
					int dot = name.lastIndexOf('.');
					// "URL.PDF" splits at the last dot into nested class URL and static field PDF.
					// A name with no dot throws StringIndexOutOfBoundsException.
					flavors.add(Class.forName(flavorClass + "$" + name.substring(0, dot))
							.getField(name.substring(dot + 1)).get(null));
				} else if (kind.equals("category")) {
					categories.add(Class.forName(st.nextToken()));
				} else if (kind.equals("jobmode")) {
					// A missing word throws NoSuchElementException; extra words are ignored.
					rules.add(new String[] { st.nextToken(), st.nextToken(), st.nextToken(), st.nextToken() });
				} else {
					// One unknown keyword rejects the whole file.
					throw new Exception(attrDefPath + ": unknown line " + line);
				}
			}
		} finally {
			reader.close();
		}
	}

	public ArrayList getSupFlavorsList() {
		// Returns the live list, not a copy.
		return flavors;
	}

	public ArrayList getSupAttrCategoryList() {
		return categories;
	}

	/**
	 * The job modes of the attributes in attrs, in the order of the file's jobmode lines. The
	 * same rules apply to every flavor.
	 */
	public JobMode[] convert(Object flavor, AttributeSet attrs) throws Exception {
		ArrayList list = new ArrayList();
		Attribute[] attributes = attrs.toArray();
		// Rules form the outer loop, so the result follows file order. Duplicates are kept when
		// several attributes match one rule.
		for (int r = 0; r < rules.size(); r++) {
			String[] rule = (String[]) rules.get(r);
			for (int i = 0; i < attributes.length; i++) {
				// Matches on the category's class name and the attribute's toString text.
				if (attributes[i].getCategory().getName().equals(rule[0])
						&& String.valueOf(attributes[i]).equals(rule[1])) {
					list.add(new JobMode(rule[2], rule[3]));
				}
			}
		}
		return (JobMode[]) list.toArray(new JobMode[list.size()]);
	}
}
