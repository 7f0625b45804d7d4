/*
 * A mutable holder of six profile values with one getter and one setter each and no checks; every
 * field starts null, so an object that is only partly filled leaves the rest null.
 */
package com.eltaren.realm_objects;

// Describe a profile update (null fields are left unchanged)
public class ProfileObject {

    private String name;
    /**
     * A boxed Long rather than a long, so the birthday can be null like the other fields instead
     * of defaulting to zero.
     */
    private Long birthday;
    private String email;
    private String countryCode;
    private String phone;
    private String code;

    // Getters

    public String getName() {
        return name;
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    // Setters

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
