package com.prilanor.android.app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The placeholder a screen puts where the status bar covers its content; its background is the
 * status bar colour, and its decorations are drawn over it.
 */
public class StatusBarView extends View {

    public interface Painter {
        void paint(Canvas canvas, View view);
    }

    public interface Decoration {
        void draw(Canvas canvas);
    }

    /**
     * A decoration that also wants to hear about the view it decorates.
     */
    public interface DecorationListener {
    }

    public static class PainterDecoration implements Decoration {
        public final View view;
        public final Painter painter;

        public PainterDecoration(View view, Painter painter) {
            this.view = view;
            this.painter = painter;
        }

        @Override
        public void draw(Canvas canvas) {
            painter.paint(canvas, view);
        }
    }

    public final List<Decoration> decorations = new ArrayList<>();
    public final List<DecorationListener> decorationListeners = new ArrayList<>();

    public StatusBarView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Decoration decoration : decorations) {
            decoration.draw(canvas);
        }
    }
}
