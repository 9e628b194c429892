/*
 * Holds the main forum API and the factory that OurRestClient and PayClient share. server() reads
 * the address from a system property on every call and ensures a trailing slash. create() builds a
 * client for one path under that address, with Gson conversion and callbacks posted to the main
 * looper. get() caches the "api/" client and rebuilds it whenever the address it was built for
 * differs from the current one. Each endpoint returns an unexecuted Call, so callers choose
 * between enqueue and execute.
 */
package ua.lanritec.forum.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ua.lanritec.forum.controllers.search.SearchFilter;
import ua.lanritec.forum.rest.model.AuthorResponse;
import ua.lanritec.forum.rest.model.ChatsResponse;
import ua.lanritec.forum.rest.model.ChatsResponseEntity;
import ua.lanritec.forum.rest.model.FilesResponse;
import ua.lanritec.forum.rest.model.Member;
import ua.lanritec.forum.rest.model.MessageResponse;
import ua.lanritec.forum.rest.model.PagedPosts;
import ua.lanritec.forum.rest.model.Post;
import ua.lanritec.forum.rest.model.ProfileResponse;
import ua.lanritec.forum.rest.model.StatusMessageResponse;
import ua.lanritec.forum.rest.model.StatusResultResponse;
import ua.lanritec.forum.rest.model.StatusUserResponse;
import ua.lanritec.forum.rest.model.TopicEntity;
import ua.lanritec.forum.rest.model.TopicResults;
import ua.lanritec.forum.rest.model.TopicSummary;
import ua.lanritec.forum.rest.request.DeviceTokenRequest;
import ua.lanritec.forum.rest.request.EmailRequest;
import ua.lanritec.forum.rest.request.LoginRequest;
import ua.lanritec.forum.rest.request.MessageRequest;
import ua.lanritec.forum.rest.request.NameRequest;
import ua.lanritec.forum.rest.request.ProfileRequest;
import ua.lanritec.forum.rest.request.SearchRequest;
import ua.lanritec.forum.rest.request.TopicTimeRequest;
import ua.lanritec.forum.rest.request.UserIdRequest;
import ua.lanritec.forum.rest.request.UserTimeRequest;

/**
 * The forum's API. The server's address is the system property "forum.server" (a loopback
 * default); each client adds its own path under it.
 */
public final class RestClient {
    /**
     * Read by server() on every call, so setting this property at run time redirects the next
     * get() of each client.
     */
    public static final String SERVER_PROPERTY = "forum.server";
    /**
     * Used when the property is unset; it already ends in a slash, so server() returns it
     * unchanged.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /**
     * The address the cached api was built from; null until the first get(), and because
     * equals(null) is false, that first call always builds.
     */
    private static String builtFor;
    private static Api api;

    private RestClient() {
    }

    /**
     * Synchronized so that two threads seeing a new address do not both build, and neither sees
     * builtFor updated before api is assigned.
     */
    public static synchronized Api get() {
        if (!server().equals(builtFor)) {
            builtFor = server();
            api = create("api/", Api.class);
        }
        return api;
    }

    /**
     * Package-private so OurRestClient and PayClient can key their own caches on the same address.
     */
    static String server() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /** Callbacks come back on the main looper, as Retrofit does on a device. */
    static <T> T create(String path, Class<T> type) {
        // Handler.post satisfies the callback executor's execute(Runnable), and its boolean result
        // is ignored; every enqueue callback therefore runs on the UI thread, where views may be
        // touched.
        final Handler main = new Handler(Looper.getMainLooper());
        // A new Retrofit and HTTP client is built on each call; relative endpoint paths resolve
        // under server() plus path, so "login" under "api/" becomes ".../api/login".
        return new Retrofit.Builder()
                .baseUrl(server() + path)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(type);
    }

    public interface Api {
        @POST("login")
        Call<StatusUserResponse> authenticate(@Body LoginRequest request);

        /**
         * Sent as form fields, not JSON as login is; Retrofit leaves a field out of the form when
         * its value is null.
         */
        @FormUrlEncoded
        @POST("register")
        Call<AuthorResponse> registerUser(@Field("name") String name, @Field("email") String email,
                                          @Field("password") String password);

