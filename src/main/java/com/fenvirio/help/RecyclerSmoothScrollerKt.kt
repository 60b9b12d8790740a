/*
 * Smooth-scrolls a RecyclerView to an adapter position by handing a RecyclerSmoothScroller to its
 * layout manager. The second overload also sets mTopSpace first. Nothing happens when no layout
 * manager is attached.
 */
@file:JvmName("RecyclerSmoothScrollerKt")

package com.fenvirio.help

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.toScrollToPosition(position: Int) {
    val smoothScroller = RecyclerSmoothScroller(context)
    //设置你已经设置好的位置
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun RecyclerView.toScrollToPosition(position: Int, topSpace: Int) {
    val smoothScroller = RecyclerSmoothScroller(context)
    smoothScroller.mTopSpace = topSpace
    //设置你已经设置好的位置
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}
