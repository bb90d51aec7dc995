/*
 * Shows a video's comments in a dialog and lets the user post one. newInstance stores videoId and
 * position as arguments, and onCreateView reads them back, binds the adapter to the shared
 * comments list, wires the send button and starts the first load. A successful post clears the
 * input, reports the server's new count for the opener's row, then reloads the list. Only page 1
 * is ever requested, so a reload replaces the shown comments rather than adding a page.
 */
package com.gartatix.ml.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.CommentBean;
import com.gartatix.ml.event.CommentCountEvent;
import com.gartatix.ml.ui.adapter.CommentAdapter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论：列出评论（video/comment/{videoId}/{page}-{pageSize}），发一条（POST video/comment），
 * 发出后把新的评论数连同打开它的那一行（position）发给 CommentCountEvent
 */
public class CommentDialogFragment extends DialogFragment {

    /**
     * Only page 1 is ever asked for, so this is the most comments the dialog requests at once.
     */
    private static final int PAGE_SIZE = 50;

    private int videoId;
    private int position;
    /**
     * The adapter is built over this same list object, so loadComments changes it in place and
     * notifies instead of swapping in a new list.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private EditText etComment;

    public static CommentDialogFragment newInstance(int videoId, int position) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        // Values go through the arguments Bundle, which the system keeps when it recreates the
        // fragment; onCreateView reads them back by the same keys.
        Bundle args = new Bundle();
        args.putInt("videoId", videoId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoId = getArguments().getInt("videoId");
        position = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        RecyclerView rvComment = (RecyclerView) view.findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter(getContext(), R.layout.item_comment, comments);
        rvComment.setAdapter(adapter);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty and send drops it without
                // a request.
                send(etComment.getText().toString().trim());
            }
        });
        loadComments();
        return view;
    }

    private void loadComments() {
        ApiClient.comRoom(videoId, 1, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // Clear then addAll keeps the list reference the adapter holds; after a post the
                // reloaded page replaces the old rows instead of being appended.
                comments.clear();
                comments.addAll(JsonUtils.parseList(response, CommentBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    private void send(String content) {
        if (content.isEmpty()) {
            return;
        }
        ApiClient.comSend(videoId, content, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                int commentNum;
                try {
                    // The new count is read from commentNum; a body that is not JSON or lacks that
                    // key lands in the catch, which shows an error toast and skips clearing, the
                    // event and the reload.
                    commentNum = new JSONObject(response).getInt("commentNum");
                } catch (Exception e) {
                    ToastUtil.show(getContext(), "服务器异常");
                    return;
                }
                etComment.setText("");
                ToastUtil.show(getContext(), "评论成功");
                // position is the row index the opener passed to newInstance, sent back unchanged
                // so a listener can update that row's count.
                EventBus.getDefault().post(new CommentCountEvent(position, commentNum));
                loadComments();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }
}
