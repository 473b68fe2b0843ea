package net.dravator.temp.file;

import static net.dravator.temp.file.SharedPreferencesKey.*;

import android.content.Context;

import net.dravator.temp.application.UIApplication;

/**
 * Static wrappers, each tied to one key in SharedPreferencesKey.
 */
public class SharedPreferencesDao {

	/**
	 * @Title: saveUserId
	 * @param context
	 * @param userId
	 * @return void
	 */
	
	public static void saveUserId(Context context,int userId){
		SharedPreferencesBase.getInstance(context).saveParams(USER_ID, userId);
	}
	
	/**
	 * 
	 * @Title: getUserId
	 * @param context
	 * @return int
	 */
	public static int getUserId(Context context) {
		// Gives -1 when nothing is stored, the same value removeUserId writes.
		return SharedPreferencesBase.getInstance(context).getIntParams(USER_ID);
	}
	
	/**
	 * 
	 * @Title: removeUserId
	 * @param context
	 * @return void
	 */
	public static void removeUserId(Context context){
		// "Removing" writes -1 rather than deleting the key, so getUserId cannot tell a cleared id
		// from one never saved.
		SharedPreferencesBase.getInstance(context).saveParams(USER_ID, -1);
	}
	/**
	 * 
	 * @Title: saveTokenId
	 * @param context
	 * @param tokenId
	 * @return void
	 */
	public static void saveTokenId(Context context,String tokenId){
		SharedPreferencesBase.getInstance(context).saveParams(TOKEN, tokenId);	
	}
	/**
	 * 
	 * @Title: getTokenId
	 * @return String
	 */
	public static String getTokenId() {
		// No context is passed in. UIApplication.application matters only if the preferences were
		// not loaded yet.
		return SharedPreferencesBase.getInstance(UIApplication.application).getStrParams(TOKEN);
	}
	/**
	 * 
	 * @Title: saveUserName
	 * @param context
	 * @param userName
	 * @return void
	 */
	public static void saveUserName(Context context,String userName){
		SharedPreferencesBase.getInstance(context).saveParams(USER_NAME, userName);
	}
	
	/**
	 * 
	 * @Title: getUserName
	 * @param context
	 * @return String
	 */
	public static String getUserName(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(USER_NAME);
	}
	
	/**
	 * 
	 * @Title: removeUserName
	 * @param context
	 * @return void
	 */
	public static void removeUserName(Context context){
		// Writes "" instead of deleting the key, which matches the getter's default, so cleared
		// and unset read the same.
		SharedPreferencesBase.getInstance(context).saveParams(USER_NAME, "");
	}
	/**
	 * 
	 * @Title: saveUserPhone
	 * @param context
	 * @param phone
	 * @return void
	 */
	public static void saveUserPhone(Context context,String phone){
		SharedPreferencesBase.getInstance(context).saveParams(USER_PHONE, phone);
	}
	/**
	 * 
	 * @Title: getUserPhone
	 * @param context
	 * @return String
	 */
	public static String getUserPhone(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(USER_PHONE);
	}
	/**
	 * 
	 * @Title: removeUserPhone
	 * @param context
	 * @return void
	 */
	public static void removeUserPhone(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(USER_PHONE, "");
	}
	
	/**
	 * 
	 * @Title: saveUserLevel
	 * @param context
	 * @param level
	 * @return void
	 */
	public static void saveUserLevel(Context context,int level){
		SharedPreferencesBase.getInstance(context).saveParams(USER_LEVEL,level);
	}
	
	/**
	 * 
	 * @Title: getUserLevel
	 * @param context
	 * @return int
	 */
	public static int getUserLevel(Context context) {
		// The default -1 matches the value removeUserLevel writes.
		return SharedPreferencesBase.getInstance(context).getIntParams(USER_LEVEL, -1);
	}
	
	/**
	 * 
	 * @Title: removeUserLevel
	 * @param context
	 * @return void
	 */
	public static void removeUserLevel(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(USER_LEVEL, -1);
	}
	
