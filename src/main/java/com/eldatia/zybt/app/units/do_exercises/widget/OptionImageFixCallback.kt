/*
 * Sizes rich-text images by the same rule as CusImageFixCallback: a "(w,h)" pair in the source, or
 * else the image's own size, is passed through dip2px and written into the ImageHolder. The
 * difference is the cap, which is the screen width minus a single dip2px(70f). That cap is
 * computed first in each size callback, before the source is parsed. Init, loading and failure
 * callbacks do nothing, so only onSizeReady and onImageReady change the holder.
 */
package com.eldatia.zybt.app.units.do_exercises.widget

import android.content.Context
import android.text.TextUtils

import com.eldatia.zybt.app.utils.DisplayUtil
import com.eldatia.zybt.app.utils.ScreenUtils
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.callback.ImageFixCallback

class OptionImageFixCallback {
    companion object {
        /**
         * Returns a fresh callback on each call, and every dip2px inside it uses the captured
         * context.
         */
        fun create(context: Context): ImageFixCallback {
            return object : ImageFixCallback {
                override fun onInit(holder: ImageHolder?) {

                }

                override fun onLoading(holder: ImageHolder?) {
                }

                override fun onSizeReady(holder: ImageHolder, imageWidth: Int, imageHeight: Int, sizeHolder: ImageHolder.SizeHolder) {
                    // The 70f margin is subtracted once rather than per side, and the cap is
                    // recomputed on every call.
                    val max_width = ScreenUtils.getScreenWidth()- DisplayUtil.dip2px(context,70f)
                    // A null or empty source becomes "", which parses to no pair and takes the
                    // fallback branch.
                    val source = if (TextUtils.isEmpty(holder.source)) "" else holder.source
                    // "(w,h)" up to the first ")" after "("; a source without two integers there
                    // takes the image's own size.
                    val sub = source.substringAfter("(", "").substringBefore(")", "")
                    // split always yields at least one element, so index 0 exists even for "".
                    // "pic(300,200)" gives w 300, but " 200" with a space fails to parse and
                    // forces the fallback.
                    val w = sub.split(",")[0].toIntOrNull()
                    // A missing comma leaves h null, and any value after the second one is
                    // ignored.
                    val h = sub.split(",").getOrNull(1)?.toIntOrNull()
                    if (w != null && h != null) {
                        //自定义  通过()内的值来调整

                        val dw = DisplayUtil.dip2px(context, w)
                        val dh = DisplayUtil.dip2px(context, h)
                        // Width above the cap is clamped; otherwise the scaled size is kept as it
                        // is and never enlarged.
                        if (dw > max_width){
                            val ww = max_width
                            // Integer division rounds down: with a cap of 900, dw 1200 and dh 800,
                            // hh is 900 * 800 / 1200 = 600.
                            val hh = ww * dh / dw
                            holder.width = ww
                            holder.height = hh
                        }else{
                            holder.height = dh
                            holder.width = dw
                        }
                    } else {
                        //没有自定义 按图片尺寸计算
                        val dw = DisplayUtil.dip2px(context,imageWidth)
                        val dh = DisplayUtil.dip2px(context,imageHeight)
                        if (dw > max_width){
                            val ww = max_width
                            // The height follows the raw image ratio, not dw and dh: a 600 by 450
                            // image capped at 900 gets 900 * 450 / 600 = 675.
                            val hh = ww * imageHeight / imageWidth
                            holder.width = ww
                            holder.height = hh
                        }else{
                            holder.height = dh
                            holder.width = dw
                        }
                    }
                }

                /**
                 * Repeats the onSizeReady sizing with the loaded width and height, so a "(w,h)"
                 * pair in the source still overrides the decoded size.
                 */
                override fun onImageReady(holder: ImageHolder, width: Int, height: Int) {
                    val max_width = ScreenUtils.getScreenWidth()- DisplayUtil.dip2px(context,70f)
                    val source = if (TextUtils.isEmpty(holder.source)) "" else holder.source
                    // "(w,h)" up to the first ")" after "("; a source without two integers there
                    // takes the image's own size.
                    val sub = source.substringAfter("(", "").substringBefore(")", "")
                    val w = sub.split(",")[0].toIntOrNull()
                    val h = sub.split(",").getOrNull(1)?.toIntOrNull()
                    if (w != null && h != null) {
                        //自定义  通过()内的值来调整

                        val dw = DisplayUtil.dip2px(context, w)
                        val dh = DisplayUtil.dip2px(context, h)
                        if (dw > max_width){
                            val ww = max_width
                            val hh = ww * dh / dw
                            holder.width = ww
                            holder.height = hh
                        }else{
                            holder.height = dh
                            holder.width = dw
                        }
                    } else {
                        //没有自定义 按图片尺寸计算
                        val dw = DisplayUtil.dip2px(context,width)
                        val dh = DisplayUtil.dip2px(context,height)
                        if (dw > max_width){
                            val ww = max_width
                            // As in onSizeReady, the ratio uses the unscaled width and height.
                            val hh = ww * height / width
                            holder.width = ww
                            holder.height = hh
                        }else{
                            holder.height = dh
                            holder.width = dw
                        }
                    }

                }

                override fun onFailure(holder: ImageHolder?, e: Exception?) {

                }
            }
        }
    }
}
