/*
 * Shows a paged list of official questions, each with its answer row when one exists, and fetches
 * those pages itself. loadNextPage asks ApiService2 for page pageIndex of 20 items. Page 1
 * replaces the list, later pages are appended, and pageIndex advances only after a non-empty page
 * arrives. refresh resets pageIndex to 1 before loading, while loadMore simply loads the next
 * page. Subclasses supply onLoadFinished, which runs after each request completes, and
 * onAvatarClick, and card taps are routed to onItemClick.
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
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ListCallback;
import com.gartatix.ml.bean.OfficialPastInfo;
import com.gartatix.ml.event.ItemListener;
import com.gartatix.ml.manager.AudioPlayerHelper;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.view.CircleImageView;

import java.util.List;

public abstract class OfficialPastAdapter extends BaseQuickAdapter<OfficialPastInfo, BaseViewHolder> implements ItemListener {

    /**
     * Fixed page size sent with every list request.
     */
    private final int pageSize = 20;
    /**
     * The 1-based number of the next page to request; while it is 1, the next non-empty response
     * replaces the list instead of appending.
     */
    public int pageIndex = 1;
    private ImageLoader mImageLoader;

    public OfficialPastAdapter(@Nullable List<OfficialPastInfo> data) {
        super(R.layout.layout_official, data);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialPastInfo item) {
        // Captured at bind time and handed to onItemClick by the card listener at the end of this
        // method.
        final int position = helper.getAdapterPosition();
        TextView officialTitle = helper.getView(R.id.tv_official_title);
        officialTitle.setText(item.getOfficalTitle());

        TextView questionContent = helper.getView(R.id.tv_question_content);
        questionContent.setText(item.getOfficalQuestionContent());

        ImageView iconVip = helper.getView(com.gartatix.ml.ui.R.id.iv_user_icon);
        ImageLoader.getInstance().loadImage(item.getIcon(),iconVip);

        OfficialPastInfo.DetailAnswersBean detailAnswers = item.getDetailAnswers();
        View layoutEmptyAnswer = helper.getView(R.id.layout_empty_answer);
        View llMore = helper.getView(R.id.ll_more);
        View llAnswerInfo = helper.getView(R.id.ll_answer_info);
        // The answer block appears only when an answer exists and has a non-null URL; otherwise
        // the placeholder shows. Both branches set all three views because rows are reused.
        if (detailAnswers == null || detailAnswers.getAnswerUrl() == null) {
            layoutEmptyAnswer.setVisibility(View.VISIBLE);
            llAnswerInfo.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
        } else {
            layoutEmptyAnswer.setVisibility(View.GONE);
            llAnswerInfo.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);

            CircleImageView iconVipSmall = helper.getView(R.id.iv_user_icon2);
            // Only the value 1 counts as VIP; any other value gets the plain style.
            boolean isVip = detailAnswers.getAnswerIsVip() == 1;
            TextView userName = helper.getView(R.id.iv_answer_name);
            userName.setText(detailAnswers.getNickName());
            bindNameStyle(isVip, userName, iconVipSmall,detailAnswers.getUserId());
            mImageLoader.loadImage(detailAnswers.getIcon(), iconVipSmall);
            //vip
            View ivVip2 = helper.getView(R.id.iv_vip_icon2);
            ivVip2.setVisibility(isVip ? View.VISIBLE : View.GONE);

            //获取偷听次数
            TextView tvTingNumber = helper.getView(R.id.tv_ting_nunber);
            tvTingNumber.setText(String.valueOf(detailAnswers.getEavesdroppingNumber()));

            //性别
            TextView genderSmall = helper.getView(com.gartatix.ml.ui.R.id.tv_sex);
            genderSmall.setText(formatAge(detailAnswers.getAge()));

            //等级
            TextView tvGrade = helper.getView(R.id.tv_value);
            // sex 1 selects the male styling and the V grade; any other value selects the female
            // styling and the M grade.
            bindGenderGrade(detailAnswers.getSex() == 1, genderSmall, tvGrade, detailAnswers.getVGrade(), detailAnswers.getMGrade());

            //时间
            TextView tvTime = helper.getView(R.id.tv_answer_time);
            // Duration is shown with an "s" suffix, e.g. answer time 12 becomes "12s".
            StringBuilder sbTime = new StringBuilder(50);
            sbTime
                    .append(detailAnswers.getAnswerTime())
                    .append("s");

            tvTime.setText(sbTime.toString());

            final String answerUrl = detailAnswers.getAnswerUrl();
            final ImageView voiceView = helper.getView(R.id.iv_voice);
            int tempId = item.getId();
            // This is the question item's id, not an id taken from the answer bean, and it is what
            // gets reported as listened.
            final int answerId = tempId;

            // Each bind resets the voice icon to its idle image before the tap handler is
            // attached.
            voiceView.setBackgroundResource(R.mipmap.voice_while3);
            helper.getView(R.id.fl_answer_voice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty URL makes the tap do nothing; otherwise the audio plays into
                    // voiceView and the listen is reported to the server.
                    if (!TextUtils.isEmpty(answerUrl)) {
                        AudioPlayerHelper.getInstance().play(answerUrl, voiceView);
                        ApiService2.markOfficialAnswer(answerId);
                    }
                }
            });
        }

        helper.getView(R.id.cv_secrek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position);
            }
        });
    }

    /**
     * VIP names get orange text and a 7-wide orange avatar border; others get black text and
     * border width 0. The avatar tap passes the user id to onAvatarClick as a string.
     */
    private void bindNameStyle(boolean isVip, TextView tvName, CircleImageView ivIcon,final int userId) {
        if (isVip) {
            tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.orange3));
            ivIcon.setBorderColor(ContextCompat.getColor(ivIcon.getContext(), R.color.orange));
            ivIcon.setBorderWidth(7);
        } else {
            tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), android.R.color.black));
            ivIcon.setBorderWidth(0);
        }
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick(String.valueOf(userId));
            }
        });
    }

    /**
     * An age of 0 is shown as 20, so 0 gives "20" and 25 gives "25".
     */
    private String formatAge(int age) {
        return String.valueOf(age == 0 ? 20 : age);
    }

    /**
     * Men get the boy badge, the male grade and the bg_hao background; everyone else gets the girl
     * badge, the female grade and the bg_mei background.
     */
    private void bindGenderGrade(boolean isMan, TextView tvGender, TextView tvGrade, String maleGrade, String femaleGrade) {
        tvGender.setBackgroundResource(isMan ? R.drawable.find_boy : R.drawable.find_girl);
        if (isMan) {
            tvGrade.setText(maleGrade);
            tvGrade.setBackgroundResource(R.mipmap.bg_hao);
        } else {
            tvGrade.setText(femaleGrade);
            tvGrade.setBackgroundResource(R.mipmap.bg_mei);
        }
    }

    abstract public void onLoadFinished();

    abstract public void onAvatarClick(String userId);

    public void loadNextPage() {
        // Every call requests page pageIndex; how a page is applied depends on whether pageIndex
        // is still 1 when the response arrives.
        ApiService2.getOfficialQuestionList(pageIndex, pageSize,
                new ListCallback<OfficialPastInfo>(OfficialPastInfo.class) {
                    @Override
                    public void onListParsed(List<OfficialPastInfo> infos) {
                        // An empty page shows a toast and leaves both the list and pageIndex
                        // unchanged, so the next loadMore asks for the same page again. After
                        // refresh, an empty result keeps the old rows on screen.
                        if (infos.size() == 0) {
                            Toast.makeText(MyApplication.getAppContext(),
                                    "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pageIndex == 1) {
                                OfficialPastAdapter.this.setNewData(infos);
                            } else {
                                OfficialPastAdapter.this.addData(infos);
                            }
                            // Advanced only after a page is applied, so a failed or empty response
                            // never skips a page.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onLoadFinished() {
                        super.onLoadFinished();
                        OfficialPastAdapter.this.onLoadFinished();
                    }
                });
    }

    public void refresh() {
        pageIndex = 1;
        loadNextPage();
    }

    public void loadMore() {
        loadNextPage();
    }

}
