/*
 * Builds article pages from the content_Standard.html asset. The template text is kept in a static
 * string, replaceLabel fills its placeholders, and the append methods build img snippets.
 * loadLocalImage, load and settingFontSize call page functions through javascript: URLs on a
 * WebView. Text placed in HTML goes through escapeHtml, and text placed in script string literals
 * goes through escapeJs.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewsTemplateManager {
	
	public static String newsTemplateHtml = "";

	private static NewsTemplateManager newsTemplateManager;
	
	private static final int FONT_NORMAL = 2;
	private static final int FONT_SMALL = 1;
	private static final int FONT_LARGE = 3;
	
	private static final String CONTENT_LABEL = "{Content}";
	
	private static final String TITLE_LABEL = "{Title}";
	private static final String DISPLAYTITLE = "{displayTitleSection}";
	private static final String DISPLAYSOURCE = "{displaySource}";
	private static final String PUBLISHDATE_LABEL = "{PublishDate}";
	private static final String ORIGINATE_LABEL = "{Originate}";

	private NewsTemplateManager() {

	}

	public static NewsTemplateManager getInstance(Context mContext) {
		if (newsTemplateManager == null) {
			newsTemplateManager = new NewsTemplateManager();
		}
		// Reloaded even when the instance already exists, so each call costs one asset read.
		newsTemplateHtml = loadNewsTemplate(mContext);
		return newsTemplateManager;
	}
	
	private static String loadNewsTemplate(Context context) {
		StringBuilder stringBuilder = new StringBuilder("");
		AssetManager assets = context.getAssets();
		try {
			InputStream inputStream = assets.open("content_Standard.html");
			if (inputStream != null) {
				BufferedReader bufReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line = "";
				// readLine drops line endings, so the lines are joined with nothing between them.
				// The template must not depend on newlines; for example, a // script comment would
				// swallow the rest of the page. On an error, the text read so far is returned and
				// the trace is printed.
				while ((line = bufReader.readLine()) != null) {
					stringBuilder.append(line);
				}
				bufReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
	
	public String replaceLabel(Context context,String content,String title,String releaseDate,String newsFrom,int type){
		
		// All four text arguments must be non-null, since replace with a null replacement throws
		// NullPointerException. Title, date and source are escaped. Content goes in last and
		// unescaped, as it is already HTML, so placeholder text inside the article body is not
		// replaced.
		String lastContent=newsTemplateHtml.replace(TITLE_LABEL, escapeHtml(title)).replace(PUBLISHDATE_LABEL, escapeHtml(releaseDate)).replace(ORIGINATE_LABEL, escapeHtml(newsFrom));
		
		String displayTitleSection="";
		String displaySource="";
		
		// Type 8 fills the source placeholder with none and type 4 fills the title section
		// placeholder with none; any other type leaves both empty.
		if(type==8){
			displaySource="none";
		}else if(type==4){
			displayTitleSection="none";
		}
		lastContent=lastContent.replace(DISPLAYTITLE,displayTitleSection).replace(DISPLAYSOURCE,displaySource).replace(CONTENT_LABEL, content);
		
		return lastContent;
	}
	
	
	/**
	 * 生成点击后跳转到图片地址的img标签
	 * @param url
	 * @return
	 */
	public String appendImageLink(String url){
		
	    return "<img src='"+ escapeHtml(url) + "' onclick=\"location.href='"+escapeJs(url)+"'\"/>";
	
	}
	
	public String appendVideoUrl(String videoUrl,String imageUrl){
		
		return "<img src='"+ escapeHtml(imageUrl) + "' onclick=\"location.href='"+escapeJs(videoUrl)+"'\" class=\"vimg\"/>";
		
	}
	
	public String addendVideoPlayer(String videoUrl){
		
		return "<img src=\"file:///android_asset/video_player.png\" onclick=\"location.href='"+escapeJs(videoUrl)+"'\"/>";
		
	}
	
	public String appendPlayerBtnPosition(int top,int left){
		
		// Example: top 10 and left 20 give "position:absolute; top:10px; left:20px; align:center".
		return "position:absolute; top:"+top+"px; left:"+left+"px; align:center";
		
	}

	public void loadLocalImage(String imagePath,String cachePath,WebView webView){
		
		// The cache path is turned into a file URL first, and both values are escaped as
		// single-quoted script strings.
		webView.loadUrl("javascript:reloadPhoto('"+escapeJs(imagePath)+"','"+escapeJs(getSdCardImgPath(cachePath))+"')");
		
	}
	
	/**
	 * 调用页面中的load方法
	 */
	public void load(int moduleType,WebView webView){
		
		webView.loadUrl("javascript:load("+moduleType+")");
		
	}

	
	
	public static String getSdCardImgPath(String localImgPath) {
		
		return "file://" + localImgPath;
		
	}
	
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}
	
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void settingFontSize(int fontSize,WebView webView) {
		int front_size;
		switch (fontSize) {
		case FONT_NORMAL:
			front_size = 2;
			break;
		case FONT_SMALL:
			front_size = 1;
			break;
		case FONT_LARGE:
			front_size = 3;
			break;
		default:
			// Values 1, 2 and 3 map to themselves, and any other value is passed through, so 5
			// calls fontSize(5).
			front_size = fontSize;
			break;
		}
		webView.loadUrl("javascript:fontSize("+front_size+")");
	}
	
}
