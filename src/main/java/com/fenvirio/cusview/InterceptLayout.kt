/*
 * Lets a parent take every touch away from its children on demand: while requestIntercept is true,
 * onInterceptTouchEvent claims each event, and otherwise it defers to the normal LinearLayout
 * decision. The flag is kept in an AtomicBoolean, so it can be set from any thread.
 */
package com.fenvirio.cusview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import java.util.concurrent.atomic.AtomicBoolean

class InterceptLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private val requestInterceptAto = AtomicBoolean(false)

    var requestIntercept: Boolean
        get() = requestInterceptAto.get()
        set(value) {
            requestInterceptAto.set(value)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends this and all later events of the gesture to this layout's own
        // onTouchEvent instead of its children.
        return if (requestIntercept) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
