package com.eldatia.zybt.app.utils

import android.content.Context
import kotlin.math.roundToInt

object DisplayUtil {
    // dp to pixels with the context's display density, rounded to the nearest pixel.
    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density).roundToInt()
    }

    fun dip2px(context: Context, dpValue: Int): Int {
        return dip2px(context, dpValue.toFloat())
    }
}
