/*
 * Caches one transfer of an Image's data to display memory and shares it among the ImageItems that
 * show that image. registImage reserves a transfer area, reads the image bytes from
 * image.getURL(), transfers them and keeps the returned handle. Later calls reuse that handle
 * unless the image asks for reload, and each call records the calling item in compList. freeImage
 * removes one record of the item and, once no items remain, deletes the transferred data and then
 * frees the reserved area. reserveid and handleID tie these steps together, and registImage and
 * freeImage are synchronized on the resource, so one cannot run while the other changes compList
 * or the IDs.
 */
package jp.co.velralio.dsdk.panel;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 * ImageResource<br>
 * ImageItemの内部で使用し、画像のリソースを管理します。
 * </p>
 */
class ImageResource {
    /** リソースが実装されたコンポーネントリスト */
    private ArrayList compList = new ArrayList();
    /** 対象オブジェクト */
    private Image image = null;
    /** 転送予約ID */
    private int reserveid = 0;
    /** ハンドルID */
    private int handleID = 0;

    /**
     * <p>
     * ImageResource<br>
     * インスタンスを生成します。
     * </p>
     * 
     * @param img 画像
     */
    ImageResource(Image img) {
        // Nothing is transferred here; handleID stays 0, which registImage reads as not yet
        // transferred.
        image = img;
    }

    /**
     * <p>
     * registImage<br>
     * 画像を登録します。<br>
     * 画像フォーマットはJPEGで登録
     * </p>
     * 
     * @param item 登録画面
     * @param size 画像サイズ
     * @return 画像ハンドル番号
     * 
     * @throws ImageResourceAccessException 登録時に失敗した場合通知
     */
    public int registImage(ImageItem item, int size)
                    throws ImageResourceAccessException {
        // The format defaults to the JPEG value; size is both the transfer size and the number of
        // bytes read, as ImageItem passes img.getSize().
        return registImage(item, Image.Format.JPEG.getValue(), size);
    }

    /**
     * <p>
     * registImage<br>
     * 画像を登録します。
     * </p>
     * 
     * @param item 登録画面
     * @param type 画像種類
     * @param size 転送サイズ
     * @return 画像ハンドル番号
     * 
     * @throws ImageResourceAccessException 登録時に失敗した場合通知
     */
    public synchronized int registImage(ImageItem item, int type, int size)
                    throws ImageResourceAccessException {
        /** 画像変換用 */
        BufferedInputStream bis = null;
        try {
            // A transfer happens on first use (handleID 0) or whenever image.isReload() is true;
            // otherwise the cached handle is returned and only the item is recorded.
            if (handleID == 0 || image.isReload()) {
                ComponentFilter filter = new ComponentFilter();
                // Only the listed negative results throw; any other value is kept as the area ID
                // that imageTransfer uses and that freeImage later frees.
                reserveid = filter.reserveImageTrnsfArea(size);
                switch (reserveid) {
                case -103:
                    throw new ImageResourceAccessException(
                                    "Acquires VRAM area to transrate failed.");
                case -102:
                    throw new ImageResourceAccessException(
                                    "No record for Area to trasrate.");
                case -101:
                    throw new ImageResourceAccessException(
                                    "Acquires demand size error.");
                case -72:
                    throw new ImageResourceAccessException(
                                    "Connection error.");
                case -41:
                    throw new ImageResourceAccessException(
                                    "Illegal application ID was detected.");
                }

                // 画像を取得
                byte[] readImg = new byte[image.getSize()];
                // The buffer holds image.getSize() bytes; a stream shorter than that leaves the
                // tail of the buffer as zeros.
                InputStream is = image.getURL().openStream();
                bis = new BufferedInputStream(is);
                // A single read may return fewer bytes than asked, so reading repeats until the
                // buffer is full or the stream ends.
                int off = 0;
                // With a 1000-byte buffer and reads of 600 then 400, off goes from 0 to 600 to
                // 1000 and the loop ends; a -1 return ends it early.
                while (off < readImg.length) {
                    int n = bis.read(readImg, off, readImg.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }

                // The transfer uses the area reserved above; a positive result becomes the cached
                // handle, and the listed negative codes throw.
                handleID = filter.imageTransfer(reserveid, type, size, readImg);
                switch (handleID) {
                case -98:
                    throw new ImageResourceAccessException(
                                    "Outside response regulations to check image.");
                case -96:
                    throw new ImageResourceAccessException(
                                    "Error data size to reduct image.");
                case -94:
                    throw new ImageResourceAccessException(
                                    "Error record ID for area to transrate image.");
                case -93:
                    throw new ImageResourceAccessException(
                                    "Error image format.");
                case -92:
                    throw new ImageResourceAccessException(
                                    "No records to transrate image.");
                case -91:
                    throw new ImageResourceAccessException(
                                    "Error image size to transrate.");
                case -72:
                    throw new ImageResourceAccessException(
                                    "Connection error.");
                case -70:
                    throw new ImageResourceAccessException(
                                    "Illegal arguments.");
                }
            }
            // リストに追加
            add(item);
        } catch (IOException e) {
            // An I/O failure while opening or reading the stream is printed and rethrown as
            // ImageResourceAccessException carrying the original text.
            e.printStackTrace();
            System.out.println(e.toString());
            throw new ImageResourceAccessException(e.toString());
        } finally {
            // Closing the BufferedInputStream also closes the URL stream it wraps; a failure while
            // closing is ignored.
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
            }
        }
        // ハンドルIDを返す
        System.out.println("[ImageResource] registImage handleID = " + handleID);
        // The same handle goes to every item registered on this resource.
        return handleID;
    }

