package net.dravator.temp.push;

/**
 * 1： 无封面，类型参数:非UrlType.B_TYPE
 * 0： 一个封面，类型参数:非UrlType.B_TYPE
 * 2： 三个封面  类型参数:非UrlType.B_TYPE
 */
public interface PushParams {
	
	/**
	 * 其他类型：   类型参数:非UrlType.B_TYPE  无封面
	 */
	public static final String OHER_ONE = "200001";
	
	/**
	 * 网络问政：  类型参数 UrlType.B_TYPE     无封面
	 */
	public static final String CHARTS_LIST_WLHR = "200002";
	
	/**
	 * 专题：    类型参数 UrlType.H_TYPE  一个封面
	 */
	public static final String SPECIALSUBJECT = "200003";
	
	/**
	 * 组图:    类型参数 UrlType.Z_TYPE  三个封面
	 */
	public static final String ATLAS = "200004";
	
	/**
	 * 今日热点:  类型参数 UrlType.O_TYPE 无封面
	 */
	public static final String TODAYHOT = "200005";
	
	/**
	 * 新闻类型1:   类型参数非：UrlType.B_TYPE  一个封面
	 */
	public static final String NEWS_ONE = "200006";
	
	/**
	 * 新闻类型2：   类型参数非：UrlType.B_TYPE  三个封面
	 */
	public static final String NEWS_TWO = "200007";
	
	/**
	 * 我的地盘：   类型参数 和我的地盘参数一致， 一个封面
	 */
	public static final String MYSITETYPE = "200008";
	
	/**
	 * 本地新闻：本地参数，三个封面
	 */
	public static final String LOCALNEWS = "200010";
	
	/**
	 * 用语反思: UrlType.B_TYPE       无封面
	 */
	public static final String CHARTS_LIST_YYFS = "200013";
	
	/**
	 * 0： 一个封面
	 */
	public static final String HASPROG_ONE = "0";
	
	/**
	 * 1： 无封面 
	 */
	public static final String HASPROG_TWO = "1";
	
	/**
	 * 2： 三个封面
	 */
	public static final String HASPROG_THREE = "2";
}
