/*
 * Exercises the event list inside MainActivity under Robolectric: rows are saved with LitePal
 * before the activity starts, the list in EventFragment is read cell by cell, and adding or
 * editing goes through EventModifyActivity started for a result. Intents to and from the editor
 * pass through a Parcel, and the editor's result is handed back to MainActivity by hand. Ads are
 * switched off before each test and the activity is destroyed after each one.
 */
package com.dravevio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.app.entity.MyLifeEventModel;
import com.app.entity.MyLifeModel;
import com.app.entity.RefreshMyLife;
import com.app.fragment.EventFragment;
import com.dravevio.activity.EventModifyActivity;
import com.dravevio.ad.AdConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import java.time.Duration;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * Set by start(); after() destroys it, so a test that destroys it itself sets it to null.
     */
    ActivityController<MainActivity> mc;
    MainActivity main;
    /**
     * The editor request last taken by editor(), kept so back() answers that same request.
     */
    IntentForResult req;

    /**
     * adDisabled is static and outlives a test, so it is set again before each one; adsOffAndNoAd
     * changes it.
     */
    @Before public void before() { AdConfig.adDisabled = true; }
    @After public void after() { if (mc != null) mc.destroy(); }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    /**
     * Saves a row straight to the database; in the list, flag is the unit, ff the interval and f
     * the times per interval, as the expected texts show (flag 2, ff 2, f 1 reads "2周1次").
     */
    static MyLifeEventModel row(String name, int flag, int ff, int f) {
        MyLifeEventModel m = new MyLifeEventModel();
        m.setEvent(name); m.setIcon("event02"); m.setFlag(flag); m.setFrequencyFlag(ff); m.setFrequency(f);
        m.save();
        return m;
    }

    void start() { mc = Robolectric.buildActivity(MainActivity.class).setup(); main = mc.get(); idle(); }

    /**
     * Looks the view up in the first EventFragment the activity holds; null when there is none.
     */
    View frag(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof EventFragment) return f.requireView().findViewById(id);
        return null;
    }

    /**
     * Lets 50 ms of looper time pass first so pending layout and binding reach the list.
     */
    RecyclerView list() { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); return (RecyclerView) frag(R.id.recycker_event); }

    String cell(int pos, int id) {
        return ((TextView) list().findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    static View find(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), t);
                if (r != null) return r;
            }
        return null;
    }

    static void clickDialog(String t) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), t);
        while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    // parcel round trip as between processes (Robolectric hands extras over by reference)
    static Intent copy(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent o = Intent.CREATOR.createFromParcel(p);
        // The extras class loader is set so Parcelable extras of app classes can be read back from
        // the copy.
        o.setExtrasClassLoader(EventTest.class.getClassLoader());
        return o;
    }

    EventModifyActivity editor() {
        // Takes the next activity the main screen started for a result and builds the editor from
        // a parcel copy of that intent.
        req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventModifyActivity.class.getName(), req.intent.getComponent().getClassName());
        return Robolectric.buildActivity(EventModifyActivity.class, copy(req.intent)).setup().get();
    }

    static void type(EventModifyActivity e, String name, String num, String num1) {
        ((TextView) e.findViewById(R.id.et_event)).setText(name);
        ((TextView) e.findViewById(R.id.et_event_num)).setText(num);
        ((TextView) e.findViewById(R.id.et_event_num1)).setText(num1);
        e.findViewById(R.id.top_bar_right_text).performClick();
        idle();
    }

    void back(EventModifyActivity e) {
        // -1 is Activity.RESULT_OK; the result intent is also copied before MainActivity receives
        // it.
        assertEquals(-1, shadowOf(e).getResultCode());
        shadowOf(main).receiveResult(req.intent, -1, copy(shadowOf(e).getResultIntent()));
        idle();
    }

    void clickRow(int pos, String action) {
        list().findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
        clickDialog(action);
    }

    // MyLifeEventAdapter count: "0" before RefreshMyLife, then (surplus per unit / interval) * times
    @Test public void listShowsEventsAndCounts() {
        row("读书", 1, 3, 2); row("跑步", 2, 2, 1); row("旅行", 3, 1, 5); row("体检", 4, 4, 3);
        ShadowChoreographer.setPaused(true); // frames only when the clock moves: the list binds before the 1 s refresh
        start();
        assertEquals("0", cell(0, R.id.tv_item3));
        assertEquals(View.GONE, frag(R.id.tv_empty).getVisibility());
        MyLifeModel m = new MyLifeModel();
        m.setSurplusDay(100); m.setSurplusWeek(15); m.setSurplusMonth(7); m.setSurplusYear(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        EventBus.getDefault().post(new RefreshMyLife(m));
        // Integer division per row: 100 days / 3 = 33, × 2 = 66; 15 weeks / 2 = 7, × 1 = 7; 7
        // months / 1 × 5 = 35; 9 years / 4 = 2, × 3 = 6.
        String[] want = {"共66次", "共7次", "共35次", "共6次"};
        for (int i = 0; i < 4; i++) assertEquals(want[i], cell(i, R.id.tv_item3));
        assertEquals("事件：跑步", cell(1, R.id.tv_item1));
        assertEquals("频率：2周1次", cell(1, R.id.tv_item2));
    }

    // Add through btn_add, icon and unit pickers, save -> database row and list row
    @Test public void addEvent() {
        start();
        assertEquals(View.VISIBLE, frag(R.id.tv_empty).getVisibility());
        frag(R.id.btn_add).performClick();
        idle();
        EventModifyActivity e = editor();
        assertEquals("添加事件", ((QMUITopBarLayout) e.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        e.findViewById(R.id.ib_icon).performClick();
        idle();
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_event_picker);
        // Position 4 of the 23 icons is the one saved below as event05.
        assertEquals(23, icons.getAdapter().getItemCount());
        icons.findViewHolderForAdapterPosition(4).itemView.performClick();
        e.findViewById(R.id.tv_event_num).performClick();
        idle();
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("年", shadowOf(units).getItems()[3].toString());
        // Item 1 of the unit list is 周, stored as flag 2 in the saved row.
        shadowOf(units).clickOnItem(1);
        assertEquals("周", ((TextView) e.findViewById(R.id.tv_event_num)).getText().toString());
        type(e, "跑步", "3", "2");
        List<MyLifeEventModel> rows = LitePal.findAll(MyLifeEventModel.class);
        assertEquals(1, rows.size());
        MyLifeEventModel r = rows.get(0);
        // et_event_num goes to frequency (3) and et_event_num1 to frequencyFlag (2), which the
        // list then shows as "2周3次".
        assertEquals("跑步|event05|2|3|2", r.getEvent() + "|" + r.getIcon() + "|" + r.getFlag() + "|" + r.getFrequency() + "|" + r.getFrequencyFlag());
        back(e);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("频率：2周3次", cell(0, R.id.tv_item2));
        assertEquals(View.GONE, frag(R.id.tv_empty).getVisibility());
    }

    // 修改 opens the editor filled; save updates database and list row
    @Test public void editEvent() {
        // The editor should open filled from this row, with flag 2 shown as 周 and frequency 4 in
        // et_event_num.
        long id = row("读书", 2, 1, 4).getId();
        start();
        clickRow(0, "修改");
        EventModifyActivity e = editor();
        assertEquals("修改事件", ((QMUITopBarLayout) e.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        assertEquals("读书", ((TextView) e.findViewById(R.id.et_event)).getText().toString());
        assertEquals("4", ((TextView) e.findViewById(R.id.et_event_num)).getText().toString());
        assertEquals("周", ((TextView) e.findViewById(R.id.tv_event_num)).getText().toString());
        type(e, "看书", "5", "1");
        List<MyLifeEventModel> rows = LitePal.findAll(MyLifeEventModel.class);
        assertEquals(1, rows.size());
        // Same id: saving an edit updates the row instead of adding one.
        assertEquals(id, rows.get(0).getId());
        assertEquals("看书5", rows.get(0).getEvent() + rows.get(0).getFrequency());
        back(e);
        assertEquals("事件：看书", cell(0, R.id.tv_item1));
        assertEquals(1, list().getAdapter().getItemCount());
    }

    // 删除 -> 确认 removes the chosen row from list and database
    @Test public void deleteEvent() {
        row("读书", 1, 1, 1); long keep = row("跑步", 1, 1, 1).getId();
        start();
        clickRow(0, "删除");
        // The delete needs a second, confirming dialog before the row goes.
        clickDialog("确认");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("事件：跑步", cell(0, R.id.tv_item1));
        List<MyLifeEventModel> rows = LitePal.findAll(MyLifeEventModel.class);
        assertEquals(1, rows.size());
        assertEquals(keep, rows.get(0).getId());
    }

    // checkInput: empty name, empty frequency, empty or zero interval -> frequencyFlag 1
    @Test public void checkInputBranches() {
        start();
        String[] intervals = {"", "0"};
        for (String in : intervals) {
            frag(R.id.btn_add).performClick();
            idle();
            EventModifyActivity e = editor();
            // One editor takes three tries: an empty name, then an empty frequency, each only show
            // a toast and keep it open; the third try saves.
            type(e, "", "2", in);
            assertEquals("请输入事件名称！", ShadowToast.getTextOfLatestToast());
            type(e, "喝水", "", in);
            assertEquals("请输入事件频率！", ShadowToast.getTextOfLatestToast());
            assertFalse(e.isFinishing());
            type(e, "喝水", "2", in);
            back(e);
        }
        List<MyLifeEventModel> rows = LitePal.findAll(MyLifeEventModel.class);
        assertEquals(2, rows.size());
        // Both the empty and the "0" interval are stored as 1.
        for (MyLifeEventModel r : rows) assertEquals(1, r.getFrequencyFlag());
        MyLifeModel m = new MyLifeModel();
        m.setSurplusDay(10);
        EventBus.getDefault().post(new RefreshMyLife(m));
        // 10 days / interval 1 × 2 times = 20, read from the second saved row.
        assertEquals("共20次", cell(1, R.id.tv_item3));
    }

    // Ads off -> SDK not asked; ads on -> asked, "no ad", container empty; btn_add opens the editor in both
    @Test public void adsOffAndNoAd() {
        for (boolean off : new boolean[]{true, false}) {
            // Runs the same path with ads off and then on, destroying the activity at the end of
            // each round.
            AdConfig.adDisabled = off;
            ShadowLog.reset();
            start();
            frag(R.id.btn_add).performClick();
            idle();
            EventModifyActivity e = editor();
            idle();
            assertEquals(0, ((ViewGroup) e.findViewById(R.id.ad_container)).getChildCount());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("广告TAG");
            // With ads off nothing is logged under the ad tag; with ads on the banner's load error
            // is logged there.
            assertEquals(off, logs.isEmpty());
            if (!off) assertTrue(logs.toString().contains("no ad for slot YOUR_BANNER_CODE_ID"));
            mc.destroy();
        }
        // Already destroyed in the loop, so after() must not destroy it again.
        mc = null;
    }
}
