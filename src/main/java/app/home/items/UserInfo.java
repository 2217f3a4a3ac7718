/*
 * Holds the logged-in user's name, token and email; SessionCheckTask builds one from saved
 * preferences and stores it in PlaybackState.
 */
package app.home.items;

public class UserInfo {
    private String name;
    private String token;
    private String email;

    public UserInfo(String name, String token, String email, String phone) {
        this.name = name;
        this.token = token;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }
}
