/*
 * Feedback screen where the back button closes the screen and the submit button accepts text of at
 * least 10 characters, then shows a success toast and closes. Shorter text keeps the screen open
 * and shows a tip anchored to the back button. All view lookups go through getViewById's cache.
 */
package com.dravevio.activity;

import android.view.View;
import android.widget.EditText;

import com.dravevio.R;
import com.dravevio.base.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap viewCache;


    /**
     * Forwards to the instance showToast of the given activity; the submit listener calls it.
     */
    public static final void showToast(FeedbackActivity feedbackActivity, String str) {
        feedbackActivity.showToast(str);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        ((QMUIAlphaImageButton) FeedbackActivity.this.getViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() { 
            public final void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) FeedbackActivity.this.getViewById(R.id.submitButton)).setOnClickListener(new View.OnClickListener() { 
            public final void onClick(View view) {
                // length() counts every character of the current text, spaces included, so ten
                // characters pass and nine fall through to the tip below.
                if (((EditText) FeedbackActivity.this.getViewById(R.id.feedbackInput)).length() >= 10) {
                    FeedbackActivity.showToast(FeedbackActivity.this, "提交成功！");
                    FeedbackActivity.this.finish();
                    return;
                }
                FeedbackActivity.this.showTip((QMUIAlphaImageButton) FeedbackActivity.this.getViewById(R.id.backButton), "请输入不少于10个字的描述");
            }
        });
    }

    @Override
    protected boolean useStatusBarLight() {
        return false;
    }

    /**
     * Caches lookups by id in a map created on first use. A cached view is returned directly. A
     * lookup that finds nothing is stored as null, and because null is treated as a miss, the next
     * call runs findViewById again.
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
