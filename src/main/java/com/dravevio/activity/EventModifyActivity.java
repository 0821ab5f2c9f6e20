/*
 * Screen for adding a new life event or editing one passed in through the intent extra
 * "MyLifeEventModel". In edit mode the views are filled from that model; in add mode a fresh model
 * starts with icon event01 and flag 1. A bottom-sheet grid chooses among 23 icons and a wheel
 * picker chooses one of four period labels, and both write straight into the model. Saving first
 * copies and checks the text fields through checkInput, then inserts or updates the row with
 * LitePal and returns the model to the caller with RESULT_OK.
 */
package com.dravevio.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevio.R;
import com.dravevio.adapter.IconPickerAdapter;
import com.dravevio.ad.AdBaseActivity;
import com.app.entity.MyLifeEventModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public final class EventModifyActivity extends AdBaseActivity {
    /**
     * Set once in initData, either from the intent or as a new instance; every other method
     * expects it to be non-null and throws through Intrinsics otherwise.
     */
    private MyLifeEventModel model;
    /**
     * Chooses between inserting and updating in saveModel.
     */
    private boolean isNew = true;
    private OptionPicker timePicker;
    private BottomSheetDialog iconPicker;
    private HashMap viewCache;
    /**
     * Zero-based period index, computed as flag minus one in fillViews.
     */
    private int flagIndex;

    /**
     * Static bridges like this one let the anonymous listeners below reach private members of the
     * activity.
     */
    public static final boolean isInputValid(EventModifyActivity activity) {
        return activity.checkInput();
    }

    /**
     * Throws instead of returning null when the model has not been set yet.
     */
    public static final MyLifeEventModel getModel(EventModifyActivity activity) {
        MyLifeEventModel model = activity.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        return model;
    }

    public static final OptionPicker getTimePicker(EventModifyActivity activity) {
        OptionPicker picker = activity.timePicker;
        if (picker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("picker");
            throw null;
        }
        return picker;
    }

    public static final BottomSheetDialog getIconPicker(EventModifyActivity activity) {
        BottomSheetDialog dialog = activity.iconPicker;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pickerIcon");
            throw null;
        }
        return dialog;
    }

    /**
     * Called from the save listener only after isInputValid returns true.
     */
    public static final void saveFromClick(EventModifyActivity activity) {
        activity.saveModel();
    }

    /**
     * Copies the event name into the model before checking it, so the model holds the typed name
     * even when validation fails. It returns false with a toast on the first empty field;
     * otherwise it also stores frequency and frequencyFlag and returns true. Example: name "Run",
     * first number "3" and second number empty give frequency 3 and frequencyFlag 1.
     */
    private boolean checkInput() {
        MyLifeEventModel eventModel = this.model;
        if (eventModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        EditText input = (EditText) this._$_findCachedViewById(R.id.et_event);
        Intrinsics.checkNotNullExpressionValue(input, "et_event");
        eventModel.setEvent(input.getText().toString());
        MyLifeEventModel currentModel = this.model;
        String message;
        if (currentModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        } else if (TextUtils.isEmpty(currentModel.getEvent())) {
            message = "请输入事件名称！";
        } else {
            input = (EditText) this._$_findCachedViewById(R.id.et_event_num);
            Intrinsics.checkNotNullExpressionValue(input, "et_event_num");
            String numStr = input.getText().toString();
            if (TextUtils.isEmpty(numStr)) {
                message = "请输入事件频率！";
            } else {
                MyLifeEventModel target = this.model;
                if (target == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }

                // Non-numeric or out-of-range text makes Integer.parseInt throw
                // NumberFormatException here, after the event name has already been stored.
                target.setFrequency(Integer.parseInt(numStr));
                input = (EditText) this._$_findCachedViewById(R.id.et_event_num1);
                Intrinsics.checkNotNullExpressionValue(input, "et_event_num1");
                String num1Str = input.getText().toString();
                // The emptiness check runs first, so parseInt is never called on an empty string;
                // both empty and "0" fall into the default branch.
                if (TextUtils.isEmpty(num1Str) || Integer.parseInt(num1Str) == 0) {
                    MyLifeEventModel flagTarget = this.model;
                    if (flagTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                    }

                    // An empty or zero second field defaults the frequency flag to 1.
                    flagTarget.setFrequencyFlag(1);
                } else {
                    target = this.model;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                    }

                    target.setFrequencyFlag(Integer.parseInt(num1Str));
                }

                return true;
            }
        }

        // Reached only from the two empty-field branches, each of which sets message.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Builds icon names with a two-digit zero-padded number, so 7 becomes "event07". It then sets
     * up the icon bottom sheet and the period picker.
     */
    private final void initPickers() {
        int num = 1;
        if (num <= 23) {
            ArrayList<String> iconList = new ArrayList<>();

            while (true) {
                Locale locale = Locale.CHINA;
                String format = "event%02d";
                Object[] args = new Object[]{num};
                String iconName = String.format(locale, format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(iconName, "java.lang.String.format(locale, format, *args)");
                iconList.add(iconName);
                // The loop includes 23 itself, giving 23 names from event01 to event23.
                if (num == 23) {
                    break;
                }

                ++num;
            }

            // The dialog uses the CustomDialog style and the dialog_event_picker layout; the
            // recycler view inside it is found only after setContentView.
            this.iconPicker = new BottomSheetDialog(this, R.style.CustomDialog);
            BottomSheetDialog dialog = this.iconPicker;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerIcon");
            }

            dialog.setDismissWithAnimation(true);
            dialog = this.iconPicker;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerIcon");
            }

            dialog.setContentView(R.layout.dialog_event_picker);
            final IconPickerAdapter adapter = new IconPickerAdapter(iconList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                // Closes the sheet, then resolves the chosen name to a mipmap resource id in this
                // package for the button image, and stores the name itself in the model as the
                // icon.
                public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                    Intrinsics.checkNotNullParameter(quickAdapter, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(itemView, "<anonymous parameter 1>");
                    EventModifyActivity.getIconPicker(EventModifyActivity.this).cancel();
                    String icon = adapter.getItem(position);
                    ((QMUIAlphaImageButton) EventModifyActivity.this._$_findCachedViewById(R.id.ib_icon)).setImageResource(EventModifyActivity.this.getResources().getIdentifier(icon, "mipmap", EventModifyActivity.this.getPackageName()));
                    EventModifyActivity.getModel(EventModifyActivity.this).setIcon(icon);
                }
            });
            dialog = this.iconPicker;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerIcon");
            }

            // Looked up from the dialog, not the activity, because the list lives in the sheet's
            // own layout.
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_event_picker);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "pickerIcon.recycler_event_picker");
            // Two horizontal rows, so the 23 icons scroll sideways.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
            dialog = this.iconPicker;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickerIcon");
            }

            recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_event_picker);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "pickerIcon.recycler_event_picker");
            recyclerView.setAdapter(adapter);
            // The four labels are offered in index order 0 to 3.
            this.timePicker = new OptionPicker(this);
            OptionPicker picker = this.timePicker;
            if (picker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("picker");
            }

            picker.setData("日", "周", "月", "年");
            picker = this.timePicker;
            if (picker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("picker");
            }

            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                public final void onOptionPicked(int index, Object item) {
                    TextView textView = (TextView) EventModifyActivity.this._$_findCachedViewById(R.id.tv_event_num);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_event_num");
                    textView.setText(item.toString());
                    // Stores a one-based flag: index 1 ("周") becomes flag 2. fillViews reverses
                    // this with flag minus one.
                    EventModifyActivity.getModel(EventModifyActivity.this).setFlag(index + 1);
                }
            });
        }

    }

    /**
     * New models are inserted with save(); existing ones are updated by id with only the icon,
     * event, frequency, frequencyFlag and flag columns. Either way a tip is shown, the model is
     * returned to the caller and the screen closes.
     */
    private final void saveModel() {
        String message;
        MyLifeEventModel resultModel;
        if (this.isNew) {
            LitePalSupport record = this.model;
            if (record == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            // Inserts the new record through LitePal.
            record.save();
            message = "保存成功！";
        } else {
            ContentValues values = new ContentValues();
            MyLifeEventModel current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            values.put("icon", current.getIcon());
            current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            values.put("event", current.getEvent());
            current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            values.put("frequency", current.getFrequency());
            current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            values.put("frequencyFlag", current.getFrequencyFlag());
            current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            values.put("flag", current.getFlag());
            current = this.model;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            // The id comes from the model read from the intent, so it selects the row being
            // edited.
            long id = current.getId();
            LitePal.update(MyLifeEventModel.class, values, id);
            message = "修改成功！";
        }

        // The tip is anchored to the top bar; finish() runs right after, so the activity closes
        // straight away.
        this.showTip(this._$_findCachedViewById(R.id.top_bar), message);
        Intent intent = new Intent();
        resultModel = this.model;
        if (resultModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // The model is sent back as a Serializable extra under the same key used to receive it, so
        // the caller can read the saved or updated values.
        intent.putExtra("MyLifeEventModel", resultModel);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Copies the model into the views: the icon by its mipmap name, the event name, both numbers
     * as text and the period label. Flags 1 to 4 map to 日, 周, 月 and 年; any other flag leaves the
     * label as the layout set it.
     */
    private final void fillViews() {
        QMUIAlphaImageButton iconButton = (QMUIAlphaImageButton) this._$_findCachedViewById(R.id.ib_icon);
        Resources resources = this.getResources();
        MyLifeEventModel iconModel = this.model;
        if (iconModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // getIdentifier returns 0 when no mipmap has that name.
        iconButton.setImageResource(resources.getIdentifier(iconModel.getIcon(), "mipmap", this.getPackageName()));
        EditText input = (EditText) this._$_findCachedViewById(R.id.et_event);
        MyLifeEventModel current = this.model;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        input.setText(current.getEvent());
        input = (EditText) this._$_findCachedViewById(R.id.et_event_num);
        current = this.model;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        input.setText(String.valueOf(current.getFrequency()));
        input = (EditText) this._$_findCachedViewById(R.id.et_event_num1);
        current = this.model;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        input.setText(String.valueOf(current.getFrequencyFlag()));
        MyLifeEventModel flagModel = this.model;
        if (flagModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Example: a stored flag of 3 gives index 2 and the label 月.
        this.flagIndex = flagModel.getFlag() - 1;
        TextView eventNumView;
        switch (this.flagIndex) {
            case 0:
                eventNumView = (TextView) this._$_findCachedViewById(R.id.tv_event_num);
                Intrinsics.checkNotNullExpressionValue(eventNumView, "tv_event_num");
                eventNumView.setText("日");
                break;
            case 1:
                eventNumView = (TextView) this._$_findCachedViewById(R.id.tv_event_num);
                Intrinsics.checkNotNullExpressionValue(eventNumView, "tv_event_num");
                eventNumView.setText("周");
                break;
            case 2:
                eventNumView = (TextView) this._$_findCachedViewById(R.id.tv_event_num);
                Intrinsics.checkNotNullExpressionValue(eventNumView, "tv_event_num");
                eventNumView.setText("月");
                break;
            case 3:
                eventNumView = (TextView) this._$_findCachedViewById(R.id.tv_event_num);
                Intrinsics.checkNotNullExpressionValue(eventNumView, "tv_event_num");
                eventNumView.setText("年");
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_modify;
    }

    /**
     * Wires the back and save buttons and decides between edit and add mode from the intent. It
     * then builds the pickers, hooks them to their views and shows ads.
     */
    @Override
    protected void initData() {
        ((QMUITopBarLayout) this._$_findCachedViewById(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EventModifyActivity.this.finish();
            }
        });
        QMUITopBarLayout topBar = (QMUITopBarLayout) this._$_findCachedViewById(R.id.top_bar);
        TextView saveButton = topBar.addRightTextButton("保存", R.id.top_bar_right_text);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Saving runs only when checkInput succeeds, since that call is also what copies
                // the typed values into the model.
                if (EventModifyActivity.isInputValid(EventModifyActivity.this)) {
                    EventModifyActivity.saveFromClick(EventModifyActivity.this);
                }

            }
        });
        Intent intent = this.getIntent();
        Serializable modelParcel = intent.getSerializableExtra("MyLifeEventModel");
        // instanceof is already false for null, so a non-model extra or no extra at all selects
        // add mode.
        boolean isModify = modelParcel != null && modelParcel instanceof MyLifeEventModel;

        if (isModify) {
            QMUITopBarLayout modifyTopBar = (QMUITopBarLayout) this._$_findCachedViewById(R.id.top_bar);
            modifyTopBar.setTitle("修改事件");
            this.isNew = false;
            this.model = (MyLifeEventModel) modelParcel;
            this.fillViews();
        } else {
            QMUITopBarLayout addTopBar = (QMUITopBarLayout) this._$_findCachedViewById(R.id.top_bar);
            addTopBar.setTitle("添加事件");
            this.isNew = true;
            // The defaults match the first icon and the first period label, 日, whose flag is 1.
            this.model = new MyLifeEventModel();
            MyLifeEventModel newModel = this.model;

            String resEventName = "event01";
            newModel.setIcon(resEventName);
            newModel = this.model;
            if (newModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
            }

            int resFlag = 1;
            newModel.setFlag(resFlag);
        }

        // Pickers are built after the model is set; their listeners write into it when used.
        this.initPickers();
        ((QMUIAlphaImageButton) this._$_findCachedViewById(R.id.ib_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EventModifyActivity.getIconPicker(EventModifyActivity.this).show();
            }
        });
        ((TextView) this._$_findCachedViewById(R.id.tv_event_num)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EventModifyActivity.getTimePicker(EventModifyActivity.this).show();
            }
        });
        // showAd is called before the banner is placed in ad_container.
        this.showAd();
        this.showBannerAd((FrameLayout) this._$_findCachedViewById(R.id.ad_container));
    }

    /**
     * Same id-to-view cache as in MainActivity: it looks in the map first, then calls findViewById
     * and stores whatever comes back, null included.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
