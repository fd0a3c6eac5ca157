/*
 * Runs one scan job. scan() first checks the scanner state, the document flavor and the request
 * attributes, and merges them with the job's current attributes. It then turns them into a
 * low-level job-mode attribute set and a job-mode file before handing the job to the
 * ScanJobManager. The conversion picks a FormatType by building a key from the flavor name and
 * selected attribute values, then maps each remaining public attribute to job-mode attributes,
 * with branches for fax scanning and for two machine model families. setAttrsForByte turns machine
 * byte events into job state attributes, and setAttrsForAttrs stores them and raises update events
 * for ScanJobAttributeListeners. JobEventHandler fans typed job events out to ScanJobListeners,
 * and each of these paths is registered with the EventManager under the creating thread's group.
 */
package jp.co.velralio.dsdk.core.function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import jp.co.velralio.dsdk.core.function.attribute.AttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.AttributeSetUtilities;
import jp.co.velralio.dsdk.core.function.attribute.ConflictElement;
import jp.co.velralio.dsdk.core.function.attribute.FaxScanJobModeElement;
import jp.co.velralio.dsdk.core.function.attribute.HashAttributeSet;
import jp.co.velralio.dsdk.core.function.attribute.ScanConflictElement;
import jp.co.velralio.dsdk.core.function.attribute.ScanSetFileAttribute;
import jp.co.velralio.dsdk.core.function.attribute.standard.FaxScanMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.FaxScanModeDot;
import jp.co.velralio.dsdk.core.function.attribute.standard.FormatType;
import jp.co.velralio.dsdk.core.function.attribute.standard.GammaTblNo;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageAdsAds;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatDepth;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatHeaderType;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatL1Comp;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatL2Comp;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatOrgType;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatOrgTypeUp;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageFormatScanNotch;
import jp.co.velralio.dsdk.core.function.attribute.standard.ImageOrgKind;
import jp.co.velralio.dsdk.core.function.attribute.standard.InMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirDir;
import jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirDir2;
import jp.co.velralio.dsdk.core.function.attribute.standard.MemImageDispositionDirMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgDpxRot;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgHandling;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgInvert;
import jp.co.velralio.dsdk.core.function.attribute.standard.OrgRot90;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeBgErase;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeImgComp;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanImageModeNegative;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanResoPower;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeMode;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgFreeSize;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgSize;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgXw;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeOrgYw;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeSize;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeXw;
import jp.co.velralio.dsdk.core.function.attribute.standard.ScanSizeYw;
import jp.co.velralio.dsdk.core.function.attribute.standard.XEjobSetOrgExitMode;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MachineDef;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.core.system.struct.ResCommonErr;
import jp.co.velralio.dsdk.core.system.struct.ResScanCount;
import jp.co.velralio.dsdk.core.system.struct.ResStatus;
import jp.co.velralio.dsdk.core.system.struct.ResSuspendReason;
import jp.co.velralio.dsdk.function.Attribute;
import jp.co.velralio.dsdk.function.IntegerSyntax;
import jp.co.velralio.dsdk.function.ResolutionSyntax;
import jp.co.velralio.dsdk.function.docStorage.DocStorage;
import jp.co.velralio.dsdk.function.scan.DocScanJob;
import jp.co.velralio.dsdk.function.scan.ScanDoc;
import jp.co.velralio.dsdk.function.scan.ScanDocFlavor;
import jp.co.velralio.dsdk.function.scan.ScanException;
import jp.co.velralio.dsdk.function.scan.ScanService;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttribute;
import jp.co.velralio.dsdk.function.scan.attribute.ScanJobAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.ScanRequestAttributeSet;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanChromaticity;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanCompression;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageAds;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanImageDensity;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobImpressionsCompleted;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobMediaSheetsCompleted;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobState;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReason;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanJobStateReasons;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgExitMode;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanOrgType;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanPixelDepth;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSides;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScanSourceMode;
import jp.co.velralio.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.velralio.dsdk.function.scan.event.ScanJobAttributeEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanJobAttributeListener;
import jp.co.velralio.dsdk.function.scan.event.ScanJobEvent;
import jp.co.velralio.dsdk.function.scan.event.ScanJobListener;

/**
 * Method JOB(Scan Job).<BR>
 *
 */
public class ScanJobImpl implements DocScanJob
{
	/**
	 * The service this job was created for. scan() reads its ScannerState and checks flavor
	 * support with it, and uses its attributeConvert when it is an MfpScanServiceImpl.
	 */
	private ScanService service;
	/**
	 * Every job control call (start, stop, cancel, end, continue) goes to this manager while
	 * holding its monitor, so control calls on jobs that share one manager run one at a time.
	 */
	private ScanJobManager manager;

	/**
	 * Live job attributes as seen by applications. Every read and write synchronizes on this set.
	 */
	private ScanJobAttributeSet sJobAttSet = new HashScanJobAttributeSet();

	/**
	 * Low-level job-mode attributes built by convertJobModeSet and replaced on each scan call.
	 * Before the manager starts the job, scan extends them with the job-mode file attribute, the
	 * header-type changes and the conflict adjustments.
	 */
	private AttributeSet jobmodeSet = new HashAttributeSet();
	/**
	 * Stays null unless the service is an MfpScanServiceImpl whose converter is non-null.
	 */
	private JobMode[] jobmodeList = null;	
	/**
	 * ScanJobListeners, guarded by this object's monitor. Duplicates are allowed, and fire()
	 * iterates over a copy.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Set by scan() before conversion. convertJobModeSet and convertJobMode read its flavor, so it
	 * must be assigned before either runs.
	 */
	private ScanDoc doc = null;
	
	/**
	 * Parallel to listenedAttributeSets: index i of each vector belongs to the same registration,
	 * so both are always added and removed together.
	 */
	private Vector atrListeners = new Vector(); // Vector of
												// ScanJobAttributeListener
	private Vector listenedAttributeSets = new Vector(); // Vector of
															// ScanJobAttributeSet
															// listened by
															// ScanJobAttributeListener
	private boolean scanning;
	/**
	 * Thread group of the thread that built the job. It is the key for every EventManager create,
	 * start, add and remove call this job makes.
	 */
	private ThreadGroup thg;
	/**
	 * Built once in the constructor and reused by every scan; added to the EventManager before the
	 * job starts.
	 */
	private MultiEventListener jEvh;
	/**
	 * Receives JobAttributeUpdEvent objects and passes them to processAtrEvent.
	 */
	private AtrsEventHandler aEvh;

	/**
	 * Shared by all jobs and built on first use from the configured formatType file. If building
	 * fails, convertJobModeSet returns null and leaves this null, so a later scan tries again.
	 */
	private static FormatTypePaser ftPase = null;
	/**
	 * Chosen by convertJobModeSet. It is read afterwards by the JobModeFileSet constructor and by
	 * convertJobMode's ScanOrgType branch, so it must be set before those run.
	 */
	private FormatType fmtType = null;

	/**
	 * Rebuilt from the flavor and the request set on every scan. convertJobMode and
	 * AttributeSetCheck read it, so it is non-null once conversion starts.
	 */
	private FaxScanMode faxMode = null;
	/**
	 * Built only on a fax scan whose request holds no app-chosen fax mode element. convertJobMode
	 * checks it to choose dot size mode rather than explicit size values.
	 */
	private FaxScanModeDot scanDot = null;
	
	/**
	 * Constructor <BR>
	 *
	 * @param service Scanservice
	 * @param manager ScanJobManager
	 */
	ScanJobImpl(ScanService service, ScanJobManager manager)
	{
		this.manager = manager;
		this.service = service;

		scanning = false;
		// Events for this job are later registered under this group, so it is the group of the
		// creating thread, not of the thread that calls scan.
		thg = Thread.currentThread().getThreadGroup();
		jEvh = createJobEvHandler();
		aEvh = createAtrsEvHandler();

		// The initial IDLE state and empty reasons give getAttributes a state to report before any
		// event. They also ensure that setAttrsForAttrs finds a stored reasons set to compare
		// incoming reasons with.
		sJobAttSet.add(ScanJobState.IDLE);
		sJobAttSet.add(new ScanJobStateReasons());

	}

