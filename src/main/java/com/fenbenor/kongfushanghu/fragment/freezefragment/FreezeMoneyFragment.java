/*
 * Runs the form for a freeze order: it takes the customer's details and an ID card photo, fills in
 * the name and ID number by OCR, and submits the order. Tapping a photo area opens
 * FreezeCameraActivity. The JPEG it leaves on external storage is compressed and uploaded by
 * upLoadFile. On success, upLoadFile stores the returned pic_url in id_front_pic and calls
 * getResult, which sends the image to a cloud OCR endpoint and writes the name and number back
 * into the form. requestData submits the order: pay type 1 returns a pay link shown in
 * FreezeQrCodeActivity, and pay type 2 is sent with the auth_code read back from Capture2Activity.
 * TextWatchers on all six fields keep both submit buttons enabled only while every field has text.
 */
package com.fenbenor.kongfushanghu.fragment.freezefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeCameraActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeQrCodeActivity;
import com.fenbenor.kongfushanghu.ocr.Base64Encoder;
import com.fenbenor.kongfushanghu.ocr.HttpUtil;
import com.fenbenor.kongfushanghu.utils.BitmapFileSetting;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.ImageCompressUtil;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.zxings.Capture2Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreezeMoneyFragment extends Fragment implements View.OnClickListener {
	/**
	 * onActivityResult matches this code to read the scanned codedContent and submit with pay type
	 * 2.
	 */
	private static final int FREEZE_SAOMA_CODE = 6666;//冻结扫码收款
	private static final int HOME_SAOMA_CODE = 222;
	
	private  Button but_freeze_saoma;
	private EditText freeze_customer_name;
	private EditText freeze_customer_number;
	private EditText freeze_customer_phone;
	private  EditText freeze_customer_title;
	private  EditText freeze_customer_money;
	private Button but_freeze_erweima;
	private    EditText freeze_customer_message;
	/**
	 * Set only from a scan result, and sent only in the pay type 2 form body.
	 */
	private   String auth_code;
	
	private  RelativeLayout rl_shenfenzheng;
	private   ImageView iv_id_card;
	private  RelativeLayout rl_id_card;
	/**
	 * Set in the 555 result branch, then decoded by upLoadFile's success callback into the preview
	 * image.
	 */
	private String filePath;
	/**
	 * Stays null until an upload succeeds. requestData refuses to submit while it is null, and it
	 * is reset to null on each new photo and after a successful pay type 2 order.
	 */
	private String  id_front_pic=null;
	/**
	 * Read once in onCreateView for uploads; requestData reads the preference again for each
	 * order.
	 */
	private String token;
	private Dialog progressDialog;
	private OkHttpClient httpClient;
	/**
	 * This body and requestPost are rebuilt on every requestData call and shared by no other
	 * method.
	 */
	private RequestBody requestBody;
	private Request requestPost;
	

	public static final Thread worker = new Thread();
	public static final String EXTRA_MESSAGE = "client.cloudapi.alibaba.com.androidsdk.MESSAGE";
	

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_freezemoney, null);
		
		// An empty string is used when no token is stored.
		token = MyApplication.sp.getString("token_shang", "");
		freeze_customer_name = view.findViewById(R.id.freeze_customer_name);
		freeze_customer_number = view.findViewById(R.id.freeze_customer_number);
		freeze_customer_phone = view.findViewById(R.id.freeze_customer_phone);
		freeze_customer_title = view.findViewById(R.id.freeze_customer_title);
		freeze_customer_money = view.findViewById(R.id.freeze_customer_money);
		freeze_customer_message = view.findViewById(R.id.freeze_customer_message);	
		rl_shenfenzheng=view.findViewById(R.id.rl_shenfenzheng);
		rl_id_card=view.findViewById(R.id.rl_id_card);
		iv_id_card=view.findViewById(R.id.iv_id_card);
		
		
		setType(freeze_customer_money);

		// judgeButton runs only after an edit, so until the first keystroke the buttons keep
		// whatever state the layout gives them.
		freeze_customer_name.addTextChangedListener(new MyTextWatcher());
		freeze_customer_number.addTextChangedListener(new MyTextWatcher());
		freeze_customer_phone.addTextChangedListener(new MyTextWatcher());
		freeze_customer_title.addTextChangedListener(new MyTextWatcher());
		freeze_customer_money.addTextChangedListener(new MyTextWatcher());
		freeze_customer_message.addTextChangedListener(new MyTextWatcher());
		
		
		but_freeze_saoma=view.findViewById(R.id.but_freeze_saoma);
		but_freeze_erweima=view.findViewById(R.id.but_freeze_erweima);
		but_freeze_saoma.setOnClickListener(this);
		but_freeze_erweima.setOnClickListener(this);
		rl_shenfenzheng.setOnClickListener(this);
		rl_id_card.setOnClickListener(this);
		return view;
	}
	
	//设置小数点后两位
	private void setType(EditText editText) {
		// setFilters replaces any filters already on the field, so this is the only filter the
		// money field has.
		editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            					
            	// Typing "." into an empty field inserts "0." instead, so the value never starts
            	// with a bare dot.
            	if (source.equals(".")&& dest.toString().length()==0) {
					return "0.";
				}
            	
            	// Once the current text has a dot followed by two characters, every insertion is
            	// dropped. For "12.34", substring(2) is ".34" with length 3, so typing "5"
            	// anywhere returns "". A deletion has an empty source, so returning "" still
            	// deletes and backspace keeps working.
            	if(dest.toString().contains(".")){
                		int index=dest.toString().indexOf(".");
                		if(dest.toString().substring(index).length()==3){
                			return "";
                		}
                	}
            	
            
            	// Null accepts the input unchanged.
            	return null;
            }}});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The placeholder and the preview both open the same camera activity with code 555, so
		// tapping the preview retakes the photo.
		case R.id.rl_shenfenzheng:
			startActivityForResult(new Intent(getActivity(),FreezeCameraActivity.class),555);
			break;
		case R.id.rl_id_card://拍摄照片
			startActivityForResult(new Intent(getActivity(),FreezeCameraActivity.class), 555);
			break;
		// Pay type 2 needs a code first, so this launches the scanner and submits from
		// onActivityResult; the other button submits pay type 1 directly.
		case R.id.but_freeze_saoma:
			Intent intent = new Intent(getActivity(),Capture2Activity.class);
			startActivityForResult(intent, FREEZE_SAOMA_CODE);
			
			break;
		case R.id.but_freeze_erweima:
			requestData(1);
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Shows a non-cancelable progress dialog and posts a multipart form: the file as "attach_name"
	 * plus the token. Status "1" shows the preview, stores pic_url and starts OCR. Any other
	 * status toasts the server's "msg". A network failure or parse error only closes the dialog.
	 */
	public void upLoadFile(String url, File file) {
		progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("正在上传中");
		progressDialog.show();

		OkHttpClient mOkHttpClient = new OkHttpClient();
		MultipartBody.Builder builder = new MultipartBody.Builder().
				setType(MultipartBody.FORM);

		// The part's content type comes from the file name through getMediaType.
		RequestBody fileBody = RequestBody.create(
					MediaType.parse(getMediaType(file.getName())), file);
		builder.addFormDataPart("attach_name",
				file.getName(), fileBody);

			builder.addFormDataPart("token", token);
		
		MultipartBody body = builder.build();

		Request request = new Request.Builder().
				url(url).post(body).build();
		// Captured before enqueueing, so the callbacks can post to the UI thread without calling
		// getActivity from OkHttp's thread.
		final Activity activity = getActivity();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				progressDialog.dismiss();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				try {
					// string() consumes the body, so it is read exactly once here.
					final JSONObject jsonObject = new JSONObject(response.body().string());
					
					 final String status = jsonObject.optString("status");
					final String  message = jsonObject.optString("msg");
					
					// optString gives "" for a missing status, which falls into the error branch.
					if (status.equals("1")) {
						
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								// The dialog is dismissed before this check, so it closes even
								// when the fragment is no longer attached.
								if (!isAdded()) {
									return;
								}
								rl_shenfenzheng.setVisibility(View.GONE);
								rl_id_card.setVisibility(View.VISIBLE);
								iv_id_card.setImageBitmap(BitmapFactory.decodeFile(filePath));
								
								// This URL is what requestData sends as id_front_pic.
								id_front_pic=jsonObject.optString("pic_url");
								
								
								// OCR starts only after a successful upload.
								getResult();
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(activity, message);
								progressDialog.dismiss();
							}
						});
					}
				} catch (Exception e) {
					// Malformed JSON ends here: the dialog closes and no message is shown.
					e.printStackTrace();
					progressDialog.dismiss();
				}

			}
		});
	}

	/**
	 * Looks up a MIME type from the file name's extension in the JDK file-name map, and falls back
	 * to application/octet-stream when the map has no entry.
	 */
	private String getMediaType(String fileName) {
		FileNameMap map = URLConnection.getFileNameMap();
		String contentTypeFor = map.getContentTypeFor(fileName);
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled only with RESULT_OK and non-null data; requestData still requires an uploaded
		// photo.
		if (requestCode == FREEZE_SAOMA_CODE && resultCode == Activity.RESULT_OK) {//冻结扫码收款
			if (data != null) {
				 auth_code = data.getStringExtra("codedContent");
				
				requestData(2);
			}

		}else
		if (requestCode==555&& data!=null) {
			id_front_pic=null;
			rl_shenfenzheng.setVisibility(View.VISIBLE);
			rl_id_card.setVisibility(View.GONE);
			freeze_customer_name.setText("");
			freeze_customer_number.setText("");
			
			
			// getResult builds the same path, so the upload and the OCR read one file.
			filePath = Environment.getExternalStorageDirectory()+"/sdk"+Constants.ID_CARD+".JPG";
			 Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			 // If nothing decodes at this path, nothing is uploaded and the placeholder stays
			 // visible.
			 if (bitmap!=null) {
				Bitmap newbitmap = ImageCompressUtil.compressBySize(bitmap, 1000, 1300);
				// The file returned by BitmapFileSetting is what gets uploaded.
				File file = BitmapFileSetting.saveBitmapFile(newbitmap,filePath);
				 upLoadFile( "https://pay-server.example/api/merchant/upload", file);
			}
		} 
	}
	
	/**
	 * On a new thread, reads the JPEG and encodes it as Base64. It builds
	 * {"inputs":[{"image":{...},"configure":{...}}]} and posts it through HttpUtil. A 200 reply
	 * fills name and number from the nested OCR output. Any other code shows the raw body and
	 * clears both fields. A network failure does nothing.
	 */
	private void getResult() {
		final Activity activity = getActivity();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {				
				final String getPath = "/rest/160601/ocr/ocr_idcard.json";
				
				// This local shadows the field but builds the identical path.
				final String filePath = Environment.getExternalStorageDirectory()+"/sdk"+Constants.ID_CARD+".JPG";
				 Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				 
				 final  String imgBase64 = bitmaptoString(bitmap);
				 
				 JSONObject requestObj = new JSONObject();
				 try {
					 JSONObject configObj = new JSONObject();
					 JSONObject inputObj = new JSONObject();
					JSONArray  inputArray = new JSONArray();
					
					configObj.put("side","face");
					inputObj.put("image",getParam(50,imgBase64));
					// The configure value is itself JSON text, so it is encoded twice: its
					// dataValue is the string {"side":"face"}.
					inputObj.put("configure",getParam(50,configObj.toString()));
					inputArray.put(inputObj);
					requestObj.put("inputs",inputArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 final String content = requestObj.toString();
				 Log.w("data", content);
				HttpUtil.getInstance().httpPostBytes(getPath, null, null, content.getBytes(Constants.CLOUDAPI_ENCODING), null,
						new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {

							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								// Read on the callback thread, so the UI runnable only parses a
								// string.
								final String result = response.body().string();
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (!isAdded()) {
											return;
										}
										
										if (response.code()==200) {
									try {
										JSONObject jsonObject = new JSONObject(result);
										// dataValue holds a JSON object as a string, which is why
										// it is parsed again on the next lines.
										String dataValue = jsonObject.getJSONArray("outputs").getJSONObject(0).getJSONObject("outputValue").getString("dataValue");
										
										JSONObject cardInfo = new JSONObject(dataValue);
										String name = cardInfo.getString("name");
										String  num = cardInfo.getString("num");
										
										freeze_customer_name.setText(name);
										freeze_customer_number.setText(num);
									} catch (JSONException e) {
										e.printStackTrace();
									}
										}else{
											// On a non-200 reply the whole raw response body is
											// shown to the user.
											PublicDialog.getPublicDialog();
											PublicDialog.showToast(getActivity(), result);
											freeze_customer_name.setText("");
											freeze_customer_number.setText("");
											
										}
									}
								});
							}
						});
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Wraps a value as {"dataType":type,"dataValue":value}, the shape used for both the image and
	 * configure inputs.
	 */
	public JSONObject getParam(int type,String dataValue){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("dataType",type);
			paramObj.put("dataValue",dataValue);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	
	/**
	 * Re-encodes the bitmap as JPEG at quality 50 and returns the Base64 of those bytes, so OCR
	 * receives a freshly recompressed image.
	 */
	public  String bitmaptoString(Bitmap bitmap){  
	    //将Bitmap转换成字符串  
	    String base64=null;  
	    ByteArrayOutputStream bStream=new ByteArrayOutputStream();  
	    bitmap.compress(Bitmap.CompressFormat.JPEG,50,bStream);  
	    byte[]bytes=bStream.toByteArray();  
	    Base64Encoder base64Encoder=new Base64Encoder();
	    base64= base64Encoder.encode(bytes);   
	    return base64;  
	}  

	/**
	 * Builds a readable report: the status code, the X-Ca-Error-Message header when the code is
	 * not 200, and the body decoded with Constants.CLOUDAPI_ENCODING. Reading bytes() consumes the
	 * body.
	 */
	private static String getResultString(Response response) throws IOException {
		StringBuilder result = new StringBuilder();
		result.append("【服务器返回结果为】").append("\n").append("\n");
		//以下为服务器返回的HTTP Response信息
		result.append("ResultCode:").append("\n")
				.append(response.code()).append("\n").append("\n"); //状态码
		if (response.code()!=200){
			result.append("错误原因：").append(response.header("X-Ca-Error-Message"))
					.append("\n").append("\n"); //错误原因
		}
		result.append("ResultBody:").append("\n")
				.append(new String(response.body().bytes(),  Constants.CLOUDAPI_ENCODING));
		return result.toString();
	}

	/**
	 * Submits the form to the order endpoint as a token-bearing form post. onClick passes 1 and
	 * onActivityResult passes 2. The loading dialog is shown before the request and removed on
	 * every callback path.
	 */
	private void requestData(final int payType) {
		
		String name = freeze_customer_name.getText().toString().trim();
		String id_no = freeze_customer_number.getText().toString().trim();
		String mobile = freeze_customer_phone.getText().toString().trim();
		String title = freeze_customer_title.getText().toString().trim();
		String money = freeze_customer_money.getText().toString().trim();
	
		String remark = freeze_customer_message.getText().toString().trim();
		
		// Without an uploaded photo, the user only sees a prompt and no request is sent.
		if (id_front_pic==null) {
			PublicDialog.getPublicDialog();
			PublicDialog.showToast(getActivity(), "请上传顾客身份正面照片");
		}else{
			LoadDialog.getLoadDialog().loadDialog(getActivity());
			final Activity activity = getActivity();
			
			// The two bodies differ only in the added auth_code field.
			if (payType == 2) {
				String token = MyApplication.sp.getString("token_shang", "");
				
				httpClient = new OkHttpClient();
				requestBody = new FormBody.Builder().add("token", token).add("name", name).add("id_no", id_no).
						add("id_front_pic", id_front_pic).add("mobile", mobile).add("title", title)
						.add("total_money", money).add("remark", remark).add("pay_type", payType+"").add("auth_code", auth_code).build();

				
				
			}else if (payType == 1) {
				String token = MyApplication.sp.getString("token_shang", "");
				
				httpClient = new OkHttpClient();
				

				requestBody = new FormBody.Builder().add("token", token).add("name", name).add("id_no", id_no).
						add("id_front_pic", id_front_pic).add("mobile", mobile).add("title", title)
						.add("total_money", money).add("remark", remark).add("pay_type", payType+"").build();
				
				
			}
			
		        requestPost = new Request.Builder()
		                .url("https://pay-server.example/api/freeze/order/add")
		                .post(requestBody)
		                .build();
			
			httpClient.newCall(requestPost).enqueue(new Callback() {			
				// Held as a callback field so the UI runnable can read the parsed reply.
				JSONObject jsonObject;

				@Override
				public void onFailure(Call call, IOException e) {
					LoadDialog.getLoadDialog().removeDialog();
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					String result = response.body().string();
					
					try {
						jsonObject = new JSONObject(result);
						final  String status = jsonObject.optString("status");
						// Errors here are read from "message", while the upload reply uses "msg".
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Removed before the attachment check, so the dialog never stays
								// open.
								LoadDialog.getLoadDialog().removeDialog();
								if (!isAdded()) {
									return;
								}
								
								if (payType==1) {
									if (status.equals("1")) {
										
										try {
											// optString turns missing keys into "" extras, but a
											// missing "data" object throws and nothing opens.
											JSONObject data = jsonObject.getJSONObject("data");
											String pay_link = data.optString("pay_link");
											String store_name = data.optString("store_name");
											String total_money = data.optString("total_money");
											
											Intent intent = new Intent(getActivity(),FreezeQrCodeActivity.class);
											intent.putExtra("pay_link", pay_link);
											intent.putExtra("store_name", store_name);
											intent.putExtra("total_money", total_money);
											
											startActivity(intent);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
									}else{
										String  message = jsonObject.optString("message");
										PublicDialog.getPublicDialog();
										PublicDialog.showToast(getActivity(), message);
									}
									
								}else if (payType==2) {
									if (status.equals("1")) {
										
										// Each setText fires a watcher, so judgeButton disables
										// both buttons once the form is empty.
										freeze_customer_name.setText("");
										freeze_customer_number.setText("");
										freeze_customer_phone.setText("");
										freeze_customer_title.setText("");
										freeze_customer_money.setText("");
										freeze_customer_message.setText("");
										// Forces a new photo and upload before the next order.
										id_front_pic=null;
										rl_shenfenzheng.setVisibility(View.VISIBLE);
										rl_id_card.setVisibility(View.GONE);
										
										PublicDialog.getPublicDialog();
										PublicDialog.showToast(getActivity(), "冻结成功");
									}else{
										String  message = jsonObject.optString("message");
										PublicDialog.getPublicDialog();
										PublicDialog.showToast(getActivity(), message);
									}
									
								}
								
							}
						});
					} catch (JSONException e) {
						// A non-JSON body only removes the dialog.
						e.printStackTrace();
						LoadDialog.getLoadDialog().removeDialog();
					}
					
					
				}
			});
			
		}
		
		
	}
	

	/**
	 * Only afterTextChanged acts; it re-checks the buttons after every edit.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			judgeButton();
		}
	}

	/**
	 * Enables both buttons with the butten2 background only when all six trimmed fields are
	 * non-empty, and otherwise disables them with butten1. For example, a remark of "   " trims to
	 * "" and keeps both disabled.
	 */
	private void judgeButton() {
		String name = freeze_customer_name.getText().toString().trim();
		String number = freeze_customer_number.getText().toString().trim();
		String phone = freeze_customer_phone.getText().toString().trim();
		String title = freeze_customer_title.getText().toString().trim();
		String money = freeze_customer_money.getText().toString().trim();
		String message = freeze_customer_message.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) ||
				TextUtils.isEmpty(phone)  ||
				TextUtils.isEmpty(title) ||  TextUtils.isEmpty(money) || TextUtils.isEmpty(message)) {
			but_freeze_saoma.setBackgroundResource(R.drawable.butten1);
			but_freeze_saoma.setEnabled(false);
			
			but_freeze_erweima.setBackgroundResource(R.drawable.butten1);
			but_freeze_erweima.setEnabled(false);
		} else {
			but_freeze_saoma.setBackgroundResource(R.drawable.butten2);
			but_freeze_saoma.setEnabled(true);
			
			but_freeze_erweima.setBackgroundResource(R.drawable.butten2);
			but_freeze_erweima.setEnabled(true);
		}
	}
}
