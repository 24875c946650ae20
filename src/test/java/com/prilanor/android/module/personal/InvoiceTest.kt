/*
 * Drives the invoice pages through Robolectric against StandInBackend, checking both the views and
 * what the backend stored. Each test signs in a fresh user in setUp, creates goods and orders
 * directly on the backend, and then clicks through the pages. The pages are reached in a fixed
 * chain: OrderActivity's title option opens InvoiceActivity, and its next button opens
 * MakeInvoiceActivity. StartHelper.follow picks up each page started this way, and openInvoicePage
 * and openForm wrap that chain. Lists are measured and laid out by hand in list() before rows are
 * read or clicked.
 */
package com.prilanor.android.module.personal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.prilanor.android.common.widget.ActionTitleBar
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.personal.ui.order.InvoiceActivity
import com.prilanor.android.module.personal.ui.order.InvoicePDFActivity
import com.prilanor.android.module.personal.ui.order.InvoiceRecordActivity
import com.prilanor.android.module.personal.ui.order.MakeInvoiceActivity
import com.prilanor.android.module.personal.ui.order.MakeInvoiceResultActivity
import com.prilanor.android.module.personal.ui.order.OrderActivity
import com.prilanor.android.module.personal.ui.order.ShowInvoiceOrderActivity
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import android.widget.LinearLayout
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowWorkerFilter
import tv.beldetor.app.StartHelper

