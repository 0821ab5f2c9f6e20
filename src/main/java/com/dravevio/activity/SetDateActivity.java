/*
 * Lets the user pick a birth date on a wheel picker and enter a forecast age, then stores both in
 * the "MyLife" preferences. initData loads saved values through initPicker, wires the birthday
 * text to open the picker, and wires the confirm button to validateInput followed by saveSettings.
 * It also shows a banner ad. The "flag" extra selects the exit: 0 resets CalcUtils on a worker
 * thread and opens MainActivity; any other value posts a refreshed result over EventBus and
 * closes.
 */
package com.dravevio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravevio.MainActivity;
import com.dravevio.R;
import com.dravevio.ad.AdBaseActivity;
import com.app.entity.RefreshMyLife;
import com.dravevio.util.CalcUtils;
import com.dravevio.util.SpUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SetDateActivity extends AdBaseActivity {
    private SpUtils spUtils;
    private DatePicker picker;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String birthday = "";
    private int forecastAge;
    private HashMap viewCache;
    /**
     * These static helpers read and write the given activity's private state; the picker and
     * button listeners use them.
     */
    public static final boolean isInputValid(SetDateActivity setDateActivity) {
        return setDateActivity.validateInput();
    }

    public static final String getBirthdayText(SetDateActivity setDateActivity) {
        return setDateActivity.birthday;
    }

    public static final void saveAndExit(SetDateActivity setDateActivity, int flag) {
        setDateActivity.saveSettings(flag);
    }

    public static final void setBirthday(SetDateActivity setDateActivity, String str) {
        setDateActivity.birthday = str;
    }

    public static final void setBirthDay(SetDateActivity setDateActivity, int i) {
        setDateActivity.birthDay = i;
    }

    public static final void setBirthMonth(SetDateActivity setDateActivity, int i) {
        setDateActivity.birthMonth = i;
    }

    public static final void setBirthYear(SetDateActivity setDateActivity, int i) {
        setDateActivity.birthYear = i;
    }

    public static final void showToast(SetDateActivity setDateActivity, String str) {
        setDateActivity.showToast(str);
    }

    public static final DatePicker getPicker(SetDateActivity setDateActivity) {
        return setDateActivity.picker;
    }

    /**
     * Checks in order: a picked birthday, a non-empty age field, then an age above zero. The first
     * failure shows a long toast and returns false. The parsed age is stored in forecastAge before
     * the sign check, so entering "0" stores 0 and then fails.
     */
    private final boolean validateInput() {
        if (TextUtils.isEmpty(this.birthday)) {
            Toast.makeText(this, "请选择你的出生日期！", Toast.LENGTH_LONG).show();
            return false;
        }
        EditText editText = (EditText) getViewById(R.id.ageInput);
        String obj = editText.getText().toString();
        if (TextUtils.isEmpty(obj)) {
            Toast.makeText(this, "请设置你的预测年龄！", Toast.LENGTH_LONG).show();
            return false;
        }
        this.forecastAge = Integer.parseInt(obj);
        if (this.forecastAge > 0) {
            return true;
        }
        Toast.makeText(this, "预测年龄必须大于0岁！", Toast.LENGTH_LONG).show();
        return false;
    }

    private final void initPicker() {
        DateEntity defaultDate = DateEntity.today();
        DateEntity startDate = DateEntity.today();
        // The earliest selectable date is 200 years before today, so a current year Y gives a
        // start in year Y-200.
        startDate.setYear(startDate.getYear() - 200);
        this.spUtils = new SpUtils(this, "MyLife");
        // Stored values take priority; without them the birthday stays empty and the year, month
        // and day default to today's.
        this.birthday = this.spUtils.getValue("birthday", this.birthday);
        this.birthYear = this.spUtils.getInt("birthday_year", defaultDate.getYear());
        this.birthMonth = this.spUtils.getInt("birthday_month", defaultDate.getMonth());
        this.birthDay = this.spUtils.getInt("birthday_day", defaultDate.getDay());
        this.forecastAge = this.spUtils.getInt("forecast_age", this.forecastAge);
        TextView textView = (TextView) getViewById(R.id.birthdayText);
        textView.setText(this.birthday);
        // forecastAge is 0 when nothing is stored, so the age field stays empty instead of showing
        // 0.
        if (this.forecastAge > 0) {
            ((EditText) getViewById(R.id.ageInput)).setText(String.valueOf(this.forecastAge));
        }
        this.picker = new DatePicker(this);
        // Selectable dates run from startDate to today, and today is preselected.
        this.picker.getWheelLayout().setRange(startDate, defaultDate, defaultDate);
        this.picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // Builds the text without zero padding, so year Y, month 3, day 7 gives "Y-3-7";
                // saveSettings stores this same string.
                SetDateActivity.setBirthday(SetDateActivity.this, year + "-" + month + "-" + day);
                SetDateActivity.setBirthYear(SetDateActivity.this, year);
                SetDateActivity.setBirthMonth(SetDateActivity.this, month);
                SetDateActivity.setBirthDay(SetDateActivity.this, day);
                TextView textView = (TextView) SetDateActivity.this.getViewById(R.id.birthdayText);
                textView.setText(SetDateActivity.getBirthdayText(SetDateActivity.this));
            }
        });
    }

    /**
     * All five values are written before the flag is checked, so both exits persist them. Flag 0
     * shows a loading dialog and runs SaveAction on a new started non-daemon thread, where
     * priority -1 keeps the default. Any other flag posts a RefreshMyLife built from
     * CalcUtils.calc, shows a toast and finishes.
     */
    private final void saveSettings(int flag) {
        SpUtils spUtils2 = this.spUtils;
        spUtils2.putString("birthday", this.birthday);
        spUtils2.putInt("birthday_year", this.birthYear);
        spUtils2.putInt("birthday_month", this.birthMonth);
        spUtils2.putInt("birthday_day", this.birthDay);
        spUtils2.putInt("forecast_age", this.forecastAge);
        if (flag == 0) {
            showLoading("初始化中...");
            ThreadsKt.thread(true, false, null, null, -1, new SaveAction());
            return;
        }
        EventBus.getDefault().post(new RefreshMyLife(CalcUtils.calc(this)));
        showToast("修改成功！");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_date;
    }

    @Override
    protected void initData() {
        initPicker();
        ((TextView) getViewById(R.id.birthdayText)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SetDateActivity.getPicker(SetDateActivity.this).show();
            }
        });
        // A missing extra reads as 0, which selects the first-setup exit; the value is made final
        // so the listener can capture it.
        final int flag = getIntent().getIntExtra("flag", 0);
        ((QMUIAlphaTextView) getViewById(R.id.confirmButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (SetDateActivity.isInputValid(SetDateActivity.this)) {
                    SetDateActivity.saveAndExit(SetDateActivity.this, flag);
                }
            }
        });
        prepareAd();
        showBannerAd((FrameLayout) getViewById(R.id.adContainer));
    }

    // 在后台线程中执行的初始化任务，完成后回到主线程进入首页
    final class SaveAction extends Lambda<Unit> implements Function0<Unit> {
        SaveAction() {
            super(0);
        }

        /**
         * Runs on the worker thread. CalcUtils.reset happens there, then the UI steps go back to
         * the main thread: the dialog closes, a toast shows, MainActivity opens, and finish
         * removes this screen from the back stack.
         */
        public final void onInvoke() {
            CalcUtils.reset();
            runOnUiThread(new Runnable() {
                public final void run() {
                    SetDateActivity.this.dismissLoadingDialog();
                    SetDateActivity.showToast(SetDateActivity.this, "设置成功！");
                    AnkoInternals.internalStartActivity(SetDateActivity.this, MainActivity.class, new Pair[0]);
                    SetDateActivity.this.finish();
                }
            });
        }

        /**
         * Function0 entry point called by the thread; it runs onInvoke and returns Unit.
         */
        @Override
        public Unit invoke() {
            onInvoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Caches views by id; a stored view is returned directly, and a null result triggers a new
     * lookup next time.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
