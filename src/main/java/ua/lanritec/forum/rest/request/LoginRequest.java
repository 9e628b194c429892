/*
 * Serializes login and password under those JSON keys; the constructor takes login first.
 */
package ua.lanritec.forum.rest.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("login")
    private String login;
    @SerializedName("password")
    private String password;

    public LoginRequest(String login, String password) {
        this.password = password;
        this.login = login;
    }
}
