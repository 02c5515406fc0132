/*
 * Holds the current login state in static fields shared by all client code: a logged-in flag, a
 * user id and the user's details. setUserDetails keeps the id matched to the details, and clear
 * resets all three at once.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

public class UserStatus {
	
	private static boolean isUserLogged;
	private static String userLoggedId;
	private static UserDetails userDetails;
	
	public static boolean isUserLogged() {
		return UserStatus.isUserLogged;
	}
	
	/**
	 * Resets all three fields in one call.
	 */
	public static void clear() {
		UserStatus.isUserLogged = false;
		UserStatus.userDetails = null;
		UserStatus.userLoggedId = null;
	}

	public static void setUserLogged(boolean isUserLogged) {
		UserStatus.isUserLogged = isUserLogged;
	}
	
	public static String getUserId() {
		return UserStatus.userLoggedId;
	}
	
	/**
	 * Writes only the id and leaves userDetails alone, so the two can disagree until
	 * setUserDetails runs again.
	 */
	public static void setUserId(String userid) {
		UserStatus.userLoggedId = userid;
	}
	
	public static UserDetails getUserDetails() {
		return userDetails;
	}

	// Keeps the logged user id in step with the given details
	public static void setUserDetails(UserDetails details) {
		UserStatus.userDetails = details;
		if (UserStatus.userDetails != null) {
			UserStatus.userLoggedId = UserStatus.userDetails.getId();
		} else {
			// Passing null details also clears the id, but not the logged-in flag.
			UserStatus.userLoggedId = null;
		}
	}

}
