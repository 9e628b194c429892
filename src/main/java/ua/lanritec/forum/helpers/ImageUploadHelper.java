/*
 * Prepares pictures for upload and sends them to the forum server, either as the user's avatar or
 * as an image for the rich editor. createScaledTempFile decodes an image from a Uri, fits it to
 * 800x800 and writes it as a PNG temp file that the upload methods send as the multipart part
 * named "file". Links typed by the user are checked in a background AsyncTask by reading their
 * Content-Type; a good avatar link is then downloaded and passed through the same scaling step.
 * Retrofit callbacks then update the stored user and load the avatar with Glide, or pass the new
 * address to a StringSelectListener.
 */
package ua.lanritec.forum.helpers;

import retrofit2.Callback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.load.Transformation;
import retrofit2.Call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.bumptech.glide.Glide;

import com.bluelinelabs.conductor.Controller;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import jp.wasabeef.richeditor.RichEditor;

import ua.lanritec.forum.PostsContract;
import ua.lanritec.forum.R;
import ua.lanritec.forum.adapters.StringSelectListener;
import ua.lanritec.forum.rest.RestClient;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.FilesResponse;
import ua.lanritec.forum.rest.model.StatusResultResponse;

public class ImageUploadHelper {

    public static String cameraImagePath;

    /** An avatar address the server sends without "http://" or "https://" gets "http://". */
    public static String withScheme(String imageUrl) {
        return imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ? imageUrl : "http://" + imageUrl;
    }

