package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

/** Stand-in for the speech SDK's helpers: the workspace the SDK's model files would go to. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    /** Makes the workspace; the stand-in needs no model files in it. */
    public static boolean copyAssetsData(Context context) {
        File workspace = new File(getModelPath(context));
        return workspace.isDirectory() || workspace.mkdirs();
    }
}
