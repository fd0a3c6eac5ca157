/*
 * Keeps an in-memory table of page-file records keyed by file name, and keeps it in step with four
 * state machines that search for page files, read their information, modify them and delete them.
 * Each public operation checks and sets the static lock flag and sends a request event to the
 * matching state machine. It then blocks on the fileDB monitor until that machine's listener
 * stores a result in a shared result field and calls notifyAll. Deletes and edits of single
 * entries reach the table only after the machine answers with the expected response code and a
 * value of 1. All state is static; a static initializer starts the event handler and builds the
 * one instance whose constructor wires the listeners.
 */
package jp.co.velralio.dsdk.core.pageFileManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.velralio.dsdk.core.common.Send;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineListener;

/**
 * pagefile連携プロトコルを実行管理クラス
 * 
 */

public class PFManager {

	/** PageFile制御 最大ファイル数  */
	private static int maxNum = 100;

    /**
     * 処理成功 RESULT CODE
     */
    private static final int RESULT_OK = 1;

    /**
     * 処理失敗 RESULT CODE
     */
    private static final int RESULT_NG = 0;


	/**
	 * 二重実行を行わないためのフラグ.
	 */
    private static boolean lock = false;

    /**
	 * 本クラスで実行中に、ロックが掛かっている場合のエラーを示すイベント。
	 */
    private static final PFSMEvent lockErr = new PFSMEvent(8448);

	/**
	 * 本クラスで実行中にエラーが発生した場合のエラーを示すイベント。
	 */
    private static final PFSMEvent unKownErr = new PFSMEvent(8704);

	/**
	 * 本クラスのデータＤＢが空の場合のエラーを示すイベント。
	 */
    private static final PFSMEvent dbEmpty = new PFSMEvent(8452);

	/**
	 * 本クラスのデータＤＢに状態マシンから取得したFILE INFORMATIONデータが存在しない場合のエラーを示すイベント。
	 */
    private static final PFSMEvent fileNotFound = new PFSMEvent(8450);

	/**
	 * 本クラスの処理
	 * が正常に行われている場合成功を示すイベント。
	 */
    private static final PFSMEvent success = new PFSMEvent(8961);

	/**
	 * 本クラスの処理 が正常に行われえていない場合の失敗を示すイベント。
	 */
    private static final PFSMEvent NG = new PFSMEvent(8962);

	/**
	 * Each of these four fields holds the last result delivered by one state machine's listener. A
	 * request helper sets its field to null, sends the request, and then waits on fileDB until the
	 * listener makes the field non-null. The field must be cleared before every send, or the
	 * previous answer would end the wait at once.
	 */
	private static Object pfssmResult = null;
	private static Object pfmsmResult = null;
	private static Object pfgismResult = null;
	private static Object pfdsmResult = null;


    /**
     * 自プロセス番号。
     */
    private static int processorCounter = 0;

	/**
	 * There is one state machine per kind of operation: search, modify, get-info and delete. Each
	 * is initialised in the constructor and is fed both the request events built here and the
	 * objects passed in through the receive methods at the end of the class.
	 */
	private static PageFileSearchSM pfssm = new PageFileSearchSM();
	private static PageFileModSM pfmsm = new PageFileModSM();
	private static PageFileGetInfoSM pfgism = new PageFileGetInfoSM();
	private static PageFileDelSM pfdsm = new PageFileDelSM();
	
	/**
	 * Maps a file name to its PageFileInfo, or a name with a timestamp appended when that name was
	 * already present. It is also the monitor that every request helper waits on and every
	 * listener notifies, so listener results reach blocked callers through it.
	 */
	private static HashMap fileDB = new HashMap();

	/**
	 * Single instance built in the static initializer; creating it runs the constructor, which
	 * wires the listeners that every request helper depends on.
	 */
	private static PFManager pfm = null;


    /**
     * Key under which the event handler is created, started and given a PFSMListener; all three
     * calls must use the same string.
     */
    private static final String ehKey = "PFSMEventHandler";

    static {
    	// The handler is created and started before the instance is built, because the constructor
    	// adds a listener to it under the same key.
    	EventManager.create(ehKey);
		EventManager.start(ehKey);

    	pfm = new PFManager();
    }

    public PFManager() {

    	// Replaces the default of 100 with the count from Send; searchAll later uses this value
    	// both as the file count and as the number of results it asks for.
    	maxNum = Send.getFileNum();
    	
    	// A StateMachineException from any init is caught and ignored. An exception in one call
    	// therefore skips the inits after it in this block, and construction still goes on.
    	try {
        	pfssm.init();
    		pfmsm.init();
    		pfgism.init();
    		pfdsm.init();
		} catch (StateMachineException e) {
		}

    	EventManager.add(ehKey, new PFSMListener());
    	
    	// Each listener below stores its machine's result in its own field, then calls notifyAll
    	// while holding fileDB, which releases the waiting loop in the matching helper. The value
    	// is stored before the notify, so a woken waiter finds it non-null.
    	pfssm.getStateService().addListener(
			new StateMachineListener() {
     			public void processEvent(Object result) {
     				pfssmResult = result;
    	            synchronized (fileDB) {
    	            	fileDB.notifyAll();
    				}
     			} // processEvent
     		}
		);

    	// Delivers get-info results to getInfo through pfgismResult.
    	pfgism.getStateService().addListener( 
			new StateMachineListener() {
     			public void processEvent(Object result) {
     				pfgismResult = result;
    	            synchronized (fileDB) {
    	            	fileDB.notifyAll();
    				}
     			}
     		}
		);
    	// Delivers modify results to reInfo, rename, rePasswd and reUserCode through pfmsmResult.
    	pfmsm.getStateService().addListener(
    		new StateMachineListener() {
     			public void processEvent(Object result) {
     				pfmsmResult = result;
    	            synchronized (fileDB) {
    	            	fileDB.notifyAll();
    				}
     			}
    		} 
 		);
    	
    	// Delivers delete results to del through pfdsmResult.
    	pfdsm.getStateService().addListener(
    		new StateMachineListener() {
     			public void processEvent(Object result) {
     				pfdsmResult = result;
    	            synchronized (fileDB) {
    	            	fileDB.notifyAll();
    				}
     			}
    		} 
 		);

    }

