/*
 * Drives FeedbackActivity under Robolectric by typing into its input and clicking submit, then
 * reads the outcome from the latest dialog, the latest toast and the activity's finishing flag.
 */
package com.dravevio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import com.dravevio.activity.FeedbackActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    // 9 characters → tip, screen stays; 10 characters → "提交成功！" and close
    @Test
    public void submitNeedsTenCharacters() {
        // setup() runs create, start and resume, so the input and the submit button are laid out
        // and clickable.
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText in = a.findViewById(R.id.feedbackInput);
        in.setText("这个应用很好用真的");
        a.findViewById(R.id.submitButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // A null latest toast shows that the refused submit produced only the tip dialog.
        assertNull(ShadowToast.getTextOfLatestToast());
        in.setText("这个应用很好用真的好");
        a.findViewById(R.id.submitButton).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
