package ua.lanritec.forum.controllers.profile.my;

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
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.c.a_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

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

/**
 * Profile screen for the signed-in user. The avatar can come from the camera (request 1), the
 * gallery (request 2) or a pasted web link. The tabs fill in only after the user and the extra
 * profile have loaded.
 */
public class ProfileController extends ToolbarController {
  @BindView
  ImageView imAvatar;
  @BindView
  FrameLayout holderAvatar;
  @BindView
  TextView tvName;
  @BindView
  TextView tvLogOut;
  @BindView
  RatingBar tvRating;
  @BindView
  TextView tvLikes;
  @BindView
  FrameLayout holderImage;
  @BindView
  LinearLayout form;
  @BindView
  View progress;

  @BindView
  TextView tvImageFromGallery;
  @BindView
  EditText tvImageWeb;
  @BindView
  ImageView btnImagePaste;
  @BindView
  TextView tvImageInsert;
  @BindView
  TextView btnOpenPublications;

  @BindView
  PagerSlidingTabStrip tabs;
  @BindView
  ViewPager viewPager;

  AuthorResponse user = null;
  ProfileResponse.Profile extraInfo = null;
  int avatarSize;

  public ProfileController() {
  }

  public ProfileController(Bundle args) {
    super(args);
  }

  /**
   * Titles and pages use one position order: 0 is statistics, 1 is contacts, and any other
   * position is about me.
   */
  private a_2 pagerAdapter = new a_2(this, false) {
    @Override
    public int a() {
      return 3;
    }

    @Override
    public CharSequence a(int position) {
      return position == 0
          ? ProfileController.this.f().getString(R.string.profile_statistics)
          : position == 1
          ? ProfileController.this.f().getString(R.string.profile_contacts)
          : ProfileController.this.f().getString(R.string.profile_about_me);
    }

    // Each page gets user and extraInfo as they are when the page is built. extraInfo is still
    // null if the extra-profile call failed or did not return status 1.
    @Override
    public Controller c(int position) {
      return position == 0
          ? new ProfileInfoController(user, extraInfo)
          : position == 1
          ? new ProfileContactsController(user, extraInfo)
          : new ProfileAboutMeController(user, extraInfo);
    }
  };

  /**
   * Likes map to stars: below 10 gives 0, 10–24 gives 1, 25–44 gives 2, 45–69 gives 3, 70–99 gives
   * 4, and 100 or more gives 5. For example, 30 likes gives 2 stars, and negative counts give 0.
   */
  private int ratingFromLikes(int likes) {
    return likes < 10 ? 0 : likes < 25 ? 1 : likes < 45 ? 2 : likes < 70 ? 3 : likes < 100 ? 4 : 5;
  }

  /**
   * The name is "avatar", then a unique part, then ".jpg" when postix is null or empty, or "." +
   * postix otherwise. The file is created in the app's external pictures directory.
   */
  public File createImageFile(Context context, String postix) throws IOException {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile("avatar", TextUtils.isEmpty(postix) ? ".jpg" : "." + postix,
        dir);
    // The camera writes into this file, and onActivityResult reads the path back from here. The
    // path is also saved in the view state.
    ImageUploadHelper.imageUrl = image.getAbsolutePath();
    return image;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the camera started by pickPhoto. By now the photo is already in the file
    // at ImageUploadHelper.imageUrl.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      ViewCrossfader.crossfade(form, progress, true);

      File file = new File(ImageUploadHelper.imageUrl);

      // The user id goes as its own part, next to the image sent as form field "file".
      RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"),
          String.valueOf(getCurrentUser().getId()));
      RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

      List<MultipartBody.Part> parts = new ArrayList<>();
      MultipartBody.Part partAvatar = MultipartBody.Part.createFormData("file", file.getName(), body);
      parts.add(partAvatar);

