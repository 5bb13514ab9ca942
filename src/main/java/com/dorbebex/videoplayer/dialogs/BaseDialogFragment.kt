/*
 * Shows a bottom-anchored confirmation dialog built from one inflated layout. Subclasses set the
 * public text and flag fields before the view is created, and onCreateView reads them once to
 * choose what is visible: either a centered title alone, or a top title with an optional message,
 * delete-file check button and length-limited name field. Button clicks go to the onNegative,
 * onPositive and onIsDeleteFileClick hooks, which do nothing here, so dismissing and acting on the
 * choice are left to subclasses. onStart then styles the dialog window.
 */
package com.dorbebex.videoplayer.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.DialogConfirmationPopupBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.SoftKeyboardUtil

open class BaseDialogFragment : DialogFragment() {
    var _binding: DialogConfirmationPopupBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!

    /**
     * These fields are only read inside onCreateView, so changing them after the view exists does
     * not update what is shown.
     */
    var title: String? = null
    var message: String? = null
    var positiveBtnString: String? = null
    var negativeBtnString: String? = null
    var isDangerous: Boolean = false
    var cancelBtnColor: Boolean = false
    var needCheckBtn: Boolean = false
    var isDeleteFile: Boolean = false
    var centerTitle: String? = null
    var hintString: String? = null
    var editString: String? = null
    var needEdit: Boolean = false
    /**
     * The character cap enforced by the name-field watcher and shown in the length counter.
     */
    var maxEditLength: Int = 30

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onCreateView")
        _binding = DialogConfirmationPopupBinding.inflate(inflater, container, false)
        // A non-null centerTitle wins over everything else: message, needCheckBtn and needEdit are
        // ignored, and only the centered title and the two buttons stay visible.
        if (centerTitle != null) {
            binding.dialogCenterTitle.text = centerTitle
            binding.dialogCenterTitle.visibility = View.VISIBLE
            binding.dialogTopTitle.visibility = View.GONE
            binding.dialogMessage.visibility = View.GONE
            binding.dialogMessageLayout.visibility = View.GONE
            binding.dialogEtView.visibility = View.GONE
            binding.dialogNameEt.visibility = View.GONE
            binding.dialogNameEtLength.visibility = View.GONE
        } else {
            binding.dialogCenterTitle.visibility = View.GONE
            if (message == null) {
                binding.dialogMessage.visibility = View.GONE
            } else {
                binding.dialogMessage.text = message
                // The check button is only offered together with a message, and it enlarges the
                // top title to 18sp.
                if (needCheckBtn) {
                    binding.dialogTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    binding.dialogCheckBtn.visibility = View.VISIBLE
                    binding.dialogCheckBtn.setOnClickListener{
                        // The hook runs before isDeleteFile is read, so an override that toggles
                        // isDeleteFile gets an icon and accessibility description that match the
                        // new state.
                        onIsDeleteFileClick()
                        if (isDeleteFile) {
                            binding.dialogCheckBtn.setImageResource(R.drawable.ic_is_delete_file)
                            binding.dialogCheckBtn.contentDescription = getString(R.string.selected)
                        } else {
                            binding.dialogCheckBtn.setImageResource(R.drawable.ic_not_delete_file)
                            binding.dialogCheckBtn.contentDescription = getString(R.string.unselected)
                        }
                    }
                }
            }
            if (needEdit) {
                if (hintString != null) {
                    // A hint hides the message layout, so the field's hint takes the place of the
                    // message.
                    binding.dialogMessageLayout.visibility = View.GONE
                    binding.dialogNameEt.hint = hintString
                }
                if (editString != null) {
                    binding.dialogNameEt.setText(editString)
                    // Selecting all means the first keystroke replaces the preset text. The
                    // counter starts from the preset length; for example, "Movies" with the
                    // default cap is formatted with 6 and 30.
                    binding.dialogNameEt.selectAll()
                    binding.dialogNameEtLength.text = getString(R.string.fragment_playlist_dialog_create_name_length_limit, binding.dialogNameEt.text.length, maxEditLength)
                }
                binding.dialogNameEt.requestFocus()
                binding.dialogNameEt.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Overflow handling picks how many characters to keep. If the preset is
                        // longer than the cap and this edit inserted text onto an unchanged preset
                        // length, the preset is restored with the cursor at its end. Otherwise,
                        // the count is the text length without the insertion if that is still at
                        // least the cap, or else the cap. For example, with cap 30 and a short
                        // preset, pasting to 35 characters keeps the first 30, with the cursor at
                        // 30.
                        if (s != null && s.length > maxEditLength) {
                            val cursorPosition: Int = if (maxEditLength < editString?.length ?: 0) {
                                if (count > before && (s.length - count == editString?.length ?: 0)) {
                                    editString?.length ?: 0
                                } else if (s.length - count >= maxEditLength) {
                                    s.length - count
                                } else {
                                    maxEditLength
                                }
                            } else {
                                maxEditLength
                            }
                            // The watcher is detached while setText runs so the replacement text
                            // does not re-enter onTextChanged, and it is reattached afterwards.
                            binding.dialogNameEt.removeTextChangedListener(this)
                            val str: CharSequence? = if (count > before &&  (s.length - count == editString?.length ?: 0) && maxEditLength < editString?.length ?: 0) {
                                editString
                            } else {
                                // Keeps the leading characters, so text inserted in the middle
                                // pushes the tail past the cut.
                                s.subSequence(0, cursorPosition)
                            }
                            binding.dialogNameEt.setText(str)
                            binding.dialogNameEt.setSelection(cursorPosition)
                            binding.dialogNameEt.addTextChangedListener(this)
                            val string = getString(R.string.fragment_playlist_dialog_create_name_length_limit, str?.length, maxEditLength)
                            binding.dialogNameEtLength.text = string
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Only in-limit text updates the counter here, because over-limit text is
                        // counted by onTextChanged after truncation.
                        if (s != null && s.length <= maxEditLength) {
                            val string = getString(R.string.fragment_playlist_dialog_create_name_length_limit, s.length, maxEditLength)
                            binding.dialogNameEtLength.text = string
                        }
                    }
                })
                // The positive button starts disabled when the field is empty, for example when no
                // editString was given.
                binding.dialogBtnPositive.setEnabled(binding.dialogNameEt.text.toString().isNotEmpty())
                SoftKeyboardUtil.delayShowSoftInput(binding.dialogNameEt, 200)
            } else {
                binding.dialogEtView.visibility = View.GONE
                binding.dialogNameEt.visibility = View.GONE
                binding.dialogNameEtLength.visibility = View.GONE
            }
            // The top title is only set on this branch, so a null title leaves it empty.
            binding.dialogTopTitle.text = title
        }

        binding.dialogBtnNegative.text = negativeBtnString
        binding.dialogBtnPositive.text = positiveBtnString
        // Without isDangerous or cancelBtnColor, the buttons keep the text colors from the layout.
        if (isDangerous) {
            binding.dialogBtnPositive.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.play_list_dialog_btn_delete)
            )
        }
        if (cancelBtnColor){
            binding.dialogBtnNegative.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_text)
            )
        }
        binding.dialogBtnNegative.setOnClickListener { onNegative() }
        binding.dialogBtnPositive.setOnClickListener { onPositive() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${javaClass.name} -> onStart")
        // dialog!! throws when the fragment has no dialog. The bottom padding uses the same
        // dimension as the sides, which keeps the bottom-gravity dialog the same distance from the
        // bottom edge as from the sides.
        dialog!!.window?.apply {
            // 让背景变暗
            setDimAmount(0.2f)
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
                    R.dimen.play_list_fragment_margin_default
                ), 0,
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.play_list_fragment_margin_default
                ),
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.play_list_fragment_margin_default
                )
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Called on each check-button click; an override must flip isDeleteFile itself for the icon to
     * change.
     */
    open fun onIsDeleteFileClick() {}

    open fun onNegative() {}

    open fun onPositive() {}
}
