/*
 * Holds the user fields that Gson reads from a reply or from pref UserDetails; a key absent from
 * the JSON leaves its field null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The signed-in user, also kept as JSON in pref "UserDetails".
 */
public class BUD_UserProfileDetails {

    /**
     * Kept as a string; sign-in copies it to EarnedPoints only when it is non-empty.
     */
    private String earningPoint;
    private String emailId;
    private String firstName;
    private String lastName;
    private String profileImage;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
