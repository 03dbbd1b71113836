/*
 * Shows and edits the user's profile. Rows are filled first from the cached `User`, then again
 * from the presenter's load result. Each selectable row keeps its code in the view tag and its
 * display name in the text. Free-text rows keep their value in the text, and the income row keeps
 * a plain-digit value in its tag. `onSaveClick` reads those tags and texts, checks them in a fixed
 * order and sends them to the presenter. The input and picker helpers write both tag and text so
 * the save path finds the values, and the avatar is loaded as a circular drawable on the right of
 * its row.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Consumer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.user.ProfileFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserInfo;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.hbgjj.widget.InputFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.glide.GlideApp;
import cn.com.norronix.tools.glide.transform.GlideCircleTransform;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ProfileViewDelegate extends AbstractViewDelegate<ProfileFragment> {

    /**
     * Computed once when the class loads, as a percent-based width size for 140, and used as both
     * sides of the avatar's bounds.
     */
    public static final int HEAD_WIDTH_AND_HEIGHT = SizeUtils.getPercentWidthSize(140);

    @BindView(R.id.avatarTv)
    TextView avatarTv;
    @BindView(R.id.nameCtv)
    PureRowTextView nameCtv;
    @BindView(R.id.idCardCtv)
    PureRowTextView idCardCtv;
    @BindView(R.id.phoneCtv)
    PureRowTextView phoneCtv;
    @BindView(R.id.sexCtv)
    PureRowTextView sexCtv;
    @BindView(R.id.maritalCtv)
    PureRowTextView maritalCtv;
    @BindView(R.id.jobCtv)
    PureRowTextView jobCtv;
    @BindView(R.id.jobLevelCtv)
    PureRowTextView jobLevelCtv;
    @BindView(R.id.jobTitleCtv)
    PureRowTextView jobTitleCtv;
    @BindView(R.id.educationCtv)
    PureRowTextView educationCtv;
    @BindView(R.id.cjgzrqCtv)
    PureRowTextView cjgzrqCtv;
    @BindView(R.id.telephoneCtv)
    PureRowTextView telephoneCtv;
    @BindView(R.id.houseAddressCtv)
    PureRowTextView houseAddressCtv;
    @BindView(R.id.houseIncomeCtv)
    PureRowTextView houseIncomeCtv;

    OptionsPickerView maritalOpv;
    OptionsPickerView jobOpv;
    OptionsPickerView jobLevelOpv;
    OptionsPickerView jobTitleOpv;
    OptionsPickerView educationOpv;
    /**
     * Created on first use and reused for every text row; each show overwrites its title, value,
     * listener and input type.
     */
    InputFragment inputFrag;

    /**
     * Set by `initUserView`; read by the later lines of that method.
     */
    UserInfo info;

    public ProfileViewDelegate(ProfileFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The cached user is rendered at once, so the screen is filled before the network result
        // arrives and is overwritten when it succeeds.
        User user = User.get();
        initUserView(user);
        presenter.load(r -> {
            if (r.isSuccess()) {
                initUserView(r.body);
            } else {
                // On a failed load the tip's dismiss action leaves the screen.
                showTips(TipDialog.TYPE_FAIL, r.msg, v -> presenter.onBackPressed());
            }
        });
    }

    private void initUserView(User user) {
        info = user.getInfo();
        handleAvatar(user.avatar);
        nameCtv.setText(user.getRealName());
        idCardCtv.setText(user.getEncrypIdCard());
        phoneCtv.setText(info.getEncrypMobile());
        sexCtv.setText(info.getSex());
        maritalCtv.setText(info.getMarital());
        // The tag holds the raw code while the text shows its readable name; `onSaveClick` sends
        // the tag, and the same pattern repeats for the next three rows.
        maritalCtv.setTag(info.hyzk);
        jobCtv.setText(info.getJob());
        jobCtv.setTag(info.zhiye);
        jobLevelCtv.setText(info.getJobLevel());
        jobLevelCtv.setTag(info.zhiwu);
        jobTitleCtv.setText(info.getJobTitle());
        jobTitleCtv.setTag(info.zhichen);
        educationCtv.setText(info.getEducation());
        educationCtv.setTag(info.xueli);
        telephoneCtv.setText(info.gddhhm);
        houseAddressCtv.setText(info.jtzz);
        if (!TextUtils.isEmpty(info.jtysr)) {
            // The pattern has no decimal places or grouping, so the double is rounded half-even to
            // a whole number, e.g. "1234.56" gives tag "1235" while the text shows `moneyIntStr`'s
            // formatting.
            DecimalFormat df = new DecimalFormat("########");
            houseIncomeCtv.setTag(df.format(ValidateUtils.getDouble(info.jtysr,0)));
            houseIncomeCtv.setText(ValidateUtils.moneyIntStr(info.jtysr));
        }
        // An empty date leaves the row blank, so saving stops at the work-date check.
        if (!TextUtils.isEmpty(info.cjgzrq)) {
            cjgzrqCtv.setText(info.cjgzrq);
            // The tag here holds a parsed `Date`, not a String, so `onSaveClick` takes the date
            // from the text.
            cjgzrqCtv.setTag(TimeUtils.string2Date(info.cjgzrq, new SimpleDateFormat("yyyy-MM-dd")));
        }
    }

    /**
     * Selections come from tags and free text from `getText`; the checks run in a fixed order and
     * stop at the first empty value, showing its prompt without checking the rest. The tags read
     * here must be Strings or the casts throw.
     */
    public void onSaveClick() {
        String hyzk = (String) maritalCtv.getTag();
        String zy = (String) jobCtv.getTag();
        String zw = (String) jobLevelCtv.getTag();
        String zc = (String) jobTitleCtv.getTag();
        String xueli = (String) educationCtv.getTag();
        String ghdh = telephoneCtv.getText().toString();
        String jtzz = houseAddressCtv.getText().toString();
        // Income is taken from the tag's plain digits, not the formatted text on screen.
        String jtysr = (String) houseIncomeCtv.getTag();
        String cjgzrq = cjgzrqCtv.getText().toString();
        if (TextUtils.isEmpty(hyzk)) {
            showTips(TipDialog.TYPE_INFO,"请选择婚姻状况");
            return;
        }

        if (TextUtils.isEmpty(zy)) {
            showTips(TipDialog.TYPE_INFO,"请选择职业");
            return;
        }

        if (TextUtils.isEmpty(zw)) {
            showTips(TipDialog.TYPE_INFO,"请选择职务");
            return;
        }

        if (TextUtils.isEmpty(zc)) {
            showTips(TipDialog.TYPE_INFO,"请选择职称");
            return;
        }
        if (TextUtils.isEmpty(xueli)) {
            showTips(TipDialog.TYPE_INFO,"请选择学历");
            return;
        }

        if(TextUtils.isEmpty(cjgzrq)){
            showTips(TipDialog.TYPE_INFO,"请选择参加工作日期");
            return;
        }

        if (TextUtils.isEmpty(ghdh)) {
            showTips(TipDialog.TYPE_INFO,"请输入固定电话");
            return;
        }

        if (TextUtils.isEmpty(jtzz)) {
            showTips(TipDialog.TYPE_INFO,"请输入家庭地址");
            return;
        }

        if (TextUtils.isEmpty(jtysr)) {
            showTips(TipDialog.TYPE_INFO,"请输入家庭收入");
            return;
        }
        // The avatar sent is the cached user's URL; this screen only displays it.
        presenter.save(User.get().avatar, hyzk, zy, zw, zc, xueli, ghdh, jtzz, jtysr,cjgzrq, r -> {
            if (r.isSuccess()) {
                // Success shows the server message and closes the screen when dismissed; a failure
                // leaves the form open for another try.
                showTips(TipDialog.TYPE_SUCCESS, r.msg, v -> presenter.onBackPressed());
            } else {
                showTips(TipDialog.TYPE_FAIL, r.msg);
            }
        });
    }

    /**
     * The default handler closes the dialog and writes the entered string to both tag and text, so
     * the save path reads it like a loaded value.
     */
    private void showInputDialog(PureRowTextView tv, int inputType) {
        showInputDialog(tv, inputType, s -> {
            inputFrag.dismiss();
            tv.setTag(s);
            tv.setText(s);
        });
    }

    private void showInputDialog(PureRowTextView tv, int inputType, Consumer<String> onInputSuccessed) {
        if (inputFrag == null) {
            inputFrag = new InputFragment();
        }
        // The dialog title comes from the row's label slot and its starting value from the row's
        // current text.
        inputFrag.setTitle(tv.getPureText());
        inputFrag.setValue(tv.getText().toString());
        inputFrag.setOnInputListener(onInputSuccessed);
        inputFrag.setInputType(inputType);
        // The context must be an `AppCompatActivity`, otherwise this cast throws; the dialog uses
        // that activity's `getFragmentManager()`.
        inputFrag.show(((AppCompatActivity) getContext()).getFragmentManager(), "inputFrag");
    }

    private OptionsPickerView buildPicker(TextView tv, List<BaseValue> items, Consumer<Boolean> onSelectVer) {
        // Only the first option index is used; it picks the `BaseValue` whose code goes to the tag
        // and whose name goes to the text.
        OptionsPickerView opv = PickerUtils.buildDataView(tv, (options1, option2, options3, v) -> {
            BaseValue baseValue = items.get(options1);
            tv.setTag(baseValue.code);
            tv.setText(baseValue.name);
        }, onSelectVer);
        opv.setPicker(items);
        return opv;
    }

    private void handleAvatar(String avatarUrl) {
        GlideApp
                .with(getContext())
                .load(avatarUrl)
                .error(User.get().getInfo().getSexHead())
                .fitCenter()
                .transform(new GlideCircleTransform())
                .into(new CustomViewTarget<TextView, Drawable>(avatarTv) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load is drawn like a success, using the error drawable, so the
                        // fallback image appears in the same slot.
                        onResourceReady(errorDrawable, null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Error and placeholder drawables can be null here; in that case the
                        // current drawable is left as it is.
                        if(resource==null){
                            return;
                        }
                        // Bounds must be set before `setCompoundDrawables`, which uses the
                        // drawable's own bounds; the image goes in the right-hand slot.
                        resource.setBounds(0, 0, HEAD_WIDTH_AND_HEIGHT, HEAD_WIDTH_AND_HEIGHT);
                        avatarTv.setCompoundDrawables(null, null, resource, null);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // Clearing routes the placeholder through the same path, so a null
                        // placeholder leaves the old drawable showing.
                        onResourceReady(placeholder, null);
                    }
                });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_user_profile;
    }

}
