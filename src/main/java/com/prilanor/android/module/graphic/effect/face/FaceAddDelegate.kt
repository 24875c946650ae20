/*
 * Supplies the fixed "add" cell of a face list in a multi-type RecyclerView. The matcher claims
 * records whose isAdd() is true, and createViewHolder builds a 38dp oval grey image view showing
 * the add icon. The view carries no per-record data, so nothing is bound, and content comparison
 * always reports equal.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import com.noober.background.drawable.DrawableCreator
import v4.dp

class FaceAddDelegate : ItemTypeBinder() {

    init {
        // Every item offered to this matcher must be a FaceRecord, because the cast throws for any
        // other type.
        matcher = {
            val itemEntity = it as FaceRecord

            itemEntity.isAdd()
        }
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        val oldItem = old as FaceRecord
        val newItem = new as FaceRecord

        return true
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val imageView = AppCompatImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(38.dp, 38.dp)
        imageView.background = DrawableCreator.Builder()
            .setShape(DrawableCreator.Shape.Oval)
            .setSolidColor(0xFFECECEC.toInt())
            .build()

        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageResource(R.drawable.ic_face_add)
        return FaceAddViewHolder(imageView)
    }

    class FaceAddViewHolder(itemView: AppCompatImageView) :
        RecyclerView.ViewHolder(itemView)
}
