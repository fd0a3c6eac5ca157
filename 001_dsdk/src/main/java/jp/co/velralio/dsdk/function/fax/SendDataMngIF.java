/*
 * Empty common supertype that FaxSendManager.getNextJob returns; SendFunction narrows it with
 * instanceof.
 */
package jp.co.velralio.dsdk.function.fax;

interface SendDataMngIF {
}