    // Decodes the picked image scaled to fit 800x800 and stores it as a temporary PNG file
    private static File createScaledTempFile(Context context, Intent data) {
        // Stays null on every failure path, which the callers take as the signal to show an error.
        File f = null;
        try {
            Uri uri = data.getData();
            // The stream is opened twice: the first pass with inJustDecodeBounds reads only the
            // size and returns no bitmap, and it uses up the stream, so the real decode needs a
            // new one.
            InputStream inputStream = context.getApplicationContext().getContentResolver().openInputStream(uri);

            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            inputStream.close();

            final int imageWidth, imageHeight;
            imageWidth = boundsOptions.outWidth;
            imageHeight = boundsOptions.outHeight;

            inputStream = context.getApplicationContext().getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Integer division gives the sample size: 1600x1200 gives max(2, 1) = 2 and decodes to
            // 800x600, while anything under 800 on both sides gives 0, which the decoder treats as
            // 1, so there is no subsampling.
            opts.inSampleSize = Math.max(imageWidth / 800, imageHeight / 800);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();

            Bitmap scaledBitmap = null;
            if (decodedBitmap != null) {
                Matrix matrix = new Matrix();
                // CENTER keeps the aspect ratio while fitting inside 800x800, so values[0] and
                // values[4] hold one common scale; a decoded 400x300 gets min(2, 2.67) = 2 and
                // becomes 800x600, so small pictures are enlarged as well as large ones shrunk.
                matrix.setRectToRect(new RectF(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight()), new RectF(0, 0, 800, 800), Matrix.ScaleToFit.CENTER);
                float[] values = new float[9];
                matrix.getValues(values);
                double dx = decodedBitmap.getWidth() * values[0];
                double dy = decodedBitmap.getHeight() * values[4];

                // The casts truncate, so a 1200x500 bitmap scaled by 0.667 gets a height of 333.3,
                // which becomes 333.
                scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) dx, (int) dy, true);

                String suffix = ".png";
                String prefix = "temp_image";
                try {
                    // Each call makes a new, uniquely named temp_image file ending in .png in the
                    // app's internal files directory.
                    f = File.createTempFile(prefix, suffix, context.getFilesDir());
                    FileOutputStream out = new FileOutputStream(f.getAbsolutePath());
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                    out.close();
                } catch (Exception e) {
                    // A failed write drops the file reference so the caller gets null.
                    f = null;
                }
            }
        } catch (IOException e) {
        }
        return f;
    }

    /**
     * Reads the link's Content-Type off the main thread. On success it hides progressBar and
     * clears the field; otherwise it shows a toast.
     * After a success the picture is sent as the avatar that cancel shows.
     */
    public static void verifyImageLink(final Activity activity, final TextView linkEdit, final ImageView cancel, final View progressBar) {
        // The link is trimmed and checked as written: addresses can be case-sensitive.
        final String link = linkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            Toast.makeText(activity, R.string.error_no_link_to_image, Toast.LENGTH_SHORT).show();
        } else {
            // The check runs in doInBackground; onPostExecute then calls showResult on the main
            // thread, where views and toasts may be touched.
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    return checkImage();
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    showResult(aBoolean);
                }

                private boolean checkImage() {
                    boolean isImage;
                    try {
                        URL url = new URL(link);
                        URLConnection con = url.openConnection();
                        // Only the response header is read, not the body; a missing Content-Type
                        // makes startsWith throw, and the catch turns that into false, as it does
                        // a malformed URL or a failed connection.
                        isImage = con.getHeaderField("Content-Type").startsWith("image/");
                    } catch (Exception e) {
                        isImage = false;
                    }
                    return isImage;
                }


                private void showResult(boolean isImage) {
                    if (!isImage) {
                        Toast.makeText(activity, R.string.error_wrong_link_to_image, Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress view is hidden only on success; a bad link leaves it as it
                        // was.
                        progressBar.setVisibility(View.GONE);
                        linkEdit.setText(null);
                        // link is the trimmed value captured before the task ran, so clearing the
                        // field above does not change what is uploaded; cancel is the ImageView
                        // the new avatar loads into.
                        uploadLinkedAvatar(activity, link, cancel);
                    }
                }

            }.execute();
        }
    }

    /**
     * Fetches the checked link's picture off the main thread, scales it as a picked one is scaled,
     * and sends it as the signed-in user's avatar. On success the session and the saved user take
     * the returned address, and photoImage shows it.
     */
    private static void uploadLinkedAvatar(final Activity activity, final String link, final ImageView photoImage) {
        // Downloading and scaling both run in doInBackground; a null result means the download,
        // the copy or the scaling failed.
        new AsyncTask<Void, Void, File>() {

            @Override
            protected File doInBackground(Void... params) {
                // try-with-resources closes the download stream and the copy's output stream even
                // when reading fails.
                try (InputStream in = new URL(link).openStream()) {
                    File fetched = File.createTempFile("link_image", null, activity.getFilesDir());
                    try (FileOutputStream out = new FileOutputStream(fetched)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read reports the end of the stream with -1.
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The downloaded file is wrapped as a file Uri in an Intent so it gets the
                    // same 800x800 scaling as a picked image; that produces a second temp file,
                    // and the second file is the one uploaded.
                    return createScaledTempFile(activity, new Intent().setData(Uri.fromFile(fetched)));
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File avatarPhoto) {
                // The activity must implement PostsContract; the session object read here is the
                // one changed on success.
                final AuthorResponse user = ((PostsContract) activity).getSession();
                if (avatarPhoto == null) {
                    Toast.makeText(activity, R.string.error_wrong_link_to_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user id and the picture go as separate multipart/form-data parts, the
                // picture under the field name "file" with the temp file's name.
                RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(user.getId()));
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), avatarPhoto);
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", avatarPhoto.getName(), body);
                RestClient.get().uploadAvatar(file, userIdBody).enqueue(new Callback<StatusResultResponse>() {
                    @Override
                    public void onResponse(Call<StatusResultResponse> call, Response<StatusResultResponse> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            ErrorHandler.showApiError(response, activity);
                        } else if (response.body().getStatus() == 1) {
                            String imageUrl = withScheme(response.body().getResult().get(0));
                            user.setPhotoUrl(imageUrl);
                            // Writes the changed session user to preferences, so a later loadUser
                            // returns the new photo address.
                            UserPrefs.saveUser(user, activity);
                            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.avatar_70_dip);
                            // The picture is sized to avatar_70_dip, cropped to a circle and shows
                            // the person placeholder while it loads.
                            Glide.with(activity.getApplicationContext())
                                    .load(imageUrl)
                                    .override(dimensionPixelSize, dimensionPixelSize)
                                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)})
                                    .placeholder(R.drawable.ic_person_outline_red_18dp)
                                    .into(photoImage);
                        } else
                            Toast.makeText(activity, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<StatusResultResponse> call, Throwable t) {
                        // No toast is shown once the activity is finishing.
                        ErrorHandler.showNetworkError(!activity.isFinishing(), t, activity);
                    }
                });
            }
        }.execute();
    }

    /**
     * Runs the same check as verifyImageLink. On success it also passes the link to listener
     * before the field is cleared.
     */
    public static void insertImageLink(final Activity activity, final TextView linkEdit, final RichEditor editor, final View progressBar, final StringSelectListener listener) {
        final String link = linkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            Toast.makeText(activity, R.string.error_no_link_to_image, Toast.LENGTH_SHORT).show();
        } else {
            // This is the same background check and main-thread report as in verifyImageLink; only
            // the steps taken on success differ.
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    return checkImage();
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    showResult(aBoolean);
                }

                private boolean checkImage() {
                    boolean isImage;
                    try {
                        URL url = new URL(link);
                        URLConnection con = url.openConnection();
                        isImage = con.getHeaderField("Content-Type").startsWith("image/");
                    } catch (Exception e) {
                        isImage = false;
                    }
                    return isImage;
                }


                private void showResult(boolean isImage) {
                    if (!isImage) {
                        Toast.makeText(activity, R.string.error_wrong_link_to_image, Toast.LENGTH_SHORT).show();
                    } else {
                        // The editor is focused and the progress view hidden before the listener
                        // gets the trimmed link, which is a captured value and does not change
                        // when the field is cleared afterwards.
                        editor.focusEditor();
                        progressBar.setVisibility(View.GONE);
                        listener.onSelect(link);
                        linkEdit.setText(null);
                    }
                }

            }.execute();
        }
    }

    /**
     * Scales the image picked in data on the calling thread and uploads it as the avatar of
     * userId. On success it stores the returned address in the saved user and loads it into
     * photoImage. progressBar and confirmBtn are put in the loading state first and restored on
     * each outcome while the controller is attached.
     */
    public static void uploadAvatar(final Controller controller, final Intent data,
                                    long userId, final View progressBar, final View confirmBtn, final ImageView photoImage) {
        // With isLoading true, crossfade dims progressBar to 0.4 and fades confirmBtn in; the
        // false calls below restore progressBar to full opacity and fade confirmBtn out to GONE.
        ViewCrossfader.crossfade(progressBar, confirmBtn, true);

        File avatarPhoto = createScaledTempFile(controller.getApplicationContext(), data);
        if (avatarPhoto == null) {
            // With no file there is no upload, and the views go straight back to their normal
            // state.
            Toast.makeText(controller.getApplicationContext(), "Cannot create temp file ", Toast.LENGTH_LONG).show();
            ViewCrossfader.crossfade(progressBar, confirmBtn, false);
        } else {
            RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId));

            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), avatarPhoto);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", avatarPhoto.getName(), body);

            RestClient.get().uploadAvatar(file, userIdBody)
                    .enqueue(new Callback<StatusResultResponse>() {
                        @Override
                        public void onResponse(Call<StatusResultResponse> call, Response<StatusResultResponse> response) {
                            // Once the controller is detached nothing is touched, so the views
                            // stay in the loading state.
                            if (!controller.isAttached()) return;
                            if (!response.isSuccessful() || response.body() == null) {
                                ErrorHandler.showApiError(response, controller.getActivity());
                                if (controller.isAttached())
                                    ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                            } else {
                                if (response.body().getStatus() == 1) {
                                    // Unlike the linked-avatar path, the user is read back from
                                    // preferences, changed and written again, so a user must
                                    // already have been saved.
                                    AuthorResponse user = UserPrefs.loadUser(controller.getApplicationContext());
                                    String imageUrl = withScheme(response.body().getResult().get(0));
                                    user.setPhotoUrl(imageUrl);
                                    UserPrefs.saveUser(user, controller.getApplicationContext());


                                    // Glide loads the address just stored, read back through the
                                    // user object.
                                    int dimensionPixelSize = controller.getResources().getDimensionPixelSize(R.dimen.avatar_70_dip);
                                    Glide.with(controller.getApplicationContext())
                                            .load(user.getPhotoUrl())
                                            .override(dimensionPixelSize, dimensionPixelSize)
                                            .bitmapTransform(new Transformation[]{new CropCircleTransformation(controller.getApplicationContext())})
                                            .placeholder(R.drawable.ic_person_outline_red_18dp)
                                            .into(photoImage);
                                } else
                                    Toast.makeText(controller.getApplicationContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
                            }
                            // Every response that reaches here restores the views, whatever its
                            // result; on the error branch the restore has already run once above.
                            ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                        }

                        @Override
                        public void onFailure(Call<StatusResultResponse> call, Throwable t) {
                            // isAttached also serves as shouldShow, so a detached controller gets
                            // neither the view change nor a toast.
                            if (controller.isAttached())
                                ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                            ErrorHandler.showNetworkError(controller.isAttached(), t, controller.getApplicationContext());
                        }
                    });
        }
    }

    /**
     * Scales the picked image as uploadAvatar does and sends it as a file upload for the editor,
     * passing the first file address the server returns to listener.
     */
    public static void uploadImage(final Controller controller, Intent data,
                                   long userId, final View progressBar, final View confirmBtn, final RichEditor editor,
                                   final StringSelectListener listener) {
        ViewCrossfader.crossfade(progressBar, confirmBtn, true);

        File imageFile = createScaledTempFile(controller.getApplicationContext(), data);
        if (imageFile == null) {
            Toast.makeText(controller.getApplicationContext(), "Cannot create temp file ", Toast.LENGTH_LONG).show();
            ViewCrossfader.crossfade(progressBar, confirmBtn, false);
        } else {
            // Besides the file, the form carries an app id of 1, userId, the name "image" and the
            // description "<p>image</p>", each as its own multipart/form-data part.
            RequestBody appIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(1));
            RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(userId));
            RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), "image");
            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), "<p>image</p>");
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", imageFile.getName(), body);
            RestClient.get().uploadImage(file, appIdBody, userIdBody, nameBody, descriptionBody)
                    .enqueue(new Callback<FilesResponse>() {
                        @Override
                        public void onResponse(Call<FilesResponse> call, Response<FilesResponse> response) {
                            if (!controller.isAttached()) return;
                            if (!response.isSuccessful() || response.body() == null) {
                                ErrorHandler.showApiError(response, controller.getActivity());
                                if (controller.isAttached())
                                    ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                            } else {
                                // A null or empty file list is not treated as an error: the
                                // listener is simply not called, and only the first file's URL is
                                // ever used.
                                if (response.body().getFiles() != null && response.body().getFiles().size() > 0) {
                                    listener.onSelect(response.body().getFiles().get(0).getUrl());
                                }
                            }
                            // Restores the views for every response while attached, whether or not
                            // a file address came back.
                            ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                        }

                        @Override
                        public void onFailure(Call<FilesResponse> call, Throwable t) {
                            if (controller.isAttached())
                                ViewCrossfader.crossfade(progressBar, confirmBtn, false);
                            // As in uploadAvatar, the attached check also decides whether a toast
                            // appears.
                            ErrorHandler.showNetworkError(controller.isAttached(), t, controller.getApplicationContext());
                        }
                    });
        }
    }
}