    /**
     * <p>
     * freeImage<br>
     * 画像を解放します。
     * </p>
     * 
     * @param item 登録画面
     * 
     * @throws ImageResourceAccessException 解放時に失敗した場合通知
     */
    public synchronized void freeImage(ImageItem item)
                    throws ImageResourceAccessException {
        // A resource without a positive handle has no data to release, so the call returns without
        // touching compList.
        if (handleID <= 0) {
            return;
        }
        // リストから削除
        remove(item);

        // 残っている場合は、ここで処理は中断
        if (compList.size() > 0) {
            // Other items still use the data, so it stays in display memory; only the call that
            // removes the last user reaches the delete.
            return;
        }

        ComponentFilter filter = new ComponentFilter();
        int ret = 0;
        // The data is deleted before its transfer area is freed; an error code throws and leaves
        // both IDs unchanged.
        ret = filter.imageDelete(handleID);
        switch (ret) {
        case -104:
            throw new ImageResourceAccessException(
                            "Error infomation record ID for image to transrate.");
        case -98:
            throw new ImageResourceAccessException(
                            "Outside response regulations to check image.");
        case -95:
            throw new ImageResourceAccessException(
                            "Can't delete image data (using).");
        case -94:
            throw new ImageResourceAccessException(
                            "Error record ID for area to transrate image.");
        case -72:
            throw new ImageResourceAccessException("Connection error.");
        case -70:
            throw new ImageResourceAccessException("Illegal arguments.");
        }

        // handleID is reset once the image data is deleted, so a later register transfers again.
        handleID = 0;
        // The area is freed only after the data is deleted; on success reserveid returns to 0, and
        // on an error handleID is already 0.
        ret = filter.freeImageTrsfArea(reserveid);
        switch (ret) {
        case -98:
            throw new ImageResourceAccessException(
                            "Outside response regulations to check image.");
        case -95:
            throw new ImageResourceAccessException(
                            "Can't delete image data (using).");
        case -94:
            throw new ImageResourceAccessException(
                            "Error record ID for area to transrate image.");
        case -72:
            throw new ImageResourceAccessException("Connection error.");
        case -70:
            throw new ImageResourceAccessException("Illegal arguments.");
        case -41:
            throw new ImageResourceAccessException(
                            "Illegal application ID was detected.");
        }
        reserveid = 0;
    }

    /**
     * <p>
     * add<br>
     * 登録画面を追加します。
     * </p>
     * 
     * @param item 登録画面
     */
    void add(ImageItem item) {
        // Entries are not deduplicated: each registImage call by the same item adds another entry,
        // and each freeImage call removes one.
        compList.add(item);
    }

    /**
     * <p>
     * remove<br>
     * 登録画面を削除します。
     * </p>
     * 
     * @param item 登録画面
     */
    void remove(ImageItem item) {
        // 一時的に参照用リストを生成
        ArrayList tmpcompList = (ArrayList) compList.clone();
        // The scan runs over a shallow copy of compList and stops after removing the first entry
        // equal to item, so one call drops one registration.
        for (Iterator it = tmpcompList.iterator(); it.hasNext();) {
            Object obj = it.next();
            if (item.equals((ImageItem) obj)) {
                compList.remove(obj);
                break;
            }
        }
    }
}
