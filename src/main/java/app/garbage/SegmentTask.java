/*
 * Wraps a token lookup or a word segmentation as a Callable; the constructor overload picks mode
 * and input, and call switches on mode.
 */
package app.garbage;

import com.briroria.garbageplus.entity.AsrToken;

import jackmego.com.jieba_android.JiebaSegmenter;

import java.util.concurrent.Callable;

/**
 * 返回 AsrToken 的 token，或字符串的分词结果。
 */
public final class SegmentTask implements Callable {
    public final int mode;
    public final Object input;

    public SegmentTask(String arg) {
        this.mode = 1;
        this.input = arg;
    }

    public SegmentTask(AsrToken arg){
        this.mode = 0;
        this.input = arg;
    }

    @Override
    public final Object call () {
        // Mode 0 comes only from the AsrToken constructor; every other mode casts input to String
        // and segments it with the shared Jieba instance.
        switch (mode) {
            case 0:{
                return ((AsrToken) input).getToken();
            }
            default:
                return JiebaSegmenter
                        .getJiebaSegmenterSingleton()
                        .getDividedString((String) input);
        }
    }
}
