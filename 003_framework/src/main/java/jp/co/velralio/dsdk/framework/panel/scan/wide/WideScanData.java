package jp.co.velralio.dsdk.framework.panel.scan.wide;

import jp.co.velralio.dsdk.framework.panel.scan.ScanData;

/**
 * The settings of a scan from a wide panel's scan setup window: those of ScanData.
 */
public class WideScanData extends ScanData {
}
