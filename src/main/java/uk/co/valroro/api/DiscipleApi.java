/*
 * Declares, for Retrofit 1 to implement, the calls the services make on the server, grouped by
 * area. Each annotation gives the HTTP verb and path; {name} segments are filled from @Path
 * arguments, and @Query arguments are added to the url. A method returning Response hands back the
 * raw reply for the caller to check or read; any other return type is the reply body parsed into
 * that model. Paths mix /api/v1 and /api/v2, and one resource can sit under both, such as groups
 * and posts.
 */
package uk.co.valroro.api;

import com.google.gson.JsonObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import uk.co.valroro.api.request.ChangeDisplayEmailRequest;
import uk.co.valroro.api.request.CreateAvatarRequest;
import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.request.CreateLiveStreamRequest;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.request.GoogleSignInRequest;
import uk.co.valroro.api.request.LegacyLoginParams;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.request.PasswordResetRequest;
import uk.co.valroro.api.request.RecordTrackPlaysRequest;
import uk.co.valroro.api.request.RegisterAnonymousUserRequest;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.request.RegisterForPushRequest;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.request.UpdateLivestreamRequest;
import uk.co.valroro.api.request.UpdateLocationRequest;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.ArchiveFolderResponse;
import uk.co.valroro.api.response.ChangeEmailResponse;
import uk.co.valroro.api.response.CreateAvatarResponse;
import uk.co.valroro.api.response.CreateLivestreamResponse;
import uk.co.valroro.api.response.CreatePostResponse;
import uk.co.valroro.api.response.DeletePostCommentResponse;
import uk.co.valroro.api.response.GetLikesResponse;
import uk.co.valroro.api.response.GetMailingListResponse;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;
import uk.co.valroro.api.response.IgnoreUserResponse;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.api.response.MusicAlbumResponse;
import uk.co.valroro.api.response.NotificationBlocksResponse;
import uk.co.valroro.api.response.PostResponse;
import uk.co.valroro.api.response.PostShareLinkResponse;
import uk.co.valroro.api.response.PubnubPublishKeyResponse;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.api.response.SendFriendRequestResponse;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.api.response.VideoAdResponse;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountResponse;
import uk.co.valroro.disciple.core.kernel.model.entity.Group;
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse;
import uk.co.valroro.model.ArchiveItems;
import uk.co.valroro.model.ArticleAsset;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Conversations;
import uk.co.valroro.model.CustomUserFields;
import uk.co.valroro.model.EventResponse;
import uk.co.valroro.model.Events;
import uk.co.valroro.model.FriendRequests;
import uk.co.valroro.model.Friends;
import uk.co.valroro.model.GroupJoinResponse;
import uk.co.valroro.model.GroupMembersResponse;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.HashTagFollowingResponse;
import uk.co.valroro.model.HashtagSearchResponse;
import uk.co.valroro.model.Message;
import uk.co.valroro.model.Messages;
import uk.co.valroro.model.NotificationActivityResponse;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Participants;
import uk.co.valroro.model.Posts;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * The legacy Retrofit 1 API. Every method is synchronous: it blocks until the server answers and
 * throws a RetrofitError on a network failure or a non-2xx status, so the services call it from
 * doWork, off the main thread. A String parameter named dummy is the empty body of a POST that
 * carries its data in the path.
 */
public interface DiscipleApi {

    // --- startup and account ---

    @GET("/api/v1/configuration")
    Configuration getConfiguration();

    /**
     * A plain GET with no arguments, parsed into StartupResponse.
     */
    @GET("/api/v1/startup")
    StartupResponse retrieveStartupInformation();

    /**
     * getUserAccount and updateUserAccount share the /account path: GET reads it, PUT sends
     * UpdateUserAccountRequest, and both parse the reply into UserAccountResponse.
     */
    @GET("/api/v1/account")
    UserAccountResponse getUserAccount();

    @PUT("/api/v1/account")
    UserAccountResponse updateUserAccount(@Body UpdateUserAccountRequest request);

    /**
     * The account's groups come from v2, parsed into the same Groups type that searchGroups
     * returns.
     */
    @GET("/api/v2/account/groups")
    Groups getAccountGroups();

    /**
     * Reads the account's PubNub publish key.
     */
    @GET("/api/v1/account/pubnub_publish_key")
    PubnubPublishKeyResponse getPubnubPublishKey();