        @POST("restore")
        Call<MessageResponse> restorePassword(@Body EmailRequest request);

        @POST("device")
        Call<ResponseBody> registerDeviceToken(@Body DeviceTokenRequest request);

        /**
         * {id} is filled from the long, so getUser(7) requests "users/7".
         */
        @GET("users/{id}")
        Call<AuthorResponse> getUser(@Path("id") long id);

        /**
         * Same path as getUser but a POST; the date goes as three separate string fields rather
         * than one value.
         */
        @FormUrlEncoded
        @POST("users/{id}")
        Call<AuthorResponse> editUser(@Path("id") long id, @Field("name") String name,
                                      @Field("email") String email, @Field("password") String password,
                                      @Field("day") String day, @Field("month") String month,
                                      @Field("year") String year);

        @POST("profile/get")
        Call<ProfileResponse> getExtraProfile(@Body UserIdRequest request);

        @POST("profile/edit")
        Call<MessageResponse> editExtraProfile(@Body ProfileRequest request);

        /**
         * The file part brings its own name and content type from the MultipartBody.Part; the user
         * id goes as a part named "user_id", typed by its RequestBody.
         */
        @Multipart
        @POST("avatar")
        Call<StatusResultResponse> uploadAvatar(@Part MultipartBody.Part file,
                                                @Part("user_id") RequestBody userId);

        @Multipart
        @POST("image")
        Call<FilesResponse> uploadImage(@Part MultipartBody.Part file, @Part("app_id") RequestBody appId,
                                        @Part("user_id") RequestBody userId, @Part("name") RequestBody name,
                                        @Part("description") RequestBody description);

        /**
         * The forum id is a String here, while topic and post ids elsewhere are longs; page, sort
         * and order become query parameters such as ?page=2&sort=...&order=....
         */
        @GET("forums/{id}/topics")
        Call<TopicResults> getForumedTopics(@Path("id") String forumId, @Query("page") int page,
                                            @Query("sort") String sort, @Query("order") String order);

        @GET("users/{id}/topics")
        Call<TopicResults> getUserTopics(@Path("id") String userId, @Query("page") int page,
                                         @Query("sort") String sort);

        @GET("topics/{id}/posts")
        Call<PagedPosts> getOneTopic(@Path("id") long topicId, @Query("page") int page,
                                     @Query("sort") String sort);

        @FormUrlEncoded
        @POST("topics")
        Call<TopicEntity> createTopic(@Field("forum_id") long forumId, @Field("user_id") long userId,
                                      @Field("title") String title, @Field("content") String content,
                                      @Field("tags") String tags);

        @FormUrlEncoded
        @POST("topics/{id}")
        Call<TopicEntity> editTopic(@Path("id") long topicId, @Field("forum_id") long forumId,
                                    @Field("user_id") long userId, @Field("title") String title,
                                    @Field("content") String content, @Field("tags") String tags);

        /**
         * The topic id goes in the path and the author in the form; editPost below takes only the
         * post id and the new content.
         */
        @FormUrlEncoded
        @POST("topics/{id}/reply")
        Call<Post> createPost(@Path("id") long topicId, @Field("user_id") long userId,
                              @Field("content") String content);

        @FormUrlEncoded
        @POST("posts/{id}")
        Call<Post> editPost(@Path("id") long postId, @Field("content") String content);

        @POST("search")
        Call<ArrayList<TopicSummary>> searchPost(@Body SearchRequest request);

        /**
         * The app's SearchFilter object is posted as the JSON body itself, so its fields decide
         * the body's shape.
         */
        @POST("search/extended")
        Call<ArrayList<TopicSummary>> searchExtendedPost(@Body SearchFilter filter);

        @POST("search/users")
        Call<ArrayList<Member>> searchAuthor(@Body NameRequest request);

        /**
         * The chat calls POST JSON bodies, even the reads of the chat list and of messages.
         */
        @POST("chats")
        Call<ChatsResponseEntity> getChatList(@Body UserTimeRequest request);

        @POST("chats/messages")
        Call<ChatsResponse> getChatMessages(@Body TopicTimeRequest request);

        @POST("chats/send")
        Call<StatusMessageResponse> createNewMessage(@Body MessageRequest request);
    }
}
