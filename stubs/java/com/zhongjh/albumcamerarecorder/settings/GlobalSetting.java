// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.albumcamerarecorder.listener.OnMainListener;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

/**
 * The picker's settings; forResult opens it (here the system's document picker for the chosen
 * media kinds), and the result comes back to the activity's onActivityResult.
 */
public final class GlobalSetting {

    private final MultiMediaSetting multiMediaSetting;
    private final Set<MimeType> mimeTypes;
    AlbumSetting albumSetting;
    CameraSetting cameraSetting;
    RecorderSetting recorderSetting;
    OnMainListener onMainListener;
    SaveStrategy saveStrategy;
    ImageEngine imageEngine;
    int maxImageSelectable = 1;
    int maxVideoSelectable;
    int maxAudioSelectable;

    GlobalSetting(MultiMediaSetting multiMediaSetting, Set<MimeType> mimeTypes) {
        this.multiMediaSetting = multiMediaSetting;
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting recorderSetting(RecorderSetting recorderSetting) {
        this.recorderSetting = recorderSetting;
        return this;
    }

    public GlobalSetting setOnMainListener(OnMainListener listener) {
        this.onMainListener = listener;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public GlobalSetting maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable, int maxAudioSelectable) {
        if (maxImageSelectable < 1 && maxVideoSelectable < 1 && maxAudioSelectable < 1) {
            throw new IllegalArgumentException("max selectable must be greater than or equal to one");
        }
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        this.maxAudioSelectable = maxAudioSelectable;
        return this;
    }

    /**
     * In this stub, forResult opens the system's ACTION_GET_CONTENT picker, and the camera,
     * recorder, save-strategy and image-engine settings are never read; the AlbumCameraRecorder
     * library opens its own album, camera and recorder screens.
     */
    public void forResult(int requestCode) {
        Activity activity = multiMediaSetting.activity.get();
        if (activity == null) {
            return;
        }
        Set<MimeType> types = mimeTypes;
        if (albumSetting != null && albumSetting.mimeTypeSet != null) {
            types = albumSetting.mimeTypeSet;
        }
        String[] names = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            names[i++] = type.getMimeTypeName();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(MimeType.isImage(types) ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        // Only a multiple-selection flag is passed: 1, 0, 0 gives single choice, but with 3, 0, 0
        // the system picker may return more than three files, while the library enforces each
        // per-type maximum.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                maxImageSelectable + maxVideoSelectable + maxAudioSelectable > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (onMainListener != null) {
                onMainListener.onOpenFail("No app can pick the files");
            }
        }
    }
}
