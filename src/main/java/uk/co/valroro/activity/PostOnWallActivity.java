/*
 * Runs the screen for writing a wall post, or a comment on an existing post, with optional text,
 * link preview, tags and one photo, video or GIF. onCreate reads the extras made by buildArguments
 * and wires the views. Picker results go through onActivityResult and onMediaPicked, which fill
 * the shared draft fields mediaPath, previewBitmap, isVideo, gifId and hasMedia. The post button
 * calls startUpload: an attachment first fetches upload parameters, whose arrival (subscribed in
 * onResume) runs uploadMedia and uploadWithProgress; otherwise uploadMedia runs at once. Post and
 * comment responses end in finishWithResult, and errors re-enable the controls.
 */
package uk.co.valroro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.crashlytics.android.Crashlytics;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.functions.Action1;

import app.di.BaseActionBarActivity;
import app.trackers.AnalyticsTracker;
import app.trackers.AnalyticsTracker.MediaType;
import app.ui.WallPostFormatter;
import app.ui.SnackbarHelper;
import app.ui.common.ActionBarSettings;
import app.ui.common.RequestCode;
import uk.co.valroro.dialog.MediaPickerDialog;
import app.dialogs.SettingsDialog;
import app.navigation.PermissionRequester;
import app.navigation.PathUtils;
import app.navigation.UriUtils;
import app.navigation.NavHelper;
import app.navigation.ErrorHandler;
import app.display.image.ImageLoader;
import net.dorveza.ConnectivityUtils;
import uk.co.valroro.logging.Logger;
import app.tags.TagSuggestionHelper;
import app.helpers.ImageScaler;
import app.helpers.DialogUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.valroro.api.AssetType;
import uk.co.valroro.api.request.CreateCommentParams;
import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.CreatePostRequestCanNotify;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse;
import uk.co.valroro.api.response.CreatePostResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import uk.co.valroro.api.service.S3ImageUploader;
import uk.co.valroro.api.service.S3Uploader;
import uk.co.valroro.api.service.S3VideoUploader;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.giphy.GifSet;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;
import uk.co.valroro.model.UserContent;
import uk.co.valroro.model.s3.S3UploadParameters;
import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.EditTextSelectable;

/**
 * Keeps the whole draft in mutable public fields that the click handlers, picker results and
 * service callbacks read and write on the UI thread.
 */
public class PostOnWallActivity extends BaseActionBarActivity {

  /**
   * In oneFeed mode the group chosen here takes precedence over the user's first filtered
   * accessible group when onCreate picks groupKey.
   */
  public final GroupSelection groupSelection = new GroupSelection();

  /**
   * 100 * 1024 * 1024 = 104,857,600 bytes; isFileSizeAllowedFile needs strictly less, so a file of
   * exactly this size is rejected.
   */
  private static final long FILE_MAX_SIZE = 100 * 1024 * 1024; // 100 MB

