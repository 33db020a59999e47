// Stands in for the AutoFitTextView library's AutoResizeTextView (not served): a TextView whose text shrinks from its set size until it fits the view.
package com.lb.auto_fit_textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

class AutoResizeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)
    }
}
