/*
 * Binds turntable prizes into RecyclerView rows through data binding. Only a row marked as the
 * centre draw gets a click listener, which forwards taps to `itemClickListener` at most once per
 * 1.5 s. A row with draws left starts an endlessly pulsing scale animation. There is one animator
 * per adapter, so each new pulse cancels the previous one.
 */
package app.turntable.adapter

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TurntablePrizeBinding
import app.turntable.holder.NoDataViewHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean

class PrizeAdapter(val prizes: MutableList<TurntablePrizeBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return prizes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Gets the binding that onCreateViewHolder attached to the inflated root. When there is
        // none, each binding step below is skipped.
        val binding: TurntablePrizeBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.setPrize(prizes[position])
        // Applies the new prize at once, so a recycled row does not draw its previous prize for a
        // frame.
        binding?.executePendingBindings()
        // The flag can be null; comparing it with true treats null as false.
        if (prizes[position].isCenterLuckDraw.get() == true) {
            binding?.container?.setOnClickListener(object : View.OnClickListener {
                private var clickTime: Long = 0L
                override fun onClick(v: View?) {
                    // Ignore clicks within 1.5 s of the previous one
                    val nowTime = SystemClock.elapsedRealtime()
                    val aa = nowTime - clickTime
                    clickTime = SystemClock.elapsedRealtime()
                    if (aa < 1500) return
                    // Sends the prize at the position this row had when it was bound.
                    itemClickListener?.onPrizeClick(prizes[position])
                }
            })
        } else {
            // Rows are recycled, so a row that was once the draw button would otherwise keep its
            // old listener.
            binding?.container?.setOnClickListener(null)
        }
        // Pulse the draw button while draws remain
        if ((prizes[position].luckDrawSurplusCount.get() ?: 0) > 0 && binding != null) {
            animator?.cancel()
            // Over 1000 ms both scales go 1 → 0.9 (250 ms) → 0.8 (500 ms) → 0.9 (750 ms) → 1, then
            // the cycle repeats.
            animator = ObjectAnimator.ofPropertyValuesHolder(
                binding.container,
                PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0f, 1f),
                    Keyframe.ofFloat(0.25f, 0.9f),
                    Keyframe.ofFloat(0.5f, 0.8f),
                    Keyframe.ofFloat(0.75f, 0.9f),
                    Keyframe.ofFloat(1f, 1f)
                ),
                PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1f),
                    Keyframe.ofFloat(0.25f, 0.9f),
                    Keyframe.ofFloat(0.5f, 0.8f),
                    Keyframe.ofFloat(0.75f, 0.9f),
                    Keyframe.ofFloat(1f, 1f)
                )
            ).setDuration(1000)
            animator?.repeatCount = ObjectAnimator.INFINITE
            animator?.start()
        }
    }

    /**
     * Holds the latest pulse. It runs until it is cancelled, either here on the next pulse or by
     * code that holds the adapter.
     */
    var animator: ObjectAnimator? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<TurntablePrizeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_turntable_prize,
            parent,
            false
        )
        return NoDataViewHolder(binding.root)
    }

     /**
      * While this is null, taps on the draw row do nothing beyond the debounce.
      */
     private var itemClickListener: OnPrizeClickListener? = null

    fun setItemClickListener(listener: OnPrizeClickListener?) {
        itemClickListener = listener
    }

    interface OnPrizeClickListener {
        fun onPrizeClick(bean: TurntablePrizeBean)
    }
}
