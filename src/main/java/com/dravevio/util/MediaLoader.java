/*
 * Each load call picks a MediaStore collection and a kind flag (0 image, 1 audio, 2 video), runs
 * query on a new thread and posts the finished list to the main thread for the callback. query
 * reads the file path and, for audio and video, the duration of every row in newest-added order,
 * and wraps each row in a MediaModel carrying the same flag.
 */
package com.dravevio.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.app.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists local media from MediaStore on a background thread and hands the list to the callback on
 * the main thread, newest first.
 */
public final class MediaLoader {

    public interface Callback {
        void onResult(ArrayList<MediaModel> dataList);
    }

    private MediaLoader() {
    }

    public static void loadImages(Context context, Callback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback);
    }

    public static void loadAudio(Context context, Callback callback) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    public static void loadVideos(Context context, Callback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback);
    }

    private static void load(final Context context, final Uri uri, final int flag, final Callback callback) {
        // The application context is kept instead of the caller's, so the worker thread does not
        // hold on to an activity.
        final Context appContext = context.getApplicationContext();
        // A fresh thread per call; the callback still runs if the caller is gone by the time the
        // query ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaModel> dataList = query(appContext, uri, flag);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(dataList);
                    }
                });
            }
        }).start();
    }

    /**
     * Images have no duration; audio and video share the "duration" column (ms), shown as "mm:ss".
     */
    private static ArrayList<MediaModel> query(Context context, Uri uri, int flag) {
        ArrayList<MediaModel> dataList = new ArrayList<>();
        String[] projection = flag == 0
                ? new String[]{MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor still reaches the callback, as an empty list.
        if (cursor == null) {
            return dataList;
        }
        int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (cursor.moveToNext()) {
            String duration = null;
            if (flag != 0) {
                // Milliseconds are cut to whole seconds, then split into minutes and seconds:
                // 125,700 ms gives 125 s, shown as "02:05"; minutes are not capped at 59, so 3,725
                // s shows as "62:05".
                long seconds = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000;
                duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
            }
            dataList.add(new MediaModel(cursor.getString(pathIndex), duration, flag));
        }
        cursor.close();
        return dataList;
    }
}
