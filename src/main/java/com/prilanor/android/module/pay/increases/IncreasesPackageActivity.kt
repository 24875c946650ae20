/*
 * Shows plus-package goods for two privilege categories (figure duration and video merge count),
 * lets the user pick a category and then a package, shows the matching remaining balance, and
 * opens payment for the chosen package. Loading starts in onViewCreated; each goodsFlow emission
 * splits the goods into per-category lists on the weak packages property. Only non-empty
 * categories go to cateAdapter, and the first is selected, which fills packageAdapter and
 * preselects its first package. The two adapters' selections are the shared state: buyGoods reads
 * the selected package, and onPaySuccess reads the selected category to refresh the balance text.
 */
package com.prilanor.android.module.pay.increases

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import annotation.ClickGuard
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ActivityIncreasesPackageBinding
import com.prilanor.android.module.pay.dialog.PayMethodsDialog
import com.prilanor.android.module.pay.increases.adapter.IncreasePackageAdapter
import com.prilanor.android.module.pay.increases.adapter.PackageCateAdapter
import com.prilanor.android.module.pay.increases.entry.PackagePlus
import com.prilanor.android.module.pay.ui.pay.PayViewModel
import com.prilanor.android.shanjian.delegate.WeakPropertyDelegate
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.ListUpdate
import app.recycler.decoration.DecorationUtils
import com.prilanor.android.view.common.ViewUtils
import app.util.DeviceUtils
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.pay.dialog.OrderResultHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import vip.label.PrivilegeLabel
import vip.privilege.VipPrivilegeBuilder
import kotlin.jvm.Transient

class IncreasesPackageActivity : LocalActivityBase() {

    /**
     * The delegate is registered as the view provider while this field initializes, so that
     * happens at construction, before any view callback runs.
     */
    private val viewBinding by ViewBindingLazy(ActivityIncreasesPackageBinding::class.java).also {
        setViewProvider(it)
    }

    private val packageAdapter by lazy {
        IncreasePackageAdapter()
    }

    private val cateAdapter by lazy {
        PackageCateAdapter()
    }

    /**
     * This order decides the default category: the filtered list keeps it, so figure duration is
     * preselected when it has packages, and video count otherwise.
     */
    private val categories = listOf(
        PrivilegeLabel.FigureDurationLabel(), PrivilegeLabel.VideoNumLabel()
    )

    private val viewModel: IncreaseViewModel by viewModels()

    private val payViewModel: PayViewModel by viewModels()

    // Packages of each category, empty until the goods are loaded
    var PrivilegeLabel.packages: List<PackagePlus> by WeakPropertyDelegate(emptyList())

    @[Transient AutoWired]
    var accountApi: AccountAPI = AccountService

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        mergeFlags(16)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Pushes the status view down by the status bar height so the content clears the system
        // bar.
        val params = viewBinding.status.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DeviceUtils.getStatusBarHeight(appContext)
        viewBinding.status.layoutParams = params
        viewBinding.ivClose.setOnClickListener { finish() }
        viewBinding.tvConfirm.setOnClickListener { buyGoods() }

        val rvCategory = viewBinding.rvCategory
        DecorationUtils.withPadding(rvCategory, ViewUtils.dpToPx(16), 0)
        // Both grids use three columns.
        rvCategory.layoutManager = GridLayoutManagerCompat(rvCategory.context, 3, RecyclerView.VERTICAL, false)
        rvCategory.adapter = cateAdapter

        val rvPackage = viewBinding.rvPackage
        DecorationUtils.withPadding(rvPackage, ViewUtils.dpToPx(16), ViewUtils.dpToPx(8))
        rvPackage.layoutManager = GridLayoutManagerCompat(rvPackage.context, 3, RecyclerView.VERTICAL, false)
        rvPackage.adapter = packageAdapter

        cateAdapter.doOnItemClick { _, item ->
            selectCategory(item)
        }
        packageAdapter.doOnItemClick { _, item ->
            selectPackage(item)
        }
        // Both taps open the same lazily built tips dialog, styled by TipsBindingStyle.
        viewBinding.tvDuration.setOnClickListener {
            mustKnowDialog.withBinding(TipsBindingStyle)
        }
        viewBinding.tvMenu.setOnClickListener {
            mustKnowDialog.withBinding(TipsBindingStyle)
        }