    /**
     * DBの全てのファイル名を取得する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @return ファイル名
     */
    public synchronized static String[] getFileNames() {
		// Returns null rather than an empty array both when the lock flag is set and when the
		// table has no entries, so callers must check for null.
		String[] result = null;
		if(!lock) {
	    	if(fileDB.size() != 0) {
	    		// Names follow HashMap iteration order rather than insertion order, and they
	    		// include any timestamp suffix added for a duplicate name.
	    		Object[] objNames = fileDB.keySet().toArray();
	    		result = new String[objNames.length];
	    		for(int i = 0; i < objNames.length; i++) {
	    			result[i] = (String)objNames[i];
	    		}
	    	}
		}
        return result;
    }

    /**
     * ファイル名からFileIdを取得する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param String
     *            ファイル名
     * @return int FileId
     */
    public synchronized static int getFileID(String fileName) {
        // Zero is returned when the manager is locked, when the table is empty and when the name
        // is absent, so a stored file ID of zero cannot be told apart from a miss.
        int id = 0;
        if (!lock) {
            if (fileDB.size() != 0) {
                if(fileDB.containsKey(fileName)) {
                    id = ((PageFileInfo) fileDB.get(fileName)).getFileId();
                }
            }
        }
        return id;
    }

    /**
     * DB操作を排他処理する為ロックを掛ける。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @return なし
     */
    public synchronized static void lockManager() {
        // Sets the same flag the operations test. Until unlockManager is called, every operation
        // that checks the flag returns lockErr, except getFileNames and getFileID, which return
        // null and zero; isDupName does not check the flag.
        lock = true;
    }

    /**
     * DB操作の排他処理の制御を解除する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     */
    public synchronized static void unlockManager() {
        // Clears the flag whichever caller set it.
        lock = false;
    }

    /**
     * DB操作がロックされているかをチェックする。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @return ロック中ならTrue、操作可能ならFalse
     */
    public synchronized static boolean isLocked() {
        return lock;
    }

    /**
     * 文書ファイル名の重複をチェックする。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fileName
     *            文書ファイル名
     * @return 重複があるか否か
     */
    public synchronized static PFSMEvent isDupName(String fileName) {
		PFSMEvent result = null;
		PageFileInfo fd = null;
		PFSMEvent pfe = null;
		// Returns success when the name is already a key and NG when it is free; the lock flag is
		// not consulted here.
		if (fileDB.containsKey(fileName)) {
			result = success;
		} else {
			result = NG;
		}
		return result;
    }

    /**
     * 取得したPageFileの情報をDBに押し込む。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @return PFSMEvent 操作結果
     */
    public synchronized static PFSMEvent addNewPFdata(int fid) {
        // Starts as the success constant, so that constant is what the caller gets when the record
        // is stored.
        PFSMEvent result = success;
        if (!lock) {
            // The flag stays set for the whole round trip to the get-info machine, and it is
            // released before returning on every path below.
            lock = true;
            // Blocks until the get-info machine answers. The method is synchronized, so other
            // synchronized calls on the manager wait as well, while the listener, which takes only
            // fileDB's monitor, can still deliver the result.
            PFSMEvent rpfe = getInfo(fid);
            // 2048: 情報取得応答
            if (rpfe.getEventCode() == 2048) {
                // A 2048 response whose data is not PFSMGetInfoResData is turned into a new 4096
                // event carrying that data.
                if (rpfe.getData() instanceof PFSMGetInfoResData) {
                    PFSMGetInfoResData result_data = (PFSMGetInfoResData) rpfe
                            .getData();
                    if (result_data.getIntValue() == RESULT_OK) {
                        PageFileInfo pfl = result_data.getInfo();
                        // The ID comes from the argument. Records are stored by name, and every
                        // lookup by ID scans these stored IDs.
                        pfl.setFileId(fid);
                        String key = pfl.getFileName();
                        // 同名のファイルがある場合は日時を付加して区別する
                        if(fileDB.containsKey(key)) {
                            DateFormat baseFormat = new SimpleDateFormat("yyyyMMddHHmmssS");
                            StringBuffer redNameSb = new StringBuffer();
                            redNameSb.append(key);
                            redNameSb.append(baseFormat.format(new Date(System.currentTimeMillis())));
                            key = redNameSb.toString();
                        }
                        fileDB.put(key, pfl);
                    } else {
                        // The failing get-info event is passed back to the caller unchanged and
                        // the table is not touched.
                        result = rpfe;
                    }
                } else {
                	// 4096: データ型不正
                	result = new PFSMEvent(
                    		4096,
                    		rpfe.getData());
                }
            } else {
                result = rpfe;
            }
            lock = false;
        } else {
            // Nothing is sent while the flag is already set.
            result = lockErr;
        }
        return result;
    }

