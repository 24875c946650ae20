/*
 * Consumer that passes a stored int, with the spec builder it receives, to a Recorder.Builder
 * helper: 0 expects an AudioSpec.Builder, any other value a VideoSpec.Builder.
 */
package androidx.camera.video;

import androidx.core.util.Consumer;

public final class j_2 implements Consumer {
    public final int a;
    public final int b;

    /**
     * The stored int comes first and the branch selector second, the reverse of the field order.
     */
    public j_2(int value, int i) {
        this.a = i;
        this.b = value;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                Recorder.Builder.c(this.b, (AudioSpec.Builder) obj);
                return;
            default:
                Recorder.Builder.b(this.b, (VideoSpec.Builder) obj);
                return;
        }
    }
}