        viewModel.loadingEvent.bind(this)
        viewModel.getIncreaseGoods(true)
        launchComponent {
            // Every emission recomputes all category lists. A package with both videoMergeNum > 0
            // and figureDuration > 0 lands in both categories, and one with neither lands in none.
            viewModel.goodsFlow.onEach { allPackages ->
                categories.forEach { category ->
                    if (category is PrivilegeLabel.VideoNumLabel) {
                        category.packages = allPackages.filter {
                            it.videoMergeNum > 0
                        }
                    } else if (category is PrivilegeLabel.FigureDurationLabel) {
                        category.packages = allPackages.filter {
                            it.figureDuration > 0
                        }
                    }
                }
                val cats = categories
                    .filter { it.packages.isNotEmpty() }
                cateAdapter.submitList(ListUpdate.SubmitList(cats))
                cats.firstOrNull()?.let { selectCategory(it) }
                // With no category left, both section titles are hidden and a toast is shown
                // instead.
                if (cats.isEmpty()) {
                    viewBinding.tvPackageTitle.visibility = View.GONE
                    viewBinding.tvCategoryTitle.visibility = View.GONE
                    LocalToast.show(appContext, "暂无商品")
                } else {
                    viewBinding.tvPackageTitle.visibility = View.VISIBLE
                    viewBinding.tvCategoryTitle.visibility = View.VISIBLE
                }
            }.collect()
        }
    }

    private fun selectCategory(category: PrivilegeLabel) {
        // The early return keeps a re-tap on the current category from resetting the package
        // choice.
        if (cateAdapter.selection.isSelected(category)) {
            return
        }
        // The selection needs the item's position in the adapter's current list, and indexOf gives
        // -1 when the item is absent.
        cateAdapter.selection.select(category, cateAdapter.currentList.indexOf(category))
        packageAdapter.submitList(ListUpdate.SubmitList(category.packages))
        // The first package is preselected so buyGoods has something to buy without an extra tap.
        category.packages.firstOrNull()?.let {
            packageAdapter.selection.select(it, packageAdapter.currentList.indexOf(it))
        }

        updateRightsText(category)
    }

    private fun selectPackage(plus: PackagePlus) {
        if (!packageAdapter.selection.isSelected(plus)) {
            packageAdapter.selection.select(plus, packageAdapter.currentList.indexOf(plus))
        }
    }

    fun onPaySuccess(success: Boolean, order: MOrder?) {
        // Failed payments are ignored. On success, member info is fetched and awaited before the
        // balance text is rebuilt. If no category is selected, the coroutine returns before
        // applyResult(true).
        if (!success) return
        launchComponent {
            payViewModel.payApi.getMemberEffectiveInfo()
            updateRightsText(
                cateAdapter.selection.getSelectedItem() ?: return@launchComponent
            )
            applyResult(true)
        }
    }

    private fun updateRightsText(category: PrivilegeLabel) {
        // Without video rights or plus-package totals the balance text is left as it was.
        val videoRights = accountApi.user.videoClipRights ?: return
        val rights = videoRights.totalPlusPackageRights ?: return
        // Every label other than FigureDurationLabel takes the count branch, for example
        // balanceVideoMergeNum 5 shows as "5条".
        if (category is PrivilegeLabel.FigureDurationLabel) {
            val rtc = rights.balanceFigureDuration
            viewBinding.tvDuration.text = VipPrivilegeBuilder.formatMinutes(rtc)
            viewBinding.tvAbout.text = getString(R.string.figure_remaining_time)
        } else {
            val rtc = rights.balanceVideoMergeNum
            viewBinding.tvDuration.text = rtc.toString() + "条"
            viewBinding.tvAbout.text = "剩余视频生成数加量包"
        }
    }

    /**
     * Built on first tap and reused afterwards.
     */
    private val mustKnowDialog: CommonTipsDialog by lazy {
        CommonTipsDialog(this).apply {
            title = getString(R.string.must_know_before_buy)
            message = getString(R.string.must_know_before_buy_detail)
            buttonText = getString(R.string.risk_tip_confirm)
        }
    }

    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun buyGoods() {
        // With no selected package the tap does nothing. Otherwise the package becomes an MGoods
        // for the pay dialog.
        val mGoods = packageAdapter.selection.getSelectedItem()?.toMGoods() ?: return
        // The dialog receives the goods under "entity" and viewModel.discount under
        // "key_wx_pay_limit". OrderResultHandler receives this activity.
        showDialog(PayMethodsDialog(this).also {
            it.callback = OrderResultHandler(this)
        }, mapOf(
            "entity" to mGoods,
            "key_wx_pay_limit" to viewModel.discount
        ))
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // This context is what the status bar height lookup and the toasts in this class use.
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object
}
