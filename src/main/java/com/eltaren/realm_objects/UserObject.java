package com.eltaren.realm_objects;

// Describe a user: a known user id, or a contact by name and phone
public class UserObject {

    private Long userId;
    private String name;
    private String phone;

    // Getters

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    // Setters

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
