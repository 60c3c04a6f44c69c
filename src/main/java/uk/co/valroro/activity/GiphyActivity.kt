/*
 * Shows a searchable list of Giphy GIFs and hands a chosen one back to its caller. onCreate builds
 * the API, adapter, connectivity helper and loader callback, then passes them with the views to
 * GiphyMasterPresenter and forwards the saved state to its onCreate. Tapping an item opens
 * GiphyDetailActivity with a shared-element transition. When that activity returns an intent with
 * the gif extra, this activity returns the same intent as its result and finishes.
 */
package uk.co.valroro.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import kotlinx.android.synthetic.main.activity_giphy.*
import uk.co.valroro.extensions.updateVisibility
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.giphy.GiphyAdapter
import uk.co.valroro.giphy.GiphyBuilder
import uk.co.valroro.giphy.GiphyMasterPresenter
import uk.co.valroro.giphy.PaginatedGiphyApi
import uk.co.valroro.model.ImageVersions
import net.dorveza.ConnectivityUtils
import uk.co.valroro.rollingstones.R
import uk.co.valroro.view.DiscipleRecyclerView

open class GiphyActivity : BaseActivity() {

    /**
     * Null until onCreate assigns it.
     */
    var giphyMasterPresenter: GiphyMasterPresenter? = null

    private fun showDetail(view: ImageView, data: GifSet) {
        // The detail activity's view needs the same transition name for the shared element to
        // animate.
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "zoomy")
        val intent = Intent(this, GiphyDetailActivity::class.java).apply {
            // The cast selects the Parcelable overload of putExtra. onActivityResult checks for
            // the same key.
            putExtra("GIPHY_PARCELABLE", data as Parcelable)
        }
        // Request code 1 is passed, but onActivityResult does not check it.
        ActivityCompat.startActivityForResult(
                this, intent,
                1,
                options.toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked. Returning without the extra, for example on back, leaves
        // this screen open.
        if (data?.hasExtra("GIPHY_PARCELABLE") == true) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giphy)

        val api: PaginatedGiphyApi = GiphyBuilder(application).api
        // The display width is the image size given to the adapter.
        val imageSize = ImageVersions.getDisplayWidth()
        val providerClick = { view: View, data: GifSet ->
            showDetail(view as ImageView, data)
        }
        val adapter: GiphyAdapter = GiphyAdapter(imageSize, providerClick)
        val connectivityUtils: ConnectivityUtils = ConnectivityUtils()
        val recyclerView: DiscipleRecyclerView = recycler
        val searchBox: EditText = giphy_search_term
        // The presenter calls this callback to show or hide the progress bar.
        val showLoader = { visible: Boolean ->
            val progressBar: ProgressBar = progress_bar
            updateVisibility(progressBar, visible)
        }

        giphyMasterPresenter = GiphyMasterPresenter(connectivityUtils, this, api,
                recyclerView, searchBox, adapter, showLoader)

        giphyMasterPresenter?.onCreate(savedInstanceState)
    }
}
