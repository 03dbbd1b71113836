/*
 * Shows identity-card fields that arrive as intent extras, lets the user correct the name and
 * number, and checks the number against a second-verification result before moving on. When that
 * check passes, next() takes one of two paths. If the type read from TxSDKActivity is "1", it
 * forwards every field to a further capture screen. Otherwise a worker thread sends an encrypted,
 * MAC-signed request and opens an external app with the URL that comes back. The worker reports
 * back through handler codes 1–5, which map to dialog ids built in onCreateDialog. The shared
 * messagestr and dialog fields carry text and the progress dialog between those pieces.
 */
package com.tellafen.identity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.Interface.VerifyStateManager;
import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OCRMessageTestActivity extends BaseActivity {
	private EditText nametext = null;
	private EditText numtext = null;
	private TextView addresstext = null;
	private TextView sextext = null;
	private TextView nationtext = null;
	private TextView birthtext = null;
	private ImageView headimage = null;

	private Button returnBtn = null;
	private Button nextBtn = null;

	private String name;
	private String num;
	private String headimgbase64;
	private String takeimg;

	private String iszmrz;
	private String messagestr = "";

	private String interface_url_base = "";
	private String interface_appID = "";
	private String interface_appMacKey = "";

	private String deCodeData = null;

	private CorpInfoModel corpInfoModel;
	private int type;

	AlertDialog.Builder builder = null;
	ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocr_message_test);

		interface_url_base = getResources().getString(R.string.interface_url_base);
		// "1" chooses the in-app capture path in next() and relabels the next button.
		iszmrz = TxSDKActivity.rzleixing;

		interface_appID = TxSDKActivity.interface_appID;
		interface_appMacKey = TxSDKActivity.interface_appMacKey;

		Intent intent = getIntent();
		type = intent.getIntExtra("ITT_TYPE", 0);
		// The corporate model is read only for type 2, and next() forwards it only in that case.
		if (type == 2) {
			corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
		}

		Bundle bundle = intent.getExtras();
		name = bundle.getString("name");
		num = bundle.getString("num");
		String address = bundle.getString("address");
		String sex = bundle.getString("sex");
		String nation = bundle.getString("nation");
		String birth = bundle.getString("birth");
		// The card portrait is kept twice: decoded for display here and as the raw base64 string
		// forwarded by next().
		Bitmap cardhead = BitmapManager.base64ToBitmap(bundle.getString("cardhead"));
		headimgbase64 = bundle.getString("cardhead");

		takeimg = bundle.getString("takeimg");
		nametext = (EditText) findViewById(R.id.peoplename);
		numtext = (EditText) findViewById(R.id.peoplecardnum);
		addresstext = (TextView) findViewById(R.id.address);
		sextext = (TextView) findViewById(R.id.sex);
		nationtext = (TextView) findViewById(R.id.nation);
		birthtext = (TextView) findViewById(R.id.birth);
		headimage = (ImageView) findViewById(R.id.peopleheadimg);

		nametext.setText(name);
		numtext.setText(num);
		addresstext.setText(address);
		nationtext.setText(nation);
		sextext.setText(sex);
		birthtext.setText(birth);

		// If decoding gives null, the image view keeps its layout default.
		if (cardhead != null)
			headimage.setImageBitmap(cardhead);

		returnBtn = (Button) findViewById(R.id.return_firsh);
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new TxSDKActivity without finishing this one, so this screen stays on
				// the back stack.
				Intent intent = new Intent(OCRMessageTestActivity.this, TxSDKActivity.class);
				startActivity(intent);
			}
		});

		nextBtn = (Button) findViewById(R.id.next_message);
		if (iszmrz.equals("1"))
			nextBtn.setText("下一步");
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				// The button stays disabled unless the check passes or throws; on every other
				// outcome this activity finishes.
				nextBtn.setEnabled(false);
				// The edited text replaces the extras, so both the check and next() use the user's
				// corrections.
				name = nametext.getText().toString();
				num = numtext.getText().toString();


				try {
					JSONObject reqObject = new JSONObject();
					reqObject.put("idcard", num);
					VerifyStateManager stateManager = new VerifyStateManager(getApplicationContext());
					// Runs directly in the click handler, and its result must carry returnCode and
					// returnMessage. A missing key, or a null result, throws and lands in the
					// catch below.
					JSONObject json = stateManager.getSecondVerifyResult(reqObject, interface_appMacKey, interface_appID);
					// The value is discarded, but the call still fails with JSONException when the
					// key is absent.
					json.getString("returnCode");
					String returnMessage = json.getString("returnMessage");
					// The presence of "valid" picks the branch: true continues, false shows
					// "message", and absence shows returnMessage. Both failure cases open
					// VerifyStateActivity.
					if (json.has("valid")) {
						boolean valid = json.getBoolean("valid");
						String message = json.getString("message");
						json.getInt("mcode");
						if(valid){
							nextBtn.setEnabled(true);
							next();
						}else{
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							{
								Intent intent = new Intent(OCRMessageTestActivity.this, VerifyStateActivity.class);
								intent.putExtra("message", message);
								startActivity(intent);
								finish();
							}
						}
					}else {
						Toast.makeText(getApplicationContext(), returnMessage, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(OCRMessageTestActivity.this, VerifyStateActivity.class);
						intent.putExtra("message", returnMessage);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					nextBtn.setEnabled(true);
					// Every exception, parse errors included, is reported with the same
					// connection-error toast.
					Toast.makeText(getApplicationContext(), "连接不到服务器，请检查网络或者联系服务商", Toast.LENGTH_SHORT).show();
				}

			}

		});

	}

	private void next() {
		String address = addresstext.getText().toString();
		// "男" maps to "1"; any other text, empty included, maps to "0".
		String sex = sextext.getText().toString().equals("男") ? "1" : "0";
		String nation = nationtext.getText().toString();
		String birth = birthtext.getText().toString();

		if (iszmrz.equals("1")) {
			Intent intent  ;
			// The cardback string resource set to "1" inserts back-of-card capture before face
			// liveness.
			if (getApplication().getString(R.string.cardback).equals("1")) {
				 intent = new Intent(
						OCRMessageTestActivity.this, IdCardBackgroundActivity.class);
			}else{
				 intent = new Intent(OCRMessageTestActivity.this, FaceLiveActivity.class);
			}
			intent.putExtra("name", name);
			intent.putExtra("num", num);
			intent.putExtra("address", address);
			intent.putExtra("sex", sex);
			intent.putExtra("nation", nation);
			intent.putExtra("birth", birth);
			intent.putExtra("cardhead", headimgbase64);
			intent.putExtra("takeimg", takeimg);
			// From this path cardback is always sent as an empty string.
			intent.putExtra("cardback", "");
			intent.putExtra("ITT_TYPE", type);
			if(type == 2) {
				intent.putExtra("ITT_MODEL", corpInfoModel);
			}
			startActivity(intent);
		} else {

			// The network round trip runs off the main thread, and results return only through
			// handler messages.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg3 = new Message();
					// Code 4 shows the progress dialog (id 1) before the request starts.
					msg3.what = 4;
					handler.sendMessage(msg3);
					JSONObject paramsJSON = new JSONObject();

					try {
						paramsJSON.put("cert_name", name);
						paramsJSON.put("cert_no", num);
						paramsJSON.put("verifyModel", "10010");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					try {
						// The params are URL-encoded, then DES-encrypted with a fixed key. The
						// ciphertext is MAC'd with the app key and lowercased, and the reply is
						// checked the same way below.
						String data = DES.encrypt(HttpUtil.json_urlencode(paramsJSON), "aGViY2E=");

						JSONObject jsondata = new JSONObject();
						jsondata.put("data", data);
						jsondata.put("appId", interface_appID);
						jsondata.put("interfaceCode", "0002");
						jsondata.put("codeType", HbTxConfig.codeType);
						jsondata.put("macValue", SHA256.getHmacMd5Str(interface_appMacKey, data).toLowerCase());
						String jsondataget = HttpUtil.json_urlencode(jsondata);

						deCodeData = HttpUtil.httpPost(interface_url_base, jsondataget);

						// httpPost answers with "1" or "2" as status markers. Both lead to the
						// same connection-error text (dialogs 3 and 4), and any other reply is
						// parsed as JSON with macValue and data.
						if (deCodeData.equals("1")) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);

						} else if (deCodeData.equals("2")) {
							Message msg0 = new Message();
							msg0.what = 2;
							handler.sendMessage(msg0);
						} else {
							JSONObject macJSON = new JSONObject(deCodeData);
							String mac = macJSON.getString("macValue");
							String enData = macJSON.getString("data");

							JSONObject jsonreturnstr = null;
							// The comparison is case-sensitive against the lowercased local MAC,
							// and only a matching reply is decrypted.
							if (SHA256.getHmacMd5Str(interface_appMacKey, enData).toLowerCase().equals(mac)) {
								String deString = DES.decrypt(enData, "aGViY2E=");
								deString = URLDecoder.decode(deString, "utf-8");
								jsonreturnstr = new JSONObject(deString);
								// Any code other than "0000" is shown through dialog 5. messagestr
								// is set before sending so that the dialog can read it.
								if (!jsonreturnstr.getString("returnCode").equals("0000")) {
									Message msg5 = new Message();
									msg5.what = 5;
									messagestr = jsonreturnstr.getString("returnMessage");
									handler.sendMessage(msg5);
								} else {
									String returlurl = jsonreturnstr.getString("returnUrl");
									// Called on the worker thread, so the deep link is started
									// from here.
									doVerify(returlurl);
								}

							} else {
								Message msg6 = new Message();
								msg6.what = 5;
								messagestr = "安全性检验失败";
								handler.sendMessage(msg6);
							}
						}

					} catch (Exception e) {
						// Only logged; no handler message is sent, so the progress dialog remains
						// until onResume or another dialog dismisses it.
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

	/**
	 * Builds one string of the labels of the empty fields, then appends a retake prompt. For
	 * example, empty name and nation give "用户名民族为空，请重新拍摄", and all fields filled give "". Every
	 * argument must be non-null.
	 */
	private String parameterNotEmpty(String name, String num, String address, String nation, String birth,
			String takeimg) {
		String returnmsg = "";

		if (name.equals("")) {
			returnmsg += "用户名";
		}
		if (num.equals("")) {
			returnmsg += "身份证号";
		}
		if (address.equals("")) {
			returnmsg += "住址";
		}
		if (nation.equals("")) {
			returnmsg += "民族";
		}
		if (birth.equals("")) {
			returnmsg += "出生日期";
		}
		if (takeimg.equals("")) {
			returnmsg += "证件照";
		}

		if (!returnmsg.equals("")) {
			returnmsg += "为空，请重新拍摄";
		}
		return returnmsg;
	}

	/**
	 * Maps worker codes to UI actions: 1 shows an inline install prompt, 2 shows dialog 4, 3 shows
	 * dialog 3, 4 shows the progress dialog 1, and 5 shows dialog 5.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				new AlertDialog.Builder(OCRMessageTestActivity.this).setMessage("是否下载并安装支付宝完成认证?")
						.setPositiveButton("好的", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Accepting opens a web page through a view intent. Declining only
								// dismisses the progress dialog.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://m.alipay.com"));
								startActivity(intent);
							}
						}).setNegativeButton("算了", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (OCRMessageTestActivity.this.dialog != null) {
									OCRMessageTestActivity.this.dialog.dismiss();
								}
							}
						}).show();
				break;
			case 2:
				showDialog(4);
				break;
			case 3:
				showDialog(3);
				break;
			case 4:
				showDialog(1);
				break;
			case 5:
				showDialog(5);
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any open progress dialog is closed so that the requested dialog replaces it.
		if (dialog != null) {
			dialog.dismiss();
		}
		switch (id) {

		case 1:
			if (dialog != null) {
				dialog.dismiss();
			}
			// Stored in the field so that the handler buttons, the alert buttons and onResume can
			// dismiss it later.
			dialog = new ProgressDialog(this);
			dialog.setTitle("请稍候");
			dialog.setIndeterminate(true);
			dialog.setMessage("认证中，请稍候···");
			dialog.setCancelable(true);
			return dialog;
		case 2:
			if (dialog != null) {
				dialog.dismiss();
			}
			builder = new AlertDialog.Builder(this);
			builder.setMessage("请求超时，请重新认证");
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The button closes the alert itself; this line dismisses the stored progress
					// dialog.
					OCRMessageTestActivity.this.dialog.dismiss();
				}

			});
			return builder.create();
		case 3:
		case 4:
			if (dialog != null) {
				dialog.dismiss();
			}
			builder = new AlertDialog.Builder(this);
			builder.setMessage("连接不到服务器，请检查网络或者联系服务商");
			builder.setTitle("错误信息");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OCRMessageTestActivity.this.dialog.dismiss();
				}

			});
			return builder.create();
		case 5:
			if (dialog != null) {
				dialog.dismiss();
			}
			builder = new AlertDialog.Builder(this);
			builder.setMessage(messagestr);
			builder.setTitle("友情提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OCRMessageTestActivity.this.dialog.dismiss();
				}

			});
			return builder.create();
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the progress dialog when the user comes back, for example from the external app.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void doVerify(String returlurl) {
		// If nothing handles the alipays scheme, code 1 asks the user to install.
		if (!hasApplication()) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The returned URL is URL-encoded with the platform default charset and appended as
			// the url parameter.
			intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(returlurl)));
			startActivity(intent);
		}
	}

	private boolean hasApplication() {
		PackageManager manager = getPackageManager();
		Intent action = new Intent(Intent.ACTION_VIEW);
		action.setData(Uri.parse("alipays://"));
		// Any activity resolving a view intent for the bare scheme counts as installed.
		List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;

		}
	}
	

}
