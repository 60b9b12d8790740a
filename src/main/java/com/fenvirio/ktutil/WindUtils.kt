/*
 * Turns a wind speed into a display colour in two steps: it sorts the speed into one of sixteen
 * WindLevel bands, then returns that band's colour. Every band colour is semi-transparent.
 */
package com.fenvirio.ktutil

import android.graphics.Color

object WindUtils {

    @JvmStatic
    fun getWindColor(wind: Double): Int {
        // The branches are tried top to bottom, so each threshold is an exclusive upper bound. For
        // example, 5.5 fails < 5.5 and lands in LEVEL_4, while 5.49 is LEVEL_3. Negative speeds
        // fall into LEVEL_0, and NaN fails every comparison, so it ends in LEVEL_15.
        val colorLevel = when {
            wind < 0.3 -> WindLevel.LEVEL_0       // 零级风
            wind < 1.6 -> WindLevel.LEVEL_1       // 一级风
            wind < 3.4 -> WindLevel.LEVEL_2       // 二级风
            wind < 5.5 -> WindLevel.LEVEL_3       // 三级风
            wind < 8.0 -> WindLevel.LEVEL_4       // 四级风
            wind < 10.8 -> WindLevel.LEVEL_5      // 五级风
            wind < 13.9 -> WindLevel.LEVEL_6      // 六级风
            wind < 17.2 -> WindLevel.LEVEL_7      // 七级风
            wind < 20.8 -> WindLevel.LEVEL_8      // 八级风
            wind < 24.5 -> WindLevel.LEVEL_9      // 九级风
            wind < 28.5 -> WindLevel.LEVEL_10     // 十级风
            wind < 32.7 -> WindLevel.LEVEL_11     // 十一级风
            wind < 37.0 -> WindLevel.LEVEL_12     // 十二级风
            wind < 41.5 -> WindLevel.LEVEL_13     // 十三级风
            wind < 46.2 -> WindLevel.LEVEL_14     // 十四级风
            else -> WindLevel.LEVEL_15            // 十五级风（46.2m/s及以上）
        }
        // The result is a packed ARGB int from Color.argb, ready to pass to a Paint or a view.
        return colorLevel.color
    }

    // 风力等级与颜色映射
    private enum class WindLevel(val color: Int) {
        /**
         * Every level shares alpha 204, which is 204/255 = 80% opacity; only the RGB part tells
         * the levels apart.
         */
        LEVEL_0(Color.argb(204, 255, 255, 255)),  // 白色（零级风）
        LEVEL_1(Color.argb(204, 0, 207, 255)),    // 浅蓝（一级风）
        LEVEL_2(Color.argb(204, 89, 254, 4)),     // 绿色（二级风）
        LEVEL_3(Color.argb(204, 213, 253, 0)),    // 黄绿（三级风）
        LEVEL_4(Color.argb(204, 255, 254, 0)),    // 黄色（四级风）
        LEVEL_5(Color.argb(204, 255, 207, 0)),    // 橙黄（五级风）
        LEVEL_6(Color.argb(204, 255, 141, 0)),    // 橙色（六级风）
        LEVEL_7(Color.argb(204, 255, 78, 0)),     // 橙红（七级风）
        LEVEL_8(Color.argb(204, 255, 0, 0)),      // 红色（八级风）
        LEVEL_9(Color.argb(204, 193, 77, 0)),     // 棕红（九级风）
        LEVEL_10(Color.argb(204, 122, 4, 0)),     // 深棕（十级风）
        LEVEL_11(Color.argb(204, 91, 28, 0)),     // 紫棕（十一级风）
        LEVEL_12(Color.argb(204, 117, 13, 20)),   // 紫红（十二级风）
        LEVEL_13(Color.argb(204, 133, 4, 47)),    // 暗紫（十三级风）
        LEVEL_14(Color.argb(204, 148, 0, 68)),    // 深紫（十四级风）
        LEVEL_15(Color.argb(204, 162, 78, 88))    // 灰紫（十五级风）
    }
}
