package uk.co.valroro.giphy

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.display.image.ImageLoader

/**
 * The grid of GIFs on the GIF picker. Each cell is imageSize / CELLS_PER_ROW high and shows the
 * GIF itself; a tap hands the cell's view (for the shared-element transition) and the GIF to
 * providerClick.
 */
class GiphyAdapter(
    private val imageSize: Int,
    private val providerClick: (View, GifSet) -> Unit
) : RecyclerView.Adapter<GiphyAdapter.GifHolder>() {

    private val gifs = ArrayList<GifSet>()

    /**
     * Appends the next page of GIFs.
     */
    fun addGifs(moreGifs: List<GifSet>) {
        val start = gifs.size
        gifs.addAll(moreGifs)
        notifyItemRangeInserted(start, moreGifs.size)
    }

    fun clear() {
        gifs.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = gifs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifHolder {
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize / CELLS_PER_ROW)
        return GifHolder(image)
    }

    override fun onBindViewHolder(holder: GifHolder, position: Int) {
        val gif = gifs[position]
        ImageLoader.loadUrl(holder.image, gif.hiRes.url)
        holder.image.setOnClickListener { providerClick(holder.image, gif) }
    }

    class GifHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    companion object {
        const val CELLS_PER_ROW = 3
    }
}
