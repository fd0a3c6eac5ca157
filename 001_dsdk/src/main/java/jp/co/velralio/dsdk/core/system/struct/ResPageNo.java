/*
 * Carries a single page number between an int and a byte-array event, writing and reading it at
 * the pageNo offset that StructInfo supplies.
 */
package jp.co.velralio.dsdk.core.system.struct;

public class ResPageNo {
    // struct member position
    private static int pageNo_pos;
    // Required data length
    private static int baLen;

    static
    {
        pageNo_pos = StructInfo.getMemberPosition(ResPageNo.class.getName(), "pageNo");

        baLen = 1;
    }

    private int pageNo;

    public ByteArrayEvent makeByteArrayEvent(short sysNo, short evntNo) {

        ByteArrayEvent ev = new ByteArrayEvent(sysNo, evntNo, baLen);

        // Replaces the shared static baLen, so the next event starts with this returned length.
        baLen = ev.setInt(pageNo_pos, pageNo);

        return ev;

    }

    public ResPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public ResPageNo(ByteArrayEvent res) {

        pageNo = res.getInt(pageNo_pos);
    }


    public int getPageNo() { return pageNo; }
}
