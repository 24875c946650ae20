/*
 * Consumer that combines a value captured at construction with the one it receives; each
 * constructor fixes the branch by the captured type, so the cast of b in accept always matches.
 */
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.util.Consumer;

public final class m_2 implements Consumer {
    public final int a;
    public final Object b;

    public m_2(MediaStoreOutputOptions mediaStoreOutputOptions) {
        this.a = 0;
        this.b = mediaStoreOutputOptions;
    }

    @Override
    public final void accept(Object obj) {
        // A MediaStoreOutputOptions or ParcelFileDescriptor is paired with a received Uri, while a
        // QualitySelector is paired with a received VideoSpec.Builder; the incoming object must be
        // of that type or the cast throws.
        switch (this.a) {
            case 0:
                Recorder.RecordingRecord.i((MediaStoreOutputOptions) this.b, (Uri) obj);
                return;
            case 1:
                Recorder.RecordingRecord.Q((ParcelFileDescriptor) this.b, (Uri) obj);
                return;
            default:
                Recorder.Builder.a((QualitySelector) this.b, (VideoSpec.Builder) obj);
                return;
        }
    }

    public m_2(ParcelFileDescriptor parcelFileDescriptor) {
        this.a = 1;
        this.b = parcelFileDescriptor;
    }

    public m_2(QualitySelector qualitySelector) {
        this.a = 2;
        this.b = qualitySelector;
    }
}
