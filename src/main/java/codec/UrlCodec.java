package codec;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Stores text as "key:" followed by its URL encoding (UTF-8), which keeps it on one line; decoding
 * with another key gives "".
 */
public final class UrlCodec {

    public static String encode(@Nullable String content, String key) {
        try {
            return key + ":" + URLEncoder.encode(content == null ? "" : content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(@Nullable String encoded, String key) {
        String prefix = key + ":";
        if (encoded == null || !encoded.startsWith(prefix)) {
            return "";
        }
        try {
            return URLDecoder.decode(encoded.substring(prefix.length()), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }
}
