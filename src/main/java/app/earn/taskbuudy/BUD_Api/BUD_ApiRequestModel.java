/*
 * Holds the sign-in values as plain strings with a getter and setter for each; it does no checking
 * or conversion.
 */
package app.earn.taskbuudy.BUD_Api;

/**
 * The sign-in details the login screen collects from the Google account and the referral input.
 */
public class BUD_ApiRequestModel {

    /**
     * Each field is null until its setter runs, and a setter stores null or an empty string
     * unchanged.
     */
    private String emailId;
    private String firstName;
    private String lastName;
    private String profileImage;
    private String referralCode;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
