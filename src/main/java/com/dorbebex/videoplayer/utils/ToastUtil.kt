/*
 * Shows short messages with the app's toast layout in one of two ways. show adds the layout to a
 * restyled Snackbar anchored from a view. showToast builds a custom Toast and keeps it in
 * mLastToast, so the next call cancels it first and messages replace each other rather than queue.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.LayoutToastBinding

object ToastUtil {
    private var mLastToast: Toast? = null

    fun show(view: View, string: String) {
        // A view without a parent shows nothing. Snackbar.make throwing IllegalArgumentException
        // below is handled the same way.
        if (view.parent == null) {
            return
        }
        var snackbar: Snackbar?
        try {
            snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)
        } catch (e: IllegalArgumentException) {
            snackbar = null
        }

        if (snackbar == null) {
            return
        }
        // 1. Get the whole Snackbar
        val snackBarView = snackbar.view
        // 2. Change the size, position and margin
        val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val params: FrameLayout.LayoutParams =
            snackbarLayout.layoutParams as FrameLayout.LayoutParams
        // Wrap-content size with bottom-centre gravity shrinks the full-width bar to a compact
        // box, raised by the dimen margin.
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        params.bottomMargin =
            view.resources.getDimensionPixelOffset(R.dimen.toast_view_marginBottom)
        snackBarView.layoutParams = params
        // 3. Set Toast background
        snackBarView.background = ContextCompat.getDrawable(view.context, R.drawable.ic_bg)
        snackBarView.background.setTint(view.resources.getColor(R.color.card_background))
        val snackbarBinding = LayoutToastBinding.inflate(LayoutInflater.from(view.context))
        // The Snackbar's own text stays empty, so the message appears only in this inflated layout
        // added to the bar.
        snackbarBinding.text.text = string
        snackbarLayout.addView(snackbarBinding.root)
        snackbar.show()
    }

    fun showToast(text: String, context: Context) {
        mLastToast?.cancel()
        mLastToast = Toast(context)
        val binding = LayoutToastBinding.inflate(LayoutInflater.from(context))
        binding.text.text = text
        mLastToast?.view = binding.root
        mLastToast?.duration = Toast.LENGTH_SHORT
        mLastToast?.setGravity(
            Gravity.BOTTOM,
            0,
            context.resources.getDimensionPixelOffset(R.dimen.refresh_layout_head_height)
        )
        mLastToast?.show()
    }
}
