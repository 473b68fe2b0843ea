package net.dravator.temp.request;

import android.text.TextUtils;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * post请求, 所有请求共用一个client, 登录后的会话cookie随后续请求发送
 * 
 */
public class HttpPostHeader {

	private static final String ENCODING = "UTF-8";
	/**
	 * 连接超时
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	/**
	 * 读取超时
	 */
	private static final int SOCKET_TIMEOUT = 30 * 1000;

	private static HttpPostHeader httpPostHeader;

	private CloseableHttpClient httpClient;

	private HttpPostHeader() {
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(CONNECT_TIMEOUT)
				.setConnectionRequestTimeout(CONNECT_TIMEOUT)
				.setSocketTimeout(SOCKET_TIMEOUT).build();
		// 接口都是http; 不用默认的ssl工厂(与系统自带的旧版org.apache.http类冲突)
		Registry<ConnectionSocketFactory> registry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(
				registry);
		connManager.setDefaultMaxPerRoute(10);
		connManager.setMaxTotal(20);
		// 同系统自带的HttpClient: 复用连接前检查它是否已被服务器关闭
		connManager.setValidateAfterInactivity(1);
		httpClient = HttpClients.custom().setConnectionManager(connManager)
				.setDefaultCookieStore(new BasicCookieStore())
				.setDefaultRequestConfig(config).build();
	}

	public static synchronized HttpPostHeader getInstance() {
		if (httpPostHeader == null) {
			httpPostHeader = new HttpPostHeader();
		}
		return httpPostHeader;
	}

	/**
	 * 提交表单, 返回响应内容; 出错返回null
	 * 
	 * @param params
	 * @param url
	 * @return
	 */
	public String doPost(ArrayList<BasicNameValuePair> params, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		CloseableHttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			if (params != null) {
				for (BasicNameValuePair pair : params) {
					// 空值按空字符串提交
					pairs.add(new BasicNameValuePair(pair.getName(),
							pair.getValue() == null ? "" : pair.getValue()));
				}
			}
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, ENCODING));
			response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (statusCode >= 200 && statusCode < 300 && entity != null) {
				return EntityUtils.toString(entity, ENCODING);
			}
			EntityUtils.consumeQuietly(entity);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (LinkageError e) {
			// 系统自带的旧版org.apache.http类(如ConnectTimeoutException)不兼容时也按失败处理
			e.printStackTrace();
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