    /**
     * The reply is its own CreateAvatarResponse, not the account.
     */
    @POST("/api/v1/account/avatar")
    CreateAvatarResponse createAvatarRequest(@Body CreateAvatarRequest request);

    /**
     * A POST even though it only reads back S3UploadParameters; the call sends no data of its own.
     */
    @POST("/api/v1/s3_upload_parameters")
    S3UploadParameters retrieveUploadParameters(@Body String dummy);

    /**
     * Only the status is of use to a caller, so the raw Response is returned unparsed.
     */
    @POST("/api/v1/push_registrations")
    Response registerForPush(@Body RegisterForPushRequest request);

    // --- registration and login ---

    @POST("/api/v1/users/anonymous")
    RegisterResponse createAnonymousUser(@Body RegisterAnonymousUserRequest request);

    /**
     * The users/... paths create an account (RegisterResponse) and the sessions/... paths sign in
     * (LoginResponse); the Facebook and Google pairs follow this split.
     */
    @POST("/api/v1/users/facebook")
    RegisterResponse registerFacebook(@Body RegisterFacebookRequest request);

    @POST("/api/v1/sessions/facebook")
    LoginResponse loginFacebook(@Body LoginFacebookRequest request);

    /**
     * Returns the raw Response; a failed request shows up as the thrown error.
     */
    @POST("/api/v1/password_resets")
    Response requestPasswordReset(@Body PasswordResetRequest request);

    // --- posts and likes ---

    @GET("/api/v2/posts/{post_id}")
    PostResponse getPost(@Path("post_id") long postId);

    /**
     * likeable_ids[] is repeated once per id, so one call fetches the likes of every id.
     */
    @GET("/api/v2/account/likes")
    GetLikesResponse getLike(@Query("likeable_type") String likeableType,
                             @Query("likeable_ids[]") long... likeableIds);

    /**
     * The same path as like, with DELETE and no body; AssetType's constant names (posts, files)
     * fit likeable_type.
     */
    @DELETE("/api/v1/{likeable_type}/{likeable_id}/like")
    Response unlike(@Path("likeable_type") String likeableType, @Path("likeable_id") long likeableId);

    // --- friends and messages ---

    @POST("/api/v1/friend_requests/{id}/accept")
    Response acceptFriendRequest(@Path("id") String userId, @Body String dummy);

    /**
     * Takes the conversation id as a String, while getConversation and createMessage take a long.
     */
    @GET("/api/v1/conversations/{conversation_id}/messages")
    Messages getMessages(@Path("conversation_id") String conversationId);

    /**
     * Marks one message read; the id goes in the path.
     */
    @POST("/api/v1/messages/{message_id}/read")
    Response markMessageRead(@Path("message_id") String messageId, @Body String dummy);

    // --- notifications ---

    @GET("/api/v1/account/activities/total_count")
    NotificationActivitiesTotalCountResponse getActivitiesTotalCount();

    // --- archive ---

    @GET("/api/v1/archive_folders/{folder_id}/folders")
    ArchiveItems getArchiveFolders(@Path("folder_id") String folderId);

    /**
     * A null assetType leaves asset_type out of the query.
     */
    @GET("/api/v1/archive_folders/{folder_id}/files")
    ArchiveItems getArchiveFiles(@Path("folder_id") String folderId, @Query("asset_type") String assetType);

    /**
     * Looks a folder up by tag, not by id; Retrofit encodes the tag into the path.
     */
    @GET("/api/v1/tagged_archive_folders/{tag}")
    ArchiveFolderResponse getTaggedArchiveFolder(@Path("tag") String tag);

    // --- events, video, live stream and music ---

    @GET("/api/v1/events")
    Events getEvents(@Query("direction") String direction);

    /**
     * The server answers with a redirect to the video file; VideoUrlService turns redirects off
     * and reads the Location header.
     */
    @GET("/api/v1/videos/{id}")
    String getVideoUrl(@Path("id") Long videoId);

    /**
     * PUTs UpdateLivestreamRequest to an existing stream's id; createLivestream is the call that
     * makes one.
     */
    @PUT("/api/v1/livestreams/{id}")
    Response updateLivestream(@Path("id") String streamId, @Body UpdateLivestreamRequest request);

    /**
     * The plays go in one RecordTrackPlaysRequest body; only the status comes back.
     */
    @POST("/api/v1/track_plays")
    Response recordTrackPlays(@Body RecordTrackPlaysRequest request);

