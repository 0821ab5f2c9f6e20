/*
 * Runs the life-countdown flow under Robolectric with the zone and clock pinned in pin(): saving a
 * birthday through SetDateActivity, MainActivity's tabs and colours, the refresh events posted on
 * EventBus, and the figures CalcUtils computes. Expected figures come from exp, which recomputes
 * them with java.time; they are compared index by index with got and with the views listed in IDS.
 * Every activity started through start is kept so done can tear it down.
 */
package com.dravevio;

import static java.time.temporal.ChronoUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.app.entity.*;
import com.app.fragment.*;
import com.dravevio.activity.*;
import com.dravevio.ad.AdConfig;
import com.dravevio.service.MyLifeService;
import com.dravevio.util.CalcUtils;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import java.time.*;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** Setup, main screen, home tabs, birthday change, settings, and CalcUtils' rules. The util package is
 *  instrumented so calc's System.currentTimeMillis is Robolectric's clock (pinned); the choreographer is
 *  paused so the loading spinner can't move that clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dravevio.util")
public class MyLifeFlowTest {
    /**
     * The views are ordered like exp's first seven entries, so shows can match a tab against
     * either half of the array.
     */
    static final int[] IDS = {R.id.tv_age, R.id.tv_year, R.id.tv_month, R.id.tv_week, R.id.tv_day, R.id.tv_hour, R.id.tv_minute};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each controller is kept so done can drive it through pause, stop and destroy after the test.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    final List<RefreshMyLife> events = new ArrayList<>();
    TimeZone zone = TimeZone.getDefault();
    long now;

    @Before
    public void pin() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The clock is pinned to 2024-06-15 10:30 Shanghai time, and every expected figure is
        // computed from this instant.
        now = LocalDateTime.of(2024, 6, 15, 10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SystemClock.setCurrentTimeMillis(now);
        // The switch is static and other tests flip it, so each test starts with ads on.
        AdConfig.adDisabled = false;
        ShadowChoreographer.setPaused(true);
        CalcUtils.reset();
    }

