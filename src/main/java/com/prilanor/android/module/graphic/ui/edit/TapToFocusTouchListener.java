/*
 * Registers itself on a RecyclerView and feeds every touch to a gesture detector without
 * intercepting, so scrolling and child touches still work. On a single tap it focuses the first
 * EditText child of the tapped item. When focusOnTap is false and a tap lands below the last item,
 * it focuses that item's first EditText, moves the cursor to the end and shows the keyboard.
 */
package com.prilanor.android.module.graphic.ui.edit;

import android.text.Editable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AndroidKits;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class TapToFocusTouchListener implements RecyclerView.OnItemTouchListener {
  @NotNull
  public final GestureDetectorCompat gestureDetector;
  /**
   * When true, each tap also clicks the RecyclerView, and the below-last-item focus path is
   * skipped.
   */
  public boolean focusOnTap;
  @NotNull
  public final RecyclerView recyclerView;

  public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(@NotNull MotionEvent motionEvent) {
      View editText;
      Sequence<View> children;
      if (TapToFocusTouchListener.this.focusOnTap) {
        TapToFocusTouchListener.this.recyclerView.performClick();
      }
      // viewGroup stays null when the tap hits empty space or an item that is not a ViewGroup.
      View findChildViewUnder = TapToFocusTouchListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
      EditText editText2 = null;
      ViewGroup viewGroup = findChildViewUnder instanceof ViewGroup ? (ViewGroup) findChildViewUnder : null;
      if (!(viewGroup == null || (children = ViewGroupKt.getChildren(viewGroup)) == null)) {
        Iterator<View> it = children.iterator();
        while (true) {
          if (!it.hasNext()) {
            editText = null;
            break;
          }
          // Only direct children are searched, and the first EditText found wins; fields nested
          // deeper are not reached.
          editText = it.next();
          if (editText instanceof EditText) {
            break;
          }
        }
        View view = editText;
        if (view != null) {
          EditText editText3 = view instanceof EditText ? (EditText) view : null;
          if (editText3 != null) {
            if (!editText3.isFocused()) {
              editText3.requestFocus();
            }
          }
        }
      }
      RecyclerView.LayoutManager layoutManager = TapToFocusTouchListener.this.recyclerView.getLayoutManager();
      View view2 = null;
      // Without a layout manager the count is 0 and the lookup below gives null, so the
      // below-last-item path is skipped.
      int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
      RecyclerView.LayoutManager layoutManager2 = TapToFocusTouchListener.this.recyclerView.getLayoutManager();
      // findViewByPosition returns null when the last item is not laid out, for example when it is
      // scrolled off-screen, and then the below-last-item path does nothing.
      View findViewByPosition = layoutManager2 != null ? layoutManager2.findViewByPosition(itemCount - 1) : null;
      // A tap below the last item focuses that item's text field.
      if (viewGroup == null && findViewByPosition != null && ((float) findViewByPosition.getBottom()) < motionEvent.getY() && (!TapToFocusTouchListener.this.focusOnTap)) {
        // To reach this point the tap must miss every item and fall below the last item's bottom.
        // For example, with a bottom of 400, a tap at y 520 passes and a tap at y 380 does not.
        ViewGroup viewGroup2 = findViewByPosition instanceof ViewGroup ? (ViewGroup) findViewByPosition : null;
        Sequence<View> lastChildren;
        if (!(viewGroup2 == null || (lastChildren = ViewGroupKt.getChildren(viewGroup2)) == null)) {
          Iterator<View> it2 = lastChildren.iterator();
          View lastChild;
          while (true) {
            if (!it2.hasNext()) {
              lastChild = null;
              break;
            }
            lastChild = it2.next();
            if (lastChild instanceof EditText) {
              break;
            }
          }
          view2 = lastChild;
        }
        if (view2 instanceof EditText) {
          editText2 = (EditText) view2;
        }
        if (editText2 != null) {
          editText2.requestFocus();
          Editable text = editText2.getText();
          // The cursor goes to the end of the text, or to 0 when getText returns null, before the
          // keyboard is shown.
          editText2.setSelection(text != null ? text.length() : 0);
          AndroidKits.showKeyboardDelayed(editText2.getContext(), editText2);
        }
      }
      return super.onSingleTapUp(motionEvent);
    }
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }

  private TapToFocusTouchListener(@NotNull RecyclerView recyclerView, boolean focusOnTap) {
    this.recyclerView = recyclerView;
    this.focusOnTap = focusOnTap;
    recyclerView.addOnItemTouchListener(this);
    this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
  }

  // Bit 2 of mask selects the default focusOnTap value of true.
  public TapToFocusTouchListener(RecyclerView recyclerView, boolean focusOnTap, int mask) {
    // For example, mask 2 with focusOnTap false still gives true, and any mask without bit 2 keeps
    // the value passed in.
    this(recyclerView, (mask & 2) != 0 ? true : focusOnTap);
  }

  @Override
  public boolean onInterceptTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent motionEvent) {
    // Returning false lets the RecyclerView keep handling the gesture, so taps are observed
    // without blocking scrolling or child clicks.
    this.gestureDetector.onTouchEvent(motionEvent);
    return false;
  }

  @Override
  public void onTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent motionEvent) {
    this.gestureDetector.onTouchEvent(motionEvent);
  }
}