  /**
   * These services are null until the app component injects them in onCreate, so nothing that uses
   * them may run before that call.
   */
  @Inject public CreatePostService createPostService;
  @Inject public RetrieveUploadParametersService retrieveUploadParamsService;
  @Inject public CreateCommentService createCommentService;
  @Inject public ConfigurationServiceUncached configurationService;
  @Inject public ConnectivityUtils connectionChecker;
  @Inject public NavHelper uploadHelper;
  @Inject public WallPostFormatter linkPreviewHelper;
  @Inject public AnalyticsTracker analyticsTracker;
  /**
   * Created in onCreate once the popup layout is inflated into the container, and given the same
   * tagIds list that every request later receives.
   */
  public TagSuggestionHelper tagSuggestionHelper;
  /**
   * Bound by ButterKnife.bind in onCreate, which must come after popup_newpost is inflated, or
   * these views would not be found.
   */
  @BindView(R.id.new_post_message) public EditTextSelectable postMessageText;
  @BindView(R.id.post_settings) public View postSettingsButton;
  @BindView(R.id.post_button) public Button postButton;
  @BindView(R.id.new_post_image_preview) public ImageView postImageView;
  @BindView(R.id.add_media_view) public ImageView addMediaView;
  @BindView(R.id.add_gif_view) public View addGifButton;
  @BindView(R.id.gif_image_view) public ImageView gifImage;
  @BindView(R.id.main_loading_layout) public RelativeLayout loader;
  @BindView(R.id.image_preview_wrapper) public RelativeLayout imageContainer;
  @BindView(R.id.go_live_icon) public View goLiveButton;
  @BindView(R.id.cancel_image) public ImageView cancelImage;
  @BindView(R.id.link_preview) public LinearLayout linkPreview;
  /**
   * A photo decoded within 256x256, or a full-screen video thumbnail; whether it is non-null
   * decides hasAttachment and getContentType.
   */
  public Bitmap previewBitmap;
  /**
   * isPostable follows the text watcher, hasMedia is set after each picker result and cleared by
   * the cancel button, and mediaPending is reset to false on every pick and read only for
   * analytics.
   */
  public boolean isVideo, isPostable, hasMedia, mediaPending;
  public MediaPickerDialog mediaPickerDialog;
  public SettingsDialog settingsDialog;
  /**
   * mediaPath is null when nothing is picked and "" after a rejected video; gifId comes only from
   * a Giphy result and is cleared only by the cancel button.
   */
  public String mediaPath, groupKey, gifId;
  public ScreenType screenType;
  public CircleProgressBar progressBar;
  /**
   * A postId of 0 makes uploadWithProgress create a new post, and any other value a comment on
   * that post; the two timing fields feed only the upload log line.
   */
  public long postId = 0, uploadStartTime, uploadedBytes;
  public Subscription loadingDialog;
  /**
   * Made in setupPostSettings and replaced whenever the settings dialog reports a change;
   * onActivityResult writes the media type into it, so setupPostSettings must have run first.
   */
  public PostRequestOptions requestOptions;
  public Configuration configuration;
  public boolean oneFeed = false;
  public MediaType mediaType;
  public List<Long> tagIds = new ArrayList<>();

  /**
   * Null keys and negative ids are left out. For example, buildArguments("k", ScreenType.COMMENT,
   * 42, false) stores groupKey "k", screenType COMMENT, postId 42 and oneFeed false; with postId
   * -1 no postId is stored, so onCreate keeps 0.
   */
  public static Bundle buildArguments(String groupKey, ScreenType screenType, long postId, boolean oneFeed) {
    Bundle arguments = new Bundle();
    if (groupKey != null) {
      arguments.putString("groupKey", groupKey);
    }
    if (screenType != null) {
      arguments.putSerializable("screenType", screenType);
    }
    if (postId >= 0) {
      arguments.putLong("postId", postId);
    }
    arguments.putBoolean("oneFeed", oneFeed);
    return arguments;
  }

