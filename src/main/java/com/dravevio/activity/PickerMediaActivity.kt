/*
 * Lets the user pick pictures, videos or audio from local storage and returns the chosen items to
 * the caller. initData reads the options and any preselected items from the intent, builds a
 * four-column grid adapter, then requests storage permission. Only after a full grant does
 * loadByType ask MediaLoader for the matching media; the callback fills the adapter and refreshes
 * the empty view. The confirm button checks the selection against the minimum before returning it
 * with setResult, and a denied permission leaves a retry button that onSystemPermissionBack
 * follows up on.
 */
package com.dravevio.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dravevio.R
import com.dravevio.adapter.MediaPickerAdapter
import com.dravevio.base.BaseActivity
import com.app.entity.MediaModel
import com.app.entity.PickerMediaParameter
import com.dravevio.util.MediaLoader
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PickerMediaActivity : BaseActivity() {

    private lateinit var adapter: MediaPickerAdapter
    private lateinit var parameter: PickerMediaParameter
    /**
     * Display name of the media kind, derived from parameter.type and reused in the top bar title,
     * the tips and the empty-view messages.
     */
    private lateinit var title: String

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    override fun initData() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(R.id.top_bar).addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener {
            onConfirmClicked()
        }
        // A missing extra falls back to a default PickerMediaParameter, so parameter is always set
        // before anything below reads it.
        parameter = intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()
        // Any type other than picture or video is treated as audio, both here and in loadByType.
        title = when (parameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("选择$title")

        val list = intent.getParcelableArrayListExtra<MediaModel>("PickerMedia") ?: arrayListOf()
        // The third argument passes the preselected items; an empty or absent list uses the
        // two-argument constructor instead. The data list starts empty and is filled later by a
        // loader callback.
        adapter = if (list.isEmpty()) {
            MediaPickerAdapter(arrayListOf(), parameter.max)
        } else {
            MediaPickerAdapter(arrayListOf(), parameter.max, list)
        }

        adapter.setOnSelectListener(object : MediaPickerAdapter.MaxSelectListener {
            // Raised by the adapter when a selection would go past parameter.max. The tip shows
            // the max, then a count word chosen by type, then the title.
            override fun onMaxSelected() {
                val suffix = if (parameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showErrorTip(
                    findViewById<QMUITopBarLayout>(R.id.top_bar),
                    "最多${parameter.max}${suffix}${title}"
                )
            }
        })

        // Change animations are turned off so per-item updates, such as toggling a selection,
        // redraw in place.
        findViewById<RecyclerView>(R.id.recycler_picker_media).apply {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            adapter = this@PickerMediaActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant counts as denied, so media loads only when every requested
                // permission is held.
                if (all) loadByType() else onPermissionDenied()
            }

            override fun onDenied(permissions: MutableList<String>, all: Boolean) {
                onPermissionDenied()
            }
        })
    }

    private fun loadByType() {
        when (parameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> loadImages()
            PickerMediaParameter.TYPE_VIDEO -> loadVideos()
            else -> loadAudio()
        }
    }

    private fun loadImages() {
        MediaLoader.loadImages(this, object : MediaLoader.Callback {
            // Each loader replaces the adapter's list with the result and then refreshes the empty
            // view from the new count.
            override fun onResult(dataList: ArrayList<MediaModel>) {
                adapter.setList(dataList)
                updateEmptyState()
            }
        })
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this, object : MediaLoader.Callback {
            override fun onResult(dataList: ArrayList<MediaModel>) {
                adapter.setList(dataList)
                updateEmptyState()
            }
        })
    }

    private fun loadAudio() {
        MediaLoader.loadAudio(this, object : MediaLoader.Callback {
            override fun onResult(dataList: ArrayList<MediaModel>) {
                adapter.setList(dataList)
                updateEmptyState()
            }
        })
    }

    private fun updateEmptyState() {
        // This counts all loaded items, not the selection. A non-empty result hides the empty view
        // and shows the grid, replacing any denied or loading message.
        if (adapter.getItemCount() > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
            findViewById<RecyclerView>(R.id.recycler_picker_media).visibility = View.VISIBLE
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false,
                "暂无$title",
                null,
                null,
                null
            )
        }
    }

    private fun onConfirmClicked() {
        // The empty check runs first, so even with parameter.min of 0 the caller never receives an
        // empty selection.
        if (adapter.getSelectedList().isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.top_bar), "请选择$title")
            return
        }
        val selectCount = adapter.getSelectedList().size
        // For example, with min 3 and two pictures chosen, the tip shows 3, the picture count word
        // and the title, and the activity stays open.
        if (selectCount < parameter.min) {
            val suffix = if (parameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showErrorTip(
                findViewById<QMUITopBarLayout>(R.id.top_bar),
                "最少${parameter.min}${suffix}${title}"
            )
            return
        }
        val intent = Intent()
        // The result carries the selected list under the same options key the input intent used.
        intent.putExtra("PickerMediaOptions", adapter.getSelectedList())
        // PickerMediaParameter.RESULT_OK (1000), not Activity.RESULT_OK, so callers must match 1000.
        setResult(PickerMediaParameter.RESULT_OK, intent)
        finish()
    }

    private fun onPermissionDenied() {
        findViewById<QMUIEmptyView>(R.id.empty_view).show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the system settings page for the permission. The outcome is handled in
                    // onSystemPermissionBack when the user comes back.
                    XXPermissions.startPermissionActivity(this@PickerMediaActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                }
            }
        )
    }

    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        // Reloads only if the permission is now granted, showing a loading state first; otherwise
        // the denied message and retry button stay as they were.
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
            loadByType()
        }
    }
}
