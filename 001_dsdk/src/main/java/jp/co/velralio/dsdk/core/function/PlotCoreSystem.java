/*
 * Provides the MFP plot print service as a lazily created single instance, reached through the
 * setup object returned by getSetupService. Creating the instance builds a PlotJobManager and
 * starts the event manager under the PlotEventHandler key. It registers a handler that forwards
 * each system event to the convert service, the jobs and the state machine, then requests the
 * machine status. The convert service set through setConvertService receives byte array and plot
 * service events only when it is a PrintServiceFromPlot, and also backs the power-mode checks
 * answered for the FunctionManager.
 */
package jp.co.velralio.dsdk.core.function;

import java.util.HashMap;

import jp.co.velralio.dsdk.core.function.convert.PrintServiceFromPlot;
import jp.co.velralio.dsdk.core.function.event.PlotServiceEvent;
import jp.co.velralio.dsdk.core.function.plot.DocPrintJob;
import jp.co.velralio.dsdk.core.function.plot.PrintService;
import jp.co.velralio.dsdk.core.function.plot.PrintServiceSetup;
import jp.co.velralio.dsdk.core.manager.CheckSysEvent;
import jp.co.velralio.dsdk.core.manager.EventManager;
import jp.co.velralio.dsdk.core.manager.MultiEventListener;
import jp.co.velralio.dsdk.core.manager.Session;
import jp.co.velralio.dsdk.core.system.struct.ByteArrayEvent;
import jp.co.velralio.dsdk.function.DeviceException;
import jp.co.velralio.dsdk.function.print.attribute.standard.PrinterState;
import jp.co.velralio.dsdk.osgi.service.functionManager.FunctionManager;
import jp.co.velralio.dsdk.util.stateMachine.StateMachine;
import jp.co.velralio.dsdk.util.stateMachine.StateMachineException;

public class PlotCoreSystem {

    /**
     * Returns a new setup object on each call; all of them share the same service instance.
     */
    public static PrintServiceSetup getSetupService() {
        return new PlotServiceSetupImpl();
    }

    static class PlotServiceImpl implements PrintService {
        private static PrintService _instance = null;
        /**
         * Static, so each creation of PlotServiceImpl replaces the job manager and attribute map;
         * instance() creates one only while _instance is null.
         */
        private static PlotJobManager jobManager = null;
        private static HashMap supportAttributes = null;
        private static final String ehKey = "PlotEventHandler";

        private static jp.co.velralio.dsdk.function.print.PrintService convertSrv = null;

        private PlotServiceImpl() throws StateMachineException {
            jobManager = new PlotJobManager();
            supportAttributes = new HashMap();

            EventManager.create(ehKey);
            EventManager.start(ehKey);
            EventManager.add(ehKey, createMfpEvHandler());

            Session.machineStatusRequest();
        }

        /**
         * Registers the power-mode listener only when a FunctionManager instance is available.
         */
        public void setFmAddFunction() {
            FunctionManager fm = FunctionManager.getInstance();
            if (fm != null) {
                fm.addFucntion(new CheckSysEventListener());
            }
        }
        
        public static PrintService instance() throws DeviceException {
            if (_instance == null) {
                try {
                    _instance = new PlotServiceImpl();
                } catch (StateMachineException e) {
                    // A state machine failure in the constructor is reported as a DeviceException
                    // carrying its text, and _instance stays null so a later call tries again.
                    throw new DeviceException(e.toString());
                }
            }
            return _instance;
        }

        public void setConvertService(
                jp.co.velralio.dsdk.function.print.PrintService ps) {
            convertSrv = ps;
        }


        public DocPrintJob createMfpPlotJob() {
            return jobManager.createPlotJob(_instance);
        }

        private void fire(ByteArrayEvent baEv) {
            if (convertSrv != null && convertSrv instanceof PrintServiceFromPlot) {
                ((PrintServiceFromPlot) convertSrv).setAttrsForByte(baEv);
            }
        }

        private void fireService(PlotServiceEvent psEv) {
            if (convertSrv != null && convertSrv instanceof PrintServiceFromPlot) {
                ((PrintServiceFromPlot) convertSrv)
                        .setAttrsForPLotServiceEvent((PlotServiceEvent) psEv);
            }
        }

        /* @override */
        public void registOption(String classPath) throws ClassNotFoundException, InstantiationException,
                IllegalAccessException {
            // Loads the class by name and creates it with its no-argument constructor; it must be
            // a StateMachine.AttachMachine, which is then attached to the job manager's state
            // machine, otherwise IllegalArgumentException is thrown.
            Class target = Class.forName(classPath);
            Object o = target.newInstance();
            if (o instanceof StateMachine.AttachMachine) {
                jobManager.getStateMachine().addConstrut((StateMachine.AttachMachine) o);
            } else {
                throw new IllegalArgumentException("className is not instance of StateMachine.AttachMachine");
            }
        }

        private MultiEventListener createMfpEvHandler() {
            return new MfpMultiEventHandlerImpl();
        }

        //================================================================
        // Passes events from the system on to the convert service
        // and to the job manager
        //================================================================
        private class MfpMultiEventHandlerImpl implements MultiEventListener {
            public void exec(Object ev) {
                if (ev == null) {
                    return;
                }

                // ByteArrayEvent to jobManager
                if (ev instanceof ByteArrayEvent) {
                    // A byte array event goes first to the convert service, then to the jobs, then
                    // to the state machine.
                    fire((ByteArrayEvent) ev);
                    jobManager.sendMsgToJob((ByteArrayEvent) ev);
                    jobManager.sendMsgToStm((ByteArrayEvent) ev);
                }
                
                // PlotServiceEvent event
                if (ev instanceof PlotServiceEvent) {
                    fireService((PlotServiceEvent) ev);                } 
            }
        }
        
        private class CheckSysEventListener implements CheckSysEvent{

            CheckSysEventListener() {}

            /**
             * Modes 1 and 2 and any unlisted mode give 1; modes 3 and 4 give 1 only when
             * checkOffLine is true, else 0.
             */
            public byte checkPowerMode(int newMode) {
                byte powerMode = 1;
                switch (newMode) {
                case 1:
                case 2:
                    powerMode = 1;
                    break;
                case 3:
                case 4:
                    if(this.checkOffLine()){
                        powerMode = 1;
                    }else{
                        powerMode = 0;
                    }
                    break;
            }
        
            return powerMode;
        }
    
        public boolean checkOffLine() {
            boolean ret = false;
            // Reads the convert service directly, so setConvertService must have been called
            // first; true when its attributes hold PrinterState.IDLE as a value.
            if(PlotServiceImpl.convertSrv.getAttributes().containsValue(PrinterState.IDLE)){
                ret = true;
            }
            return ret;
        }
    
        public boolean checkSysReboot() {
            boolean ret = true;
            // Stops whatever job the manager reports as active and always answers true.
            jobManager.stopJob(jobManager.getActiveJob());
            return ret;
        }
    
        public boolean checkIntShift(){
            return true;
        }
    
    }
}

    static class PlotServiceSetupImpl extends PrintServiceSetup {

        public PrintService getMfpPlotService() throws DeviceException {
            return PlotServiceImpl.instance();
        }
    }
}