  /**
   * Shows the settings button only when the user has at least one option (take-over for an artist
   * on a POST screen, push outside comments, or more than one accessible group) and is an artist
   * or in oneFeed. A non-artist with push rights on a POST screen and oneFeed false gets no
   * button.
   */
  public final void setupPostSettings() {
    requestOptions = new PostRequestOptions(groupKey, false, true, mediaType);
    User user = getUserHelper().getUser();
    boolean canTakeOver = user.isArtist() && this.screenType == ScreenType.POST;
    boolean canPush = user.canPush() && this.screenType != ScreenType.COMMENT;
    boolean canChangeType = user.getAccessibleGroups().size() > 1;
    if (canTakeOver || canPush || canChangeType) {
      if (user.isArtist() || oneFeed) {
        postSettingsButton.setVisibility(View.VISIBLE);
        settingsDialog = SettingsDialog.newInstance(requestOptions, canPush, canTakeOver);
        settingsDialog.setOptionsListener(new SettingsDialog.OptionsListener() {
          @Override
          public void onOptionsChanged(PostRequestOptions requestOptions) {
            // The dialog hands back a new options object, and it replaces the field so that later
            // requests are built with it.
            PostOnWallActivity.this.requestOptions = requestOptions;
          }
        });
        postSettingsButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            settingsDialog.show(getFragmentManager(), SettingsDialog.class.getSimpleName());
          }
        });
        return;
      }
    }
    postSettingsButton.setVisibility(View.GONE);
  }

  /**
   * Keeps the dialog in a field, because onActivityResult reads the camera's captured path from
   * it, onMediaPicked dismisses it and permission results are forwarded to it.
   */
  public final void openMediaDialog() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Create and show the dialog.
    mediaPickerDialog = MediaPickerDialog.Companion.newInstance();
    mediaPickerDialog.show(ft, "media_dialog");
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Keeps the low 16 bits, so 0x10001 becomes 1; the masked value is only logged.
    int maskedRequestCode = requestCode & 0xFFFF;
    if (resultCode == RESULT_OK) {
      try {
        Logger.log(maskedRequestCode);
        this.imageContainer.setVisibility(View.VISIBLE);
        gifImage.setVisibility(View.GONE);
        postImageView.setVisibility(View.VISIBLE);
        mediaPath = null;
        previewBitmap = null;
        isVideo = false;
        mediaPending = false;
        RequestCode result = RequestCode.Companion.fromCode(requestCode);
        switch (result) {
          case PICK_CAMERA:
            mediaType = MediaType.Photo;
            String photoPath = mediaPickerDialog.getCapturedPath();
            onMediaPicked("image", photoPath, "file://" + photoPath);
            mediaPending = false;
            break;
          case PICK_GIPHY:
            gifImage.setVisibility(View.VISIBLE);
            mediaType = MediaType.GIF;
            // Only the GIF's id goes into the request; the hi-res URL is used just to show the
            // preview.
            GifSet gifSet = data.getParcelableExtra("GIPHY_PARCELABLE");
            gifId = gifSet.getId();
            postImageView.setVisibility(View.GONE);
            this.imageContainer.setVisibility(View.VISIBLE);
            final String gifUrl = gifSet.getHiRes().getUrl();
            ImageLoader.loadUrl(gifImage, gifUrl);
            break;
          case PICK_MEDIA:
            mediaType = MediaType.Photo;
            // Gallery picks come as a content URI with no path, which onMediaPicked resolves to a
            // file path.
            Uri selectedImageUri = data.getData();
            onMediaPicked("image", null, selectedImageUri.toString());
            mediaPending = false;
            break;
          case PICK_MEDIA_VIDEO:
            mediaType = MediaType.Video;
            Uri selectedVideoUri = data.getData();
            onMediaPicked("video", null, selectedVideoUri.toString());
            mediaPending = false;
            break;
          case PICK_VIDEO:
            mediaType = MediaType.Video;
            String videoPath = mediaPickerDialog.getCapturedPath();
            onMediaPicked("video", videoPath, "file://" + videoPath);
            mediaPending = false;
            break;
        }
        // The media type of this pick is written into the options that the next post request will
        // carry.
        requestOptions.setMediaType(mediaType);
        postButton.setEnabled(true);
        // A rejected file leaves mediaPath empty, and then nothing is attached.
        hasMedia = !"".equals(mediaPath);
      } catch (Exception e) {
        e.printStackTrace();
        Crashlytics.logException(e);
      }
    }
  }

  @Override
  public void onBackPressed() {
    AlertDialog.Builder build = new AlertDialog.Builder(this);
    build.setMessage(R.string.cancel_post_dialog_text);
    build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        PostOnWallActivity.this.finish();
    }});
    build.setNegativeButton("No", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog dialog = build.create();
    dialog.show();
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ViewGroup container = findViewById(R.id.container);
    LayoutInflater inflater = LayoutInflater.from(this);
    inflater.inflate(R.layout.popup_newpost, container, true);
    ButterKnife.bind(this);
    DiscipleApplication.getAppComponent().inject(this);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    configuration = configurationService.getLatestConfiguration();
    Bundle arguments = getIntent().getExtras();
    if (arguments != null) {
      if (arguments.containsKey("postId")) {
        postId = arguments.getLong("postId");
      }
      if (arguments.containsKey("screenType")) {
        screenType = (ScreenType) arguments.getSerializable("screenType");
      }
      if (arguments.containsKey("groupKey")) {
        groupKey = arguments.getString("groupKey");
      }
      // oneFeed is true only when the key is present and holds true; otherwise it is false.
      oneFeed = arguments.containsKey("oneFeed") && arguments.getBoolean("oneFeed");
    }
    User user = getUserHelper().getUser();
    // In oneFeed mode the group from the extras is replaced by the selected group, or else by the
    // first filtered accessible group; if there is neither, the extras' key stays.
    if (oneFeed) {
      if (groupSelection.getSelectedGroupKey() != null) {
        groupKey = groupSelection.getSelectedGroupKey();
      } else if (user != null && user.getFilteredAccessibleGroups() != null && user.getFilteredAccessibleGroups().size() > 0) {
        groupKey = user.getFilteredAccessibleGroups().get(0).getKey();
      }
    }
    setupMessageText();
    setupAddMedia();
    setupImagePreview();
    setupPostButton();
    ImageView avatar = findViewById(R.id.statusitem_postedbythumb);
    // From here on a non-null user is needed, since its image and id are read directly.
    ImageLoader.loadCachedAvatar(user.getImage(), avatar, user.getId());
    setupPostSettings();
    setupGifButton();
    setupGoLive();
    tagSuggestionHelper = new TagSuggestionHelper(this, container, getSupportFragmentManager(), postMessageText);
    // The helper adds picked tags to the shared tagIds list, and hashtag support is turned on only
    // when the configuration enables it.
    tagSuggestionHelper.initTags(tagIds, postId);
    if (configuration.getAreHashtagsEnabled()) {
      tagSuggestionHelper.enableHashtags(tagIds, postId);
    }

    setActionBarSettings(ActionBarSettings.Companion.create("CREATE A POST!"));

    postMessageText.requestFocus();

    // Attaching both the preview view and the text field lets a typed link produce a preview, and
    // a present preview counts as content in afterTextChanged and uploadMedia.
    linkPreviewHelper.attach(linkPreview);
    linkPreviewHelper.attach(postMessageText);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    linkPreviewHelper.pause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // The picker dialog handles permission results, so a granted camera or storage permission can
    // continue the action it started.
    new PermissionRequester().handlePermissionsResult(mediaPickerDialog, this, requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    subscribe(retrieveUploadParamsService.asObservable(), new Action1<S3UploadParameters>() {
      @Override
      public void call(final S3UploadParameters uploadParameters) {
        try {
          uploadMedia(uploadParameters);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          hideLoading();
          setControlsEnabled(true);
          new SnackbarHelper(PostOnWallActivity.this).showErrorSnackbar(getString(R.string.error_posting));
        }
      }
    });

    subscribe(createPostService, new Action1<CreatePostResponse>() {
      @Override
      public void call(CreatePostResponse response) {
        long endTime = System.currentTimeMillis();
        Logger.log("Uploaded " + uploadedBytes + " in " + (endTime - uploadStartTime) + "mS");
        // Attaches a local image to the returned post before finishing: the screen-width photo for
        // images, or a mini thumbnail built from mediaPath for video; text posts get none.
        switch (getContentType()) {
          case IMAGE:
            response.getPost().setLocalBitmap(getScaledBitmap());
            break;
          case VIDEO:
            Bitmap bm = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
            response.getPost().setLocalBitmap(bm);
            break;
        }
        finishWithResult(response.getPost());
      }
    });
    subscribe(createPostService.errorObservable(), new Action1<RetrofitError>() {
      @Override
      public void call(RetrofitError error) {
        showPostError(error);
      }
    });
    subscribe(createCommentService, new Action1<CreateCommentResponse>() {
      @Override
      public void call(CreateCommentResponse response) {
        finishWithResult(response.getComment());
      }
    });
    subscribe(getAppConnectivityError().connectivityErrors(), new Action1<Exception>() {
      @Override
      public void call(Exception exception) {
        setControlsEnabled(true);
      }
    });

    linkPreviewHelper.resume();
  }

  /**
   * Video is checked first because a video also sets previewBitmap to its thumbnail. A GIF-only
   * draft returns TEXT, since a GIF leaves previewBitmap null.
   */
  public final UserContent.Type getContentType() {
    if (isVideo)
      return UserContent.Type.VIDEO;
    if (previewBitmap != null)
      return UserContent.Type.IMAGE;
    return UserContent.Type.TEXT;
  }

  /**
   * True for a photo or video only; a GIF-only draft is false, so it skips the upload and goes
   * straight to uploadMedia(null).
   */
  public final boolean hasAttachment() {
    return isVideo || previewBitmap != null;
  }

  /**
   * Without an attachment the request is sent at once; with one, the loader shows and uploadMedia
   * waits for the upload parameters delivered to the onResume subscriber.
   */
  public final void startUpload() throws FileNotFoundException {
    if (!hasAttachment()) {
      loader.setVisibility(View.GONE);
      uploadMedia(null);
    } else {
      loader.setVisibility(View.VISIBLE);
      retrieveUploadParamsService.update();
      // The progress bar is looked up here, before the parameters arrive, because the listener in
      // uploadWithProgress writes to it.
      progressBar = findViewById(R.id.progress_bar);
    }
  }

  /**
   * Ends any active loading subscription, hides the loader and re-enables only the post button.
   */
  public final void hideLoading() {
    if (loadingDialog != null && !loadingDialog.isUnsubscribed()) {
      loadingDialog.unsubscribe();
    }
    loader.setVisibility(View.GONE);
    postButton.setEnabled(true);
  }

  /**
   * Passes the display width in pixels as the target, so on a 1080-pixel-wide screen the
   * 256-bounded preview is scaled toward 1080.
   */
  public Bitmap getScaledBitmap() {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return ImageScaler.scale(previewBitmap, size.x);
  }

  /**
   * The add-media button opens the picker through MediaReplaceClickListener, which first asks for
   * confirmation when media is already attached.
   */
  public final void setupAddMedia() {
    this.addMediaView.setVisibility(View.GONE);
    this.addMediaView.setVisibility(View.VISIBLE);
    this.addMediaView.setOnClickListener(new MediaReplaceClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tagSuggestionHelper.hide();
        openMediaDialog();
      }
    }));
    cancelImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancelling clears every piece of media state, including gifId, so the next post goes out
        // as text only.
        mediaPath = null;
        previewBitmap = null;
        isVideo = false;
        mediaPending = false;
        hasMedia = false;
        gifId = null;
        imageContainer.setVisibility(View.GONE);
      }
    });
  }

  /**
   * The GIF button appears only when the configuration enables GIF uploads; it needs a connection
   * and starts the picker with PICK_GIPHY's ordinal, and that result returns to onActivityResult.
   */
  public final void setupGifButton() {
    addGifButton.setVisibility(View.GONE);
    if (configuration.isGifUploadEnabled()) {
      this.addGifButton.setVisibility(View.VISIBLE);
      this.addGifButton.setOnClickListener(new MediaReplaceClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (connectionChecker.isConnected()) {
            tagSuggestionHelper.hide();
            Intent intent = new Intent(PostOnWallActivity.this, GiphyActivity.class);
            startActivityForResult(intent, RequestCode.PICK_GIPHY.ordinal());
          } else {
            SnackbarHelper snackbarHelper = new SnackbarHelper(PostOnWallActivity.this);
            snackbarHelper.showNoNetworkError();
          }
        }
      }));
    }
  }

  /**
   * The go-live button is shown only to users who can stream.
   */
  public final void setupGoLive() {
    this.goLiveButton.setVisibility(View.GONE);
    if (userHelper.getUser() != null && userHelper.getUser().canStream()) {
      this.goLiveButton.setVisibility(View.VISIBLE);
      this.goLiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ArtistMainActivity.navigator.open(PostOnWallActivity.this, navHelper);
        }
      });
    }
  }

  /**
   * Sending needs a connection and either text, a link preview or media. The controls are disabled
   * before startUpload so a second tap cannot send the post twice.
   */
  public final void setupPostButton() {
    this.postButton.setText(R.string.post_button);
    this.postButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (connectionChecker.isConnected()) {
          if (isPostable || hasMedia) {
            setControlsEnabled(false);
            try {
              startUpload();
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            }
          }
        } else {
          SnackbarHelper snackbarHelper = new SnackbarHelper(PostOnWallActivity.this);
          snackbarHelper.showNoNetworkError();
        }
      }
    });
  }

  /**
   * Tapping the preview reopens the picker, with the same replace confirmation as the add-media
   * button.
   */
  public final void setupImagePreview() {
    postImageView.setOnClickListener(new MediaReplaceClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openMediaDialog();
      }
    }));
  }

  /**
   * Shows the keyboard whenever the message field gains focus, and works out isPostable again
   * after every edit.
   */
  public final void setupMessageText() {
    postMessageText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    postMessageText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Post is postable if there's any text or a link preview
        if (!postMessageText.getText().toString().equals("") || linkPreviewHelper.getLinkPreview() != null) {
          isPostable = true;
        } else {
          isPostable = false;
        }
      }
    });
  }


  /**
   * Turns the send button, media button, text field and preview on or off together while a request
   * is running.
   */
  public final void setControlsEnabled(boolean enabled) {
    postButton.setEnabled(enabled);
    addMediaView.setEnabled(enabled);
    postMessageText.setEnabled(enabled);
    postImageView.setEnabled(enabled);
  }

  /**
   * A 500 response shows the server-error message; any other status, or no response at all, shows
   * the generic posting error. The controls are unlocked either way.
   */
  public void showPostError(RetrofitError error) {
    if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
      SnackbarHelper snackbarHelper = new SnackbarHelper(this);
      snackbarHelper.showErrorSnackbar(getString(R.string.server_error_try_again_later));
    } else {
      SnackbarHelper snackbarHelper = new SnackbarHelper(this);
      snackbarHelper.showErrorSnackbar(getString(R.string.error_posting));
    }
    setControlsEnabled(true);
  }

  /**
   * Image, video, audio and GIF content get one result code and everything else the other; then
   * the media type (given mediaPending) and the post are tracked before the screen closes.
   */
  public void finishWithResult(UserContent userContent) {
    switch (userContent.getType()) {
      case IMAGE:
      case VIDEO:
      case AUDIO:
      case GIF:
        setResult(-6);
        break;
      default:
        setResult(-5);
        break;
    }

    app.network.error.MediaType mediaType = userContent.getTrackerMediaType(mediaPending);
    analyticsTracker.trackMediaType(mediaType);
    analyticsTracker.trackPost();
    finish();
  }

  public static boolean isFileSizeAllowed(String path) {
    Logger.log(path);
    return isFileSizeAllowedFile(new File(path));
  }

  /**
   * The file must exist and be smaller than FILE_MAX_SIZE: a 50 MB video passes, and a missing
   * path fails on exists().
   */
  public static boolean isFileSizeAllowedFile(File mediaFile) {
    return mediaFile.exists() && mediaFile.length() < FILE_MAX_SIZE;
  }

  /**
   * Adds the link preview's canonical URL to the request, if there is a preview, before it is
   * sent.
   */
  public final void submitPost(CreatePostRequest request) {
    if (linkPreviewHelper.getLinkPreview() != null) {
      request.setExternalLinkUrl(linkPreviewHelper.getLinkPreview().getExternalLink().getCanonicalUrl());
    }
    createPostService.update(request);
  }

  /**
   * Users who can push get the notifying request type; everyone else gets the plain request with
   * the same message, options and tags.
   */
  public final CreatePostRequest buildPostRequest(String message, PostRequestOptions requestOptions, List<Long> tagIds) {
    return userHelper.getUser().canPush() ?
            new CreatePostRequestCanNotify(message, requestOptions, tagIds) :
            new CreatePostRequest(message, requestOptions, tagIds);
  }

  /**
   * Chooses what to send in a fixed order: video upload, photo upload, text with an optional GIF,
   * a GIF alone, and otherwise a no-content dialog. parameters is null on the paths that upload
   * nothing.
   */
  public final void uploadMedia(final S3UploadParameters parameters) throws FileNotFoundException {
    Logger.log(parameters);
    final String message = postMessageText.getEditableText().toString();
    boolean hasText = !TextUtils.isEmpty(message) || linkPreviewHelper.getLinkPreview() != null;
    boolean hasPhoto = previewBitmap != null;

    String mediaPath = this.mediaPath;

    // A photo may have no resolved path, so the file can be null; the image uploader then works
    // from the bitmap.
    File mediaFile = mediaPath == null ? null : new File(mediaPath);
    if (isVideo) {
      uploadWithProgress(parameters, message, new S3VideoUploader(mediaFile), mediaFile);
    } else if (hasPhoto) {
      uploadWithProgress(parameters, message, new S3ImageUploader(previewBitmap, mediaPath), mediaFile);
    } else {
      if (hasText) {
        // For text, screenType decides between a new post and a comment on postId; a GIF picked
        // earlier is attached in both cases.
        if (screenType == ScreenType.POST) {
          CreatePostRequest request = buildPostRequest(message, requestOptions, tagIds);
          final String gifId = this.gifId;
          if (gifId != null) {
            request.addGiphyGif(gifId);
          }
          submitPost(request);
        } else if (screenType == ScreenType.COMMENT) {
          CreateCommentRequest request = new CreateCommentRequest(message, this.mediaType);
          request.addGiphyGif(this.gifId);
          createCommentService.update(new CreateCommentParams(postId, request, AssetType.posts));
                }
            } else if (gifId != null) {
                if (this.screenType == ScreenType.COMMENT) {
                    CreateCommentRequest request = new CreateCommentRequest(message, this.mediaType);
                    request.addGiphyGif(gifId);
                    createCommentService.update(new CreateCommentParams(postId, request, AssetType.posts));
        } else {
          CreatePostRequest request = buildPostRequest(message, requestOptions, tagIds);
          request.addGiphyGif(gifId);
          submitPost(request);
                }
            } else {
        DialogUtils.dialogs.show(this,
                getResources().getString(R.string.error_message_nocontent),
                getResources().getString(R.string.error_message_nocontent_desc));
      }
    }
  }

  /**
   * Resets the byte counter and start time, then starts the upload with a listener. When the
   * upload finishes, the listener builds and sends the request, so that request is sent only after
   * the media is stored.
   */
  public final void uploadWithProgress(final S3UploadParameters parameters,
                                  final String message,
                                  final S3Uploader s3Uploader,
                                  final File mediaFile) throws FileNotFoundException {
    uploadedBytes = 0;
    uploadStartTime = System.currentTimeMillis();
    ProgressListener progressListener = new ProgressListener() {
      @Override
      public void progressChanged(ProgressEvent progressEvent) {
        switch (progressEvent.getEventCode()) {
          case 0:
            // bytes transferred: update the progress bar
            uploadedBytes += progressEvent.getBytesTransferred();
            // Progress is the fraction of the uploader's content length: 500,000 of 2,000,000
            // bytes gives 0.25, so the bar shows 25.
            float loggedPercent = (float) uploadedBytes / s3Uploader.getContentLength();
            progressBar.setProgress((int) (loggedPercent * 100));
            break;
          case 4:
            // upload done: create the post or comment with the uploaded media
            if (postId == 0) {
              CreatePostRequest request = buildPostRequest(message, requestOptions, tagIds);
              s3Uploader.addMediaTo(request);
              submitPost(request);
            } else {
              CreateCommentRequest request = new CreateCommentRequest(message, mediaType);
              CreateCommentParams params = new CreateCommentParams(postId, request, AssetType.posts);
              s3Uploader.addMediaTo(request);
              createCommentService.update(params);
            }
            // Clearing the counters lets a later upload start its progress from zero.
            progressEvent.setBytesTransferred(0);
            uploadedBytes = 0;
            break;
          // Both event codes 16 and 8 close the loader through hideLoading and re-enable the post
          // button.
          case 16:
            progressEvent.setBytesTransferred(0);
            hideLoading();
            break;
          case 8:
            hideLoading();
        }
      }
    };
    s3Uploader.upload(progressListener, parameters);
    // The bar runs from 0 to 100 to match the percentage set by the listener; the max is set only
    // after upload() has been called.
    progressBar.setMax(100);
  }

  /**
   * For a video, the path is resolved, the size is checked and a thumbnail is used as the preview.
   * For anything else, read access to the URI is kept, its file path is resolved and a bitmap
   * bounded to 256x256 is decoded for the preview.
   */
  public final void onMediaPicked(String mediaType, String videoPath, String galleryUrl) {
    if (mediaType.equals("video")) {
      isVideo = true;
      // Every shown caller passes a non-null galleryUrl, so video paths always go through
      // resolveMediaPath.
      if (galleryUrl != null) {
        mediaPath = resolveMediaPath(videoPath, galleryUrl, this);
      } else {
        mediaPath = videoPath;
      }
      if (isFileSizeAllowed(mediaPath)) {
        previewBitmap = ThumbnailUtils
            .createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        postImageView.setImageBitmap(previewBitmap);
        if (mediaPickerDialog != null) {
          mediaPickerDialog.dismiss();
        }
      } else {
        // A rejected video leaves mediaPath as "", which makes onActivityResult set hasMedia to
        // false, so nothing is attached.
        mediaPath = "";
        isVideo = false;
        previewBitmap = null;
        postImageView.setImageBitmap(previewBitmap);
        Toast.makeText(this, R.string.post_file_size_too_large, Toast.LENGTH_SHORT).show();
      }
    } else {
      isVideo = false;
      previewBitmap = null;

      Uri mediaUri = Uri.parse(galleryUrl);
      // Read access to the URI is taken before the path is resolved and the image decoded from it.
      UriUtils.takePermission(this, mediaUri);
      mediaPath = PathUtils.resolver.resolve(this, mediaUri);
      previewBitmap = UriUtils.decodeBitmap(this, Uri.parse(mediaPath), 256, 256);

      postImageView.setImageBitmap(previewBitmap);
      if (mediaPickerDialog != null) {
        mediaPickerDialog.dismiss();
      }
    }
  }

  public static String resolveMediaPath(String mediaPath, String galleryUrl, Context context) {
    Uri mediaUri = Uri.parse(galleryUrl);
    if (mediaUri.toString().toLowerCase(Locale.getDefault()).contains("providers.media.document")) {
      String videoId = DocumentsContract.getDocumentId(mediaUri);
      String[] projection = {MediaStore.Video.Media.DATA};
      String[] selectionArgs = new String[]{videoId.split(":")[1]};
      Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
              projection, MediaStore.Video.Media._ID + "=?", selectionArgs, null);
      String resolvedMediaPath = null;
      int col = cursor.getColumnIndex(projection[0]);
      if (cursor.moveToFirst()) resolvedMediaPath = cursor.getString(col);
      cursor.close();
      mediaPath = resolvedMediaPath;
    } else if (mediaUri.toString().toLowerCase(Locale.getDefault()).contains("content")) {
      String resolvedMediaPath = DialogUtils.dialogs.getPath(context, mediaUri);
      mediaPath = resolvedMediaPath;
    } else if (mediaUri == null) {
      mediaPath = null;
    }
    return mediaPath;
  }

  /**
   * Wraps a click action. When media is already attached, it shows a warning with Replace and
   * Cancel, and only Replace runs the action; otherwise the action runs at once.
   */
  public class MediaReplaceClickListener implements View.OnClickListener {

    public View.OnClickListener delegate;

    public MediaReplaceClickListener(View.OnClickListener listener) {
      this.delegate = listener;
    }

    @Override
    public void onClick(final View v) {

      if (PostOnWallActivity.this.hasMedia) {
        new AlertDialog.Builder(PostOnWallActivity.this)
            .setView(ErrorHandler.Companion
                .build(PostOnWallActivity.this, R.string.warning, R.string.warning_replace_post_media))
            .setPositiveButton(R.string.replace, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                delegate.onClick(v);
              }
            }).setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        }).show();
      } else {
        delegate.onClick(v);
      }
    }
  }

  /**
   * POST or COMMENT decides which settings are offered and whether text or GIF content becomes a
   * post or a comment.
   */
  public enum ScreenType {
    POST, COMMENT
  }
}
