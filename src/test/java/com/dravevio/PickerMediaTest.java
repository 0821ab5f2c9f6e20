/*
 * Tests PickerMediaActivity against three image rows inserted into Robolectric's MediaStore before
 * each test. Options go in under the PickerMediaOptions extra, and the chosen MediaModel list
 * comes back under the same key with result code 1000. Tips are checked as text in the latest
 * dialog. The file also covers a PickerMediaParameter parcel round trip and the storage-permission
 * path through system settings.
 */
package com.dravevio;

import static android.os.Looper.getMainLooper;
import static com.dravevio.EventTest.find;
import static com.dravevio.EventTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcel;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.recyclerview.widget.RecyclerView;
import com.app.entity.MediaModel;
import com.app.entity.PickerMediaParameter;
import com.dravevio.activity.PickerMediaActivity;
import com.dravevio.adapter.MediaPickerAdapter;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {
    Application app = RuntimeEnvironment.getApplication();
    PickerMediaActivity a;

    @Before public void images() {
        // Three rows, named p0.jpg to p2.jpg, so every listing test expects three items.
        for (int i = 0; i < 3; i++) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DISPLAY_NAME, "p" + i + ".jpg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    void start(PickerMediaParameter p) {
        a = Robolectric.buildActivity(PickerMediaActivity.class,
                new Intent(app, PickerMediaActivity.class).putExtra("PickerMediaOptions", p)).setup().get();
    }

    RecyclerView list() throws Exception {
        RecyclerView r = a.findViewById(R.id.recycler_picker_media);
        // The adapter fills after setup returns, so this polls with a real 10 ms sleep and then a
        // main-looper idle, for up to 500 rounds, stopping once items appear.
        for (int i = 0; i < 500 && r.getAdapter().getItemCount() == 0; i++) { Thread.sleep(10); idle(); }
        idle();
        return r;
    }

    void pick(int... pos) throws Exception {
        // list() is called again before each click, so each click waits until the list is filled
        // and idled.
        for (int p : pos) list().findViewHolderForAdapterPosition(p).itemView.performClick();
        idle();
    }

    void confirm(String tip) {
        a.findViewById(R.id.top_bar_right_text).performClick();
        // Passing null skips the check; otherwise the tip must appear as text in the latest
        // dialog's window.
        if (tip != null) assertNotNull(tip, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip));
    }

    Object result() {
        assertEquals(1000, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableArrayListExtra("PickerMediaOptions");
    }

    MediaModel at(int p) throws Exception { return ((MediaPickerAdapter) list().getAdapter()).getItem(p); }

    // Images listed; empty confirm tip; max 1 replaces the choice; confirm returns it with 1000
    @Test public void pickOneImage() throws Exception {
        start(new PickerMediaParameter());
        assertEquals(3, list().getAdapter().getItemCount());
        // With nothing chosen, confirm shows the tip and the screen stays open.
        confirm("请选择图片");
        assertFalse(a.isFinishing());
        // Picking item 1 after item 0 replaces the choice instead of adding to it, so only item 1
        // comes back.
        pick(0, 1);
        confirm(null);
        assertEquals(Arrays.asList(at(1)), result());
    }

    // MediaPickerAdapter rules: fewer than min -> tip; max reached -> tip and no add
    @Test public void minAndMax() throws Exception {
        start(new PickerMediaParameter().min(2).max(2));
        pick(0);
        confirm("最少2张图片");
        // Item 1 brings the count to two; item 2 hits the maximum, shows the tip and is not added,
        // so items 0 and 1 are returned.
        pick(1, 2);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多2张图片"));
        confirm(null);
        assertEquals(Arrays.asList(at(0), at(1)), result());
    }

    // The options keep every setting through a parcel, as an Intent between processes carries them
    @Test public void optionsSurviveParcel() {
        Parcel p = Parcel.obtain();
        new PickerMediaParameter().video().max(3).requestCode(7).pickerData(Arrays.asList(new MediaModel("/v.mp4", "00:05", 2)))
                .writeToParcel(p, 0);
        // Rewinds the parcel so reading starts at the first field written.
        p.setDataPosition(0);
        PickerMediaParameter q = PickerMediaParameter.CREATOR.createFromParcel(p);
        // video() comes back as type 2, and the max, the request code and the item's duration must
        // survive as well.
        assertEquals(Arrays.asList(2, 3, 7, "00:05"), Arrays.asList(q.getType(), q.getMax(), q.getRequestCode(), q.getPickerData().get(0).getDuration()));
    }

    // Permission: denied -> 去授权 -> settings (1025) -> granted on return -> images load
    @Test public void deniedThenGranted() throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // The app op is set to ignored for this app's uid and package, so the activity starts
        // without access.
        shadowOf(ops).setMode(92, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        start(new PickerMediaParameter());
        idle();
        find(a.getWindow().getDecorView(), "去授权").performClick();
        // The settings screen is opened for a result, and the request code identifies that result
        // when it returns.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1025, r.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, r.intent.getAction());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_picker_media)).getAdapter().getItemCount());
        shadowOf(ops).setMode(92, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // -1 is RESULT_OK; with the op now allowed, handling this result leads to the images being
        // loaded.
        shadowOf(a).receiveResult(r.intent, -1, null);
        assertEquals(3, list().getAdapter().getItemCount());
    }
}
