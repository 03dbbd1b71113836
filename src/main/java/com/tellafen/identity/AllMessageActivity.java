/*
 * Shows the identity data passed in by the launching Intent (card photo, live photo, name, number,
 * address, sex, nation, birth) and submits it for verification. onCreate fills the views and hands
 * the live photo to interceptFace, which starts checkFaceThread; that thread runs detectFace and
 * posts the bitmap to mainHandler for display. The verify button builds a JSON payload and calls
 * jsonHttpJson for personal checks or jsonHttpJsonCo when type is 2. Both start a worker thread
 * that wraps and signs the payload, sends it through httpPost, checks the returned signature, and
 * then either reports the server message or opens HTSdkEndActivity. Progress and error dialogs
 * come from numbered messages sent to handler, which also disables and re-enables both buttons.
 */
package com.tellafen.identity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class AllMessageActivity extends BaseActivity {
	// 数据加解密密钥
	private static final String DES_KEY = "aGViY2E=";

	/**
	 * Decoded server response, written on the request worker thread. Both request methods return
	 * this field right after starting their thread, before the new response is parsed, so the
	 * returned value is whatever an earlier request left, or null.
	 */
	JSONObject datajson1 = null;

	ImageView cardimgbm;
	ImageView liveimgbm;
	TextView txt1;
	TextView txt2;
	TextView addresstxt;
	TextView birthtxt;
	TextView nationtxt;
	TextView sextxt;
	Button rzBtn;
	Button huotibtn;
	/**
	 * Starts as "" and is reset to "" in onCreate when the extra is missing or empty, so it is
	 * never null when put into the request JSON or forwarded as an extra.
	 */
	private String cardback="";
	
	/**
	 * Copied once from the static TxSDKActivity.rzleixing when this instance is constructed; later
	 * changes to that static do not reach this field.
	 */
	private String rzleixing = TxSDKActivity.rzleixing;
	// 检测人脸 开始
	// 初始化引擎对象
	FaceDetector faceDetector = null;

	// 可以检测的个数
	final int N_MAX = 2;
	/**
	 * Sized to N_MAX in interceptFace; findFaces fills at most that many entries and returns how
	 * many it filled.
	 */
	FaceDetector.Face[] face;

	/**
	 * Set by handler case 9 from the message object before showDialog(9), which uses it as the
	 * alert text.
	 */
	String errormessage;
	Bitmap srcFace;

	String tag = "renlian";

	// 定义Handler对象
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		// Created during construction on the main thread, so messages run there and may touch
		// views. Code 1 only logs and code 0 shows the bitmap in liveimgbm; any other code, such
		// as the 2 that checkFaceThread sends, matches no case and does nothing.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 开始检测
			case 1:
				Log.i("message1", "message1");
				break;
			// 检测完毕
			case 0:
				Bitmap bitmap = (Bitmap) msg.obj;
				liveimgbm.setImageBitmap(bitmap);
				break;
			}
		}
	};
	// 人脸检测线程
	Thread checkFaceThread = new Thread() {
		// Detection runs here, off the main thread, and the result goes to the UI through message
		// 0. A Thread object can be started only once; interceptFace starts it from onCreate.
		public void run() {
			Bitmap bitmap = detectFace();
			mainHandler.sendEmptyMessage(2);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = bitmap;
			mainHandler.sendMessage(msg);
		}
	};
	
	/**
	 * Loaded from resources in onCreate. Whether it ends with "interfaces" decides whether
	 * jsonHttpJson sends plain JSON text or URL-encoded, DES-encrypted data, and whether the reply
	 * is decrypted.
	 */
	private String interface_url_base = "";
	
	private String zhengjianzhao64 = null;
	private String huotizhao64 = null;
	private String name = null;
	private String num = null;
	private String address = null;
	private String sex = null;
	private String nation = null;
	private String birth = null;
	/**
	 * Static, so the value is shared by every instance of this activity; each onCreate overwrites
	 * both fields from its own Intent.
	 */
	private static String takeimg;
	private static String takeimgBack;
	private CorpInfoModel corpInfoModel;
	/**
	 * 跳转的活动类型:对私    企企业
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_all_message);
		interface_url_base = getResources().getString(R.string.interface_url_base);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing. Only the value 2 is handled specially (the
		// corporate model and jsonHttpJsonCo); every other value takes the personal path.
		type = intent.getIntExtra("ITT_TYPE", 0);
		if(type == 2){
			corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
		}
		zhengjianzhao64 = intent.getStringExtra("cardhead");
		huotizhao64 = intent.getStringExtra("livehead");
		name = intent.getStringExtra("name");
		num = intent.getStringExtra("cardnum");
		address = intent.getStringExtra("address");
		sex = intent.getStringExtra("sex");
		nation = intent.getStringExtra("nation");
		birth = intent.getStringExtra("birth");
		takeimg = intent.getStringExtra("takeimg");
		takeimgBack = intent.getStringExtra("takeimgBack");
		cardback = intent.getStringExtra("cardback");
		if(TextUtils.isEmpty(cardback)){
			cardback = "";
		}

		cardimgbm = (ImageView) findViewById(R.id.cardimg);
		liveimgbm = (ImageView) findViewById(R.id.huotiimg);
		txt1 = (TextView) findViewById(R.id.textname);
		txt2 = (TextView) findViewById(R.id.textnum);
		addresstxt = (TextView) findViewById(R.id.address);
		birthtxt = (TextView) findViewById(R.id.birth);
		nationtxt = (TextView) findViewById(R.id.nation);
		sextxt = (TextView) findViewById(R.id.sex);

		// The card photo arrives as Base64 text and is decoded once for display; the Base64 string
		// itself is what gets sent and forwarded.
		Bitmap cardheadBmp = BitmapManager.base64ToBitmap(zhengjianzhao64);
		cardimgbm.setImageBitmap(cardheadBmp);

		// Detection finishes on checkFaceThread, so the live photo appears only after mainHandler
		// handles message 0, after onCreate has returned.
		interceptFace(BitmapManager.base64ToBitmap(huotizhao64));// 截取人脸部分

		txt1.setText(name);// name
		txt2.setText(num);// num
		addresstxt.setText(address);
		birthtxt.setText(birth);
		nationtxt.setText(nation);
		// "0" shows the female label; any other value, including null, shows the male label.
		if (sex != null && sex.equals("0")) {
			sextxt.setText("女");// sex
		} else {
			sextxt.setText("男");// sex
		}
		// 如果证件照为空   则不显示header
		if(TextUtils.isEmpty(zhengjianzhao64)){
			findViewById(R.id.identity_all_message_zj_tv).setVisibility(View.GONE);
			findViewById(R.id.identity_all_message_zj_ll).setVisibility(View.GONE);
			findViewById(R.id.identity_all_message_gender_ll).setVisibility(View.GONE);
			findViewById(R.id.identity_all_message_birth_ll).setVisibility(View.GONE);
			findViewById(R.id.identity_all_message_addr_ll).setVisibility(View.GONE);
		}
		huotibtn = (Button) findViewById(R.id.huotibtn);
		// Reopens FaceLiveActivity with the current data so the live photo can be retaken. The
		// card number goes under the key "num", whereas this activity reads it from "cardnum", and
		// the live photo is not forwarded.
		huotibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AllMessageActivity.this,
						FaceLiveActivity.class);
				intent.putExtra("name", name);// name
				intent.putExtra("num", num);// num
				intent.putExtra("address", address);
				intent.putExtra("sex", sex);
				intent.putExtra("nation", nation);
				intent.putExtra("birth", birth);
				intent.putExtra("cardhead", zhengjianzhao64);
				intent.putExtra("takeimg", takeimg);
				intent.putExtra("takeimgBack", takeimgBack);
				intent.putExtra("cardback", cardback);
				intent.putExtra("ITT_TYPE", type);
				if(type == 2){
					intent.putExtra("ITT_MODEL", corpInfoModel);
				}
				startActivity(intent);
			}
		});

		rzBtn = (Button) findViewById(R.id.renzhengbtn);
		// Builds the verification payload. Type 2 uses verifyModel "50001" and adds the company
		// and bank fields from corpInfoModel; any other type uses "10100" and sends the type as a
		// string.
		rzBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(type == 2){
					JSONObject obj = new JSONObject();
					try {
						obj.put("fullName", name);// "姓名"
						obj.put("verifyModel", "50001");// 认证类型
						obj.put("cardNumber", num);// 身份证号
						obj.put("mobile", TxSDKActivity.telno);// 手机号
						obj.put("address", address);// 地址
						// Sex is normalized for the request: only "1" is sent as "1", and every
						// other value (null, "0", "2") is sent as "0".
						if (sex != null && sex.equals("1")) {
							obj.put("sex", "1");
						} else {
							obj.put("sex", "0");
						}
						obj.put("nation", nation);
						obj.put("birth", birth);
						obj.put("zjPicData", zhengjianzhao64);
						obj.put("picData", huotizhao64);
						obj.put("idPicTail", cardback);
						obj.put("corpname", corpInfoModel.getCorpname());
						obj.put("uscc", corpInfoModel.getUscc());
						obj.put("occ", corpInfoModel.getOcc());
						obj.put("bankaccount", corpInfoModel.getBankaccount());
						obj.put("accountname", corpInfoModel.getAccountname());
						obj.put("bankname", corpInfoModel.getBankname());
						obj.put("bankbranch", corpInfoModel.getBankbranch());
						obj.put("bankcode", corpInfoModel.getBankcode());
						obj.put("bankType", corpInfoModel.getBanktype());
						// A non-empty license in the model adds the fixed string "50001" under
						// "license" in the inner payload; jsonHttpJsonCo separately puts the real
						// license on the outer envelope.
						if(!TextUtils.isEmpty(corpInfoModel.getLicense())){
							obj.put("license", "50001");
						}
						// When PalUtils.PASS_AUTH is set, the payload carries an extra
						// "test":"test" field.
						if (PalUtils.PASS_AUTH) {
							obj.put("test", "test");
						}
						jsonHttpJsonCo(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					JSONObject obj = new JSONObject();
					try {
						obj.put("fullName", name);// "姓名"
						obj.put("verifyModel", "10100");// 认证类型
						obj.put("cardNumber", num);// 身份证号
						obj.put("mobile", TxSDKActivity.telno);// 手机号
						obj.put("address", address);// 地址
						if (sex != null && sex.equals("1")) {
							obj.put("sex", "1");
						} else {
							obj.put("sex", "0");
						}
						obj.put("nation", nation);
						obj.put("birth", birth);
						obj.put("zjPicData", zhengjianzhao64);
						obj.put("picData", huotizhao64);
						obj.put("idPicTail", cardback);
						obj.put("type", type + "");
						if (PalUtils.PASS_AUTH) {
							obj.put("test", "test");
						}
						jsonHttpJson(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Activity-managed dialogs are cached by id, so onCreateDialog runs only the first
				// time each id is shown; later calls reuse the dialog built then.
				showDialog(1);
				rzBtn.setEnabled(false);
				rzBtn.setClickable(false);
				huotibtn.setEnabled(false);
				huotibtn.setClickable(false);
				break;

			case 2:
				showDialog(2);
				rzBtn.setEnabled(true);
				rzBtn.setClickable(true);
				huotibtn.setEnabled(true);
				huotibtn.setClickable(true);
				break;

			case 3:
				showDialog(3);
				rzBtn.setEnabled(true);
				rzBtn.setClickable(true);
				huotibtn.setEnabled(true);
				huotibtn.setClickable(true);
				break;

			case 4:
				showDialog(4);
				rzBtn.setEnabled(true);
				rzBtn.setClickable(true);
				huotibtn.setEnabled(true);
				huotibtn.setClickable(true);
				break;

			case 9:
				// errormessage must be set before showDialog(9), because onCreateDialog reads it
				// when it builds the alert.
				errormessage = msg.obj.toString();
				showDialog(9);
				rzBtn.setEnabled(true);
				rzBtn.setClickable(true);
				huotibtn.setEnabled(true);
				huotibtn.setClickable(true);
				break;
			}
		}
	};

	/**
	 * dialog holds the progress dialog built for id 1. Each error case dismisses it before
	 * building its alert, and each OK button dismisses it again if it is non-null.
	 */
	AlertDialog.Builder builder = null;
	ProgressDialog dialog = null;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			dialog = new ProgressDialog(this);
			dialog.setTitle("请稍候");
			dialog.setIndeterminate(true);
			dialog.setMessage("认证中，请稍候···");
			// Cancelable: the user can dismiss the spinner with Back, but the buttons stay
			// disabled until an error code arrives or onResume runs.
			dialog.setCancelable(true);
			return dialog;
		case 2:
			dialog.dismiss();
			builder = new AlertDialog.Builder(this);
			builder.setMessage("请求超时，请重新认证");
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (AllMessageActivity.this.dialog != null) {
								AllMessageActivity.this.dialog.dismiss();
							}
						}
					});
			return builder.create();
		case 3:
			dialog.dismiss();
			builder = new AlertDialog.Builder(this);
			builder.setMessage("请求超时，请重新认证");
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (AllMessageActivity.this.dialog != null) {
								AllMessageActivity.this.dialog.dismiss();
							}
						}
					});
			return builder.create();
		case 4:
			dialog.dismiss();
			builder = new AlertDialog.Builder(this);
			builder.setMessage("连接不到服务器，请检查网络或者联系服务商");
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (AllMessageActivity.this.dialog != null) {
								AllMessageActivity.this.dialog.dismiss();
							}
						}
					});
			return builder.create();
		case 9:
			dialog.dismiss();
			builder = new AlertDialog.Builder(this);
			builder.setMessage(errormessage);
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (AllMessageActivity.this.dialog != null) {
								AllMessageActivity.this.dialog.dismiss();
							}
						}
					});
			return builder.create();
		}
		return null;
	}

	@Override
	protected void onResume() {
		// Returning from FaceLiveActivity or HTSdkEndActivity dismisses any leftover progress
		// dialog and enables both buttons, so another attempt can be made.
		if (dialog != null) {
			dialog.dismiss();
		}
		rzBtn.setEnabled(true);
		rzBtn.setClickable(true);
		huotibtn.setEnabled(true);
		huotibtn.setClickable(true);

		super.onResume();
	}

	/**
	 * Returns as soon as the worker thread starts. The real outcome reaches the user through
	 * handler messages or the launch of HTSdkEndActivity, never through the return value.
	 */
	private JSONObject jsonHttpJson(final JSONObject obj1) throws Exception {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					android.os.Message msgx = new Message();
					msgx.what = 1;
					handler.sendMessage(msgx);
					final String interface_appID;
					final String interface_appMacKey;
					final String interface_code = "0000";
					// The app ID and MAC key come from the TxSDKActivity statics when those are
					// non-empty, otherwise from string resources.
					if (TextUtils.isEmpty(TxSDKActivity.interface_appID)) {
						interface_appID = getString(R.string.interface_appID);
					} else {
						interface_appID = TxSDKActivity.interface_appID;
					}
					if (TextUtils.isEmpty(TxSDKActivity.interface_appMacKey)) {
						interface_appMacKey = getString(R.string.interface_appMacKey);
					} else {
						interface_appMacKey = TxSDKActivity.interface_appMacKey;
					}
					String data = "";
					// The same endsWith check on the response side decides whether to decrypt, so
					// a request and its reply always use the same mode.
					if(interface_url_base.endsWith("interfaces")){
						data = obj1.toString();
					}else{
						data = HttpUtil.json_urlencode(obj1); //待加密数据
						data = DES.encrypt(data,DES_KEY);//加密后
					}
					// The signature covers the exact data string placed in the envelope and is
					// lowercased. On the reply, the local value is lowercased before it is
					// compared, so retMacV matches only if it is already lowercase.
					String macValue = SHA256.getHmacMd5Str(interface_appMacKey, data); //签名密钥，数据摘要
					macValue = macValue.toLowerCase();  //转成小写
					
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("data", data);
					jsonobj.put("appId", interface_appID);//appId
					jsonobj.put("interfaceCode", interface_code);//接口号
					jsonobj.put("codeType", HbTxConfig.codeType);//编码类型
					jsonobj.put("macValue", macValue);//签名值
					
					// The whole envelope is URL-encoded into the form body that httpPost writes.
					String dataStr = HttpUtil.json_urlencode(jsonobj); //请求参数
					
					// httpPost returns "" on a non-200 status or an exception, after sending code
					// 3 or 4. new JSONObject("") then throws, and the catch below only prints it,
					// so the user sees the dialog from httpPost.
					String responseData = httpPost(interface_url_base, dataStr);//调服务发请求，并将结果返回
					JSONObject responseJson = new JSONObject(responseData);//返回JSON
					String retMacV = responseJson.getString("macValue");//返回的签名
					//验证返回的签名是否一致，一致则对返回数据进行解密
					if(SHA256.getHmacMd5Str(interface_appMacKey, responseJson.getString("data")).toLowerCase().equals(retMacV)){
						String responseStr = "";
						if(interface_url_base.endsWith("interfaces")){
							responseStr = responseJson.getString("data");
						}else{
							responseStr = DES.decrypt(responseJson.getString("data"),DES_KEY);
						}
						//解密后进行URL解码
						responseStr = URLDecoder.decode(responseStr,"utf-8");
						datajson1 = new JSONObject(responseStr);
						// Codes "1003" and "1004" show returnMessage in dialog 9. Any other code,
						// success included, opens HTSdkEndActivity with the full response as
						// jbResult. A missing returnCode throws and is only printed.
						if (datajson1.getString("returnCode").equals("1003")
								|| datajson1.getString("returnCode").equals(
										"1004")) {
							android.os.Message msg = new Message();
							msg.what = 9;
							msg.obj = datajson1.getString("returnMessage");
							handler.sendMessage(msg);
						} else {
							// Started directly from the worker thread, so no handler message is
							// involved.
							Intent intent = new Intent(AllMessageActivity.this,
									HTSdkEndActivity.class);
							intent.putExtra("picData", huotizhao64);
							intent.putExtra("idPicHead", zhengjianzhao64);
							intent.putExtra("fullName", name);
							intent.putExtra("cardNumber", num);
							intent.putExtra("jbResult", datajson1.toString());
							intent.putExtra("takeimg", takeimg);
							intent.putExtra("takeimgBack", takeimgBack);
							intent.putExtra("cardback", cardback);
							intent.putExtra("ITT_TYPE", type);
							if(type == 2){
								intent.putExtra("ITT_MODEL", corpInfoModel);
							}
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

		return datajson1;
	}

	/**
	 * Works like jsonHttpJson, with these differences: interface code "50001", payload always
	 * URL-encoded and DES-encrypted whatever the URL, the model's license added to the envelope,
	 * and the reply always decrypted.
	 */
	private JSONObject jsonHttpJsonCo(final JSONObject obj1) throws Exception {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					android.os.Message msgx = new Message();
					msgx.what = 1;
					handler.sendMessage(msgx);
					final String interface_appID;
					final String interface_appMacKey;
					final String interface_code = "50001";
					if (TextUtils.isEmpty(TxSDKActivity.interface_appID)) {
						interface_appID = getString(R.string.interface_appID);
					} else {
						interface_appID = TxSDKActivity.interface_appID;
					}
					if (TextUtils.isEmpty(TxSDKActivity.interface_appMacKey)) {
						interface_appMacKey = getString(R.string.interface_appMacKey);
					} else {
						interface_appMacKey = TxSDKActivity.interface_appMacKey;
					}

					String data = HttpUtil.json_urlencode(obj1); //待加密数据
					data = DES.encrypt(data,DES_KEY);//加密后
					String macValue = SHA256.getHmacMd5Str(interface_appMacKey, data); //签名密钥，数据摘要
					macValue = macValue.toLowerCase();  //转成小写
					
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("data", data);
					jsonobj.put("appId", interface_appID);//appId
					jsonobj.put("interfaceCode", interface_code);//接口号
					jsonobj.put("codeType", HbTxConfig.codeType);//编码类型
					jsonobj.put("macValue", macValue);//签名值
					
					// corpInfoModel is set only when type is 2, and this method is called only
					// from the type-2 branch of the verify button.
					if(!TextUtils.isEmpty(corpInfoModel.getLicense())){
						jsonobj.put("license", corpInfoModel.getLicense());
					}
					
					String dataStr = HttpUtil.json_urlencode(jsonobj); //请求参数
					
					String responseData = httpPost(interface_url_base, dataStr);//调服务发请求，并将结果返回
					JSONObject responseJson = new JSONObject(responseData);//返回JSON
					String retMacV = responseJson.getString("macValue");//返回的签名
					//验证返回的签名是否一致，一致则对返回数据进行解密
					if(SHA256.getHmacMd5Str(interface_appMacKey, responseJson.getString("data")).toLowerCase().equals(retMacV)){
						String responseStr = "";
						responseStr = DES.decrypt(responseJson.getString("data"),DES_KEY);
						//解密后进行URL解码
						responseStr = URLDecoder.decode(responseStr,"utf-8");
						datajson1 = new JSONObject(responseStr);
						if (datajson1.getString("returnCode").equals("1003")
								|| datajson1.getString("returnCode").equals(
										"1004")) {
							android.os.Message msg = new Message();
							msg.what = 9;
							msg.obj = datajson1.getString("returnMessage");
							handler.sendMessage(msg);
						} else {
							Intent intent = new Intent(AllMessageActivity.this,
									HTSdkEndActivity.class);
							intent.putExtra("picData", huotizhao64);
							intent.putExtra("idPicHead", zhengjianzhao64);
							intent.putExtra("fullName", name);
							intent.putExtra("cardNumber", num);
							intent.putExtra("jbResult", datajson1.toString());
							intent.putExtra("takeimg", takeimg);
							intent.putExtra("takeimgBack", takeimgBack);
							intent.putExtra("cardback", cardback);
							intent.putExtra("ITT_TYPE", type);
							if(type == 2){
								intent.putExtra("ITT_MODEL", corpInfoModel);
							}
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

		return datajson1;
	}
	
	/**
	 * Blocking network I/O, so it must be called from a worker thread, as both request methods do.
	 * It posts reqInfo as a form body with 30-second connect and read timeouts. A 200 status
	 * returns the body; otherwise it sends code 3 (bad status) or 4 (exception) to handler and
	 * returns "".
	 */
	public String httpPost(String url, String reqInfo) throws Exception {
		OutputStreamWriter out = null;
		StringBuffer info = new StringBuffer();
		String responseInfo = "";
		String erroInfoString = reqInfo.toString();
		try {

			URL uri = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
			// 添加几个请求头
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			conn.addRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;  charset=UTF-8");

			// 设置超时时间。ms为单位
			conn.setConnectTimeout(30 * 1000);
			// 设置读取超时时间
			conn.setReadTimeout(30 * 1000);

			// 必须设置为可输出
			conn.setDoOutput(true);
			// 必须设置为可输入
			conn.setDoInput(true);

			// 设置请求信息
			out = new OutputStreamWriter(conn.getOutputStream(), "utf-8");
			out.write(erroInfoString);

			// 清理当前编辑器的左右缓冲区，并使缓冲区数据写入基础流
			out.flush();
			// 关闭流
			out.close();
			// The request is actually sent and the status read here; a timeout or connection
			// failure throws into the catch, which sends code 4.
			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {
				System.out.println("接口对接成功");
				InputStream in = conn.getInputStream();
				BufferedReader read = new BufferedReader(
						new InputStreamReader(in, "utf-8"));
				String valueString = null;
				// readLine drops line breaks and each line is URL-decoded separately, so a
				// two-line body "a" and "b" becomes "ab".
				while ((valueString = read.readLine()) != null) {
					info.append(URLDecoder.decode(valueString, "utf-8"));

				}
				// 关闭流
				read.close();
				in.close();
				// An empty body leaves responseInfo as "", the same result the failure paths give.
				if (!info.toString().equals("")) {
					responseInfo = info.toString();
				}

			} else {
				// 接口请求失败
				android.os.Message msg1 = new Message();
				msg1.what = 3;
				handler.sendMessage(msg1);
			}
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			android.os.Message msg1 = new Message();
			msg1.what = 4;
			handler.sendMessage(msg1);

			e.printStackTrace();

		} finally {
			// On the normal path the writer is already closed; closing a Writer a second time has
			// no effect.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return responseInfo;
	}

	/**
	 * The copy is made mutable and in RGB_565, the only format FaceDetector reads. The detector is
	 * sized to this copy's dimensions, so detectFace must use this same srcFace.
	 */
	private void interceptFace(Bitmap zp) {
		// 创建原始图片的副本，并把它的类型设置为RGB_565，FaceDetector只能对RGB_565格式的图片进行识别
		srcFace = zp.copy(Bitmap.Config.RGB_565, true);
		int imageWidth = srcFace.getWidth();
		int imageHeight = srcFace.getHeight();
		// 初始化引擎对象
		faceDetector = new FaceDetector(imageWidth, imageHeight, N_MAX);
		face = new FaceDetector.Face[N_MAX];
		// Code 1 only logs; the bitmap is shown later, when the thread sends code 0.
		mainHandler.sendEmptyMessage(1);
		checkFaceThread.start();
	}

	/**
	 * Returns srcFace itself, the RGB_565 copy; the points computed for each face are only logged.
	 * Example: a midpoint of (100,80) with eyeDistance 40 gives eyes at (80,80) and (120,80), and
	 * eyeRect has left 140, top 120, right 60, bottom 40.
	 */
	public Bitmap detectFace() {
		Bitmap bitmap = null;
		int n = faceDetector.findFaces(srcFace, face);
		Log.i(tag, "检测到人脸：n = " + n);
		for (int i = 0; i < n; i++) {

			FaceDetector.Face f = face[i];
			PointF midPoint = new PointF();
			float eyeDistance = f.eyesDistance();
			f.getMidPoint(midPoint);
			PointF p = midPoint;

			PointF leftPointF = new PointF(p.x - eyeDistance / 2, p.y);
			PointF rightPointF = new PointF(p.x + eyeDistance / 2, p.y);

			Point leftEyePoint = new Point((int) leftPointF.x,
					(int) leftPointF.y);
			Point rightEyePoint = new Point((int) rightPointF.x,
					(int) rightPointF.y);

			Rect eyeRect = new Rect((int) p.x + (int) eyeDistance,
					(int) p.y + (int) eyeDistance, (int) p.x - (int) eyeDistance,
					(int) p.y - (int) eyeDistance);

			Log.i("zuoyan", "左眼坐标 x = " + leftEyePoint.x + "y = "
					+ leftEyePoint.y);

		}

		Log.i(tag, "保存完毕");

		bitmap = srcFace;
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
