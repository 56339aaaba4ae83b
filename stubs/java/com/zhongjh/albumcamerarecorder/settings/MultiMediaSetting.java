// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

/**
 * Entry point of the picker: from(activity).choose(types) gives the GlobalSetting that starts it;
 * the static methods read the picker's result Intent.
 */
public final class MultiMediaSetting {

    public static final String EXTRA_MULTIMEDIA_TYPES = "extra_multimedia_types";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** Result kinds, as obtainMultimediaType reports them. */
    public static final int PICTURE = 0;
    public static final int VIDEO = 1;
    public static final int AUDIO = 2;
    public static final int BLEND = 3;

    final WeakReference<Activity> activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(this, mimeTypes);
    }

    /**
     * The kind of media in a result: the picker's own extra when present, otherwise the kind of
     * the returned documents' type (pictures when it names none).
     */
    public static int obtainMultimediaType(Intent data) {
        if (data.hasExtra(EXTRA_MULTIMEDIA_TYPES)) {
            return data.getIntExtra(EXTRA_MULTIMEDIA_TYPES, PICTURE);
        }
        String type = data.getType();
        if (type == null || type.startsWith("image/")) {
            return PICTURE;
        } else if (type.startsWith("video/")) {
            return VIDEO;
        } else if (type.startsWith("audio/")) {
            return AUDIO;
        }
        return BLEND;
    }

    /**
     * The chosen files' paths: the picker's own list when present, otherwise the returned
     * documents (file paths for file Uris, the Uri text for others).
     */
    public static ArrayList<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    paths.add(toPath(uri));
                }
            }
        } else if (data.getData() != null) {
            paths.add(toPath(data.getData()));
        }
        return paths;
    }

    /**
     * Shows the file at position of the given paths in a viewer.
     */
    public static void openPreviewPath(Activity activity, ArrayList<String> paths, int position) {
        if (paths == null || position < 0 || position >= paths.size()) {
            return;
        }
        String path = paths.get(position);
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no viewer on this device
        }
    }

    private static String toPath(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
