/*
 * Names the event codes; the literals 8961, 8962 and 8451 used in DocStorage and DocStorageManager
 * are SUCCESS, NG and FILENAME_DUPLICATED.
 */
package jp.co.velralio.dsdk.function.docStorage;

public class DocStorageResultCode
{
  public static final int RES_DEL_ERROR = 1537;
  public static final int RES_DEL_TIMEUP = 1538;
  public static final int RES_MOD_ERROR = 1793;
  public static final int RES_MOD_TIMEUP = 1794;
  public static final int SERVICE_LOCKED = 8448;
  public static final int FILENAME_NO_EXIST = 8450;
  public static final int FILENAME_DUPLICATED = 8451;
  public static final int FILEDB_EMPTY = 8452;
  public static final int UNKOWN_ERROR = 8704;
  public static final int SUCCESS = 8961;
  public static final int NG = 8962;
}