      Call<StatusResultResponse> avatarRequest = RestClient.get()
        .uploadAvatar(partAvatar, idBody);
      avatarRequest.enqueue(new Callback<StatusResultResponse>() {
        @Override
        public void onResponse(Call<StatusResultResponse> call, Response<StatusResultResponse> response) {
          if (d()) {
            if (!response.isSuccessful() || response.body() == null) {
              ErrorHandler.showApiError(response, f());

              if (d()) {
                ViewCrossfader.crossfade(form, progress, false);
              }
            } else {
              // Status 1 means the upload worked, and the first result entry is the new avatar
              // URL.
              if (response.isSuccessful() && response.body().getStatus() == 1) {
                List<String> result = response.body().getResult();
                String imUrl = result.get(0);
                if (!imUrl.startsWith("http://")) {
                  imUrl = "http://" + imUrl;
                }
                // The stored user is updated before the reload, so the image below comes from the
                // new URL.
                getCurrentUser().setPhotoUrl(imUrl);
                UserPrefs.saveUser(getCurrentUser(), h());

                g_2
                    .b(h())
                    .a(getCurrentUser().getPhotoUrl())
                    .a(avatarSize, avatarSize)
                    .a(new g[]{new jp.wasabeef.a.a.a_2(h())})
                    .a(R.drawable.ic_person_outline_red_18dp)
                    .a(imAvatar);
              } else {
                // A successful response whose status is not 1 shows the no-internet message.
                Toast.makeText(h(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
              }
            }
            ViewCrossfader.crossfade(form, progress, false);
          }

        }

        @Override
        public void onFailure(Call<StatusResultResponse> call, Throwable t) {
          if (d()) {
            ViewCrossfader.crossfade(form, progress, false);
          }
          ErrorHandler.showNetworkError(d(), t, h());
        }
      });

    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // Request code 2 is the gallery chooser from addImageFromGallery. ImageUploadHelper does
      // that upload.
      ImageUploadHelper.uploadAvatar2(this, data, getCurrentUser().getId(), form, progress, imAvatar);
    }
    // Every result reaches the superclass, whether or not it was handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onSaveViewState(View view, Bundle outState) {
    super.onSaveViewState(view, outState);
    // Stored under "image_path" so that a camera result arriving after the view is recreated still
    // finds the photo file.
    outState.putString("image_path", ImageUploadHelper.imageUrl);
  }

  @Override
  protected void a(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
    b(!changeType.f);
    if (changeType.f) {
      setupToolbar();
    }
  }

  @OnClick
  void addImageFromGallery() {
    holderImage.setVisibility(View.GONE);

    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // Request code 2 must match the gallery branch in onActivityResult.
    a(Intent.createChooser(intent, "Select Picture"), 2);
  }

  @OnClick
  void addImageFromWeb() {
    ViewCrossfader.crossfade(form, progress, true);
    ImageUploadHelper.verifyImageLink(f(), tvImageWeb, imAvatar, holderImage);
    ViewCrossfader.crossfade(form, progress, false);
  }

