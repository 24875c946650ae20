/*
 * Collects several unrelated one-method callbacks in one type, so a shared instance can stand in
 * for any of its five interfaces. Only the extractor factory depends on the stored int; the other
 * callbacks forward straight to a library or app method.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.umeng.message.api.UPushTagCallback;

import java.util.List;
import java.util.concurrent.Executor;

import third.push.um.UMPush;

public final class b_2 implements EncoderFactory, EventDispatcher.Event, ExtractorsFactory, CacheKeyFactory, UPushTagCallback {
    public final int a;
    /**
     * Shared instances carrying 0 to 6; only d (2) and e (3) change the extractors chosen, and all
     * the others yield WAV.
     */
    public static final b_2 b = new b_2(0);
    public static final b_2 c = new b_2(1);
    public static final b_2 d = new b_2(2);
    public static final b_2 e = new b_2(3);
    public static final b_2 f = new b_2(4);
    public static final b_2 g = new b_2(5);
    public static final b_2 h = new b_2(6);

    public b_2(int i) {
        this.a = i;
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheUtil.a(dataSpec);
    }

    @Override
    public final Encoder createEncoder(Executor executor, EncoderConfig encoderConfig) throws InvalidConfigException {
        return new EncoderImpl(executor, encoderConfig);
    }

    /**
     * The listener must be a DefaultDrmSessionEventListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void sendTo(Object obj) {
        ((DefaultDrmSessionEventListener) obj).onDrmSessionReleased();
    }

    @Override
    public final Extractor[] createExtractors() {
        // 2 gives FLV, 3 gives Ogg, and any other value, such as 0 from b, falls back to WAV.
        switch (this.a) {
            case 2:
                return FlvExtractor.a();
            case 3:
                return OggExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public final void onMessage(boolean success, Object obj) {
        // The payload is cast to a raw List without a check before it is handed on.
        UMPush.handleTagResult(success, (List) obj);
    }
}
