/*
 * Creates a dialog whose layout is inflated in the constructor, after which its window is widened
 * to the screen width and full height. setContent writes text into the tvContent view later on and
 * does nothing if that view is absent.
 */
package com.fenvirio.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.valvoro.R
import com.valvoro.util.system.DensityUtils

class PermissionDesDialog(context: Context) : AppCompatDialog(context, R.style.DialogFullStyle) {
    init {
        setContentView(R.layout.dialog_permission_des)
        initLayoutParam()
    }

    private fun initLayoutParam() {
        window!!.attributes.let {
            it.width = DensityUtils.getScreenW(context)
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the attributes back is what makes the window apply the changed width and
            // height.
            window!!.attributes = it
        }
    }

    fun setContent(text: String) {
        findViewById<TextView>(R.id.tvContent)?.let {
            it.text = text
        }
    }
}
