/*
 * Collects an inviter code or an inviter number and submits it through AccountApi to bind the
 * account to an agent. Which of the two the page asks for comes from the agentBind argument's
 * supportBindCode flag, which sets the hint, the title, the helper text visibility and the
 * bindAgent parameter that receives the input. A text watcher keeps the confirm button's look in
 * step with whether the field has text, and confirming an empty field only shows a toast. On
 * success the page shows a toast and finishes with true, and a ClientError shows its message.
 */
package com.prilanor.android.module.account.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.account.AccountApi
import app.annotation.Labels
import app.api.ServiceLazy
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.databinding.ActivityInvicationBinding
import com.prilanor.android.module.entity.MAgentModifyBind

@Labels("SIGN")
class InvitationPostActivity : LocalActivityBase(){
	private val bindingLazy = ViewBindingLazy(ActivityInvicationBinding::class.java).also { setViewProvider(it) }
	private val agentPresenter by ServiceLazy(AccountApi::class.java, this)
	
	/**
	 * Every read goes through isBindCodeSupported, starting in onViewCreated, so this must be
	 * assigned before then or Kotlin throws UninitializedPropertyAccessException.
	 */
	@AppNavigator.ArgumentKey("entity")
	private lateinit var agentBind: MAgentModifyBind
	
	override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
		super.onViewCreated(rootView, savedInstanceState)
		val binding = bindingLazy.value
		// Runs once before the watcher is attached, so the button starts dimmed when the field is
		// empty.
		refreshConfirmState(binding)
		
		binding.editCode.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				refreshConfirmState(binding)
			}
			
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			
			}
			
			override fun onTextChanged(
				s: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {
			
			}
		})
		
		binding.editCode.hint = getString(if (isBindCodeSupported) R.string.account_bind_please_input_code else R.string.account_bind_please_input_number)
		binding.tvJump.visibility = View.GONE
		binding.ivClose.setOnClickListener { finishSelf(null) }
		binding.tvConfirm.setOnClickListener {
			val content = binding.editCode.text?.toString() ?: ""
			if(content.isEmpty()) {
				showToast(getString(if (isBindCodeSupported) R.string.account_bind_please_input_code else R.string.account_bind_please_input_number))
			} else {
				bindAgent(content)
			}
		}
		
		binding.tvText.visibility = if(isBindCodeSupported) View.VISIBLE else View.GONE
		binding.tvTitle.text = getString(if (isBindCodeSupported) R.string.account_bind_title_invite_code else R.string.account_bind_title_inviter_number)
	}
	
	private fun refreshConfirmState(binding: ActivityInvicationBinding) {
		val tvConfirm = binding.tvConfirm
		// Only the look changes here: with text the button is selected at alpha 1, and when empty
		// it is at 0.4. The click listener stays active either way, so the confirm handler checks
		// for emptiness itself.
		tvConfirm.isSelected = !binding.editCode.text.isNullOrEmpty()
		tvConfirm.alpha = if(binding.tvConfirm.isSelected) 1f else 0.4f
	}
	
	private val isBindCodeSupported: Boolean
		get(){
			return agentBind.supportBindCode
		}
	
	private fun bindAgent(content: String) {
		// The completion handler receives null on success. Only a ClientError leads to a toast
		// with its msg, and other throwables pass it without a message.
		ComponentCoroutines.launchInComponent(this, NonClientToast) {
			// Exactly one argument carries the input: in code mode "ABC123" becomes
			// bindAgent("ABC123", null), and in number mode it becomes bindAgent(null, "ABC123").
			agentPresenter.bindAgent(if(isBindCodeSupported) content else null,
				if(!isBindCodeSupported) content else null)
			LocalToast.show(appContext, "绑定成功！")
			finishSelf(true)
		}.invokeOnCompletion {
			(it as? ClientError)?.let { showToast(it.msg) }
		}
	}
}