    // --- sessions and registration ---

    @POST("/api/v1/users")
    LoginResponse register(@Body LoginParams params);

    /**
     * Takes the same LoginParams as register; the path alone decides between making a user and
     * opening a session.
     */
    @POST("/api/v1/sessions")
    LoginResponse login(@Body LoginParams params);

    /**
     * Takes its own LegacyLoginParams but answers with the same LoginResponse as login.
     */
    @POST("/api/v1/sessions/legacy")
    LoginResponse legacyLogin(@Body LegacyLoginParams params);

    /**
     * Google sign-in answers with LoginResponse; registerGoogle below answers with
     * RegisterResponse.
     */
    @POST("/api/v1/sessions/google")
    LoginResponse loginGoogle(@Body GoogleSignInRequest request);

    /**
     * The registration half of the Google pair.
     */
    @POST("/api/v1/users/google")
    RegisterResponse registerGoogle(@Body GoogleRegisterRequest request);

    /**
     * The body is {"email": ...}; the server emails a sign-in link with a code to that address.
     */
    @POST("/api/v1/magic_links")
    Response createMagicLink(@Body JsonObject body);

    /**
     * The body is {"code": ...}, the code of the emailed sign-in link.
     */
    @POST("/api/v1/magic_sessions")
    LoginResponse createMagicSession(@Body JsonObject body);

    /**
     * Ends the current session; device_id is left out of the query when deviceId is null.
     */
    @DELETE("/api/v1/sessions/current")
    Response logout(@Query("device_id") String deviceId);

    // --- account ---

    @GET("/api/v2/custom_user_fields")
    CustomUserFields getCustomUserFields();

    /**
     * The body is {"values": {"<field id>": value, ...}}.
     */
    @POST("/api/v2/account/custom_user_values")
    Response updateCustomUserValues(@Body JsonObject values);

    /**
     * A POST on v2; the reply parses into ChangeEmailResponse.
     */
    @POST("/api/v2/account/email")
    ChangeEmailResponse changeDisplayEmail(@Body ChangeDisplayEmailRequest request);

    /**
     * Reads the account's mailing list state as GetMailingListResponse.
     */
    @GET("/api/v1/account/mailing_list")
    GetMailingListResponse getMailingList();

    /**
     * A PUT that sends LegalDocumentUpdateRequest; only the status comes back.
     */
    @PUT("/api/v1/account/legal_documents")
    Response updateLegalDocuments(@Body LegalDocumentUpdateRequest request);

    /**
     * The reply parses into UserAccountResponse, the same type getUserAccount returns.
     */
    @POST("/api/v1/account/onboarding_completion")
    UserAccountResponse completeOnboarding(@Body String dummy);

    /**
     * getNotificationBlocks and updateNotificationBlocks share one path: GET parses
     * NotificationBlocksResponse, PUT sends NotificationBlocksRequest.
     */
    @GET("/api/v1/account/notification_blocks")
    NotificationBlocksResponse getNotificationBlocks();

    /**
     * The write half of the notification blocks pair; the raw Response is returned.
     */
    @PUT("/api/v1/account/notification_blocks")
    Response updateNotificationBlocks(@Body NotificationBlocksRequest request);

    /**
     * Sends UpdateLocationRequest with a PUT; nothing is parsed from the reply.
     */
    @PUT("/api/v1/account/location")
    Response updateLocation(@Body UpdateLocationRequest request);

    /**
     * The list of activities; getActivitiesTotalCount reads their count from its own path.
     */
    @GET("/api/v1/account/activities")
    NotificationActivityResponse getActivities();

    /**
     * One activity per call, named by its id in the path.
     */
    @POST("/api/v1/account/activities/{activity_id}/seen")
    Response markActivitiesSeen(@Path("activity_id") String activityId, @Body String dummy);

    // --- users, friends and messages ---

    @GET("/api/v1/users")
    Participants searchUsers(@Query("query") String text);

    /**
     * Takes the user id as a long and parses the reply into a Participant.
     */
    @GET("/api/v1/users/{user_id}")
    Participant getUser(@Path("user_id") long userId);

    /**
     * Takes the user id as a String, unlike getUser; the reply is IgnoreUserResponse.
     */
    @POST("/api/v1/users/{user_id}/ignore")
    IgnoreUserResponse ignoreUser(@Path("user_id") String userId, @Body String dummy);

