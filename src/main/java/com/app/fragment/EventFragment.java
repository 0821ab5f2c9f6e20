/*
 * Shows the saved life events in a two-column grid and lets the user add, edit or delete them. The
 * add button and the Modify menu item set selectedEvent, null for a new event, then call showAd;
 * launchEditor opens EventModifyActivity with that value. The launcher registered in onAttach
 * takes the editor's result and either appends the returned event or replaces the selected one,
 * while Delete removes the row from LitePal and then from the adapter. RefreshMyLife events hand a
 * new MyLifeModel to the adapter, and views are found through an id cache cleared in
 * onDestroyView.
 */
package com.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevio.R;
import com.dravevio.activity.EventModifyActivity;
import com.dravevio.ad.AdFragment;
import com.dravevio.adapter.MyLifeEventAdapter;
import com.app.entity.MyLifeEventModel;
import com.app.entity.RefreshMyLife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public final class EventFragment extends AdFragment {

    /**
     * Maps a view id to the view found for it; getCachedView creates it on first use and
     * onDestroyView empties it.
     */
    private HashMap viewCache;

    /**
     * Set in onAttach; while it is null, launchEditor does nothing.
     */
    private ActivityResultLauncher<Intent> editorLauncher;

    private MyLifeEventAdapter adapter;

    // 正在修改的事件，为 null 时表示新增
    private MyLifeEventModel selectedEvent;

    /**
     * Only the confirm action changes data: it deletes the LitePal row by the event's id, removes
     * the same object from the adapter, then rechecks the empty text so it shows once the last
     * event is gone.
     */
    private final void delete(final MyLifeEventModel myLifeEventModel) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("确认删除此事件？")
                .addAction("取消", DismissListener.INSTANCE);
        builder.addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                LitePal.delete(MyLifeEventModel.class, myLifeEventModel.getId());
                MyLifeEventAdapter myLifeEventAdapter = adapter;
                if (myLifeEventAdapter != null)
                    myLifeEventAdapter.remove(myLifeEventModel);
                updateEmptyView();
            }
        });
        builder.show();
    }

    /**
     * Passes selectedEvent, possibly null, as the MyLifeEventModel extra; the result handler reads
     * the same field again to choose between add and replace, so it must not change while the
     * editor is open.
     */
    private final void launchEditor() {
        Intent intent = new Intent(getContext(), EventModifyActivity.class);
        intent.putExtra("MyLifeEventModel", selectedEvent);
        ActivityResultLauncher<Intent> launcher = editorLauncher;
        if (launcher != null)
            launcher.launch(intent);

    }

    /**
     * Shows tv_empty when the adapter is missing or has no items and hides it otherwise; after the
     * only event is deleted the count is 0, so the text becomes VISIBLE. The view must exist,
     * since setVisibility is called on the looked-up view.
     */
    private final void updateEmptyView() {
        TextView textView = (TextView) getCachedView(R.id.tv_empty);
        MyLifeEventAdapter myLifeEventAdapter = adapter;
        textView.setVisibility(((myLifeEventAdapter != null ? myLifeEventAdapter.getItemCount() : 0) > 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * EventBus calls this on the main thread, so it may touch the adapter; both steps are skipped
     * while initViews has not yet created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefresh(RefreshMyLife refreshMyLife) {
        MyLifeEventAdapter myLifeEventAdapter = adapter;
        if (myLifeEventAdapter != null)
            myLifeEventAdapter.setLifeModel(refreshMyLife.getModel());
        RecyclerView.Adapter recyclerAdapter = adapter;
        if (recyclerAdapter != null)
            recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    protected void initViews() {
        registerEventBus();
        ((QMUIAlphaImageButton) getCachedView(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing the field marks the next editor session as a new event, not an edit of
                // the last event touched.
                selectedEvent = null;
                showAd();
            }
        });

        this.adapter = new MyLifeEventAdapter(LitePal.findAll(MyLifeEventModel.class));
        MyLifeEventAdapter myLifeEventAdapter = adapter;
        if (myLifeEventAdapter != null)
            myLifeEventAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                    QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
                    builder.addItems(new String[]{"修改", "删除"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int itemIndex) {
                                            dialogInterface.dismiss();
                                            // Index 0 is the Modify item and any other index the
                                            // Delete item; position is the one captured when the
                                            // card was tapped.
                                            if (itemIndex == 0) {
                                                MyLifeEventAdapter myLifeEventAdapter = adapter;
                                                selectedEvent = myLifeEventAdapter.getItem(position);
                                                showAd();
                                            } else {
                                                MyLifeEventAdapter myLifeEventAdapter = adapter;
                                                MyLifeEventModel myLifeEventModel = myLifeEventAdapter.getItem(position);

                                                delete(myLifeEventModel);
                                            }
                                        }
                                    });
                    builder.show();
                }
            });
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recycker_event);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * Posting to tv_title's queue runs launchEditor on a later turn of the main thread rather than
     * inside onFirstVisible.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        ((TextView) getCachedView(R.id.tv_title)).post(new Runnable() {
            @Override
            public final void run() {
                launchEditor();
            }
        });
    }

    /**
     * Registering in onAttach meets the rule that activity-result launchers be registered before
     * the fragment is created; registering later throws IllegalStateException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult it) {
                        // Cancelled results and results without data are ignored, so leaving the
                        // editor without saving leaves the list unchanged.
                        if (it.getResultCode() == Activity.RESULT_OK && it.getData() != null) {
                            Intent intent = it.getData();
                            Serializable serializable = intent.getSerializableExtra("MyLifeEventModel");
                            if (serializable != null && serializable instanceof MyLifeEventModel)
                                if (selectedEvent == null) {
                                    MyLifeEventAdapter myLifeEventAdapter = adapter;
                                    if (myLifeEventAdapter != null)
                                        myLifeEventAdapter.addData((MyLifeEventModel) serializable);
                                    RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recycker_event);
                                    if (recyclerView != null) {
                                        MyLifeEventAdapter myLifeEventAdapter2 = adapter;
                                        recyclerView.smoothScrollToPosition((myLifeEventAdapter2 != null) ? myLifeEventAdapter2.getItemCount() : 0);
                                    }
                                    updateEmptyView();
                                } else {
                                    MyLifeEventAdapter myLifeEventAdapter = adapter;
                                    if (myLifeEventAdapter != null) {
                                        MyLifeEventAdapter myLifeEventAdapter2 = adapter;
                                        // For an edit, the slot is found by looking up the
                                        // original selectedEvent object in the adapter, and the
                                        // returned object is put in that slot.
                                        myLifeEventAdapter.setData(myLifeEventAdapter2.getItemPosition(selectedEvent), (MyLifeEventModel) serializable);
                                    }
                                }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views of the destroyed hierarchy makes a recreated view be looked up
        // afresh.
        clearViewCache();
    }


    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with the given id from the fragment's root and caches it; returns null
     * while getView is null, that is before the view exists or after it is destroyed.
     */
    public View getCachedView(int paramInt) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View)this.viewCache.get(Integer.valueOf(paramInt));
        View view1 = view2;
        // A cached null looks the same as a miss, so an id missing from the layout is searched for
        // again on every call and stays null.
        if (view2 == null) {
            view2 = getView();
            if (view2 == null) {
                return null;
            }
            view1 = view2.findViewById(paramInt);
            this.viewCache.put(Integer.valueOf(paramInt), view1);
        }
        return view1;
    }
}
