/*
 * Backs a RecyclerView list of publish targets: a fixed add-account entry followed by account
 * entries, each a PublishItem whose code picks the row layout and whose enabled flag marks it as
 * selected. getItemViewType hands the item's code to onCreateViewHolder, which inflates it and
 * picks the holder, and bind then fills the row. Row clicks go to SubscribeClickListener or
 * ClickHandler, each given the adapter, and getSelectedAccounts reads the enabled accounts back
 * out of items.
 */
package publish.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.graphic.widget.layer.subsuribe.SubscribeClickListener
import com.prilanor.android.module.pay.dialog.ClickHandler
import com.prilanor.android.module.publish.R
import com.prilanor.android.module.publish.databinding.ItemPublishAccountBinding
import java.util.LinkedList

class PublishAccountAdapter(
    private val viewComponent: ViewComponent,
    val listener: AccountAddListener
) : RecyclerView.Adapter<PublishAccountAdapter.AccountViewHolder>() {

    /**
     * Positions in this list are the adapter positions, so a change made from outside needs the
     * matching RecyclerView notify call.
     */
    val items: LinkedList<PublishItem<*>> = LinkedList()

    /**
     * The add-account entry is put at the head at construction, so position 0 holds it until
     * something is inserted before it.
     */
    init {
        items.addFirst(
            PublishItem(
                R.layout.item_publish_account_add,
                "添加账号"
            )
        )
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the item's code, which onCreateViewHolder passes straight to inflate, so
     * every code must be a layout resource id.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].code
    }

    /**
     * Joins platform and id with an underscore: an account on platform "p" with id 42 gives
     * "p_42".
     */
    private fun accountKey(account: VideoAuthAccount): String = "${account.platform}_${account.id}"

    /**
     * Walks items in order and keeps each enabled item whose value is a VideoAuthAccount. Entries
     * holding anything else are skipped even when enabled, and an empty result means nothing is
     * selected.
     */
    fun getSelectedAccounts(): List<VideoAuthAccount> {
        val selectedAccounts = mutableListOf<VideoAuthAccount>()
        for (item in items) {
            val data = item.value
            if (item.enabled && data is VideoAuthAccount) {
                selectedAccounts.add(data)
            }
        }
        return selectedAccounts
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AccountViewHolder {
        val view = LayoutInflater.from(viewComponent.appContext)
            .inflate(type, parent, false)

        // Only the add-account layout gets AddAccountViewHolder. Every other type is bound as an
        // account row through ItemPublishAccountBinding, so a new row layout would need its own
        // branch here.
        return if (type == R.layout.item_publish_account_add) AddAccountViewHolder(view) else AccountItemViewHolder(view)
    }

    abstract inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PublishItem<*>, position: Int)
    }

    inner class AccountItemViewHolder(view: View) : AccountViewHolder(view) {

        val binding = ItemPublishAccountBinding.bind(view)

        /**
         * Every visual property is set on each bind, both ways, because holders are recycled;
         * otherwise a row would keep the checked or expired look of the account it showed before.
         */
        override fun bind(item: PublishItem<*>, position: Int) {
            hideViews(viewComponent,itemView)
            binding.root.setOnClickListener(SubscribeClickListener(item, this@PublishAccountAdapter, this))
            updateCheckState(item)
            val data = item.value
            when (data) {
                is VideoAuthAccount -> {
                    GlideRequestFactory.fromOwner(viewComponent)
                        .loadView(binding.avatar)
                        .load(data.avatar)
                    binding.name.text = data.name
                    // Only the second listed platform gets its own icon; the first and any other
                    // value, unknown ones included, show the same icon.
                    when {
                        data.platform == "douyin" -> {
                            binding.channel.setImageResource(R.drawable.icon_publish_tiktok)
                        }
                        data.platform == "kuaishou" -> {
                            binding.channel.setImageResource(R.drawable.icon_publish_kuaishou)
                        }
                        else -> {
                            binding.channel.setImageResource(R.drawable.icon_publish_tiktok)
                        }
                    }
                    // An expired account is drawn at half opacity, shows the expired label and
                    // hides the channel icon. A live one is at full opacity, with the label gone
                    // and the icon shown.
                    binding.root.alpha = if (data.isExpired) 0.5F else 1F
                    binding.avatar.alpha = if (data.isExpired) 0.5F else 1F
                    binding.name.alpha = if (data.isExpired) 0.5F else 1F
                    binding.channel.alpha = if (data.isExpired) 0.5F else 1F;
                    binding.tvExpired.visibility = if (data.isExpired) View.VISIBLE else View.GONE
                    binding.channel.visibility = if (data.isExpired) View.GONE else View.VISIBLE
                }
            }

        }

        /**
         * All three check views follow enabled alike: visible when enabled, gone when not. The
         * mask's inverted test gives the same result as the other two.
         */
        private fun updateCheckState(item: PublishItem<*>) {
            binding.checkCircle.visibility = if (item.enabled) View.VISIBLE else View.GONE;
            binding.checkTag.visibility = if (item.enabled) View.VISIBLE else View.GONE;
            binding.checkMask.visibility = if (!item.enabled) View.GONE else View.VISIBLE;
        }
    }

    inner class AddAccountViewHolder(view: View) : AccountViewHolder(view) {
        /**
         * The add-account row carries no data; its click is handed to ClickHandler together with
         * the adapter.
         */
        override fun bind(item: PublishItem<*>, position: Int) {
            itemView.setOnClickListener(ClickHandler(this@PublishAccountAdapter))
        }
    }

    /**
     * Callback for the add-account action, held as the adapter's public listener.
     */
    interface AccountAddListener {
        fun onAddAccount()
    }
}
