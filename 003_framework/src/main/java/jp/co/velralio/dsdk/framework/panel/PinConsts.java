package jp.co.velralio.dsdk.framework.panel;

/**
 * Constants of the PIN screens.
 */
public interface PinConsts {
}
