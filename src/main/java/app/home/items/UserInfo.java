package app.home.items;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String name;
    private String token;
    private String email;
    private String phone;

    public UserInfo(String name, String token, String email, String phone) {
        this.name = name;
        this.token = token;
        this.email = email;
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }
}
