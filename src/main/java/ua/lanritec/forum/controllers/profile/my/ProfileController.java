/*
 * Shows and edits the signed-in user's own profile. On attach it first shows the avatar and name
 * from the stored session. It then fetches the user, refreshes the session, stored prefs, rating,
 * likes, name and avatar, and after that fetches the extra profile. Only then does it attach a
 * three-tab pager whose child controllers are built from user and extraInfo. The avatar can be
 * replaced by a camera photo (request code 1, with the file path kept in the static
 * ImageUploadHelper.cameraImagePath across view state saves), by a gallery pick (request code 2,
 * handed to ImageUploadHelper) or by a web link. During the network work, form and progress are
 * crossfaded.
 */
package ua.lanritec.forum.controllers.profile.my;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.ControllerPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;
import ua.lanritec.forum.controllers.profile.UserPostController;
import ua.lanritec.forum.helpers.ErrorHandler;
import ua.lanritec.forum.helpers.ImageUploadHelper;
import ua.lanritec.forum.helpers.UserPrefs;
import ua.lanritec.forum.helpers.ViewCrossfader;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ProfileResponse;
import ua.lanritec.forum.rest.model.StatusResultResponse;
import ua.lanritec.forum.rest.request.UserIdRequest;

public class ProfileController extends ToolbarController {
  @BindView(R.id.im_avatar)
  ImageView imAvatar;
  @BindView(R.id.holder_avatar)
  FrameLayout holderAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_log_out)
  TextView tvLogOut;
  @BindView(R.id.tv_rating)
  RatingBar tvRating;
  @BindView(R.id.tv_likes)
  TextView tvLikes;
  @BindView(R.id.holder_image)
  FrameLayout holderImage;
  @BindView(R.id.form)
  LinearLayout form;
  @BindView(R.id.progress)
  View progress;

  @BindView(R.id.tv_image_from_gallery)
  TextView tvImageFromGallery;
  @BindView(R.id.tv_image_web)
  EditText tvImageWeb;
  @BindView(R.id.btn_image_paste)
  ImageView btnImagePaste;
  @BindView(R.id.tv_image_insert)
  TextView tvImageInsert;
  @BindView(R.id.btn_open_publications)
  TextView btnOpenPublications;

  @BindView(R.id.tabs)
  PagerSlidingTabStrip tabs;
  @BindView(R.id.view_pager)
  ViewPager viewPager;

  /**
   * Filled from a successful getUser response in onAttach and passed to every tab; it stays null
   * until then.
   */
  AuthorResponse user = null;
  /**
   * Replaced only by a status-1 extra-profile response, so after a failed read it keeps its
   * earlier value, or null, and the tabs are built with that value.
   */
  ProfileResponse.Profile extraInfo = null;
  /**
   * Pixel size read in onAttach and used by every Glide load here, including the one in the camera
   * upload callback.
   */
  int avatarSize;

  public ProfileController() {
  }

  public ProfileController(Bundle args) {
    super(args);
  }

  private ControllerPagerAdapter pagerAdapter = new ControllerPagerAdapter(this, false) {
    @Override
    public int getCount() {
      // There are always three pages; every position other than 0 or 1 is treated as the about-me
      // page.
      return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return position == 0
          ? ProfileController.this.getActivity().getString(R.string.profile_statistics)
          : position == 1
          ? ProfileController.this.getActivity().getString(R.string.profile_contacts)
          : ProfileController.this.getActivity().getString(R.string.profile_about_me);
    }

    @Override
    public Controller getItem(int position) {
      // A new child controller is made on each call and receives the current user and extraInfo,
      // so a page shows the values held when that page was created.
      return position == 0
          ? new ProfileInfoController(user, extraInfo)
          : position == 1
          ? new ProfileContactsController(user, extraInfo)
          : new ProfileAboutMeController(user, extraInfo);
    }
  };

  /**
   * Maps likes to a 0–5 star rating using the thresholds 10, 25, 45, 70 and 100. For example, 30
   * is not below 10 or 25 but is below 45, so it gives 2; 100 or more gives 5, and any negative
   * count gives 0.
   */
  private int ratingFromLikes(int likes) {
    return likes < 10 ? 0 : likes < 25 ? 1 : likes < 45 ? 2 : likes < 70 ? 3 : likes < 100 ? 4 : 5;
  }

  /**
   * The name is "avatar", then a unique part, then ".jpg" when extension is null or empty, or "." +
   * extension otherwise. The file is created in the app's external pictures directory.
   */
  public File createImageFile(Context context, String extension) throws IOException {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile("avatar", TextUtils.isEmpty(extension) ? ".jpg" : "." + extension,
        dir);
    // The path is recorded in shared static state because the camera result arrives later in
    // onActivityResult, which reads it from there. onSaveViewState saves it too.
    ImageUploadHelper.cameraImagePath = image.getAbsolutePath();
    return image;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the camera started by pickPhoto. By now the photo is already in the file
    // at ImageUploadHelper.cameraImagePath.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      // Shows the progress view in place of the form while the upload runs.
      ViewCrossfader.crossfade(form, progress, true);

      File file = new File(ImageUploadHelper.cameraImagePath);

      // The user id travels as its own multipart part next to the file part named "file".
      RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"),
          String.valueOf(getUserSession().getId()));
      RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

      MultipartBody.Part partAvatar = MultipartBody.Part.createFormData("file", file.getName(), body);

      Call<StatusResultResponse> avatarRequest = RestClient.get()
        .uploadAvatar(partAvatar, idBody);
      avatarRequest.enqueue(new Callback<StatusResultResponse>() {
        @Override
        public void onResponse(Call<StatusResultResponse> call, Response<StatusResultResponse> response) {
          if (isAttached()) {
            // A failed or empty response shows the API error. The form is restored here, and again
            // by the crossfade after this if/else.
            if (!response.isSuccessful() || response.body() == null) {
              ErrorHandler.showApiError(response, getActivity());

              if (isAttached()) {
                ViewCrossfader.crossfade(form, progress, false);
              }
            } else {
              // Only status 1 counts as success. The first entry of the result list is taken as
              // the new avatar URL and passed through ImageUploadHelper.withScheme.
              if (response.isSuccessful() && response.body().getStatus() == 1) {
                List<String> result = response.body().getResult();
                String imageUrl = ImageUploadHelper.withScheme(result.get(0));
                // The session is updated and saved before the reload below, so the Glide load
                // reads the new URL through getUserSession.
                getUserSession().setPhotoUrl(imageUrl);
                UserPrefs.saveUser(getUserSession(), getApplicationContext());

                Glide
                    .with(getApplicationContext())
                    .load(getUserSession().getPhotoUrl())
                    .override(avatarSize, avatarSize)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(getApplicationContext())})
                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                    .into(imAvatar);
              } else {
                // A successful HTTP response with any status other than 1 is reported with the
                // no-internet message.
                Toast.makeText(getApplicationContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
              }
            }
            // Restores the form for every response that arrives while the controller is still
            // attached.
            ViewCrossfader.crossfade(form, progress, false);
          }

        }

        @Override
        public void onFailure(Call<StatusResultResponse> call, Throwable t) {
          if (isAttached()) {
            ViewCrossfader.crossfade(form, progress, false);
          }
          // The network error helper is told whether the controller is attached and is called in
          // both cases.
          ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
        }
      });

    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // A gallery pick, request code 2, hands the returned intent to ImageUploadHelper together
      // with the views it needs to update.
      ImageUploadHelper.uploadAvatar(this, data, getUserSession().getId(), form, progress, imAvatar);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onSaveViewState(View view, Bundle outState) {
    super.onSaveViewState(view, outState);
    // Saves the camera file path so that, after the view is recreated, onRestoreViewState can put
    // it back before the camera result is handled.
    outState.putString("image_path", ImageUploadHelper.cameraImagePath);
  }

  @Override
  protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
    // The options menu is hidden while this screen is leaving and shown again when it enters.
    setOptionsMenuHidden(!changeType.isEnter);
    if (changeType.isEnter) {
      setHasOptionsMenu(true);
    }
  }

  @OnClick
  void addImageFromGallery() {
    // Hides the image source panel. Request code 2 matches the gallery branch in onActivityResult.
    holderImage.setVisibility(View.GONE);

    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
  }

  @OnClick
  void addImageFromWeb() {
    // The form is restored as soon as verifyImageLink returns.
    ViewCrossfader.crossfade(form, progress, true);
    ImageUploadHelper.verifyImageLink(getActivity(), tvImageWeb, imAvatar, holderImage);
    ViewCrossfader.crossfade(form, progress, false);
  }

  @Override
  protected MainActivity.Screen getSectionType() {
    return MainActivity.Screen.PROFILE;
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.controller_profile, container, false);
  }

  @Override
  protected void onRestoreViewState(View view, Bundle savedViewState) {
    super.onRestoreViewState(view, savedViewState);
    // If the saved state has no "image_path" entry, getString returns null and the shared path is
    // set to null.
    ImageUploadHelper.cameraImagePath = savedViewState.getString("image_path");
  }

  @OnClick
  void chooseAvatar() {
    holderImage.setVisibility(View.VISIBLE);
    // Opens the image source panel and collapses the app bar with an animation so the panel can be
    // seen.
    getAppBar().setExpanded(false, true);
  }

  @Override
  protected void onAttach(View view) {
    super.onAttach(view);

    // Read on every attach before any Glide load or callback uses it.
    avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_70_dip);
    String photoUrl = getUserSession().getPhotoUrl();

    // Shows the cached session photo right away, before the fresh user arrives from the server.
    Glide
        .with(getApplicationContext())
        .load(photoUrl)
        .override(avatarSize, avatarSize)
        .bitmapTransform(new Transformation[]{new CropCircleTransformation(getApplicationContext())})
        .placeholder(R.drawable.ic_person_outline_red_18dp)
        .into(imAvatar);

    tvName.setText(Html.fromHtml(getUserSession().getFormattedName()));

    // The user is fetched by the session's id. The extra profile is requested only inside this
    // success branch, so the two reads always happen in that order.
    Call<AuthorResponse> request = RestClient.get().getUser(getUserSession().getId());
    request.enqueue(new Callback<AuthorResponse>() {
      @Override
      public void onResponse(Call<AuthorResponse> call, Response<AuthorResponse> response) {
        if (isAttached()) {
          if (!response.isSuccessful() || response.body() == null) {
            ErrorHandler.showApiError(response, getActivity());

            if (isAttached()) {
              ViewCrossfader.crossfade(form, progress, false);
            }
          } else {
            user = response.body();
            // The pages kept from an earlier read (their child routers outlive the view) are
            // dropped, so that the adapter set below makes each tab anew from the data just read.
            for (Router page : new ArrayList<>(getChildRouters())) {
              removeChildRouter(page);
            }
            // The stars are worked out from the reputation points with ratingFromLikes.
            tvRating.setRating(ratingFromLikes(user.getReputationPoints()));

            // The name and photo below are read through getUserSession, after the session has been
            // replaced with the fetched user.
            saveSession(response.body());
            UserPrefs.saveUser(user, getApplicationContext());

            // The reputation points serve both as the plural quantity and as the number inserted
            // into the text.
            tvLikes.setText(
                getResources()
                    .getQuantityString(R.plurals.likes, user.getReputationPoints(), user.getReputationPoints()));
            tvName.setText(Html.fromHtml(getUserSession().getName()));
            String photoUrl = getUserSession().getPhotoUrl();

            Glide
                .with(getApplicationContext())
                .load(photoUrl)
                .override(avatarSize, avatarSize)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(getApplicationContext())})
                .placeholder(R.drawable.ic_person_outline_red_18dp)
                .into(imAvatar);

            // Nesting this call means the extra profile is read with the id of the session that
            // was just refreshed.
            Call<ProfileResponse> request = RestClient.get().getExtraProfile(new UserIdRequest(getUserSession()
                .getId()));
            request.enqueue(new Callback<ProfileResponse>() {
              @Override
              public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                  extraInfo = response.body().getProfile();
                }
                if (isAttached()) {
                  // The adapter is attached only after this second read, so the tabs are built
                  // once user is set. extraInfo is set only on a status-1 response.
                  viewPager.setAdapter(pagerAdapter);
                  tabs.setViewPager(viewPager);
                }
              }

              @Override
              public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (isAttached()) {
                  // The tabs are still attached when the extra-profile read fails; they then get
                  // whatever extraInfo already held.
                  viewPager.setAdapter(pagerAdapter);
                  tabs.setViewPager(viewPager);
                }
              }
            });
          }
        }
      }

      @Override
      public void onFailure(Call<AuthorResponse> call, Throwable t) {
        // A failed user read only reports the error; the tabs are not attached in this case.
        ErrorHandler.showNetworkError(isAttached(), t, getApplicationContext());
      }
    });
  }

  @Override
  protected String getTitle() {
    return getApplicationContext().getString(R.string.navigation_profile);
  }

  @OnClick
  void logOut() {
    // Clears the stored user and the in-memory session, then returns to the root controller.
    UserPrefs.saveUser(null, getApplicationContext());
    saveSession(null);
    getRouter().popToRoot();
  }


  @OnClick
  void openPublications() {
    // Opens the publication list for the signed-in user's id, with a fade on both push and pop.
    getRouter().pushController(
        RouterTransaction.with(new UserPostController(getUserSession().getId()))
            .pushChangeHandler(new FadeChangeHandler())
            .popChangeHandler(new FadeChangeHandler())
    );
  }

  @OnClick
  void pasteFromClipboard() {
    ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    // Only the first item of a plain-text clip is pasted. A clip of another type, or an empty
    // clipboard, shows a toast instead.
    if (clipboard.hasPrimaryClip()) {
      ClipDescription description = clipboard.getPrimaryClipDescription();
      if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        tvImageWeb.setText(item.getText());
      } else {
        Toast.makeText(getApplicationContext(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
      }

    } else {
      Toast.makeText(getApplicationContext(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick
  void pickPhoto() {
    holderImage.setVisibility(View.GONE);

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      // If the file cannot be created, the IOException is ignored, photoFile stays null and the
      // camera is not started.
      try {
        photoFile = createImageFile(getApplicationContext(), null);
      } catch (IOException ex) {
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // The authority must match a FileProvider registered under "ua.lanritec.forum.fileprovider".
        // The camera gets a content URI, not a file path.
        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "ua.lanritec.forum.fileprovider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // The app that will handle the intent is not known in advance, so every activity able to
        // handle it gets read and write access to the URI.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                .queryIntentActivities(takePictureIntent, 0);

        // Camera apps need permission to write into the shared file
        for (ResolveInfo resolveInfo : resInfoList) {

          String packageName = resolveInfo.activityInfo.packageName;
          getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Request code 1 matches the camera branch in onActivityResult, which uploads the file at
        // cameraImagePath.
        startActivityForResult(takePictureIntent, 1);
      }
    }

  }
}
