/*
 * Sends JSON GET and POST requests to the host from Constants.getApiHost(), attaches the shared
 * session cookie held in fpt.inf.rad.core.util.Constants.ArrSession, and returns the response body
 * as one string. A 200 POST to "Login" replaces that cookie, so later get and post calls send the
 * new session. The request headers are captured before connecting and turned into a curl command
 * by the printCurlCommand family. That text goes to the debug log and, for non-200 responses, to
 * LogUtils.sendReport with the status code and message. get swallows errors and returns null,
 * while post returns "" on a non-200 status and lets other exceptions reach its caller.
 */
package v2.rad.inf.mobimap.service;

import android.util.Log;

import fpt.inf.rad.core.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

public class HttpUtil
{
	public static final String GET    = "GET";
	public static final String POST   = "POST";
	/**
	 * Read timeout in milliseconds (30 s), passed to setReadTimeout; timeoutConnection below is
	 * the 60 s connect timeout.
	 */
	private static final int timeoutSocket    = 30000;
	private static final int timeoutConnection = 60000;
	/**
	 * Puts a slash before each segment, e.g. {"12","abc"} gives "/12/abc"; an empty array gives ""
	 * and a null array throws NullPointerException.
	 */
	public static String getParams(String[] params)
	{
		StringBuilder sb=new StringBuilder();
		for (String s : params) {
			sb.append("/").append(s);
		}
		return  sb.toString();
	}