    /**
     * The account's friends, parsed into Friends.
     */
    @GET("/api/v1/account/friends")
    Friends getFriends();

    /**
     * The friend requests, parsed into FriendRequests.
     */
    @GET("/api/v1/friend_requests")
    FriendRequests getFriendRequests();

    /**
     * Sending puts SendFriendRequestParams in the body, not the path.
     */
    @POST("/api/v1/friend_requests")
    SendFriendRequestResponse sendFriendRequest(@Body SendFriendRequestParams params);

    /**
     * Cancelling takes a long id, while accepting and ignoring take a String id under the same
     * friend_requests/{id} path.
     */
    @DELETE("/api/v1/friend_requests/{id}")
    Response cancelFriendRequest(@Path("id") long userId);

    /**
     * A POST with the dummy body, like acceptFriendRequest.
     */
    @POST("/api/v1/friend_requests/{id}/ignore")
    Response ignoreFriendRequest(@Path("id") String userId, @Body String dummy);

    /**
     * All conversations, parsed into Conversations.
     */
    @GET("/api/v1/conversations")
    Conversations getConversations();

    /**
     * One conversation by its long id.
     */
    @GET("/api/v1/conversations/{conversation_id}")
    Conversation getConversation(@Path("conversation_id") long conversationId);

    /**
     * The new conversation comes back parsed as a Conversation.
     */
    @POST("/api/v1/conversations")
    Conversation createConversation(@Body CreateConversationRequest request);

    /**
     * Leaving deletes the account's participation, not the conversation itself.
     */
    @DELETE("/api/v1/conversations/{conversation_id}/participation")
    Response leaveConversation(@Path("conversation_id") String conversationId);

    /**
     * The new message comes back parsed as a Message.
     */
    @POST("/api/v1/conversations/{conversation_id}/messages")
    Message createMessage(@Path("conversation_id") long conversationId, @Body CreateMessageParams params);

    // --- groups ---

    @GET("/api/v1/groups/{key}")
    Group getGroup(@Path("key") String groupKey);

    /**
     * Searching groups uses v2 while getGroup uses v1; the text is encoded into the query.
     */
    @GET("/api/v2/groups")
    Groups searchGroups(@Query("query") String text);

    /**
     * joinGroup and leaveGroup share the membership path: POST joins, DELETE leaves.
     */
    @POST("/api/v2/groups/{key}/membership")
    GroupJoinResponse joinGroup(@Path("key") String groupKey, @Body String dummy);

    /**
     * Returns the raw Response.
     */
    @DELETE("/api/v2/groups/{key}/membership")
    Response leaveGroup(@Path("key") String groupKey);

    /**
     * Cancels with the singular membership_request path, apart from the plural list path below.
     */
    @DELETE("/api/v2/groups/{key}/membership_request")
    Response cancelGroupMembershipRequest(@Path("key") String groupKey);

    /**
     * The pending membership requests of the group.
     */
    @GET("/api/v2/groups/{key}/membership_requests")
    GroupMembershipRequestsResponse getGroupMembershipRequests(@Path("key") String groupKey);

    /**
     * Two path values: the group's key and the long id of the user to approve.
     */
    @POST("/api/v2/groups/{key}/membership_requests/{user_id}/approve")
    Response approveGroupMembershipRequest(@Path("key") String groupKey, @Path("user_id") long userId, @Body String dummy);

    /**
     * The reply type is the one getPostLikers also uses.
     */
    @GET("/api/v2/groups/{key}/members")
    GroupMembersResponse getGroupMembers(@Path("key") String groupKey);

    // --- posts, comments, likes and polls ---

    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    Posts getWallPosts(@Path("wall_id") String wallId, @Path("sort_type") String sortType, @Query("per_page") int perPage);

    /**
     * Creating a post is a v1 call, while getPost reads from v2.
     */
    @POST("/api/v1/posts")
    CreatePostResponse createPost(@Body CreatePostRequest request);

    /**
     * Deletes by the post's long id; the reply parses into DeletePostCommentResponse.
     */
    @DELETE("/api/v1/posts/{post_id}")
    DeletePostCommentResponse deletePost(@Path("post_id") long postId);