	/**
	 * Method for ScanJobListener <BR>
	 *
	 * @return ArrayList
	 */
	ArrayList getListeners()
	{
		// Returns the live list itself, not a copy.
		return listeners;
	}

	/**
	 * Method for JobModeSet <BR>
	 *
	 * @return AttributeSet
	 */
	AttributeSet getJobmodeSet()
	{
		return this.jobmodeSet;
	}

	/**
	 * Method for getting JobModeList <BR>
	 *
	 * @return JobMode[]
	 */
	JobMode[] getJobmodeList()
	{
		return jobmodeList;
	}

	/******************************************************************************************
	 *
	 * ScanJob interface
	 *
	 ******************************************************************************************/

	/**
	 * Returns the scan service of this job <BR>
	 *
	 * @return ScanService
	 */
	public ScanService getScanService()
	{
		return service;
	}

	/**
	 * Returns an unmodifiable view of a copy of the current job attributes.
	 * Attributes that are maps or sets are cloned.<BR>
	 *
	 * @return ScanJobAttributeSet
	 */
	public ScanJobAttributeSet getAttributes()
	{
		HashScanJobAttributeSet set = new HashScanJobAttributeSet();
		// The copy is built under the set's own monitor, so a concurrent setAttrsForAttrs cannot
		// change it halfway through the loop.
		synchronized (sJobAttSet)
		{
			Attribute[] atr = sJobAttSet.toArray();
			for (int i = 0; i < atr.length; i++)
			{
				// Attributes that are HashMap or HashSet instances are shallow-cloned, so later
				// changes to those collections in the live set do not show through the returned
				// copy. All other attributes are shared as they are.
				if (atr[i] instanceof HashMap)
					set.add((Attribute) ((HashMap) atr[i]).clone());
				else if (atr[i] instanceof HashSet)
					set.add((Attribute) ((HashSet) atr[i]).clone());
				else
					set.add(atr[i]);
			}
		}
		// The caller gets an unmodifiable view over the fresh copy, never over sJobAttSet.
		return AttributeSetUtilities.unmodifiableView(set);
	}

	/**
	 * Registers a ScanJobListener. A null listener is ignored. <BR>
	 *
	 * @param listener ScanJobListener
	 */
	public void addScanJobListener(ScanJobListener listener)
	{
		// Takes the same monitor that fire() holds while copying the list, so registration never
		// overlaps that copy. Adding a listener twice makes it receive each event twice.
		synchronized (this)
		{
			if (listener != null)
				listeners.add(listener);
		}
	}

	/**
	 * Unregisters a ScanJobListener. A null listener is ignored. <BR>
	 *
	 * @param listener ScanJobListener
	 */
	public void removeScanJobListener(ScanJobListener listener)
	{
		synchronized (this)
		{
			// ArrayList.remove drops only the first equal entry, so a listener added twice must be
			// removed twice.
			if (listener != null)
				listeners.remove(listener);
		}
	}

	/**
	 * Registers a listener together with the attribute set it listens to.<br>
	 *
	 * When the 1st argument is null, nothing is done. If the 2nd argument is
	 * null, the listener is registered for the entire attribute set.<br>
	 *
	 * @param listener Listener
	 * @param atrs ScanJobAttributeSet
	 */
	public void addScanJobAttributeListener(
			ScanJobAttributeListener listener, ScanJobAttributeSet atrs)
	{
		synchronized (this)
		{
			if (listener == null)
				return;

			atrListeners.add(listener);
			// A null set is replaced by the live sJobAttSet itself. processAtrEvent recognises
			// that case by equality and then passes every updated attribute.
			if (atrs == null)
				atrs = sJobAttSet;
			listenedAttributeSets.add(atrs);
		}
	}

	/**
	 * Unregisters a listener and its attribute set. When the argument is null,
	 * nothing is done.<br>
	 *
	 * @param listener Listerner
	 */
	public void removeScanJobAttributeListener(
			ScanJobAttributeListener listener)
	{
		synchronized (this)
		{
			if (listener == null)
				return;

			// indexOf finds the first registration of the listener. Removing that index from both
			// vectors keeps them aligned, and a listener registered twice needs two calls.
			int index = atrListeners.indexOf(listener);
			if (index < 0)
				return;
			else
			{
				atrListeners.remove(index);
				listenedAttributeSets.remove(index);
			}
		}
	}

