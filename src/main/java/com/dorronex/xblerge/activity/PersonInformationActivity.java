/*
 * Shows the logged-in user's profile (avatar, nickname, sex, age) and lets the user edit it. Every
 * change goes through updateUser, which sends the full set of fields with the stored auth token;
 * on a non-null result it writes them into the cached user and redraws. Nickname and sex edits are
 * staged in the layout and tracked by editMode, and are sent only when the save button or the age
 * row calls saveByEditMode; loadUserInfo then resets the mode to 0. An avatar change runs as a
 * chain: storage permission, image pick (request 10), crop to a 300×300 JPEG at a temp URI
 * (request 20), a local file, a multipart upload, then updateUser with the returned URL. Logout
 * clears the login flag and the cached account and posts an exit event.
 */
package com.dorronex.xblerge.activity;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b.b;
import com.bumptech.glide.Glide;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.UploadPictureBean;
import com.dorronex.xblerge.binding.ActivityPersonInformationBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.ChangeInformationModel;
import com.dorronex.xblerge.viewmodel.PersonInformationModel;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the click listener for its own rows (setOnClickListener(this)), so onClick
 * dispatches on the view id.
 */
public class PersonInformationActivity
        extends BaseActivity<PersonInformationModel, ActivityPersonInformationBinding> {
    /**
     * The crop app writes its result to this path and onActivityResult reads it back through the
     * same URI. It lives under the external storage root, which is why storage permission is
     * requested before the picker opens.
     */
    private static final String tempImagePath = "file:///"
            + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    /**
     * The picker and crop request codes must stay distinct, because onActivityResult tells the two
     * results apart only by these values.
     */
    private int pickImageRequestCode = 10;
    private int cropRequestCode = 20;
    /**
     * This one URI is passed to the crop intent as EXTRA_OUTPUT and later opened for reading, so
     * both sides refer to the same file.
     */
    private Uri tempImageUri = Uri.parse(tempImagePath);

    // 当前编辑的模式，修改昵称为1，修改性别为2，都修改为3
    private int editMode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_information);
        getWindow().setBackgroundDrawable(null);

        // The content view is set first because loadUserInfo, reached through checkLoginAndLoad at
        // the end, writes into the bound views that the earlier steps prepare.
        showContent();
        initToolbar();
        applyTypeface();
        initClickListeners();
        checkLoginAndLoad();
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the nickname field can still supply
        // its window token.
        hideSoftInput(binding.etNickname);
        super.onDestroy();
    }

    /**
     * 初始化顶部导航栏
     */
    private void initToolbar() {
        setTitle("个人信息");
        // 设置左侧按钮
        addHeaderLayout(R.layout.button_back);
        // 让右侧区域显示保存图标
        addFooterLayout(R.layout.button_save);
    }

    /**
     * Returns the screen to read-only state: display rows shown, edit rows hidden, and the name
     * row set back to white (startNicknameEdit turns it grey). Sex text is "男" only when parseSex
     * gives 1; any other value shows "女". Age is derived from the cached birth string.
     */
    private void showUserInfo(XhmqUser user) {
        if (user == null || binding.ivAvatar == null) {
            return;
        }
        binding.rlName.setBackgroundColor(0xffffffff);
        binding.rlNameShow.setVisibility(View.VISIBLE);
        binding.rlNameEdit.setVisibility(View.GONE);
        binding.rlSexShow.setVisibility(View.VISIBLE);
        binding.rlSexEdit.setVisibility(View.GONE);

        Glide.with(this).load(user.getHeadimgurl())
                .into(binding.ivAvatar);
        binding.tvName.setText(user.getNickname());
        binding.tvSex.setText(AccountUtil.parseSex(user.getSex()) == 1 ? "男" : "女");
        binding.tvAge.setText(AccountUtil.getAge(AccountUtil.parse(user.getBirth())));
    }

    /**
     * 初始化控件点击监听
     */
    private void initClickListeners() {
        // Each row and icon is routed to this activity's onClick, which branches on its id.
        binding.rlIcon.setClickable(true);
        binding.rlIcon.setOnClickListener(this);

        binding.rlAge.setClickable(true);
        binding.rlAge.setOnClickListener(this);

        binding.rlSex.setClickable(true);
        binding.rlSex.setOnClickListener(this);

        binding.rlExit.setClickable(true);
        binding.rlExit.setOnClickListener(this);

        binding.ivNameChange.setClickable(true);
        binding.ivNameChange.setOnClickListener(this);

        binding.ivDelete.setClickable(true);
        binding.ivDelete.setOnClickListener(this);

        binding.ivSexChange.setClickable(true);
        binding.ivSexChange.setOnClickListener(this);
    }

    /**
     * 处理返回按钮点击
     */
    @Override
    protected void onToolbarLeftClick(View v) {
        StatisticsUtil.clickStatistics(this, "back_xinxi_page", "在个人信息页面点击返回");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上使用带动画的返回
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }

    /**
     * 处理保存按钮点击
     */
    @Override
    protected void onToolbarRightClick(View v) {
        // The base handler runs first, then the click is recorded, then whatever edits are staged
        // are saved.
        super.onToolbarRightClick(v);
        StatisticsUtil.clickStatistics(this, "save_xinxi_page", "保存个人信息设置");
        saveByEditMode();
    }

    /**
     * 根据编辑的模式确定保存的方法
     */
    private void saveByEditMode() {
        // Mode 0 means nothing is staged; any unexpected value is also ignored.
        switch (editMode) {
            case 0:
                // 当前为信息阅览模式，无需保存
                break;
            case 1:
                saveNickname();
                break;
            case 2:
                saveSex();
                break;
            case 3:
                saveNicknameAndSex();
                break;
            default:
                break;
        }
    }

    /**
     * 昵称与性别同时保存的方法
     */
    private void saveNicknameAndSex() {
        // Each save method checks its own mode, so it does nothing if called while another edit
        // state is active.
        if (editMode != 3) {
            return;
        }
        String nickname = binding.etNickname.getText().toString();
        // An empty nickname is rejected before any request is sent.
        if ("".equals(nickname)) {
            Toast.makeText(this, "名字不能为空~", Toast.LENGTH_SHORT).show();
            return;
        }
        // length() counts UTF-16 code units. For example, 11 Chinese characters pass and 12 are
        // rejected with a toast, and nothing is sent.
        if (nickname.length() > 11) {
            Toast.makeText(this, "昵称不能超过11个字符~", Toast.LENGTH_SHORT).show();
            return;
        }

        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
        // Sends the edited nickname and the radio-group sex, keeping avatar and birth from the
        // cached user.
        updateUser(bean, nickname, bean.getHeadimgurl(), bean.getBirth(), checkedSex());
    }

    /**
     * 单独保存昵称
     */
    private void saveNickname() {
        if (editMode != 1) {
            return;
        }
        String nickname = binding.etNickname.getText().toString();
        if ("".equals(nickname)) {
            Toast.makeText(this, "名字不能为空~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nickname.length() > 11) {
            Toast.makeText(this, "昵称不能超过11个字符~", Toast.LENGTH_SHORT).show();
            return;
        }

        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
        // Sex is kept from the cache, converted through parseSex into the int that updateUser
        // expects.
        updateUser(bean, nickname, bean.getHeadimgurl(), bean.getBirth(), AccountUtil.parseSex(bean.getSex()));
    }

    /**
     * 单独保存性别
     */
    private void saveSex() {
        if (editMode != 2) {
            return;
        }
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
        // Only sex changes here; nickname, avatar and birth come from the cache.
        updateUser(bean, bean.getNickname(), bean.getHeadimgurl(), bean.getBirth(), checkedSex());
    }

    /**
     * 性别选择：男为1，女为2
     */
    private int checkedSex() {
        // Any checked id other than rb_man, including no selection at all, maps to 2.
        return binding.rgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2;
    }

    /**
     * 带着用户的 token 发送修改，成功后保存为当前用户并重新显示
     */
    private void updateUser(final XhmqUser bean, final String nickname, final String headImgUrl, final String birthday, final int sex) {
        // A fresh observer is attached on every call to a ChangeInformationModel scoped to this
        // activity. The cached bean is changed only inside the callback, so a failed request
        // leaves the stored user unchanged.
        ViewModelProviders.of(this).get(ChangeInformationModel.class)
                .updateUserInfo(Injection.get().getAuth(), nickname, headImgUrl, birthday, sex).observe(this, new Observer<SpecialResult>() {
            @Override
            public void onChanged(@Nullable SpecialResult result) {
                // On a null result the bean and editMode are left as they are, so the staged edit
                // is still visible and can be saved again.
                if (result == null) {
                    Toast.makeText(PersonInformationActivity.this, "修改失败，请重试~", Toast.LENGTH_SHORT).show();
                    return;
                }
                bean.setNickname(nickname);
                bean.setHeadimgurl(headImgUrl);
                bean.setBirth(birthday);
                // Sex goes back into the bean as a string (1 becomes "1"), matching the
                // numeric-string format that startSexEdit parses.
                bean.setSex(String.valueOf(sex));
                Injection.get().updateData(bean);
                Toast.makeText(PersonInformationActivity.this, "修改成功~", Toast.LENGTH_SHORT).show();
                // loadUserInfo sets editMode back to 0 and redraws from the freshly updated cache.
                loadUserInfo();
            }
        });
    }

    /**
     * 检查登录状态，并根据是否登陆加载数据
     */
    private void checkLoginAndLoad() {
        // The login flag is read from SPUtils under "is_login", defaulting to false.
        if(SPUtils.getBoolean("is_login",false)){
        loadUserInfo();
        } else {
            // When not logged in, the login page opens on top of this activity and the profile
            // views stay unfilled.
            openLoginPage();
        }
    }

    // 加载用户信息并显示
    private void loadUserInfo() {
        try {
            // Resetting editMode before redisplay discards any staged edits, matching the
            // read-only layout that showUserInfo restores.
            editMode = 0;
            XhmqUser info = Injection.get().getBasicUserInfo();
            showUserInfo(info);
        } catch (Exception e) {
            // Any exception while loading is logged and swallowed, leaving the views as they were.
            LogUtil.e("PersonInformationActivity", "信息错误");
        }
    }

    /**
     * 清除昵称输入框的方法
     */
    private void clearNicknameInput() {
        // The input is cleared only in mode 1, so the delete icon does nothing once both fields
        // are being edited (mode 3).
        if (editMode != 1) {
            return;
        }
        binding.etNickname.setText("");
    }

    /**
     * 应用字体
     */
    private void applyTypeface() {
        try {
            // If any call throws, the views styled before it keep the font, the rest keep their
            // default, and the exception is recorded.
            binding.tvAgeTitle.setTypeface(Utils.getTypeface(this));
            binding.tvAge.setTypeface(Utils.getTypeface(this));
            binding.tvIconTitle.setTypeface(Utils.getTypeface(this));
            binding.tvNameTitle.setTypeface(Utils.getTypeface(this));
            binding.tvName.setTypeface(Utils.getTypeface(this));
            binding.tvSexTitle.setTypeface(Utils.getTypeface(this));
            binding.tvSex.setTypeface(Utils.getTypeface(this));
            binding.tvExit.setTypeface(Utils.getTypeface(this));
            binding.etNickname.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    /**
     * 打开登录的方法
     */
    private void openLoginPage() {
        // LoginActivity receives from_type 2 and operation 0 as extras.
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 2);
        bundle.putInt("operation", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delete:
                // 清除昵称
                clearNicknameInput();
                break;
            case R.id.rl_icon:
                StatisticsUtil.clickStatistics(this, "xiugai_touxiang_page", "修改头像的次数");
                //选择图片
                requestStoragePermission();
                break;
            case R.id.iv_name_change:
                StatisticsUtil.clickStatistics(this, "xiugai_nicheng_page", "修改昵称的次数");
                startNicknameEdit();
                showSoftInput(binding.etNickname);
                break;
            case R.id.iv_sex_change:
                StatisticsUtil.clickStatistics(this, "xiugai_xingbie_page", "修改性别的次数");
                startSexEdit();
                break;
            case R.id.rl_age:
                StatisticsUtil.clickStatistics(this, "xiugai_nianling_page", "修改年龄的次数");
                // Staged nickname or sex edits are saved first. A successful birthday update calls
                // loadUserInfo, which resets editMode and hides the edit rows, so unsaved edits
                // would otherwise be lost.
                saveByEditMode();
                hideSoftInput(binding.etNickname);
                showBirthdayPicker();
                break;
            case R.id.rl_exit:
                onExitClicked();
                break;
            default:
                break;
        }
    }

    /**
     * 请求存储写入权限
     */
    private void requestStoragePermission() {
        // Without write permission, a request with code 200 is made and the picker opens later
        // from onRequestPermissionsResult; otherwise it opens immediately.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 200);
        } else {
            openImagePicker();
        }
    }

    /**
     * 开始编辑昵称
     */
    private void startNicknameEdit() {
        // Editing requires the login flag; without it the user is told to leave and log in.
        if (!SPUtils.getBoolean("is_login", false)) {
            Toast.makeText(this, "检测到您未登录，请退出当前页面进行登录~", Toast.LENGTH_SHORT).show();
            return;
        }
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null || bean.getNickname() == null) {
            return;
        }
        String nickname = bean.getNickname();
        // Mode 0 becomes 1; any nonzero mode becomes 3. For example, sex first (2) and then
        // nickname gives 3, so both are saved together.
        if (editMode == 0) {
            editMode = 1;
        } else {
            editMode = 3;
        }
        binding.rlNameShow.setVisibility(View.GONE);
        binding.rlNameEdit.setVisibility(View.VISIBLE);
        // Grey marks the row as being edited; showUserInfo restores white.
        binding.rlName.setBackgroundColor(0xffcccccc);
        binding.etNickname.setText(nickname);
        // 将光标定位到文字的最后
        binding.etNickname.setSelection(nickname.length());
    }

    /**
     * 开始编辑性别
     */
    private void startSexEdit() {
        if (!SPUtils.getBoolean("is_login", false)) {
            Toast.makeText(this, "检测到您未登录，请退出当前页面进行登录~", Toast.LENGTH_SHORT).show();
            return;
        }
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
        if (editMode == 0) {
            editMode = 2;
        } else {
            editMode = 3;
        }
        binding.rlSexShow.setVisibility(View.GONE);
        binding.rlSexEdit.setVisibility(View.VISIBLE);
        // With an empty stored sex, the radio group keeps whatever it had checked before.
        if (TextUtils.isEmpty(bean.getSex())) return;
        // The stored sex must be a numeric string; 1 checks the man button and any other number
        // checks the woman button.
        int sex = Integer.parseInt(bean.getSex());
        binding.rgSex.check(sex == 1 ? R.id.rb_man : R.id.rb_woman);
    }

    @Override
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        // Events without a name are ignored; only "update_success" is acted on here.
        if (msg.getEventName() == null) {
            return;
        }

        switch (msg.getEventName()) {
            case "update_success":
                onUpdateSuccess();
            default:
        }
    }

    /**
     * 信息更新成功的后续操作
     */
    private void onUpdateSuccess() {
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
    }

    /**
     * 显示底部出日期选择器的方法
     */
    private void showBirthdayPicker() {
        // The picker is shown only when a cached user exists.
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }

        a_2 pickerView = new a_2.a(this, new a_2
                .b() {
            @Override
            public void a(Date date, View v) {
                // Dates after the current moment are rejected with a toast. An accepted date is
                // formatted by AccountUtil.longToString and sent as the new birthday.
                if (date.after(Calendar.getInstance()
                        .getTime())) {
                    Toast.makeText(PersonInformationActivity.this, "请选择正确的时间", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                updateBirthday(AccountUtil.longToString(date.getTime()));
            }
        })
                .a(new boolean[]{true, true, true, false, false, false})
                .b(0xff444444).a(false).a(20)
                .a();
        pickerView.a(Calendar.getInstance());
        pickerView.a(Calendar.getInstance());
        pickerView.e();
        pickerView.a(new b() {
            @Override
            public void a(Object options1) {
                // 暂不处理
            }
        });
    }

    /**
     * 根据新的生日字符串进行信息更新
     *
     * @param birthday 新生日的字符串
     */
    private void updateBirthday(String birthday) {
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        if (bean == null) {
            return;
        }
        // Nickname, avatar and sex come from the cache, so staged layout edits are not part of
        // this request.
        updateUser(bean, bean.getNickname(), bean.getHeadimgurl(), birthday, AccountUtil.parseSex(bean.getSex()));
    }

    /**
     * 根据新的头像 url 更新用户信息
     *
     * @param pictureUrl 头像的 url
     */
    private void updateAvatarUrl(String pictureUrl) {
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        // A missing URL from the upload result sends nothing.
        if (bean == null || pictureUrl == null) {
            return;
        }
        updateUser(bean, bean.getNickname(), pictureUrl, bean.getBirth(), AccountUtil.parseSex(bean.getSex()));
    }


    /**
     * 开始读取图片文件
     */
    private void openImagePicker() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        // The resolveActivity check avoids starting an intent that no installed app can handle,
        // showing a toast instead.
        if (pickImageIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickImageIntent, pickImageRequestCode);
        } else {
            Toast.makeText(this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开图片后的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes split the flow: a pick result is cropped next, and a crop result
        // is read from the temp file. Only a non-null pick intent is cropped.
        if (requestCode == pickImageRequestCode) {
            // 选择图片后进行裁剪
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == cropRequestCode) {
            try {
                // The stream is closed in finally, so it is released even if decoding throws.
                InputStream in = getContentResolver().openInputStream(tempImageUri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // The cropped image is shown right away, before the upload finishes.
                binding.ivAvatar.setImageDrawable(drawable);

                // The millisecond suffix gives each saved crop a distinct file name.
                File file = Utils.putImagePathToLocal(drawable, "userimage" + System.currentTimeMillis());
                if (file != null) {
                    uploadAvatar(file);
                }

            } catch (Exception e) {
                // Any failure opening, decoding or saving is recorded, and no upload happens.
                StatisticsUtil.recordException(this, e);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param file 头像图片文件
     */
    private void uploadAvatar(File file) {
        if (file == null) {
            return;
        }

        // Without a non-empty auth token nothing is uploaded.
        String token = Injection.get().getAuth();
        if (token == null || "".equals(token)) {
            return;
        }

        // Both the image and the token are sent as multipart/form-data request bodies.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        viewModel.uploadAvatar(tokenBody, imageBody).observe(this, new Observer<UploadPictureBean>() {

            @Override
            public void onChanged(@Nullable UploadPictureBean data) {
                // A null result means the upload failed. The locally previewed avatar stays on
                // screen, but the stored user is not updated.
                if (data == null) {
                    Toast.makeText(PersonInformationActivity.this, "上传失败~", Toast.LENGTH_SHORT).show();
                    return;
                }

                String url = data.getUrl();
                // The returned URL is persisted through updateUser, which redraws the avatar from
                // the cache on success.
                updateAvatarUrl(url);
            }
        });


    }

    /**
     * 裁剪图片
     *
     * @param imageUri 原图片的 uri
     */
    private void cropImage(Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        // This flag lets the crop app read the URI returned by the picker.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 300×300 output. With return-data false, the crop writes a JPEG to
        // tempImageUri instead of returning the bitmap in the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * 用户点击退出账号时的处理
     */
    private void onExitClicked() {
        // When logged in, the account is logged out; otherwise a toast is shown and the page
        // closes.
        if (SPUtils.getBoolean("is_login",false)) {
            StatisticsUtil.clickStatistics(this, "quitlanding_page", "点击退出登陆的次数");
            logout();
        } else {
            Toast.makeText(this, "当前没有账号登录~", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }

    /**
     * 退出当前账号
     */
    private void logout() {
        // The user is read before the flag is cleared. The flag is cleared even when no cached
        // user exists, and in that case the page stays open without a toast.
        XhmqUser  bean = Injection.get().getBasicUserInfo();
        SPUtils.putBoolean("is_login", false);

        if (bean == null) {
            return;
        }

        Injection.get().deleteAccountData(bean);
        Toast.makeText(this, "退出成功~", Toast.LENGTH_SHORT).show();
        // Other EventBus subscribers learn of the logout through the "exit_account" event.
        EventBus.getDefault().post(new EventMsg("exit_account"));
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request 200 with a non-empty result is handled. A denial does nothing; a grant
        // opens the picker with the same steps as openImagePicker.
        if (requestCode == 200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获得存储权限
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                pickImageIntent.setType("image/*");
                if (pickImageIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(pickImageIntent, pickImageRequestCode);
                } else {
                    Toast.makeText(PersonInformationActivity.this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 显示软键盘的方法
     */
    private void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        try {
            // The 100 ms delay runs after startNicknameEdit has made the edit row visible; then
            // the view takes focus and the input method is asked to show.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 显示软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        view.requestFocus();
                        imm.showSoftInput(view, 0);
                    }

                }
            }, 100);
        } catch (Exception e) {
            StatisticsUtil.recordException(PersonInformationActivity.this, e);
        }
    }

    /**
     * 隐藏软键盘的方法
     */
    private void hideSoftInput(View view) {
        if (view == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // The keyboard is hidden using the given view's window token.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

}
