package com.sydalin.garrotec.ui.common.bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.FragmentPartnerCoursesBottomsheetBinding
import timber.log.Timber

/**
 * Bottom sheet for one partner course. Its text and image come from the companion fields, and a
 * buy tap is handed to the listener.
 */
class PartnerCourseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding : FragmentPartnerCoursesBottomsheetBinding

    /**
     * Set by the host. A buy tap while it is unset (e.g. after the sheet is recreated) goes to the
     * host activity when it implements the listener; reading it directly while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener : PartnerCourseBottomSheetListener

    /** The listener, once the host has set one. */
    val pCourseListener: PartnerCourseBottomSheetListener?
        get() = if (::listener.isInitialized) listener else null

    interface PartnerCourseBottomSheetListener{
        fun onBuyThisCourse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Expanding here happens before the content exists. onStart sets the state again once the
        // sheet view is attached.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_partner_courses_bottomsheet,container,false)
        binding = FragmentPartnerCoursesBottomsheetBinding.bind(root)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The next show gets a fresh sheet, so the shared one keeps no view or activity of this one.
        instance = PartnerCourseBottomSheetDialogFragment()
    }

    override fun onStart() {
        super.onStart()
        // By onStart the content sits inside the sheet container, so its parent carries the
        // BottomSheetBehavior. The cast throws if the view has no parent.
        val parent = binding.root.parent as View
        val bottomSheetBehaviour = BottomSheetBehavior.from(parent)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are read from static fields, so they must be set before the sheet is shown.
        binding.courseName.text = courseName
        binding.teacherName.text = teacherName
        binding.price.text = price
        Glide.with(this)
            .load(thumbnailUrl)
            .placeholder(R.drawable.default_garrotec_placeholder)
            .transform(CenterCrop(), RoundedCorners(15))
            .into(binding.backgroundImage)

        Timber.d("PartnerCourseBottomSheetDialogFragment onViewCreated mCourseThumbnailUrl:$thumbnailUrl mCourseName:$courseName mTeacherName:$teacherName mPrice:$price")

        binding.btnBuyThisCourse.setOnClickListener {
            (pCourseListener ?: activity as? PartnerCourseBottomSheetListener)?.onBuyThisCourse()
        }



        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * One shared instance (a fresh one after each dismiss) and static fields, so values outlive any
     * single sheet and the last write wins.
     */
    companion object {
        @get:JvmName("sharedInstance")
        var instance = PartnerCourseBottomSheetDialogFragment()
            private set

        /** The one shared sheet (the course screens show and check it through this call). */
        fun getInstance(): PartnerCourseBottomSheetDialogFragment = instance

        var courseName = ""
        var teacherName = ""
        var price = ""
        var thumbnailUrl = ""
    }
}
