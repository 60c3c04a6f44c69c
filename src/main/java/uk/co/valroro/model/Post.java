/*
 * Wall-post model that converts to and from the core Post2 type and holds counters and flags that
 * can be changed locally. fromCore copies the scalar fields, converts nested objects through their
 * own fromCore methods, converts the highlighted comment recursively as a Post, and rebuilds the
 * image, video, gif, mention, hashtag and external-link lists. toCore reverses this: it also
 * builds a spannable text from content, mentions and hashtags and creates fresh subjects. equals
 * and hashCode both rest only on the numeric id.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.IndexableBuilder;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.firebase.appindexing.builders.NoteDigitalDocumentBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

import org.joda.time.DateTime;

import uk.co.valroro.disciple.core.kernel.model.entity.LinkAttachment;
import uk.co.valroro.disciple.core.kernel.model.entity.MediaAttachment;
import app.network.error.MediaType;
import app.poll.model.Post2;
import app.navigation.DateFormatter;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString;

/**
 * A wall post.
 */
public class Post extends UserContent implements WithId {

    public ActionButton actionButton;
    public int commentsCount;
    public boolean exclusive;
    public Group group;
    public Post highlightedComment;
    public boolean liked;
    public int likesCount;
    public Link links;
    public Poll poll;
    public String publicUrl;
    public int shareLinksCount;
    public boolean sponsored;
    public boolean subscriberOnly;
    /**
     * Formatted age, cached on the first getTimeAgo call and not refreshed after that.
     */
    public String timeAgo;
    public String wall;

    public static Post fromCore(Post2 post) {
        // A null input gives null, which also stops the recursion through the highlighted comment.
        if (post==null){
            return null;
        }
        Post p = new Post();
        p.likesCount = post.getLikesCount();
        p.commentsCount = post.getCommentsCount();
        p.shareLinksCount = post.getShareLinksCount();
        p.subscriberOnly = post.isSubscriberOnly();
        p.liked = post.isLiked();
        p.sponsored = post.isSponsored();
        p.exclusive = post.isExclusive();
        p.publicUrl = post.getPublicUrl();
        p.wall = post.getWallType();
        p.group = Group.Companion.fromCore(post.getGroup());
        p.actionButton = ActionButton.Companion.fromCore(post.getActionButton());
        // The highlighted comment is converted as a Post through this same method.
        p.highlightedComment = Post.fromCore(post.getHighlightedComment());
        p.links = Link.fromCore(post.getLinks());
        p.poll = Poll.Companion.fromCore(post.getPoll());
        // The core id is a string; a value that is not a number makes parseLong throw
        // NumberFormatException.
        p.id = Long.parseLong(post.getId());
        p.author = User.fromCore(post.getAuthor());
        p.content = post.getContent();
        p.publishedAt = post.getPublishedAt();
        List<PostImage> images = new ArrayList<>();
        for (ImageFromApi image : post.getImages()) {
            images.add(PostImage.Companion.fromCore(image));
        }
        p.images = images;
        List<PostVideo> videos = new ArrayList<>();
        for (MediaAttachment video : post.getVideos()) {
            videos.add(PostVideo.Companion.fromCore(video));
        }
        p.videos = videos;

        List<WallGif> gifs = new ArrayList<>();
        for (ImageFromApi gif : post.getGifs()) {
            gifs.add(WallGif.Companion.fromCore(gif));
        }
        p.gifs = gifs;
        // Stores the raw value of the media type; toCore turns it back with
        // MediaType.Companion.fromValue.
        p.mediaType = post.getMediaType().getValue();
        List<Mention> mentions = new ArrayList<>();
        for (app.kernel.model.Mention mention : post.getMentions()) {
            mentions.add(Mention.Companion.fromCore(mention));
        }
        p.setMentions(mentions);

        List<Hashtag> hashtags = new ArrayList<>();
        for (app.kernel.model.Hashtag hashtag : post.getHashtags()) {
            hashtags.add(Hashtag.Companion.fromCore(hashtag));
        }
        p.setHashtags(hashtags);
        List<ExternalLink> externalLinks = new ArrayList<>();
        for (LinkAttachment externalLink : post.getExternalLinks()) {
            externalLinks.add(ExternalLink.Companion.fromCore(externalLink));
        }
        p.setExternalLinks(externalLinks);
        return p;
    }

