/*
 * Shows a bottom-anchored date picker limited to the span between minDate and maxDate. It starts
 * on the date taken from a Calendar when the fragment object is constructed. The picker's change
 * listener copies each chosen year, month and day into the temp fields, and the cancel button
 * dismisses the dialog. onStart applies the same window styling as BaseDialogFragment, except that
 * it does not set a dim amount and it uses its own margin dimension.
 */
package com.dorbebex.videoplayer.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.DialogFragmentDatePickerBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import java.util.Calendar

/**
 *日期选择弹框
 */
class DatePickerDialogFragment : DialogFragment() {
    /**
     * Captured at construction, so the initial date is the day the fragment object was created,
     * not the day it is shown.
     */
    private val calendar: Calendar = Calendar.getInstance()

    //初始化年
    private var year = calendar[Calendar.YEAR]

    //初始化月
    private var month = calendar[Calendar.MONTH]

    //初始化日
    private var day = calendar[Calendar.DAY_OF_MONTH]

    //记录用户选择的年
    private var tempYear: Int = calendar[Calendar.YEAR]

    //记录用户选择的月
    private var tempMonth: Int = calendar[Calendar.MONTH]

    //记录用户选择的日
    private var tempDay: Int = calendar[Calendar.DAY_OF_MONTH]

    //最短时间量（单位毫秒）
    private var minDate: Long = TimeUtil.dateToTimestamp(1970, 1, 1)

    //最长时间量(单位毫秒)
    private var maxDate: Long = TimeUtil.dateToTimestamp(2100, 12, 31)

    private var _binding: DialogFragmentDatePickerBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onCreateView")
        _binding = DialogFragmentDatePickerBinding.inflate(inflater, container, false)

        // The bounds are millisecond timestamps and are applied to the picker before init sets the
        // starting date.
        binding.datePickerPopupwindow.setMinDate(minDate)
        binding.datePickerPopupwindow.setMaxDate(maxDate)
        // The month comes from Calendar.MONTH, which is zero-based (January is 0), the same
        // convention DatePicker.init uses.
        binding.datePickerPopupwindow.init(
            year, month, day
        ){ _, y, m, d ->
            tempYear = y
            // The listener also reports a zero-based month, which is stored unchanged.
            tempMonth = m
            tempDay = d
        }

        binding.datePickerSure.setOnClickListener {
            javaClass
        }

        binding.datePickerCancel.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    /**
     * Only logs after the framework's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onDismiss")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onStart")
        // dialog!! throws when the fragment has no dialog.
        dialog!!.window?.apply {
            // 设置背景透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 先设置为全屏，后续调整padding才生效
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // 调整padding实现弹框左右边距
            decorView.setPadding(
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.dialog_fragment_marginStart_or_marginEnd
                ), 0,
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.dialog_fragment_marginStart_or_marginEnd
                ),
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.dialog_fragment_marginStart_or_marginEnd
                )
            )

            setGravity(Gravity.BOTTOM)
        }
    }
}
