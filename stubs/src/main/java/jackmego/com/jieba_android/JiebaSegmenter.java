// Stand-in for the jieba-android word segmenter (its artifact is served by no Maven registry the build
// reaches). It hands the work to the served Java port of the same segmenter (com.huaban:jieba-analysis,
// with its own dictionary) and keeps the Android library's calls: init(context), the singleton, process.
package jackmego.com.jieba_android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JiebaSegmenter {
    public enum SegMode { INDEX, SEARCH }

    public static class SegToken {
        public final String word;
        public final int startOffset;
        public final int endOffset;

        public SegToken(String word, int startOffset, int endOffset) {
            this.word = word;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }
    }

    private static volatile JiebaSegmenter singleton;

    private final com.huaban.analysis.jieba.JiebaSegmenter segmenter = new com.huaban.analysis.jieba.JiebaSegmenter();

    /** Makes the segmenter that getJiebaSegmenterSingleton hands out (null until then). */
    public static void init(Context context) {
        if (singleton == null) {
            synchronized (JiebaSegmenter.class) {
                if (singleton == null) singleton = new JiebaSegmenter();
            }
        }
    }

    public static JiebaSegmenter getJiebaSegmenterSingleton() {
        return singleton;
    }

    public List<SegToken> process(String text, SegMode mode) {
        List<SegToken> tokens = new ArrayList<>();
        if (text == null) return tokens;
        com.huaban.analysis.jieba.JiebaSegmenter.SegMode served = mode == SegMode.INDEX
                ? com.huaban.analysis.jieba.JiebaSegmenter.SegMode.INDEX
                : com.huaban.analysis.jieba.JiebaSegmenter.SegMode.SEARCH;
        for (com.huaban.analysis.jieba.SegToken token : segmenter.process(text, served)) {
            tokens.add(new SegToken(token.word, token.startOffset, token.endOffset));
        }
        return tokens;
    }
}