  @Override
  protected MainActivity.Screen getSectionType() {
    return MainActivity.Screen.PROFILE;
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.controller_profile, container, false);
  }

  @Override
  protected void onRestoreViewState(View view, Bundle savedViewState) {
    super.onRestoreViewState(view, savedViewState);
    // Overwrites the static path with the saved one. The key must match the one in
    // onSaveViewState.
    ImageUploadHelper.imageUrl = savedViewState.getString("image_path");
  }

  @OnClick
  void chooseAvatar() {
    holderImage.setVisibility(View.VISIBLE);
    getAppBar().a(false, true);
  }

  @Override
  protected void onAttach(View view) {
    super.onAttach(view);

    // Set here, before any avatar load. The upload callback reuses the same size.
    avatarSize = g().getDimensionPixelSize(R.dimen.avatar_70_dip);
    String photoUrl = getCurrentUser().getPhotoUrl();

    g_2
        .b(h())
        .a(photoUrl)
        .a(avatarSize, avatarSize)
        .a(new g[]{new jp.wasabeef.a.a.a_2(h())})
        .a(R.drawable.ic_person_outline_red_18dp)
        .a(imAvatar);

    // The cached name shows at once and is replaced after the server reply. Html.fromHtml renders
    // markup and entities in the name.
    tvName.setText(Html.fromHtml(getCurrentUser().getName()));

    // The user request runs first, and the extra-profile request starts only on its success. If
    // the user request fails, the pager never gets an adapter.
    Call<AuthorResponse> request = RestClient.get().getUser(getCurrentUser().getId());
    request.enqueue(new Callback<AuthorResponse>() {
      @Override
      public void onResponse(Call<AuthorResponse> call, Response<AuthorResponse> response) {
        if (d()) {
          if (!response.isSuccessful() || response.body() == null) {
            ErrorHandler.showApiError(response, f());

            if (d()) {
              ViewCrossfader.crossfade(form, progress, false);
            }
          } else {
            user = response.body();
            tvRating.setRating(ratingFromLikes(user.getLikes()));

            // The name and photo below are read through getCurrentUser, after the session has been
            // replaced with the fetched user.
            setUserSession(response.body());
            UserPrefs.saveUser(user, h());

            // getQuantityString picks the plural form from the count and also puts the count into
            // the text.
            tvLikes.setText(
                g()
                    .getQuantityString(R.plurals.likes, user.getLikes(), user.getLikes()));
            tvName.setText(Html.fromHtml(getCurrentUser().getName()));
            String photoUrl = getCurrentUser().getPhotoUrl();

            g_2
                .b(h())
                .a(photoUrl)
                .a(avatarSize, avatarSize)
                .a(new g[]{new jp.wasabeef.a.a.a_2(h())})
                .a(R.drawable.ic_person_outline_red_18dp)
                .a(imAvatar);

            Call<ProfileResponse> request = RestClient.get().getExtraProfile(new UserIdRequest(getCurrentUser()
                .getId()));
            request.enqueue(new Callback<ProfileResponse>() {
              @Override
              public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // extraInfo is set only for status 1. Either way the tabs are attached, on success
                // and on failure.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                  extraInfo = response.body().getProfile();
                }
                if (d()) {
                  viewPager.setAdapter(pagerAdapter);
                  tabs.setViewPager(viewPager);
                }
              }

              @Override
              public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (d()) {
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
        ErrorHandler.showNetworkError(d(), t, h());
      }
    });
  }

  @Override
  protected String getTitle() {
    return h().getString(R.string.navigation_profile);
  }

  @OnClick
  void logOut() {
    // Clears both the saved user and the in-memory session.
    UserPrefs.saveUser(null, h());
    setUserSession((AuthorResponse) null);
    a().l();
  }


  @OnClick
  void openPublications() {
    a().a(
        RouterTransaction.a(new UserPostController(getCurrentUser().getId()))
            .a(new com.bluelinelabs.conductor.a.b_2())
            .b(new com.bluelinelabs.conductor.a.b_2())
    );
  }

  @OnClick
  void pasteFromClipboard() {
    ClipboardManager clipboard = (ClipboardManager) h().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard.hasPrimaryClip()) {
      ClipDescription description = clipboard.getPrimaryClipDescription();
      if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
        // Only the first item of a plain-text clip is used.
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        tvImageWeb.setText(item.getText());
      } else {
        Toast.makeText(h(), R.string.error_clipitem_not_a_text, Toast.LENGTH_SHORT).show();
      }

    } else {
      Toast.makeText(h(), R.string.error_clipboard_item_empty, Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick
  void pickPhoto() {
    holderImage.setVisibility(View.GONE);

    // resolveActivity returning null means no camera app exists, and then nothing is started.
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(f().getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        // On IOException photoFile stays null, and the camera is not launched.
        photoFile = createImageFile(h(), null);
      } catch (IOException ex) {
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // The authority must match a FileProvider registered under "ua.lanritec.forum.fileprovider".
        // The camera gets a content URI, not a file path.
        Uri photoURI = FileProvider.getUriForFile(h(), "ua.lanritec.forum.fileprovider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        List<String> places = new ArrayList<>();
        List<ResolveInfo> resInfoList = f().getPackageManager()
                .queryIntentActivities(takePictureIntent, 0);

        // Camera apps need permission to write into the shared file
        for (ResolveInfo resolveInfo : resInfoList) {

          String packageName = resolveInfo.activityInfo.packageName;
          places.add(packageName);
          // Every activity that can take the capture intent is granted read and write access to
          // the URI, because any of them may be chosen.
          h().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Request code 1 sends the result to the upload branch in onActivityResult.
        a(takePictureIntent, 1);
      }
    }

  }
}
