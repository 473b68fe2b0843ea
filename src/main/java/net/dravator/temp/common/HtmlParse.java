package net.dravator.temp.common;

import java.io.File;
import java.util.ArrayList;

import net.dravator.temp.help.ImageLoaderUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Rewrites article HTML so remote images show a cached copy or a grey placeholder.
 */
public class HtmlParse {

	private String defaultImgPath="file:///android_asset/lazyload/grey.png";
	
	private ArrayList<String> imgPaths;
	
	public String getImageUrl(String html) {
		
		Document doc = Jsoup.parse(html);
		
		Elements links = doc.getElementsByTag("img");
		if (links != null) {
			
			imgPaths=new ArrayList<String>();
			
			for (Element link : links) {
				
				String imagePath = link.attr("src");
				
				if(isNetworkImg(imagePath)){
					
					// The original URL is kept in data-src before src is overwritten.
					link.attr("data-src", imagePath);
					
					String cachePath=ImageLoaderUtil.getFileCachePath(imagePath);
					
					File file=new File(cachePath);
					if(file.exists()){
						
						cachePath=NewsTemplateManager.getSdCardImgPath(cachePath);
						
						link.attr("src", cachePath);
						
					}else{
						
						link.attr("src", defaultImgPath);
						
						// Only uncached images are queued for download.
						imgPaths.add(imagePath);
					}
					
				}
					
			}
		}

		return doc.toString();
	}
	
	public void addAttr(String html,String attrVal){
		
		Document doc = Jsoup.parse(html);
		
		Elements links = doc.select("img");
		
		links.attr("data-src", attrVal);
		
	}
	
	public ArrayList<String> getImgPaths(){
		
		return imgPaths;
	}
	
	/**
	 * html是否是网络图片
	 * @param imagePath
	 * @return
	 */
	public boolean isNetworkImg(String imagePath){
		
		
		return imagePath.startsWith("http://");
	}
}
