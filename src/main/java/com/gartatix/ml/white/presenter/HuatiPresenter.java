/*
 * Loads pages of topics of the given type from the server, parses them with Gson into the list
 * shared with the adapter, and binds the title, HTML content, like count, comment count, label and
 * image of each row. refresh goes back to page 1 and clears the list; loadMore advances the page
 * only while noMore is false. The like count shown comes from a local SharedPreferences cache
 * keyed by topic id, with the server's value as the fallback.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.white.bean.HuatiBean;
import com.gartatix.ml.white.bean.HuatiBeanRows;
import com.gartatix.ml.white.contract.FindHotContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HuatiPresenter extends BasePresenter<FindHotContract.FindHotPresenter>
        implements FindHotContract.FindHotView
{
    private Activity activity;
    /**
     * Declared as FindHotBean, but the adapter casts each element to HuatiBean, so only HuatiBean
     * instances may be stored here.
     */
    private List<FindHotBean> topics = new ArrayList<>();

    private int page = 1;
    private boolean noMore = false;
    private String[] placeholders = new String[]{"", "", ""};
    int type;

    public HuatiPresenter(Activity activity, int type)
    {
        WeakReference<Activity> weakActivityRf = new WeakReference<>(activity);
        this.activity = weakActivityRf.get();
        this.type = type;
    }


    @Override
    public void loadTopics(boolean reset)
    {

        // Page and type go to the server as strings, together with the fixed value "35".
        ApiClient.fetchTopicList(page + "", "35", type + "", new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                if (reset)
                {
                    topics.clear();
                    getView().resetList();
                }

                LogUtil.debug("", response);

                // The response is parsed as a HuatiBeanRows wrapper whose rows hold the topics.
                HuatiBeanRows huati = new Gson().fromJson(response, HuatiBeanRows.class);

                ArrayList<HuatiBean> newTopics = huati.getRows();

                // && binds tighter than ||, so null rows always show the empty state, while an
                // empty list does so only on page 1; on later pages it falls through, adds nothing
                // and sets noMore.
                if (newTopics == null || newTopics.size() == 0 && page == 1)
                {
                    getView().showEmpty();
                } else
                {
                    topics.addAll(newTopics);
                    getView().showContent();
                    getView().notifyItemsInserted(topics.size() - newTopics.size(), newTopics.size());
                    getView().onDataLoaded();
                    noMore = newTopics.size() < 20;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showError();
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
                if (getView() == null) return;
                getView().stopRefreshing();
            }
        });
    }

    @Override
    public void loadMore()
    {
        if (getView() == null) return;
        if (!noMore)
        {
            getView().showLoadMore();
            page++;
            loadTopics(false);
        } else
        {
            getView().showNoMore();
        }
    }

    @Override
    public void refresh()
    {
        page = 1;
        loadTopics(true);
    }

    @Override
    public CommonAdapter<FindHotBean> createAdapter()
    {
        return new CommonAdapter<FindHotBean>(activity, R.layout.m_item_huati1, topics)
        {
            @Override
            protected void convert(ViewHolder holder, FindHotBean bean, int position)
            {
                // The cast assumes every element in topics is a HuatiBean, as loadTopics adds.
                HuatiBean topic = (HuatiBean) bean;

                holder.setText(R.id.vest_huati_title, topic.getTitle());

                // Content is HTML, so Html.fromHtml renders its markup as styled text.
                holder.setText(R.id.vest_huati_content, Html.fromHtml(topic.getContent()));
                // love must be a decimal integer, since parseInt throws otherwise. It is only the
                // fallback for the cached count: love "12" with nothing cached shows 12.
                if (topic.getLove() != null && topic.getLove().length() > 0)
                    holder.setText(R.id.vest_huati_dz, getLikeCount(topic.getId(), Integer.parseInt(topic.getLove())) + "");
                else
                    holder.setText(R.id.vest_huati_dz, "");


                ArrayList<?> comments = topic.getTopicComment();
                // The comment count is the size of the comment list, and is written only when the
                // list is present.
                if (comments != null)
                    holder.setText(R.id.vest_huati_pl, comments.size() + "");


                holder.setText(R.id.vest_huati_label, topic.getLabel());
                if (topic.getImg() != null)
                {
                    holder.setImage(R.id.image, topic.getImg());


                }
            }
        };
    }

    @Override
    public FindHotBean getItem(int position)
    {
        return topics.get(position);
    }


    /**
     * Reads the cached like count under "id" plus the topic id in "miban_cache", returning def
     * when nothing is stored; it needs a non-null activity.
     */
    public int getLikeCount(int chatroomId, int def)
    {
        return activity.getSharedPreferences("miban_cache", Context.MODE_PRIVATE).getInt("id" + chatroomId, def);
    }
}
