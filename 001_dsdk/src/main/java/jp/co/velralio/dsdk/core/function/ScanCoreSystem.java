/*
 * Builds a single scan service, keeps its live scanner state and state reasons, and tells
 * listeners when they change. A lookup object hands out the service through `instance()`, which
 * builds it once. The constructor loads the supported flavors and categories, sets the state to
 * IDLE with an empty reason set, and registers a system event handler. Each `ByteArrayEvent` then
 * goes to `setAttrsForByte`, which works out the new `ScannerState` and `ScannerStateReasons`,
 * stores them in the shared `sSrvAttSet`, and sends the change as a `ScanServiceAttributeEvent`.
 * Listeners are grouped by the caller's `ThreadGroup`, with one `ServiceAtrEventHandler` per
 * group, and each new listener gets one full snapshot of the attributes.
 */
package jp.co.velralio.dsdk.core.function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.core.common.Home;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.manager.CheckSysEvent;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.MachineCompo;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.core.system.struct.ScnActStat;
import jp.co.velralio.dsdk.core.system.struct.ScnAdfJamStat;
import jp.co.velralio.dsdk.core.system.struct.ScnAdfStat;
import jp.co.velralio.dsdk.core.system.struct.ScnDoorStat;
import jp.co.velralio.dsdk.core.system.struct.ScnFuncErr;
import jp.co.velralio.dsdk.core.system.struct.ScnWaitStat;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.AttributeSet;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.Severity;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.ScanServiceLookup;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReason;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReasons;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanServiceAttributeListener;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;

public class ScanCoreSystem {
    /**
     * Cached `Class` objects, filled lazily by the `x == null ? x = loadClass(...) : x` idiom, so
     * each class is looked up once and then reused. `attributeClass` is filled on the first
     * `isAttributeCategorySupported` call, the eleven category fields while `defsupportedCats` is
     * built, and the two scanner fields on the first `setAttrsForByte` call.
     */
    static Class   attributeClass = null;
    static Class   scanCompressionClass      = null;
    static Class   scanImageAdsClass         = null;
    static Class   scanImageDensityClass     = null;
    static Class   scanMediaSizeClass        = null;
    static Class   scanOrgExitModeClass      = null;
    static Class   scanOrgSizeMixClass       = null;
    static Class   scanOrgTypeClass          = null;
    static Class   scanPixelDepthClass       = null;
    static Class   scanResolutionClass       = null;
    static Class   scanSidesClass            = null;
    static Class   scanSourceModeClass       = null;
    static Class   scanSyncModeClass         = null;
    /**
     * Used only by `setAttrsForByte` as keys into `sSrvAttSet`, to fetch the current state and
     * reasons.
     */
    static Class   scannerStateClass         = null;
    static Class   scannerStateReasonsClass  = null;

    /**
     * Returns a new lookup object on each call; all of them hand out the same service through
     * `MfpScanServiceImpl.instance()`.
     */
    public static ScanServiceLookup getLookupService(){
        return new ScanServiceSetupImpl();
    }
    // クライアントでのScanServiceAttributeListenerに対する解除処理時に変化
    // ScanServiceのイベントハンドラであるServiceAtrEvenlHandlerを一括解除するメソッド
    public static synchronized void rmServiceListener(ThreadGroup corThg) {
        if (MfpScanServiceImpl.instance != null) {
            MfpScanServiceImpl.instance.removeListener(corThg);
        }
    }

