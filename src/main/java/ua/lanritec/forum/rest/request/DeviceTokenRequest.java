/*
 * Request body that pairs a device id and token with a user id. Gson also sends setTokenFlag under
 * the settoken key, and its value is always 1.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenRequest {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("token")
    private String token;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("settoken")
    private final int setTokenFlag = 1;

    public DeviceTokenRequest(String deviceId, String token, long userId) {
        this.deviceId = deviceId;
        this.token = token;
        this.userId = userId;
    }
}