    /**
     * Changes only this object's count; removeComment decrements it the same way.
     */
    public void addComment() {
        commentsCount++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Post)) return false;

        Post post = (Post) o;

        // Two posts are equal when their ids match, whatever their other fields hold; hashCode
        // uses the same id, so the two stay consistent.
        return id == post.id;

    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public CharSequence getAuthorName() {
        // Falls back to a fixed placeholder when there is no author.
        return author == null ? "<no author>" : author.getDisplayName();
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public Group getGroup() {
        return group;
    }

    public Post getHighlightedComment() {
        return highlightedComment;
    }

    /**
     * Builds a note document: the url is the given base plus /posts/ and the id, the name is the
     * wall type followed by the id, and the text is the content. Example: base "root" and id 42
     * give "root/posts/42".
     */
    public Indexable getIndexable(String woot) {
        String url = woot + "/posts/" + id;
        IndexableBuilder builder = Indexables.noteDigitalDocumentBuilder();
        builder.setName(wall + id);
        builder.setUrl(url);
        // The cast holds because noteDigitalDocumentBuilder returns a NoteDigitalDocumentBuilder
        // typed as its base class.
        return ((NoteDigitalDocumentBuilder) builder).setText(content).build();
    }

    public int getLikesCount() {
        return likesCount;
    }

    public boolean getLinkIsShareable() {
        return links != null && links.isShareable();
    }

    public String getLinkUrl() {
        return links != null ? links.getUrl() : null;
    }

    public Poll getPoll() {
        return poll;
    }

    public String getPublicUrl() {

        return publicUrl;
    }

    @Override
    public DateTime getPublishedAt() {
        return publishedAt;
    }

    public int getShareLinksCount() {
        return shareLinksCount;
    }

    public CharSequence getTimeAgo(Context ctx) {
        // Formats only once; later calls return the cached text even when they pass another
        // context.
        if (timeAgo == null) {
            timeAgo = DateFormatter.format(ctx, getPublishedAt());
        }
        return timeAgo;
    }

    public String getWallType() {
        return wall;
    }

    public boolean hasActionButton() {
        // An action button without a url counts as absent.
        return actionButton != null && actionButton.getUrl() != null;
    }

    public boolean hasComments() {
        return commentsCount != 0;
    }

    public boolean hasLinkWithUrl() {
        // True only for a url that is non-null and non-empty.
        return links != null && (links.getUrl() != null && !links.getUrl().isEmpty());
    }

    public boolean hasPoll() {
        return poll != null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its two halves, as Long.hashCode does; for
        // example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isShareable() {
        // TextUtils.isEmpty treats a null url as empty, so a post with no public url is never
        // shareable.
        return !isExclusive() && !isSubscriberOnly() && hasPoll() == false && !TextUtils.isEmpty(getPublicUrl());
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public boolean isSubscriberOnly() {
        return subscriberOnly;
    }

    public void removeComment() {
        commentsCount--;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setShareLinksCount(int shareLinksCount) {
        this.shareLinksCount = shareLinksCount;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public void sharePost() {
        shareLinksCount++;
    }

    public Post2 toCore() {
        // Each collection is converted in order, mirroring the lists fromCore builds.
        List<ImageFromApi> images = new ArrayList<ImageFromApi>();
        for (PostImage image : this.images) {
            images.add(image.toCore());
        }
        List<MediaAttachment> videos = new ArrayList<MediaAttachment>();
        for (PostVideo video : this.videos) {
            videos.add(video.toCore());
        }
        List<ImageFromApi> gifs = new ArrayList<ImageFromApi>();
        for (WallGif gif : this.gifs) {
            gifs.add(gif.toCore());
        }
        List<app.kernel.model.Mention> mentions = new ArrayList<>();
        for (Mention mention : getMentions()) {
            mentions.add(mention.toCore());
        }
        List<app.kernel.model.Hashtag> hashtags = new ArrayList<>();
        for (Hashtag hashtag : getHashtags()) {
            hashtags.add(hashtag.toCore());
        }
        List<LinkAttachment> externalLinks = new ArrayList<>();
        for (ExternalLink externalLink : this.externalLinks) {
            externalLinks.add(externalLink.toCore());
        }
        // Absent nested objects map to null. The content is wrapped together with the converted
        // mentions and hashtags into a spannable string, and the aspect ratio comes from
        // getAspectRatio. All three subjects are created new, so subscribers of an earlier Post2
        // are not carried over, and the last argument is passed as false.
        return new Post2(Long.toString(id), likesCount, commentsCount, shareLinksCount, subscriberOnly, liked, sponsored, exclusive, publicUrl,
                wall, group == null ? null : group.toCore(), actionButton == null ? null : actionButton.toCore(),
                highlightedComment == null ? null : highlightedComment.toCore(), links == null ? null : links.toCore(), poll == null ? null : poll.toCore(),
                author == null ? null : author.toCore(), content, new DiscipleSpannableString(content, mentions, hashtags), publishedAt,
                images, videos, gifs, MediaType.Companion.fromValue(mediaType), getAspectRatio(), mentions,
                hashtags, externalLinks, PublishSubject.create(), PublishSubject.create(), PublishSubject.create(), false);
    }

    @Override
    public String toString() {
        // timeAgo shows null until getTimeAgo has been called.
        return "Post{" +
                "id=" + id +
                "likesCount=" + likesCount +
                ", commentsCount=" + commentsCount +
                ", shareLinksCount=" + shareLinksCount +
                ", subscriberOnly=" + subscriberOnly +
                ", liked=" + liked +
                ", sponsored=" + sponsored +
                ", exclusive=" + exclusive +
                ", publicUrl='" + publicUrl + '\'' +
                ", wall='" + wall + '\'' +
                ", timeAgo='" + timeAgo + '\'' +
                ", group=" + group +
                ", actionButton=" + actionButton +
                ", highlightedComment=" + highlightedComment +
                ", links=" + links +
                ", poll=" + poll +
                '}';
    }
}