    @After
    public void done() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // This runs even in tests that never registered; EventBus only logs a warning in that
        // case.
        EventBus.getDefault().unregister(this);
        TimeZone.setDefault(zone);
    }

    @Subscribe
    public void on(RefreshMyLife e) {
        // Collects every refresh event delivered while the test is registered; tests count these
        // events and read their models.
        events.add(e);
    }

    /** The prefs writes SetDateActivity does. */
    void save(int y, int m, int d, int age) {
        // The birthday string is unpadded, for example 1990-3-7, and commit writes synchronously,
        // so the code under test reads the values at once.
        sp().edit().putString("birthday", y + "-" + m + "-" + d).putInt("birthday_year", y)
                .putInt("birthday_month", m).putInt("birthday_day", d).putInt("forecast_age", age).commit();
    }

    SharedPreferences sp() {
        return app.getSharedPreferences("MyLife", 0);
    }

    /** Expected figures (age, lived y/m/w/d/h/min, surplusAge, left y/m/w/d/h/min) by java.time. */
    long[] exp(int y, int m, int d, int age, long ms) {
        LocalDateTime n = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
        LocalDateTime b = LocalDate.of(y, m, d).atStartOfDay(), e = b.plusYears(age);
        // Worked example for 1990-3-7, age 80, at the pinned now: lm is 411 months, so age and
        // lived years are both 34 and surplusAge is 80 - 34 = 46. The end date is 2070-03-07, so
        // rm is 548 months and left years are 45, one less than surplusAge because partial months
        // are truncated.
        long lm = MONTHS.between(b, n), ld = DAYS.between(b, n), rm = MONTHS.between(n, e), rd = DAYS.between(n, e);
        return new long[]{lm / 12, lm / 12, lm, ld / 7, ld, HOURS.between(b, n), MINUTES.between(b, n),
                age - lm / 12, rm / 12, rm, rd / 7, rd, HOURS.between(n, e), MINUTES.between(n, e)};
    }

    long[] got(MyLifeModel m) {
        return new long[]{m.getAge(), m.getLifeYear(), m.getLifeMonth(), m.getLifeWeek(), m.getLifeDay(), m.getLifeHour(),
                m.getLifeMinute(), m.getSurplusAge(), m.getSurplusYear(), m.getSurplusMonth(), m.getSurplusWeek(),
                m.getSurplusDay(), m.getSurplusHour(), m.getSurplusMinute()};
    }

    /** The seven figure views of a home tab show e[off..off+6]. */
    void shows(View v, long[] e, int off) {
        // Offset 0 checks a tab against age and the lived figures; offset 7 checks it against
        // surplusAge and the left figures.
        for (int i = 0; i < 7; i++) assertEquals(String.valueOf(e[off + i]), txt(v, IDS[i]));
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        // setup runs create, start and resume; the 20 ms idle then runs any work that came due
        // while starting.
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        started.add(ac);
        idle(20);
        return ac.get();
    }

    void idle(long ms) {
        // Advances Robolectric's clock by ms and runs every main-looper task that falls due, so
        // timed refreshes fire deterministically.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent next() {
        // Each call consumes the oldest pending activity start recorded for the application.
        return shadowOf(app).getNextStartedActivity();
    }

    String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    View frag(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            // Searches depth-first: a fragment of class c answers with its view, otherwise its
            // child fragments are searched; the method returns null when nothing matches.
            View v = c.isInstance(f) ? f.getView() : frag(f.getChildFragmentManager(), c);
            if (v != null) return v;
        }
        return null;
    }

    View frag(MainActivity a, Class<?> c) {
        return frag(a.getSupportFragmentManager(), c);
    }

    /** Picks a date through SetDateActivity's picker dialog, as a person would. */
    void pick(Activity a, int y, int m, int d) {
        a.findViewById(R.id.birthdayText).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so March is passed as 2.
        dlg.updateDate(y, m - 1, d);
        // The positive button delivers the date to the activity's listener, as a real tap would.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
    }

    boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    // First-time setup, validateInput's three refusals, prefs, loading (a second tap leaves no dialog behind), reset, MainActivity
    @Test
    public void firstSetup() throws Exception {
        // The model is computed before setup so that the end of the test can check calc returns a
        // different model afterwards.
        MyLifeModel old = CalcUtils.calc(app);
        // flag 0 is the first-time path; changeBirthday follows flag 1.
        SetDateActivity a = start(SetDateActivity.class, new Intent().putExtra("flag", 0));
        View ok = a.findViewById(R.id.confirmButton);
        EditText age = a.findViewById(R.id.ageInput);
        ok.performClick();
        assertEquals("请选择你的出生日期！", toast());
        pick(a, 1990, 3, 7);
        assertEquals("1990-3-7", txt(a.getWindow().getDecorView(), R.id.birthdayText));
        ok.performClick();
        assertEquals("请设置你的预测年龄！", toast());
        age.setText("0");
        ok.performClick();
        assertEquals("预测年龄必须大于0岁！", toast());
        // None of the three refusals wrote anything to prefs.
        assertFalse(sp().contains("birthday"));
        age.setText("80");
        ok.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ok.performClick(); // a second tap while the first loading dialog shows
        assertEquals("1990-3-7", sp().getString("birthday", ""));
        assertEquals(Arrays.asList(1990, 3, 7, 80), Arrays.asList(sp().getInt("birthday_year", 0),
                sp().getInt("birthday_month", 0), sp().getInt("birthday_day", 0), sp().getInt("forecast_age", 0)));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing() && hasText(loading.getWindow().getDecorView(), "初始化中..."));
        Intent i = null;
        // Loading is not done within a single idle, so the loop sleeps in real time and idles the
        // looper between polls, giving up after 100 rounds.
        for (int n = 0; n < 100 && i == null; n++) {
            Thread.sleep(20);
            idle(20);
            i = next();
        }
        assertEquals(MainActivity.class.getName(), cls(i));
        // Neither the first tap's dialog nor the later one is left showing.
        assertFalse(first.isShowing() || loading.isShowing());
        assertTrue(a.isFinishing());
        assertNotSame(old, CalcUtils.calc(app));
    }

    // Tabs, pager, tab colours, the 1 s refresh, MyLifeService started and ticking every minute
    @Test
    public void mainScreen() {
        save(1990, 3, 7, 80);
        EventBus.getDefault().register(this);
        MainActivity a = start(MainActivity.class, null);
        QMUITabSegment tabs = a.findViewById(R.id.tab_segment);
        ViewPager pager = a.findViewById(R.id.pager);
        String s = "";
        // Joins each tab title with the class of the pager page at the same index, so titles and
        // pages are checked together.
        for (int i = 0; i < tabs.getTabCount(); i++)
            s += tabs.getTab(i).getText() + ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName();
        assertEquals("生辰HomeFragment事件EventFragment我的SettingFragment", s);
        pager.setCurrentItem(2);
        assertEquals(0xFFE77065, bg(tabs));
        pager.setCurrentItem(1);
        assertEquals(0xFFF99413, bg(tabs));
        // start already idled 20 ms, so the clock is 920 ms in: no refresh has happened yet and no
        // service has started.
        idle(900);
        assertTrue(events.isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
        idle(200);
        // The clock is now 1120 ms in, while expected figures use now + 1000; every figure is
        // whole minutes or coarser, so any instant in the same minute gives the same values.
        long[] e = exp(1990, 3, 7, 80, now + 1000);
        assertEquals(1, events.size());
        shows(frag(a, HomeTab1Fragment.class), e, 0);
        assertEquals(MyLifeService.class.getName(), cls(shadowOf(app).getNextStartedService()));
        // Robolectric records the start request but does not run the service, so it is created and
        // started here by hand.
        ServiceController<MyLifeService> svc = Robolectric.buildService(MyLifeService.class).create().startCommand(0, 0);
        for (int m = 1; m <= 2; m++) {
            idle(60_000);
            assertEquals(1 + m, events.size());
            // events.get(m) is the m-th minute tick, and its lived minutes are m past those of the
            // first refresh.
            assertEquals(e[6] + m, events.get(m).getModel().getLifeMinute());
        }
        svc.destroy();
        // After destroy, three more minutes bring no event, so the ticks came from the service.
        idle(180_000);
        assertEquals(3, events.size());
    }

    // Both home tabs' figures; title buttons, inner pager and colours in sync
    @Test
    public void home() {
        save(1990, 3, 7, 80);
        MainActivity a = start(MainActivity.class, null);
        idle(1000);
        long[] e = exp(1990, 3, 7, 80, now + 1000);
        shows(frag(a, HomeTab1Fragment.class), e, 0);
        shows(frag(a, HomeTab2Fragment.class), e, 7);
        ViewPager home = a.findViewById(R.id.qvp_home);
        RadioButton r1 = a.findViewById(R.id.rb_title1), r2 = a.findViewById(R.id.rb_title2);
        ImageView iv = a.findViewById(R.id.iv_bg);
        View tabs = a.findViewById(R.id.tab_segment);
        r2.performClick();
        // idle(0) runs tasks that are already due without moving the clock.
        idle(0);
        assertEquals(1, home.getCurrentItem());
        assertEquals(0xFF0B051A, bg(tabs));
        assertEquals(0xFF110736, r2.getCurrentTextColor());
        // Drawables are compared by the resource each was created from: the page background, then
        // the two title buttons.
        assertArrayEquals(new int[]{R.mipmap.ic_bg2, R.mipmap.ic_tab1_title2, R.mipmap.ic_tab1_title2_s},
                new int[]{res(iv.getDrawable()), res(r1.getBackground()), res(r2.getBackground())});
        home.setCurrentItem(0);
        idle(0);
        assertTrue(r1.isChecked());
        assertEquals(0xFFF99413, bg(tabs));
        assertEquals(0xFF000000, r2.getCurrentTextColor());
        assertArrayEquals(new int[]{R.mipmap.ic_bg1, R.mipmap.ic_tab1_title1_s, R.mipmap.ic_tab1_title1},
                new int[]{res(iv.getDrawable()), res(r1.getBackground()), res(r2.getBackground())});
    }

    // btn_set_date (ads off and on) → SetDateActivity flag 1 with saved values → recomputed refresh, toast, close
    @Test
    public void changeBirthday() {
        save(1990, 3, 7, 80);
        MainActivity m = start(MainActivity.class, null);
        idle(1000);
        View t1 = frag(m, HomeTab1Fragment.class);
        Intent i = null;
        // Clicks once with ads off and once with ads on; both must reach SetDateActivity, and i
        // keeps the second intent.
        for (boolean off : new boolean[]{true, false}) {
            AdConfig.adDisabled = off;
            t1.findViewById(R.id.btn_set_date).performClick();
            idle(20);
            i = next();
            assertEquals(SetDateActivity.class.getName(), cls(i));
            assertEquals(1, i.getIntExtra("flag", 0));
        }
        // The test registers only after MainActivity's first refresh, so that refresh is not
        // counted.
        EventBus.getDefault().register(this);
        SetDateActivity a = start(SetDateActivity.class, i);
        View v = a.getWindow().getDecorView();
        assertEquals("1990-3-7", txt(v, R.id.birthdayText));
        // Opened with flag 1, the screen is prefilled from the saved prefs.
        assertEquals("80", txt(v, R.id.ageInput));
        pick(a, 2000, 1, 2);
        ((EditText) a.findViewById(R.id.ageInput)).setText("70");
        a.findViewById(R.id.confirmButton).performClick();
        // The offset of 1050 ms is close to the clock after the idles above; the figures are whole
        // minutes or coarser, so the exact offset within the minute does not matter.
        long[] e = exp(2000, 1, 2, 70, now + 1050);
        assertEquals(1, events.size());
        assertArrayEquals(e, got(events.get(0).getModel()));
        // The MainActivity tab, which is still open, shows the new figures, so the refresh event
        // reached it.
        shows(t1, e, 0);
        assertEquals("2000-1-2", sp().getString("birthday", ""));
        assertEquals("修改成功！", toast());
        assertTrue(a.isFinishing());
        // Saving with flag 1 only closes the screen; no new activity is started.
        assertNull(next());
    }

    // Settings rows open feedback, agreement (type 1) and privacy policy (type 0)
    @Test
    public void settings() {
        View s = frag(start(MainActivity.class, null), SettingFragment.class);
        s.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), cls(next()));
        for (int t = 1; t >= 0; t--) {
            s.findViewById(t == 1 ? R.id.tv_agreement : R.id.tv_privacy).performClick();
            Intent i = next();
            assertEquals(PrivacyActivity.class.getName(), cls(i));
            assertEquals(t, i.getIntExtra("type", -1));
        }
    }

    // CalcUtils.calc: whole units lived/left, birthday later this year or today, past end; reset starts over
    @Test
    public void calcRules() {
        // Each row holds birth year, month and day, predicted age, and expected age at the pinned
        // 2024-06-15. The rows cover a birthday already passed, one still ahead (hence 33), one
        // falling today (counted, since birth is taken at midnight), and a span that ended in
        // 2010.
        int[][] cases = {{1990, 3, 7, 80, 34}, {1990, 9, 20, 80, 33}, {1990, 6, 15, 80, 34}, {1950, 1, 1, 60, 74}};
        for (int[] c : cases) {
            save(c[0], c[1], c[2], c[3]);
            long[] e = exp(c[0], c[1], c[2], c[3], now);
            // Checks exp itself against the hand-worked age before relying on it to check calc.
            assertEquals(c[4], e[0]);
            assertArrayEquals(e, got(CalcUtils.calc(app)));
        }
        // The last case is still in prefs; its end year, 2010, is past, so the minutes left come
        // out negative.
        assertTrue(CalcUtils.calc(app).getSurplusMinute() < 0);
        MyLifeModel old = CalcUtils.calc(app);
        CalcUtils.reset();
        save(2000, 1, 2, 70);
        MyLifeModel m = CalcUtils.calc(app);
        assertArrayEquals(exp(2000, 1, 2, 70, now), got(m));
        // The model taken before reset still reports 74, so reset does not change results already
        // returned.
        assertEquals(74, old.getAge());
        assertEquals("2000-1-2", m.getBirthday());
    }
}
