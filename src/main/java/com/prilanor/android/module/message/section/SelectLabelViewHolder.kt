/*
 * Holder for the text view that SelectLabelBinder creates; it adds nothing to ViewHolder.
 */
package com.prilanor.android.module.message.section

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class SelectLabelViewHolder(view: AppCompatTextView) : RecyclerView.ViewHolder(view)
