/*
 * Edits one profile field, either the nickname (type 1) or the sex (type 2), chosen by the
 * intent's "type" and "title" extras. onCreate reads those extras first, because the title bar and
 * the section setup both depend on them. It then shows only the matching section, prefilled from
 * the stored user. The save button sends the edited value, together with the other stored profile
 * fields, through the view model. A non-null observed result shows a toast, closes the screen and
 * posts "update_success" on EventBus.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.binding.ChangeInfoBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.ChangeInformationModel;

import org.greenrobot.eventbus.EventBus;

public class ChangePersonInformationActivity extends com.dorronex.xblerge.base.BaseActivity<ChangeInformationModel, ChangeInfoBinding> {
    /**
     * 1 selects the nickname section and 2 the sex section; any other value sets up neither
     * section, and the save button then does nothing.
     */
    private int editType = 1;
    /**
     * Replaced by the "title" extra, which is null when the extras lack that key.
     */
    private String title = "";
    private boolean editEnabled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_information);
        showContent();
        setupStatusBar();
        setupTitleBar();
        applyTypefaces();
        initViewModel();
        initNoop();
    }

    private void initNoop() {
    }

    private void setupStatusBar() {
        // finish() only schedules closing, so onCreate keeps running with the defaults (type 1,
        // empty title).
        if((this.getIntent() == null) || (this.getIntent().getExtras() == null)){
            Toast.makeText(this, "进入修改页面失败，请重试~", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle bundle = this.getIntent().getExtras();
        // A missing "type" extra falls back to 1, the nickname editor.
        editType = bundle.getInt("type", 1);
        title = bundle.getString("title");
    }

    private void initViewModel() {
        switch(editType) {
            default:
                break;
            case 1: // 姓名
                setupNameField();
                break;
            case 2: // 性别
                setupSexField();
                break;

        }
    }

    private void setupNameField() {
        // Hides the sex section so that only the name row shows.
        highlightSection(R.id.rl_name);
        XhmqUser loginBean = Injection.get().getBasicUserInfo();
        if(loginBean == null) return;
        String nickName = loginBean.getNickname();
        if(nickName != null) {
            binding.etName.setText(nickName);
            // Places the cursor after the last character of the prefilled nickname.
            binding.etName.setSelection(nickName.length());
        }
    }

    private void setupSexField() {
        highlightSection(R.id.rl_sex);
        XhmqUser loginBean = Injection.get().getBasicUserInfo();
        if(loginBean == null) return;
        if(TextUtils.isEmpty(loginBean.getSex())) return;
        // The stored sex is a numeric string: "1" checks the man button and any other number
        // checks the woman button; a non-numeric value makes parseInt throw NumberFormatException.
        int sex = Integer.parseInt(loginBean.getSex());
        binding.rgSex.check(sex == 1 ? R.id.rb_man : R.id.rb_woman);
    }

    /**
     * Shows only the row whose id matches; for example, R.id.rl_sex hides rlName and shows rlSex.
     */
    private void highlightSection(int type) {
        binding.rlName.setVisibility(type == R.id.rl_name ? View.VISIBLE : View.GONE);
        binding.rlSex.setVisibility(type == R.id.rl_sex ? View.VISIBLE : View.GONE);
    }

    private void setupTitleBar(){
        setTitle(title);
        // The back header and the save footer route their clicks to onToolbarLeftClick and
        // onToolbarRightClick.
        addHeaderLayout(R.layout.button_back);
        addFooterLayout(R.layout.button_save);
    }

    @Override
    protected void onToolbarLeftClick(View v){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }else{
            onBackPressed();
        }
    }

    @Override
    protected void onToolbarRightClick(View v){
        // Uses the same type codes as initViewModel: 1 saves the nickname and 2 sends the selected
        // sex.
        switch(editType){
            default:
                break;
            case 1:
                saveName();
                break;
            case 2:
                initClickListeners();
                break;
        }

    }

    private void saveName(){
        String name = binding.etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "昵称不能为空~", Toast.LENGTH_SHORT).show();
            return;
        }
        // length() counts UTF-16 units, so a 12-unit name is rejected and an 11-unit name passes.
        if (name.length() > 11) {
            Toast.makeText(this, "昵称不能超过11个字符~", Toast.LENGTH_SHORT).show();
            return;
        }

        XhmqUser loginBean = Injection.get().getBasicUserInfo();
        if(loginBean == null) return;
        // Saving the nickname sends the login auth and keeps the stored avatar, birth and sex.
        updateUserInfo(Injection.get().getAuth(), name, loginBean.getHeadimgurl(), loginBean.getBirth(), AccountUtil.parseSex(loginBean.getSex()));
    }
    /**
     * Sends the radio group's choice as sex: rb_man gives 1, and anything else, including no
     * selection (-1), gives 2. Nickname, avatar and birth come from the stored user, and the auth
     * string goes in the first argument.
     */
    public void initClickListeners() {
        XhmqUser loginBean = Injection.get().getBasicUserInfo();
        if(loginBean == null) return;
        String photo = Injection.get().getAuth();
        String name = loginBean.getNickname();
        int checkId = binding.rgSex.getCheckedRadioButtonId();
        int sex = checkId == R.id.rb_man ? 1 : 2;
        String time = loginBean.getBirth();
        updateUserInfo(photo, name, loginBean.getHeadimgurl(), time, sex);
    }


    private void applyTypefaces() {
        // A typeface lookup failure is recorded to statistics and the labels keep their default
        // font.
        try {
            binding.tvLabel.setTypeface(Utils.getTypeface(this));
            binding.etName.setTypeface(Utils.getTypeface(this));
            binding.tvHint.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch(v.getId()){
            default:
                break;
        }
    }

    @Override
    public void dispatchEventMsg(EventMsg eventMsg) {
        super.dispatchEventMsg(eventMsg);
        if (eventMsg.getEventName() == null) return;
        String eventName = eventMsg.getEventName();
        switch (eventName) {

        }
    }

    /**
     * Observes the LiveData returned by the view model for this activity's lifecycle; each save
     * tap calls this again and adds another observer.
     */
    private void updateUserInfo(String photo, String name, String headImg, String time, int sex) {
        viewModel.updateUserInfo(photo, name, headImg, time, sex).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((SpecialResult) o);
            }

            public void handleResult(@Nullable SpecialResult personResultAgo) {
                // A null result counts as a failed update, and the screen stays open.
                if (personResultAgo != null) {
                    Toast.makeText(ChangePersonInformationActivity.this, "修改成功~", Toast.LENGTH_SHORT).show();
                    finish();
                    // The event is posted after finish() is requested, and subscribers receive it
                    // either way.
                    EventMsg msg = new EventMsg("update_success");
                    EventBus.getDefault().post(msg);
                } else {
                    Toast.makeText(ChangePersonInformationActivity.this, "修改失败，请重试~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
