/*
 * String keys for the "app_config" preferences that SharedPreferencesDao reads and writes; each
 * constant names one stored value.
 */
package net.dravator.temp.file;

public interface SharedPreferencesKey {

	 public static final String USER_ID = "userId";
	 
	 /**token*/
	 public static final String TOKEN = "tokenId";
	 
	 public static final String USER_NAME = "userName";
	 
	 public static final String USER_ACCOUNT = "userAccount";
	 
	 public static final String USER_PHONE = "phone";
	 
	 public static final String USER_EMAIL = "userEmail";
	 
	 public static final String USER_LEVEL = "level";
	 
	 /**
	  * Written only as true, by saveColumnSatus; reads default to false.
	  */
	 public static final String COLUMN_STATE = "column_save_state";
	 
	 public static final String USER_NICKNAME = "userNickName";
	 
	 public static final String FONT_SIZE = "font_size";
	 
	 /**
	  * These lead flags read as false until saved, through getBooleanParams' default.
	  */
	 public static final String NEW_HAND_LEAD = "new_hand_lead";
	 
	 public static final String HOME_LEAD = "home_lead";
	 
	 public static final String SHOOT_LEAD = "shoot_lead";
	 
	 public static final String COLUMN_LEAD = "column_lead";
	 
}
