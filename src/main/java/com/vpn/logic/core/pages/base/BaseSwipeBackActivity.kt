/*
 * A subclass must override initView and may override hasTitleBar and layoutId, which onCreate asks
 * in that order. The subclass adds its subscriptions to lifecycleDisposables and registers its
 * dialogs with trackDialog, so that onDestroy releases both.
 */
package com.vpn.logic.core.pages.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import alpha.notion.studio.vpn.R

/**
 * The base of the app's screens: it sets up the content, hands new intents on, and disposes the
 * screen's subscriptions and dialogs when it is destroyed.
 */
abstract class BaseSwipeBackActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private val dialogs = mutableListOf<Dialog>()
    private var swipeBackEnabled = true

    abstract fun initView(savedInstanceState: Bundle?)

    open fun hasTitleBar(): Boolean = true

    open fun layoutId(): Int? = null

    open fun isSwipeBackEnabled(): Boolean = swipeBackEnabled

    fun setSwipeBackEnabled(enabled: Boolean) {
        swipeBackEnabled = enabled
    }

    open fun onNewIntentReceived(intent: Intent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        if (!hasTitleBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        // When layoutId is null, no content view is set here.
        layoutId()?.let { setContentView(it) }
        initView(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After setIntent, later getIntent calls return this new intent instead of the one that
        // first started the screen.
        setIntent(intent)
        onNewIntentReceived(intent)
    }

    fun lifecycleDisposables(): CompositeDisposable {
        return disposables
    }

    fun trackDialog(dialog: Dialog) {
        dialogs.add(dialog)
    }

    fun showUpgradeMessage(message: String) {
        val dialog = AlertDialog.Builder(this, R.style.DialogStyle)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        trackDialog(dialog)
        dialog.show()
    }

    override fun onDestroy() {
        // Unlike clear, dispose leaves the composite disposed, so any subscription added after
        // this point is disposed at once.
        disposables.dispose()
        // Dismissing the tracked dialogs before the activity is torn down avoids a leaked-window
        // error.
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
        super.onDestroy()
    }
}
