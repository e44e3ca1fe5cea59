/*
 * Sizes each rich-text image by writing a display width and height into its ImageHolder. Both size
 * callbacks read an optional "(w,h)" pair from the holder's source string, or else use the image's
 * reported size. The chosen size goes through DisplayUtil.dip2px, and the width is capped at the
 * screen width minus twice dip2px(16f), with the height scaled to keep the aspect ratio. The init,
 * loading and failure callbacks do nothing.
 */
package com.eldatia.zybt.app.units.do_exercises.widget

import android.content.Context
import android.text.TextUtils

import com.eldatia.zybt.app.utils.DisplayUtil
import com.eldatia.zybt.app.utils.ScreenUtils
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.callback.ImageFixCallback

class CusImageFixCallback {
    companion object {
        /**
         * Each call returns a new anonymous callback, and every dip2px call inside it uses the
         * captured context.
         */
        fun create(context: Context): ImageFixCallback {
            return object : ImageFixCallback {
                /**
                 * Init, loading and failure leave the holder untouched, so its size changes only
                 * in onSizeReady and onImageReady.
                 */
                override fun onInit(holder: ImageHolder?) {

                }

                override fun onLoading(holder: ImageHolder?) {
                }

                override fun onSizeReady(holder: ImageHolder, imageWidth: Int, imageHeight: Int, sizeHolder: ImageHolder.SizeHolder?) {
                    // A null or empty source becomes "", which yields no pair and so reaches the
                    // fallback branch.
                    val source = if (TextUtils.isEmpty(holder.source)) "" else holder.source
                    // "(w,h)" up to the first ")" after "("; a source without two integers there
                    // takes the image's own size.
                    val sub = source.substringAfter("(", "").substringBefore(")", "")
                    // split always returns at least one element, so index 0 exists even for "".
                    // For "img(300,200).png", w is 300.
                    val w = sub.split(",")[0].toIntOrNull()
                    // getOrNull covers a missing comma. A third value, as in "(3,2,1)", is
                    // ignored, while " 200" with a leading space does not parse and forces the
                    // fallback.
                    val h = sub.split(",").getOrNull(1)?.toIntOrNull()
                    if (w != null && h != null) {
                        //自定义  通过()内的值来调整

                        val dw = DisplayUtil.dip2px(context, w)
                        val dh = DisplayUtil.dip2px(context, h)
                        // The cap is the screen width less two dip2px(16f) margins, and it is
                        // recomputed on every call.
                        val max_width = ScreenUtils.getScreenWidth()-2* DisplayUtil.dip2px(context,16f)
                        // Only an image wider than the cap is shrunk; a narrower one keeps its
                        // scaled size and is never enlarged to the cap.
                        if (dw > max_width){
                            val ww = max_width
                            // Integer math keeps the ratio, rounded down: with a cap of 1000, dw
                            // 1200 and dh 600, hh is 1000 * 600 / 1200 = 500.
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
                        val max_width = ScreenUtils.getScreenWidth()-2* DisplayUtil.dip2px(context,16f)
                        if (dw > max_width){
                            val ww = max_width
                            // Here the height scales by the raw image ratio rather than by dw and
                            // dh: an image of 400 by 300 capped at 1000 gets 1000 * 300 / 400 =
                            // 750.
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
                 * pair in the source still wins over the decoded size.
                 */
                override fun onImageReady(holder: ImageHolder, width: Int, height: Int) {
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
                        val max_width = ScreenUtils.getScreenWidth()-2* DisplayUtil.dip2px(context,16f)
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
                        val max_width = ScreenUtils.getScreenWidth()-2* DisplayUtil.dip2px(context,16f)
                        if (dw > max_width){
                            val ww = max_width
                            // As in onSizeReady, the ratio comes from the unscaled width and
                            // height, truncated by integer division.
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
