package jp.co.velralio.dsdk.framework.panel.dialog;

/**
 * Constants of the message dialogs.
 */
public interface MessageDialogConsts {
}
