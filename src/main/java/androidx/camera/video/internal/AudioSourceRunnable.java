/*
 * Wraps an AudioSource and a kind in a Runnable, so that one of three static AudioSource methods
 * runs later. Kind 0 calls a, kind 1 calls e, and any other value calls c.
 */
package androidx.camera.video.internal;

public final class AudioSourceRunnable implements Runnable {
    // Selects which AudioSource task run() performs.
    public final int kind;
    public final AudioSource audioSource;

    /**
     * Values other than 0 and 1 all reach the default branch.
     */
    public AudioSourceRunnable(AudioSource audioSource, int i) {
        this.kind = i;
        this.audioSource = audioSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioSource.a(this.audioSource);
                return;
            case 1:
                AudioSource.e(this.audioSource);
                return;
            default:
                AudioSource.c(this.audioSource);
                return;
        }
    }
}
