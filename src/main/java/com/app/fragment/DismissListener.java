/*
 * Provides one shared dialog action listener that only dismisses the dialog; EventFragment uses it
 * for its cancel button, so no new listener is created for each dialog.
 */
package com.app.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
