/*
 * Sends online certificate enrollment requests to one base URL and turns the JSON replies into
 * response objects. getManager caches one instance per effective URL, after optionally rewriting
 * the URL's origin from a system property. Each business method builds a body and hands it to
 * post. The body is either a URL-encoded form made from a parameter map or the serialized bytes of
 * a multipart entity. post opens a connection, maps bad statuses to NotRetryHttpException or
 * HttpException, parses the reply as JSON and rejects any code other than "0". Scalar fields are
 * read through string, so a missing field or a JSON null becomes null.
 */
package com.tellafen.crypto.enroll.server;

import android.content.Context;

import com.tellafen.crypto.enroll.OnlineException;
import com.tellafen.crypto.enroll.server.request.AcceptNoQueryBySerialRequest;
import com.tellafen.crypto.enroll.server.request.AcceptNoQueryRequest;
import com.tellafen.crypto.enroll.server.request.ApplyChargePlanRequest;
import com.tellafen.crypto.enroll.server.request.CertInstallCallBackRequest;
import com.tellafen.crypto.enroll.server.request.CertInstallCheckRequest;
import com.tellafen.crypto.enroll.server.request.CertInstallRequest;
import com.tellafen.crypto.enroll.server.request.CertListQueryRequest;
import com.tellafen.crypto.enroll.server.request.CertStatusQueryRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyDataAllRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyDataRequest;
import com.tellafen.crypto.enroll.server.request.GetApplyFormRequest;
import com.tellafen.crypto.enroll.server.request.ServerRequest;
import com.tellafen.crypto.enroll.server.response.AcceptNoQueryBySerialResponse;
import com.tellafen.crypto.enroll.server.response.AcceptNoQueryResponse;
import com.tellafen.crypto.enroll.server.response.ApplyData;
import com.tellafen.crypto.enroll.server.response.ApplyDataResponse;
import com.tellafen.crypto.enroll.server.response.ApplyFormResponse;
import com.tellafen.crypto.enroll.server.response.CertApplyResponse;
import com.tellafen.crypto.enroll.server.response.CertInstallResponse;
import com.tellafen.crypto.enroll.server.response.CertListQueryResponse;
import com.tellafen.crypto.enroll.server.response.CertStatusQueryResponse;
import com.tellafen.crypto.enroll.server.response.ChargePlanResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书在线业务服务端的客户端. 每个业务以 POST {onlineUrl}/{业务名} 提交: 申请单为multipart表单,
 * 其它请求为URL编码表单. 应答为JSON: {"code":"0","msg":"",...数据}, code非"0"为业务错误.
 */
public class ServerManager {
	/**
	 * 设置后替换在线业务地址中的 协议://主机:端口 部分, 如 "http://127.0.0.1:8185"
	 */
	public static final String ORIGIN_PROPERTY = "tellafen.enroll.origin";

	/**
	 * Keyed by the URL after origin rewriting, so one base URL always maps to one instance; access
	 * is guarded by getManager being synchronized.
	 */
	private static Map<String, ServerManager> managers = new HashMap<String, ServerManager>();

	/**
	 * post appends '/' and the business name, so a base ending in '/' would produce a double slash
	 * before it.
	 */
	private String onlineUrl;

