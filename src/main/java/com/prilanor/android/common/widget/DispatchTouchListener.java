/*
 * Routes touch events for three widget types through one listener. The constructor that runs fixes
 * kind and stores the widget as target, and onTouch switches on kind to cast target back and act
 * on it. For buttons it plays a press-down animation on ACTION_DOWN and a press-up on UP or
 * CANCEL, then returns false so the view still handles the event. For removable views it hands the
 * event to RemovableView.handleBorderTouch and consumes it. For pagers it tells the parent whether
 * it may intercept, and consumes the event only when disallowIntercept is set.
 */
package com.prilanor.android.common.widget;

import android.view.MotionEvent;
import android.view.View;

import com.prilanor.android.common.extension.view.ViewExtensionsKt;
import com.prilanor.android.pager.DisTouchedViewPager;

     public final class DispatchTouchListener implements View.OnTouchListener {
        public final Object target;
        public final int kind;

        public DispatchTouchListener(AppThemeButton target) {
            this.kind = 0;
            this.target = target;
        }

        public DispatchTouchListener(RemovableView target) {
            this.kind = 1;
            this.target = target;
        }

        public DispatchTouchListener(DisTouchedViewPager target) {
            this.kind = 2;
            this.target = target;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (kind) {
                case 0: {
                    AppThemeButton button = (AppThemeButton) target;
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: {
                            ViewExtensionsKt.animatePressDown(v, button.disabledAlpha);
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            ViewExtensionsKt.animatePressUp(v, button.disabledAlpha);
                            break;
                        }
                    }
                    return false;
                }
                case 1: {
                    RemovableView.handleBorderTouch((RemovableView) target, v, event);
                    return true;
                }
                // Every kind other than 0 and 1 lands here; only the pager constructor sets 2.
                default: {
                    DisTouchedViewPager pager = (DisTouchedViewPager) target;
                    v.getParent().requestDisallowInterceptTouchEvent(pager.disallowIntercept);
                    return pager.disallowIntercept;
                }
            }
        }
    }
