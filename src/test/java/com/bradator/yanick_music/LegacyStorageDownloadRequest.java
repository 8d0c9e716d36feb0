package com.bradator.yanick_music;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * HOST STAND-IN (registered in robolectric.properties). On a device this app, targeting SDK 22,
 * keeps legacy external storage, where setDestinationInExternalPublicDir makes any folder.
 * Robolectric's shadow refuses all but the standard folders from SDK 29 on, whatever the target.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // As Environment does on a device; Robolectric's would take "/Folder/" from the root.
        File folder = new File(Environment.getExternalStorageDirectory(), dirType);
        folder.mkdirs();
        setDestinationFromBase(folder, subPath);
        return request;
    }
}
