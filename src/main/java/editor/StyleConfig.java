/*
 * Bundles the text, line, dot and progress styles into one configuration, building any style whose
 * mask bit is set from that class's own defaults.
 */
package editor;

import org.jetbrains.annotations.NotNull;

public final class StyleConfig {

    @NotNull
    public TextStyle textStyle;

    @NotNull
    public StrokeStyle lineStyle;

    @NotNull
    public IndicatorStyle dotStyle;

    @NotNull
    public ProgressStyle progressStyle;

    public StyleConfig(TextStyle textStyle, StrokeStyle lineStyle, IndicatorStyle dotStyle, ProgressStyle progressStyle, int defaultsMask) {
        // Mask bit 1 is text, 2 is line, 4 is dot and 8 is progress. A clear bit keeps the passed
        // style argument for that field.
        TextStyle textStyleValue = (defaultsMask & 1) != 0 ? new TextStyle(0, 0, 0, 0, 0, 0, 0, false, null, 511) : textStyle;
        // Mask 15 covers all four StrokeStyle bits, so the null cap becomes ROUND.
        StrokeStyle lineStyleValue = (defaultsMask & 2) != 0 ? new StrokeStyle(0, null, 0, 0, 15) : lineStyle;
        IndicatorStyle dotStyleValue = (defaultsMask & 4) != 0 ? new IndicatorStyle(0, 0, 0, false, 15) : dotStyle;
        // 65535 sets every bit from 0x1 to 0x8000, so all defaulted ProgressStyle fields are
        // replaced; the bitmaps and formatter stay null.
        ProgressStyle progressStyleValue = (defaultsMask & 8) != 0
                ? new ProgressStyle(null, null, 0, 0, 0, 0, null, 0, 0, 0, 0, false, false, 0L, false, false, 65535) : progressStyle;
        this.textStyle = textStyleValue;
        this.lineStyle = lineStyleValue;
        this.dotStyle = dotStyleValue;
        this.progressStyle = progressStyleValue;
    }

    /**
     * Mask 15 sets all four bits, so none of the null arguments is kept and every field gets a
     * fully defaulted style.
     */
    public StyleConfig() {
        this(null, null, null, null, 15);
    }
}
