// Stand-in for the jieba-android word segmenter (its artifact is served by no Maven registry the build
// reaches). It splits text into words without a dictionary: a run of Latin letters or of digits is one
// word, every CJK character and every other visible character is a word of its own, spaces separate.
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

    private static int kind(int cp) {
        if (Character.isWhitespace(cp)) return 0;
        if (cp < 128 && Character.isLetter(cp)) return 1;
        if (Character.isDigit(cp)) return 2;
        return 3;
    }

    public List<SegToken> process(String text, SegMode mode) {
        List<SegToken> tokens = new ArrayList<>();
        if (text == null) return tokens;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int k = kind(cp);
            int end = i + Character.charCount(cp);
            if (k == 1 || k == 2) {
                while (end < text.length() && kind(text.codePointAt(end)) == k) {
                    end += Character.charCount(text.codePointAt(end));
                }
            }
            if (k != 0) tokens.add(new SegToken(text.substring(i, end), i, end));
            i = end;
        }
        return tokens;
    }
}