/** The invoice pages the order page's title option opens: picking paid orders, the invoice form, the records, an invoice's orders and its PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowWorkerFilter::class])
class InvoiceTest {
    /**
     * Pairs with StartHelper.reset in setUp, so each test ends the app it started.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Session token of the user signed in for the current test; every backend call made as that
     * user passes it.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        // The non-null assertion fails the test at once if sign-in gave no token.
        token = StartHelper.signedInApp().sessionToken!!
    }

    /** An order of [price] cents the user has paid through the pay stand-in (unpaid when [paid] is false). */
    private fun order(price: Int, paid: Boolean = true): JSONObject {
        // Goods are created anew on each call, with the price in the name, so orders of different
        // prices use distinct goods; the price is in cents, for example 3000 shows as ￥30.00 on
        // the detail page.
        val goods = StandInBackend.call("PUT", "_stub/goods", "module=video&name=月卡$price&price=$price") as JSONObject
        // The order is placed as the signed-in user, so it appears in that user's invoice list.
        val order = StandInBackend.call("POST", "1.0/order", "goodsId=${goods.getString("id")}&payMethod=alipay", token) as JSONObject
        // Without this PUT the order stays unpaid; the unpaid-order test relies on that.
        if (paid) StandInBackend.call("PUT", "_stub/order/paid", "orderNo=" + order.getString("orderNo"))
        return order
    }

    /**
     * Reads the user's invoices directly from the backend: the first page, holding up to 20.
     */
    private fun invoices() = (StandInBackend.call("GET", "1.0/invoices", "pageSize=20", token) as JSONObject).getJSONArray("results")

    /**
     * Unwraps the drag-refresh view to its inner RecyclerViewWrapper and lays it out at 1080×1920,
     * so its rows exist as child views; it is called anew on each read so that rows added since
     * then are laid out too.
     */
    private fun list(page: Activity, id: Int) =
        (page.findViewById<DragRefreshRecyclerView>(id)!!.originView as RecyclerViewWrapper).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /** The order page -> its invoice option -> the orders to pick from. */
    private fun openInvoicePage(items: Int): InvoiceActivity {
        val orders = StartHelper.open(OrderActivity::class.java)
        // The title bar's right option on the order page is the way into invoicing.
        orders.findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption.performClick()
        // idle lets the click's activity start happen before follow looks for the page.
        StartHelper.idle()
        val page = StartHelper.follow(InvoiceActivity::class.java)
        // Waits for exactly items rows, so callers pass the number of orders they expect listed;
        // any other count never satisfies the wait.
        StartHelper.waitUntil { list(page, R.id.rv).dataAdapter?.itemCount == items }
        return page
    }

    /** Picks the first (newest) of the [items] orders and goes on to the form. */
    private fun openForm(items: Int = 1): MakeInvoiceActivity {
        val page = openInvoicePage(items)
        // Clicking a row picks it; btnNext then carries the picked orders to the form.
        list(page, R.id.rv).getChildAt(0).performClick()
        page.findViewById<View>(R.id.btnNext)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(MakeInvoiceActivity::class.java)
    }

    /**
     * Fills only the company-title fields; tests that switch to the personal title set edtName
     * themselves.
     */
    private fun MakeInvoiceActivity.fill(company: String, taxNo: String, email: String) {
        // Set without the suggestions' lookup (a typed name's: aCompanyInvoicedBeforeIsOfferedAsItsNameIsTypedAndItsPickFillsTheTaxNumber).
        findViewById<AutoCompleteTextView>(R.id.edtCompanyName)!!.setText(company, false)
        findViewById<EditText>(R.id.edtEin)!!.setText(taxNo)
        findViewById<EditText>(R.id.edtEmail)!!.setText(email)
    }

    @Test
    fun paidOrdersPickedOnTheInvoicePageAreInvoicedToTheCompanyOfTheForm() {
        // The prices 3000 and 1990 cents give a total of 4990, which shows as ￥49.90 on both pages
        // and is stored as totalAmount.
        val paid = order(3000)
        order(1990)
        // Two rows are expected, since both orders are paid and neither is invoiced yet.
        val page = openInvoicePage(2)
        val rows = list(page, R.id.rv)
        // Both rows are picked, so the footer counts 2 and sums their prices.
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        assertEquals("已选2个 共计￥49.90", page.findViewById<TextView>(R.id.tvTotal)!!.text.toString())
        page.findViewById<View>(R.id.btnNext)!!.performClick()
        StartHelper.idle()

        // The form receives the picked total.
        val form = StartHelper.follow(MakeInvoiceActivity::class.java)
        assertEquals("￥49.90", form.findViewById<TextView>(R.id.tvPriceShow)!!.text.toString())
        form.fill("北方影像有限公司", "91110000123456789X", "bill@example.com")
        // btnMake checks the fields and shows a summary, with the name in tvInfoNameShow; only
        // btnConfirm then sends the invoice.
        form.findViewById<View>(R.id.btnMake)!!.performClick()
        StartHelper.idle()
        assertEquals("北方影像有限公司", form.findViewById<TextView>(R.id.tvInfoNameShow)!!.text.toString())
        form.findViewById<View>(R.id.btnConfirm)!!.performClick()
        // The success layout appears only after the backend answers, so this waits instead of
        // idling once.
        StartHelper.waitUntil { form.findViewById<View>(R.id.layoutSuccess)!!.visibility == View.VISIBLE }

        val invoice = invoices().getJSONObject(0)
        assertEquals(4990, invoice.getInt("totalAmount"))
        // pending is the state before the backend issues the invoice; the records test moves one
        // on with _stub/invoice/issue.
        assertEquals("pending", invoice.getString("status"))
        assertEquals("91110000123456789X", invoice.getString("buyerTaxNo"))
        val orders = invoice.getJSONArray("orders")
        // Only checks that the 3000 order is among the invoice's orders, not where it sits in the
        // list.
        assertTrue((0 until orders.length()).any { orders.getJSONObject(it).getString("orderNo") == paid.getString("orderNo") })
        // The company is offered to the next title typed, with its tax number.
        val found = StandInBackend.call("GET", "1.0/companies", "keyword=" + URLEncoder.encode("北方", "UTF-8"), token) as JSONObject
        assertEquals("91110000123456789X", found.getJSONArray("results").getJSONObject(0).getString("taxNo"))
    }

    @Test(timeout = 30_000)
    fun aCompanyInvoicedBeforeIsOfferedAsItsNameIsTypedAndItsPickFillsTheTaxNumber() {
        // The first order is invoiced directly on the backend, so the company and its tax number
        // are on record before the form opens; openForm(2) still expects two rows listed.
        val before = order(3000).getString("orderNo")
        StandInBackend.call("POST", "1.0/invoices", "type=01&name=南方影像有限公司&taxNo=440300123456789&email=a@b.cn&orderNos=$before", token)
        order(1990)
        val form = openForm(2)
        val company = form.findViewById<AutoCompleteTextView>(R.id.edtCompanyName)!!
        // the lookup runs on the filter's worker thread, its answer coming on the main one
        company.setText("南方")
        // Typing 南方 matches the one company on record, so the adapter holds a single entry.
        StartHelper.waitUntil { form.companyAdapter.count == 1 }
        // its suggestion picked, as a tap on the list's row does: the name set, the tax number looked up
        company.setText(form.companyAdapter.companies[0].name, false)
        // The listener is called with null parent and view and only position 0, which works only
        // while it reads the pick by position.
        company.onItemClickListener!!.onItemClick(null, null, 0, 0)
        // The tax number arrives from a second lookup, so the test waits for it.
        StartHelper.waitUntil { form.findViewById<EditText>(R.id.edtEin)!!.text.toString() == "440300123456789" }
        form.findViewById<EditText>(R.id.edtEmail)!!.setText("c@d.cn")
        form.findViewById<View>(R.id.btnMake)!!.performClick()
        StartHelper.idle()
        form.findViewById<View>(R.id.btnConfirm)!!.performClick()
        StartHelper.waitUntil { form.findViewById<View>(R.id.layoutSuccess)!!.visibility == View.VISIBLE }
        // The new invoice carries the picked company's name.
        assertEquals("南方影像有限公司", invoices().getJSONObject(0).getString("buyerName"))
    }

    @Test
    fun theFormChecksTheTitleTaxNumberAndEmailBeforeItShowsTheSummary() {
        order(3000)
        val form = openForm()
        val info = form.findViewById<View>(R.id.layoutInfo)!!
        // Each make() clears the toasts first, so the text it returns belongs to this press; null
        // means no toast was shown and the fields passed.
        fun make(company: String, taxNo: String, email: String): String? {
            ShadowToast.reset()
            form.fill(company, taxNo, email)
            form.findViewById<View>(R.id.btnMake)!!.performClick()
            StartHelper.idle()
            return ShadowToast.getTextOfLatestToast()?.toString()
        }
        // Name lengths of 1 and 51 characters fall outside 2 to 50.
        assertEquals("抬头名称长度需在2~50个字之间", make("北", "91110000123456789X", "a@b.cn"))
        assertEquals("抬头名称长度需在2~50个字之间", make("北".repeat(51), "91110000123456789X", "a@b.cn"))
        // A 16-character tax number is neither 15, 18 nor 20 characters; the next case uses a
        // 15-character number, so only the email a@b fails there.
        assertEquals("税号长度为15位、18位或20位", make("北方影像", "9111000012345678", "a@b.cn"))
        assertEquals("请填写正确的邮箱地址", make("北方影像", "911100001234567", "a@b"))
        // While any check fails, the summary stays hidden.
        assertEquals(View.GONE, info.visibility)

        // A personal title needs no tax number.
        form.findViewById<View>(R.id.tvTitleType2)!!.performClick()
        form.findViewById<EditText>(R.id.edtName)!!.setText("张三")
        // An empty company name and tax number are accepted once the personal type is chosen.
        assertEquals(null, make("", "", "zhang@mail.cn"))
        assertEquals(View.VISIBLE, info.visibility)
        // The summary's tax-number row is hidden for a personal title.
        assertEquals(View.GONE, form.findViewById<View>(R.id.infoItemEin)!!.visibility)
    }

    @Test
    fun eachTitleTypeShowsOnlyItsOwnFields() {
        order(3000)
        val form = openForm()
        // shown() lists the visibility of the company name, the tax number and the personal name,
        // in that order.
        fun shown() = listOf(R.id.edtCompanyName, R.id.edtEin, R.id.edtName).map { form.findViewById<View>(it)!!.visibility == View.VISIBLE }
        assertEquals(listOf(true, true, false), shown())
        // tvTitleType2 swaps which of the three fields are visible.
        form.findViewById<View>(R.id.tvTitleType2)!!.performClick()
        assertEquals(listOf(false, false, true), shown())
    }

    @Test
    fun anUnpaidOrderIsRefusedByTheBackendAndAnInvoicedOneTooSoNoInvoiceIsMade() {
        // The unpaid order is still listed, so the form can be reached and the refusal comes from
        // the backend on confirm.
        order(3000, paid = false)
        val form = openForm()
        form.fill("北方影像", "911100001234567", "bei@mail.cn")
        form.findViewById<View>(R.id.btnMake)!!.performClick()
        StartHelper.idle()
        // Reset after btnMake, so that no toast from the field checks is mistaken for the
        // backend's answer.
        ShadowToast.reset()
        form.findViewById<View>(R.id.btnConfirm)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("订单未支付，不能开票", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, form.findViewById<View>(R.id.layoutSuccess)!!.visibility)
        // No invoice was stored.
        assertEquals(0, invoices().length())
    }

    @Test
    fun anIssuedInvoiceInTheRecordsOpensItsDetailsAndItsPdf() {
        val orderNo = order(3000).getString("orderNo")
        // The invoice is made without a tax number, so the detail page hides tvEin; the following
        // PUT marks it issued.
        val made = StandInBackend.call("POST", "1.0/invoices", "type=03&name=张三&email=a@b.cn&orderNos=$orderNo", token) as JSONObject
        StandInBackend.call("PUT", "_stub/invoice/issue", "id=" + made.getString("id"))

        val invoicePage = openInvoicePage(1)
        // On the invoice page, the title option opens the records.
        invoicePage.findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption.performClick()
        StartHelper.idle()
        val records = StartHelper.follow(InvoiceRecordActivity::class.java)
        StartHelper.waitUntil { list(records, R.id.rv).dataAdapter?.itemCount == 1 }
        val row = list(records, R.id.rv).getChildAt(0)
        // The row title shows the issued state.
        assertEquals("已开票", row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        row.performClick()
        StartHelper.idle()

        val detail = StartHelper.follow(MakeInvoiceResultActivity::class.java)
        // The detail loads from the backend, so the test waits for the name before reading the
        // other fields.
        StartHelper.waitUntil { detail.findViewById<TextView>(R.id.tvNameShow)!!.text.toString() == "张三" }
        assertEquals("￥30.00", detail.findViewById<TextView>(R.id.tvPriceShow)!!.text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvEin)!!.visibility)
        // Tapping the price opens the invoice's orders.
        detail.findViewById<View>(R.id.tvPrice)!!.performClick()
        StartHelper.idle()
        val invoiced = StartHelper.follow(ShowInvoiceOrderActivity::class.java)
        assertEquals("共1个订单", invoiced.findViewById<TextView>(R.id.tvOrderCount)!!.text.toString())
        // The orders page holds one child per order in a plain LinearLayout.
        assertEquals(1, invoiced.findViewById<LinearLayout>(R.id.list)!!.childCount)
        // Tapping the state opens the PDF page.
        detail.findViewById<View>(R.id.tvState)!!.performClick()
        StartHelper.idle()

        val pdf = StartHelper.follow(InvoicePDFActivity::class.java)
        val pages = pdf.findViewById<LinearLayout>(R.id.list)!!
        // One PDFView is added once the download is done.
        StartHelper.waitUntil { pages.childCount == 1 }
        assertTrue(pages.getChildAt(0) is PDFView)
        // The page shows the invoice's PDF, downloaded from the backend (PdfRenderer itself has no native part on the JVM).
        val file = File(pdf.cacheDir, "invoice_pdf").listFiles()!!.single { it.name.endsWith(".pdf") && !it.name.startsWith(".") }
        // single() above needs exactly one .pdf file not starting with a dot in invoice_pdf; the
        // id check ties that file to this invoice.
        assertTrue(file.readText().let { it.startsWith("%PDF-") && made.getString("id") in it })
    }

    @Test
    fun theInvoicePagePagesTheOrdersLeavingOutRedeemCodeOnesAndEmptyRecordsSaySo() {
        // The prices 100 to 104 and 200 to 204 cents make ten paid orders, and the redeem code's
        // order is placed between the two batches.
        repeat(5) { order(100 + it) }
        StartHelper.redeem("module=video&days=30", token)
        repeat(5) { order(200 + it) }
        // The first page of ten holds the redeem code's order, which is left out; the list asking for more loads the tenth paid one.
        val page = openInvoicePage(9)
        val rv = page.findViewById<DragRefreshRecyclerView>(R.id.rv)!!
        // tryAutoLoad is called inside the wait, so each retry asks for the next page until the
        // tenth row arrives.
        StartHelper.waitUntil { rv.tryAutoLoad(); list(page, R.id.rv).dataAdapter?.itemCount == 10 }

        val records = StartHelper.open(InvoiceRecordActivity::class.java)
        // No invoices were made, so the records page shows its empty text.
        StartHelper.waitUntil { records.window.decorView.hasText("你还没有开票记录") }
    }

    /**
     * A depth-first search over the view tree; a TextView counts only if it is shown and its text
     * matches exactly.
     */
    private fun View.hasText(text: String): Boolean =
        this is TextView && isShown && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) }
}
