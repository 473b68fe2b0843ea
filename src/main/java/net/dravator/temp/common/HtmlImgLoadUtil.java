/*
 * Fills in article images after the page is shown. parseHtml runs HtmlParse over the HTML,
 * swapping uncached network images for a placeholder and recording their URLs. loadImage then
 * downloads those URLs on a background thread. Each finished download posts an ImageCache holding
 * the original URL and its local cache path to a main-thread Handler, which asks
 * NewsTemplateManager to swap the picture in the WebView. loadImage does nothing unless parseHtml
 * was called first.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;

import com.imageload.core.ImageLoader;

import java.util.ArrayList;

import net.dravator.temp.help.ImageLoaderUtil;

public class HtmlImgLoadUtil {

	private Context context;
	
	private ArrayList<String> alImages;
	
	private HtmlParse htmlParse;
	
	private WebView webView;
	
	public HtmlImgLoadUtil(Context context,WebView webView){
		this.context=context;
		this.webView=webView;
	}
	
	public String parseHtml(String html){
		
		htmlParse=new HtmlParse();
		
		return htmlParse.getImageUrl(html);
	}
	
	public void loadImage(){
		
		if (htmlParse != null) {

			
			new Thread(){
				@Override
				public void run() {
					
					alImages = htmlParse.getImgPaths();

					int size=alImages.size();
					
					for(int i=0;i<size;i++){
						
						// Throwaway view that only serves as the target the loader needs; it is
						// never attached to a layout.
						ImageView temp=new ImageView(context);
						
						ImageLoaderUtil.display(temp, alImages.get(i), new ImageLoader.ImageLoadCallback() {
							
							@Override
							public void imageLoadFinish(ImageView imageView, Bitmap bitmap,String imagePath) {
								
								
								// Maps the URL to the file the loader saved it under, which the
								// page can then load by file URL.
								String cachePath=ImageLoaderUtil.getFileCachePath(imagePath);
								
								ImageCache imageCache=new ImageCache();
								imageCache.setCachePath(cachePath);
								imageCache.setImagePath(imagePath);
								
								Message message=LoadHandler.obtainMessage();
								message.obj=imageCache;
								
								LoadHandler.sendMessage(message);
								
							}
						});
						
						
					}
					
				}
				
			}.start();
			
			
		}
		
		
	}

	/**
	 * Bound to the main looper because WebView.loadUrl has to run on the UI thread, while these
	 * messages are sent from the loader callback.
	 */
	Handler LoadHandler=new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			
			ImageCache imageCache=(ImageCache)msg.obj;
			
			NewsTemplateManager.getInstance(context).loadLocalImage(imageCache.getImagePath(), imageCache.getCachePath(), webView);
			
		}
		
	};
	
	/**
	 * Carries one image's original URL and cache path from the loader callback to the Handler.
	 */
	public class ImageCache{
		
		private String imagePath;
		
		private String cachePath;

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public String getCachePath() {
			return cachePath;
		}

		public void setCachePath(String cachePath) {
			this.cachePath = cachePath;
		}
	}
	
}
