/*
 * Collects a company's identity data and forwards it in a CorpInfoModel to
 * TakeIDCardPhotoActivity. The data is the company name, credit code and an optional license
 * photo; when the company config is "MONEY" it also takes a bank account, account name, bank,
 * legal-person name and branch area. A license photo, from the camera or the gallery, is shrunk,
 * written back to its file and sent to OCR, and the confirmed result fills the form. Bank lists
 * come from one of two signed server endpoints chosen by a resource flag, and the newer endpoint's
 * payType decides whether province and city spinners are loaded. When the check_is_ztb resource is
 * not "0", submitting sends a companyName broadcast, and auth runs only when the reply broadcast
 * carries true.
 */
package com.tellafen.identity.wk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.tellafen.identity.R;
import com.tellafen.identity.asynctask.IDoInBackground;
import com.tellafen.identity.asynctask.IIsViewActive;
import com.tellafen.identity.asynctask.IPostExecute;
import com.tellafen.identity.asynctask.IPreExecute;
import com.tellafen.identity.asynctask.IPublishProgress;
import com.tellafen.identity.asynctask.MyAsyncTask;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.corp.context.MoneyAuthActivity;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.permission.EasyPermissions;
import com.tellafen.identity.permission.PermissionRequest;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.JsonUtil;
import com.tellafen.identity.v1.common.HttpUtils;
import com.tellafen.identity.v1.context.IdentityActiWeb;
import com.tellafen.identity.v1.model.Code;
import com.tellafen.identity.wk.httpNew.MOkCallBack;
import com.tellafen.identity.wk.httpNew.SendRequest;
import com.tellafen.identity.wk.utils.WKUtils;
import com.tellafen.identity.wk.utils.view.CustomDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDataAuthActivity extends WKBaseActivity implements
		EasyPermissions.PermissionCallbacks, PopupWindow.OnDismissListener, View.OnClickListener {
	/**
	 * Bottom popup offering camera or gallery, built once in initPop and shown by showPop.
	 */
	private PopupWindow pop;
	/**
	 * Request code for the camera capture result handled in onActivityResult.
	 */
	private static final int			CAM_ITT			= 0;
	/**
	 * Request code for the gallery pick result handled in onActivityResult.
	 */
	private static final int			PIC_ITT			= 1;
	private LinearLayout				pop_corp_ll;
	private EditText					corp_corpname_et;
	private EditText					corp_uscc_et, etComFaRenName;
	private EditText					corp_bankaccount_et;
	private EditText					corp_accountname_et;
	private EditText					corp_banktype_et;
	private ImageView					corp_license_im;
	/**
	 * Path of the current license image. cam sets it before capture and a gallery result replaces
	 * it. It is saved in onSaveInstanceState and restored in onCreate, so a camera result that
	 * arrives after the activity is recreated still finds the file.
	 */
	private String						mLicensePath;
	/**
	 * Cache subfolder named "license" where camera shots are written; set near the end of
	 * onCreate.
	 */
	private String						mRootPath;
	/**
	 * Suffix appended to a millisecond timestamp to name each shot, e.g. a time of 12345 gives
	 * "12345license.jpg".
	 */
	private String						mCamImgName	= "license.jpg";
	private String						corpname, uscc;
	/**
	 * One model instance reused across auth calls; province, city, legal name and thumbnail are
	 * set only when non-empty, so values from an earlier submission stay otherwise.
	 */
	private CorpInfoModel				corpInfoModel	= new CorpInfoModel();
	/**
	 * Bank account, account name and bank code are read from the form in auth, then checked by
	 * judgeValue when the MONEY mode is active.
	 */
	private String						bankaccount		= "";
	private String						accountname		= "";
	private String						banktype			= "";
	/**
	 * Cached bank list; selectBank fetches only while it is empty, and the handler or
	 * GetBankListNew clears and refills it.
	 */
	private ArrayList<Code>				bankList			= new ArrayList<Code>();
	/**
	 * Request code passed with the CameraActivity launch in GoToBaiDu.
	 */
	private static final int		REQUEST_CODE_CAMERA	= 1999;
	private TextView					corp_banktype_tv;
	/**
	 * Non-cancelable wait dialog shared by the OCR call and both bank-list requests, each of which
	 * cancels it when done.
	 */
	private ProgressDialog				progressDialog;
	/**
	 * The ID card picture, real name and ID number come from the starting intent and are passed on
	 * unchanged to TakeIDCardPhotoActivity.
	 */
	private String						idcardPic			= "";
	private String						realName			= "";
	private String						realIdcard		= "";
	private CheckBox agreement_cb;
	private LinearLayout agreement_ll;
	private TextView					agreement_tv,agreement_tv0;

	/**
	 * Decoded license photo, set as soon as a picture is decoded and before OCR confirmation; auth
	 * treats non-null as "photo supplied".
	 */
	private Bitmap mLicenseBitmap;

	/**
	 * Requested together; the permission callbacks compare the size of the returned list with this
	 * array's length of four.
	 */
	private static final String[]	PERMISSION_ARRAY		= {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO };
	private static final int		PERMISSION_CODE			= 101;
	/**
	 * Counts callbacks in which all four permissions were denied; the third one closes the screen.
	 */
	int								onPermissionsDeniedNumber	= 0;

	/**
	 * Copied from the identity_company_config extra; the value "MONEY" turns on the bank and
	 * legal-person sections and their checks.
	 */
	private String identityCompanyChoosed = "";
	private String payTypeBankList = ""; //1单独开户 2 区域开户
	/**
	 * Serves both as the request code for BankListActivity and as the Handler message type for
	 * getBankList results.
	 */
	private static final int GO_TO_BANK = 1001;
	private LinearLayout llComIdentityOther;
	private TextView tvComIdentityNext;
	private Spinner spinnerSheng;
	private Spinner spinnerCity;
	/**
	 * Provinces JSON text, from the server or the asset file, kept for city lookups and reused by
	 * HandleArea to skip a second request.
	 */
	private String localBankJson = "";
	private String selectProvince = ""; //选中省
	private String selectedCity = ""; //选中市级
	private String strComFaRenName = ""; //法人姓名
	private ImageView ivCaiJiYingYe;
	private LinearLayout llLicense;

	/**
	 * Handles the reply to the company check broadcast sent from onClick. It is registered and
	 * unregistered under the same check_is_ztb condition, so the two calls stay paired.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "com.identity.checkIsZTB.2":
					boolean b = intent.getBooleanExtra("ifZtbKey", false);
					if (b) {
						auth();
					}
					break;
			}
		}
	};

	/**
	 * App id and key from resources; they sign and decrypt the bank requests and are handed to
	 * MoneyAuthActivity.
	 */
	private String interface_appID, interface_appMacKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path before any activity result can be delivered after
		// recreation.
		if (savedInstanceState != null) {
			mLicensePath = savedInstanceState.getString("mLicensePath");
		}
		setContentView(R.layout.activity_company_data_auth);
		// Must follow setContentView because it looks up the label views.
		HandleTextShow();
		// This condition must match the one in onDestroy, or unregisterReceiver would be called
		// for a receiver that was never registered.
		if (!getString(R.string.check_is_ztb).equals("0")) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.identity.checkIsZTB.2");
			registerReceiver(broadcastReceiver, intentFilter);
		}
		ivCaiJiYingYe = findViewById(R.id.corp_license_im_caiji);
		spinnerSheng = findViewById(R.id.spinner_sheng);
		spinnerCity = findViewById(R.id.spinner_city);
		llComIdentityOther = findViewById(R.id.ll_com_other_identity);
		tvComIdentityNext = findViewById(R.id.tv_com_identity_next);
		etComFaRenName = findViewById(R.id.corp_faren_name_et);
		llLicense = findViewById(R.id.ll_license);
		corp_corpname_et = (EditText) findViewById(R.id.corp_corpname_et);
		corp_uscc_et = (EditText) findViewById(R.id.corp_uscc_et);
		corp_bankaccount_et = (EditText) findViewById(R.id.corp_bankaccount_et);
		corp_accountname_et = (EditText) findViewById(R.id.corp_accountname_et);
		corp_banktype_et = (EditText) findViewById(R.id.corp_banktype_et);
		corp_banktype_tv = (TextView) findViewById(R.id.corp_banktype_tv);
		corp_license_im = (ImageView) findViewById(R.id.corp_license_im);
		corp_license_im.setOnClickListener(this);
		findViewById(R.id.corp_banktype_tv).setOnClickListener(this);
		findViewById(R.id.corp_auth_tv).setOnClickListener(this);
		findViewById(R.id.corp_auth_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.corp_legalauth_tv).setVisibility(View.GONE);
		// Popup and wait dialog are built here, before any click or the bank preload in onResume
		// can use them.
		initPop();
		initProgressDialog();

		// 协议授权
		if (getIntent().hasExtra("agreementUrl")) {
			String agreementUrl = getIntent().getStringExtra("agreementUrl");// 用户协议
			initAgreement(agreementUrl);
		}

		if (getIntent().hasExtra("idcardPic")) {
			idcardPic = getIntent().getStringExtra("idcardPic");
		}
		if (getIntent().hasExtra("realName")) {
			realName = getIntent().getStringExtra("realName");
		}
		if (getIntent().hasExtra("realIdcard")) {
			realIdcard = getIntent().getStringExtra("realIdcard");
		}

		// The intent extra wins over the resource default; only "1" shows the license row. auth
		// repeats this lookup to decide whether a photo is required.
		String isNeedLicensePhoto;
		if (getIntent().hasExtra("isNeedLicensePhoto")) {
			isNeedLicensePhoto = getIntent().getStringExtra("isNeedLicensePhoto");
		} else {
			isNeedLicensePhoto = getResources().getString(
					R.string.identity_is_need_license);
		}
		if (isNeedLicensePhoto.equals("1")) {
			llLicense.setVisibility(View.VISIBLE);
		} else {
			llLicense.setVisibility(View.GONE);
		}

		if (getIntent().hasExtra("isAutoBankNum")) {
			getIntent().getBooleanExtra("isAutoBankNum", false);
		}

		// Without this extra identityCompanyChoosed stays empty, so every MONEY-only check and
		// section stays off.
		if (getIntent().hasExtra("identity_company_config")) {
			identityCompanyChoosed = getIntent().getStringExtra("identity_company_config");
			if (isPublicPayMoney()) {
				tvComIdentityNext.setText(getResources().getString(R.string.identity_corp_title_step_two));
				llComIdentityOther.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_com_faren).setVisibility(View.VISIBLE);
			} else {
				tvComIdentityNext.setText("法人认证");
				llComIdentityOther.setVisibility(View.GONE);
				findViewById(R.id.ll_com_faren).setVisibility(View.GONE);
			}
		}

		getPermissions();

		// mRootPath is needed by cam, so it must be set before the popup can be used.
		mRootPath = PalUtils.getCachePath(getApplicationContext())
				+ File.separator + "license";
		interface_appID = getString(R.string.interface_appID);
		interface_appMacKey = getString(R.string.interface_appMacKey);
	}

	/**
	 * Requests the four permissions only when at least one is missing, with a rationale dialog
	 * whose negative button text is empty.
	 */
	private void getPermissions(){
		if (!EasyPermissions.hasPermissions(this, PERMISSION_ARRAY)){
			PermissionRequest request = new PermissionRequest.Builder(this,
					PERMISSION_CODE, PERMISSION_ARRAY)
					.setRationale("为了确保正常使用，请您同意以下权限")
					.setPositiveButtonText("我知道了").setNegativeButtonText("")
					.build();
			EasyPermissions.requestPermissions(request);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// In MONEY mode, preloads the bank list with the wait dialog but without opening the list
		// screen; once bankList is filled, later resumes do nothing.
		if (isPublicPayMoney()) {
			selectBank(true, false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which calls back into onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, CompanyDataAuthActivity.this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// A partial grant asks again for the rest, unless any of the four has been permanently
		// denied.
		if (perms.size() != PERMISSION_ARRAY.length) {
			if (!EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(PERMISSION_ARRAY))) {
				getPermissions();
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a denial of all four counts. E.g. the third such callback raises the counter to 3,
		// shows the toast and finishes; the first two ask again.
		if (perms.size() == PERMISSION_ARRAY.length) {
			if (++onPermissionsDeniedNumber >= 3) {
				Toast.makeText(this, "为了确保正常使用，请前往设置开启相关权限",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				getPermissions();
			}
		}
	}

	/**
	 * Only called when the agreementUrl extra exists; otherwise agreement_ll stays null and
	 * judgeAgreement accepts.
	 */
	private void initAgreement(final String agreementUrl) {
		agreement_ll = (LinearLayout) findViewById(R.id.identity_agreement_ll);
		agreement_cb = (CheckBox) findViewById(R.id.identity_agreement_cb);
		agreement_tv = (TextView) findViewById(R.id.identity_agreement_tv);
		agreement_tv0 = (TextView) findViewById(R.id.identity_agreement_tv0);
		if (!TextUtils.isEmpty(agreementUrl)) {
			agreement_ll.setVisibility(View.VISIBLE);
			agreement_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isDClick guards against a quick double tap opening the agreement page twice.
					if (PalUtils.isDClick()) {
						return;
					}
					startActivity(new Intent(CompanyDataAuthActivity.this,
							IdentityActiWeb.class).putExtra("title", "协议确认").putExtra(
							"url", agreementUrl));
				}
			});
			agreement_tv0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the text beside the box flips the checkbox.
					agreement_cb.setChecked(agreement_cb.isChecked()? false : true);

				}
			});
		} else {
			agreement_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Blocks submission only while the agreement row is shown and unchecked; with no agreement row
	 * it always passes.
	 */
	private boolean judgeAgreement() {
		if (agreement_ll != null && agreement_ll.getVisibility() == View.VISIBLE) {
			return agreement_cb.isChecked();
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An "again" option only logs. Any other new intent must carry an ITT_MODEL, and a person
		// return code of 1001 or 1002 moves on to the money step.
		if (intent.hasExtra("option")) {
			if ("again".equals(intent.getStringExtra("option"))) {
				Log.e("com-again", "重新认证");
			}
		} else {
			CorpInfoModel corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
			if (!TextUtils.isEmpty(corpInfoModel.getPersonReturnCode())) {
				if ("1001".equals(corpInfoModel.getPersonReturnCode())
						|| "1002".equals(corpInfoModel.getPersonReturnCode())) {
					next(corpInfoModel);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.corp_license_im) {
			showPop();
		} else if (id == R.id.corp_banktype_tv) {
			// Fetches the bank list if it is not cached yet, then opens BankListActivity.
			selectBank(true, true);
		} else if (id == R.id.corp_auth_tv) {
			// With "0", fields are validated in auth directly. Otherwise only the company name is
			// checked here, and auth runs later from the broadcast receiver if the reply is true.
			if (getString(R.string.check_is_ztb).equals("0")) {
				auth();
			} else {
				corpname = corp_corpname_et.getText().toString().trim();
				if (PalUtils.isEmpty(corpname)) {
					PalUtils.showShortToast(getApplicationContext(),
							getString(R.string.identity_corpname_hint));
					return;
				}
				//发送广播， 在home activity中对dialog进行处理
				Intent intent2 = new Intent();
				intent2.setAction("com.identity.checkIsZTB.1");
				intent2.putExtra("companyName", corpname);
				sendBroadcast(intent2);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target path across recreation; onCreate reads it back.
		outState.putString("mLicensePath", mLicensePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so a camera path set in cam may point to a file that was
		// never written.
		if (resultCode == Activity.RESULT_OK) {
			// The camera wrote the picture to the mLicensePath chosen in cam.
			if (requestCode == CAM_ITT) {
				File file = new File(mLicensePath);
				if (!file.exists()) {
					PalUtils.showShortToast(getApplicationContext(),
							getString(R.string.identity_no_pic));
				} else {
					progressDialog.show();
					// The bitmap is decoded, compressed to a byte budget of 4*1024*1024 =
					// 4,194,304, and the file is overwritten so OCR uploads the smaller image. The
					// wait dialog shown just before is cancelled in the OCR callbacks.
					mLicenseBitmap = PalUtils.decodeBitmap(mLicensePath,
							getApplicationContext());

					byte [] bytes = PalUtils.compressBitmapToBytesBySize(mLicenseBitmap, 4 * 1024 * 1024);

					//将压缩后的图片 写入文件
					WKUtils.byte2File(bytes, mLicensePath);
					// 识别营业执照

					recognizeBusinessLicense(new File(mLicensePath));
				}
			} else if (requestCode == PIC_ITT) {
				// Turns the returned gallery data into a file path; auth later builds the
				// thumbnail from this path.
				mLicensePath = PalUtils.getPicPath(getApplicationContext(),
						data);
				File file = new File(mLicensePath);
				if (!file.exists()) {
					PalUtils.showShortToast(getApplicationContext(),
							getString(R.string.identity_no_pic));
				} else {
					progressDialog.show();
					mLicenseBitmap = PalUtils.decodeBitmap(mLicensePath,
							getApplicationContext());

					byte [] bytes = PalUtils.compressBitmapToBytesBySize(mLicenseBitmap, 4 * 1024 * 1024);

					//将压缩后的图片 写入文件
					WKUtils.byte2File(bytes, mLicensePath);
					// 识别营业执照

					recognizeBusinessLicense(new File(mLicensePath));

				}
			} else if (requestCode == GO_TO_BANK) { //银行回调
				// BankListActivity returns a bank code and name: the code goes into the field auth
				// reads as banktype, and the name is shown in the text view.
				corp_banktype_et.setText(data.getStringExtra("code"));
				corp_banktype_tv.setText(data.getStringExtra("name"));
			}
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(false);
	}

	/**
	 * Sends the license file to OCR and reads the company name, credit code and optional legal
	 * person from "words_result". A missing name or code key throws JSONException and shows the
	 * failure toast. Cancelling the dialog leaves the form unchanged, although mLicenseBitmap is
	 * already set.
	 */
	private void recognizeBusinessLicense(File file) {
		OcrRequestParams param = new OcrRequestParams();
		param.setImageFile(file);
		OCR.getInstance(this).recognizeBusinessLicense(param,
				new OnResultListener<OcrResponseResult>() {
					@Override
					public void onResult(OcrResponseResult result) {
						progressDialog.cancel();
						try {
							Log.e("com-yingye-", result.getJsonRes() + "");
							JSONObject object = new JSONObject(result.getJsonRes());
							JSONObject jsonObject = object.getJSONObject("words_result");
							final String companyName = jsonObject.getJSONObject("单位名称").getString("words");
							String uscc = jsonObject.getJSONObject("社会信用代码").getString("words");
							// A credit code read as "无" (none) falls back to the certificate
							// number, e.g. an older license without a unified code.
							final String finalUscc = uscc.equals("无") ? jsonObject.getJSONObject("证件编号").getString("words") : uscc;
							JSONObject faRenObject = jsonObject.optJSONObject("法人");
							// The legal person is optional; an empty value later leaves the name
							// field as the user typed it.
							final String faRenName = faRenObject == null ? "" : faRenObject.optString("words");
							CustomDialog dialog = new CustomDialog(CompanyDataAuthActivity.this);
							dialog.setCancelable(false);
							dialog.setTitle("请确认以下识别信息是否正确");
							dialog.setMessage("企业名称:\n" + companyName + "\n\n统一社会信用代码:\n" + finalUscc);
							dialog.setCancel("取消", new CustomDialog.IOnCancelListener() {
								@Override
								public void onCancel(CustomDialog customDialog) {

								}
							});
							dialog.setConfirm("确认", new CustomDialog.IOnConfirmListener() {
								@Override
								public void onConfirm(CustomDialog customDialog) {
									// Clears the placeholder padding so the photo fills the image
									// view.
									corp_license_im.setPadding(0, 0, 0, 0);
									corp_license_im.setImageBitmap(mLicenseBitmap);
									ivCaiJiYingYe.setVisibility(View.GONE);
									corp_corpname_et.setText(companyName);
									corp_uscc_et.setText(finalUscc);
									// The account name is prefilled with the company name because,
									// in MONEY mode, it is validated as an account holder name.
									corp_accountname_et.setText(companyName);
									if (!TextUtils.isEmpty(faRenName)) {
										etComFaRenName.setText(faRenName);
									}
								}
							});
							dialog.show();
						} catch (JSONException e) {
							Toast.makeText(CompanyDataAuthActivity.this, "未识别到内容或识别异常", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(OCRError error) {
						progressDialog.cancel();
						Toast.makeText(CompanyDataAuthActivity.this, "未识别到内容或识别异常", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Dims the window to alpha 0.5 before showing the popup; onDismiss restores full opacity.
	 */
	private void showPop() {

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);

		pop_corp_ll.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.identity_pop_bottom_on));
		View v = getWindow().getDecorView();
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * A focusable, outside-touchable popup with a background drawable, so taps outside dismiss it.
	 * Every dismissal reaches onDismiss through the listener set here.
	 */
	private void initPop() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.identity_pop_corp, null);
		pop_corp_ll = (LinearLayout) view.findViewById(R.id.pop_corp_ll);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.setAnimationStyle(R.style.identity_anim_pop_bottom);
		pop.setOnDismissListener(this);

		// Tapping the dimmed root area closes the popup without choosing a source.
		view.findViewById(R.id.pop_corp_root_ll).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						pop_corp_ll.clearAnimation();
					}
				});

		view.findViewById(R.id.pop_corp_cam_ll).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts capture before dismissing, so mLicensePath is already set when
						// the popup closes.
						cam();
						pop.dismiss();
						pop_corp_ll.clearAnimation();
					}
				});

		view.findViewById(R.id.pop_corp_pic_ll).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pic();
						pop.dismiss();
						pop_corp_ll.clearAnimation();
					}
				});
	}

	/**
	 * Creates the cache folder when needed and picks a new timestamped path for each shot, so
	 * earlier shots are not overwritten. From API 24 a content URI with a write grant is passed,
	 * because a file URI may not be handed to another app there.
	 */
	private void cam() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(mRootPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		mLicensePath = mRootPath + File.separator
				+ System.currentTimeMillis() + mCamImgName;
		File file = new File(mLicensePath);
		Uri uri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, PalUtils.getContentUriFromUri(getApplicationContext(), uri));
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			}
		startActivityForResult(intent, CAM_ITT);
	}

	private void pic() {
		// Any image type may be picked; the result is resolved to a path in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PIC_ITT);
	}

	/**
	 * Extra checks for MONEY mode only. The account must be 9 to 24 digits, and the account name 5
	 * to 50 characters from the allowed set. E.g. an 8-digit account fails the regex, and a
	 * 51-character name fails the length test even though the regex allows 64.
	 */
	private void judgeValue() throws Exception {
			if(isPublicPayMoney() && (TextUtils.isEmpty(bankaccount)
					|| bankaccount.length() > 24
					|| !isBankCard(bankaccount))){
				throw new Exception("银行卡号校验错误");
			}
			if(isPublicPayMoney() && (TextUtils.isEmpty(accountname)
					|| accountname.length() < 5
					|| accountname.length() > 50
					|| !isName(accountname))){
				throw new Exception("账户名称校验错误");
			}
	}

	/**
	 * matches() needs the whole input to fit the pattern; the pattern is compiled again on every
	 * call.
	 */
	public static boolean matchesRegex(String regex, String input) {
		return Pattern.compile(regex).matcher(input).matches();
	}

	public static boolean isBankCard(String cardNo){
		// Accepts only 9 to 24 ASCII digits, with no spaces or separators.
		return matchesRegex("^\\d{9,24}$",cardNo);
	}

	public static boolean isName(String name){
		// Allows letters, digits, underscore, ASCII and full-width parentheses, hyphen and CJK
		// ideographs, 5 to 64 characters in all.
		return matchesRegex("^[A-Za-z0-9_()（）\\-\\u4e00-\\u9fa5]{5,64}$",name);
	}

	/**
	 * Reads every field, then runs the checks in order; the first failure shows its toast and
	 * stops. On success it fills corpInfoModel and starts TakeIDCardPhotoActivity with the
	 * pass-through extras.
	 */
	private void auth() {
		String isNeedLicensePhoto;
		corpname = corp_corpname_et.getText().toString().trim();
		uscc = corp_uscc_et.getText().toString().trim();
		bankaccount = corp_bankaccount_et.getText().toString().trim();
		accountname = corp_accountname_et.getText().toString().trim();
		banktype = corp_banktype_et.getText().toString().trim();
		strComFaRenName = etComFaRenName.getText().toString().trim();
		if (PalUtils.isEmpty(corpname)) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_corpname_hint));
			return;
		}
		if (PalUtils.isEmpty(uscc)) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_uscc_hint));
			return;
		}

		// Same source order as in onCreate: the intent extra, then the resource default.
		if (getIntent().hasExtra("isNeedLicensePhoto")) {
			isNeedLicensePhoto = getIntent().getStringExtra("isNeedLicensePhoto");
		} else {
			isNeedLicensePhoto = getResources().getString(
					R.string.identity_is_need_license);
		}
		if (isNeedLicensePhoto.equals("1") && mLicenseBitmap == null) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_license_hint));
			return;
		}
		if (isPublicPayMoney() && PalUtils.isEmpty(bankaccount)) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_bankaccount_hint));
			return;
		}

		if (isPublicPayMoney() && PalUtils.isEmpty(accountname)) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_accountname_hint));
			return;
		}
		if (isPublicPayMoney() && PalUtils.isEmpty(banktype)) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_banktype_hint));
			return;
		}
		// Province and city are required only when the bank list's payType is "2".
		if (isPublicPayMoney() && isNeedArea()
				&& (PalUtils.isEmpty(selectProvince) || PalUtils.isEmpty(selectedCity))) {
			PalUtils.showShortToast(getApplicationContext(),
					getString(R.string.identity_banktype_area));
			return;
		}
		if (isPublicPayMoney() && PalUtils.isEmpty(strComFaRenName)) {
			PalUtils.showShortToast(getApplicationContext(), "请填写法人姓名");
			return;
		}
		// 协议授权
		if (!judgeAgreement()) {
			PalUtils.showShortToast(getApplicationContext(), "请先阅读并同意协议");
			return;
		}
		try {
			judgeValue();
		} catch (Exception e) {
			PalUtils.showShortToast(getApplicationContext(), e.getMessage());
			return;
		}
		// Runs only after every check has passed, so a rejected attempt leaves that data
		// untouched.
		WKUtils.clearPublicStaticData();
		String licenseBase64;
		if (isNeedLicensePhoto.equals("1") && mLicenseBitmap != null) {
			// The uploaded copy uses a much smaller budget, 80*1024 = 81,920 bytes, than the 4 MB
			// file kept for OCR.
			byte[] bytes = PalUtils.compressBitmapToBytesBySize(mLicenseBitmap, 80 * 1024);
			licenseBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
		} else {
			licenseBase64 = "";
		}

		// 营业执照缩略图
		if (isNeedLicensePhoto.equals("1") && !TextUtils.isEmpty(mLicensePath)) {
			File licenseFile = new File(mLicensePath);
			if (licenseFile.exists()) {
				String licenseSmall = BitmapManager.bitmapToBase64(
						BitmapManager.createImageThumbnail(mLicensePath));
				corpInfoModel.setLicenseSmall(licenseSmall);
			}
		}

		corpInfoModel.setCorpname(corpname);
		corpInfoModel.setUscc(uscc);
		// The same credit code is stored as both uscc and occ.
		corpInfoModel.setOcc(uscc);

		corpInfoModel.setBankaccount(bankaccount);
		corpInfoModel.setAccountname(accountname);
		corpInfoModel.setBanktype(banktype);
		if (isNeedLicensePhoto.equals("1"))
			corpInfoModel.setLicense(licenseBase64);
		// The list type is set to "2" only when an area is needed; otherwise the model keeps its
		// previous value.
		if (isNeedArea()){
			corpInfoModel.setBankListType("2");
		}
		if (!TextUtils.isEmpty(selectProvince)) {
			corpInfoModel.setBankProvince(selectProvince);
		}
		if (!TextUtils.isEmpty(selectedCity)) {
			corpInfoModel.setBankCity(selectedCity);
		}
		if (!TextUtils.isEmpty(strComFaRenName)) {
			corpInfoModel.setFaRenName(strComFaRenName);
		}

		Intent intent = new Intent(CompanyDataAuthActivity.this, TakeIDCardPhotoActivity.class);
		intent.putExtra("idcardPic", idcardPic);
		intent.putExtra("realName", realName);
		intent.putExtra("realIdcard", realIdcard);
		// Type 2 marks this as the company flow for the next screen.
		intent.putExtra("ITT_TYPE", 2);
		intent.putExtra("ITT_MODEL", corpInfoModel);
			// The SDK channel comes from the extra, then from the identity_type resource in upper
			// case, then from a fixed default.
			String identity_config = getIntent().getStringExtra("identity_config");
			if (identity_config == null || TextUtils.isEmpty(identity_config)) { //获取SDK 渠道
				identity_config = getResources().getString(R.string.identity_type)
						.toUpperCase();
				if (TextUtils.isEmpty(identity_config)) {
					identity_config = "BAIDU"; //默认 BAIDU
				}
			}
		String isNeedIdCardPhoto;
		// The ID photo flag is forwarded only when it is non-empty, from the extra or the
		// resource.
		if (getIntent().hasExtra("isNeedIdCardPhoto")) {
			isNeedIdCardPhoto = getIntent().getStringExtra("isNeedIdCardPhoto");
		} else {
			isNeedIdCardPhoto = getResources().getString(R.string.identity_is_show_card_photo);
		}
		if (!TextUtils.isEmpty(isNeedIdCardPhoto)) {
			intent.putExtra("isNeedIdCardPhoto", isNeedIdCardPhoto);
		}

		intent.putExtra("identity_config", identity_config);
		if (getIntent().hasExtra("identity_company_config")) {
			intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
		}
		startActivity(intent);
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	/**
	 * Passes the model with the app id and key to MoneyAuthActivity and finishes, so Back does not
	 * return to this form.
	 */
	private void next(CorpInfoModel corpInfoModel) {
		Intent intent = new Intent(this, MoneyAuthActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("ITT_MODEL", corpInfoModel);// 法人信息
		bundle.putString("interface_appMacKey", interface_appMacKey);
		bundle.putString("interface_appID", interface_appID);

		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same condition as the registration in onCreate.
		if (!getString(R.string.check_is_ztb).equals("0")) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Opens the OCR camera screen, which writes its output to mLicensePath; the manual-capture
	 * flag is true when identity_ocr_auto is "1".
	 */
	private void GoToBaiDu() {
			Intent intent = new Intent(CompanyDataAuthActivity.this,
					CameraActivity.class);
			intent.putExtra("nativeEnable", true);
			// 是否手动触发拍照
			intent.putExtra("nativeEnableManual",
					"1".equals(getString(R.string.identity_ocr_auto)));
			intent.putExtra("outputFilePath", mLicensePath);
			intent.putExtra("contentType",
					CameraActivity.CONTENT_TYPE_GENERAL);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * Prefixes six field labels with a bold red asterisk through Html.fromHtml.
	 */
	private void HandleTextShow() {
		TextView tv_com_name = ((TextView) findViewById(R.id.com_name));
		tv_com_name.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_corpname)));
		TextView tv_com_code = ((TextView) findViewById(R.id.com_code));
		tv_com_code.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_uscc)));
		TextView tv_com_bank_account = ((TextView) findViewById(R.id.com_bank_account));
		tv_com_bank_account.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_bankaccount)));
		TextView tv_com_open_name = ((TextView) findViewById(R.id.com_open_name));
		tv_com_open_name.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_accountname)));
		TextView tv_com_bank = ((TextView) findViewById(R.id.com_bank));
		tv_com_bank.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_banktype)));
		TextView tv_com_faren_name = ((TextView) findViewById(R.id.com_faren_name));
		tv_com_faren_name.setText(Html.fromHtml("<strong><font color=#ff0000>* </font></strong>" + getResources().getString(R.string.identity_com_faren_name)));

	}

	private boolean isPublicPayMoney() {
		// Only the exact value "MONEY" counts; an empty config is false.
		return identityCompanyChoosed.equals("MONEY");
	}

	private boolean isNeedArea() {
		// payType "2" comes from the bankCreateList response; it stays false until that response
		// arrives.
		return "2".equals(payTypeBankList);
	}


	private boolean isH5() {
		// Chooses the signed bankCreateList endpoint over the older bankList task.
		return "1".equals(getResources().getString(R.string.baidu_living_is_used_new));
	}

	/**
	 * Fetches when no banks are cached, with the wait dialog when isShow is set; isJump then opens
	 * the list screen. When the list is cached, isJump alone decides whether the screen opens.
	 */
	private void selectBank(boolean isShow, boolean isJump) {
		if (bankList.size() == 0) {
			if (isH5()) {
				GetBankListNew(isShow, isJump);
			} else {
				getBankList(isShow, isJump);
			}
		} else {
			if (isJump) {
				GoToActivity(bankList);
			}
		}
	}

	/**
	 * Shows the bank names as a plain list; a choice writes the name to the label and the code to
	 * the bank field.
	 */
	private void showDialog(final ArrayList<Code> bankList) {
		String[] str = new String[bankList.size()];
		for (int i = 0; i < bankList.size(); i++) {
			str[i] = bankList.get(i).getName();
		}
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setItems(str, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String name = bankList.get(arg1).getName();
						String code = bankList.get(arg1).getCode();
						corp_banktype_tv.setText(name);
						corp_banktype_et.setText(code);
					}
				}).create();
		dialog.show();
	}

	/**
	 * Receives getBankList results on the main thread. It cancels the wait dialog, parses the
	 * response with the app key into bankList, and opens the list when arg1 is 1; an empty
	 * response shows the submit failure toast.
	 */
	private Handler	handler	= new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (msg.what == GO_TO_BANK) {
										if (progressDialog.isShowing()) {
											progressDialog.cancel();
										}
										String response = (String) msg.obj;
										if (!PalUtils.isEmpty(response)) {
											try {
												bankList.clear();
												JSONObject jo = com.tellafen.identity.v1.common.PalUtils.getResponseJson(interface_appMacKey, response);
												JSONArray bankArray = jo.getJSONArray("bankList");
												for (int i = 0; i < bankArray.length(); i++) {
													JSONObject temp = bankArray.getJSONObject(i);
													bankList.add(new Code(temp.getString("name"), temp.getString("code")));
												}
												if (msg.arg1 == 1) {
													GoToActivity(bankList);
												}
											} catch (Exception e) {
												e.printStackTrace();
												com.tellafen.identity.v1.common.PalUtils.showShortToast(getApplicationContext(), e.getMessage());
											}
										} else {
											PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_submit_fail));
										}
									}
								}
							};

	/**
	 * Builds the bankList URL by stripping "webService/interfaces" before "webService/interface".
	 * In the other order an "s" would be left behind. E.g. "base/webService/interfaces" becomes
	 * "base/" and then "base/i/v1/bankList". Any exception leaves the response null.
	 */
	private void getBankList(final boolean isShow, final boolean isJump) {
		MyAsyncTask.newBuilder()
				.setPreExecute(new IPreExecute() {
					@Override
					public void onPreExecute() {
						if (isShow) progressDialog.show();
					}
				})
				.setDoInBackground(new IDoInBackground<String, Integer, String>() {

					@Override
					public String doInBackground(IPublishProgress<Integer> publishProgress, String... params) {

						String url = getString(R.string.interface_url_base);
						url = url.replaceAll("webService/interfaces", "");
						url = url.replaceAll("webService/interface", "");
						url += "i/v1/bankList";

						String responseString = null;
						JSONObject jo = new JSONObject();
						try {
							Map<String, String> map = com.tellafen.identity.v1.common.PalUtils.getRequestMap(true, interface_appID, interface_appMacKey, jo);
							responseString = HttpUtils.post(url, map, "utf-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						return responseString;
					}
				})
				.setViewActive(new IIsViewActive() {
					@Override
					public boolean isViewActive() {
						// Tells the task whether the activity is still alive, based on
						// isFinishing.
						return !CompanyDataAuthActivity.this.isFinishing();
					}
				})
				.setPostExecute(new IPostExecute<String>() {
					@Override
					public void onPostExecute(String s) {
						// Carries isJump in arg1 so the handler knows whether to open the list
						// screen.
						Message message = new Message();
						message.what = GO_TO_BANK;
						message.obj = s;
						message.arg1 = isJump ? 1 : 0;
						handler.sendMessage(message);
					}
				})
				.start();
	}

	/**
	 * A null or empty list opens nothing; otherwise the list is passed as a serializable extra and
	 * the choice returns under GO_TO_BANK.
	 */
	private void GoToActivity(ArrayList bankList) {
		if (bankList != null && bankList.size() > 0) {
			Intent intent = new Intent(CompanyDataAuthActivity.this, BankListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", bankList);
			intent.putExtras(bundle);
			startActivityForResult(intent, GO_TO_BANK);
		}
	}

	/**
	 * Sends a timestamp and a random nonce as JSON, URL-encodes it, runs it through DES.encrypt
	 * with the app key, and signs the result plus key with MD5Utils.encryption. A reply is used
	 * only if status is 1 and its sign matches the same digest over data plus key. Failures on the
	 * request, status, signature or parse load the bundled asset JSON instead.
	 */
	private void GetBankArea() {
		JSONObject jo = new JSONObject();
		try {
			UUID uuid = UUID.randomUUID();
			String nonce = uuid.toString();

			jo.put("timeStamp", Long.toString(new Date().getTime()));
			jo.put("nonce", nonce);
			String json = jo.toString();
			try {
				json = URLEncoder.encode(json, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				json = DES.encrypt(json, interface_appMacKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String signTemp = MD5Utils.encryption((json + interface_appMacKey).getBytes(Charset.forName("utf-8")));
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("encrypt", "1");
			postMap.put("appid", interface_appID);
			postMap.put("sign", signTemp);
			postMap.put("data", json);
			String url = getResources().getString(R.string.interface_url_base)
					.replaceAll("webService/interfaces", "").replaceAll("webService/interface",
							"") + "i/v1/areaList";
			Log.e("Hg-BankArea-", url);
			SendRequest.GetCode(url, postMap, new MOkCallBack() {
				@Override
				public void onSuccess(String response) {
						Log.e("Hg-BankArea", response);
						String plainCyc = "";
						String bankArea;
						JSONObject btsResult;
						boolean isEnc;
						if (!TextUtils.isEmpty(response)) {
							try {
								btsResult = new JSONObject(response);
								if (btsResult.optInt("status") == 1) {
									// Only an encrypt flag of "1" leads to decryption and parsing
									// below.
									isEnc = "1".equals(btsResult.optString("encrypt"));
									String sign = btsResult.getString("sign");
									String data = btsResult.getString("data");
									// Recomputes the signature over the returned data plus the app
									// key and compares it with the sent sign.
									String desTemp = MD5Utils.encryption((data + interface_appMacKey).getBytes(Charset.forName("utf-8")));
									if (sign.equals(desTemp)) {
										if (isEnc) {
											plainCyc = DES.decrypt(data, interface_appMacKey);
											plainCyc = URLDecoder.decode(plainCyc, "utf-8");
											Log.e("Hg-BankArea", plainCyc);
											JSONObject obj = new JSONObject(plainCyc);
											if (obj.optInt("status") == 1) {
												JSONObject json = obj.getJSONObject("areaTree");
												bankArea = json.getString("provinces");
												// Cached before the spinner is filled, so city
												// lookups in the province listener read the server
												// copy.
												localBankJson = bankArea;
												LocalHandleArea(false, bankArea);
											} else {
												//读取asset目录 json
												LocalHandleArea(true, null);
											}
										}
									} else {
										LocalHandleArea(true, null);
									}
								} else {
									LocalHandleArea(true, null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								LocalHandleArea(true, null);
							}
						} else {
							LocalHandleArea(true, null);
						}
				}

				@Override
				public void onFailure(Throwable t) {
					LocalHandleArea(true, null);
				}
			});
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the asset file when isLocal is true and also caches it in localBankJson; otherwise uses
	 * the given JSON, which the caller has already cached.
	 */
	private void LocalHandleArea(boolean isLocal, String urlJson) {
		String json;
		if (isLocal) {
			json = JsonUtil.readAssetsJson(CompanyDataAuthActivity.this);
			localBankJson = json;
		} else {
			json = urlJson;
		}
		String[] provinces = JsonUtil.getProvinces(json);
		HandleSpinnerProvince(provinces);
	}

	/**
	 * Fills the province spinner and selects index 0. The selection listener records the province
	 * and rebuilds the city spinner from localBankJson, so a city is chosen without any user
	 * action.
	 */
	private void HandleSpinnerProvince(final String[] provinces) {
		ArrayAdapter<String> arrayAdapter = new TestArrayAdapter(this, provinces);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSheng.setAdapter(arrayAdapter);
		spinnerSheng.setSelection(0);
		spinnerSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				selectProvince = provinces[i];
				String[] tempCity = JsonUtil.getCitys(selectProvince, localBankJson);
				Log.e("hg-sleceted-省", selectProvince + "");
				HandleSpinnerCity(tempCity);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * Fills the city spinner and selects index 0; the listener stores the chosen city for auth.
	 */
	private void HandleSpinnerCity(final String[] citys) {
		ArrayAdapter<String> arrayAdapter = new TestArrayAdapter(this, citys);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCity.setAdapter(arrayAdapter);
		spinnerCity.setSelection(0);
		spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				selectedCity = citys[i];
				Log.e("hg-sleceted-市", selectedCity);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}
	
	/**
	 * Shows the area row only for the newer endpoint with payType "2". It reuses the cached
	 * provinces JSON and fetches only when none is cached.
	 */
	private void HandleArea() {
		if (isH5() && isNeedArea()) {
			findViewById(R.id.ll_com_open_area).setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(localBankJson)) {
				GetBankArea();
			} else {
				HandleSpinnerProvince(JsonUtil.getProvinces(localBankJson));
			}
		} else {
			findViewById(R.id.ll_com_open_area).setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the same signed request as GetBankArea to bankCreateList. On success it stores
	 * payType, refills bankList, loads the area spinners when payType is "2", and opens the list
	 * when isJump is set. Each error path shows a toast, and the wait dialog is cancelled in both
	 * callbacks.
	 */
	private void GetBankListNew(final boolean isShow, final boolean isJump) {
		if (isShow) progressDialog.show();
		JSONObject jo = new JSONObject();
		try {
			UUID uuid = UUID.randomUUID();
			String nonce = uuid.toString();

			jo.put("timeStamp", Long.toString(new Date().getTime()));
			jo.put("nonce", nonce);
			String json = jo.toString();
			try {
				json = URLEncoder.encode(json, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				json = DES.encrypt(json, interface_appMacKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String signTemp = MD5Utils.encryption((json + interface_appMacKey).getBytes(Charset.forName("utf-8")));
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("encrypt", "1");
			postMap.put("appid", interface_appID);
			postMap.put("sign", signTemp);
			postMap.put("data", json);
			SendRequest.GetCode(getResources().getString(R.string.interface_url_base)
							.replaceAll("webService/interfaces", "").replaceAll("webService/interface", "")
							+ "i/v1/bankCreateList", postMap,
					new MOkCallBack() {
						@Override
						public void onSuccess(String response) {
							Log.e("Hg", response);
							String plainCyc = "";
							String bankArea;
							JSONObject btsResult;
							boolean isEnc;
							if (isShow && progressDialog.isShowing()) {
								progressDialog.cancel();
							}
							if (!TextUtils.isEmpty(response)) {
								try {
									btsResult = new JSONObject(response);
									if (btsResult.optInt("status") == 1) {
										isEnc = "1".equals(btsResult.optString("encrypt"));
										String sign = btsResult.getString("sign");
										String data = btsResult.getString("data");
										String desTemp = MD5Utils.encryption((data + interface_appMacKey).getBytes(Charset.forName("utf-8")));
										if (sign.equals(desTemp)) {
											if (isEnc) {
												try {
													plainCyc = DES.decrypt(data, interface_appMacKey);
													plainCyc = URLDecoder.decode(plainCyc, "utf-8");
													Log.e("Hg-banklist", plainCyc);
													JSONObject obj = new JSONObject(plainCyc);
													if (obj.optInt("status") == 1) {
														// payType must be stored before isNeedArea is
														// checked just below.
														payTypeBankList = obj.optString("payType", "");
														// Cleared only after a verified, successful reply,
														// so a failed request keeps the previous list.
														bankList.clear();
														JSONArray bankArray = obj.getJSONArray("bankList");
														for (int i = 0; i < bankArray.length(); i++) {
															JSONObject json = bankArray.getJSONObject(i);
															bankList.add(new Code(json.getString("name"), json.getString("code")));
														}

														//加载省市
														if (isNeedArea()) {
															HandleArea();
														}

														if (isJump) { //为银行页面准备的
															GoToActivity(bankList);
														}
													} else {
														bankArea = obj.optString("msg");
														Toast.makeText(CompanyDataAuthActivity.this, bankArea, Toast.LENGTH_LONG).show();
													}
												} catch (Exception exception) {
													exception.printStackTrace();
													Toast.makeText(CompanyDataAuthActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
												}
											}
										} else {
											Toast.makeText(CompanyDataAuthActivity.this, "验签失败!", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(CompanyDataAuthActivity.this, btsResult.optString("msg"), Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								//网络请求错误
								Toast.makeText(CompanyDataAuthActivity.this, "网络请求错误！", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(Throwable e) {
							if (isShow && progressDialog.isShowing()) {
								progressDialog.cancel();
							}
							//网络请求失败
							Toast.makeText(CompanyDataAuthActivity.this, "网络请求失败！", Toast.LENGTH_LONG).show();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Spinner adapter that keeps its own reference to the strings, shows them at 18sp in one
	 * color, centered in the closed spinner and left-aligned in the drop-down.
	 */
	public class TestArrayAdapter extends ArrayAdapter<String> {
		private Context mContext;
		private String[] mStringArray;

		public TestArrayAdapter(Context context, String[] strings) {
			super(context, android.R.layout.simple_spinner_item, strings);
			mContext = context;
			mStringArray = strings;
		}

		// 重写这个方法，控制下拉view的排版
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// 为了复用view提高显示效率
			View view = null;
			// Inflates a row only when no recycled view is offered.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			} else {
				view = convertView;
			}

			// 此处 text1 是 Spinner 默认的 TextView 对应的 id
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			// Reads from the array passed to the constructor, so position must lie inside it.
			tv.setText(mStringArray[position]);
			tv.setTextSize(18);
			tv.setTextColor(mContext.getResources().getColor(R.color.t_black3));
			tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);// 设置对齐方式
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (convertView == null) {
				// 为了复用view提高显示效率
				view = LayoutInflater.from(mContext).inflate(
						android.R.layout.simple_spinner_item, parent, false);
			} else {
				view = convertView;
			}
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			tv.setText(mStringArray[position]);
			tv.setTextSize(18);
			tv.setTextColor(mContext.getResources().getColor(R.color.t_black3));
			// The closed spinner centers its text, unlike the left-aligned drop-down rows.
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			return view;
		}
	}
}
