/*
 * Per-view state; state starts at -1 and visible starts true.
 */
package app.image2;

public class ViewState {

    public int state;

    public boolean visible;
    public int loopCount;

    public ViewState() {
        this.state = -1;
        this.visible = true;
    }
}
