package jackmego.com.jieba_android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for jieba-android's segmenter: the served plain-Java jieba (com.huaban) does the
 * segmentation. init loads its dictionary on a thread of its own and tells the listener how long
 * that took.
 */
public class JiebaSegmenter {
    public interface InitListener {
        void onInitFinish(long elapsedMillis);
    }

    public static volatile JiebaSegmenter singleton;

    public final com.huaban.analysis.jieba.JiebaSegmenter segmenter = new com.huaban.analysis.jieba.JiebaSegmenter();

    public static void init(Context context, InitListener listener) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            getJiebaSegmenterSingleton();
            if (listener != null) {
                listener.onInitFinish(System.currentTimeMillis() - start);
            }
        }, "JiebaInit").start();
    }

    public static JiebaSegmenter getJiebaSegmenterSingleton() {
        if (singleton == null) {
            synchronized (JiebaSegmenter.class) {
                if (singleton == null) {
                    singleton = new JiebaSegmenter();
                }
            }
        }
        return singleton;
    }

    /** The words of the text, in order. */
    public ArrayList<String> getDividedString(String text) {
        List<String> words = segmenter.sentenceProcess(text);
        return new ArrayList<>(words);
    }
}
