/*
 * Binds the subscribe-detail screen to one SubscribeDetailViewModel, copying its twelve observable
 * values into the text and visibility of the screen's views. Each observable owns one bit in
 * mDirtyFlags (bits 0 to 11), the view model itself owns bit 12 and a full invalidation owns bit
 * 13. Change callbacks and setVm only set bits and request a rebind. executeBindings later takes
 * and clears the whole flag word under the lock, re-reads and re-subscribes to the observables
 * whose bit, or bit 12 or 13, is set, and pushes those values to the views. The constructor
 * locates the views through mapBindings and ends with invalidateAll, so the first pass binds
 * everything.
 */
package com.prilanor.android.module.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.message.R;

public class ActivitySubscribeDetailBindingImpl extends ActivitySubscribeDetailBinding  {

    /**
     * Left null, so mapBindings receives no included-layout information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no bound value to slots 16 to 20 of the array
        // mapBindings fills. Slots 0 to 15 hold the views that do receive values, and the
        // constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 16);
        sViewsWithIds.put(R.id.sflAvatar, 17);
        sViewsWithIds.put(R.id.ivAvatar, 18);
        sViewsWithIds.put(R.id.headerDivider, 19);
        sViewsWithIds.put(R.id.footerDivider, 20);
    }
    /**
     * Views held by this class rather than the base class: mboundView0 is the root LinearLayout,
     * mboundView1 the ScrollView driven by contentVisibility, mboundView13 the ConstraintLayout
     * driven by subscribeBarVisibility, and mboundView9 the TextView driven by
     * imageErrorVisibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivitySubscribeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the view array, covering slots 0 to 20. mapBindings walks the tree
        // under root and puts each matching view in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySubscribeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots this binding can subscribe to, matching local field
        // ids 0 to 11 in onFieldChange and updateRegistration. Each array index passed here must
        // match the slot the layout gives that view; a wrong index yields a ClassCastException or
        // the wrong view.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (com.prilanor.android.view.core.container.SuperFrameLayout) bindings[17]
            , (com.prilanor.android.common.widget.ActionTitleBar) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.prilanor.android.common.widget.AppThemeButton) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (com.prilanor.android.common.widget.LocalExoPlayerView) bindings[6]
            );
        // Clears the tags that marked each bound view, now that mapBindings has placed them in the
        // array.
        this.clVideoIntro.setTag(null);
        this.flImageIntro.setTag(null);
        this.ivImageIntro.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvBrief.setTag(null);
        this.tvImageIntro.setTag(null);
        this.tvName.setTag(null);
        this.tvPriceDesc.setTag(null);
        this.tvPurchaseNotice.setTag(null);
        this.tvPurchaseNoticeTitle.setTag(null);
        this.tvSubscribe.setTag(null);
        this.tvVideoIntro.setTag(null);
        this.videoPlayer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, no view shows view model
        // data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because bit 13 alone forces every block in executeBindings to
        // run, so other pending bits add nothing. Every read and write of mDirtyFlags in these
        // methods holds the lock on this, since callbacks set bits while executeBindings consumes
        // them.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 13 from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and its value must be a SubscribeDetailViewModel or
        // null, or the cast throws. Any other id returns false, telling the caller the value was
        // not applied.
        if (1 == variableId) {
            setVm((com.prilanor.android.module.message.subscribe.detail.SubscribeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilanor.android.module.message.subscribe.detail.SubscribeDetailViewModel Vm) {
        // The field is written before the flag, so the next pass reads the new model. Bit 12 makes
        // executeBindings re-read and re-register every observable, because a different model
        // holds different observable instances. A null model drops all subscriptions and leaves
        // every value at its default.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells listeners on this binding that variable 1 changed, then schedules a pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these cases
        // must stay in step with those calls and with the flag bits: slot n sets bit 1 << n. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVideoPlayerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmImageCompleteVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmImageErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmPurchaseNotice((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeVmImageIntroVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmBrief((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmPriceDesc((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeVmSubscribeDesc((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeVmSubscribeBarVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeVmContentVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeVmPurchaseNoticeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVideoPlayerVisibility(androidx.databinding.ObservableInt VmVideoPlayerVisibility, int fieldId) {
        // A changed ObservableInt or ObservableField value arrives with field id 0. Any other
        // field id is ignored and returns false, so no rebind is requested; every handler below
        // follows the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImageCompleteVisibility(androidx.databinding.ObservableInt VmImageCompleteVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImageErrorVisibility(androidx.databinding.ObservableInt VmImageErrorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurchaseNotice(androidx.databinding.ObservableField<java.lang.CharSequence> VmPurchaseNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImageIntroVisibility(androidx.databinding.ObservableInt VmImageIntroVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBrief(androidx.databinding.ObservableField<java.lang.String> VmBrief, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceDesc(androidx.databinding.ObservableField<java.lang.CharSequence> VmPriceDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubscribeDesc(androidx.databinding.ObservableField<java.lang.CharSequence> VmSubscribeDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubscribeBarVisibility(androidx.databinding.ObservableInt VmSubscribeBarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContentVisibility(androidx.databinding.ObservableInt VmContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPurchaseNoticeVisibility(androidx.databinding.ObservableInt VmPurchaseNoticeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, the last observable, uses bit 0x800; the next bit, 0x1000, belongs to the view
     * model itself.
     */
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that lands during this pass sets
        // a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when the model or an observable is null: 0 for visibilities and
        // null for text. Because 0 equals View.VISIBLE, a null model shows every view driven here
        // and blanks its text.
        int vmVideoPlayerVisibilityGet = 0;
        com.prilanor.android.module.message.subscribe.detail.SubscribeDetailViewModel vm = mVm;
        androidx.databinding.ObservableInt vmVideoPlayerVisibility = null;
        int vmImageCompleteVisibilityGone = 0;
        androidx.databinding.ObservableField<java.lang.CharSequence> vmPurchaseNotice = null;
        androidx.databinding.ObservableInt vmImageCompleteVisibility = null;
        androidx.databinding.ObservableInt vmImageErrorVisibility = null;
        int vmImageErrorVisibilityGone = 0;
        java.lang.CharSequence vmPurchaseNoticeGet = null;
        androidx.databinding.ObservableInt vmImageIntroVisibility = null;
        int vmImageIntroVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> vmBrief = null;
        java.lang.String vmBriefGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> vmPriceDesc = null;
        java.lang.CharSequence vmPriceDescGet = null;
        int vmSubscribeBarVisibilityGone = 0;
        androidx.databinding.ObservableInt vmSubscribeBarVisibility = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> vmSubscribeDesc = null;
        java.lang.CharSequence vmSubscribeDescGet = null;
        int vmPurchaseNoticeVisibilityGet = 0;
        androidx.databinding.ObservableInt vmContentVisibility = null;
        int vmContentVisibilityGet = 0;
        androidx.databinding.ObservableInt vmPurchaseNoticeVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> vmName = null;
        java.lang.String vmNameGet = null;

