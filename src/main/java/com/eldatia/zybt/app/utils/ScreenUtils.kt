package com.eldatia.zybt.app.utils

import android.content.res.Resources

object ScreenUtils {
    // The screen's width in pixels.
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
