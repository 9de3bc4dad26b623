/*
 * Lets the user view and edit their profile, change their avatar and save it to the server.
 * onCreate loads the profile through request and the province list through getProvince; spinner
 * listeners then drive getCity and the province and city names that modifyUserInfo sends. The
 * avatar moves through camera or gallery, then the system crop activity, then onActivityResult,
 * then saveFile, then updateHead. The hand-offs go through the shared fields savePicPath, picName
 * and uritempFile, which onSaveInstanceState keeps across recreation. The save button first checks
 * the email, then posts the whole user object as JSON.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.PhotoPickDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
@ContentView(R.layout.acty_personal_data)
public class PersonalDataActy extends BaseActivity {

    /**
     * File name under savePicPath that the camera writes to and that the cropped avatar is
     * re-saved as before upload; it is restored from the saved state in onCreate.
     */
    String picName = "temp.png";

    /**
     * Profile object that modifyUserInfo fills from the form and serializes; it must be set before
     * the date picker or save button is used, since both read it.
     */
    UserInfo user;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; only
     * TakePhoto, PHOTOZOOM and PhotoResult are checked there.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    public static final int PHOTOZOOM = 2; // 相册
    public static final int PhotoResult = 3;// 结果
    public static final int TakePhoto = 1;//拍照
    public static final int UpdateHead = 4;//修改头像

    @ViewInject(R.id.am_iv_left)
    private ImageView left;
    @ViewInject(R.id.apd_iv_right)
    private ImageView rightMenu;
    @ViewInject(R.id.apd_bn_man)
    private RadioButton manBT;
    @ViewInject(R.id.apd_bn_woman)
    private RadioButton womanBT;
    @ViewInject(R.id.apd_et_company_manage1)
    EditText company;
    @ViewInject(R.id.apd_et_company_manage2)
    EditText adress;
    @ViewInject(R.id.apd_et_company_manage3)
    EditText apartment;
    @ViewInject(R.id.apd_et_company_manage4)
    EditText job;
    @ViewInject(R.id.apd_et_name)
    EditText nameET;
    @ViewInject(R.id.apd_et_mail)
    EditText mailET;
    @ViewInject(R.id.apd_et_address)
    EditText addressET;
    @ViewInject(R.id.apd_iv_head)
    ImageView headUrl;
    @ViewInject(R.id.apd_ll_sex)
    RadioGroup sexselect;
    @ViewInject(R.id.apd_et_birth)
    TextView birth;
    @ViewInject(R.id.apd_et_phones)
    EditText phone;
    @ViewInject(R.id.city)
    Spinner city;
    @ViewInject(R.id.province)
    Spinner province;

    /**
     * Both adapters are built in onCreate over provinceList and cityList, so refilling those lists
     * and notifying the adapter updates the spinners.
     */
    SpinnerAdapter proviceAdapter;

    SpinnerAdapter cityAdapter;

    List<Map<String, String>> provinceList;

    List<Map<String, String>> cityList;

    /**
     * Names of the chosen province and city, copied into the user object on save; they stay null
     * until something assigns them.
     */
    String provinceName;

    String cityName;

    PhotoPickDialog dialog;

    /**
     * App image directory, created by initVar, that holds the camera shot, the crop output
     * "small.jpg" and the re-saved avatar.
     */
    String savePicPath;

    private DatePickerDialog datePickerDialog;

    Bitmap headbitmap;

    Calendar calendar;

    /**
     * File URI the crop activity writes to; it is set in startPhotoZoom and read back when the
     * PhotoResult arrives.
     */
    private Uri uritempFile;


    @OnClick({R.id.am_iv_left, R.id.apd_iv_right, R.id.apd_et_dater, R.id.apd_iv_head})
    private void OnClick(View view) {
        // Handles back, save, the birthday field and the avatar image.
        switch (view.getId()) {
            case R.id.am_iv_left:
                finish();
                break;
            case R.id.apd_iv_right:
                String email = mailET.getText().toString();
                if (TextUtil.isEmpty(email)
                        || email.matches("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_-])+\\.([a-zA-Z0-9_-])+")) {
                    modifyUserInfo();
                } else {
                    showToast(R.string.email_error);
                }
                break;
            case R.id.apd_iv_head:
                showdialog();
                break;
            case R.id.apd_et_dater:
                // The picker is built only once, so its first date comes from the birthday in
                // force at the first tap, or today if the birthday is empty or fails to parse as
                // yyyy-MM-dd.
                if (datePickerDialog == null) {
                    calendar = Calendar.getInstance();
                    try {
                        if (!TextUtil.isEmpty(user.getBirthday())) {// yyyy-MM-dd
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = format.parse(user.getBirthday());
                            calendar.setTime(date);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog
                    // uses, so no month adjustment is needed.
                    datePickerDialog = new DatePickerDialog(this, new BirthDateSetListener(this),
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // The range is applied on every show: no future dates, and nothing earlier than
                // 1960-01-01.
                datePicker.setMaxDate(System.currentTimeMillis());
                datePicker.setMinDate(ContextUtil.parseDate("1960-01-01", "yyyy-MM-dd").getTime());
                datePickerDialog.show();
                break;
        }
    }

    private void getProvince() {
        ApiClient apiClient = new ApiClient(new ProvinceLoadCallback(this));
        // Requests the province list; the result goes to ProvinceLoadCallback.
        String format = "category/distriction/2";
        apiClient.get(format);

    }

    private void initVar() {
        // Creates the image directory if it is missing, so that saveFile and the camera and crop
        // outputs have somewhere to write.
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        File permissionFile = new File(savePicPath);
        if (!permissionFile.exists()) {
            permissionFile.mkdirs();
        }
    }

    private void modifyUserInfo() {
        // Copies the form into the user object: the surname is cleared and the whole name goes
        // into "ming", and sex is "1" when the man button is checked, otherwise "2".
        user.setXing("");
        user.setMing(nameET.getText().toString());
        user.setAddress(addressET.getText().toString());
        user.setSex(manBT.isChecked() ? "1" : "2");
        user.setBirthday(birth.getText().toString());
        user.setEmail(mailET.getText().toString());
        user.setProvince(provinceName);
        user.setCity(cityName);
        ApiClient apiClient = new ApiClient(new SaveProfileCallback(this));
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            Gson gson = new Gson();
            // Gson turns the user object into a JSON string, which is parsed into a JSONObject so
            // the post sends it as a JSON value under "json"; if parsing throws, nothing is
            // posted.
            String json = gson.toJson(user);
            params.put("json", new JSONObject(json));
            apiClient.setDialog(createLoadingDialog(-1));
            apiClient.post("user/update", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void request(String id) {
        ApiClient apiClient = new ApiClient(new LoadProfileCallback(this));
        // Builds the path "user/<id>", for example "user/42" for id 42.
        StringBuffer sb = new StringBuffer();
        sb.append("user");
        sb.append("/");
        sb.append(id);
        apiClient.setDialog(createLoadingDialog(-1));
        apiClient.get(sb.toString());

    }

    /**
     * 弹出上传头像窗口
     */
    private void showdialog() {
        // The dialog is created and its listeners attached only the first time; later taps reuse
        // the same instance.
        if (null == dialog) {
            dialog = new PhotoPickDialog(PersonalDataActy.this);
            dialog.show();
            dialog.setTakePhotoClickListener(new TakePhotoClickListener5(this));
            dialog.setPhotoClickListener(new PickImageClickListener(this));
        } else {
            dialog.show();
        }
    }

    private void updateHead() {
        ApiClient apiClient = new ApiClient(new AvatarUploadCallback(this));
        Map<String, Object> params = new HashMap<>();
        File picFile = new File(savePicPath, picName);
        // Uploads the saved avatar file only if saveFile wrote it; otherwise no request is made.
        if (picFile.exists()) {
            params.put("image", picFile);
            apiClient.setDialog(createLoadingDialog(-1));
            apiClient.post("upload/img", params);
        }
    }

    protected void getCity(String provinceCode) {
        ApiClient apiClient = new ApiClient(new CityLoadCallback(this));
        // Appends the province code to the city-level path; CityLoadCallback receives the result.
        String format = "category/distriction/3/" + provinceCode;
        apiClient.get(format);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 拍照
        if (requestCode == TakePhoto) {
            // The camera wrote its photo to savePicPath/picName, so that file is sent to the crop
            // step.
            File picture = new File(savePicPath, picName);
            startPhotoZoom(Uri.fromFile(picture));

        }

        // PHOTOZOOM needs data.getData(). A PhotoResult still goes on with null data, because
        // the crop output is read from uritempFile.
        if (data == null && requestCode != PhotoResult)
            return;

        // 读取相册缩放图片
        if (requestCode == PHOTOZOOM) {
            // Gallery picks return a content URI in data, which the crop step resolves.
            startPhotoZoom(data.getData());
        }
        // 处理结果
        if (requestCode == PhotoResult) {
            try {
                // Reads the 200×200 crop from uritempFile, shows it, re-saves it as PNG under
                // picName and uploads that file; any exception ends this step silently, with no
                // upload.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                headUrl.setImageBitmap(bitmap);
                headbitmap = bitmap;
                saveFile(headbitmap, picName);
                //上传头像
                updateHead();
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the file names across recreation so that a crop result that arrives after the
        // activity is rebuilt can still be found.
        outState.putString("picName", picName);
        outState.putParcelable("uritempFile", uritempFile);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The state is restored before initVar and before any result arrives, so that uritempFile
        // is valid when onActivityResult reads it.
        if (bundle != null) {
            picName = bundle.getString("picName");
            uritempFile = bundle.getParcelable("uritempFile");
        }
        initVar();
        request(currUser.getId());
        provinceList = new ArrayList<Map<String, String>>();
        proviceAdapter = new SimpleAdapter(PersonalDataActy.this, provinceList, R.layout.spinner_item, new String[]{"name"}, new int[]{R.id.text1});
        cityList = new ArrayList<Map<String, String>>();
        cityAdapter = new SimpleAdapter(PersonalDataActy.this, cityList, R.layout.spinner_item, new String[]{"name"}, new int[]{R.id.text1});
        getProvince();
        province.setOnItemSelectedListener(new ProvinceSelectedListener(this));
        city.setOnItemSelectedListener(new CitySelectedListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * 保存文件
     *
     * @param bm
     * @param fileName
     * @throws IOException
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Writes to savePicPath/fileName, replacing any earlier file; PNG is lossless, so the
        // quality value of 100 has no effect.
        File myCaptureFile = new File(savePicPath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP", null);
        // From KitKat on, FileUtils2.getPath turns the URI into a filesystem path and the crop
        // gets a file URI; older versions pass the URI as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String absolutePath = FileUtils2.getPath(this, uri);
            intent.setDataAndType(Uri.fromFile(new File(absolutePath)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        // Requests a square 1:1 crop scaled to 200×200, written as JPEG to small.jpg in the image
        // directory instead of being returned in the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        uritempFile = Uri.parse("file:///" + savePicPath + "/" + "small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PhotoResult);
    }
}
