/*
 * View binding for the dialog_privacy layout, which has a SuperConstraintLayout root. bind looks
 * up five required children by id and stores them in final fields. If any child is absent it
 * throws NullPointerException with the missing resource's name. inflate inflates the layout
 * detached, adds it to the parent when attachToParent is true, then calls bind. Callers read
 * svLayout, the two BLTextView buttons tvAgree and tvNoAgree, and the tvBrief and tvTitle text
 * views directly from the returned object.
 */
package tv.beldetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

import tv.beldetor.app.R;

public final class DialogPrivacyBinding implements ViewBinding {

    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final ScrollView svLayout;

    @NonNull
    public final BLTextView tvAgree;

    @NonNull
    public final TextView tvBrief;

    @NonNull
    public final BLTextView tvNoAgree;

    @NonNull
    public final TextView tvTitle;

    private DialogPrivacyBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull ScrollView svLayout, @NonNull BLTextView tvAgree, @NonNull TextView tvBrief,
            @NonNull BLTextView tvNoAgree, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.svLayout = svLayout;
        this.tvAgree = tvAgree;
        this.tvBrief = tvBrief;
        this.tvNoAgree = tvNoAgree;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, in the order svLayout, tvAgree, tvBrief,
        // tvNoAgree, tvTitle. If a lookup fails, control leaves the block with id naming the first
        // missing view. For example, if tvBrief is absent, id is R.id.tvBrief and tvNoAgree and
        // tvTitle are never searched.
        missingId: {
            id = R.id.svLayout;
            ScrollView svLayout = ViewBindings.findChildViewById(rootView, R.id.svLayout);
            if (svLayout != null) {
                id = R.id.tvAgree;
                BLTextView tvAgree = ViewBindings.findChildViewById(rootView, R.id.tvAgree);
                if (tvAgree != null) {
                    id = R.id.tvBrief;
                    TextView tvBrief = ViewBindings.findChildViewById(rootView, R.id.tvBrief);
                    if (tvBrief != null) {
                        id = R.id.tvNoAgree;
                        BLTextView tvNoAgree = ViewBindings.findChildViewById(rootView, R.id.tvNoAgree);
                        if (tvNoAgree != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                            if (tvTitle != null) {
                                // The root is cast to SuperConstraintLayout only after all five
                                // children are found. A root of another type throws
                                // ClassCastException here.
                                return new DialogPrivacyBinding((SuperConstraintLayout) rootView,
                                        svLayout, tvAgree, tvBrief, tvNoAgree, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the exception message names
        // the exact view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the dialog root itself, which is the view
        // bind expects to find the children under.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public SuperConstraintLayout getRoot() {
        return rootView;
    }
}
