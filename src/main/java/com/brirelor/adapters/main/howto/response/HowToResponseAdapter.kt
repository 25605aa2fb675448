/*
 * Shows HowToResponse items as RecyclerView rows, each a rounded box in configured colours holding
 * the response text, plus an information icon. setData replaces the whole list and redraws every
 * row. onBindViewHolder passes the row's item to the holder's bind, which sets the text and shows
 * the icon only when HowToTableAdapter reports legends for that question and response. Styling and
 * click listeners are set once per holder in init. Both listeners read the item from the adapter's
 * list when tapped, passing false for the row and true for the icon.
 */
package com.brirelor.adapters.main.howto.response

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.brirelor.changeVectorColor
import com.brirelor.R
import com.brirelor.controls.db.main.HowToTableAdapter
import com.brirelor.objects.howto.HowToResponse
import com.brirelor.utils.ConfigsDataHelper

class HowToResponseAdapter(val onResponseClick:(response: HowToResponse,showLegend:Boolean) -> Unit) : RecyclerView.Adapter<HowToResponseAdapter.HowToResponseHolder>() {
    /**
     * Shared by the adapter and its inner holders; change it only through setData so that item
     * count and holder positions stay in step with notifyDataSetChanged.
     */
    internal val list: MutableList<HowToResponse> = ArrayList()

    /**
     * Copies the items instead of keeping newList, so later changes to the caller's list do not
     * reach the rows; an empty list clears them.
     */
    fun setData(newList: List<HowToResponse>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToResponseAdapter.HowToResponseHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_how_to_response, parent, false)
        return HowToResponseHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: HowToResponseAdapter.HowToResponseHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class HowToResponseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Colours are read once per holder, so a config changed later only reaches holders created
         * afterwards.
         */
        private val mTAConfigs= ConfigsDataHelper.getInstance(itemView.context)
        private var mHowToTableAdapter: HowToTableAdapter

        init {
            mHowToTableAdapter= HowToTableAdapter(itemView.context)

            // Init Colors
            val colorSecondaryTA=Color.parseColor("#${mTAConfigs.getConfig("color_nav")}")
            // Each config value is prefixed with "#", so it must be hex digits such as "1A2B3C" or
            // "FF1A2B3C"; anything else makes Color.parseColor throw IllegalArgumentException and
            // the holder is never created.
            val colorSecondaryTextTA=Color.parseColor("#${mTAConfigs.getConfig("color_nav_text")}")
            val colorInfoTA= Color.parseColor("#${mTAConfigs.getConfig("color_active")}")

            // Set backgrounds colors
            val cornersTextVw = floatArrayOf( 16F,16F,16F,16F,16F,16F,16F,16F)
            // The eight radii above are x and y pairs for the four corners, so every corner gets
            // the same 16-pixel rounding.
            val shapeTextVw= GradientDrawable()
            shapeTextVw.cornerRadii = cornersTextVw
            shapeTextVw.setColor(colorSecondaryTA)
            val mRlTextView=itemView.findViewById<RelativeLayout>(R.id.mRlTextView)
            val mTvTitle=itemView.findViewById<TextView>(com.sikiwis.INSEPCREPSPACA.R.id.mTvTitle)
            mRlTextView.background = shapeTextVw
            mTvTitle.setTextColor(colorSecondaryTextTA)

            val corners = floatArrayOf( 16F,16F,16F,16F,16F,16F,16F,16F)
            val shape= GradientDrawable()
            shape.cornerRadii = corners
            shape.setColor(colorInfoTA)
            val mImgInformation=itemView.findViewById<ImageView>(R.id.mImgInformation)
            mImgInformation.background = shape
            changeVectorColor(mImgInformation, colorSecondaryTextTA, R.drawable.ic_information_white, arrayOf("path4","path5","path6"))

            itemView.setOnClickListener {
                // The position is read at click time rather than captured in bind, so a recycled
                // or moved holder still reports the row it shows now; before the next layout after
                // setData it has no position, and the tap is dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onResponseClick.invoke(list[position],false)
            }
            // Same position check as the row click, but passing true.
            mImgInformation.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onResponseClick.invoke(list[position],true)
            }
        }

        /**
         * Runs on every bind of a reused holder, so the icon's visibility is set in both branches;
         * otherwise an icon hidden for one row would stay hidden on a later row that has legends.
         */
        fun bind(howToResponse: HowToResponse) {
            val mTvTitle=itemView.findViewById<TextView>(com.sikiwis.INSEPCREPSPACA.R.id.mTvTitle)
            mTvTitle.setText(howToResponse.howToResponseText)
            val mImgInformation=itemView.findViewById<ImageView>(R.id.mImgInformation)
            val mRlTextView=itemView.findViewById<RelativeLayout>(R.id.mRlTextView)

            val hasLegend= mHowToTableAdapter.checkResponseLegends(howToResponse.howToQuestionId,howToResponse.howToResponseId)
            if(hasLegend){
                mImgInformation.visibility= View.VISIBLE
            }else{
                // GONE rather than INVISIBLE also frees the icon's space in the row.
                mImgInformation.visibility= View.GONE
            }
        }
    }
}
