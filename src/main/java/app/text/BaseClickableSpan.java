package app.text;

import android.text.style.ClickableSpan;

/**
 * 可点击文字
 */
public abstract class BaseClickableSpan extends ClickableSpan {

}
