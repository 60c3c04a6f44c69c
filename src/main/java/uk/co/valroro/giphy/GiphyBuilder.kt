package uk.co.valroro.giphy

import android.app.Application
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.valroro.application.ApiModule

/**
 * Builds the client of the GIF search. The search is served under /giphy/ of the app's server.
 */
class GiphyBuilder(application: Application) {

    val api: PaginatedGiphyApi = Retrofit.Builder()
            .baseUrl(ApiModule.serverUrl(application).trimEnd('/') + "/giphy/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PaginatedGiphyApi::class.java)
}
