/*
 * An AppCompatAutoCompleteTextView with no added behaviour; the one- and two-argument constructors
 * chain to the three-argument one, which passes everything to the superclass.
 */
package com.sydalin.garrotec.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class SearchView : AppCompatAutoCompleteTextView {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }
}