        // 0x3fff covers bits 0 to 13; when none is set there is nothing to read or apply.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each block's mask is its own bit plus 0x3000, so a new model (bit 12) or
            // invalidateAll (bit 13) re-reads every observable. Example: only vm.name fires,
            // giving 0x800; 0x800 & 0x3001 is 0, so this block is skipped, and of all the blocks
            // only the 0x3800 one runs.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (vm != null) {
                        // read vm.videoPlayerVisibility
                        vmVideoPlayerVisibility = vm.videoPlayerVisibility;
                    }
                    // Subscribes slot 0 to the current observable and drops any earlier one;
                    // passing null only drops it. The call runs even when vm is null, so an old
                    // model's observable stops triggering rebinds.
                    updateRegistration(0, vmVideoPlayerVisibility);


                    if (vmVideoPlayerVisibility != null) {
                        // read vm.videoPlayerVisibility.get()
                        vmVideoPlayerVisibilityGet = vmVideoPlayerVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (vm != null) {
                        // read vm.imageCompleteVisibility
                        vmImageCompleteVisibility = vm.imageCompleteVisibility;
                    }
                    updateRegistration(1, vmImageCompleteVisibility);


                    if (vmImageCompleteVisibility != null) {
                        // read vm.imageCompleteVisibility.get()
                        vmImageCompleteVisibilityGone = vmImageCompleteVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (vm != null) {
                        // read vm.imageErrorVisibility
                        vmImageErrorVisibility = vm.imageErrorVisibility;
                    }
                    // Slot 2 follows the same pattern; its value later sets the visibility of
                    // mboundView9.
                    updateRegistration(2, vmImageErrorVisibility);


                    if (vmImageErrorVisibility != null) {
                        // read vm.imageErrorVisibility.get()
                        vmImageErrorVisibilityGone = vmImageErrorVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (vm != null) {
                        // read vm.purchaseNotice
                        vmPurchaseNotice = vm.purchaseNotice;
                    }
                    // Slot 3 carries only the notice text; the notice's visibility comes from slot
                    // 10.
                    updateRegistration(3, vmPurchaseNotice);


                    if (vmPurchaseNotice != null) {
                        // read vm.purchaseNotice.get()
                        vmPurchaseNoticeGet = vmPurchaseNotice.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (vm != null) {
                        // read vm.imageIntroVisibility
                        vmImageIntroVisibility = vm.imageIntroVisibility;
                    }
                    updateRegistration(4, vmImageIntroVisibility);


                    if (vmImageIntroVisibility != null) {
                        // read vm.imageIntroVisibility.get()
                        vmImageIntroVisibilityGet = vmImageIntroVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (vm != null) {
                        // read vm.brief
                        vmBrief = vm.brief;
                    }
                    // brief is read as a String, while priceDesc, subscribeDesc and purchaseNotice
                    // are read as CharSequence and passed to setText as they are.
                    updateRegistration(5, vmBrief);


                    if (vmBrief != null) {
                        // read vm.brief.get()
                        vmBriefGet = vmBrief.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (vm != null) {
                        // read vm.priceDesc
                        vmPriceDesc = vm.priceDesc;
                    }
                    updateRegistration(6, vmPriceDesc);


                    if (vmPriceDesc != null) {
                        // read vm.priceDesc.get()
                        vmPriceDescGet = vmPriceDesc.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (vm != null) {
                        // read vm.subscribeDesc
                        vmSubscribeDesc = vm.subscribeDesc;
                    }
                    updateRegistration(7, vmSubscribeDesc);


                    if (vmSubscribeDesc != null) {
                        // read vm.subscribeDesc.get()
                        vmSubscribeDescGet = vmSubscribeDesc.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                    if (vm != null) {
                        // read vm.subscribeBarVisibility
                        vmSubscribeBarVisibility = vm.subscribeBarVisibility;
                    }
                    updateRegistration(8, vmSubscribeBarVisibility);


                    if (vmSubscribeBarVisibility != null) {
                        // read vm.subscribeBarVisibility.get()
                        vmSubscribeBarVisibilityGone = vmSubscribeBarVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (vm != null) {
                        // read vm.contentVisibility
                        vmContentVisibility = vm.contentVisibility;
                    }
                    updateRegistration(9, vmContentVisibility);


                    if (vmContentVisibility != null) {
                        // read vm.contentVisibility.get()
                        vmContentVisibilityGet = vmContentVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (vm != null) {
                        // read vm.purchaseNoticeVisibility
                        vmPurchaseNoticeVisibility = vm.purchaseNoticeVisibility;
                    }
                    // This one value later drives both tvPurchaseNotice and tvPurchaseNoticeTitle.
                    updateRegistration(10, vmPurchaseNoticeVisibility);


                    if (vmPurchaseNoticeVisibility != null) {
                        // read vm.purchaseNoticeVisibility.get()
                        vmPurchaseNoticeVisibilityGet = vmPurchaseNoticeVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (vm != null) {
                        // read vm.name
                        vmName = vm.name;
                    }
                    // Slot 11 is the last of the 12 slots declared in the constructor.
                    updateRegistration(11, vmName);


                    if (vmName != null) {
                        // read vm.name.get()
                        vmNameGet = vmName.get();
                    }
            }
        }
        // The apply stage tests the same masks again, so a view is touched only when its source
        // was read in this pass. The three video views take one value, so they always show or hide
        // together.
        if ((dirtyFlags & 0x3001L) != 0) {

            this.clVideoIntro.setVisibility(vmVideoPlayerVisibilityGet);
            this.tvVideoIntro.setVisibility(vmVideoPlayerVisibilityGet);
            this.videoPlayer.setVisibility(vmVideoPlayerVisibilityGet);
        }
        // Both image-intro views follow imageIntroVisibility, while ivImageIntro follows
        // imageCompleteVisibility on its own.
        if ((dirtyFlags & 0x3010L) != 0) {

            this.flImageIntro.setVisibility(vmImageIntroVisibilityGet);
            this.tvImageIntro.setVisibility(vmImageIntroVisibilityGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            this.ivImageIntro.setVisibility(vmImageCompleteVisibilityGone);
        }
        // The ScrollView's visibility comes from contentVisibility alone.
        if ((dirtyFlags & 0x3200L) != 0) {

            this.mboundView1.setVisibility(vmContentVisibilityGet);
        }
        // The subscribe bar container shows or hides from subscribeBarVisibility.
        if ((dirtyFlags & 0x3100L) != 0) {

            this.mboundView13.setVisibility(vmSubscribeBarVisibilityGone);
        }
        // mboundView9's visibility comes from imageErrorVisibility.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.mboundView9.setVisibility(vmImageErrorVisibilityGone);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the content has not changed, so
            // repeated passes with the same text leave the view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrief, vmBriefGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmNameGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceDesc, vmPriceDescGet);
        }
        // tvPurchaseNotice gets its text here and its visibility in the 0x3400 block, from two
        // separate slots, so either can change without the other.
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPurchaseNotice, vmPurchaseNoticeGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.tvPurchaseNotice.setVisibility(vmPurchaseNoticeVisibilityGet);
            this.tvPurchaseNoticeTitle.setVisibility(vmPurchaseNoticeVisibilityGet);
        }
        // subscribeDesc becomes the text of tvSubscribe; this is the last view the pass updates.
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscribe, vmSubscribeDescGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.videoPlayerVisibility
        flag 1 (0x2L): vm.imageCompleteVisibility
        flag 2 (0x4L): vm.imageErrorVisibility
        flag 3 (0x8L): vm.purchaseNotice
        flag 4 (0x10L): vm.imageIntroVisibility
        flag 5 (0x20L): vm.brief
        flag 6 (0x40L): vm.priceDesc
        flag 7 (0x80L): vm.subscribeDesc
        flag 8 (0x100L): vm.subscribeBarVisibility
        flag 9 (0x200L): vm.contentVisibility
        flag 10 (0x400L): vm.purchaseNoticeVisibility
        flag 11 (0x800L): vm.name
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): null
    flag mapping end*/
}
