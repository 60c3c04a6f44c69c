package uk.co.valroro.api.service;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RetrofitError;
import retrofit.client.Header;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.api.DiscipleApi;

@SuppressWarnings("unused")
public class VideoUrlService extends BaseService<String, Long> {

  public DiscipleApi discipleApi;

  public OkHttpClient okHttpClient;

  @Override
  public String doWork(Long videoId) {
    // Redirects are turned off so the video URL can be read from the Location header.
    okHttpClient.setFollowRedirects(false);
    String videoUrl;
    try {
      videoUrl = discipleApi.getVideoUrl(videoId);
    } catch (RetrofitError error) {
      // With redirects off, a 3xx reply surfaces as a RetrofitError, and its Location header is
      // used as the URL.
      videoUrl = getRedirectUrl(error);
      if (videoUrl == null) {
        Logger.error("Cant get video url");
        // Redirects are switched back on before the error is rethrown, just as on the success
        // path.
        okHttpClient.setFollowRedirects(true);
        throw error;
      }
    }
    okHttpClient.setFollowRedirects(true);
    return videoUrl;
  }

  /**
   * Returns null when there is no response or no Location header. If there are several, the last
   * one wins, and the name match ignores case.
   */
  private String getRedirectUrl(RetrofitError error) {
    String urlToRedirect = null;
    if (error != null && error.getResponse() != null) {
      for (Header header : error.getResponse().getHeaders()) {
        if ("Location".equalsIgnoreCase(header.getName())) {
          urlToRedirect = header.getValue();
        }
      }
    }
    return urlToRedirect;
  }
}
