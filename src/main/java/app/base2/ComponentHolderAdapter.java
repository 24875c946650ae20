/*
 * Empty pager item manager base whose items must be Serializable.
 */
package app.base2;

import com.prilanor.android.pager.PagerItemManager;

import java.io.Serializable;

public abstract class ComponentHolderAdapter<ITEM extends Serializable, VH extends ComponentViewHolder<ITEM>> extends PagerItemManager<ITEM,VH> {

}
