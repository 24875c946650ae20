/*
 * Abstract base for clickable text spans; it adds nothing to ClickableSpan.
 */
package com.prilanor.android.text;

import android.text.style.ClickableSpan;

public abstract class ClickableTextSpan extends ClickableSpan {
}
