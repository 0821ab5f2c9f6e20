/*
 * Asks for consent to the user agreement and privacy policy on first launch. showIfFirstLaunch
 * reads the first flag in the LuckyPrivacy preferences, defaulting to true, and shows the dialog
 * only while it is still true. Agreeing writes false so later launches skip the dialog; declining
 * writes nothing, so it appears again next time. Both buttons dismiss first and then call the
 * optional Callback.
 */
package com.dravevio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dravevio.R;
import com.dravevio.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog
{

    private QMUIAlphaImageButton positiveButton;
    private QMUIAlphaImageButton negativeButton;
    private TextView messageView;

    public PrivacyDialog(Context context)
    {
        super(context, R.style.CustomDialog);
    }

    public Callback listener;

    public interface Callback
    {
        void onPositive();

        void onNegative();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Only outside taps are blocked; Back can still cancel the dialog, which calls neither
        // callback and leaves the flag as it was.
        setCanceledOnTouchOutside(false);
        // Views must be found before setPrivacyText and setListeners use them.
        findViews();
        setPrivacyText();
        setListeners();
    }


    private void setListeners()
    {
        positiveButton.setOnClickListener(v -> onPositiveClick(v));
        negativeButton.setOnClickListener(v -> onNegativeClick(v));
    }


    private void findViews()
    {
        negativeButton = findViewById(R.id.negative);
        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);
    }


    private void onPositiveClick(View view)
    {
        dismiss();
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // later showIfFirstLaunch in the same process already sees false.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        if (listener != null)
        {
            listener.onPositive();
        }
    }

    private void onNegativeClick(View view)
    {
        dismiss();
        if (listener != null)
        {
            listener.onNegative();
        }
    }


    @Override
    public void show()
    {
        // super.show runs onCreate on the first display, so the text is built there and then again
        // here; later shows build it only here.
        super.show();
        setPrivacyText();
    }


    private void setPrivacyText()
    {
        SpannableStringBuilder privacyText = new SpannableStringBuilder();
        privacyText.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");


        // PrivacyActivity is opened with 1 for the agreement span and 0 for the policy span.
        final ClickableSpan userAgreementSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                PrivacyActivity.launch(getContext(), 1);
            }
        };

        final ClickableSpan privacySpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                PrivacyActivity.launch(getContext(), 0);
            }
        };


        // ranges cover 《用户协议》 and 《隐私政策》 without the brackets
        privacyText.setSpan(userAgreementSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(privacySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(privacyText);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#E97166"));
        // A span object can cover only one range, so the first range gets its own color span
        // instead of reusing foregroundColorSpan1.
        privacyText.setSpan(new ForegroundColorSpan(Color.parseColor("#E97166")), 9, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(foregroundColorSpan1, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(privacyText);
    }


    public static boolean showIfFirstLaunch(Context context, Callback listener)
    {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean value = sp.getBoolean("first", true);

        if (value)
        {
            PrivacyDialog privacyDialog = new PrivacyDialog(context);
            privacyDialog.setCallback(listener);
            privacyDialog.show();
        }

        // Returns true exactly when the dialog was shown.
        return value;
    }


    /**
     * Returns this so it can be chained; the public field can also be set directly.
     */
    public PrivacyDialog setCallback(Callback listener)
    {
        this.listener = listener;
        return this;
    }

}
