/*
 * Fetches one article by its id through the API and publishes the article asset exactly as
 * returned.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.ArticleAsset;

/**
 * Loads one article by its id.
 */
public class ArticleAssetService extends UncachedService<ArticleAsset, Long> {

    public DiscipleApi discipleApi;

    @Override
    public ArticleAsset doWork(Long articleId) {
        return discipleApi.getArticleAsset(articleId);
    }
}