	private ServerManager(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

	public static synchronized ServerManager getManager(Context context, String onlineUrl) {
		// The property is read on every call, so changing it only affects later lookups; managers
		// already cached under the old key remain.
		String origin = System.getProperty(ORIGIN_PROPERTY);
		if (origin != null)
			onlineUrl = onlineUrl.replaceFirst("^[A-Za-z]+://[^/]+", origin);
		ServerManager manager = managers.get(onlineUrl);
		if (manager == null) {
			manager = new ServerManager(onlineUrl);
			managers.put(onlineUrl, manager);
		}
		return manager;
	}

	public void getCkeckCode(String acceptNo)
			throws HttpException, ServerResponseException, ResponseDataException, JSONException {
		try {
			// UnsupportedEncodingException from form is rewrapped as HttpException here, unlike
			// the other methods, which declare it directly.
			post("getCheckCode", form(singleParam("acceptNo", acceptNo)));
		} catch (UnsupportedEncodingException e) {
			throw new HttpException(e.getMessage());
		}
	}

	public ApplyFormResponse getApplyForm(GetApplyFormRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		post("getApplyForm", form(request.getParams()));
		return new ApplyFormResponse();
	}

	public ApplyDataResponse getApplyData(GetApplyDataRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		return applyData(post("getApplyData", form(request.getParams())));
	}

	public ApplyDataResponse getApplyDataAll(GetApplyDataAllRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		return applyData(post("getApplyDataAll", form(request.getParams())));
	}

	public CertApplyResponse certApply(MultipartEntity entity) throws OnlineException, NotRetryHttpException,
			ResponseDataException, HttpException, ServerResponseException {
		// The multipart entity is serialized into memory first so post can send it as one byte
		// array. Its own Content-Type is sent with it because that header carries the multipart
		// boundary.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			entity.writeTo(body);
		} catch (IOException e) {
			throw new HttpException(e.getMessage());
		}
		JSONObject json = post("certApply", entity.getContentType().getValue(), body.toByteArray());
		CertApplyResponse response = new CertApplyResponse();
		// acceptNo is null if the reply lacks it or sets it to JSON null.
		response.setAcceptNo(string(json, "acceptNo"));
		return response;
	}

	public void applyChargePlan(ApplyChargePlanRequest request) throws OnlineException,
			UnsupportedEncodingException, HttpException, ServerResponseException, ResponseDataException {
		post("applyChargePlan", form(request.getParams()));
	}

	public CertStatusQueryResponse getCertStatus(CertStatusQueryRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		JSONObject json = post("getCertStatus", form(request.getParams()));
		CertStatusQueryResponse response = new CertStatusQueryResponse();
		response.setCertStatus(string(json, "certStatus"));
		return response;
	}

	public CertInstallResponse certInstall(CertInstallRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		JSONObject json = post("certInstall", form(request.getParams()));
		CertInstallResponse response = new CertInstallResponse();
		// Each certificate field and lrainfo is null when absent, otherwise the string exactly as
		// sent.
		response.setSignCert(string(json, "signCert"));
		response.setEncryptCert(string(json, "encryptCert"));
		response.setLrainfo(string(json, "lrainfo"));
		return response;
	}

	public void certInstallCheck(CertInstallCheckRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		post("certInstallCheck", form(request.getParams()));
	}

	public void certInstallCallBack(CertInstallCallBackRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		post("certInstallCallBack", form(request.getParams()));
	}

	public AcceptNoQueryResponse acceptNoQuery(AcceptNoQueryRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException,
			org.apache.http.HttpException {
		post("acceptNoQuery", form(request.getParams()));
		return new AcceptNoQueryResponse();
	}

	public AcceptNoQueryBySerialResponse acceptNoQueryBySerial(AcceptNoQueryBySerialRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		post("acceptNoQueryBySerial", form(request.getParams()));
		return new AcceptNoQueryBySerialResponse();
	}

	public ChargePlanResponse getChargePlan(String projectID)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		post("getChargePlan", form(singleParam("projectID", projectID)));
		return new ChargePlanResponse();
	}

	public CertListQueryResponse getCertList(CertListQueryRequest request)
			throws UnsupportedEncodingException, ResponseDataException, HttpException, ServerResponseException {
		JSONObject json = post("getCertList", form(request.getParams()));
		CertListQueryResponse response = new CertListQueryResponse();
		// A missing certList leaves the response list as it was created, rather than raising an
		// error.
		JSONArray list = json.optJSONArray("certList");
		for (int i = 0; list != null && i < list.length(); i++)
			response.getCertList().add(list.optString(i));
		return response;
	}

