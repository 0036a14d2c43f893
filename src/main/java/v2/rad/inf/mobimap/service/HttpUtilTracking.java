/*
 * Sends the same kind of JSON GET and POST requests as HttpUtil, but to a fixed host prefix
 * written into each method, and with no logging, curl text or reports. It shares the session
 * cookie in Constants.ArrSession with HttpUtil: both send it, and a 200 POST to "Login" here also
 * replaces it. get returns the body, or null on any failure. post returns "" on a non-200 status
 * and throws on other errors.
 */
package v2.rad.inf.mobimap.service;

import android.util.Log;

import fpt.inf.rad.core.util.Constants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONStringer;

public class HttpUtilTracking
{
	public static final String GET    = "GET";
	public static final String POST   = "POST";
	private static final int timeoutSocket    = 30000;
	private static final int timeoutConnection = 60000;
	public static String getParams(String[] params)
	{
		StringBuilder sb=new StringBuilder();
		for (String s : params) {
			sb.append("/").append(s);
		}
		return  sb.toString();
	}

	public static String get(String url,String params)
	{
		String result=null;
		HttpURLConnection urlConnection = null;
		try
		{
			if(params!=null) {
				url ="http://203.0.113.10:7001/"+ url + params;
			}
			else {
				url ="http://203.0.113.10:7001/"+ url;
			}
			// Spaces are percent-encoded here, whereas HttpUtil.get deletes them.
			url=url.replaceAll(" ", "%20");
			URL object = new URL(url);
			urlConnection = (HttpURLConnection) object.openConnection();
			urlConnection.setRequestMethod(GET);
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestProperty("Content-type", "application/json");
			urlConnection.setRequestProperty("Cookie",Constants.ArrSession);
			urlConnection.setConnectTimeout(timeoutConnection);
			urlConnection.setReadTimeout(timeoutSocket);
			urlConnection.connect();
			// The status is not checked. For an error status getInputStream throws, and the catch
			// below turns that into a null result.
			result=getStringFromInputStream(urlConnection.getInputStream());
			urlConnection.disconnect();
		} catch (Exception e) {
			Log.e("HTTP_GET_ERROR", "GET request failed", e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}
	/**
	 * Pairs keys and values by index into one JSON object and writes it as is, without the bracket
	 * rewriting that HttpUtil.post applies.
	 */
	public static String post(String method ,String[] keys,String[] values) throws Exception
	{
		String url =  "http://203.0.113.10:7001/" + method;
		JSONStringer js = new JSONStringer().object();
		for(int i = 0; i < keys.length; i++) {
			js.key(keys[i]).value(values[i]);
		}
		js.endObject();
		HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
		try {
		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setRequestMethod(POST);
		httpUrlConnection.setRequestProperty("Accept", "application/json");
		httpUrlConnection.setRequestProperty("Content-type", "application/json;charset=UTF-8");
		httpUrlConnection.setRequestProperty("Cookie",Constants.ArrSession);
		httpUrlConnection.setConnectTimeout(timeoutConnection);
		httpUrlConnection.setReadTimeout(timeoutSocket);
		httpUrlConnection.connect();
		DataOutputStream os=new DataOutputStream(httpUrlConnection.getOutputStream());
		os.writeBytes(js.toString());
		os.flush();
		os.close();

		if(httpUrlConnection.getResponseCode()==200)
		{

			// After login, keep the session cookie for later requests
			if (method.equals("Login")) {
				List<String> cookies = httpUrlConnection.getHeaderFields().get("Set-Cookie");
				// The cookie is stored only when exactly one Set-Cookie header came back.
				if(cookies != null && cookies.size() == 1) {
					Constants.ArrSession = cookies.get(0);
				}
			}

			String result=getStringFromInputStream(httpUrlConnection.getInputStream());
			httpUrlConnection.disconnect();
			return  result;
		}else {
			httpUrlConnection.disconnect();
			return  "";
		}
		} finally {
			httpUrlConnection.disconnect();
		}
	}
	/**
	 * Joins lines without separators. An IOException is rethrown unchecked, so get maps it to null
	 * while post passes it to its caller.
	 */
	private static String getStringFromInputStream(InputStream is)
	{
		StringBuilder total = new StringBuilder();
		BufferedReader r=null;
		try {
			 r = new BufferedReader(new InputStreamReader(is));

			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return total.toString();
	}
}
