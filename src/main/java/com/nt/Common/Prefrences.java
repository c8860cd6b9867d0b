/*
 * Keeps the signed-in user's profile, roles, page-access set and three saved position strings in
 * fields, backed by the default shared preferences. The constructor loads every field through its
 * refresh method. Each setter updates its field and then writes the value with apply. Fields are a
 * snapshot: a setter called on another instance changes the store but not this instance's field
 * until the matching refresh method runs. logout resets every value to an empty default.
 */
package com.nt.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class Prefrences {

    private String TAG = Prefrences.class.getSimpleName();
    /**
     * Default shared preferences are shared across the process, so every instance reads and writes
     * the same store.
     */
    private SharedPreferences pref;

    /**
     * These key strings name the stored values; changing one leaves the value saved under the old
     * key unread.
     */
    private static final String PUSH_USER_ID = "push_user_id";
    private static final String PUSH_USER_NAME = "push_user_name";
    private static final String PUSH_USER_FIRST_NAME = "push_user_first_name";
    private static final String PUSH_USER_LAST_NAME = "push_user_last_name";
    private static final String PUSH_USER_EMAIL = "push_user_email";
    private static final String PUSH_USER_GROUP_NAME = "push_user_group_name";
    private static final String PUSH_USER_GROUPID = "push_user_groupId";
    private static final String PUSH_USER_ISSUPERVISOR = "push_user_issupervisor";
    private static final String PUSH_USER_PAGE_ACCESS = "push_user_page_access";
    private static final String PUSH_USER_ROLE = "push_user_role";
    private static final String PUSH_CAUSE_POSITION = "push_cause_position";
    private static final String PUSH_ASSAMBLE_POSITION = "push_assamble_position";
    private static final String PUSH_SPARE_POSITION = "push_spare_position";


    /**
     * After construction, each String field holds "" rather than null when its key is absent. A
     * field is null only if a setter was given null.
     */
    private String userId;
    private String userName;
    private String userFirstName;
    private String userLastName;
    private String userEmail;
    private String userGroupName;
    private String userGroupId;
    private Set<String> userPageAccess;
    private String userRole;
    /**
     * setIsSupervisorPage unboxes its argument for putBoolean. A null argument therefore throws
     * NullPointerException after the field has already been set to null.
     */
    private Boolean IsSupervisor = false;
    private String causePosition;
    private String assamblPosition;
    private String sparePosition;

    /**
     * Every key is read once here. The refresh calls are independent, so their order does not
     * matter.
     */
    public Prefrences(Context ctx) {
        this.pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        refreshUserId();
        refreshUserName();
        refreshUserFirstName();
        refreshUserLastName();
        refreshUserEmail();
        refreshUserGroupId();
        refreshUserGroupName();
        refreshUserPageAccess();
        refreshUserRole();
        refreshIsSupervisor();
        refreshCausePosition();
        refreshAssamblePosition();
        refreshSparePosition();
    }

    //region refresh preference
    public void refreshUserId() {
        // An empty default lets isLogedIn call equalsIgnoreCase without a null check.
        userId = pref.getString(PUSH_USER_ID, "");
    }

    public void refreshUserName() {
        userName = pref.getString(PUSH_USER_NAME, "");
    }

    public void refreshUserFirstName() {
        userFirstName = pref.getString(PUSH_USER_FIRST_NAME, "");
    }

    public void refreshUserLastName() {
        userLastName = pref.getString(PUSH_USER_LAST_NAME, "");
    }

    public void refreshUserEmail() {
        userEmail = pref.getString(PUSH_USER_EMAIL, "");
    }

    public void refreshUserGroupId() {
        userGroupId = pref.getString(PUSH_USER_GROUPID, "");
    }

    public void refreshUserGroupName() {
        userGroupName = pref.getString(PUSH_USER_GROUP_NAME, "");
    }

    public void refreshIsSupervisor() {
        IsSupervisor = pref.getBoolean(PUSH_USER_ISSUPERVISOR, false);
    }

    public void refreshUserPageAccess() {
        // Unlike the other fields, this one defaults to null, so getUserPageAccess returns null
        // until a set has been stored. After logout it returns an empty set.
        userPageAccess = pref.getStringSet(PUSH_USER_PAGE_ACCESS, null);
    }

    public void refreshUserRole() {
        userRole = pref.getString(PUSH_USER_ROLE, "");
    }

    public void refreshCausePosition() {
        causePosition = pref.getString(PUSH_CAUSE_POSITION, "");
    }

    public void refreshAssamblePosition() {
        assamblPosition = pref.getString(PUSH_ASSAMBLE_POSITION, "");
    }

    public void refreshSparePosition() {
        sparePosition = pref.getString(PUSH_SPARE_POSITION, "");
    }
    //endregion

    //region get/set user data
    public String getUserId() {
        return userId;
    }

    /**
     * apply updates the in-memory store at once and writes to disk in the background, so a new
     * instance created right after this call already reads the new value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_ID, userId);
        editor.apply();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_NAME, userName);
        editor.apply();
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_FIRST_NAME, userFirstName);
        editor.apply();
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_LAST_NAME, userLastName);
        editor.apply();
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_EMAIL, userEmail);
        editor.apply();
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_GROUPID, userGroupId);
        editor.apply();
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_GROUP_NAME, userGroupName);
        editor.apply();
    }

    public Set<String> getUserPageAccess() {
        return userPageAccess;
    }

    public void setUserPageAccess(Set<String> userPageAccess) {
        this.userPageAccess = userPageAccess;
        SharedPreferences.Editor editor = pref.edit();
        // Passing null here removes the key, and the next refresh then yields null again.
        editor.putStringSet(PUSH_USER_PAGE_ACCESS, userPageAccess);
        editor.apply();
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_USER_ROLE, userRole);
        editor.apply();
    }

    public Boolean getIsSupervisorPage() {
        return IsSupervisor;
    }

    public void setIsSupervisorPage(Boolean isSupervisorPage) {
        this.IsSupervisor = isSupervisorPage;
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PUSH_USER_ISSUPERVISOR, isSupervisorPage);
        editor.apply();
    }

    public String getCausePosition() {
        return causePosition;
    }

    public void setCausePosition(String causePosition) {
        this.causePosition = causePosition;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_CAUSE_POSITION, causePosition);
        editor.apply();
    }

    public String getAssamblPosition() {
        return assamblPosition;
    }

    public void setAssamblPosition(String assamblPosition) {
        this.assamblPosition = assamblPosition;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_ASSAMBLE_POSITION, assamblPosition);
        editor.apply();
    }

    public String getSparePosition() {
        return sparePosition;
    }

    public void setSparePosition(String sparePosition) {
        this.sparePosition = sparePosition;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PUSH_SPARE_POSITION, sparePosition);
        editor.apply();
    }
    //endregion

    public boolean isLogedIn() {
        if (!userId.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each setter makes its own apply call, so logout makes thirteen separate writes. Page access
     * becomes an empty set rather than null, the supervisor flag becomes false, and isLogedIn
     * returns false afterwards.
     */
    public void logout() {
        this.setUserId("");
        this.setUserName("");
        this.setUserFirstName("");
        this.setUserLastName("");
        this.setUserEmail("");
        this.setUserGroupName("");
        this.setUserGroupId("");
        this.setUserPageAccess(new HashSet<String>());
        this.setUserRole("");
        this.setIsSupervisorPage(false);
        this.setCausePosition("");
        this.setAssamblPosition("");
        this.setSparePosition("");
    }
}
