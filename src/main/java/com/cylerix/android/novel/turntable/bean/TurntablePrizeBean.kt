/*
 * State of one turntable cell. One build overload fills a draw cell with a flag and draw counts,
 * and the other fills a prize cell with its reward. luckDrawStart and luckDrawEnd bracket a draw:
 * ending it lowers the remaining count and rewrites the "remaining/total" text.
 */
package com.cylerix.android.novel.turntable.bean

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.cylerix.android.novelcore.turntable.entity.LotteryUser

class TurntablePrizeBean : BaseObservable() {

    /**
     * Only the second build sets this, so it stays null on cells filled by the first one.
     */
    var reward: LotteryUser.Reward? = null
    var isCenterLuckDraw = ObservableField(false)
    var isLuckDrawing = ObservableField(false)
    var background = ObservableField<Drawable?>()
    var unClickBackground = ObservableField<Drawable?>()
    var foreground = ObservableField<Drawable?>()
    var itemImage = ObservableField<Drawable?>()
    var itemContent = ObservableField<String>()
    var luckDrawCount = ObservableField<String>()
    var luckDrawAllCount = ObservableField<Int>()
    var luckDrawSurplusCount = ObservableField<Int>()

    fun build(
        isCenterLuckDraw: Boolean,
        background: Drawable?,
        unClickBackground: Drawable?,
        foreground: Drawable?,
        itemImage: Drawable?,
        itemContent: String,
        count: Int,
        luckCount: Int
    ): TurntablePrizeBean {
        this.isCenterLuckDraw.set(isCenterLuckDraw)
        this.background.set(background)
        this.unClickBackground.set(unClickBackground)
        this.foreground.set(foreground)
        this.itemImage.set(itemImage)
        this.itemContent.set(itemContent)
        this.luckDrawAllCount.set(count)
        this.luckDrawSurplusCount.set(luckCount)
        // Example: luckCount 3 and count 5 give the text "3/5".
        this.luckDrawCount.set("$luckCount/$count")
        return this
    }

    fun luckDrawEnd() {
        // The !! requires the first build to have set the remaining count first, otherwise it
        // throws. Example: a remaining count of 3 out of 5 becomes 2, giving "2/5".
        luckDrawSurplusCount.run {
            set(get()!! - 1)
        }
        luckDrawCount.set("${luckDrawSurplusCount.get()}/${luckDrawAllCount.get()}")
        // This clears the flag that luckDrawStart sets.
        isLuckDrawing.set(false)
    }

    fun luckDrawStart() {
        isLuckDrawing.set(true)
    }

    /**
     * This overload leaves the center flag, unClickBackground and all count fields untouched, so
     * they keep their defaults or earlier values.
     */
    fun build(
        background: Drawable?,
        foreground: Drawable?,
        itemImage: Drawable?,
        itemContent: String,
        reward: LotteryUser.Reward
    ): TurntablePrizeBean {
        this.background.set(background)
        this.foreground.set(foreground)
        this.itemImage.set(itemImage)
        this.itemContent.set(itemContent)
        this.reward = reward
        return this
    }
}
