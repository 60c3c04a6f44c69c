package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.VideoAdResponse;

/**
 * Loads the ad to play before a video.
 */
public class VideoAdUrlService extends BaseService<VideoAdResponse, Long> {

    public DiscipleApi discipleApi;

    @Override
    public VideoAdResponse doWork(Long videoId) {
        return discipleApi.getVideoAd(videoId);
    }
}
