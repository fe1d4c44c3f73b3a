/*
 * PopupWindow subclass of a given size, with a file-level binding and one flag shared by all
 * instances.
 */
package com.sydalin.garrotec.ui.features.practice

import android.widget.PopupWindow
import com.sydalin.garrotec.databinding.LayoutNoHeadphonePopupBinding

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var noHeadphonePopupBinding: LayoutNoHeadphonePopupBinding

class NoHeadphonePopup(width: Int, height: Int) : PopupWindow(width, height){
    companion object {
        var enabled = true
    }

}
