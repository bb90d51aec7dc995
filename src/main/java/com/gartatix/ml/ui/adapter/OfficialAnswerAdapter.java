/*
 * Lists the answers under one official question as rows and loads them page by page from the
 * server. loadAnswers() reads the "official" and "childList" parts of the reply, passes the
 * question to onOfficialLoaded(), then replaces or extends the list based on pageIndex. refresh()
 * resets to page 1 and loadMore() asks for the current pageIndex. Subclasses supply the three
 * abstract callbacks for the loaded question, avatar taps and load failures.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.bean.Official;
import com.gartatix.ml.bean.OfficialSpecificInfo;
import com.gartatix.ml.manager.AudioPlayerHelper;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfficialAnswerAdapter extends BaseQuickAdapter<OfficialSpecificInfo, BaseViewHolder> {

    private int officialId;
    final int pageSize = 20;
    /**
     * The 1-based page to request next; it advances only after a page with answers has been added.
     */
    private int pageIndex = 1;

    private ImageLoader imageLoader;

    public OfficialAnswerAdapter(int officialId, @Nullable List<OfficialSpecificInfo> data) {
        super(R.layout.adapter_secrek_specific, data);
        this.officialId = officialId;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialSpecificInfo bean) {
        boolean vip = bean.getAnswerIsVip() == 1;
        CircleImageView userIcon = helper.getView(R.id.iv_user_icon2);
        imageLoader.loadImage(bean.getAnswerUserIcon(), userIcon);
        TextView answererView = helper.getView(R.id.iv_answer_name);
        answererView.setText(bean.getAnswerUserNickName());
        // Sets the name colour and avatar border for VIP or non-VIP users, and makes an avatar tap
        // report the answerer's id.
        setAnswererStyle(vip, answererView, userIcon, bean.getAnswerUserId());

        // The vip flag is passed as the visibility argument, so the badge follows the answerer's
        // VIP status.
        helper.setGone(R.id.iv_vip_icon2, vip);
        helper.setText(R.id.tv_ting_nunber, String.valueOf(bean.getEavesdroppingNumber()));

        StringBuilder time = new StringBuilder(50);
        // The answer time is shown with an "s" suffix; for example 15 becomes "15s".
        time.append(bean.getAnswerTime()).append("s");

        helper.setText(R.id.tv_answer_time, time.toString());

        TextView tvAge = helper.getView(com.gartatix.ml.ui.R.id.tv_sex);
        String ageInfo = formatAge(bean.getAnswerUserAge());
        tvAge.setText(ageInfo);

        TextView tvValue = helper.getView(R.id.tv_value);
        boolean man = bean.getAnswerUserSex() == 1;
        setGenderBadge(man, tvAge, tvValue, bean.getAnswerVGrade(), bean.getAnswerMGrade());

        helper.setText(R.id.tv_question_time, bean.getShowTime());

        final ImageView voiceView = helper.getView(com.gartatix.ml.ui.R.id.iv_vocie);
        final String answerUrl = bean.getAnswerUrl();
        // These values are copied into final locals so the click listener keeps this row's URL and
        // id even after the holder is reused for another row.
        final int answerId = bean.getId();
        helper.getView(R.id.fl_voice_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerHelper.getInstance().play(answerUrl, voiceView);
                // Each tap plays the answer audio and also reports the answer id to the server.
                ApiService2.markOfficialAnswer(answerId);
            }
        });
    }

    private void setAnswererStyle(boolean vip, TextView answererView, CircleImageView userIcon, final int answererId) {
        if (vip) {
            answererView.setTextColor(ContextCompat.getColor(answererView.getContext(), R.color.orange3));
            userIcon.setBorderColor(ContextCompat.getColor(userIcon.getContext(), R.color.orange));
            userIcon.setBorderWidth(7);
        } else {
            answererView.setTextColor(ContextCompat.getColor(answererView.getContext(), android.R.color.black));
            // Rows are recycled, so the non-VIP branch must reset the border width to 0; otherwise
            // a VIP border would stay on a reused row.
            userIcon.setBorderWidth(0);
        }

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserIdClick(String.valueOf(answererId));
            }
        });
    }

    private String formatAge(int age) {
        // An age of 0 is shown as 20, and any other value is shown as is; for example 0 gives "20"
        // and 25 gives "25".
        return String.valueOf(age == 0 ? 20 : age);
    }

    private void setGenderBadge(boolean man, TextView tvAge, TextView tvValue, String vGrade, String mGrade) {
        tvAge.setBackgroundResource(man ? R.drawable.find_boy : R.drawable.find_girl);
        if (man) {
            tvValue.setText(vGrade);
            tvValue.setBackgroundResource(R.mipmap.bg_hao);
        } else {
            tvValue.setText(mGrade);
            tvValue.setBackgroundResource(R.mipmap.bg_mei);
        }
    }

    private void loadAnswers() {
        ApiService2.getOfficialQuestionDetail(officialId, pageIndex, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                String officialJson = null;
                String answerJson = null;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    officialJson = jsonObject.getString("official");
                    // If "childList" is missing, the exception comes after officialJson was set,
                    // so answerJson stays null and the reply ends in the no-more-data toast below.
                    answerJson = jsonObject.getString("childList");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A parse error or a missing "official" key stops here with onLoadFailed(), no toast
                // and pageIndex unchanged.
                if (TextUtils.isEmpty(officialJson)) {
                    onLoadFailed();
                    return;
                }

                Official official = null;
                List<OfficialSpecificInfo> answers = null;
                try {
                    official = gson.fromJson(officialJson, Official.class);
                    answers = gson.fromJson(answerJson, new TypeToken<List<OfficialSpecificInfo>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Called even when Gson parsing failed, so the subclass may receive null here.
                onOfficialLoaded(official);

                // An empty or unparsed page shows a toast and leaves pageIndex unchanged, so the
                // next loadMore() asks for the same page again.
                if (null == answers || 0 == answers.size()) {
                    Toast.makeText(MyApplication.getAppContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                // first page replaces the list, later pages are appended
                if (pageIndex == 1) {
                    setNewData(answers);
                } else {
                    OfficialAnswerAdapter.this.addData(answers);
                }

                pageIndex++;
            }

            @Override
            public void onFailure() {
                super.onFailure();
                onLoadFailed();
            }
        });
    }

    public void loadMore() {
        loadAnswers();
    }

    public void refresh() {
        // Resetting to 1 makes the next reply replace the whole list instead of adding to it.
        pageIndex = 1;
        loadAnswers();
    }

    public abstract void onOfficialLoaded(Official official);

    public abstract void onUserIdClick(String userId);

    public abstract void onLoadFailed();
}
