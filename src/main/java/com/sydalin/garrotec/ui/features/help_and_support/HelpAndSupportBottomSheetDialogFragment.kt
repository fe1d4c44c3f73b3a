/*
 * Presents a help-and-support bottom sheet whose title and subtitle come from remote config,
 * chosen by the caller's origin. Callers use the companion show. It logs an analytics event,
 * stores the origin in the arguments under the key orgin, and shows one shared instance.
 * onViewCreated reads that key back to pick the premium-page texts or the profile texts. The sheet
 * opens fully expanded, and both of its buttons use HelpAndSupportClickListener, told apart by an
 * integer argument.
 */
package com.sydalin.garrotec.ui.features.help_and_support

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.helpsupport.HelpAndSupportClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.FragmentHelpAndSupportDialogBinding
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.utils.CustomBundle
import timber.log.Timber

/**
 * Shows a WhatsApp CTA.
 */
class HelpAndSupportBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentHelpAndSupportDialogBinding
    private lateinit var loginOrigin: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(requireContext(), theme)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Set on the behaviour before the dialog is returned, so the sheet opens expanded rather
        // than in the behaviour's default collapsed state.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHelpAndSupportDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the key orgin, the same key show writes. The analytics bundle uses the separate
        // key origin. A missing argument becomes empty and falls through to the profile texts.
        loginOrigin = arguments?.getString("orgin", "") ?: ""
        val remoteConfigApi = RemoteConfigRepoImpl.getInstance()
        val premiumTitle = remoteConfigApi.getString("help_and_support_title_premium")
        val premiumSubtitle = remoteConfigApi.getString("help_and_support_subtitle_premium")
        val profileTitle =  remoteConfigApi.getString("help_and_support_title_profile")
        val profileSubtitle = remoteConfigApi.getString("help_and_support_subtitle_profile")

        // Exact, case-sensitive comparison: only "premium page" selects the premium texts, and any
        // other origin gets the profile ones.
        if (loginOrigin == "premium page") {
            binding.hsTitle.text = premiumTitle
            binding.hsSubTitle.text = premiumSubtitle
        } else {
            binding.hsTitle.text = profileTitle
            binding.hsSubTitle.text = profileSubtitle
        }
        binding.btnWhatsAppUs.setOnClickListener(HelpAndSupportClickListener(this,0))
        binding.ivClose.setOnClickListener(HelpAndSupportClickListener(this,1))
    }

    companion object {
        /**
         * Created once with the companion and reused by every show call, so each call overwrites
         * the arguments of this same object.
         */
        val instance =
            HelpAndSupportBottomSheetDialogFragment()

        /**
         * @param parentFragmentManager [FragmentManager] from where this Fragment is requested
         */
        fun show(parentFragmentManager: FragmentManager, loginOrigin: String) {
            val bundle = CustomBundle().apply {
                putString("origin", loginOrigin)
            }
            // Logged on every call, even when the sheet ends up not being shown.
            AnalyticsUtils.logEvent(bundle, "help_support_clicked")

            val args = Bundle()
            args.putString("orgin", loginOrigin)

            val frag = instance

            frag.arguments = args

            // Skipped when the manager is destroyed or the shared sheet is already visible. For
            // example, a second tap while the sheet is open only logs the event.
            if (!(parentFragmentManager.isDestroyed || frag.isVisible)) {
                try {
                    // Any exception from show, such as one thrown after the manager has saved its
                    // state, is logged, and the sheet is not shown.
                    frag.show(parentFragmentManager, frag.tag)
                } catch (e: Exception) {
                    Timber.e(e.message.toString())
                }
            }
        }

    }

}