	/**
	 * Builds a one-entry map for methods that take a single value; a null value makes form drop
	 * it, so the body is empty.
	 */
	private static Map<String, String> singleParam(String name, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(name, value);
		return params;
	}

	private static ApplyDataResponse applyData(JSONObject json) {
		ApplyDataResponse response = new ApplyDataResponse();
		// A missing applyDatas array gives a response with no entries.
		JSONArray list = json.optJSONArray("applyDatas");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			// A non-object entry still adds an ApplyData, built with null, so the count matches
			// the array length.
			response.addApplyData(new ApplyData(item == null ? null : string(item, "columnData")));
		}
		return response;
	}

	/**
	 * @return 字段值, 没有或为null时返回null
	 */
	private static String string(JSONObject json, String name) {
		// isNull is true both for a missing key and for JSON null, so either yields null. Other
		// values become their string form, so the number 5 gives "5".
		return json.isNull(name) ? null : json.optString(name);
	}

	private static byte[] form(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Order follows HashMap iteration, so parameter order in the body is not fixed.
		for (Map.Entry<String, String> param : params.entrySet()) {
			// A null value drops its key entirely, and an all-null map gives an empty body.
			if (param.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			// Keys and values are percent-encoded as UTF-8, and URLEncoder turns a space into '+',
			// so "a b" becomes "a+b".
			sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return sb.toString().getBytes("UTF-8");
	}

	private JSONObject post(String business, byte[] formBody)
			throws HttpException, ResponseDataException, ServerResponseException {
		// The declared charset matches the UTF-8 that form uses for encoding and for the body
		// bytes.
		return post(business, "application/x-www-form-urlencoded; charset=UTF-8", formBody);
	}

	private JSONObject post(String business, String contentType, byte[] body)
			throws HttpException, ResponseDataException, ServerResponseException {
		String text;
		HttpURLConnection connection = null;
		try {
			// Each request opens its own connection to the base URL plus the business name.
			connection = (HttpURLConnection) new URL(onlineUrl + "/" + business).openConnection();
			// Connecting times out after 15 seconds and each read after 30 seconds; a timeout is
			// an IOException and so becomes HttpException.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			// Output must be enabled before getOutputStream can send the body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			// The body is fully written and closed before getResponseCode waits for the reply.
			out.close();
			int status = connection.getResponseCode();
			// Statuses 400 to 499 mean the request itself was rejected. Any other status besides
			// 200, such as 201, 3xx or 5xx, is a plain HttpException. Neither is an IOException,
			// so both pass the catch below unchanged.
			if (status >= 400 && status < 500)
				throw new NotRetryHttpException("HTTP " + status);
			if (status != HttpURLConnection.HTTP_OK)
				throw new HttpException("HTTP " + status);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// Copies the body in 4096-byte chunks until read signals the end.
			while ((n = in.read(chunk)) > 0)
				buffer.write(chunk, 0, n);
			in.close();
			// The reply is decoded as UTF-8 whatever charset the response headers name.
			text = buffer.toString("UTF-8");
		} catch (IOException e) {
			// Connect, write, status and read failures all surface as HttpException carrying the
			// IOException's message.
			throw new HttpException(e.getMessage());
		} finally {
			// disconnect runs on success and on every failure, including the status exceptions
			// thrown above.
			if (connection != null)
				connection.disconnect();
		}
		JSONObject json;
		try {
			// Parsing works on the buffered text after the connection is closed; a body that is
			// not a JSON object becomes ResponseDataException.
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new ResponseDataException(e.getMessage());
		}
		// optString gives "" for a missing code, so such a reply counts as an error. A numeric 0
		// passes because optString renders it as "0". msg falls back to "" the same way.
		if (!"0".equals(json.optString("code")))
			throw new ServerResponseException(json.optString("msg"));
		return json;
	}
}