	/**
	 * Appends url and the optional params suffix to the API host. Returns the body on HTTP 200, or
	 * null on any other status or exception.
	 */
	public static String get(String url,String params)
	{
		String result=null;
		HttpURLConnection urlConnection = null;
		try
		{
			if(params!=null) {
				url = Constants.getApiHost() + url + params;
			}
			else {
				url =  Constants.getApiHost() + url;
			}
			// Spaces are deleted rather than encoded, so a segment "a b" is requested as "ab".
			url=url.replaceAll(" ","");
			URL object = new URL(url);
			urlConnection = (HttpURLConnection) object.openConnection();
			LogUtil.printHttpLog("GET",url);
			urlConnection.setRequestMethod(GET);
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestProperty("Content-type", "application/json");
			// Sends the cookie that post stores after a successful Login.
			urlConnection.setRequestProperty("Cookie", fpt.inf.rad.core.util.Constants.ArrSession);
			urlConnection.setConnectTimeout(timeoutConnection);
			urlConnection.setReadTimeout(timeoutSocket);

			// Read before connect(), because HttpURLConnection refuses to return request
			// properties once connected; the map feeds the curl text below.
			Map<String, List<String>> requestHeaders = urlConnection.getRequestProperties();

			urlConnection.connect();

			int responseCode = urlConnection.getResponseCode();
			String responseMessage = urlConnection.getResponseMessage();

			// No query keys are passed, so the URL is printed as built above; appendHeaders masks
			// the Cookie value.
			String curl= printGetCurlCommand(url, null, null, requestHeaders);
			Log.d("CURL",curl);

			if (urlConnection.getResponseCode() == 200)
			{
				result = getStringFromInputStream(urlConnection.getInputStream());
				LogUtil.printHttpResponse(urlConnection.getResponseCode(),result);
			} else {
				// Non-200 responses are reported with the curl text and status, and result stays
				// null.
				LogUtils.sendReport(curl,responseCode,-1,responseMessage,null);
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a timeout, is only logged; the finally block
			// still disconnects.
			Log.e("HTTP_GET_ERROR",String.valueOf(e.getMessage()));
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Pairs keys[i] with values[i] into one JSON object, so values needs at least keys.length
	 * entries and extra values are ignored. Returns the body on 200 and "" on other statuses, and
	 * throws on connection or I/O errors.
	 */
	public static String post(String method, String[] keys, String[] values) throws Exception
	{
		String url =  Constants.getApiHost() + method;
		JSONStringer js = new JSONStringer().object();
		for(int i = 0; i < keys.length; i++) {
			js.key(keys[i]).value(values[i]);
		}
		js.endObject();
		// Rewrites the sequence \"[\" to [\" and \"]\" to \"] in the serialized text; the
		// rewritten event is what is put in the curl text, logged and sent.
		String event=js.toString().replace("\\\"[\\\"", "[\\\"");
		event=event.replace("\\\"]\\\"", "\\\"]");
		HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
		try {

		LogUtil.printHttpLog("POST",url);

		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setRequestMethod(POST);
		httpUrlConnection.setRequestProperty("Accept", "application/json");
		httpUrlConnection.setRequestProperty("Content-type", "application/json;charset=UTF-8");
		httpUrlConnection.setRequestProperty("Cookie", fpt.inf.rad.core.util.Constants.ArrSession);
		httpUrlConnection.setConnectTimeout(timeoutConnection);
		httpUrlConnection.setReadTimeout(timeoutSocket);

		// Captured before connect() for the same reason as in get.
		Map<String, List<String>> requestHeaders = httpUrlConnection.getRequestProperties();

		httpUrlConnection.connect();

		// The login body holds the password: keep it out of logs and reports
		String curl = printPostCurlCommand(url, method.equals("Login") ? null : event, requestHeaders);
		Log.d("CURL",curl);

		DataOutputStream os=new DataOutputStream(httpUrlConnection.getOutputStream());
		os.writeBytes(event);

		LogUtil.printHttpRequest(event);

		os.flush();
		os.close();
		// Reading the status completes the exchange after the body stream is closed.
		int responseCode = httpUrlConnection.getResponseCode();
		String responseMessage = httpUrlConnection.getResponseMessage();
		if(responseCode==200)
		{
			// After login, keep the session cookie for later requests
			if (method.equals("Login")) {
				List<String> cookies = httpUrlConnection.getHeaderFields().get("Set-Cookie");
				// A session is stored only when exactly one Set-Cookie header came back; none or
				// several leave the previous session in place.
				if(cookies != null && cookies.size() == 1) {
					fpt.inf.rad.core.util.Constants.ArrSession = cookies.get(0);
				}
			}

			String result=getStringFromInputStream(httpUrlConnection.getInputStream());

			LogUtil.printHttpResponse(httpUrlConnection.getResponseCode(),result);

			httpUrlConnection.disconnect();
			return  result;
		}
		else {
			LogUtil.printHttpResponse(httpUrlConnection.getResponseCode(),"");
			httpUrlConnection.disconnect();

			// The curl text was built before the body was written, and for Login it carries no
			// body.
			LogUtils.sendReport(curl,responseCode,-1,responseMessage,null);
			return  "";
		}
		} finally {
			httpUrlConnection.disconnect();
		}
	}
	/**
	 * Joins every line without separators, so a body "a\nb" comes back as "ab". On a read error it
	 * returns null, and the reader, which wraps the stream, is closed either way.
	 */
	public static String getStringFromInputStream(InputStream is)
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
			e.printStackTrace();
			return null;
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
	/**
	 * Builds a multi-line curl command with a backslash continuation before each part: method,
	 * quoted URL, one -H per header, and a -d body only for POST, PUT or PATCH with non-blank
	 * data. It throws only if URL-encoding the query parameters fails.
	 */
	public static String printCurlCommand(String method, String url, String[] keys, String[] values, String postData,
										  Map<String, List<String>> requestHeaders) throws Exception {
		StringBuilder curl = new StringBuilder();
		curl.append("curl");

		// Add HTTP method
		if (method != null && !method.isEmpty()) {
			curl.append(" \\\n  -X ").append(method.toUpperCase());
		}

		// Handle URL with query parameters
		String finalUrl = buildUrlWithParams(url, keys, values, method);
		curl.append(" \\\n  \"").append(finalUrl).append("\"");

		// Add headers if they exist
		if (requestHeaders != null && !requestHeaders.isEmpty()) {
			appendHeaders(curl, requestHeaders);
		}

		// Add data for POST/PUT/PATCH requests
		if (shouldIncludeData(method) && postData != null && !postData.trim().isEmpty()) {
			appendData(curl, postData);
		}

		return curl.toString();
	}

	/**
	 * Builds the URL with query parameters for requests without a body
	 */
	private static String buildUrlWithParams(String url, String[] keys, String[] values, String method) throws Exception {
		// Only add query parameters for requests without a body
		if (keys != null && values != null && keys.length > 0 &&
				(method == null || !shouldIncludeData(method))) {

			int paramCount = Math.min(keys.length, values.length);
			if (paramCount == 0) {
				return url;
			}

			StringBuilder urlWithParams = new StringBuilder(url);

			// Add '?' if URL doesn't already have parameters
			if (!url.contains("?")) {
				urlWithParams.append("?");
			} else {
				// A URL that already holds "?" gets "&" before its first new pair.
				urlWithParams.append("&");
			}

			for (int i = 0; i < paramCount; i++) {
				if (i > 0) {
					urlWithParams.append("&");
				}

				String encodedKey = URLEncoder.encode(keys[i], StandardCharsets.UTF_8.toString());
				String encodedValue = URLEncoder.encode(values[i], StandardCharsets.UTF_8.toString());

				urlWithParams.append(encodedKey).append("=").append(encodedValue);
			}

			return urlWithParams.toString();
		}

		return url;
	}

	/**
	 * Appends headers to curl command
	 */
	private static void appendHeaders(StringBuilder curl, Map<String, List<String>> requestHeaders) {
		for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
			String headerKey = entry.getKey();
			List<String> headerValues = entry.getValue();

			// Skip null or empty header values
			if (headerValues == null || headerValues.isEmpty()) {
				continue;
			}

			// Join multiple values with comma and space
			String headerValue = String.join(", ", headerValues);
			// Keep the session cookie out of logs and reports
			if ("Cookie".equalsIgnoreCase(headerKey)) {
				headerValue = "***";
			}

			curl.append(" \\\n  -H \"")
					.append(headerKey)
					.append(": ")
					.append(headerValue)
					.append("\"");
		}
	}

	/**
	 * Appends data to curl command with proper escaping
	 */
	private static void appendData(StringBuilder curl, String postData) {
		// Escape single quotes in the data
		String escapedData = postData.replace("'", "'\"'\"'");
		// Each single quote becomes '"'"' (close the quote, add a double-quoted quote, reopen), so
		// it's is written as 'it'"'"'s' and stays one shell argument.
		curl.append(" \\\n  -d '").append(escapedData).append("'");
	}

	/**
	 * Determines if the HTTP method should include data
	 */
	private static boolean shouldIncludeData(String method) {
		if (method == null) {
			return false;
		}

		// Case-insensitive, so "post" counts the same as "POST".
		String upperMethod = method.toUpperCase();
		return upperMethod.equals("POST") ||
				upperMethod.equals("PUT") ||
				upperMethod.equals("PATCH");
	}

	// Overload without query parameters
	public static String printCurlCommand(String method, String targetURL, String postData,
										  Map<String, List<String>> requestHeaders) throws Exception {
		return printCurlCommand(method, targetURL, null, null, postData, requestHeaders);
	}

	// Convenience method for GET requests
	public static String printGetCurlCommand(String url, String[] keys, String[] values,
											 Map<String, List<String>> requestHeaders) throws Exception {
		// Null arrays become empty ones, which buildUrlWithParams treats as no parameters, so it
		// returns the URL unchanged.
		return printCurlCommand("GET", url, keys != null ? keys : new String[0],
				values != null ? values : new String[0], null, requestHeaders);
	}

	// Convenience method for POST requests
	public static String printPostCurlCommand(String url, String postData,
											  Map<String, List<String>> requestHeaders) throws Exception {
		return printCurlCommand("POST", url, null, null, postData, requestHeaders);
	}

}