	/**
	 * 
	 * @Title: saveUserEmail
	 * @param context
	 * @param email
	 * @return void
	 */
	public static void saveUserEmail(Context context,String email){
		SharedPreferencesBase.getInstance(context).saveParams(USER_EMAIL,email);
	}
	public static String getUserEmail(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(USER_EMAIL);
	}
	public static void removeUserEmail(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(USER_EMAIL, "");
	}
	
	/**
	 * 
	 * @Title: saveColumnSatus
	 * @param context
	 * @return void
	 */
	public static void saveColumnSatus(Context context){
		// Only ever writes true; nothing in this class sets it back to false.
		SharedPreferencesBase.getInstance(context).saveParams(COLUMN_STATE,true);
	}
	public static boolean getColumnSatus(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(COLUMN_STATE, false);
	}
	
	/**
	 * 
	 * @Title: saveUserAccount
	 * @param context
	 * @param userAccount
	 * @return void
	 */
	public static void saveUserAccount(Context context,String userAccount){
		SharedPreferencesBase.getInstance(context).saveParams(USER_ACCOUNT,userAccount);
	}
	
	public static String getUserAccount(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(USER_ACCOUNT);
	}
	
	public static void removeUserAccount(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(USER_ACCOUNT, "");
	}
	
	/**
	 * 
	 * @Title: saveUserNickName
	 * @param context
	 * @param userNickName
	 * @return void
	 */
	public static void saveUserNickName(Context context,String userNickName){
		SharedPreferencesBase.getInstance(context).saveParams(USER_NICKNAME,userNickName);
	}
	
	public static String getUserNickName(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(USER_NICKNAME);
	}
	
	public static void removeUserNickName(Context context){
		SharedPreferencesBase.getInstance(context).saveParams(USER_NICKNAME, "");
	}
	
	/**
	 * 
	 * @Title: saveFontSize
	 * @param context
	 * @param fontSize
	 * @return void
	 */
	public static void saveFontSize(Context context,int fontSize){
		SharedPreferencesBase.getInstance(context).saveParams(FONT_SIZE, fontSize);
	}
	
	public static int getFontSize(Context context) {
		// Gives 0 when no size has been saved.
		return SharedPreferencesBase.getInstance(context).getIntParams(FONT_SIZE,0);
	}
	
	
	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getNewHandLead(Context context){
		// This and the other lead flags read false until they are first saved.
		return SharedPreferencesBase.getInstance(context).getBooleanParams(NEW_HAND_LEAD);
	}
	
	/**
	 * 
	 * @param context
	 * @param newHandLeadFlag
	 */
	public static void saveNewHandLead(Context context,boolean newHandLeadFlag){
		SharedPreferencesBase.getInstance(context).saveParams(NEW_HAND_LEAD, newHandLeadFlag);
		
	}
	
	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getHomeLead(Context context){
		return SharedPreferencesBase.getInstance(context).getBooleanParams(HOME_LEAD);
	}
	
	/**
	 * 
	 * @param context
	 * @param homeLead
	 */
	public static void saveHomeLead(Context context,boolean homeLead){
		SharedPreferencesBase.getInstance(context).saveParams(HOME_LEAD, homeLead);
	}
	
	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getShootLead(Context context){
		return SharedPreferencesBase.getInstance(context).getBooleanParams(SHOOT_LEAD);
	}
	
	/**
	 * 
	 * @param context
	 * @param shootLead
	 */
	public static void saveShootLead(Context context,boolean shootLead){
		SharedPreferencesBase.getInstance(context).saveParams(SHOOT_LEAD, shootLead);
	}
	
	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getColumnLead(Context context){
		return SharedPreferencesBase.getInstance(context).getBooleanParams(COLUMN_LEAD);
	}
	
	/**
	 * 
	 * @param context
	 * @param columnLead
	 */
	public static void saveColumnLead(Context context,boolean columnLead){
		SharedPreferencesBase.getInstance(context).saveParams(COLUMN_LEAD, columnLead);
	}
}
