package crash.upload;

import android.content.Context;

/** What the crash handlers share: the context and the uploader. */
public final class CrashConfig {
    public final Context context;
    public final CrashUploader uploader;

    public CrashConfig(Context context, CrashUploader uploader) {
        this.context = context;
        this.uploader = uploader;
    }
}