	/**
	 * Main processing of scan <BR>
	 *
	 * @param doc ScanDoc
	 * @param attrs ScanRequestAttributeSet
	 * @return boolean
	 * @throws ScanException
	 */
	public boolean scan(ScanDoc doc, ScanRequestAttributeSet attrs)
			throws ScanException
	{
		// Refuses to start unless the service reports IDLE; this case returns false rather than
		// throwing.
		ScannerState state = (ScannerState) service.getAttribute(ScannerState.class);
		if (state != ScannerState.IDLE)
		{
			System.out.println("ScannerState is not IDLE.");
			return false;
		}

		synchronized (this)
		{
			// The flag is tested and set under this object's monitor, so a second concurrent call
			// on the same job throws ScanException instead of starting twice.
			if (scanning == true)
				throw new ScanException("already scanning");
			else
				scanning = true;
		}
		if(doc == null) return false;

		ScanDocFlavor flavor = doc.getDocFlavor();
		// A null or unsupported flavor throws ScanJobFlavorException carrying that flavor.
		if (flavor == null || !service.isDocFlavorSupported(flavor))
			throw new ScanJobFlavorException("invalid flavor", flavor);

		// When the output goes to a DocStorage, an existing storage with the same name stops the
		// scan with ScanException before any attribute work.
		if (doc.getScanData() instanceof DocStorage)
		{
			DocStorage docStrg = (DocStorage) doc.getScanData();
			if(docStrg.exists()){
				throw new ScanException("Same DocStorage file name already exists!");
			}
		}
		
		// Starts from the job's current attributes and adds MONOCHROME before the request
		// attributes, which are merged in later.
		jp.co.velralio.dsdk.function.HashAttributeSet jobModeSet = new jp.co.velralio.dsdk.function.HashAttributeSet();
		jobModeSet.addAll(sJobAttSet);
		jobModeSet.add(ScanChromaticity.MONOCHROME);
		// Request attributes are copied into reqset, so the ScanConflictElement adjustments below
		// change only the copy and not the caller's set.
		ScanRequestAttributeSet reqset = new HashScanRequestAttributeSet();
		reqset.addAll(attrs);
		// reqAtr is a snapshot taken before any adjustment. It is reused after conversion for the
		// ConflictElement pass, so attributes that adjustScanAttributeSet adds to reqset are not
		// in it.
		Attribute[] reqAtr =reqset.toArray();
		for(int i=0; i< reqAtr.length; i++)
		{
			if(reqAtr[i] instanceof ScanConflictElement)
			{
				((ScanConflictElement)reqAtr[i]).adjustScanAttributeSet(doc, reqset);
			}
		}
		
		// FAX check
		faxMode = new FaxScanMode(flavor, reqset);
		// Looks for a request attribute whose category class declares FaxScanJobModeElement among
		// its own interfaces; getInterfaces does not list inherited ones. The first match is
		// validated, and if it is invalid its ScanException ends the scan.
		boolean isFaxSpecified = false;
		if(faxMode.isFax())
		{
			Attribute[] atr = reqset.toArray();
			for (int i = 0; i < atr.length; i++)
			{
				Class cate = atr[i].getCategory();
				Class[] interfaces = cate.getInterfaces();
				int j;
				for (j = 0; j < interfaces.length; j++)
				{
					if (interfaces[j] == FaxScanJobModeElement.class)
					{
						FaxScanJobModeElement faxElement = (FaxScanJobModeElement) atr[i];
						isFaxSpecified = true;
						// check as FaxScanModeAtrbute
						try
						{
							faxElement.valid();
						}
						catch (ScanException e)
						{
							System.out.println("FaxScanMode app spedified is invalid.");
							throw e;
						}
						break;
					}
				}
				// The inner loop breaks only on a match, so j below the interface count means a
				// fax element was found, and the outer loop stops as well.
				if(j < interfaces.length)
				{
					System.out.println("FaxScanMode is specified by app.");
					isFaxSpecified = true;
					break;
				}
			}
			
			// Without an app-chosen fax element, dot mode is tried first. If dot mode is invalid,
			// the mm mode must validate or its ScanException ends the scan. Whichever mode is
			// chosen joins jobModeSet.
			if(!isFaxSpecified)
			{
				scanDot = new FaxScanModeDot(flavor, reqset);
				if(scanDot.valid())
				{
					jobModeSet.add(scanDot);
					System.out.println("FaxScanModeDot is selected.");
				}
				else
				{
					// throws exception
					try
					{
						faxMode.valid();
					}
					catch (ScanException e)
					{
						System.out.println("Scan setting for FAX is invalid.");
						throw e;
					}
					System.out.println("FaxScanMode(mm) is specified by sdk/j.");
					jobModeSet.add(faxMode);
				
				}
			}
		}
		

		
		
		
		// Request attributes are merged last, after the fax mode choice.
		jobModeSet.addAll(reqset);
		
		// Stores the merged attributes in the live job set and raises an update event for those
		// that changed. This happens before conversion.
		setAttrsForAttrs(jobModeSet);
		// doc must be assigned here, before convertJobModeSet, which reads its flavor to build the
		// format key and in several attribute conversions.
		this.doc = doc;
		jobmodeSet = convertJobModeSet(jobModeSet);
		
		// A null result covers a FormatTypePaser that could not be built, a key with no
		// FormatType, and failed org-size or resolution checks.
		if (jobmodeSet == null)
		{
			throw new ScanException("illegal attribute set");
		}
		
		// A file for JOBMODE
		JobModeFileSet javaFile = new JobModeFileSet(fmtType);
		
		
		// The job-mode file path is the application location followed by the configured relative
		// path.
		String filepath = 
			Session.getApliLoc() + MachineDef.getValue("JOBMODE_SETTING_FILE_PATH");
		System.out.println("JOBMODE file="+filepath);
		try
		{
			// The file is written from jobModeSet, the public attributes, not from the converted
			// job-mode set. An IOException makes scan return false.
			javaFile.createJobModeFile(filepath, jobModeSet);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("Creating file for jobmode failed.");
			return false;
		}
		// When the file exists, its path joins the job-mode set as a ScanSetFileAttribute.
		if(javaFile.isFileExist())
		{
			System.out.println("A file for job-mode exists. " + javaFile.getFilePath());
			ScanSetFileAttribute sfa = new ScanSetFileAttribute(javaFile.getFilePath());
			jobmodeSet.add(sfa);
		}
		if(service instanceof ScanCoreSystem.MfpScanServiceImpl)
		{
			AttributeConvert convert= ((ScanCoreSystem.MfpScanServiceImpl)service).attributeConvert;
			if(convert != null)
			{
				try
				{
					// The converter belongs to the service and may be shared, so its use is
					// serialized on its own monitor. Any exception it raises is rethrown as a
					// ScanException.
					synchronized(convert)
					{
						jobmodeList = convert.convert(flavor, jobModeSet);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					throw new ScanException(e.toString());
				}
			}
		}
		
		// The two model families used throughout are matched by the upper 16 bits of this value.
		int model = MachineDef.getMachineModel();
		if (doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG))
		{
		}
		
		// For TIFF output on the two model families a little-endian TIFF header type is added. For
		// other flavors on those families that header type is removed, and JPEG output also gets
		// negative image mode and the multi-level image compression setting.
		if (doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.TIFF)) 
		{
			// 0x000A0000: ADINIS-C3, 0x000B0000: RUSSIAN-C3
			if ( (model & 0xffff0000) == 0x000A0000 ||(model & 0xffff0000) == 0x000B0000 ) {
			// ADINIS&RUSSIAN C3 only if file out "ImageFormatHeaderType"
			  jobmodeSet.add(ImageFormatHeaderType.MFP_HEAD_TIFF_LITTLE_ENDIAN );
			}
		} 
		else 
		{
			// C3 only
			if ( (model & 0xffff0000) == 0x000A0000 ||
				 (model & 0xffff0000) == 0x000B0000 ) 
			{	
			  jobmodeSet.remove(ImageFormatHeaderType.MFP_HEAD_TIFF_LITTLE_ENDIAN);

			  if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) ) 
			  {
			    jobmodeSet.add(ScanImageModeNegative.ON);
			    jobmodeSet.add(ScanImageModeImgComp.MFP_IC_MB);
			  } 
			}
		}
		
		// ConflictElement request attributes act last: each adjusts both the finished job-mode set
		// and the job-mode file, after all other changes.
		for(int i=0; i < reqAtr.length; i++)
		{
			if(reqAtr[i] instanceof ConflictElement)
			{
				((ConflictElement)reqAtr[i]).adjustJobModeSet(jobmodeSet);
				
				((ConflictElement)reqAtr[i]).adjustJobModeFile(javaFile);
			}
		}

		// Handlers are registered before startJob so that events the job raises right away reach
		// them. If the manager refuses the job, they are removed again and scan returns false.
		EventManager.create(thg);
		EventManager.start(thg);
		EventManager.add(thg, jEvh);
		EventManager.add(thg, aEvh);
		boolean succeeded;
		synchronized (manager)
		{
			// Holds the manager's monitor, the same one the stop, cancel, end and continue calls
			// take.
			succeeded = manager.startJob(this);
		}
		if (succeeded == false)
		{
			EventManager.remove(thg, jEvh);
			EventManager.remove(thg, aEvh);
		}
		return succeeded;
	}

	/**
	 * Scan Job Stop<BR>
	 *
	 */
	public void stopScanJob()
	{
		// Only forwards to the manager; what stopping means is decided there.
		synchronized (manager)
		{
			manager.stopJob(this);
		}
	}

	/**
	 * Scan Job Cancel<BR>
	 *
	 */
	public void cancelScanJob()
	{
		synchronized (manager)
		{
			manager.cancelJob(this);
		}
	}

	/**
	 * Scan Job End<BR>
	 *
	 */
	public void endScanJob()
	{
		synchronized (manager)
		{
			manager.endJob(this);
		}
	}

	/**
	 * Scan Job Continue<BR>
	 *
	 */
	public void continueScanJob()
	{
		synchronized (manager)
		{
			manager.continueJob(this);
		}
	}

	/**
	 * Get ScanDoc<BR>
	 *
	 * @return ScanDoc
	 */
	ScanDoc getScanDoc()
	{
		return doc;
	}

	/**
	 * Stores the given attributes in the current job attribute set. Attributes
	 * whose values differ from the current ones are collected, and an
	 * attribute update event for them is dispatched.<br>
	 *
	 * @param atrs AttributeSet
	 */
	void setAttrsForAttrs(jp.co.velralio.dsdk.function.AttributeSet atrs)
	{
		// Collects only attributes whose value differs from the stored one, but every handled
		// attribute is stored whether it changed or not. For example, an IntegerSyntax holding 3
		// over a stored 3 is stored but not reported, while 4 over a stored 3 is reported.
		HashScanJobAttributeSet atrsToUpd = new HashScanJobAttributeSet();
		synchronized (sJobAttSet)
		{
			Attribute[] atr = atrs.toArray();
			for (int i = 0; i < atr.length; i++)
			{
				// Branch order matters: an attribute that matches several types is handled by the
				// first match. ResolutionSyntax and IntegerSyntax values are therefore compared by
				// their own rules before the generic ScanJobAttribute equality.
				if (atr[i] instanceof ScanJobStateReasons)
				{
					ScanJobStateReasons sjsr = (ScanJobStateReasons) atr[i];
					ScanJobStateReasons instSjsr = (ScanJobStateReasons) sJobAttSet.get(ScanJobStateReasons.class);
					// The reasons count as changed unless each set contains the other. Order does
					// not matter, but any added or missing reason does.
					if (instSjsr.containsAll(sjsr) == false || sjsr.containsAll(instSjsr) == false)
					{
						atrsToUpd.add(atr[i]);
					}
					sJobAttSet.add(atr[i]);
				}
				else if (atr[i] instanceof ScanMediaSize)
				{
					ScanMediaSize sms = (ScanMediaSize) atr[i];
					ScanMediaSize instSms = (ScanMediaSize) sJobAttSet.get(ScanMediaSize.class);
					// A media size counts as changed when nothing is stored yet, or when the size
					// code, X width or Y width differs.
					if (instSms == null || !instSms.getSizeCode().equals(sms.getSizeCode())
							|| instSms.getSizeXw() != sms.getSizeXw() || instSms.getSizeYw() != sms.getSizeYw())
					{
						atrsToUpd.add(atr[i]);
					}
					sJobAttSet.add(atr[i]);
				}
				else if (atr[i] instanceof ResolutionSyntax)
				{
					ResolutionSyntax rs = (ResolutionSyntax) atr[i];
					ResolutionSyntax instRs = (ResolutionSyntax) sJobAttSet.get(atr[i].getCategory());
					// A resolution counts as changed when it differs from the stored one.
					// Attributes that match none of these types are neither stored nor reported.
					if (instRs == null || instRs.equals(rs) == false)
					{
						atrsToUpd.add(atr[i]);
					}
					sJobAttSet.add(atr[i]);
				}
				else if (atr[i] instanceof IntegerSyntax)
				{
					IntegerSyntax is = (IntegerSyntax) atr[i];
					IntegerSyntax instIs = (IntegerSyntax) sJobAttSet.get(atr[i].getCategory());
					if (instIs == null || instIs.getValue() != is.getValue())
					{
						atrsToUpd.add(atr[i]);
					}
					sJobAttSet.add(atr[i]);
				}
				else if (atr[i] instanceof ScanJobAttribute)
				{
					Attribute instAtr = sJobAttSet.get(atr[i].getCategory());
					if (instAtr == null || instAtr.equals(atr[i]) == false)
					{
						atrsToUpd.add(atr[i]);
					}
					sJobAttSet.add(atr[i]);
				}
			}
		}
		// Raised only when something changed, and dispatched through the EventManager.
		// AtrsEventHandler passes JobAttributeUpdEvent objects to processAtrEvent.
		if (atrsToUpd.isEmpty() == false)
			EventManager.dispatchEvents(new JobAttributeUpdEvent(this, atrsToUpd));
	}

	/**
	 * Converts a byte array event from the scanner into job state attributes
	 * and stores them via setAttrsForAttrs. <br>
	 *
	 * @param bae ByteArrayEvent
	 */
	void setAttrsForByte(ByteArrayEvent bae)
	{
		// Builds the new state and reasons in ctnr, then stores them through setAttrsForAttrs, so
		// listeners hear only about values that changed.
		HashScanJobAttributeSet ctnr = new HashScanJobAttributeSet();
		ScanJobStateReasons stateReasons = new ScanJobStateReasons();
		// Only events whose owner is 3 are interpreted. Other owners, and types not listed in the
		// switch, leave ctnr empty and change nothing.
		if (3 == bae.getOwner())
		{

			switch (bae.getType())
			{
				case 257: // common error
					ResCommonErr stc = new ResCommonErr(bae);
					int type = stc.getType();
					// Common error types 3 and 4 abort with the system and completed-with-errors
					// reasons. Types 5 and 6 also add RESOURCES_ARE_NOT_READY. Type 41 cancels
					// with the user reason, and any other type aborts like type 3.
					if (3 == type || 4 == type)
					{
						ctnr.add(ScanJobState.ABORTED);
						stateReasons.add(ScanJobStateReason.ABORTED_BY_SYSTEM);
						stateReasons.add(ScanJobStateReason.JOB_COMPLETED_WITH_ERRORS);
						ctnr.add(stateReasons);
					}
					else if (5 == type || 6 == type)
					{
						ctnr.add(ScanJobState.ABORTED);
						stateReasons.add(ScanJobStateReason.ABORTED_BY_SYSTEM);
						stateReasons.add(ScanJobStateReason.JOB_COMPLETED_WITH_ERRORS);
						stateReasons.add(ScanJobStateReason.RESOURCES_ARE_NOT_READY);
						ctnr.add(stateReasons);
					}
					else if (41 == type)
					{
						ctnr.add(ScanJobState.CANCELED);
						stateReasons.add(ScanJobStateReason.JOB_CANCELED_BY_USER);
						ctnr.add(stateReasons);
					}
					else
					{
						ctnr.add(ScanJobState.ABORTED);
						stateReasons.add(ScanJobStateReason.ABORTED_BY_SYSTEM);
						stateReasons.add(ScanJobStateReason.JOB_COMPLETED_WITH_ERRORS);
						ctnr.add(stateReasons);
					}

					break;
				case 258: // suspend
					// A suspend always sets PROCESSING_STOPPED with SCANNER_STOPPED. Reasons 1, 26
					// and 9 are passed over; the first reason outside that group adds
					// RESOURCES_ARE_NOT_READY and ends the loop. For reasons [1, 9, 4] the result
					// is SCANNER_STOPPED plus RESOURCES_ARE_NOT_READY; for [1, 26] it is
					// SCANNER_STOPPED only.
					ResSuspendReason rsr = new ResSuspendReason(bae);
					ctnr.add(ScanJobState.PROCESSING_STOPPED);
					stateReasons.add(ScanJobStateReason.SCANNER_STOPPED);
					int num = rsr.getReasonCount();
					byte[] reason = rsr.getReason();
					for (int i = 0; i < num; i++)
					{
						// these reasons are skipped
						if (1 == reason[i] || 26 == reason[i]
								|| 9 == reason[i])
						{
							continue;
						}
						// ResourcesAreNotReady
						else if (4 == reason[i] || 7 == reason[i]
								|| 19 == reason[i] || 20 == reason[i]
								|| 23 == reason[i] || 22 == reason[i]
								|| 24 == reason[i])
						{
							stateReasons.add(ScanJobStateReason.RESOURCES_ARE_NOT_READY);
						}
						else
						{
							stateReasons.add(ScanJobStateReason.RESOURCES_ARE_NOT_READY);
						}
						break;
					}
					ctnr.add(stateReasons);
					break;
				case 262: // status
					ResStatus rst = new ResStatus(bae);
					type = rst.getType();
					// Status types 0 and 2 mean PROCESSING with JOB_SCANNING. Any other type
					// becomes PENDING with the stopped and not-ready reasons.
					if (0 == type || 2 == type)
					{
						ctnr.add(ScanJobState.PROCESSING);
						stateReasons.add(ScanJobStateReason.JOB_SCANNING);
						ctnr.add(stateReasons);
					}
					else
					{
						ctnr.add(ScanJobState.PENDING);
						stateReasons.add(ScanJobStateReason.SCANNER_STOPPED);
						stateReasons.add(ScanJobStateReason.RESOURCES_ARE_NOT_READY);
						ctnr.add(stateReasons);
					}
					break;
				case 260: // scan count
					// The page count becomes impressions completed and the sheet count becomes
					// media sheets completed, each stored alongside PROCESSING and JOB_SCANNING.
					ResScanCount rsc = new ResScanCount(bae);
					ctnr.add(ScanJobState.PROCESSING);
					stateReasons.add(ScanJobStateReason.JOB_SCANNING);
					ctnr.add(stateReasons);
					short scanimpcount = rsc.getPageCount();
					ctnr.add(new ScanJobImpressionsCompleted(scanimpcount));
					scanimpcount = rsc.getSheetCount();
					ctnr.add(new ScanJobMediaSheetsCompleted(scanimpcount));
					break;
			}
		}

		if (ctnr.isEmpty() == false)
		{
			setAttrsForAttrs(ctnr);
		}
	}

	/**
	 * Dispatches a scan job event of this job to the registered
	 * ScanJobListeners. When no more events will follow, the event handlers
	 * are removed from the event manager first. <br>
	 *
	 * @param type ScanTypeEvent
	 */
	private void fire(ScanTypeEvent type)
	{
		ScanJobListener curListener;
		// Null events and events whose source is another job are ignored.
		if (type == null)
			return;

		ScanJobEvent ev = type.getEvent();
		if (equals(ev.getSource()) == false)
			return;

		// no more events
		if (type.getType() == 1)
		{
			// The handlers are removed before listeners are told, so this job takes no further
			// events once scanJobNoMoreEvents runs.
			EventManager.remove(thg, jEvh);
			EventManager.remove(thg, aEvh);
		}

// ScanJobListener
		Iterator listenerIt;
		synchronized (this)
		{
			if (listeners == null)
				return;

			// A copy is taken under the same lock as add and remove, so listeners added or
			// removed during dispatch do not affect this iteration.
			listenerIt = new ArrayList(listeners).iterator();
		}

		// Type codes map to callbacks: 10 completed, 1 no more events, 0 failed, 7 requires
		// attention, 6 canceled, 9 scan end. The other listed codes call nothing.
		switch (type.getType())
		{
		case 10:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobCompleted(ev);
			}
			break;
		case 1:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobNoMoreEvents(ev);
			}
			break;
		case 0:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobFailed(ev);
			}
			break;
		case 7:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobRequiresAttention(ev);
			}
			break;
		case 6:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobCanceled(ev);
			}
			break;
		case 9:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
				curListener.scanJobScanEnd(ev);
			}
			break;
		// events without a listener callback
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
			while (listenerIt.hasNext())
			{
				curListener = (ScanJobListener) listenerIt.next();
			}
			break;
		}
	}

	/**
	 * Access operation for m JobEventHandler clas <br>
	 *
	 * @return MultiEventListener
	 */
	private MultiEventListener createJobEvHandler()
	{
		return new JobEventHandler();
	}

	/**
	 * Access operation for m AtrsEventHandler class <br>
	 *
	 * @return AtrsEventHandler
	 */
	private AtrsEventHandler createAtrsEvHandler()
	{
		return new AtrsEventHandler();
	}

	/**
	 * Method for converting JobModeSet from the given jp.co
	 * .ricoh.dsdk.function.AttributeSet <br>
	 *
	 * @param js jp.co.velralio.dsdk.function.HashAttributeSet
	 * @return AttributeSet
	 */
	private AttributeSet convertJobModeSet(jp.co.velralio.dsdk.function.HashAttributeSet js)
	{

		// FormatType決定/必要Att決定、 他(コピー)-> JModeSet
		jp.co.velralio.dsdk.function.HashAttributeSet js2 = new jp.co.velralio.dsdk.function.HashAttributeSet();
		// js2 is a working copy: the key categories and the format's removed category are taken
		// out of it, and the caller's set stays unchanged.
		js2.addAll(js);
		AttributeSet jms = new HashAttributeSet();

		// FormatTypePaser instancing at first time
		if (ftPase == null)
		{
			try
			{
				// Built once from the app library path plus the configured formatType file, for
				// the scan function.
				ftPase = new FormatTypePaser(
						MachineDef.getAppLibPath() + MachineDef.getValue("formatType"), "scan");
			}
			catch (Exception ex)
			{
				System.out.println(ex.toString());
				return null;
			}
		}
		// The parser's category list fixes the order of fields in the lookup key.
		ArrayList atrKey = ftPase.getCategoryList();

		// FormatTypeCode (Scan)
		// doc.getDocFlavor().getName() + "-" + "Att1" + "-" + "Att2" + "-" ...

		StringBuffer keyBuf = new StringBuffer();
		String tmp = null;
		
		String docName = doc.getDocFlavor().getName();
		System.out.println("docName=" + docName);
		keyBuf.append(docName).append("-");
		// Each listed category adds its attribute's toString, or *** when absent, followed by a
		// dash. With flavor name F, category A present as a and category B absent, the key is
		// F-a-***-. Present categories are removed from js2, so they are not converted again
		// below.
		for (Iterator iterator = atrKey.iterator(); iterator.hasNext();)
		{
			Class atrCls = (Class) iterator.next();
			Attribute atr = js2.get(atrCls);
			if (atr == null)
				tmp = "***";
			else
			{
				tmp = atr.toString();
				js2.remove(atrCls); // remove
			}
			
			keyBuf.append(tmp).append("-");
		}
		System.out.println("convertJobModeSet FormatType key=" + keyBuf.toString());
		// The key must match a format map entry exactly; when nothing matches, the method returns
		// null.
		fmtType = (FormatType) ftPase.getFormatMap().get(keyBuf.toString());
		if(fmtType == null)
		{
			System.out.println("FormatType not fuound");
			return null;
		}
		System.out.println("convertJobModeSet FormatType value=" + fmtType.getValue());
		
		// Gamma (ADINIS-C3 / RUSSIAN-C3)
		int model = MachineDef.getMachineModel();
		// On the two model families a gamma table number is added. setGammaTblNo reads js2 after
		// the key categories were removed, so it sees only attributes outside the key list.
		if ( (model & 0xffff0000) == 0x000A0000 || 
		     (model & 0xffff0000) == 0x000B0000 ) {
			jms.add( setGammaTblNo(fmtType, js2) );
		}
		
		// FormatType特定のAttribute削除(jms変換前)
		Class attDel = (Class) ftPase.getRemoveAtrMap().get(fmtType);
		// A format may name one category to drop before conversion. It is removed from js2, so
		// convertJobMode never sees it.
		if(attDel != null)
		{
			System.out.println("revmoe Attribute=" + attDel.toString());
			js2.remove(attDel);
		}
		// FormatType Att追加
		jms.add(fmtType);

		// convert Attribute to JobModeAtr
		Attribute[] atr = js2.toArray();
		// Each remaining public attribute maps to zero or more job-mode attributes. A null result,
		// as from a failed resolution conversion, adds nothing.
		for (int j = 0; j < atr.length; j++)
		{
			AttributeSet cAtr = convertJobMode(atr[j]);
			if (cAtr != null)
				jms.addAll(cAtr);
		}

		// a set cross Att check
		AttributeSetCheck check = new AttributeSetCheck(jms, "S", faxMode);
		// The cross check, built with the "S" argument and faxMode, must pass the org size check
		// and then the resolution check. Either failure returns null, which scan turns into a
		// ScanException.
		if (!check.isOrgSizeOK())
		{
			System.out.println("org size NG !");
			return null;
		}
		if (!check.isResolutionOK())
		{
			System.out.println("resolution NG !");
			return null;
		}
		return jms;
	}
	
	/**
	 * Method for building the gamma table number from formatType <br>
	 *
	 * @param fmtType FormatType
	 * @param js2 jp.co.velralio.dsdk.function.HashAttributeSet
	 * @return GammaTblNo
	 */
	private GammaTblNo setGammaTblNo(FormatType fmtType, jp.co.velralio.dsdk.function.HashAttributeSet js2) {
		
		// format type
		String digit1 = null;	
		String digit2 = null;
		String digit3 = null;
		String digit4 = null;
    
		// Four digits plus "00": digit1 comes from the format and the original type, digit2 from
		// the original type, digit3 from the resolution, digit4 from the density.
		ScanImageDensity den   = (ScanImageDensity)js2.get(ScanImageDensity.class);
		ScanOrgType      org   = (ScanOrgType)js2.get(ScanOrgType.class);
		ScanResolution   reso  = (ScanResolution)js2.get(ScanResolution.class);

		// Each known format sets defaults. JPEG mono and auto mono ignore the original type, and
		// auto mono also ignores density, keeping digit4 at 0.
		if ( FormatType.FORMAT_MH.equals(fmtType) ) {
		    digit1 = "1";
			digit2 = "1";
			digit3 = "6"; // Depend on dpi
			digit4 = "5"; // Depend on density
		} else if (FormatType.FORMAT_MR.equals(fmtType) ) {
		    digit1 = "2";
			digit2 = "1";
			digit3 = "6"; // Depend on dpi
			digit4 = "5"; // Depend on density
		} else if (FormatType.FORMAT_MMR.equals(fmtType) ) {
		    digit1 = "3";
			digit2 = "1";
			digit3 = "6"; // Depend on dpi
			digit4 = "5"; // Depend on density
		} else if (FormatType.FORMAT_JPEG_MONO.equals(fmtType) ) {
		    digit1 = "4";
			digit2 = "5"; // Photo only
			org    = null;
			digit3 = "6"; // Depend on dpi
			digit4 = "5"; // Depend on density
		} else if (FormatType.FORMAT_AUTO_MONO.equals(fmtType) ) {
		    digit1 = "6";
			digit2 = "0";
			org    = null;
			digit3 = "6"; // Depend on dpi
			digit4 = "0"; // Depend on density
			den    = null;
		}
    
		// With an original type, digit2 is 1 for mixed, 2 for text, 3 for OCR and 4 for photo. For
		// MH, MR and MMR, digit1 keeps 1, 2 or 3 only for photo and becomes 1 for every other
		// type.
		if ( org != null ) {
		    if ( ScanOrgType.MIXED_TYPE.equals(org) ) 
				digit2 = "1";
			else if ( ScanOrgType.TEXT_TYPE.equals(org) )
				digit2 = "2";
			else if ( ScanOrgType.OCR_TYPE.equals(org) )
				digit2 = "3";
			else if ( ScanOrgType.PHOTO_TYPE.equals(org) )
				digit2 = "4";
      
			if ( ScanOrgType.PHOTO_TYPE.equals(org) ) {
				  if ( FormatType.FORMAT_MH.equals(fmtType) )
					digit1 = "1";
				  else if ( FormatType.FORMAT_MR.equals(fmtType)  )
					digit1 = "2";
				  else if ( FormatType.FORMAT_MMR.equals(fmtType) )
					digit1 = "3";
			} else {
				  if ( FormatType.FORMAT_MH.equals(fmtType) )
					digit1 = "1";
				  else if ( FormatType.FORMAT_MR.equals(fmtType) )
					digit1 = "1";
				  else if ( FormatType.FORMAT_MMR.equals(fmtType) )
					digit1 = "1";
			}
		}
		
		if ( reso != null ) 
		{
			// The larger of the two resolution values picks the band: up to 200 gives 2, up to 300
			// gives 3, up to 400 gives 4, and anything above gives 6.
			int gamdpi = reso.getResolution(100)[0];
			if ( gamdpi != reso.getResolution(100)[1] )
				System.out.println("Reso-X != Reso-Y");
			
			if ( gamdpi > reso.getResolution(100)[1] )
				gamdpi = reso.getResolution(100)[0];
			else 
				gamdpi = reso.getResolution(100)[1];
			
			if (gamdpi <= 200) 
				digit3 = "2";
			else if (gamdpi <= 300) 
				digit3 = "3";
			else if (gamdpi <= 400) 
				digit3 = "4";
			else 
				digit3 = "6";
		}
    
		if (den != null) 
		{
		  // Default gives 5, levels 1 and 2 give 2, levels 3 to 8 give their own number, and level
		  // 9 gives 8.
		  if ( ScanImageDensity.DENSITY_DEFAULT.equals(den) ) 
			digit4 = "5";
		  else if ( ScanImageDensity.DENSITY_LEVEL1.equals(den) ) 
			digit4 = "2";
		  else if ( ScanImageDensity.DENSITY_LEVEL2.equals(den) ) 
			digit4 = "2";
		  else if ( ScanImageDensity.DENSITY_LEVEL3.equals(den) ) 
			digit4 = "3";
		  else if ( ScanImageDensity.DENSITY_LEVEL4.equals(den) ) 
			digit4 = "4";
		  else if ( ScanImageDensity.DENSITY_LEVEL5.equals(den) ) 
			digit4 = "5";
		  else if ( ScanImageDensity.DENSITY_LEVEL6.equals(den) ) 
			digit4 = "6";
		  else if ( ScanImageDensity.DENSITY_LEVEL7.equals(den) ) 
			digit4 = "7";
		  else if ( ScanImageDensity.DENSITY_LEVEL8.equals(den) ) 
			digit4 = "8";
		  else if ( ScanImageDensity.DENSITY_LEVEL9.equals(den) ) 
			digit4 = "8";
		}
    
		StringBuffer gammaNo = new StringBuffer();
		// Example: MMR with a text original, 300 x 300 resolution and density level 4 gives digits
		// 1, 2, 3, 4 and the number 123400. Auto mono at 200 x 200 gives 602000.
		gammaNo.append(digit1).append(digit2).append(digit3).append(digit4).append("00");
		
		System.out.println("&&&&&&&&& GammaTableNo="+ gammaNo.toString());
		return new GammaTblNo(gammaNo.toString());
	}

	/**
	 * Method for converting JobModeSet <br>
	 *
	 * @param atr Attribute
	 * @return AttributeSet
	 */
	private AttributeSet convertJobMode(Attribute atr)
	{
		// Returns a fresh set for one public attribute, chosen by its category and matched by
		// identity against that category's constants. An unmatched category or value yields an
		// empty set.
		AttributeSet ctnr = new HashAttributeSet();
		Class cate = atr.getCategory();
		if (cate == ScanCompression.class)
		{
			// Every compression sets level 1 to none. Level 2 carries the actual coding, and JPEG
			// and JPG both map to JPEG.
			if (atr == ScanCompression.NON)
			{
				ctnr.add(ImageFormatL1Comp.MFP_COMP1_NON);
				ctnr.add(ImageFormatL2Comp.MFP_COMP2_NON);
			}
			if (atr == ScanCompression.MH)
			{
				ctnr.add(ImageFormatL1Comp.MFP_COMP1_NON);
				ctnr.add(ImageFormatL2Comp.MFP_COMP2_MH);
			}
			if (atr == ScanCompression.MR)
			{
				ctnr.add(ImageFormatL1Comp.MFP_COMP1_NON);
				ctnr.add(ImageFormatL2Comp.MFP_COMP2_MR);
			}
			if (atr == ScanCompression.MMR)
			{
				ctnr.add(ImageFormatL1Comp.MFP_COMP1_NON);
				ctnr.add(ImageFormatL2Comp.MFP_COMP2_MMR);
			}
			if (atr == ScanCompression.JPEG || atr == ScanCompression.JPG)
			{
				ctnr.add(ImageFormatL1Comp.MFP_COMP1_NON);
				ctnr.add(ImageFormatL2Comp.MFP_COMP2_JPEG);
			}
		}
		if (cate == ScanImageDensity.class)
		{
			// Default density always gives notch 0. For other levels, the two model families first
			// get notch 0 and then the level's notch. Levels 2 to 8 run from -3 up to 3. Levels 1
			// and 9 reach -4 and 4 only for the document-storage original flavor and stay at -3
			// and 3 otherwise.
			if (atr == ScanImageDensity.DENSITY_DEFAULT)
			{
				ctnr.add(new ImageFormatScanNotch(0));
			}
			else
			{
				int model = MachineDef.getMachineModel();
				if ( (model & 0xffff0000) == 0x000A0000 ||
					 (model & 0xffff0000) == 0x000B0000 )
					ctnr.add(new ImageFormatScanNotch(0));
				if (atr == ScanImageDensity.DENSITY_LEVEL1)
                    if ( doc.getDocFlavor() != null ) {
                        // With a null flavor, level 1 and level 9 add no level notch.
                        if (doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL))
                        	ctnr.add(new ImageFormatScanNotch(-4));
                        else 
                        	ctnr.add(new ImageFormatScanNotch(-3));
                    }
				if (atr == ScanImageDensity.DENSITY_LEVEL2)
					ctnr.add(new ImageFormatScanNotch(-3));
				if (atr == ScanImageDensity.DENSITY_LEVEL3)
					ctnr.add(new ImageFormatScanNotch(-2));
				if (atr == ScanImageDensity.DENSITY_LEVEL4)
					ctnr.add(new ImageFormatScanNotch(-1));
				if (atr == ScanImageDensity.DENSITY_LEVEL5)
					ctnr.add(new ImageFormatScanNotch(0));
				if (atr == ScanImageDensity.DENSITY_LEVEL6)
					ctnr.add(new ImageFormatScanNotch(1));
				if (atr == ScanImageDensity.DENSITY_LEVEL7)
					ctnr.add(new ImageFormatScanNotch(2));
				if (atr == ScanImageDensity.DENSITY_LEVEL8)
					ctnr.add(new ImageFormatScanNotch(3));
				if (atr == ScanImageDensity.DENSITY_LEVEL9)
                    if ( doc.getDocFlavor() != null ) {
                        if (doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL))
                        	ctnr.add(new ImageFormatScanNotch( 4));
                        else 
                        	ctnr.add(new ImageFormatScanNotch( 3));
                    }
			}
		}
		if (cate == ScanImageAds.class)
		{
			// Each auto density setting maps one-to-one to the matching image ADS value.
			if (atr == ScanImageAds.ADS_RESET)
			{
				ctnr.add(ImageAdsAds.RESET);
			}
			if (atr == ScanImageAds.ADS_SET)
			{
				ctnr.add(ImageAdsAds.SET);
			}
		}
		if (cate == ScanMediaSize.class)
		{
			// Dot size mode is used when the fax dot mode exists and validates. Otherwise the
			// MFP_JOB_SIZE mode is used with explicit size values.
			if( (scanDot != null) && scanDot.valid())
			{
				System.out.println("DOT setting.");
				ctnr.add(ScanSizeMode.MFP_JOB_DOT);
			}
			else
			{
				System.out.println("ScanMediaSize mm setting.");
int machine = MachineDef.getMachineModel();
ctnr.add(ScanSizeMode.MFP_JOB_SIZE);
if ( (machine & 0xffff0000) == 0x000A0000 ||
     (machine & 0xffff0000) == 0x000B0000 )  {
	// On the two model families, a size code equal to the configured CODE_NO_PAPER value means
	// free size with ORGSIZE mode. Any other code adds the code, X width and Y width, each built
	// in its own try, so one failing constructor drops only that value.
	if (((ScanMediaSize) atr).getSizeCode().equals( MachineDef.getValue("CODE_NO_PAPER")) ) {
	    ctnr.add(ScanSizeOrgFreeSize.TRUE);
	    ctnr.add(ScanSizeMode.MFP_JOB_ORGSIZE);
	} else {
	    ctnr.add(ScanSizeOrgFreeSize.FALSE);
	    try {
		ctnr.add(new ScanSizeSize(((ScanMediaSize) atr).getSizeCode()));
	    } catch (Exception e) {
		System.out.println("Error! at ScanSizeSize getSizeCode()");
	    } 
	    try {
		ctnr.add(new ScanSizeXw(((ScanMediaSize) atr).getSizeXw()));
		System.out.println("-------ScanSizeXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	    } catch (Exception e) {
		System.out.println( "Error! at ScanSizeXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	    } 
	    try {
		ctnr.add(new ScanSizeYw(((ScanMediaSize) atr).getSizeYw()));
	    } catch (Exception e) {
		System.out.println("Error! at ScanSizeYw getSizeYw()" + ((ScanMediaSize) atr).getSizeYw());
	    } 
	}
} else {
	// Other models get both the scan size and the original size from the same code and widths.
	System.out.println("NOT ADNIS-C3 or RUSSIAN-C3");
	try {
	    ctnr.add(new ScanSizeSize(((ScanMediaSize) atr).getSizeCode()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeSize getSizeCode()");
	} 
	try {
	    ctnr.add(new ScanSizeOrgSize(((ScanMediaSize) atr).getSizeCode()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeOrgSize getSizeCode()");
	} 
	try {
	    System.out.println("ScanSizeXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	    ctnr.add(new ScanSizeXw(((ScanMediaSize) atr).getSizeXw()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	} 
	try {
	    System.out.println("ScanSizeOrgXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	    ctnr.add(new ScanSizeOrgXw(((ScanMediaSize) atr).getSizeXw()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeOrgXw getSizeXw()" + ((ScanMediaSize) atr).getSizeXw());
	} 
	try {
	    ctnr.add(new ScanSizeYw(((ScanMediaSize) atr).getSizeYw()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeYw getSizeYw()" + ((ScanMediaSize) atr).getSizeYw());
	} 
	try {
	    ctnr.add(new ScanSizeOrgYw(((ScanMediaSize) atr).getSizeYw()));
	} catch (Exception e) {
	    System.out.println("Error! at ScanSizeOrgYw getSizeYw()" + ((ScanMediaSize) atr).getSizeYw());
	} 
}
			}
		}
		if (cate == ScanOrgType.class)
		{
			// On the two families the original type is converted only when the format is auto
			// mono. It then sets the image quality type, its upper setting and background erase,
			// which is set for every type except photo.
			int machine = MachineDef.getMachineModel();
			if ( (machine & 0xffff0000) == 0x000A0000 ||
			     (machine & 0xffff0000) == 0x000B0000 ) 
			{
			    if (FormatType.FORMAT_AUTO_MONO.equals(fmtType)) {
				if (atr == ScanOrgType.TEXT_TYPE) {
				    System.out.println("ScanOrgType atr=TEXT_TYPE");
				    ctnr.add(ImageFormatOrgType.MFP_IQ_CHAR);
				    ctnr.add(ImageFormatOrgTypeUp.MFP_IQ_STANDARD);
				    ctnr.add(ScanImageModeBgErase.SET);
				}
				if ( atr == ScanOrgType.PHOTO_TYPE ) {
				    System.out.println("ScanOrgType atr=PHOTO_TYPE");
				    ctnr.add(ImageFormatOrgType.MFP_IQ_PHOT);
				    ctnr.add(ImageFormatOrgTypeUp.MFP_IQ_SOFT);
				    ctnr.add(ScanImageModeBgErase.RESET);
				}
				if ( atr == ScanOrgType.MIXED_TYPE ) {
				    System.out.println("ScanOrgType atr=MIXED_TYPE");
				    ctnr.add(ImageFormatOrgType.MFP_IQ_CHAR_PHOT);
				    ctnr.add(ImageFormatOrgTypeUp.MFP_IQ_STANDARD);
				    ctnr.add(ScanImageModeBgErase.SET);
				}
				if ( atr == ScanOrgType.OCR_TYPE ) {
				    System.out.println("ScanOrgType atr=OCR_TYPE");
				    ctnr.add(ImageFormatOrgType.MFP_IQ_GENERAT);
				    ctnr.add(ImageFormatOrgTypeUp.MFP_IQ_STANDARD);
				    ctnr.add(ScanImageModeBgErase.SET);
				}
			    }
			} else {
			    // Other models map the original type directly to an ImageOrgKind.
			    if (atr == ScanOrgType.TEXT_TYPE)
				ctnr.add(ImageOrgKind.CHAR_PRINT);
			    if (atr == ScanOrgType.PHOTO_TYPE)
				ctnr.add(ImageOrgKind.PHOTO);
			    if (atr == ScanOrgType.MIXED_TYPE)
				ctnr.add(ImageOrgKind.CHAR_PHOTO);
			    if (atr == ScanOrgType.OCR_TYPE)
				ctnr.add(ImageOrgKind.CHAR_OCR);
			}
		}
		if (cate == ScanPixelDepth.class)
		{
			// An 8-bit depth also turns on multi-level image compression.
			if (atr == ScanPixelDepth.DEPTH_BITS_1)
				ctnr.add(ImageFormatDepth.MFP_BI_LEVEL);
			if (atr == ScanPixelDepth.DEPTH_BITS_8)
			{
				ctnr.add(ImageFormatDepth.MFP_MULTI_LEVEL_8BIT);
				ctnr.add(ScanImageModeImgComp.MFP_IC_MB);
			}
		}
		if (cate == ScanResolution.class)
		{
			ctnr.add(ScanResoMode.MFP_JOB_DPI);
			// Example: 200 x 200 gives ScanResoPower(2000, 2000). A failure returns null, so the
			// DPI mode added just above is dropped too.
			try
			{
				// resolution in units of 0.1 dpi
				ctnr.add(
						new ScanResoPower((((ScanResolution) atr).getCrossFeedResolution(100) * 10), (((ScanResolution) atr).getFeedResolution(100) * 10)));
			}
			catch (Exception e)
			{
				System.out.println(e.toString());
				return null;
			}
		}
		if (cate == ScanSides.class)
		{
	        int model  = MachineDef.getMachineModel();
	        // rotate becomes 1 on the two model families and then suppresses the OrgRot90 and
	        // OrgInvert settings below.
	        int rotate = 0;
	        if ( (model & 0xffff0000) == 0x000A0000 ||
				 (model & 0xffff0000) == 0x000B0000 )
				rotate = 1;
	      // Memory disposition with 90 and 270 degree directions is added for every side setting,
	      // except for JPEG output, the document-storage original flavor and fax.
	      if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
	    	   doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
			   faxMode.isFax() == false){
	        ctnr.add(MemImageDispositionDirMode.MEM_DISPOSITION);
	        ctnr.add(MemImageDispositionDirDir.ROT_90);
	        ctnr.add(MemImageDispositionDirDir2.ROT_270);
	      }
			// Single-sided feeds use IN_SINGLE. Top feed adds 90-degree rotation, bottom feed adds
			// rotation and invert, and right feed adds invert, each only outside JPEG, the
			// document-storage original, the two model families and fax.
			if (atr == ScanSides.LEFT_FEED_ONE_SIDED)
			{
				ctnr.add(InMode.IN_SINGLE);
			}
			if (atr == ScanSides.TOP_FEED_ONE_SIDED)
			{
				ctnr.add(InMode.IN_SINGLE);
				if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
					 doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
					 rotate == 0 && 
					 faxMode.isFax() == false)
					ctnr.add(OrgRot90.ON);
			}
			if (atr == ScanSides.BOTTOM_FEED_ONE_SIDED)
			{
				ctnr.add(InMode.IN_SINGLE);
				if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
					 doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
					 rotate == 0 && 
					 faxMode.isFax() == false) {
					ctnr.add(OrgRot90.ON);
					ctnr.add(OrgInvert.ON);
				}
			}
			if (atr == ScanSides.RIGHT_FEED_ONE_SIDED)
			{
				ctnr.add(InMode.IN_SINGLE);
				if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
					 doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
					 rotate == 0 &&
					 faxMode.isFax() == false)
					ctnr.add(OrgInvert.ON);
			}
			// Two-sided feeds use IN_DUPLEX. Left-feed UD adds duplex rotation whenever the output
			// is not JPEG, while the top-feed settings follow the same limits as the single-sided
			// ones.
			if (atr == ScanSides.LEFT_FEED_TWO_SIDED_LR)
			{
				ctnr.add(InMode.IN_DUPLEX);
			}
			if (atr == ScanSides.LEFT_FEED_TWO_SIDED_UD)
			{
				ctnr.add(InMode.IN_DUPLEX);
		      if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false )
		          ctnr.add(OrgDpxRot.ON);
			}
			if (atr == ScanSides.TOP_FEED_TWO_SIDED_LR)
			{
				ctnr.add(InMode.IN_DUPLEX);
				if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
					 doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
					 rotate == 0 && 
					 faxMode.isFax() == false)
					ctnr.add(OrgRot90.ON);
			}
			if (atr == ScanSides.TOP_FEED_TWO_SIDED_UD)
			{
				ctnr.add(InMode.IN_DUPLEX);
				if ( doc.getDocFlavor().equals(ScanDocFlavor.OUTPUT_FILES.JPEG) == false &&
					 doc.getDocFlavor().equals(ScanDocFlavor.DOCUMENT_STORAGE.RICOH_ORIGINAL) == false &&
					 rotate == 0 && 
					 faxMode.isFax() == false) {
					ctnr.add(OrgRot90.ON);
					ctnr.add(OrgDpxRot.ON);
				}
			}
		}
		if (cate == ScanSourceMode.class)
		{
			// Manual mode selects the platen, ADF and SADF select their own handling, and any
			// other value adds nothing.
			if (atr == ScanSourceMode.MANUAL_MODE)
			{
					ctnr.add(OrgHandling.PLATEN);
					if ( ctnr.containsValue(ScanSizeMode.MFP_JOB_ORGSIZE) ) {
						try {
							ctnr.add(new ScanSizeSize( MachineDef.getValue("CODE_NO_PAPER") ));
						} catch (Exception e) {
							System.out.println("Error! at convertJobMode ScanSourceMode : CODE_NO_PAPER");
						} 
					}
			}
			if (atr == ScanSourceMode.ADF_MODE)
			{
				ctnr.add(OrgHandling.ADF);
			}
			if (atr == ScanSourceMode.SADF_MODE)
			{
				ctnr.add(OrgHandling.SADF);
			}
		}
		if (cate == ScanOrgExitMode.class)
		{
			// Each exit mode maps one-to-one to the matching extended job exit mode.
			if (atr == ScanOrgExitMode.ORG_EXIT_BACK_HOLD)
			{
				ctnr.add(XEjobSetOrgExitMode.EJOB_ORG_EXIT_BACK_HOLD);
			}
			if (atr == ScanOrgExitMode.ORG_EXIT_BACK_ROLL)
			{
				ctnr.add(XEjobSetOrgExitMode.EJOB_ORG_EXIT_BACK_ROLL);
			}
			if (atr == ScanOrgExitMode.ORG_EXIT_UPPER)
			{
				ctnr.add(XEjobSetOrgExitMode.EJOB_ORG_EXIT_UPPER);
			}
		}
		return ctnr;
	}

	/**
	 * Method for Update Attribute <br>
	 *
	 * @param jAtrUpdEv JobAttributeUpdEvent
	 */
	private void processAtrEvent(JobAttributeUpdEvent jAtrUpdEv)
	{
		// Ignores null events, events from other jobs and events whose set is not a
		// HashScanJobAttributeSet.
		if (jAtrUpdEv == null || equals(jAtrUpdEv.getSource()) == false
				|| (jAtrUpdEv.getUpdAtrs() instanceof HashScanJobAttributeSet) == false)
		{
			return;
		}

		HashScanJobAttributeSet jAtrSet = (HashScanJobAttributeSet) jAtrUpdEv.getUpdAtrs();
		HashScanJobAttributeSet set;
		Attribute[] atr = jAtrSet.toArray();

		// Walks the registrations by index. A set equal to sJobAttSet receives every updated
		// attribute, other sets receive only updates in categories they contain, and an empty
		// selection sends nothing. Each listener gets an unmodifiable view.
		for (int i = 0; i < listenedAttributeSets.size(); ++i)
		{
			ScanJobAttributeSet at = (ScanJobAttributeSet) listenedAttributeSets.elementAt(i);
			set = new HashScanJobAttributeSet();
			if (sJobAttSet.equals(at))
				set = jAtrSet;
			else
				for (int j = 0; j < atr.length; j++)
				{
					if (at.containsKey(atr[j].getCategory()))
						set.add(atr[j]);
				}

			if (set.isEmpty() == false)
			{
				((ScanJobAttributeListener) atrListeners.elementAt(i)).attributeUpdate(new ScanJobAttributeEvent(
						this, AttributeSetUtilities.unmodifiableView(set)));
			}
		}
	}

	/**
	 * Registered with the EventManager by scan. It forwards JobAttributeUpdEvent objects to
	 * processAtrEvent and ignores any other argument.
	 */
	private class AtrsEventHandler implements MultiEventListener
	{
		/**
		 * Receives attribute update events from the event manager and
		 * notifies the registered attribute listeners. <br>
		 *
		 * @param arg Object
		 */
		public void exec(Object arg)
		{
			if (arg == null)
				return;
			if (arg instanceof JobAttributeUpdEvent)
			{
				processAtrEvent((JobAttributeUpdEvent) arg);
			}
		}
	}

	/**
	 * Forwards ScanTypeEvent objects to fire and ignores any other argument.
	 */
	private class JobEventHandler implements MultiEventListener
	{
		/**
		 * When receives an event notification type for the Scan Job
		 * status change event class, performs status change event
		 * dispatching. It is registered in the event manager as a listener
		 * that supervises the event. <br>
		 *
		 * @param arg Object
		 */
		public void exec(Object arg)
		{
			if (arg == null)
				return;
			if (arg instanceof ScanTypeEvent)
			{
				fire((ScanTypeEvent) arg);
			}
		}
	}
	
	/**
	 * False before the first scan, while faxMode is still null; afterwards it reflects the fax
	 * mode built by the last scan.
	 */
	public boolean isFaxMode()
	{
		if(faxMode == null) return false;
		return faxMode.isFax();
	}
	
	/**
	 * Null until a fax scan without an app-chosen fax mode element has run.
	 */
	public FaxScanModeDot getScanModeDot()
	{
		return scanDot;
	}	
}
