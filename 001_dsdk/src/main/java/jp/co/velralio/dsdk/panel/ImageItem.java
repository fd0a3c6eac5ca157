/*
 * Shows one or more images as a single item inside a parent Window, working through a
 * ComponentFilter that talks to the display. createData builds the item for a window handle and
 * stores the returned handle with setOcsHdl. updateData sends the current images and ImageOption
 * settings to that handle, and destroyData removes the item and releases the image data. Each
 * image's data is registered through an ImageResource cached on the Image itself, so items of the
 * same class share one transfer per image. setImageArray keeps the previously shown list until
 * updateData releases the images that dropped out of it. Listed negative return codes become
 * exceptions that are caught and printed, so createData, updateData and destroyData report those
 * failures only to the console.
 */
package jp.co.velralio.dsdk.panel;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageItem extends Component {
    /** 画像最大数 */
    private int IMAGE_MAX = 10;

    /** 画像 */
    private ArrayList images = null;

    /** 画像設定 */
    private ImageOption imgOption = new ImageOption();

    /** 古い画像 */
    private ArrayList oldImages = null;

    /**
     * <p>
     * ImageItem<br>
     * インスタンスを生成します。
     * </p>
     * 
     * @param img 画像
     */
    public ImageItem(Image img) {
        // A null image is rejected here, and the list constructor rejects null entries, so every
        // element of images is an Image at construction.
        if (img == null) {
            throw new IllegalArgumentException("Set any Image.");
        }
        images = new ArrayList();
        images.add(img);
    }

    /**
     * <p>
     * ImageItem<br>
     * インスタンスを生成します。<br>
     * 設定するリストは、Imageオブジェクトのみで構成してください。
     * </p>
     * 
     * @param list 画像
     */
    public ImageItem(ArrayList list) {
        // The list must hold 1 to IMAGE_MAX (10) entries; a list of 11 fails with "Too many images
        // set." before its contents are checked.
        if (list == null) {
            throw new IllegalArgumentException("Set any Image list.");
        } else if (list.size() <= 0) {
            throw new IllegalArgumentException("Set any Image list.");
        } else if (list.size() > IMAGE_MAX) {
            throw new IllegalArgumentException("Too many images set.");
        }
        // checkListData also fails on a null entry, since instanceof is false for null.
        if (!checkListData(list)) {
            throw new IllegalArgumentException(
                    "List is accepted to set only Image objects.");
        }
        // The caller's list object itself is kept, so later changes the caller makes to that list
        // are seen by this item.
        this.images = list;
    }

    /**
     * Returns false at the first element that is not an Image; an empty list would return true,
     * but the constructor has already rejected that case.
     */
    private boolean checkListData(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Image)) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>
     * setOption<br>
     * 画像設定を設定します。
     * </p>
     * 
     * @param imageOpt 画像設定
     */
    public synchronized void setOption(ImageOption imageOpt) {
        // The option object is read again on every createData and updateData, so new settings take
        // effect at the next of those calls.
        this.imgOption = imageOpt;
    }

    /**
     * <p>
     * getOption<br>
     * 画像設定を取得します。
     * </p>
     */
    public ImageOption getOption() {
        // Returns the held object itself, so changing its fields changes what the next createData
        // or updateData sends.
        return this.imgOption;
    }

    /**
     * <p>
     * setImageArray<br>
     * 画像を設定します。
     * </p>
     * 
     * @param images 画像
     */
    public void setImageArray(ArrayList images) {
        // The list shown before the first pending change is kept so that updateData can free
        // resources of images no longer shown, and destroyData can free the rest.
        if (this.oldImages == null) {
            this.oldImages = this.images;
        }
        // Until updateData runs, further calls replace images but leave oldImages at the list from
        // before the first call; images from the lists in between were never registered, because
        // registration happens only in getImageHandles.
        this.images = images;
    }

    /**
     * <p>
     * createData<br>
     * 画像アイテムのオブジェクトを作成します。
     * </p>
     */
    synchronized void createData(long windowHdl) {
        // A window handle of zero or below makes this a silent no-op, and setOcsHdl is not called.
        if (windowHdl <= 0) {
            return;
        }

        // IllegalArgumentException is not one of the caught types, so it reaches the caller; the
        // area check in getReductRate escapes the same way.
        if (this.images.size() <= 0) {
            throw new IllegalArgumentException("Set any Image list.");
        }
        try {
            // Images are registered before the item is created, so their data is transferred first
            // and the item receives their handles in list order.
            int[] imageIDArray = getImageHandles();

            // A cut size of 0 (the ImageOption default) means the whole item: an item 120 wide
            // with cutWidth 0 sends 120.
            int imgCutWidth = this.imgOption.getCutWidth();
            if (imgCutWidth == 0) {
                imgCutWidth = getWidth();
            }
            int imgCutHeight = this.imgOption.getCutHeight();
            if (imgCutHeight == 0) {
                imgCutHeight = getHeight();
            }
            char rate = getReductRate();
            // The parent is cast to Window to read its foreground and background colour IDs, so
            // this item needs a Window as its parent here.
            long ocsHdl = new ComponentFilter(this).createImage(windowHdl,
                            imageIDArray, this.getWidth(), this.getHeight(),
                            this.getX(), this.getY(), imgCutWidth, imgCutHeight,
                            this.imgOption.getCutPosX(),
                            this.imgOption.getCutPosY(),
                            this.imgOption.getRotate().getValue(), rate,
                            this.imgOption.getHorizontalAlignment().getValue(),
                            this.imgOption.getVerticalAlignment().getValue(),
                            ((Window) getParent()).getWindowFGColor()
                                    .getColorID(), ((Window) getParent())
                                    .getWindowBGColor().getColorID(),
                            this.imgOption.getBlinkSettings().getMode()
                                    .getValue(),
                            this.imgOption.getBlinkInterval().getValue(),
                            isVisible());
            // The long result is cast to int to switch on it; the listed negative values are error
            // codes, and any other value is taken as the new item handle.
            switch ((int) ocsHdl) {
            case -131: // Item steering wheel that becomes standard not present.
                throw new ImageControlException(
                                "The item steering wheel that becomes a standard doesn't exist.");
            case -130: // Centering specification area setting error
                throw new ImageControlException(
                                "Centering specification area setting error");
            case -104: // Forwarding image information record ID error
                throw new ImageControlException(
                                "Forwarding image information record ID error");
            case -10: // Owner window handle not present.
                throw new ImageControlException(
                                "Owner window handle is not exsist.");
            case -99: // Empty image item record none
                throw new ImageControlException(
                                "Empty image item record none");
            case -98: // Outside image check response regulations
                throw new ImageControlException(
                                "Outside image check response regulations");
            case -97: // VRAM area securing failure for expansion
                throw new ImageControlException(
                                "VRAM area securing failure for expansion");
            case -96: // Image expansion data size error
                throw new ImageControlException(
                                "Image expansion data size error");
            case -94: // Securing record ID error for forwarding area
                throw new ImageControlException(
                                "Securing record ID error for forwarding area");
            case -93: // Image format error
                throw new ImageControlException("Image format error");
            case -89: // Icon image To suiting response error
                throw new ImageControlException(
                                "Icon image To suiting response error");
            case -86: // VRAM securing failure for icon image
                throw new ImageControlException(
                                "VRAM securing failure for icon image");
            case -84: // Icon number the outside of regulations.
                throw new ImageControlException(
                                "The icon number is outside a regulated range.");
            case -72: // Connection error
                throw new ImageControlException("Connection error.");
            case -71: // length of transmit command Excess
                throw new ImageControlException(
                                "Transmission command length exaggerated.");
            case -70: // Outside argument adjustment
                throw new ImageControlException(
                                "No variable-length parameter adjustment.");
            case -61: // Illegal appoint element.
                throw new ImageControlException(
                                "Illegal appoint element.");
            case -60: // Outside appoint regulations of a kind of elements.
                throw new ImageControlException(
                                "Outside regulations of a kind of elements.");
            case -49: // Outside appoint regulations of a kind of item
                throw new ImageControlException(
                                "Outside regulations of a kind of item.");
            case -21: // Empty item record none
                throw new ImageControlException("No item record left.");
            case -22: // Empty information record of icon none
                throw new ImageControlException("No icon infomation record left.");
            case -23: // No record string array information
                throw new ImageControlException("No string array infomation record left.");
            default:
                // Only this branch stores a handle; after an error getOcsHdl keeps its previous
                // value, so updateData and destroyData stay no-ops if that value was 0.
                setOcsHdl(ocsHdl);
                break;
            }

        } catch (ImageResourceAccessException e) {
            // Both exception kinds are printed and swallowed, so createData returns normally
            // whether or not the item was created.
            e.printStackTrace();
            System.out.println(e.toString());
        } catch (ImageControlException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

    }

    /**
     * <p>
     * updateData<br>
     * 画像アイテムを更新します。
     * <p>
     */
    synchronized void updateData() {
        // Without a stored handle (0) there is no item to update.
        if (getOcsHdl() == 0) {
            return;
        }

        // An empty list returns quietly here, whereas createData throws for the same case.
        if (this.images.size() <= 0) {
            return;
        }
        try {
            // Images that were shown but are absent from the new list are released first;
            // oldImages is then cleared so the next setImageArray records the list shown after
            // this update.
            freeOldImageResources();
            oldImages = null;
            // Registering the current list returns the cached handle for images whose data is
            // still transferred, and transfers new ones or ones flagged for reload.
            int[] imageIDArray = getImageHandles();

            int imgCutWidth = this.imgOption.getCutWidth();
            if (imgCutWidth == 0) {
                imgCutWidth = getWidth();
            }
            int imgCutHeight = this.imgOption.getCutHeight();
            if (imgCutHeight == 0) {
                imgCutHeight = getHeight();
            }
            char rate = getReductRate();
            // The same parameters as in createData are sent, this time to the existing item
            // handle.
            int rtCode = new ComponentFilter(this).updateImage(getOcsHdl(),
                            imageIDArray, this.getWidth(), this.getHeight(),
                            this.getX(), this.getY(), imgCutWidth, imgCutHeight,
                            this.imgOption.getCutPosX(),
                            this.imgOption.getCutPosY(),
                            this.imgOption.getRotate().getValue(), rate,
                            this.imgOption.getHorizontalAlignment().getValue(),
                            this.imgOption.getVerticalAlignment().getValue(),
                            ((Window) getParent()).getWindowFGColor()
                                    .getColorID(), ((Window) getParent())
                                    .getWindowBGColor().getColorID(),
                            this.imgOption.getBlinkSettings().getMode()
                                    .getValue(),
                            this.imgOption.getBlinkInterval().getValue(),
                            isVisible());
            // Only the listed codes raise errors; any other return, including success, falls
            // through with no action.
            switch (rtCode) {
            case -13: // Item handle not present.
                throw new ImageControlException(
                                "Item handle is not exsist.");
            case -130: // Centering specification area setting error
                throw new ImageControlException(
                                "Centering specification area setting error");
            case -104: // Forwarding image information record ID error
                throw new ImageControlException(
                                "Forwarding image information record ID error");
            case -98: // Outside image check response regulations
                throw new ImageControlException(
                                "Outside image check response regulations");
            case -97: // VRAM area securing failure for expansion
                throw new ImageControlException(
                                "VRAM area securing failure for expansion");
            case -96: // Image expansion data size error
                throw new ImageControlException(
                                "Image expansion data size error");
            case -94: // Securing record ID error for forwarding area
                throw new ImageControlException(
                                "Securing record ID error for forwarding area");
            case -93: // Image format error
                throw new ImageControlException("Image format error");
            case -89: // Icon image To suiting response error
                throw new ImageControlException(
                                "Icon image To suiting response error");
            case -86: // VRAM securing failure for icon image
                throw new ImageControlException(
                                "VRAM securing failure for icon image");
            case -72: // Connection error
                throw new ImageControlException("Connection error.");
            case -71: // length of transmit command Excess
                throw new ImageControlException(
                                "Transmission command length exaggerated.");
            case -70: // Outside argument adjustment
                throw new ImageControlException(
                                "No variable-length parameter adjustment.");
            case -49: // Outside appoint regulations of a kind of item
                throw new ImageControlException(
                                "Outside regulations of a kind of item.");
            }

        } catch (ImageResourceAccessException e) {
            // As in createData, failures are printed and not passed to the caller.
            e.printStackTrace();
            System.out.println(e.toString());
        } catch (ImageControlException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }

    /**
     * <p>
     * destroyData<br>
     * 画像アイテムを破壊します。
     * </p>
     */
    synchronized void destroyData() {

        // Without a stored handle there is no item to destroy.
        if (getOcsHdl() == 0) {
            return;
        }

        if (this.images.size() <= 0) {
            return;
        }
        try {
            // The item is destroyed before its images are freed; a listed error code throws past
            // both freeImageResources calls, so the image data stays registered.
            int ret = new ComponentFilter(this).destroyImage(getOcsHdl());
            switch (ret) {
            case -13: // Item handle not present.
                throw new ImageControlException(
                                "Item handle is not exsist.");
            case -72: // Connection error
                throw new ImageControlException("Connection error.");
            }
            freeImageResources(this.images);
            // oldImages is non-null only if setImageArray ran after the last updateData;
            // freeImageResources ignores null.
            freeImageResources(oldImages);
        } catch (ImageControlException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }

    /**
     * <p>
     * getImageHandles<br>
     * 画像のハンドルを取得します。
     * </p>
     * 
     * @return 画像のハンドル
     */
    private int[] getImageHandles() throws ImageResourceAccessException {
        // The result is parallel to images: handle i belongs to image i.
        int[] imgIDHdl = new int[this.images.size()];

        for (int i = 0; i < this.images.size(); i++) {
            ImageResource imgRes = null;
            // リソースを生成
            Image img = (Image) this.images.get(i);
            // The ImageResource is stored on the Image under this item's runtime class, so every
            // item of that class that shows the same Image uses one resource and one transfer.
            Object obj = img.getResource(this.getClass());
            if (obj == null) {
                // リソースがない場合、新規取得
                imgRes = new ImageResource(img);
                img.putResource(this.getClass(), imgRes);
            } else {
                // すでにリソースが存在する場合
                imgRes = (ImageResource) obj;
            }
            // registImage transfers only when the resource has no handle yet or the image asks for
            // reload, and it records this item as a user; its failures propagate out of here as
            // ImageResourceAccessException.
            int handleID = imgRes.registImage(this, img.getSize());
            imgIDHdl[i] = handleID;
        }
        return imgIDHdl;
    }

    /**
     * <p>
     * freeImageResources<br>
     * 画像リソースを解放します。
     * </p>
     */
    private void freeImageResources(ArrayList imageList) {
        // A null list is ignored, which lets destroyData pass oldImages without checking it.
        if (imageList == null) {
            return;
        }

        for (Iterator it = imageList.iterator(); it.hasNext();) {
            Image img = (Image) it.next();
            // A null resource here means the image was never registered, so it is skipped.
            ImageResource imgRes = (ImageResource) img
                            .getResource(this.getClass());
            if (imgRes == null) {
                continue;
            }
            // A failure on one image is printed and the loop moves on, so the remaining images are
            // still released.
            try {
                imgRes.freeImage(this);
            } catch (ImageResourceAccessException e) {
                e.printStackTrace();
                System.out.println(e.toString());
            }
        }
    }

    /**
     * <p>
     * freeOldImageResources<br>
     * 前画像リソースを解放します。<br>
     * (イメージに変化があった場合のみ解放)
     * </p>
     */
    private void freeOldImageResources() {
        // Nothing is released when no new list has been set since the last update.
        if (oldImages == null) {
            return;
        }
        for (Iterator it = oldImages.iterator(); it.hasNext();) {
            Image img = (Image) it.next();
            ImageResource imgRes = (ImageResource) img
                            .getResource(this.getClass());
            // contains compares with equals, so an image still in the current list stays
            // registered; only images dropped from the list are released.
            if (!images.contains(img)) {
                try {
                    imgRes.freeImage(this);
                } catch (ImageResourceAccessException e) {
                    e.printStackTrace();
                    System.out.println(e.toString());
                }
            }
        }
    }

    /**
     * <p>
     * getReductRate<br>
     * 縮尺率を取得します。<br>
     * (イメージサイズとアイテムサイズから計算)
     * </p>
     * 
     * @return 縮尺率
     */
    public char getReductRate() {
        // rate starts at 1 and is only ever lowered, so the computed rate never exceeds 1: images
        // are scaled down to fit, never up.
        float rate = 1;
        for (Iterator it = images.iterator(); it.hasNext();) {
            Image img = (Image) it.next();
            int imgWidth = img.getWidth();
            int imgHeight = img.getHeigit();
            ComponentFilter filter = new ComponentFilter(this);
            // The display area comes from ComponentFilter.magnifyWidth and magnifyHeight applied
            // to the item's position and size; a non-positive result throws
            // IllegalArgumentException.
            int width = filter.magnifyWidth(this.getX(), this.getWidth());
            int height = filter.magnifyHeight(this.getY(), this.getHeight());
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException(
                                "Requires to set area of Image to display.");
            }

            // Worked example: an area of 200x100 and an image of 400x400 give sw 0.5 and sh 0.25;
            // since sw >= sh, sh is taken, so rate becomes 0.25, the factor that fits the tighter
            // side. Across several images the smallest such rate wins.
            float sw = (float) width / (float) imgWidth;
            float sh = (float) height / (float) imgHeight;
            // An image smaller than the area on both sides leaves rate at its current value
            // instead of enlarging it.
            if (sw > 1 && sh > 1) {
                if (rate >= 1) {
                    rate = 1;
                }
            } else if (sw >= sh) {
                if (rate > sh) {
                    rate = sh;
                }
            } else if (sh > sw) {
                if (rate > sw) {
                    rate = sw;
                }
            }
        }
        // Continuing the example, 0.25 becomes the parameter 25.
        char scalePar = round(rate);

        // An explicit reduct in the range (0, 1] replaces the computed value, so 0.5 gives 50; the
        // default of 0 keeps the computed one.
        float reduct = this.imgOption.getReduct();
        if (reduct > 0 && reduct <= 1) {
            scalePar = round(reduct);
        }
        return scalePar;
    }

    /**
     * <p>
     * round<br>
     * 縮尺パラメータを算出します。
     * </p>
     * 
     * @param rate 縮尺率
     * @return 縮尺パラメータ
     */
    private char round(float rate) {
        // Converts a rate to whole hundredths, rounding half up on the thousandths digit: 0.25
        // gives 250, remainder 0, result 25, and 1.0 gives 100.
        int scalePar = 0;
        scalePar = (int) (rate * 1000);
        int remainder = scalePar % 10;
        scalePar = scalePar / 10;
        if (remainder >= 5) {
            scalePar = scalePar + 1;
        }
        // Results below 10 are raised to 10, so a rate of 0.05 also gives 10; rates up to 1 give
        // at most 100.
        if (scalePar < 10) {
            scalePar = 10;
        }
        // char is an unsigned 16-bit type, so the value is passed on as a number, 10 to 100 for
        // the rates used here, not as a character.
        return (char) scalePar;
    }
}