    // loading class method
    static Class loadClass(String className) {
        // Turns `ClassNotFoundException` into `NoClassDefFoundError`. A missing attribute class
        // therefore surfaces as an `Error` while the static `defsupportedCats` array is built, not
        // as a checked exception.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * The singleton `ScanService`. Most of its state is static and shared with the nested
     * handlers; only `hmListeners`, `attributeConvert` and the stop/failure fields belong to the
     * instance.
     */
    static class MfpScanServiceImpl implements ScanService {
        // Event Handler Key
        private final static String ehKey = "ScanEventHandler";

        // インスタンス
        private static MfpScanServiceImpl instance = null;
        /**
         * Assigned in the constructor; the nested handlers use it to ask whether a job is active
         * and to forward events.
         */
        private static ScanJobManager jobManager = null;
        // ScanServiceAttribute保持用
        private static HashScanServiceAttributeSet sSrvAttSet = new HashScanServiceAttributeSet();

        // サポートしているScanDocFlavor
        private static ScanDocFlavor[] supportedflvs;
        /**
         * Baseline flavors that `createSupportedDocFlvs` always includes, whether or not the
         * definition XML lists them.
         */
        private final static ScanDocFlavor[] defsupportedflvs = { ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL, ScanDocFlavor.OUTPUT_FILES.TIFF,
        	ScanDocFlavor.OUTPUT_FILES.JPEG };
        // サポートしているAttributeCategorie
        private static Class[] supportedCats;
        /**
         * Eleven baseline categories, built when the class is initialized; each entry loads its
         * class and stores it in the matching outer static field as a side effect.
         */
        private final static Class[] defsupportedCats = {
            scanCompressionClass     == null ? scanCompressionClass     = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanCompression")  : scanCompressionClass,
            scanImageAdsClass        == null ? scanImageAdsClass        = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageAds")     : scanImageAdsClass,
            scanImageDensityClass    == null ? scanImageDensityClass    = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageDensity") : scanImageDensityClass,
            scanMediaSizeClass       == null ? scanMediaSizeClass       = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize")    : scanMediaSizeClass,
            scanOrgExitModeClass     == null ? scanOrgExitModeClass     = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgExitMode") : scanOrgExitModeClass,
            scanOrgTypeClass         == null ? scanOrgTypeClass         = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgType")      : scanOrgTypeClass,
            scanPixelDepthClass      == null ? scanPixelDepthClass      = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanPixelDepth")   : scanPixelDepthClass,
            scanResolutionClass      == null ? scanResolutionClass      = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution")   : scanResolutionClass,
            scanSidesClass           == null ? scanSidesClass           = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides")        : scanSidesClass,
            scanSourceModeClass      == null ? scanSourceModeClass      = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSourceMode")   : scanSourceModeClass,
            scanSyncModeClass        == null ? scanSyncModeClass        = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSyncMode")     : scanSyncModeClass
        };
        /**
         * Severity for every reason that `setAttrsForByte` can add, so the same reason always
         * carries the same severity. For example, `MEDIA_JAM` always enters the live set as
         * `ERROR` and `PAUSED` as `REPORT`.
         */
        private static final ScannerStateReasons fullSetReasons;
        static {
            fullSetReasons = new ScannerStateReasons();
            fullSetReasons.put(ScannerStateReason.PAUSED             , Severity.REPORT);
            fullSetReasons.put(ScannerStateReason.MEDIA_JAM          , Severity.ERROR);
            fullSetReasons.put(ScannerStateReason.COVER_OPEN         , Severity.ERROR);
            fullSetReasons.put(ScannerStateReason.ORG_SIZE_UNKNOWN   , Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.OTHER              , Severity.ERROR);
            fullSetReasons.put(ScannerStateReason.DOWN               , Severity.ERROR);
            fullSetReasons.put(ScannerStateReason.CONNECTING_TO_DEVICE, Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.ORIGINAL_EXIST     , Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.DPX_ORIGINAL_LEFT  , Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.GLASS_DIRT         , Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.ORIGINAL_SET       , Severity.REPORT);
            fullSetReasons.put(ScannerStateReason.LIFT_UP            , Severity.WARNING);
            fullSetReasons.put(ScannerStateReason.ORIGINAL_LEFT      , Severity.WARNING);
        }

        /**
         * Maps a `ThreadGroup` to its `ServiceAtrEventHandler`. It is read and written only while
         * holding this instance's monitor.
         */
        private HashMap hmListeners = new HashMap();
        /**
         * Null when the definition XML could not be read; both `create...` helpers then fall back
         * to the defaults alone.
         */
        AttributeConvert attributeConvert;
        /**
         * The next four fields are overwritten by owner 3 events, type 258 for the stop reasons
         * and type 262 for the failures. The getters return the arrays themselves, without copying
         * them.
         */
        private int    stopReasonCnt;  //追加：優先：Attributeとして取得可能か?
        private byte[] stopReason;  //追加：優先：Attributeとして取得可能か?
        private int    failureCnt;  //追加：優先：Attributeとして取得可能か?
        private byte[] failure;  //追加：優先：Attributeとして取得可能か?
        /**
         * コンストラクタ
         * @throws StateMachineException 
         */
        private MfpScanServiceImpl() throws StateMachineException {
            // Built before the system handler is registered at the end of the constructor, so the
            // first event that reaches `ScanSystemEventHandler` finds a job manager. A
            // `StateMachineException` thrown while building the service reaches `instance()`,
            // which wraps it in `DeviceException`.
            jobManager = new ScanJobManager();
            // AttributeDefine xml
            try {
		// Adds a separator only when the library path lacks one. For example, "/lib" becomes
		// "/lib" + separator + file name, while "/lib/" gets the file name appended directly.
		String path = "";
		if(!MachineDef.getAppLibPath().endsWith(Home.FILE_SEPARATOR)){
			path = Home.FILE_SEPARATOR;
		}
                String attrDefXml = MachineDef.getAppLibPath() + path + MachineDef.getValue("scanAttrDef");
                attributeConvert = new AttributeConvert(attrDefXml, "scan");
            } catch (Exception e) {
                System.out.println("Scan attrdef-xml can't read.");
                System.out.println("   cause:"+e.toString());
                attributeConvert = null;
            }
            // Must follow the `attributeConvert` assignment, because both helpers read it to
            // decide between the merged list and the defaults.
            supportedflvs = createSupportedDocFlvs();
            supportedCats = createSupportedAttrCats();
            // ScanServiceAttributeの初期化
            sSrvAttSet.add(ScannerState.IDLE);
            // Seeds an empty reason set; `setAttrsForByte` later reads a clone of it and publishes
            // changed copies, starting from this IDLE state.
            sSrvAttSet.add(new ScannerStateReasons());
            // システムイベントハンドラの登録
            EventManager.create(ehKey);
            // The queue is created and started before the handler is added. From here on, system
            // events flow into `setAttrsForByte` and then to the job manager.
            EventManager.start(ehKey);
            EventManager.add(ehKey, createEvHandler());

            // CheckSysEvent Add 
            FunctionManager.getInstance().addFucntion(new CheckSysEventListener());
            // statusRequest
            Session.machineStatusRequest();
        }

        /**
         *  MfpScanServiceImpl
         *  @return ScanService ScanService
         *  @throws DeviceException
         */
        static synchronized ScanService instance() throws DeviceException {
            // インスタンス作成
            if (instance == null) {
                // Runs inside the synchronized `instance()`, so at most one service is built. If
                // construction throws, `instance` stays null and the next call tries again.
                try {
                    instance = new MfpScanServiceImpl();
                } catch (StateMachineException e) {
                    throw new DeviceException(e.toString());
                }
            }
            return instance;
        }
        /**
         * MfpScanServiceImpl
         * @return ScanServiceAttributes ScanServiceAttributes
         */
        public ScanServiceAttributeSet getAttributes() {
            // Builds a snapshot under the `sSrvAttSet` lock. Attributes backed by `HashMap` or
            // `HashSet` are cloned, so later changes by `setAttrsForByte` cannot show through; all
            // others are added by reference. The result is wrapped in an unmodifiable view.
            HashScanServiceAttributeSet retSSas = new HashScanServiceAttributeSet();
            synchronized (sSrvAttSet) {
                Attribute[] atrary = sSrvAttSet.toArray();
                for (int i = 0; i < atrary.length; i++) {
                    if (atrary[i] instanceof HashMap) {
                        retSSas.add((Attribute) ((HashMap)(atrary[i])).clone());
                    }
                    else if (atrary[i] instanceof HashSet) {
                        retSSas.add((Attribute) ((HashSet)(atrary[i])).clone());
                    }
                    else{
                        retSSas.add(atrary[i]);
                    }  
                }
            }
            return AttributeSetUtilities.unmodifiableView(retSSas);
        }
        
        /**
         * MfpScanServiceImpl
         * @param category
         * @return ScanServiceAttributes ScanServiceAttributes
         */
        public ScanServiceAttribute getAttribute(Class category) {
            synchronized (sSrvAttSet) {
                // Returns a clone for map- or set-backed attributes. `setAttrsForByte` relies on
                // this: it edits the returned reasons freely, and the live set stays unchanged
                // until the new object is added at publication. If the category is absent, the
                // result is null.
                Attribute retAtt = sSrvAttSet.get(category);
                if (retAtt instanceof HashMap) {
                    return (ScanServiceAttribute) ((HashMap) retAtt).clone();
                }else if (retAtt instanceof HashSet) {
                    return (ScanServiceAttribute) ((HashSet) retAtt).clone();
                }
                else
                {
                    return (ScanServiceAttribute)retAtt;
                }
            }
        }
        
        /**
         * MfpScanServiceImpl
         * @return DocScanJob DocScanJob
         */
        public DocScanJob createScanJob() {
            // Always passes the singleton, so jobs refer to the same service that `instance()`
            // returns.
            return jobManager.createScanJob(instance);
        }
        
        /**
         * MfpScanServiceImpl
         * @param listener ScanServiceAttributeListener
         */
        public void addScanServiceAttributeListener(ScanServiceAttributeListener listener) {
            // Listener registration and removal share this instance's monitor with
            // `removeListener`, so the handler map and the per-group vectors change together.
            synchronized (this) {
                if (listener == null) {
                    return;
                }

                // Listeners are grouped by the caller's thread group. Threads in the same group
                // share one handler and one `EventManager` queue keyed by that group.
                ThreadGroup thg = Thread.currentThread().getThreadGroup();
                ServiceAtrEventHandler seh = (ServiceAtrEventHandler) hmListeners.get(thg);
                Vector listeners = null;

                // A group's first listener creates a vector, a handler that reads from that
                // vector, and a started queue. Later listeners are only appended to the existing
                // vector, and the same listener added twice is delivered to twice. Then a one-shot
                // `SslAdditionEventHandler` is queued, and `dispatchEvents(thg, listener)`
                // triggers it, so only the new listener receives the full current attributes.
                if (seh == null) {
                    //新しく 追加されたThreadgroupに対するEventHandlerを
                    //登録する

                    // 1.listenersのVectorを作成
                    listeners = new Vector();

                    // 3.EventHandlerを作成
                    seh = createSsaEventHandler(listeners);

                    // 4.Threadgroupの紐づけ
                    EventManager.create(thg);
                    EventManager.start(thg);
                    // The handler is registered on the group's queue only after the queue has
                    // started. The handler holds the same `Vector` object stored in the map, so
                    // later additions need no re-registration.
                    EventManager.add(thg, seh);

                    // 5.ScanServiceAttributeEventに対するHashMapの登録
                    hmListeners.put(thg, seh);
                } else {
                    //既にあるEventHandlerをつかう
                    //Threadgroupに対するListenerの追加
                    listeners = (Vector) seh.getListeners();
                }
                //追加処理 - 6.listenerを追加
                listeners.add(listener);

                //再取得したAttribute設定の為の処理
                //EventHandlerを追加  7.
                EventManager.add(thg, new SslAdditionEventHandler(thg, this, listener));
                //更新された属性を使って差分通知
                EventManager.dispatchEvents(thg, listener);
            }
        }
        
        /**
         * MfpScanServiceImpl
         * @param listener ScanServiceAttributeListener
         */
        public void removeScanServiceAttributeListener(ScanServiceAttributeListener listener) {
            // Works only on the calling thread's group. A listener added from another group is not
            // found, and the call returns silently.
            synchronized (this) {

                if (listener == null) {
                    return;
                }
                //ThreadGroup単位にlistenerが登録されている事を前提に処理
                //self ThreadGroup 取得
                ThreadGroup thg = Thread.currentThread().getThreadGroup();

                ServiceAtrEventHandler seh = (ServiceAtrEventHandler) hmListeners.get(thg);
                if (seh == null) {
                    // 対象ThreadGroup登録listener無し
                    return;
                }

                // 対処Threadgroup listeners削除
                Vector listeners = (Vector) seh.getListeners();
                // `Vector.remove` drops only the first equal entry, so a listener added twice must
                // be removed twice before the group's handler is torn down.
                listeners.remove(listener);
                // When the group's last listener goes, both the map entry and the queue
                // registration are dropped; the next add from that group starts over with a new
                // vector and handler.
                if (listeners.isEmpty()) {
                    // 対処Threadgroupにlistenerなし
                    // ThreadGroupの削除
                    hmListeners.remove(thg);
                    // EventManagerの削除
                    EventManager.remove(thg, seh);
                }
            }
        }
        /**
         * MfpScanServiceImpl
         * @return Class[] supportedCats
         */
        public Class[] getSupportedAttributeCategories() {
            // サービスが対応している カテゴリを返す
            return supportedCats;
        }
        
        /**
         * MfpScanServiceImpl
         * @param flavor
         * @param category
         * @param attributes
         * @return null
         */
        public Object getSupportedAttributeValues(ScanDocFlavor flavor, Class category, AttributeSet attributes) {
            // 属性値は提供しない
            return null;
        }
        
        /**
         * MfpScanServiceImpl
         * @param category
         * @param attributes
         * @return Object
         */
        public Object getSupportedAttributeValues(Class category, AttributeSet attributes) {
            // getSupportedAttributeValues(flavor, category, attributes)に処理を完全移譲。
            return getSupportedAttributeValues(null, category, attributes);
        }
        
        /**
         * MfpScanServiceImpl
         * @param category
         * @return boolean
         */
        public boolean isAttributeCategorySupported(Class category) {
            
            // Unlike `isDocFlavorSupported`, a null argument throws here instead of returning
            // false.
            if (category == null) {
                throw new NullPointerException("null category");
            }
            // サービスが対応する属性のカテゴリがnullではない場合。
            // Attributeのinterfaceかチェックする
            Class cls = attributeClass == null ? attributeClass = loadClass("jp.co.velralio.dsdk.function.Attribute") : attributeClass;
            // Any class not assignable to `Attribute` is rejected before the lookup. For example,
            // `String.class` throws `IllegalArgumentException`, while an `Attribute` type missing
            // from the list returns false.
            if (!cls.isAssignableFrom(category)) {
                // サービスが対応する属性はJavaのAttributeインターフェースの
                // サブインターフェースでなければいけない。以外の場合。
                throw new IllegalArgumentException(category + " is not an Attribute");
            }

            // Compares `Class` objects by identity, which matches because the list holds the
            // classes loaded through `Class.forName`.
            for( int i = 0; i < supportedCats.length; i++) {
                if( category == supportedCats[i]) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * MfpScanServiceImpl
         * @param flavor
         * @param attribute
         * @param attributes
         * @return boolean
         */
        public boolean isAttributeValueSupported(ScanDocFlavor flavor, Attribute attribute, AttributeSet attributes) {
            // 未実装
            return true;
        }
        
        /**
         * MfpScanServiceImpl
         * @param attribute
         * @param attributes
         * @return boolean
         */
        public boolean isAttributeValueSupported(Attribute attribute, AttributeSet attributes) {
            // isAttributeValueSupported(flavor, attribute, attributes)に処理を完全移譲。
            return isAttributeValueSupported(null, attribute, attributes);
        }
        
        /**
         * MfpScanServiceImpl
         * @return ScanDocFlavor[] supportedflvs
         */
        public ScanDocFlavor[] getSupportedDocFlavors() {
            // Returns the shared array itself, not a copy.
            return supportedflvs;
        }
        
        /**
         * MfpScanServiceImpl
         * @param flavor
         * @return boolean
         */
        public boolean isDocFlavorSupported(ScanDocFlavor flavor) {
            // A null flavor is simply reported as unsupported.
            if (flavor == null) {
                return false;
            }

            for( int i = 0; i < supportedflvs.length; i++) {
                // Matches by `equals`, so an equal flavor instance counts as supported even when
                // it is a different object.
                if(supportedflvs[i].equals(flavor)) {
                    return true;
                }
            }
            return false;
        }
        
        // クライアントでのScanServiceAttributeListenerに対する解除処理時に変化
        // ScanServiceのイベントハンドラであるServiceAtrEvenlHandlerを一括解除するメソッド
        void removeListener(ThreadGroup corThg) {
            // Drops only this service's map entry for the group and leaves the group's
            // `EventManager` registration as it is.
            synchronized (this) {
                hmListeners.remove(corThg);
            }
        }
        
        /**
         * MfpScanServiceImpl
         * @return ScanDocFlavor[] supportedflvs
         */
        private ScanDocFlavor[] createSupportedDocFlvs() {
            // Starts from the converter's list and appends each default flavor not already
            // present, so the XML order comes first. For example, a converter list holding only
            // TIFF yields TIFF followed by the two remaining defaults.
            if (attributeConvert != null) {
                ArrayList supDocFlavors = attributeConvert.getSupFlavorsList();
                for (int i = 0; i < defsupportedflvs.length; i++) {
                    if (!supDocFlavors.contains(defsupportedflvs[i])) {
                        supDocFlavors.add(defsupportedflvs[i]);
                    }
                }
                return (ScanDocFlavor[])supDocFlavors.toArray(new ScanDocFlavor[supDocFlavors.size()]);
            }
            else {
                // Without a converter, the static defaults array itself becomes `supportedflvs`.
                return defsupportedflvs;
            }
        }

        /**
         * MfpScanServiceImpl
         * @return Class[] supportedCats
         */
        private Class[] createSupportedAttrCats() {
            // Same merge as for flavors: converter categories first, then any missing defaults in
            // `defsupportedCats` order. With no converter, the result is exactly the eleven
            // defaults.
            ArrayList supAtrCats;
            if (attributeConvert != null) {
                supAtrCats = attributeConvert.getSupAttrCategoryList();
            } else {
                supAtrCats = new ArrayList();
            }

            for (int i = 0; i < defsupportedCats.length; i++) {
                if (!supAtrCats.contains(defsupportedCats[i])) {
                    supAtrCats.add(defsupportedCats[i]);
                }
            }

            // MachineCompoの初期化
            MachineCompo.getInstance();

            // Called only for its side effect, so that the `MachineCompo` singleton exists once
            // the service is set up.
            return (Class[])supAtrCats.toArray(new Class[supAtrCats.size()]);
        }

        /**
         * MfpScanServiceImpl - 全状態Reasonに対するSeverity取得
         * @param key ScannerStateReason
         * @return seve Severity
         */
        private Severity getSeverity(ScannerStateReason key) {
            // Returns null for a reason missing from `fullSetReasons`; every reason that
            // `setAttrsForByte` adds has an entry.
            Severity seve = (Severity) fullSetReasons.get(key);
            return seve;
        }

        /**
         * MfpScanServiceImpl
         * @param className ClassName
         * @throws ClassNotFoundException
         * @throws InstantiationException
         * @throws IllegalAccessException
         */
        public void registOption(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException{
            // Builds the class reflectively through its no-argument constructor and attaches it to
            // the job manager's state machine. An object of any other type is built first and then
            // rejected with `IllegalArgumentException`.
            Object fa = Class.forName(className).newInstance();
            if(fa instanceof StateMachine.AttachMachine){
            	jobManager.getStateMachine().addConstrut((StateMachine.AttachMachine)fa);
            }
            else {
                throw new IllegalArgumentException("className is not instance of StateMachine.AttachMachine");
            }
        }

        /**
         * MfpScanServiceImpl
         * @return stopReasonCnt
         */
        public int getJobStopReasonCnt(){
        	return stopReasonCnt;
        }
        
        /**
         * MfpScanServiceImpl
         * @return stopReason
         */
        public byte[] getJobStopReason(){
        	return stopReason;
        }
        
        /**
         * MfpScanServiceImpl
         * @return failureCnt
         */
        public int getFailreCnt(){
        	return failureCnt;
        }
        
        /**
         * MfpScanServiceImpl
         * @return failure
         */
        public byte[] getFailure(){
        	return failure;
        }
        // 下位イベントを解釈してSrcServiceAttributeSetを変更する
        private void setAttrsForByte(ByteArrayEvent mses) {
            // ScannerState
            ScannerState newScS = (ScannerState) getAttribute(scannerStateClass     == null ? scannerStateClass     = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState") : scannerStateClass    );
            // Both values start as copies of the live attributes. `newSrs` is a clone, so the
            // edits below stay private until the publishing step at the end. `newScS` changes only
            // where a case below sets it.
            ScannerStateReasons newSrs = (ScannerStateReasons) getAttribute(scannerStateReasonsClass     == null ? scannerStateReasonsClass = loadClass("jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerStateReasons") : scannerStateReasonsClass);
            // 0以外ならScannerStateReasonsに変化あり
            int sizeOfSrs = 0;
            // The `sizeOfSrs` idiom: `put` returns null only when the reason was absent, and
            // `remove` returns non-null only when it was present, so each adds 1 only on a real
            // change. For example, if `ORIGINAL_SET` is already held, a repeated `adfSet` of 1
            // adds 0.
            if (mses.getOwner() == 2) {
                // Event types not listed fall to `default` and leave state and reasons untouched.
                switch (mses.getType()) {
                    // ADF状態
                    case 3132://Endorser.Stamp 本体スキャン不可を無視
                        // ADFのセット
                        ScnAdfStat scnAdfStat = new ScnAdfStat(mses);
                        // Each of the five flags used below turns exactly one reason on when it
                        // equals 1 and off for any other value; this event type never changes
                        // `newScS`.
                        int adfSet     = scnAdfStat.getAdfSet();
                        scnAdfStat.getPrefeed();
                        scnAdfStat.getScan();
                        scnAdfStat.getStamp();
                        scnAdfStat.getEndorse();
                        int leftOrg    = scnAdfStat.getLeftOrg();
                        int dpxPrefeed = scnAdfStat.getDpxPrefeed();
                        int orgExist   = scnAdfStat.getOrgExistDfPath();
                        scnAdfStat.getRvsNgExist();
                        int liftUp     = scnAdfStat.getLiftUp();
                        scnAdfStat.getSdfGlassDirt();

                        // ScannerStateReason
                        if (adfSet == 1) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.ORIGINAL_SET, getSeverity(ScannerStateReason.ORIGINAL_SET))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORIGINAL_SET)) ? 1 : 0;
                        }

                        if (leftOrg == 1) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.ORIGINAL_LEFT, getSeverity(ScannerStateReason.ORIGINAL_LEFT))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORIGINAL_LEFT)) ? 1 : 0;
                        }

                        if (dpxPrefeed == 1) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.DPX_ORIGINAL_LEFT, getSeverity(ScannerStateReason.DPX_ORIGINAL_LEFT))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DPX_ORIGINAL_LEFT)) ? 1 : 0;
                        }

                        if (orgExist == 1) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.ORIGINAL_EXIST, getSeverity(ScannerStateReason.ORIGINAL_EXIST))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORIGINAL_EXIST)) ? 1 : 0;
                        }

                        if (liftUp == 1) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.LIFT_UP, getSeverity(ScannerStateReason.LIFT_UP))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.LIFT_UP)) ? 1 : 0;
                        }
                        break;
                    // ADFジャム
                    case 3134:
                        // If any of the three jam flags is 1, the state becomes STOPPED and
                        // `MEDIA_JAM` is added; otherwise `MEDIA_JAM` is cleared and recovery
                        // depends on the remaining reasons.
                        ScnAdfJamStat scnAdfJamStat = new ScnAdfJamStat(mses);
                        int feed    = scnAdfJamStat.getFeed();
                        int exit    = scnAdfJamStat.getExit();
                        int reverse = scnAdfJamStat.getReverse();
                        if ((feed == 1) || (exit == 1) || (reverse == 1)) {
                            newScS = ScannerState.STOPPED;
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.MEDIA_JAM, getSeverity(ScannerStateReason.MEDIA_JAM))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                            // While `DOWN`, `CONNECTING_TO_DEVICE` or `OTHER` is held, clearing a
                            // jam must not hide those faults, so the state is left as it was.
                            if (newSrs.containsKey(ScannerStateReason.DOWN)
                             || newSrs.containsKey(ScannerStateReason.CONNECTING_TO_DEVICE)
                             || newSrs.containsKey(ScannerStateReason.OTHER)) {
                                // DOWN等ならそのまま
                            } else {
                                // 本体が現在ジョブを実行しているか
                                if (jobManager.getActiveJob() == null) {
                                    // With no active job, clearing the jam returns the scanner to
                                    // IDLE and drops the job-only reasons `ORG_SIZE_UNKNOWN` and
                                    // `PAUSED`.
                                    newScS = ScannerState.IDLE;
                                    sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                                    sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                                } else {
                                    // During a job, a cleared jam means the job is paused, unless
                                    // an open cover already explains the stop.
                                    if (!newSrs.containsKey(ScannerStateReason.COVER_OPEN)) {
                                        sizeOfSrs += (null == newSrs.put(ScannerStateReason.PAUSED, getSeverity(ScannerStateReason.PAUSED))) ? 1 : 0;
                                    }
                                }
                            }
                        }
                        break;
                    // ドア状態
                    case 3135:
                        // Any of the four door flags set adds `COVER_OPEN` and removes `PAUSED`,
                        // so an open cover is reported instead of a pause; the state itself is
                        // unchanged.
                        ScnDoorStat scnDoorStat = new ScnDoorStat(mses);
                        int dfFeed     = scnDoorStat.getDfFeed();
                        int dfExit     = scnDoorStat.getDfExit();
                        int dfRev      = scnDoorStat.getDfRev();
                        int dfFeedSide = scnDoorStat.getDfFeedSide();
                        if ((dfFeed == 1) || (dfExit == 1) || (dfRev == 1) || (dfFeedSide == 1)){
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.COVER_OPEN, getSeverity(ScannerStateReason.COVER_OPEN))) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.COVER_OPEN)) ? 1 : 0;
                            // Unlike the jam case, a held `MEDIA_JAM` also blocks recovery here,
                            // so closing the cover does not clear a stop caused by a jam.
                            if (newSrs.containsKey(ScannerStateReason.MEDIA_JAM)
                             || newSrs.containsKey(ScannerStateReason.DOWN)
                             || newSrs.containsKey(ScannerStateReason.CONNECTING_TO_DEVICE)
                             || newSrs.containsKey(ScannerStateReason.OTHER)) {
                                // JAM,DOWN等ならそのまま
                            } else {
                                // 本体が現在ジョブを実行しているか
                                if (jobManager.getActiveJob() == null) {
                                    newScS = ScannerState.IDLE;
                                    sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                                    sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                                } else {
                                    // During a job, closing the cover always leaves the job
                                    // paused.
                                    sizeOfSrs += (null == newSrs.put(ScannerStateReason.PAUSED, getSeverity(ScannerStateReason.PAUSED))) ? 1 : 0;
                                }
                            }
                        }
                        break;
                    // 待機状態
                    case 3138:
                        ScnWaitStat scnWaitStat = new ScnWaitStat(mses);
                        int wStatus = scnWaitStat.getStatus();
                        // 本体がスキャン中なら処理しない
                        if (jobManager.getActiveJob() != null) {
                            break;
                        }
                        // Status 2 returns to IDLE and clears six reasons, status 0 adds `DOWN`
                        // and status 1 adds `CONNECTING_TO_DEVICE`, both with STOPPED; any other
                        // value changes nothing.
                        if (wStatus == 2) {
                            newScS = ScannerState.IDLE;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DOWN)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                        } else if (wStatus == 0) {
                            newScS = ScannerState.STOPPED;
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.DOWN, getSeverity(ScannerStateReason.DOWN))) ? 1 : 0;
                        } else if (wStatus == 1) {
                            newScS = ScannerState.STOPPED;
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.CONNECTING_TO_DEVICE, getSeverity(ScannerStateReason.CONNECTING_TO_DEVICE))) ? 1 : 0;
                        }
                        break;
                    // 機能エラー
                    case 3136:
                        ScnFuncErr scnFuncErr = new ScnFuncErr(mses);
                        // オールゼロ以外ならSTOPPED(DOWN)とする
                        if (scnFuncErr.getAll() != 0) {
                            newScS = ScannerState.STOPPED;
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.DOWN, getSeverity(ScannerStateReason.DOWN))) ? 1 : 0;
                        }
                        break;
                    // 動作状態
                    case 3137:
                    	
                        ScnActStat scnActGet = new ScnActStat(mses);
                        // Without an active job, a run flag of 1 gives PROCESSING and any other
                        // value gives IDLE; both clear the same six fault and job reasons. With an
                        // active job, the event is ignored.
                        if (scnActGet.getRun() == 1) {
                            // 本体がスキャン中なら処理しない
                            if (jobManager.getActiveJob() == null) {
                                newScS = ScannerState.PROCESSING;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DOWN)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                            }
                        } else {
                            //待機受付中
                            // 本体がスキャン中なら処理しない
                            if (jobManager.getActiveJob() == null) {
                                newScS = ScannerState.IDLE;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DOWN)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                                sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Checked separately from owner 2. Since one owner value cannot match both, at most
            // one of the two switches runs for an event.
            if (mses.getOwner() == 3) {
                switch (mses.getType()) {
                    case 1:
                        // Type 1 always stops the scanner with `DOWN`, whether or not a job is
                        // active.
                        newScS = ScannerState.STOPPED;
                        sizeOfSrs += (null == newSrs.put(ScannerStateReason.DOWN, getSeverity(ScannerStateReason.DOWN))) ? 1 : 0;
                        break;
                    // 中断理由
                    case 258:
                        // Stores the raw stop reasons for `getJobStopReason`. `sFlg` records
                        // whether the state held before this event was anything other than
                        // STOPPED.
                        ResSuspendReason stopRs = new ResSuspendReason(mses);
                        int rCnt = stopRs.getReasonCount();
                        byte[] stpSrs = stopRs.getReason();
                        stopReasonCnt = rCnt;
                        stopReason = stpSrs;
                        // 直前がSTOPPEDでなかったか
                        boolean sFlg = false;
                        if (newScS != ScannerState.STOPPED) {
                            sFlg = true;
                        }
                        newScS = ScannerState.STOPPED;
                        boolean sReason = true;
                        boolean mReason = false;
                        boolean cReason = false;
                        boolean uReason = false;
                        boolean oReason = false;
                        // Assumes the reason array holds at least `rCnt` entries. Codes 1, 9 and
                        // 23 change nothing; 4 marks a jam; 26 marks an unknown size; 16 marks
                        // connecting and any unlisted code marks `OTHER`, and both of these last
                        // two rule out `PAUSED`.
                        for (int i = 0; i < rCnt; i++) {
                            switch (stpSrs[i]) {
                                case 1:
                                case 9:
                                case 23:
                                    // 無視
                                    break;
                                // JAM
                                case 4:
                                    mReason = true;
                                    break;
                                // 通信切断
                                case 16:
                                    cReason = true;
                                    sReason = false;
                                    break;
                                // 原稿サイズ不明
                                case 26:
                                    uReason = true;
                                    break;
                                default:
                                    // 他リ対応防止の為
                                    oReason = true;
                                    sReason = false;
                                    break;
                            }
                        }
                        // MediaJam
                        if (mReason && sFlg) {
                            // MediaJamフラグは前回STOPPED以外からのSTOP発生時のみ
                            if (!newSrs.containsKey(ScannerStateReason.MEDIA_JAM)) {
                                // A jam is added only when the scanner enters STOPPED from another
                                // state. For example, codes [4] arriving while PROCESSING add
                                // `MEDIA_JAM`, but the same codes while already STOPPED do not.
                                newSrs.put(ScannerStateReason.MEDIA_JAM, getSeverity(ScannerStateReason.MEDIA_JAM));
                                sizeOfSrs++;
                            }
                        }
                        // PAUSED
                        // ADFDoor,JAMがなければPAUSEDを優先通知
                        if (newSrs.containsKey(ScannerStateReason.COVER_OPEN)) {
                            // An open cover or a held jam always outranks a pause. For example,
                            // codes [4] from PROCESSING end as STOPPED with `MEDIA_JAM` and
                            // without `PAUSED`.
                            sReason = false;
                        } else if (newSrs.containsKey(ScannerStateReason.MEDIA_JAM)) {
                            sReason = false;
                        }
                        //通信切断
                        if (cReason) {
                            // Each flag below both sets and clears its reason, so a reason absent
                            // from this event's codes is removed. For example, codes [26] with no
                            // cover or jam end as STOPPED with `ORG_SIZE_UNKNOWN` and `PAUSED`
                            // only.
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.CONNECTING_TO_DEVICE, getSeverity(ScannerStateReason.CONNECTING_TO_DEVICE))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                        }
                        //他
                        if (oReason) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.OTHER, getSeverity(ScannerStateReason.OTHER))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                        }
                        //スキャン中
                        if (sReason) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.PAUSED, getSeverity(ScannerStateReason.PAUSED))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                        }
                        //原稿サイズ不明
                        if (uReason) {
                            sizeOfSrs += (null == newSrs.put(ScannerStateReason.ORG_SIZE_UNKNOWN, getSeverity(ScannerStateReason.ORG_SIZE_UNKNOWN))) ? 1 : 0;
                        } else {
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                        }
                        break;
                    case 260:
                        // Type 260 means processing resumed: the state becomes PROCESSING and the
                        // same six fault and job reasons as in the recovery cases are cleared.
                        newScS = ScannerState.PROCESSING;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DOWN)) ? 1 : 0;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                        sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                        break;
                    // 復帰状態
                    case 262:
                        // Stores the raw failure list for `getFailure`. Types 0 and 2 resume
                        // PROCESSING and clear the six reasons; every other type stops the
                        // scanner.
                        ResStatus stopRMsg = new ResStatus(mses);
                        int stType = stopRMsg.getType();
                        int sCnt = stopRMsg.getErrCnt();
                        byte[] sErr = stopRMsg.getFailure();
                        failureCnt = sCnt;
                        failure = sErr;
                        if (0 == stType || 2 == stType) {
                            // type 0,2 はSTOPPEDにならない
                            newScS = ScannerState.PROCESSING;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.CONNECTING_TO_DEVICE)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.DOWN)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.MEDIA_JAM)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.OTHER)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.ORG_SIZE_UNKNOWN)) ? 1 : 0;
                            sizeOfSrs += (null != newSrs.remove(ScannerStateReason.PAUSED)) ? 1 : 0;
                        } else {
                            // In the STOPPED branch nothing is removed, so reasons from earlier
                            // events persist. `PAUSED` is added only if every failure code is 1 or
                            // the list is empty; for example, type 1 with `sCnt` of 0 gives
                            // STOPPED with `PAUSED`.
                            newScS = ScannerState.STOPPED;
                            boolean sFlag = true;
                            for (int j = 0; j < sCnt; j++) {
                                switch (sErr[j]) {
                                    // Code 1 adds `CONNECTING_TO_DEVICE` but still allows
                                    // `PAUSED`. Code 2 adds `DOWN`, codes 3 and 4 add nothing, and
                                    // any other code adds `OTHER`; all of these rule out `PAUSED`.
                                    case 1:
                                        sizeOfSrs += (null == newSrs.put(ScannerStateReason.CONNECTING_TO_DEVICE, getSeverity(ScannerStateReason.CONNECTING_TO_DEVICE))) ? 1 : 0;
                                        break;
                                    case 2:
                                        sizeOfSrs += (null == newSrs.put(ScannerStateReason.DOWN, getSeverity(ScannerStateReason.DOWN))) ? 1 : 0;
                                        sFlag = false;
                                        break;
                                    case 3:
                                    case 4:
                                        sFlag = false;
                                        break;
                                    default:
                                        // その他はOTHER
                                        sizeOfSrs += (null == newSrs.put(ScannerStateReason.OTHER, getSeverity(ScannerStateReason.OTHER))) ? 1 : 0;
                                        sFlag = false;
                                        break;
                                }
                            }
                            if (sFlag) {
                                // PAUSED
                                sizeOfSrs += (null == newSrs.put(ScannerStateReason.PAUSED, getSeverity(ScannerStateReason.PAUSED))) ? 1 : 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            //SrvSetにも追加
            HashScanServiceAttributeSet ssas = new HashScanServiceAttributeSet();
            // Publication happens under the same lock that readers use, so a reader sees either
            // the old pair or the new one. The state enters the event only when `add` returns
            // true.
            synchronized (sSrvAttSet) {
                if (sSrvAttSet.add(newScS)) {
                    ssas.add(newScS);
                }
                // The reason set is replaced and reported only if a count above recorded a real
                // change. For example, an ADF event whose five flags match the held reasons adds
                // 0, and nothing is sent.
                if (sizeOfSrs != 0) {
                    sSrvAttSet.add(newSrs);
                    ssas.add(newSrs);
                }
            }
            // Events carry only the attributes that changed, as an unmodifiable view. Each
            // `ServiceAtrEventHandler` then filters them by source.
            if (ssas.size() > 0) {
                //通知
                EventManager.dispatchEvents(new ScanServiceAttributeEvent(this, AttributeSetUtilities.unmodifiableView(ssas)));
            }
        }
        //システムイベントを受けるEventHandlerを作成する
        private MultiEventListener createEvHandler() {
            // Registered once under `ehKey` by the constructor.
            return new ScanSystemEventHandler();
        }

        //ScanServiceAttributeEventを登録するEvenetHandlerを作成する
        private ServiceAtrEventHandler createSsaEventHandler(Vector listeners) {
            // The handler keeps a reference to the vector, not a copy, so listeners added later
            // through `getListeners` are seen.
            return new ServiceAtrEventHandler(this, listeners);
        }

        //ScanServiceAttributeListenerからAddされる場合に用いるイベントハンドラ実装
        //再取得したAttribute設定の為の処理・差分イベントの実装
        private class SslAdditionEventHandler implements MultiEventListener {

            /**
             * A one-shot handler that gives a newly added listener the full attribute set once, on
             * the group's queue, and then removes itself.
             */
            private ScanService ssv;
            private ScanServiceAttributeListener l;
            private ThreadGroup thg;

            SslAdditionEventHandler(ThreadGroup thg, ScanService ssv, ScanServiceAttributeListener l) {
                this.thg = thg;
                this.ssv = ssv;
                this.l = l;
            }

            public void exec(Object o) {
		if(o == null)
		    return;
                // Reacts only to the object `addScanServiceAttributeListener` dispatches, the
                // listener itself; any other object, such as an attribute event, is ignored. It
                // unregisters before calling back, so the snapshot is sent once.
                if (this.l.equals(o)) {
                    EventManager.remove(thg, this);
                    this.l.attributeUpdate(new ScanServiceAttributeEvent(this.ssv, getAttributes()));
                }
            }
        }

        //ScanServiceAttributeEventを登録する際に用いるイベント
        private class ServiceAtrEventHandler implements MultiEventListener {

            /**
             * The same `Vector` that add and remove change through `getListeners`; it is the
             * group's whole listener list.
             */
            private Vector listeners;
            private ScanService ssv;

            /**
             * ServiceAtrEventHandler
             * @param ssv ScanService
             * @param listeners Vector
             */
            ServiceAtrEventHandler(ScanService ssv, Vector listeners) {
                this.ssv = ssv;
                this.listeners = listeners;
            }

            /**
             * ServiceAtrEventHandler
             * @return listeners Vector
             */
            Vector getListeners() {
                return this.listeners;
            }

            /**
             * ServiceAtrEventHandler
             * @param o Object
             */
            public void exec(Object o) {
		if(o == null)
		    return;
                if (o instanceof ScanServiceAttributeEvent) {
                    // Passes on only events whose source is this service instance.
                    if (!this.ssv.equals(((ScanServiceAttributeEvent) o).getSource()))
                        return;

                    // Iterates a snapshot of the shared Vector, so concurrent add or remove
                    // does not disturb delivery.
                    Iterator iter = new ArrayList(this.listeners).iterator();
                    ScanServiceAttributeListener listener = null;
                    // Listeners are called in the order they were added. An exception from one
                    // listener propagates and skips those after it.
                    while (iter.hasNext()) {
                        listener = (ScanServiceAttributeListener) iter.next();
                        listener.attributeUpdate((ScanServiceAttributeEvent) o);
                    }
                }
            }
        }

        //以下実装用クラス
        // ScanSystemEvent登録用
        private class ScanSystemEventHandler implements MultiEventListener {

            /**
             * ScanSystemEventHandler
             * @param o Object
             */
            public void exec(Object o) {
		if(o == null)
		    return;
                // 属性更新後、ジョブとSTMへ通知
                if (o instanceof ByteArrayEvent) {
                    // The attributes are worked out before the job manager sees the event, so the
                    // `getActiveJob` checks in `setAttrsForByte` reflect the job as it stood
                    // before this event was applied to it.
                    setAttrsForByte((ByteArrayEvent) o);
                    jobManager.sendMsgToJob((ByteArrayEvent) o);
                    jobManager.sendMsgToStm((ByteArrayEvent) o);
                }
            }
        }

        /**
         * Answers system checks based on whether the job manager has an active job: power mode
         * returns 1 and offline and interrupt shift return true only when idle, while a reboot
         * check stops the active job and always returns true.
         */
        private class CheckSysEventListener implements CheckSysEvent{
            public byte checkPowerMode(int power) {
                byte res = 0;
                if(!jobManager.isActive()) {
                    res = 1;
                }
                return res;
            }
            public boolean checkOffLine() {
                boolean res = false;
                if(!jobManager.isActive()) {
                    res = true;
                }
                return res;
            }
            public boolean checkSysReboot() {
                boolean res = true;
                jobManager.stopJob(jobManager.getActiveJob());
                return res;
            }
            public boolean checkIntShift() {
                boolean res = false;
                if(!jobManager.isActive()) {
                    res = true;
                }
                return res;
            }
        }
    }
    /**
     * The lookup that `getLookupService` returns; every call to it yields the shared singleton
     * service.
     */
    static class ScanServiceSetupImpl extends ScanServiceLookup {
        public ScanService getScanService() throws DeviceException {
            // May throw `DeviceException` when the singleton cannot be built; a later call tries
            // again.
            return MfpScanServiceImpl.instance();
        }
    }
}
