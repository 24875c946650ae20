/*
 * Runs the invoice form's button actions, chosen by case index. Index 0 shows the company title
 * form. Index 1 switches to the personal title form. Index 2 shows the selected orders. Index 3
 * validates the form and fills the confirmation panel. Index 4 confirms. Any other index closes
 * the screen with Boolean.TRUE. Which title type is selected lives in the selected state of
 * tvTitleType1 and tvTitleType2, and the index 3 branch reads that state to decide which fields to
 * check.
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.common.helper.LocalToast;

import kotlin.text.Regex;

public final class MakeInvoiceClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MakeInvoiceActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                MakeInvoiceActivity makeInvoiceActivity = this.activity;
                int i = MakeInvoiceActivity.DEFAULT_FLAG;
                makeInvoiceActivity.showCompanyTitle();
                return;
            case 1:
                MakeInvoiceActivity makeInvoiceActivity2 = this.activity;
                int i2 = MakeInvoiceActivity.DEFAULT_FLAG;
                // 0 is View.VISIBLE and 8 is View.GONE, so only the personal name field stays on
                // screen while the company name and tax number fields are removed.
                makeInvoiceActivity2.getBinding().tvName.setVisibility(0);
                makeInvoiceActivity2.getBinding().tvCompanyName.setVisibility(8);
                makeInvoiceActivity2.getBinding().tvEin.setVisibility(8);
                makeInvoiceActivity2.getBinding().tvTitleType1.setSelected(false);
                makeInvoiceActivity2.getBinding().tvTitleType2.setSelected(true);
                // This runs after the selection change so the confirm button reflects the new
                // title type.
                makeInvoiceActivity2.refreshConfirmButton();
                return;
            case 2:
                MakeInvoiceActivity.showSelectedOrders(this.activity, view);
                return;
            case 3:
                MakeInvoiceActivity makeInvoiceActivity3 = this.activity;
                int i3 = MakeInvoiceActivity.DEFAULT_FLAG;
                boolean z = true;
                // A selected tvTitleType1 means the company title is in use. In that case the
                // company name and the tax number are checked, and otherwise only the personal
                // name is checked.
                if (makeInvoiceActivity3.getBinding().tvTitleType1.isSelected()) {
                    int length = makeInvoiceActivity3.getBinding().edtCompanyName.getText().length();
                    boolean z2 = false;
                    // The accepted name length is 2 to 50 characters. For example, 1 fails, 2 and
                    // 50 pass, and 51 fails.
                    if (2 <= length && length < 51) {
                        z2 = true;
                    }
                    if (!z2) {
                        LocalToast.show(makeInvoiceActivity3.getAppContext(), "抬头名称长度需在2~50个字之间");
                        return;
                    } else if (makeInvoiceActivity3.getBinding().edtEin.getText().length() != 15 && makeInvoiceActivity3.getBinding().edtEin.getText().length() != 18 && makeInvoiceActivity3.getBinding().edtEin.getText().length() != 20) {
                        LocalToast.show(makeInvoiceActivity3.getAppContext(), "税号长度为15位、18位或20位");
                        return;
                    }
                } else {
                    int length2 = makeInvoiceActivity3.getBinding().edtName.getText().length();
                    // This is the same 2-to-50 rule as the company name, written as its negation.
                    if (2 > length2 || length2 >= 51) {
                        z = false;
                    }
                    if (!z) {
                        LocalToast.show(makeInvoiceActivity3.getAppContext(), "抬头名称长度需在2~50个字之间");
                        return;
                    }
                }
                if (new Regex("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}").matches(makeInvoiceActivity3.getBinding().edtEmail.getText())) {
                    // The confirmation panel mirrors the chosen title type. The tax number row is
                    // shown only for a company title.
                    if (makeInvoiceActivity3.getBinding().tvTitleType1.isSelected()) {
                        makeInvoiceActivity3.getBinding().infoItemEin.setVisibility(0);
                        makeInvoiceActivity3.getBinding().tvInfoName.setText("公司名称：");
                        makeInvoiceActivity3.getBinding().tvInfoNameShow.setText(makeInvoiceActivity3.getBinding().edtCompanyName.getText());
                        makeInvoiceActivity3.getBinding().tvInfoEin.setText(makeInvoiceActivity3.getBinding().edtEin.getText());
                    } else {
                        makeInvoiceActivity3.getBinding().infoItemEin.setVisibility(8);
                        makeInvoiceActivity3.getBinding().tvInfoName.setText("名称：");
                        makeInvoiceActivity3.getBinding().tvInfoNameShow.setText(makeInvoiceActivity3.getBinding().edtName.getText());
                    }
                    makeInvoiceActivity3.getBinding().tvInfoEmail.setText(makeInvoiceActivity3.getBinding().edtEmail.getText());
                    // The panel is filled before the bottom window opens and layoutInfo is
                    // animated in, so it never appears with stale values.
                    makeInvoiceActivity3.toggleBottomWindow(true);
                    makeInvoiceActivity3.animateViewVisibility(true, makeInvoiceActivity3.getBinding().layoutInfo);
                    return;
                }
                // Reached only when the names and tax number passed but the email did not match.
                LocalToast.show(makeInvoiceActivity3.getAppContext(), "请填写正确的邮箱地址");
                return;
            case 4:
                MakeInvoiceActivity.onConfirmClicked(this.activity, view);
                return;
            default:
                ActivityBase makeInvoiceActivity4 = this.activity;
                int i4 = MakeInvoiceActivity.DEFAULT_FLAG;
                // Boolean.TRUE is passed as the result when the screen closes.
                makeInvoiceActivity4.finishSelf(Boolean.TRUE);
                return;
        }
    }

    public MakeInvoiceClickListener(MakeInvoiceActivity makeInvoiceActivity, int i) {
        this.caseIndex = i;
        this.activity = makeInvoiceActivity;
    }
}
