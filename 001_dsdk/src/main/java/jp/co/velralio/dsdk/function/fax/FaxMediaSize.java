/*
 * Fax paper sizes built on Size2DSyntax, each with a width code and a name, and each added to a
 * shared list when constructed. One lookup maps a horizontal dot count at 200 or 400 resolution to
 * A4, B4 or A3; the other picks the listed size nearest to a given width and height.
 */
package jp.co.velralio.dsdk.function.fax;

import java.util.Enumeration;
import java.util.Vector;

import jp.co.velralio.dsdk.function.Size2DSyntax;

class FaxMediaSize extends Size2DSyntax {

	/**
	 * Filled by the constructor, so it holds the five static sizes plus any size built later in
	 * this package.
	 */
	protected static Vector sizeVector = new Vector();
	byte code;
	String name;

//	ファクス固有設定
	private final static byte ORG_WIDTH_A4	= (byte)0x01;	// A4横方向サイズ　[1728ドット]
	private final static byte ORG_WIDTH_B4	= (byte)0x02;	// B4横方向サイズ　[2048ドット]
	private final static byte ORG_WIDTH_A3	= (byte)0x03;	// A3横方向サイズ　[2432ドット]
	private final static byte ORG_WIDTH_B3	= (byte)0x04;	// B3横方向サイズ
	private final static byte ORG_WIDTH_A2	= (byte)0x05;	// A2横方向サイズ

	static final FaxMediaSize A4 = new FaxMediaSize(210, 297, 1000,  ORG_WIDTH_A4, "ORG_WIDTH_A4");
	static final FaxMediaSize B4 = new FaxMediaSize(257, 364, 1000,  ORG_WIDTH_B4, "ORG_WIDTH_B4");
	static final FaxMediaSize A3 = new FaxMediaSize(297, 420, 1000,  ORG_WIDTH_A3, "ORG_WIDTH_A3");
	static final FaxMediaSize B3 = new FaxMediaSize(364, 515, 1000,  ORG_WIDTH_B3, "ORG_WIDTH_B3");
	static final FaxMediaSize A2 = new FaxMediaSize(420, 594, 1000,  ORG_WIDTH_A2, "ORG_WIDTH_A2");

	private final static int DOT_A4 = 1728;
	private final static int DOT_B4 = 2048;
	private final static int DOT_A3 = 2432;

	FaxMediaSize(float x, float y, int units, byte code, String name) {
		super(x,y,units);
		this.code = code;
		this.name = name;
		sizeVector.add(this);

	}

	/**
	 * Only 200 and 400 are accepted, and any other resolution returns null; at 400 the count is
	 * halved first, so 4096 dots at 400 becomes 2048 and yields B4. B3 and A2 have no dot count
	 * here and are never returned.
	 */
	public static FaxMediaSize findMedia( int xDot ,int reso )
	{
		if ( ((400 != reso) && (200 != reso)) )
		{
			return null;
		}

		if (400 == reso)
		{
			xDot = xDot / 2;	//	Max Resolution(400*400) 時は、DSDKから受け取るPageSizeKindゅ2倍の値が格納されているため、1/2にする。（1/2にして200*200時の値と比較）
		}

		if (DOT_A4 == xDot)
		{
			return A4;
		}
		else if (DOT_B4 == xDot)
		{
			return B4;
		}
		else if (DOT_A3 == xDot)
		{
			return A3;
		}
		else
		{
			return null;	//	A4, B4, A3 以外
		}
	}

	/**
	 * An exact match returns at once; otherwise the smallest squared distance is kept, starting
	 * from x*x + y*y, so a size wins only if it is nearer than the origin. The list is cloned
	 * before it is walked.
	 */
	public static FaxMediaSize findMedia( float x, float y, int units ) {
		if (x <= 0.0f || y <= 0.0f || units < 1) {
			throw new IllegalArgumentException("args must be +ve values");
		}

		Vector sizes = (Vector)(sizeVector.clone());
		Enumeration   enumsize = sizes.elements();
		FaxMediaSize    testsize    = null;
		FaxMediaSize    retval      = null;
		float[] testvals = new float[2];
		double  squared  =  (x * x) + (y * y);
		double  test     = 0.0f;

		while (enumsize.hasMoreElements()) {
			testsize = (FaxMediaSize)(enumsize.nextElement());
			testvals = testsize.getSize(units);
			if (x == testvals[0] && y == testvals[1]) {
				retval=testsize;
				break;
			}

            float dx = x - testvals[0];
            float dy = y - testvals[1];

            test = (dx * dx) + (dy * dy);
            if (test < squared) {
                squared = test;
                retval  = testsize;
            }
		}
		return retval;
	}

	public String toString() {
		return name;
	}
}
