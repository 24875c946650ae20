/*
 * Keeps typed references to the title, time and price texts of the item_invoice_record layout.
 * These are the same three ids the invoice row uses, without its check mark. inflate passes the
 * built row to bind, which throws with the first missing id's resource name if any view is absent.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilanor.android.module.personal.R;

/**
 * One invoice in the invoice records (layout item_invoice_record).
 */
public final class ItemInvoiceRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvPrice;

  private ItemInvoiceRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; attachToParent true needs a non-null parent, which then
   * receives the row through addView.
   */
  @NonNull
  public static ItemInvoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceRecordBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block lands on the throw, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Built only once all three texts exist; the root cast requires a LinearLayout.
      return new ItemInvoiceRecordBinding((LinearLayout) rootView, tvTitle, tvTime, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
