package viewpager

import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.RecyclerViewHelper

/** Runs [block] with the ViewPager2 that holds this list, once the list is attached (none: it doesn't run). */
fun RecyclerView.doOnAttachToViewPager2(block: (ViewPager2) -> Unit) =
    doOnAttach { RecyclerViewHelper.findViewPager(this)?.let(block) }
