/*
 * Shows the activity's MyPrivilegeDialog below the title bar when the title bar option is clicked,
 * then fills its two lists from the current user's rights. The dialog's isAllowDismiss flag picks
 * the mode. When set, the main list gets three video clip rows and the increase list gets rows for
 * the plus package. When clear, the main list gets one live recording row and the increase section
 * is hidden. Each row is an MVipPrivilege whose text, percentage and icon come from
 * VipPrivilegeBuilder.
 */
package com.prilanor.android.module.pay.ui;

import android.view.View;

import com.prilanor.android.common.widget.CommonTitleBar;
import com.prilanor.android.module.entity.MLiveClipRights;
import com.prilanor.android.module.entity.MVideoClipRights;
import com.prilanor.android.module.entity.Muser;
import com.prilanor.android.module.pay.adapter.UsedPrivilegeAdapter;
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding;
import com.prilanor.android.module.pay.dialog.MyPrivilegeDialog;
import com.prilanor.android.module.pay.entry.MVipPrivilege;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import vip.privilege.VipPrivilegeBuilder;

public final class PrivilegeTitleBarListener extends CommonTitleBar.Callback {
    public final VipCenterActivity activity;
    public final ActivityVipCenterUpBinding binding;

    public PrivilegeTitleBarListener(VipCenterActivity activity, ActivityVipCenterUpBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onOptionClick() {
        MyPrivilegeDialog value = activity.getMyPrivilegeDialog();
        ActivityVipCenterUpBinding activityVipCenterUpBinding = binding;
        value.showAsDropDown(activityVipCenterUpBinding.titleBar);
        // The window is dimmed to 0.4 only if the popup reports that it is showing after
        // showAsDropDown.
        if (value.isShowing()) {
            value.setWindowAlpha(0.4f);
        }
        // The user must be non-null here, because both branches call its getters without a check.
        Muser user = value.getAccountAPI().getUser();
        UsedPrivilegeAdapter privilegeAdapter = value.getVipPrivilegeAdapter();
        // Main list rows; left empty when the rights object for the mode is null, so resetItems
        // then clears the list.
        ArrayList arrayList = new ArrayList();
        if (value.isAllowDismiss) {
            VipPrivilegeBuilder vipPrivilegeBuilder = VipPrivilegeBuilder.INSTANCE;
            // Icons are looked up by the same label string that the row shows, and a missing key
            // gives -1 as the icon id.
            HashMap<String, Integer> buildIconMap = vipPrivilegeBuilder.buildIconMap();
            MVideoClipRights videoClipRights = user.getVideoClipRights();
            if (videoClipRights != null) {
                String formatStorage = vipPrivilegeBuilder.formatStorage(videoClipRights.getTotalStorage(), false);
                String formatStorage2 = vipPrivilegeBuilder.formatStorage(videoClipRights.getUsedStorage(), false);
                int calcPercent = vipPrivilegeBuilder.calcPercent(videoClipRights.getUsedStorage(), videoClipRights.getTotalStorage());
                Integer storageIcon = buildIconMap.get("存储空间");
                // The row text reads used / total, each part formatted by formatStorage with the
                // false flag; the percent comes from calcPercent(used, total).
                arrayList.add(new MVipPrivilege(storageIcon != null ? storageIcon.intValue() : -1, "存储空间", formatStorage2 + " / " + formatStorage, calcPercent, null));
                // Counts get a fixed character suffix, so 3 used of 10 reads "3" + suffix + " / "
                // + "10" + suffix.
                String totalMerges = videoClipRights.getVideoMergeNum() + String.valueOf((char) 20010);
                String usedMerges = videoClipRights.getUsedVideoMergeNum() + String.valueOf((char) 20010);
                int calcPercent2 = vipPrivilegeBuilder.calcPercent(videoClipRights.getUsedVideoMergeNum(), videoClipRights.getVideoMergeNum());
                Integer mergeIcon = buildIconMap.get("视频生成数");
                arrayList.add(new MVipPrivilege(mergeIcon != null ? mergeIcon.intValue() : -1, "视频生成数", usedMerges + " / " + totalMerges, calcPercent2, null));
                // formatMinutes holds the used duration and formatMinutes2 the total, so this row
                // also reads used / total.
                String formatMinutes = vipPrivilegeBuilder.formatMinutes(videoClipRights.getUsedFigureDuration());
                String formatMinutes2 = vipPrivilegeBuilder.formatMinutes(videoClipRights.getFigureDuration());
                int calcPercent3 = vipPrivilegeBuilder.calcPercent(videoClipRights.getUsedFigureDuration(), videoClipRights.getFigureDuration());
                Integer figureIcon = buildIconMap.get("数字人视频时长");
                arrayList.add(new MVipPrivilege(figureIcon != null ? figureIcon.intValue() : -1, "数字人视频时长", formatMinutes + " / " + formatMinutes2, calcPercent3, null));
            }
        } else {
            VipPrivilegeBuilder vipPrivilegeBuilder2 = VipPrivilegeBuilder.INSTANCE;
            HashMap<String, Integer> buildIconMap2 = vipPrivilegeBuilder2.buildIconMap();
            MLiveClipRights liveClipRights2 = user.getLiveClipRights();
            if (liveClipRights2 != null) {
                // formatHours is the total and formatHours2 the used amount; they are joined by a
                // bare '/' with no spaces, unlike the video rows.
                String formatHours = vipPrivilegeBuilder2.formatHours(liveClipRights2.getLiveDuration());
                String formatHours2 = vipPrivilegeBuilder2.formatHours(liveClipRights2.getUsedDuration());
                Integer liveIcon = buildIconMap2.get("直播录制总时长");
                arrayList.add(new MVipPrivilege(liveIcon != null ? liveIcon.intValue() : -1, "直播录制总时长", formatHours2 + '/' + formatHours, vipPrivilegeBuilder2.calcPercent(liveClipRights2.getUsedDuration(), liveClipRights2.getLiveDuration()), null));
            }
        }
        // The main list is reset in both modes before the mode decides what happens to the
        // increase section.
        privilegeAdapter.resetItems(arrayList);
        // In live mode the increase section is hidden and its adapter keeps whatever items it had.
        if (!value.isAllowDismiss) {
            value.getBinding().rvIncrease.setVisibility(View.GONE);
            value.getBinding().tvIncrease.setVisibility(View.GONE);
            return;
        }
        UsedPrivilegeAdapter increaseAdapter = value.getInCreaseAdapter();
        VipPrivilegeBuilder vipPrivilegeBuilder3 = VipPrivilegeBuilder.INSTANCE;
        HashMap<String, Integer> buildIconMap3 = vipPrivilegeBuilder3.buildIconMap();
        // Both variables come from the same getter: videoClipRights2 supplies the base balances
        // and videoClipRights3 the plus package.
        MVideoClipRights videoClipRights2 = user.getVideoClipRights();
        MVideoClipRights videoClipRights3 = user.getVideoClipRights();
        MVideoClipRights.TotalPlusPackageRights increasePackageRights;
        List increaseList;
        // With no video rights or no plus package rights, an empty list is set, and the visibility
        // checks below then hide the section.
        if (videoClipRights3 != null && (increasePackageRights = videoClipRights3.getTotalPlusPackageRights()) != null) {
            ArrayList arrayList3 = new ArrayList();
            increaseList = arrayList3;
            // Increase package usage is only listed once the base balance is used up.
            if ((videoClipRights2 != null ? videoClipRights2.getBalanceFigureDuration() : -1L) <= 0L
                    && increasePackageRights.getFigureDuration() > 0L && increasePackageRights.getUsedFigureDuration() > 0L) {
                String figureText = vipPrivilegeBuilder3.formatMinutes(increasePackageRights.getUsedFigureDuration()) + " / " + vipPrivilegeBuilder3.formatMinutes(increasePackageRights.getFigureDuration());
                int calcPercent4 = vipPrivilegeBuilder3.calcPercent(increasePackageRights.getUsedFigureDuration(), increasePackageRights.getFigureDuration());
                Integer plusFigureIcon = buildIconMap3.get("数字人视频时长");
                arrayList3.add(new MVipPrivilege(plusFigureIcon != null ? plusFigureIcon.intValue() : -1, "数字人视频时长", figureText, calcPercent4, null));
            }
            // The same rule holds for merges, with a null base counting as balance 0.
            if ((videoClipRights2 != null ? videoClipRights2.getBalanceVideoMergeNum() : 0) <= 0
                    && increasePackageRights.getVideoMergeNum() > 0 && increasePackageRights.getUsedVideoMergeNum() > 0) {
                String totalPlusMerges = increasePackageRights.getVideoMergeNum() + String.valueOf((char) 20010);
                String usedPlusMerges = increasePackageRights.getUsedVideoMergeNum() + String.valueOf((char) 20010);
                int calcPercent5 = vipPrivilegeBuilder3.calcPercent(increasePackageRights.getUsedVideoMergeNum(), increasePackageRights.getVideoMergeNum());
                Integer plusMergeIcon = buildIconMap3.get("视频生成数");
                arrayList3.add(new MVipPrivilege(plusMergeIcon != null ? plusMergeIcon.intValue() : -1, "视频生成数", usedPlusMerges + " / " + totalPlusMerges, calcPercent5, null));
            }
        } else {
            increaseList = new ArrayList();
        }
        increaseAdapter.resetItems(increaseList);
        // Both the list and its title are shown only when at least one plus package row was added
        // by the reset above.
        value.getBinding().rvIncrease.setVisibility(!value.getInCreaseAdapter().isDataEmpty() ? View.VISIBLE : View.GONE);
        value.getBinding().tvIncrease.setVisibility(!value.getInCreaseAdapter().isDataEmpty() ? View.VISIBLE : View.GONE);
    }
}