    /**
     * Takes the post id as a String here, unlike getPost and deletePost.
     */
    @POST("/api/v1/posts/{post_id}/post_share_links")
    PostShareLinkResponse getShareLink(@Path("post_id") String postId, @Body String dummy);

    /**
     * The users who liked the post, as a page of group members.
     */
    @GET("/api/v2/posts/{post_id}/likers")
    GroupMembersResponse getPostLikers(@Path("post_id") long postId);

    /**
     * Liking POSTs with the dummy body; unlike DELETEs the same path.
     */
    @POST("/api/v1/{likeable_type}/{likeable_id}/like")
    Response like(@Path("likeable_type") String likeableType, @Path("likeable_id") long likeableId, @Body String dummy);

    /**
     * asset_type takes an AssetType name, so the same call comments on posts or on files.
     */
    @POST("/api/v1/{asset_type}/{asset_id}/comments")
    CreateCommentResponse createComment(@Path("asset_type") String assetType, @Path("asset_id") long assetId, @Body CreateCommentRequest request);

    /**
     * A comment is deleted by its id alone, without its asset's path.
     */
    @DELETE("/api/v1/comments/{comment_id}")
    Response deleteComment(@Path("comment_id") long commentId);

    /**
     * The vote is named only by the question id in the path.
     */
    @POST("/api/v1/polling/questions/{question_id}/vote")
    Response voteOnPoll(@Path("question_id") String questionId, @Body String dummy);

    /**
     * The preview (title, description, image) of the page at the url, as JSON.
     */
    @GET("/api/v1/link_previews")
    Response getLinkPreview(@Query("url") String url);

    // --- hashtags ---

    @GET("/api/v2/hashtags")
    HashtagSearchResponse searchHashtags(@Query("query") String text);

    /**
     * The hashtags the account follows.
     */
    @GET("/api/v2/followed_hashtags")
    HashTagFollowingResponse getFollowedHashtags();

    /**
     * Following is a PUT on the hashtag's own path; Retrofit encodes the text into the path.
     */
    @PUT("/api/v2/followed_hashtags/{text}")
    Response followHashtag(@Path("text") String hashtag, @Body String dummy);

    /**
     * Unfollowing is a DELETE on the same path.
     */
    @DELETE("/api/v2/followed_hashtags/{text}")
    Response unfollowHashtag(@Path("text") String hashtag);

    // --- archive, articles, music, events, video ads and live streams ---

    @GET("/api/v1/archive_folders/{folder_id}")
    ArchiveFolderResponse getArchiveFolder(@Path("folder_id") String folderId);

    /**
     * The folders and the files of the folder together. A null assetType leaves asset_type out
     * of the query.
     */
    @GET("/api/v1/archive_folders/{folder_id}/content")
    ArchiveItems getArchiveContent(@Path("folder_id") String folderId, @Query("asset_type") String assetType);

    /**
     * Searches archive files by text in the query.
     */
    @GET("/api/v1/archive_files")
    ArchiveItems searchArchive(@Query("query") String text);

    /**
     * One article asset by its long id.
     */
    @GET("/api/v1/article_assets/{id}")
    ArticleAsset getArticleAsset(@Path("id") long articleId);

    /**
     * Albums come back as ArchiveItems; album_type is left out of the query when null.
     */
    @GET("/api/v1/music_albums")
    ArchiveItems getMusicAlbums(@Query("album_type") String albumType);

    /**
     * One album by its long id, parsed into MusicAlbumResponse.
     */
    @GET("/api/v1/music_albums/{id}")
    MusicAlbumResponse getMusicAlbum(@Path("id") long albumId);

    /**
     * Tracks come back as ArchiveItems, with the album id as a String here.
     */
    @GET("/api/v1/music_albums/{music_album_id}/tracks")
    ArchiveItems getMusicTracks(@Path("music_album_id") String albumId);

    /**
     * One event by its long id.
     */
    @GET("/api/v1/events/{event_id}")
    EventResponse getEvent(@Path("event_id") long eventId);

    /**
     * The ad for the video with this long id.
     */
    @GET("/api/v1/videos/{id}/ad")
    VideoAdResponse getVideoAd(@Path("id") long videoId);

    /**
     * Makes a live stream from CreateLiveStreamRequest; updateLivestream changes it afterwards.
     */
    @POST("/api/v1/livestreams")
    CreateLivestreamResponse createLivestream(@Body CreateLiveStreamRequest request);
}
