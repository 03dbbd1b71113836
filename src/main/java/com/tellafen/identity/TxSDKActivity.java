/*
 * Lets the user capture the front of an identity card, recognise it either with the Baidu OCR SDK
 * or with the TRECAPIImpl engine, and pass the recognised fields to OCRMessageActivity. onCreate
 * reads the launch extras, starts the engine, and wires a card-type spinner and a start button.
 * The button, or the automatic start, opens CameraActivity, CaptureActivity or TRCardScan
 * depending on useBaiduOcr, tengineID and isScanMode. Results return through onActivityResult,
 * which either sends the saved photo to recIDCard or cuts the engine's text result into fields.
 * Before forwarding, the recognised name and number are compared case-insensitively with realName
 * and realIdcard.
 */
package com.tellafen.identity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.ocr.OCRFORBITMAP;
import com.tellafen.identity.ocr.OCRFORPATH;
import com.tellafen.identity.util.BitmapManager;
import com.syrirex.CardInfo;
import com.syrirex.TRECAPIImpl;
import com.syrirex.TStatus;
import com.syrirex.TengineID;
import com.turui.bank.ocr.CaptureActivity;
import com.ui.card.TRCardScan;

import java.io.File;
import java.io.FileOutputStream;

public class TxSDKActivity extends BaseActivity {
	// write all the countries into a String array.
	private static final String[] m_Countries = { "身份证拍照", "身份证扫描", "社保卡" };

	/**
	 * Joins the external storage root and the given name with "/" without checking that the file
	 * exists, so "a.jpg" becomes "<root>/a.jpg".
	 */
	public String getImageFromSDcard(String imagename) {
		String imgpath = Environment.getExternalStorageDirectory().getPath()
				+ "/" + imagename;
		return imgpath;
	}
	String TimeKey="";

	/**
	 * Starts as TUNCERTAIN and is replaced whenever the spinner reports a selection.
	 */
	private TengineID tengineID = TengineID.TUNCERTAIN;
	/**
	 * True only after the second spinner label is picked; together with TIDCARD2 it routes the
	 * button to CaptureActivity instead of TRCardScan.
	 */
	private Boolean isScanMode=false;
	ArrayAdapter adapter;
	Spinner spinnerCardNumber;

	/**
	 * Created in onCreate, handed to each scan screen as the "engine" extra, and released in
	 * onDestroy.
	 */
	private TRECAPIImpl engineDemo;
	
	OCRFORBITMAP ocrforbitmap = new OCRFORBITMAP();
	OCRFORPATH ocrforpath = new OCRFORPATH();
	private int type;
	private CorpInfoModel corpInfoModel;
	private String idcardPic;
	private String realName="",realIdcard="";
	/**
	 * Becomes true from the "bd" extra or when the identity_ocr_type resource is "1"; the resource
	 * can only switch it on, never off.
	 */
	private boolean useBaiduOcr=false;
	/**
	 * These static fields are shared by every instance; rzleixing and telno are overwritten on
	 * each onCreate and become null when the extra is absent.
	 */
	public static String rzleixing= "";
	public static String telno= "";
	public static String interface_appID= "";
	public static String interface_appMacKey= "";
	
