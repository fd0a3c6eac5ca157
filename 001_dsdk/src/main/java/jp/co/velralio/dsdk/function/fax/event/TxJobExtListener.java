package jp.co.velralio.dsdk.function.fax.event;

/**
 * A transmission job listener that is given the detailed failure reason in transmissionEnd.
 */
public interface TxJobExtListener extends TransmissionJobListener {
}
