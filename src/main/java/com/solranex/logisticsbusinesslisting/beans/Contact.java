/*
 * Serializable, mutable record of one contact entry: a head-image string, int Id and UserId
 * values, a boolean first-contact flag and a set of String contact details, each with its own
 * accessor. The flag has two setters, setFirstContact and set_IsFirstContact, which both write the
 * same field that isFirstContact reads back, so either can be used.
 */
package com.solranex.logisticsbusinesslisting.beans;

import java.io.Serializable;

public class Contact implements Serializable {
    /**
     * Fields are capitalised; setters assign them without this. because no parameter shares the
     * capitalised name, so nothing is shadowed.
     */
    private String HeadImage;
    private int Id;
    private String ContactPerson;
    private String ContactMobile;
    private String ContactPhone;
    private String ContactPost;
    private String ContactQQ;
    private boolean IsFirstContact;
    private String ContactDepartment;
    private String ContactFax;
    private String ContactEmail;
    /**
     * UserId and Id are separate ints, both 0 until set, and nothing here ties one to the other.
     */
    private int UserId;
    private String NodeType;
    private String ResourcePlatform;

    /**
     * Writes IsFirstContact directly, with the same effect as set_IsFirstContact below.
     */
    public void setFirstContact(boolean firstContact) {
        IsFirstContact = firstContact;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getContactPost() {
        return ContactPost;
    }

    public void setContactPost(String contactPost) {
        ContactPost = contactPost;
    }

    /**
     * Reads IsFirstContact; a new Contact returns false until a setter runs, since the field is a
     * primitive boolean.
     */
    public boolean isFirstContact() {
        return IsFirstContact;
    }

    /**
     * Needs this. because the parameter has the same name as the field and would otherwise shadow
     * it, leaving the field unchanged.
     */
    public void set_IsFirstContact(boolean IsFirstContact) {
        this.IsFirstContact = IsFirstContact;
    }

    public String getContactDepartment() {
        return ContactDepartment;
    }

    public void setContactDepartment(String contactDepartment) {
        ContactDepartment = contactDepartment;
    }

    public String getContactFax() {
        return ContactFax;
    }

    public void setContactFax(String contactFax) {
        ContactFax = contactFax;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getNodeType() {
        return NodeType;
    }

    public void setNodeType(String nodeType) {
        NodeType = nodeType;
    }

    public String getResourcePlatform() {
        return ResourcePlatform;
    }

    public void setResourcePlatform(String resourcePlatform) {
        ResourcePlatform = resourcePlatform;
    }

    public String getContactQQ() {
        return ContactQQ;
    }

    public void setContactQQ(String contactQQ) {
        ContactQQ = contactQQ;
    }
}