    /**
     * PageFileをコントロールする前に、既にコントロール中のPageFileデータを読み直し、置き換える。<br>
     * PageFileの件数が既に設定されている数以上の場合、PageFileの情報を読み取れない。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param appId
     *            検索対象のアプリID
     * @return PFSMEvent 操作結果
     */
    public synchronized static PFSMEvent initFileDate(int appId) {
		PFSMEvent result = success;
		PFSMEvent pfsme = null;
		PFSMEvent rpfe = null;
		int[] fileIdList = null;
        if (!lock) {
			// Both result fields are cleared before any request; searchAll and getInfo also clear
			// their own field before each send.
			pfssmResult = null;
			pfgismResult = null;
            lock = true;
            System.out.println("initFileDate appId="+appId);
            // Asks for every file of the given application in a single search sized by maxNum.
            rpfe = searchAll(appId);
            // 1280: 検索応答
			if (rpfe.getEventCode() == 1280) {
                if (rpfe.getData() instanceof PFSMSearchResult) {
                    PFSMSearchResult result_data = (PFSMSearchResult) rpfe
                            .getData();
                    // The table is rebuilt only when the search result is RESULT_OK; any other
                    // outcome leaves the existing table as it was.
                    if (result_data.getResult() == RESULT_OK) {
                        fileIdList = result_data.getIdList();
                        int listlen = 0;
                        // A null ID list counts as zero files, so a successful empty search still
                        // clears the table.
                        if(fileIdList != null) {
                        	listlen = fileIdList.length;
                        }
                        System.out.println("fileID list length = "+listlen);
						// The table is cleared only now, after a good search, and is then filled
						// one entry at a time. If get-info fails for a later ID, the loop stops
						// and the table keeps only the entries added before it. For example, with
						// IDs 5, 6 and 7 and a failure on 6, only file 5 remains.
						fileDB.clear();
                        for(int index =0;index<listlen;index++) {
                        	int fid = fileIdList[index];
                        	System.out.println("PFSMEvent initFileDate fileID = "+fid);
                            rpfe = getInfo(fid);
                            if (rpfe.getEventCode() == 2048) {
                                if (rpfe.getData() instanceof PFSMGetInfoResData) {
                                    PFSMGetInfoResData get_data = (PFSMGetInfoResData) rpfe
                                            .getData();
                                    if (get_data.getIntValue() == RESULT_OK) {
                    					PageFileInfo pfl = get_data
                                                .getInfo();
                                		pfl.setFileId(fid);
                                		String key = pfl.getFileName();
                                		// 同名のファイルがある場合は日時を付加して区別する
                                		if(fileDB.containsKey(key)) {
                                			DateFormat baseFormat = new SimpleDateFormat("yyyyMMddHHmmssS");
                                    		StringBuffer redNameSb = new StringBuffer();
                                    		redNameSb.append(key);
                                    		redNameSb.append(baseFormat.format(new Date(System.currentTimeMillis())));
                                    		key = redNameSb.toString();
                                		}
                                		fileDB.put(key, pfl);
                                    } else {
                                        result = rpfe;
                                        break;
                                    }
                                } else {
                                	result = new PFSMEvent(
                                    		4096,
                                    		rpfe.getData());
                                	break;
                                }
                            } else {
                                result = rpfe;
                                break;
                            }
                        }
                    } else {
                        result = rpfe;
                    }
                } else {
                	result = new PFSMEvent(
                    		4096,
                    		rpfe.getData());
                }
            } else {
                result = rpfe;
            }
			// Called on every path that set the lock flag, whatever the outcome, before the flag
			// is released.
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * PageFileをコントロールする前に、既にコントロール中のPageFileデータを読み直し、置き換える。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @return PFSMEvent 操作結果
     */
    public synchronized static PFSMEvent initFileDate() {
		PFSMEvent result = success;
		PFSMEvent rpfe = null;
		int[] fileIdList = null;
        if (!lock) {
            lock = true;
			pfssmResult = null;
			pfgismResult = null;
            // Search positions start at 1 and rise by 10 per page, so the pages start at 1, 11, 21
            // and so on.
            short topNum = 1;
            // Unlike the appId version, this one clears the table before the first search, so a
            // failure on the first page leaves the table empty.
            fileDB.clear();
            // 10件ずつ検索して読み込む
            while(true) {
                rpfe = search10Files(topNum);
                if (rpfe.getEventCode() == 1280) {
                    if (rpfe.getData() instanceof PFSMSearchResult) {
                        PFSMSearchResult get_data = (PFSMSearchResult) rpfe
                                .getData();
                        if (get_data.getResult() == RESULT_OK) {
                            fileIdList = get_data.getIdList();
                            if (fileIdList != null) {
								System.out.println("fileID list length = "
														+fileIdList.length);
                                // Stores the records for this page; a failure returned from it
                                // ends paging, with that failure as the result.
                                result = setPageFileInfo(fileIdList);
								System.out.println(" setPageFileInfo end !!"+fileIdList.length);
								// A page of fewer than 10 IDs is taken as the last one. With 23
								// files the pages hold 10, 10 and 3 IDs, and the loop ends after
								// the third. When the count is an exact multiple of 10, one more
								// search runs and paging ends on its short, null or failing reply.
								if (result != success || fileIdList.length < 10) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            // A search result other than RESULT_OK is returned as it is and ends
                            // paging; entries stored from earlier pages stay in the table.
                            result = rpfe;
                            break;
                        }
                    } else {
                        result = new PFSMEvent(
                                4096, rpfe
                                        .getData());
                        break;
                    }
                } else {
                    result = rpfe;
                    break;
                }
                topNum += 10;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }


    /**
     * 指定されたファイルIDの情報を取得してDBに登録する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fileIdList
     *            ファイルIDの一覧
     * @return PFSMEvent 操作結果
     */
	private static PFSMEvent setPageFileInfo(int[] fileIdList) {
		// Stores a record for each ID in order, using the same duplicate-name suffix rule as
		// addNewPFdata, and stops at the first ID whose reply is not 2048 with RESULT_OK data of
		// the right type. A null list counts as success with nothing stored. This method neither
		// checks nor sets the lock flag; its only caller already holds it.
		PFSMEvent result = success;
		PFSMEvent rpfe = null;
		if (fileIdList == null) {
			return result;
		}
		for(int index =0;index<fileIdList.length;index++) {
			int fid = fileIdList[index];
			rpfe = getInfo(fid);
			// Any reply other than 2048 becomes the method's result.
			if (rpfe.getEventCode() != 2048) {
				result = rpfe;
				break;
			}
			if (rpfe.getData() instanceof PFSMGetInfoResData) {
				PFSMGetInfoResData get_data = (PFSMGetInfoResData) rpfe.getData();
				if (get_data.getIntValue() != RESULT_OK) {
					result = rpfe;
					break;
				}
				PageFileInfo pfl = get_data.getInfo();
				pfl.setFileId(fid);
				String key = pfl.getFileName();
				// 同名のファイルがある場合は日時を付加して区別する
        		if(fileDB.containsKey(key)) {
        			DateFormat baseFormat = new SimpleDateFormat("yyyyMMddHHmmssS");
            		StringBuffer redNameSb = new StringBuffer();
            		redNameSb.append(key);
            		redNameSb.append(baseFormat.format(new Date(System.currentTimeMillis())));
            		key = redNameSb.toString();
        		}
				fileDB.put(key, pfl);
			} else {
				// Data of the wrong type becomes a 4096 event carrying that data.
				result = new PFSMEvent(4096, rpfe.getData());
				break;
			}
		}
		return result;
	}

    /**
     * SMを用いて、PageFileを検索する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param appId
     *            検索対象のアプリID
     * @return PFSMEvent 検索結果
     */
    private static PFSMEvent searchAll(int appId) {
		PFSMEvent searchRequest = null;
		PFSMEvent psRequest = null;
		PFSMEvent psRequest110 = null;
		PFSMEvent psRequest120 = null;
		PFSMEvent sm_end = null;
		// Cleared first, so the wait below stops only on this search's answer.
		pfssmResult = null;
        PFSMSearchData search_data = new PFSMSearchData();
        
        // The file count and the number requested both come from maxNum, which was read from Send
        // in the constructor. Order '0', sort '2' and top position 0 are fixed for this search.
        search_data.setFileNum(maxNum);
        search_data.setNum((short) maxNum);
        search_data.setFindApiId(appId);
		search_data.setOrder('0');
		search_data.setSort('2');
		search_data.setTopNum((short)0);
		// 5376: 検索要求
		searchRequest = new PFSMEvent(5376,search_data);
        
	    int modelInf= MachineDef.getMachineModel()&0xFFFF0000 ;
        
		
        // Builds the search condition event for parameter 160, with setMumber given 4.
        PFSMSearchPSData pfspsdata = new PFSMSearchPSData();
        pfspsdata.setMumber(4L);
        pfspsdata.setParmNo(160);        
		// 5377: 検索条件指定
		psRequest = new PFSMEvent(5377,pfspsdata);
		

        PFSMSearchPSData pfspsdata110 = new PFSMSearchPSData();
        pfspsdata110.setMumber(4L);
        pfspsdata110.setParmNo(110);        
		psRequest110 = new PFSMEvent(5377,pfspsdata110);
		
        PFSMSearchPSData pfspsdata120 = new PFSMSearchPSData();
        pfspsdata120.setMumber(4L);
        pfspsdata120.setParmNo(120);        
		psRequest120 = new PFSMEvent(5377,pfspsdata120);

		// 5378: 検索終了
		sm_end = new PFSMEvent(5378);
		
		// The three events go to the search machine in this order: request, condition, end. The
		// answer comes back through the search listener as pfssmResult.
		pfssm.getStateService().sendMsg(searchRequest);
		pfssm.getStateService().sendMsg(psRequest);
		pfssm.getStateService().sendMsg(sm_end);
        
		// notifyAll first wakes any other thread already waiting on fileDB. The loop then waits
		// until the listener sets pfssmResult; an interrupt is only printed, and the wait carries
		// on.
		synchronized (fileDB) {
			fileDB.notifyAll();
			while(pfssmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// The listener's value is cast to PFSMEvent; callers expect a 1280 search response here
		// and treat any other code as the failure to return.
		return (PFSMEvent)pfssmResult;
    }

    /**
     * SMを用いて、PageFileを検索する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param topNum
     *            検索開始する先頭の情報量
     * @return PFSMEvent 検索結果
     */
    public static PFSMEvent search10Files(short topNum) {
    	// Searches from topNum with field target 1 and condition parameter 5; initFileDate()
    	// treats a reply of fewer than 10 IDs from this call as the last page.
    	return search10Files(topNum, (byte) 1, 5);
    }

    /**
     * SMを用いて、PageFileを検索する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param topNum
     *            検索開始する先頭の情報量
     * @param fieldTarget
     *            検索対象
     * @param parmss
     *            検索条件のパラメータ番号
     * @return PFSMEvent 検索結果
     */
	public static PFSMEvent search10Files(short topNum, byte fieldTarget, int parmss) {
		// This method is not synchronized and does not check the lock flag.
		PFSMEvent searchRequest = null;
		PFSMEvent psRequest = null;
		PFSMEvent sm_end = null;
		// Cleared before sending, so the wait ends only on a new answer.
		pfssmResult = null;
        PFSMSearchData search_data = new PFSMSearchData();
        
        // Only the field target and top position are set on the request, and only the parameter
        // number on the condition; every other field keeps the value its class gives it.
        search_data.setFindFielTarget(fieldTarget);
        search_data.setTopNum(topNum);
        searchRequest = new PFSMEvent(5376,search_data);
        
        PFSMSearchPSData pfspsdata = new PFSMSearchPSData();
        pfspsdata.setParmNo(parmss);        
		psRequest = new PFSMEvent(5377,pfspsdata);
		sm_end = new PFSMEvent(5378);
		// Sends request, condition and end in that order, then waits on fileDB the same way
		// searchAll does.
		pfssm.getStateService().sendMsg(searchRequest);
		pfssm.getStateService().sendMsg(psRequest);
		pfssm.getStateService().sendMsg(sm_end);
		synchronized (fileDB) {
			fileDB.notifyAll();
			while(pfssmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return (PFSMEvent)pfssmResult;
    }


    /**
     * SMを用いて、PageFileの情報を入手する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fileId
     *            ファイルID
     * @return PFSMEvent 情報取得結果
     */
    public static PFSMEvent getInfo(int fileId) {
    	// Requests the information with dupCheck set to false.
    	return getInfo(fileId, false);
    }

    /**
     * SMを用いて、PageFileの情報を入手する。<br>
     * 
     * @param fileId
     *            ファイルID
     * @param dupCheck
     *            取得条件のフラグ
     * @return PFSMEvent 情報取得結果
     */
    public static PFSMEvent getInfo(int fileId, boolean dupCheck) {
        System.out.println("getInfo() fileId="+fileId);
		PFSMEvent getinfoRequest = null;
		PFSMEvent sm_end = null;
		// Cleared before sending, so a result left by an earlier call cannot end this wait.
		pfgismResult = null;
		// The dupCheck flag travels to the state machine inside the condition data; this class
		// does not read it again.
		PFSMGetInfoCondData getinfo_condition_data = new PFSMGetInfoCondData(fileId,dupCheck);
		// 6144: 情報取得要求
		getinfoRequest = new PFSMEvent(6144,getinfo_condition_data);
		// Only one 6144 event is sent, with no end event, unlike the search helpers.
		pfgism.getStateService().sendMsg(getinfoRequest);
		synchronized (fileDB) {
			fileDB.notifyAll();
			while(pfgismResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
        // Callers look for code 2048 with PFSMGetInfoResData data whose int value is RESULT_OK.
        return (PFSMEvent)pfgismResult;
    }

    /**
     * DBにファイルデータを追加する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param pfi
     *            文書ファイルの情報
     * @return PFSMEvent 操作結果
     */
    public synchronized static PFSMEvent addFileDate(PageFileInfo pfi) {
        // Adds the given record as it is, without calling any state machine. Unlike the get-info
        // paths, a name already present is refused with a new 8451 event instead of being given a
        // timestamp suffix.
        PFSMEvent result = null;
        if (!lock) {
            lock = true;
            String key = pfi.getFileName();
            if(fileDB.containsKey(key)) {
            	// 8451: 同名ファイルが既に存在する
            	result = new PFSMEvent(8451);
            } else {
                // The record's file ID is not set here, so lookups by ID find it only if the
                // caller already set one.
                fileDB.put(key, pfi);
                result = success;
            }
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * 指定されデータを削除する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fName
     *             削除対象のファイル名
     */
    public synchronized static PFSMEvent removeFileData(String fName) {
		System.out.println("remove PageFile ");
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			// Cleared here, and again in del before the request is sent.
			pfdsmResult = null;
            lock = true;
            // An empty table returns dbEmpty after the flag is released, without the
            // Send.PFFileInfoFree call the other paths make.
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            if (fileDB.containsKey(fName)) {
                PageFileInfo pfl = (PageFileInfo)fileDB.get(fName);
                // The stored file ID and password go with the delete request.
                rpfe = del(pfl.getFileId(), pfl.getPassWord());
                // 1536: 削除応答
                if (rpfe.getEventCode() == 1536) {
                    if (rpfe.getIntValue() == 1) {
                        fileDB.remove(fName);
						System.out.println("remove PageFile DB ");
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                // A name not found in the table returns fileNotFound without sending anything.
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
			lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * 指定されデータを削除する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *             削除対象のファイルID
     */

    public synchronized static PFSMEvent removeFileData(int fid) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			pfdsmResult = null;
            lock = true;
            String fileName = null;
            // Starts as an empty string so it has a value before the scan; it is sent only when a
            // match is found.
            String passWord = "";
            boolean funnd = false;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            // A linear scan over the keys that compares stored file IDs, where the first match
            // wins. fileName keeps the matching key, so the right entry is removed even when its
            // key has a timestamp suffix.
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                fileName = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(fileName)).getFileId()) {
                    passWord = ((PageFileInfo) fileDB.get(fileName)).getPassWord();
                    funnd = true;
                    break;
                }
            }
            // funnd covers the case where the scan ended with no match, in which fileName holds
            // the last key visited.
            if (funnd && fileName != null) {
                rpfe = del(fid, passWord);
                if (rpfe.getEventCode() == 1536) {
                    if (rpfe.getIntValue() == 1) {
                        // Removed by the key found in the scan, not by any name taken from the
                        // reply.
                        fileDB.remove(fileName);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }



    /**
     * SMを用いて、PageFileを削除する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *             削除対象のファイルID
     * @param pwd
     *             削除対象のファイルパスワード
     */
    public static PFSMEvent del(int fid, String pwd) {
		// Sends one 5632 request holding the file ID and password to the delete machine, then
		// waits on fileDB for pfdsmResult. It changes neither the table nor the lock flag.
		PFSMEvent pfsme = null;
		PFSMDelData delData = null;
		PFSMEvent delRequest = null;
		pfdsmResult = null;
        delData = new PFSMDelData();
        delData.setFileId(fid);
        delData.setPassword(pwd);
		// 5632: 削除要求
		delRequest = new PFSMEvent(5632,delData);
		pfdsm.getStateService().sendMsg(delRequest);
		synchronized (fileDB) {
			fileDB.notifyAll();
			while(pfdsmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
        // Callers look for code 1536 with an int value of 1.
        return (PFSMEvent)pfdsmResult;
    }


    /**
     * DBを検索して、指定されたファイルデータを取得して返す。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fName
     *            検索するファイル名
     * @return 指定されファイルのデータPageFileInfo
     */
    public synchronized static PFSMEvent getFileData(String fName) {
        // Reads the table without setting the lock flag. The record is returned inside a new event
        // with code 8961, the same code the success event is built with.
        PFSMEvent result = success;
        if (!lock) {
            PageFileInfo fd = null;
            // An empty table returns dbEmpty before the name is looked up.
            if (fileDB.size() == 0) {
                return dbEmpty;
            }
            if (fileDB.containsKey(fName)) {
            	fd = (PageFileInfo) fileDB.get(fName);
            	// NG is returned only when the name maps to a null value.
            	if (fd != null) {
                    result = new PFSMEvent(8961, fd);
            	} else {
                    result = NG;
            	}
            } else {
                result = fileNotFound;
            }
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * DBを検索して、指定されたデータを返す。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            検索するファイルID
     * @return 指定されデータ
     */
    public synchronized static PFSMEvent getFileData(int fid) {
		PFSMEvent result = null;
        if (!lock) {
            PageFileInfo fd = null;
            boolean fin = false;
            if (fileDB.size() == 0) {
                return dbEmpty;
            }
            // Uses the same first-match scan by stored file ID as the ID-based remove; fin records
            // whether a match was found.
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                String str = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(str)).getFileId()) {
                    fd = (PageFileInfo) fileDB.get(str);
                    fin = true;
                    break;
                }
            }
            if (fin) {
            	if (fd != null) {
                    result = new PFSMEvent(8961, fd);
            	} else {
                    result = NG;
            	}
            } else {
                result = fileNotFound;
            }
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileの名称を変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param oldFileName
     *            元文書ファイル名
     * @param newFileName
     *            新文書ファイル名
     */
    public synchronized static PFSMEvent renamePageFile(String oldFileName,
            String newFileName) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			// Cleared here, and again inside rename before the request is sent.
			pfmsmResult = null;
            lock = true;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            if (fileDB.containsKey(oldFileName)) {
                PageFileInfo pfl = (PageFileInfo) fileDB.get(oldFileName);
                // Sends the stored ID and password together with the new name as a modify request
                // with term 2.
                rpfe = rename(pfl.getFileId(), newFileName, pfl.getPassWord());
                // 1792: 変更応答
                if (rpfe.getEventCode() == 1792) {
                    // On success the entry moves from the old key to the new name, and its stored
                    // name is updated too. If newFileName is already a key, the entry under it is
                    // replaced.
                    if (rpfe.getIntValue() == 1) {
                        pfl = (PageFileInfo) fileDB.remove(oldFileName);
                        pfl.setFileName(newFileName);
                        fileDB.put(newFileName, pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileの名称を変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newFileName
     *            新文書ファイル名
     */
    public synchronized static PFSMEvent renamePageFile(int fid, String newFileName) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			pfmsmResult = null;
            String fileName = null;
            String passWord = "";
            lock = true;
            boolean funnd = false;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            // Finds the key whose record holds this ID, because the table is keyed by name.
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                fileName = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(fileName)).getFileId()) {
                    passWord = ((PageFileInfo) fileDB.get(fileName)).getPassWord();
                    funnd = true;
                    break;
                }
            }
            if (funnd && fileName != null) {
                rpfe = rename(fid, newFileName, passWord);
                if (rpfe.getEventCode() == 1792) {
                    if (rpfe.getIntValue() == 1) {
                        // The matched key is removed and the record is stored again under
                        // newFileName, so any timestamp suffix on the old key is dropped.
                        PageFileInfo fd = (PageFileInfo) fileDB.remove(fileName);
                        fd.setFileName(newFileName);
                        fileDB.put(newFileName, fd);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileのパスワードを変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fileName
     *            文書ファイル名
     * @param newPwd
     *            新パスワード
     */
    public synchronized static PFSMEvent rePasswdPageFile(String fileName, String newPwd) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			pfmsmResult = null;
            lock = true;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            if (fileDB.containsKey(fileName)) {
                PageFileInfo pfl = (PageFileInfo) fileDB.get(fileName);
                // Sends the record's ID, newPwd as the new password and the stored password as the
                // current one, with term 1.
                rpfe = rePasswd(pfl.getFileId(), newPwd, pfl.getPassWord());
                if (rpfe.getEventCode() == 1792) {
                    // On a 1792 reply with an int value of 1, only the password field changes.
                    if (rpfe.getIntValue() == 1) {
                        pfl = (PageFileInfo) fileDB.remove(fileName);
                        pfl.setPassWord(newPwd);
                        // The entry is re-inserted under the key it was looked up by, which may
                        // differ from the name stored in PageFileInfo.
                        fileDB.put(fileName, pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileのパスワードを変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newPwd
     *            新パスワード
     */
    public synchronized static PFSMEvent rePasswdPageFile(int fid, String newPwd) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        String fileName = null;
        String passWord = "";
        if (!lock) {
			pfmsmResult = null;
            lock = true;
            boolean funnd = false;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            // The same ID scan as the other ID-based operations; fileName and passWord are
            // declared before the lock check but are set only here.
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                fileName = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(fileName)).getFileId()) {
                    passWord = ((PageFileInfo) fileDB.get(fileName)).getPassWord();
                    funnd = true;
                    break;
                }
            }
            if (funnd && fileName != null) {
                rpfe = rePasswd(fid, newPwd, passWord);
                if (rpfe.getEventCode() == 1792) {
                    if (rpfe.getIntValue() == 1) {
                        PageFileInfo pfl = (PageFileInfo) fileDB.remove(fileName);
                        pfl.setPassWord(newPwd);
                        // Stored again under the key found by the scan, so any timestamp suffix is
                        // kept.
                        fileDB.put(fileName, pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileのユーザーコードを変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fileName
     *            文書ファイル名
     * @param newUcd
     *            新ユーザーコード
     */
    public synchronized static PFSMEvent reUserCodePageFile(String fileName, String newUcd) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        if (!lock) {
			pfmsmResult = null;
            lock = true;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            if (fileDB.containsKey(fileName)) {
                PageFileInfo pfl = (PageFileInfo) fileDB.get(fileName);
                // Sends the record's ID, newUcd and the stored password as a modify request with
                // term 8.
                rpfe = reUserCode(pfl.getFileId(), newUcd, pfl.getPassWord());
                if (rpfe.getEventCode() == 1792) {
                    // On a 1792 reply with an int value of 1, only the user code is updated and
                    // the key is kept.
                    if (rpfe.getIntValue() == 1) {
                        pfl = (PageFileInfo) fileDB.remove(fileName);
                        pfl.setUserCode(newUcd);
                        fileDB.put(fileName, pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileのユーザーコードを変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newUcd
     *            新ユーザーコード
     */
    public synchronized static PFSMEvent reUserCodePageFile(int fid, String newUcd) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        String fileName = null;
        String passWord = "";
        if (!lock) {
			pfmsmResult = null;
            lock = true;
            boolean funnd = false;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            // The first record whose stored ID equals fid supplies the key and the current
            // password.
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                fileName = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(fileName)).getFileId()) {
                    passWord = ((PageFileInfo) fileDB.get(fileName)).getPassWord();
                    funnd = true;
                    break;
                }
            }
            if (funnd && fileName != null) {
                rpfe = reUserCode(fid, newUcd, passWord);
                if (rpfe.getEventCode() == 1792) {
                    if (rpfe.getIntValue() == 1) {
                        PageFileInfo pfl = (PageFileInfo) fileDB.remove(fileName);
                        pfl.setUserCode(newUcd);
                        fileDB.put(fileName, pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }


    /**
     * SMを用いて、pagefileの情報を変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newFileName
     *            新文書ファイル名
     * @param newPwd
     *            新パスワード
     * @param newUcd
     *            新ユーザーコード
     */
    public synchronized static PFSMEvent reAllPageFileInfo(int fid, String newFileName, String newPwd, String newUcd) {
		PFSMEvent result = null;
		PFSMEvent rpfe = null;
        String fileName = null;
        String passWord = "";
        if (!lock) {
			pfmsmResult = null;
            lock = true;
            boolean funnd = false;
            if (fileDB.size() == 0) {
                lock = false;
                return dbEmpty;
            }
            Iterator ite = fileDB.keySet().iterator();
            while (ite.hasNext()) {
                fileName = (String) ite.next();
                if (fid == ((PageFileInfo) fileDB.get(fileName)).getFileId()) {
                    passWord = ((PageFileInfo) fileDB.get(fileName)).getPassWord();
                    funnd = true;
                    break;
                }
            }
            if (funnd && fileName != null) {
                // All three new values go in one modify request with terms 2, 1 and 8 combined.
                rpfe = reInfo(fid,newFileName, newPwd, newUcd, passWord);
                if (rpfe.getEventCode() == 1792) {
                    if (rpfe.getIntValue() == 1) {
                        PageFileInfo pfl = (PageFileInfo) fileDB.remove(fileName);
                        pfl.setFileName(newFileName);
                        pfl.setPassWord(newPwd);
                        pfl.setUserCode(newUcd);
                        // Re-keyed under the file name just set on the record, which is
                        // newFileName; an entry already under that key is overwritten, and any
                        // timestamp suffix on the old key is dropped.
                        fileDB.put(pfl.getFileName(), pfl);
                        result = success;
                    } else {
                        result = rpfe;
                    }
                } else {
                    result = rpfe;
                }
            } else {
                result = fileNotFound;
            }
			Send.PFFileInfoFree();
            lock = false;
        } else {
            result = lockErr;
        }
        return result;
    }

    /**
     * SMを用いて、pagefileの情報を変更する。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newFileName
     *            新文書ファイル名
     * @param newPwd
     *            新パスワード
     * @param newUcd
     *            新ユーザーコード
     * @param pwd
     *            現パスワード
     */

	private static PFSMEvent reInfo(int fid, String newFileName, String newPwd,
			String newUcd, String pwd) {
		// Builds one modify request for the file and waits for the modify machine's answer in
		// pfmsmResult; callers check for 1792 with an int value of 1.
		PFSMEvent rpfe;
		pfmsmResult = null;
		int fileId = 1;
		// Carries the file ID, the three new values and the current password; the modify term
		// chooses which of the new values apply.
		PFSMModData info = new PFSMModData();
		info.setFileID(fid);
		info.setNewPassword(newPwd);
		info.setNewUserCode(newUcd);
		info.setNewFileName(newFileName);
		// The term set next is 2 | 1 | 8, which is 11 (binary 1011), so the name, password and
		// user-code bits are all set.
		info.setCurPassword(pwd);
		// パスワード(1)・ファイル名(2)・ユーザーコード(8)を変更
		info.setModifyTerm(new Integer(2 | 1 | 8).shortValue());
		// 5888: 変更要求
		rpfe = new PFSMEvent(5888, info);
		// Sent to the modify machine as a single 5888 event.
		pfmsm.getStateService().sendMsg(rpfe);
		synchronized (fileDB) {
			// Wakes one thread already waiting on fileDB before this one waits. The loop ends only
			// when the modify listener sets pfmsmResult; interrupts are printed and then ignored.
			fileDB.notify();
			while (pfmsmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		rpfe = (PFSMEvent) pfmsmResult;
		return rpfe;
	}

	/**
	 * Sends a modify request with term 2 that carries the new name and the current password, then
	 * waits for pfmsmResult as reInfo does; the table is not touched here.
	 */
	private static PFSMEvent rename(int fid, String newFileName, String pwd) {
		PFSMEvent rpfe;
		pfmsmResult = null;
		int fileId = 1;
		PFSMModData info = new PFSMModData();
		info.setFileID(fid);
		info.setNewFileName(newFileName);
		// ファイル名を変更
		info.setModifyTerm((short) 2);
		info.setCurPassword(pwd);
		rpfe = new PFSMEvent(5888, info);
		pfmsm.getStateService().sendMsg(rpfe);
		synchronized (fileDB) {
			fileDB.notify();
			while (pfmsmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		rpfe = (PFSMEvent) pfmsmResult;
		return rpfe;
	}

	/**
	 * Follows the same pattern as rename, but uses term 1 and the new password.
	 */
	private static PFSMEvent rePasswd(int fid, String newPwd, String pwd) {
		PFSMEvent rpfe;
		pfmsmResult = null;
		int fileId = 1;
		PFSMModData info = new PFSMModData();
		info.setFileID(fid);
		info.setNewPassword(newPwd);
		// パスワードを変更
		info.setModifyTerm((short) 1);
		info.setCurPassword(pwd);
		rpfe = new PFSMEvent(5888, info);
		pfmsm.getStateService().sendMsg(rpfe);
		synchronized (fileDB) {
			fileDB.notify();
			while (pfmsmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		rpfe = (PFSMEvent) pfmsmResult;
		return rpfe;
	}

	/**
	 * Follows the same pattern, with term 8 and the new user code.
	 */
	private static PFSMEvent reUserCode(int fid, String newUcd, String pwd) {
		PFSMEvent rpfe;
		pfmsmResult = null;
		int fileId = 1;
		PFSMModData info = new PFSMModData();
		info.setFileID(fid);
		info.setNewUserCode(newUcd);
		// ユーザーコードを変更
		info.setModifyTerm((short) 8);
		info.setCurPassword(pwd);
		rpfe = new PFSMEvent(5888, info);
		pfmsm.getStateService().sendMsg(rpfe);
		synchronized (fileDB) {
			fileDB.notify();
			while (pfmsmResult == null) {
				try {
					fileDB.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		rpfe = (PFSMEvent) pfmsmResult;
		return rpfe;
	}

    /**
     * SMを用いて、pagefileの名称を変更する（times 回くり返す）。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *            ファイルID
     * @param newFileName
     *            新文書ファイル名
     * @param times
     *            くり返し回数
     */
    public synchronized static PFSMEvent renamePageFile(int fid, String newFileName, int times) {
		// Retries the single rename up to times times and returns the first reply whose code is
		// 8961. If no attempt succeeds, the last reply is returned; a times of zero or less
		// returns null.
		PFSMEvent result = null;
		if(!lock) {
	        for(int i = 0; i < times; i++) {
	        	// The inner call sets and releases the lock flag itself, so this method only
	        	// checks it.
	        	result = renamePageFile(fid, newFileName);
	        	if(result.getEventCode() == 8961) {
	        		return result;
	        	}
	        }
		} else {
			result = lockErr;
		}
        return result;
    }

    /**
     * SMを用いて、pagefileの名称を変更する（times 回くり返す）。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param oldFileName
     *            元文書ファイル名
     * @param newFileName
     *            新文書ファイル名
     * @param times
     *            くり返し回数
     */
    public synchronized static PFSMEvent renamePageFile(String oldFileName, String newFileName, int times) {
		PFSMEvent result = null;
		if(!lock) {
	        for(int i = 0; i < times; i++) {
	        	// Follows the same retry rule as the ID version: the first 8961 reply wins,
	        	// otherwise the last reply is returned, or null when times is zero or less.
	        	result = renamePageFile(oldFileName, newFileName);
	        	if(result.getEventCode() == 8961) {
	        		return result;
	        	}
	        }
		} else {
			result = lockErr;
		}
        return result;
    }

    /**
     * 指定されデータを削除する（times 回くり返す）。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fid
     *             削除対象のファイルID
     * @param times
     *             くり返し回数
     */
    public synchronized static PFSMEvent removeFileData(int fid, int times) {
		// Retries the ID-based remove. Replies such as fileNotFound or dbEmpty are retried too
		// until times runs out, and the last reply is returned.
		PFSMEvent result = null;
		if(!lock) {
	        for(int i = 0; i < times; i++) {
	        	result = removeFileData(fid);
	        	if(result.getEventCode()== 8961) {
	        		return result;
	        	}
	        }
		} else {
			result = lockErr;
		}
        return result;
    }

    /**
     * 指定されデータを削除する（times 回くり返す）。<br>
     * [制 約] 特になし<br>
     * [事前条件] 特になし<br>
     * 
     * @param fName
     *             削除対象のファイル名
     * @param times
     *             くり返し回数
     */
    public synchronized static PFSMEvent removeFileData(String fName, int times) {
		// Retries the name-based remove under the same rule; null comes back when times is zero or
		// less.
		PFSMEvent result = null;
		if(!lock) {
			for(int i = 0; i < times; i++) {
				result = removeFileData(fName);
	        	if(result.getEventCode() == 8961) {
	        		return result;
	        	}
	        }
		} else {
			result = lockErr;
		}
        return result;
    }

 
    /**
     * Hands the incoming object straight to sendMsg of the search machine's state service; the
     * four receive methods differ only in which machine they feed.
     */
    protected static void receiveSearchEvent(Object obj) {
        pfssm.getStateService().sendMsg(obj);
    }

    protected static void receiveModEvent(Object obj) {
        pfmsm.getStateService().sendMsg(obj);
    }

    protected static void receiveDelEvent(Object obj) {
        pfdsm.getStateService().sendMsg(obj);
    }

    protected static void receiveGetInfoEvent(Object obj) {
        pfgism.getStateService().sendMsg(obj);
    }
}
