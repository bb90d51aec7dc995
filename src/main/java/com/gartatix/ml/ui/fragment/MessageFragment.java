/*
 * Lists the NIM recent contacts and keeps the list current. It reloads on every onResume and
 * whenever the SDK reports a change through the observer, which is registered in onViewCreated and
 * unregistered in onDestroyView. A tap opens a chat with the contact's account through openChat,
 * which subclasses can override. A delete removes the P2P session and drops it from the list at
 * once. After each load or delete, the empty-state text shows if no contacts remain.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.base.WCBaseFragment;
import com.gartatix.ml.ui.activity.ChatActivity;
import com.gartatix.ml.ui.adapter.RecentContactAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：IM 最近会话列表，点击进入会话，可删除
 */
public class MessageFragment extends WCBaseFragment {
    private RecentContactAdapter adapter;
    private TextView tvEmpty;

    /**
     * Ignores the changed contacts it is given and queries the whole list again.
     */
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadRecentContacts();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmpty = (TextView) view.findViewById(R.id.tv_message_empty);
        RecyclerView rcyMessage = (RecyclerView) view.findViewById(R.id.rcy_message);
        rcyMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentContactAdapter(new ArrayList<RecentContact>()) {
            @Override
            public void onDeleteClick(int position, RecentContact recentContact) {
                // Deletes by contact id as a P2P session, then edits the local list without
                // waiting for the SDK.
                NIMClient.getService(MsgService.class).deleteRecentContact2(recentContact.getContactId(), SessionTypeEnum.P2P);
                // Removed by object, not by the position argument, so a stale position cannot
                // remove the wrong row.
                getData().remove(recentContact);
                notifyDataSetChanged();
                showEmpty();
            }

            @Override
            public void onItemClick(int position, RecentContact recentContact) {
                openChat(recentContact.getContactId());
            }
        };
        rcyMessage.setAdapter(adapter);
        // true registers the observer. The same instance is passed with false in onDestroyView,
        // which is why it is a field.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops change events from reloading into a
        // destroyed view.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    /**
     * 打开与该账号的会话
     */
    protected void openChat(String account) {
        ChatActivity.start(getActivity(), account);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                // Skips a result that arrives before onViewCreated has created the adapter.
                if (adapter == null) return;
                // The adapter's data is replaced wholesale by the query result.
                adapter.setNewData(recents);
                showEmpty();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void showEmpty() {
        // Relies on onViewCreated having found tvEmpty; the text shows only when the adapter holds
        // no contacts.
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
