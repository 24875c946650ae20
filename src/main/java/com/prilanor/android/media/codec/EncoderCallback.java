/*
 * Handles MediaCodec encoder events asynchronously. Each encoded output buffer is written into a
 * MediaMuxer track, and frame timestamps, end of stream, completion and errors go to an
 * EncoderListener. The first output format change adds and starts the muxer track, and writeSample
 * depends on that trackIndex, so muxer must be set before the codec reports its format. release
 * tears down the codec, muxer and surface fields.
 */
package com.prilanor.android.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EncoderCallback extends MediaCodec.Callback {
    public MediaCodec codec;
    @Nullable
    public Surface surface;
    public MediaMuxer muxer;
    /**
     * Stays -1 until onOutputFormatChanged adds the track; later format changes keep the first
     * index.
     */
    public int trackIndex = -1;
    public int pendingTrackIndex = -1;
    @NotNull
    public final EncoderCallback.EncoderListener listener;

    @Override
    public void onInputBufferAvailable(@NotNull MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(@NotNull MediaCodec codec, int index, @NotNull MediaCodec.BufferInfo info) {
        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        // A buffer with no data, such as a bare end-of-stream marker, is not written, but it is
        // still released and checked for the end flag.
        if (info.size > 0) {
            this.writeSample(outputBuffer, info);
        }

        codec.releaseOutputBuffer(index, false);
        // This class treats flag bit 4 as end of stream. The listener is told, the codec is
        // flushed and the muxer is stopped before onFinished.
        if ((info.flags & 4) != 0) {
            this.listener.onEndOfStream();
            codec.flush();
            this.muxer.stop();
            this.listener.onFinished();
        }

    }

    @Override
    public void onError(@NotNull MediaCodec codec, @NotNull MediaCodec.CodecException e) {
        this.listener.onError(e);
    }

    @Override
    public void onOutputFormatChanged(@NotNull MediaCodec codec, @NotNull MediaFormat format) {
        if (this.trackIndex != -1) {
            return;
        }

        this.trackIndex = this.muxer.addTrack(format);
        this.muxer.start();
    }

    public final void release() {
        // Each step swallows its own exceptions, so a failing stop does not prevent the releases
        // that follow; the surface release is not guarded.
        if (this.codec != null) {
            try {
                this.codec.stop();
            } catch (Exception e) {
            }

            try {
                this.codec.release();
            } catch (Exception e) {
            }
        }

        if (this.muxer != null) {
            try {
                this.muxer.release();
            } catch (Exception e) {
            }
        }

        if (this.surface != null) {
            this.surface.release();
        }

    }

    public final void writeSample(@NotNull ByteBuffer buffer, @NotNull MediaCodec.BufferInfo info) {
        this.muxer.writeSampleData(this.trackIndex, buffer, info);
        // When the codec field is null, this method finishes the stream itself on the end flag;
        // otherwise onOutputBufferAvailable does so.
        if ((info.flags & 4) == 0) {
            this.listener.onFrame(info.presentationTimeUs);
        } else if (this.codec == null) {
            this.listener.onEndOfStream();
            this.muxer.stop();
            this.listener.onFinished();
        }

    }

    public EncoderCallback(@NotNull EncoderCallback.EncoderListener listener) {
        this.listener = listener;
    }

    public interface EncoderListener {
        void onFrame(long presentationTimeUs);

        void onFinished();

        void onEndOfStream();

        void onError(@NotNull Exception e);
    }
}
