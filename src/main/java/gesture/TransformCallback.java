/*
 * Receives translate, rotate and scale deltas; shouldConsume tells the detectors whether to report
 * the event as handled.
 */
package gesture;

public interface TransformCallback {

    void onTranslate(float dx, float dy);

    void onRotate(float degree, float anchorX, float anchorY);

    void onScale(float scaleX, float scaleY, float anchorX, float anchorY);

    boolean shouldConsume();
}
