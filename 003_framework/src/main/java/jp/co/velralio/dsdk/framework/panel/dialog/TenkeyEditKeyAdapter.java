/*
 * Handles key presses for TenkeyEditDialog as a subclass of its inner MyKeyAdapter. Code 11
 * validates the value and submits it through okCallback, code 13 clears the display, and digit
 * codes are passed to update.
 */
package jp.co.velralio.dsdk.framework.panel.dialog;

import jp.co.velralio.dsdk.framework.panel.CodeTable;
import jp.co.velralio.dsdk.panel.event.ActionEvent;
import jp.co.velralio.dsdk.panel.event.KeyEvent;

final class TenkeyEditKeyAdapter extends TenkeyEditDialog.MyKeyAdapter {
    final TenkeyEditDialog dialog;

    TenkeyEditKeyAdapter(TenkeyEditDialog dialog, TenkeyEditDialog parent) {
        // Qualified super call that makes dialog the enclosing instance of MyKeyAdapter.
        dialog.super(parent);
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        // 確定
        if (e.getKeyCode() == 11) {
            String nowValue = this.ted.getValue();
            int validity = this.dialog.getInputValueValidity(nowValue);
            // A nonzero validity rejects the value with a beep.
            if (validity != 0) {
                this.dialog.beep();
                return;
            }
            // Without okCallback, code 11 falls through to the checks below.
            if (this.dialog.okCallback != null) {
                this.dialog.beep();
                this.dialog.okCallback.actionPerformed(new ActionEvent(e));
                return;
            }
        }

        // 表示クリア
        if (e.getKeyCode() == 13) {
            this.dialog.beep();
            this.dialog.clearDisp();
        }

        for (int i = 0; i < this.dialog.vKeyCodeArray.size(); ++i)
            if (((CodeTable) this.dialog.vKeyCodeArray.get(i)).equals(e.getKeyCode())) {
                this.dialog.beep();
                this.dialog.update(((CodeTable) this.dialog.vKeyCodeArray.get(i)).getValue());
                break;
            }
    }
}