	private LinearLayout layout_2=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_start_activity);
		engineDemo = new TRECAPIImpl();
		layout_2= (LinearLayout) findViewById(R.id.buju);
		
		Intent getIntent=getIntent();
		// Only type 2 reads ITT_MODEL, and only type 2 forwards it to OCRMessageActivity.
		type=getIntent.getIntExtra("ITT_TYPE", 0);
		if(type==2){
			corpInfoModel=(CorpInfoModel)getIntent.getSerializableExtra("ITT_MODEL");
		}
		useBaiduOcr=getIntent.getBooleanExtra("bd", false);
		if("1".equals(getString(R.string.identity_ocr_type))){
			useBaiduOcr=true;
		}
		rzleixing=getIntent.getStringExtra("type");
		telno=getIntent.getStringExtra("telno");
		
		// Extras win over string resources, but only while the static value is still empty; once
		// set, a value persists for later launches in the same process.
		if(TextUtils.isEmpty(interface_appMacKey)){
			interface_appMacKey=getIntent.getStringExtra("interface_appMacKey");
		}
		if(TextUtils.isEmpty(interface_appID)){
			interface_appID=getIntent.getStringExtra("interface_appID");
		}
		if(TextUtils.isEmpty(interface_appMacKey)){
			interface_appMacKey=getString(R.string.interface_appMacKey);
		}
		if(TextUtils.isEmpty(interface_appID)){
			interface_appID=getString(R.string.interface_appID);
		}
		
		realName=getIntent.getStringExtra("realName");
		realIdcard=getIntent.getStringExtra("realIdcard");
	
		layout_2.setVisibility(View.VISIBLE);
		
		// The permission request is asynchronous, so setup continues before the user answers.
		if (Build.VERSION.SDK_INT >= 23) {
		    requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		    }		       
		//获取一次key值
		engineDemo.TR_GetEngineTimeKey();
		// The returned status decides later whether the automatic start may run; a timeout or
		// failure only shows a toast, and setup carries on.
		TStatus status=engineDemo.TR_StartUP(this, engineDemo.TR_GetEngineTimeKey());
		if(status==TStatus.TR_TIME_OUT){
			Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_SHORT).show();
		}else if(status==TStatus.TR_FAIL){
			Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
		}
		TextView textView = (TextView) findViewById(R.id.textViewResult);
		textView.setText(engineDemo.TR_GetVersion() + "\n"
				+ engineDemo.TR_GetUseTimeString());

		Button bt = (Button) findViewById(R.id.BtIDCARD);
		// Stays disabled until the hideConfirm check below or startOCRNow enables it.
		bt.setEnabled(false);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(useBaiduOcr){
					startBaiduOCR();
				}else{
					// Bank cards and scan-mode ID cards go to CaptureActivity, and every other
					// type goes to TRCardScan; both use request code 0, so onActivityResult tells
					// them apart by resultCode.
					if( tengineID==TengineID.TIDBANK||(tengineID==TengineID.TIDCARD2&&isScanMode))
					{
						//银行卡扫描和身份证扫描模式
						CaptureActivity.tengineID=tengineID;
						CaptureActivity.ShowCopyRightTxt=""; //版权说明文字字符串，不需要显示可以不填写
						Intent intent = new Intent(TxSDKActivity.this,CaptureActivity.class);
						intent.putExtra("engine", engineDemo);
						startActivityForResult(intent, 0);
					}else{
						//选中证件类型
						TRCardScan.SetEngineType(tengineID);
						//打开进度条
						TRCardScan.isOpenProgress=true;
						//版权说明字符串string
						TRCardScan.ShowCopyRightTxt="";
						Intent intent = new Intent(TxSDKActivity.this,TRCardScan.class);
						intent.putExtra("engine", engineDemo);
						startActivityForResult(intent, 0);
					}
				}
			}
		});


		spinnerCardNumber = (Spinner) findViewById(R.id.SpinnerEngineType);
		// Application of the Array to the Spinner
		adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, m_Countries);
		spinnerCardNumber.setAdapter(adapter);
		spinnerCardNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String selection = m_Countries[position];
				
				parent.setVisibility(View.VISIBLE);
				// Reset on every selection so scan mode stays on only while the second label is
				// selected.
				isScanMode=false;
				if (selection.equals("身份证拍照")) {
					tengineID = TengineID.TIDCARD2;
				} else if (selection.equals("身份证扫描")) {
					tengineID = TengineID.TIDCARD2;
					isScanMode=true;
				}
				
				else if (selection.equals("银行卡")) {
					tengineID = TengineID.TIDBANK;} 
				else if (selection.equals("车牌")) {
					tengineID = TengineID.TIDLPR;}
				else if (selection.equals("驾驶证")) {
					tengineID = TengineID.TIDJSZCARD;
				} else if (selection.equals("行驶证")) {
					tengineID = TengineID.TIDXSZCARD;
				} else if (selection.equals("营业执照")) {
					tengineID = TengineID.TIDBIZLIC;
				} else if (selection.equals("火车票")) {
					tengineID = TengineID.TIDTICKET;
				} else if (selection.equals("社保卡")) {
					tengineID = TengineID.TIDSSCCARD;
				} else if (selection.equals("护照")) {
					tengineID = TengineID.TIDPASSPORT;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		Intent intent=getIntent();
		idcardPic=intent.getStringExtra("idcardPic");
		
		// Only "1" combined with a TR_OK start triggers the automatic start; any other value, or
		// no value, just enables the button.
		hideConfirm=intent.getStringExtra("hideConfirm");
		if (!TextUtils.isEmpty(hideConfirm)) {
			if ("1".equals(hideConfirm) && status == TStatus.TR_OK) {
				showProgress("", "OCR引擎启动中...", -1);
				// When the confirm step is hidden and the engine started, OCR starts by itself.
				// startOCRDelay polls until the engine accepts the selected card type, and the
				// progress dialog stays up until startOCRNow hides it.
				if (engineDemo.TR_SetSupportEngine(tengineID) != TStatus.TR_OK) {
					startOCRDelay();
				} else {
					startOCRNow();
				}
			} else {
				bt.setEnabled(true);
			}
		} else {
			bt.setEnabled(true);
		}
		
	}
	
	private String hideConfirm;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}
	
	/**
	 * Creates the output folder if needed and stores a timestamped path in takeimgurl, which
	 * recIDCard and the thumbnail step read later; for a clock value of 12345 the file is
	 * ".../hebtx/identity/12345idcardHead.jpg".
	 */
	private void startBaiduOCR(){
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/hebtx/identity";
		File tmpFile=new File(path);
		if(!tmpFile.exists()){
			tmpFile.mkdirs();
		}
		takeimgurl=path+"/"+System.currentTimeMillis()+"idcardHead.jpg";
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("outputFilePath",
				takeimgurl);
		intent.putExtra("nativeEnable", true);
		
		// Passes true only when the identity_ocr_auto resource is "1".
		intent.putExtra("nativeEnableManual", 
				("1".equals(getString(R.string.identity_ocr_auto))));
		intent.putExtra("contentType", CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
		// REQUEST_CODE_CAMERA lets onActivityResult separate this camera result from the scan
		// screens, which use 0.
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}
	
	/**
	 * Re-posts itself every 100 ms with no limit on attempts, ending only when the engine accepts
	 * tengineID or the activity is destroyed.
	 */
	private void startOCRDelay() {
		// 引擎未就绪时每100毫秒重试一次
		
		Log.e("12122","!!!!!!!!!");
		// Created on the main thread, so run executes on the UI thread and may touch views and
		// start activities.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A destroyed screen has cleared up its engine, so polling stops there.
				if (isDestroyed()) {
					return;
				}
				if (engineDemo.TR_SetSupportEngine(tengineID) != TStatus.TR_OK) {
					startOCRDelay();
				} else {
					startOCRNow();
				}
			}
		}, 100);

	}
	

	/**
	 * Dismisses the dialog shown in onCreate, then always uses TRCardScan on the engine path,
	 * whatever isScanMode is.
	 */
	private void startOCRNow() {
		hideProgress();
		if(useBaiduOcr){
			startBaiduOCR();
		}else{
			((Button)findViewById(R.id.BtIDCARD)).setEnabled(true);

			// 选中证件类型
			TRCardScan.SetEngineType(tengineID);
			// 打开进度条
			TRCardScan.isOpenProgress = true;
			// 版权说明字符串string
			TRCardScan.ShowCopyRightTxt = "";

			Intent intent = new Intent(TxSDKActivity.this, TRCardScan.class);
			intent.putExtra("engine", engineDemo);
			startActivityForResult(intent, 0);
		}
	}

	
	/**
	 * Any value other than 0 keeps camera results apart from scan results.
	 */
	private static final int REQUEST_CODE_CAMERA = 1999;
	private String takeimgurl;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Sends the photo at filePath to the Baidu recognizer and handles the reply in the listener,
	 * which runs after this method returns; onActivityResult calls it with "front" and takeimgurl.
	 */
	private void recIDCard(String idCardSide, String filePath) {
		ImageView head_img = (ImageView) findViewById(R.id.imageViewHead);
		TextView textView = (TextView) findViewById(R.id.textViewResult);
		TextView tishi = (TextView) findViewById(R.id.tishi);

		// 身份证识别参数
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(filePath));
		// 设置身份证正反面 IDCardParams.ID_CARD_SIDE_FRONT:
		// 正面, IDCardParams.ID_CARD_SIDE_BACK: 反面
		param.setIdCardSide(idCardSide);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像压缩质量0-100
		param.setImageQuality(20);
		// No title is passed, and -1 keeps the default theme; the dialog cannot be cancelled, so
		// each callback branch calls hideProgress.
		showProgress("", "OCR识别中...", -1);
		OCR.getInstance(TxSDKActivity.this).recognizeIDCard(param,
				new OnResultListener<IDCardResult>() {
					@Override
					public void onResult(IDCardResult result) {
						hideProgress();
						// A null result only asks the user to photograph the card front again.
						if (result != null) {
							Intent intent = new Intent(TxSDKActivity.this,
									OCRMessageActivity.class);

							String name = getWord(result.getName());
							String num = getWord(result.getIdNumber());

							String address = getWord(result.getAddress());
							String sex = getWord(result.getGender());
							String nation = getWord(result.getEthnic());
							String birth = getWord(result.getBirthday());
							// Blanks are removed before testing, so a name of " " counts as empty
							// and asks for a retake.
							if (name.replace(" ", "").equals("")
									|| num.replace(" ", "").equals("")) {
								tishi.setText("请重新拍摄身份证正面");

							} else {
								
								// Compares only when both values are non-empty, and upper-casing
								// lets a number ending in "x" match one ending in "X".
								if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(realName) && !TextUtils.equals(realName.toUpperCase(), name.toUpperCase())){
									tishi.setText("识别出的姓名验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name + 
											" 身份证号 " +num+"）");
									// Returning here skips forwarding; the progress dialog was
									// already dismissed at the top of onResult.
									return;
								}
								
								if(!TextUtils.isEmpty(num)&&!TextUtils.isEmpty(realIdcard) && !TextUtils.equals(realIdcard.toUpperCase(), num.toUpperCase())){
									tishi.setText("识别出的身份证号验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name + 
											" 身份证号 " +num+"）");
									return;
								}
								
								// The thumbnail comes from the same file the camera wrote to
								// takeimgurl, and its Base64 form is forwarded as "cardhead".
								Bitmap cardBitmp = BitmapManager
										.createImageThumbnail(takeimgurl);
			
								intent.putExtra("name", name);
								intent.putExtra("num", num);

								String base64 = BitmapManager
										.bitmapToBase64(cardBitmp);

								intent.putExtra("cardhead", base64);

								intent.putExtra("address", address);
								intent.putExtra("sex", sex);
								intent.putExtra("nation", nation);
								intent.putExtra("birth", birth);

								intent.putExtra("takeimg", takeimgurl);
								intent.putExtra("idcardPic", idcardPic);
								intent.putExtra("bd", useBaiduOcr);
								intent.putExtra("ITT_TYPE", type);
								if(type==2){
									intent.putExtra("ITT_MODEL", corpInfoModel);
								}
								
								startActivity(intent);
							}
						} else {
							tishi.setText("请拍摄身份证正面");
						}
					}

					@Override
					public void onError(OCRError error) {
						hideProgress();
						tishi.setText(error.getMessage() + "\n请拍摄身份证正面");
						return;
					}
				});
	}
	/**
	 * Maps a missing Word to "", so the empty-field checks in recIDCard can call replace on the
	 * value.
	 */
	private String getWord(Word word){
		if(word==null){
			return "";
		}
		return word.getWords();
	}
	
	/**
	 * Builds the dialog only once and reuses it afterwards, so a theme passed on a later call is
	 * ignored; later calls only change the title and message and show it again.
	 */
	private void showProgress(String title, String message, int theme) {
		if (mProgressDialog == null) {
			if (theme > 0) {
				mProgressDialog = new ProgressDialog(this, theme);
			} else {
				mProgressDialog = new ProgressDialog(this);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(true);
		}
		if(!TextUtils.isEmpty(title)){
			mProgressDialog.setTitle(title);
		}
		mProgressDialog.setMessage(message);

		mProgressDialog.show();
	}
	/**
	 * Does nothing when no dialog has been created yet.
	 */
	private void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful front-side camera result is recognised here, and it returns early; a
		// back-side or cancelled camera result falls through to the engine handling below.
		if(requestCode==REQUEST_CODE_CAMERA&&resultCode==Activity.RESULT_OK&&data!=null){
			String contentType=data.getStringExtra("contentType");
			if(!TextUtils.isEmpty(contentType)){
				if(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)){//身份证正面
					recIDCard("front", takeimgurl);
					return;
				}else if(CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)){//身份证背面
					// 背面不做识别
				}
			}
		}
		ImageView head_img = (ImageView) findViewById(R.id.imageViewHead);
		TextView textView = (TextView) findViewById(R.id.textViewResult);
		TextView tishi = (TextView) findViewById(R.id.tishi);
		// With no result data, the screen is left unchanged.
		if (data == null)
			return;

		// Read before the resultCode check, because all three success branches below use it.
		CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
		String allinfoString = "";

		Log.i("resultCode", resultCode + "");
		// Result codes from CaptureActivity and TRCardScan are tested in turn; a code matching
		// none of them only shows the retake prompt.
		if (resultCode == CaptureActivity.RESULT_SCAN_BANK_OK) {
			allinfoString = "";
			if (CaptureActivity.tengineID == TengineID.TIDBANK) {

				Bitmap Cardhead = CaptureActivity.SmallBitmap;
				Bitmap TakeBitmap = CaptureActivity.TakeBitmap; // 只是拍摄没有扫描的照片
				head_img.setImageBitmap(Cardhead); // 显示扫描的头像
			}

			allinfoString += cardinfo.getAllinfo();
			if (cardinfo.GetError() != null) {
				allinfoString += "error=" + cardinfo.GetError();
			}
			textView.setText("银行卡扫描结果" + "\n" + allinfoString);
		} else if (resultCode == CaptureActivity.RESULT_SCAN_IDCAD_OK) {
			// 是身份证
			Bitmap Cardhead = CaptureActivity.SmallBitmap;
			Bitmap TakeBitmap = CaptureActivity.TakeBitmap; // 只是拍摄没有扫描的照片
			head_img.setImageBitmap(Cardhead); // 显示扫描的头像
			allinfoString = cardinfo.getAllinfo();
			if (cardinfo.GetError() != null) {
				allinfoString += "error=" + cardinfo.GetError();
			}
			textView.setText("身份证扫描结果" + "\n" + allinfoString);
		} else if (resultCode == CaptureActivity.RESULT_SCAN_CANCLE) {
			textView.setText("扫描点击返回或者引擎过期" + "\n");
			head_img.setImageBitmap(null);
		} else if (resultCode == TRCardScan.RESULT_GET_CARD_OK) {
			allinfoString = "";
			Bitmap Cardhead = TRCardScan.HeadImgBitmap;
			Bitmap TakeBitmap = TRCardScan.TakeBitmap;
			head_img.setImageBitmap(Cardhead);
			String takeimg = "";
			// Storage must be mounted, or a toast is shown and nothing is saved or forwarded.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
			} else {
				Toast.makeText(getBaseContext(), "请开启读写SD卡权限",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/hebtx/identity";
			File tmpFile=new File(path);
			if(!tmpFile.exists()){
				tmpFile.mkdirs();
			}
			// A new timestamped file holds the full photo, and its path is forwarded as "takeimg".
			takeimg = path + "/" + System.currentTimeMillis()
					+ "idcardHead.jpg";

			// A write failure is only logged; the path is still forwarded below.
			try {
				// 格式，这里用到的是JPG

				Log.i("dizhi", takeimg);
				File f = new File(takeimg);
				FileOutputStream out = new FileOutputStream(f);
				// 把拍摄的图片按照JPG的格式压缩输出到刚刚声明的文件流
				TakeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			allinfoString = cardinfo.getAllinfo();

			allinfoString = "拍照识别结果" + "\n" + allinfoString;
			Log.i("resultCode", allinfoString);
			if (cardinfo.GetError() != null) {
				allinfoString += "error=" + cardinfo.GetError();
			}
			try {
				Intent intent = new Intent(TxSDKActivity.this,
						OCRMessageActivity.class);
				// 从识别结果文本中截取各字段
				int beginNum = allinfoString.indexOf("姓名") + 2;
				int endNum1 = allinfoString.indexOf("性别");
				String vaName = allinfoString.substring(beginNum, endNum1)
						.replace(" ", "");
				beginNum = vaName.indexOf(":") + 1;
				String name = vaName.substring(beginNum);
				String name_ = name.replaceAll("\\r\\n", "");

				// The number runs up to the issue label, and the address below ends where the
				// number label starts, so the engine's label order decides every slice.
				beginNum = allinfoString.indexOf("号码") + 2;
				int endNum2 = allinfoString.indexOf("签发");
				String codeName = allinfoString.substring(beginNum, endNum2)
						.replace(" ", "");
				beginNum = codeName.indexOf(":") + 1;
				String num = codeName.substring(beginNum);
				String num_ = num.replaceAll("\\r\\n", "");

				beginNum = allinfoString.indexOf("地址") + 2;
				// If a label is missing, indexOf gives -1 and substring throws; the catch below
				// swallows it, so nothing is forwarded, but the raw text is still shown.
				int endNum3 = allinfoString.indexOf("号码");
				String address1 = allinfoString.substring(beginNum, endNum3)
						.replace(" ", "");
				beginNum = address1.indexOf(":") + 1;
				String address = address1.substring(beginNum);
				String address_ = address.replaceAll("\\r\\n", "");

				beginNum = allinfoString.indexOf("性别") + 2;
				int endNum4 = allinfoString.indexOf("民族");
				String sexName = allinfoString.substring(beginNum, endNum4)
						.replace(" ", "");
				beginNum = sexName.indexOf(":") + 1;
				String sex = sexName.substring(beginNum);
				String sex_ = sex.replaceAll("\\r\\n", "");

				beginNum = allinfoString.indexOf("民族") + 2;
				int endNum5 = allinfoString.indexOf("出生");
				String nationName = allinfoString
						.substring(beginNum, endNum5).replace(" ", "");
				beginNum = nationName.indexOf(":") + 1;
				String nation = nationName.substring(beginNum);
				String nation_ = nation.replaceAll("\\r\\n", "");

				beginNum = allinfoString.indexOf("出生") + 2;
				int endNum6 = allinfoString.indexOf("地址");
				String birthName = allinfoString
						.substring(beginNum, endNum6).replace(" ", "");
				beginNum = birthName.indexOf(":") + 1;
				String birth = birthName.substring(beginNum);
				String birth_ = birth.replaceAll("\\r\\n", "");

				if (name_.replace(" ", "").equals("")
						|| num_.replace(" ", "").equals("")) {
					tishi.setText("请重新拍摄身份证正面");

				} else {
					
					// Same name and number checks as recIDCard, written as an else-if chain
					// instead of returns, so textView is still updated afterwards.
					if(!TextUtils.isEmpty(name_)&&!TextUtils.isEmpty(realName) && !TextUtils.equals(realName.toUpperCase(), name_.toUpperCase())){
						tishi.setText("识别出的姓名验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name_ + 
								" 身份证号 " +num_+"）");
					} else if(!TextUtils.isEmpty(num_)&&!TextUtils.isEmpty(realIdcard) && !TextUtils.equals(realIdcard.toUpperCase(), num_.toUpperCase())){
						tishi.setText("识别出的身份证号验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name_ + 
								" 身份证号 " +num_+"）");
					} else {
						intent.putExtra("name", name_);
						intent.putExtra("num", num_);

						// Here the engine's cropped head image is encoded, while recIDCard encodes
						// a thumbnail of the whole photo.
						String base64 = BitmapManager
								.bitmapToBase64(Cardhead);
						intent.putExtra("cardhead", base64);
						intent.putExtra("address", address_);
						intent.putExtra("sex", sex_);
						intent.putExtra("nation", nation_);
						intent.putExtra("birth", birth_);
						intent.putExtra("takeimg", takeimg);
						intent.putExtra("idcardPic", idcardPic);
						intent.putExtra("bd", useBaiduOcr);
						intent.putExtra("ITT_TYPE", type);
						if(type==2){
							intent.putExtra("ITT_MODEL", corpInfoModel);
						}
						
						startActivity(intent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows the labelled text, with any error appended, whether or not OCRMessageActivity
			// was started.
			textView.setText(allinfoString);
		} else if (resultCode == TRCardScan.RESULT_GET_CARD_CANCLE) {
			textView.setText("拍照点击返回或者引擎过期" + "\n");
			head_img.setImageBitmap(null);
		} else {
			Log.i("resultCode1", "请拍摄身份证正面");
			tishi.setText("请拍摄身份证正面");
		}
	}

	@Override
	protected void onDestroy() {
		// The startOCRDelay retry loop checks isDestroyed so that it never calls the engine after
		// this release.
		engineDemo.TR_ClearUP();

		super.onDestroy();
	}

}
