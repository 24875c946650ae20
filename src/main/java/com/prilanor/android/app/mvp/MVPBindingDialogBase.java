/*
 * Dialog base that attaches a new PresenterHolder to itself once its view has been created.
 */
package com.prilanor.android.app.mvp;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.mvp.MvpView;

import app.mvp2.PresenterHolder;

public abstract class MVPBindingDialogBase<P extends IPresenter<?, ?>> extends BaseDialog implements MvpView {

	public MVPBindingDialogBase(@NonNull ViewComponent context) {
		super(context);
	}

	public MVPBindingDialogBase(@NonNull ViewComponent context, @NonNull String token) {
		super(context, token);
	}

	@Override
	public void onViewCreated(@NonNull View view) {
		super.onViewCreated(view);
		// Attaching after super.onViewCreated means the view exists when the presenter binds. The
		// holder is held only in this local variable.
		PresenterHolder<P> holder = new PresenterHolder<>();
		holder.attach(this);
	}
}
