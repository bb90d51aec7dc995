/*
 * Bottom-sheet dialog for sending a gift to another user. show2 builds the dialog with the
 * receiver id in its arguments, and setupDialog binds the views, loads the gift catalogue from
 * cache or network, fetches the sender's coin balance and builds a three-dot page indicator. Gifts
 * are split across up to three four-column grid pages in a ViewPager, and a click on one page
 * clears the selection on the other pages. The count comes from a popup of preset numbers written
 * into etGiftNumber. The send button checks both, posts the spend request with the stored auth
 * token, and on HTTP 200 notifies OnGiftSentListener; one specific 400 error code opens
 * TopUpHintFragment through the stored FragmentManager.
 */
package com.gartatix.ml.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.DialogUtil;
import com.gartatix.ml.base.PositionItem;
import com.gartatix.ml.base.WCBaseBottomFragment;
import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.bean.GiftListInfo;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.manager.CacheManager;
import com.gartatix.ml.manager.DataHelper;
import com.gartatix.ml.ui.adapter.OvalAdapter;
import com.gartatix.ml.ui.adapter.SendGiftAdapter;
import com.gartatix.ml.ui.adapter.ViewPagerAdapter;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gift selection lives in the three page adapters and in the text of etGiftNumber. The view fields
 * below are found in setupDialog, so they are null until the dialog has been set up.
 */
public class SendGiftFragment extends WCBaseBottomFragment implements View.OnClickListener {
    public static final String ARG_OTHER_USER_ID = "otherUserid";
    private Button btTopUp;
    private TextView etGiftNumber;
    private TextView tvGiftMoney;
    private View llShowGift;
    private ViewPager vpGiftShow;
    /**
     * Adapters for pages 1–3. A page's field stays null when the catalogue is too short to reach
     * it, which is why every use checks for null.
     */
    private SendGiftAdapter gridPage1;
    private SendGiftAdapter gridPage2;
    private SendGiftAdapter gridPage3;
    private RecyclerView positionList;
    private OvalAdapter positionAdapter;
    private Button btGiveGift;
    /**
     * A new popup is built each time the count picker opens, and the field is cleared after a
     * pick.
     */
    ListPopupWindow giftNumberPopup;

    private String otherUserId; // 接收礼物的用户id
    private OnGiftSentListener giftSentListener;
    /**
     * Preset counts offered in the popup. The tapped row position indexes straight into this
     * array.
     */
    String[] giftNumbers = {"1314", "520", "99", "9", "1"};
    /**
     * The row last highlighted in the count popup. It is kept across popups so the previous
     * highlight can be reset when a new row is tapped.
     */
    private TextView selectedGiftView;
    /**
     * sendGift uses this to open the recharge hint. Only show2 sets it.
     */
    private FragmentManager fragmentManager;

    public void setGiftSentListener(final OnGiftSentListener giftSentListener) {
        this.giftSentListener = giftSentListener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    public interface OnGiftSentListener {
        /**
         * 送礼物后的回调
         *
         * @param giftInfo  所送礼物
         * @param num       礼物数量
         */
        void onGiftSent(GiftListInfo giftInfo, int num);
    }

    /**
     * The listener and manager are set on the instance, while only the receiver id travels in the
     * Bundle. If the system recreates the fragment, the id survives but the listener and manager
     * are null, a case sendGift checks for.
     */
    public static void show2(FragmentManager fragmentManager, String otherUserId, OnGiftSentListener giftSentListener) {
        SendGiftFragment fragment = new SendGiftFragment();
        fragment.setGiftSentListener(giftSentListener);
        fragment.setFragmentManager(fragmentManager);
        Bundle args = new Bundle();
        args.putString(ARG_OTHER_USER_ID, otherUserId);
        fragment.setArguments(args);
        DialogUtil.show(fragment, fragmentManager);
    }

    /**
     * If there are no arguments, otherUserId stays null. A Bundle without the key yields the empty
     * string.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            otherUserId = arguments.getString(ARG_OTHER_USER_ID, "");
        }
    }

    @NonNull
    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_sendgift, null);
        return view;
    }

    @Override
    public void setupDialog(View contentView, Dialog dialog) {
        // Arguments are read first because sendGift depends on otherUserId.
        loadArguments();
        etGiftNumber = (TextView) contentView.findViewById(R.id.et_gift_number);
        // The number field opens the popup anchored to llShowGift. That field is assigned a few
        // lines down, before any click can arrive.
        etGiftNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftNumberPopup(llShowGift);
            }
        });
        llShowGift = contentView.findViewById(R.id.ll_show_gift);
        llShowGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftNumberPopup(v);
            }
        });
        tvGiftMoney = (TextView) contentView.findViewById(R.id.tv_gift_money);
        btTopUp = (Button) contentView.findViewById(R.id.bt_top_up);
        vpGiftShow = (ViewPager) contentView.findViewById(R.id.vp_gift_show);
        btGiveGift = (Button) contentView.findViewById(R.id.bt_give_gift);
        positionList = (RecyclerView) contentView.findViewById(R.id.rcy_position);
        btTopUp.setOnClickListener(this);
        btGiveGift.setOnClickListener(this);
        // A cached gift list is handled synchronously and registers a page listener that reads
        // positionAdapter. This works because the listener runs only on scroll, after
        // setupPositionList below has assigned the adapter.
        loadGiftList();
        loadUserDeposit();
        setupPositionList();
    }

    /**
     * There are always three indicator dots, each holding "0", with the first one selected,
     * however many gift pages setupGiftPages creates.
     */
    private void setupPositionList() {
        List<PositionItem<String>> listItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            listItems.add(new PositionItem("0"));
        }
        positionAdapter = new OvalAdapter(listItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(positionList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        positionList.setLayoutManager(linearLayoutManager);
        positionList.setAdapter(positionAdapter);
        positionAdapter.selectOval(0);
    }

    /**
     * 加载礼物列表
     */
    private void loadGiftList() {
        // Cached JSON is used when it is non-empty. Otherwise the list is fetched, and the pages
        // are built only from the success callback.
        CacheManager cacheManager = CacheManager.getInstance();
        String giftListJson = cacheManager.getGiftList();
        if (TextUtils.isEmpty(giftListJson)) {
            ApiService2.getGift(new ApiCallback() {
                @Override
                public void onSuccess(String json) {
                    handleGiftListJson(json);
                }
            });
        } else {
            handleGiftListJson(giftListJson);
        }
    }

    /**
     * 处理礼物列表json
     *
     * @param json
     */
    private void handleGiftListJson(String json) {
        // A null or empty parse result stops here before caching. Only a list with at least one
        // gift is written back, so cached JSON is rewritten unchanged.
        List<GiftListInfo> list = JsonUtils.parseList(json, GiftListInfo.class);
        if (list == null || list.size() == 0) {
            return;
        }
        CacheManager.getInstance().saveGiftList(json);
        setupGiftPages(list);
    }

    /**
     * 加载用户金币
     */
    private void loadUserDeposit() {
        //用户余额
        ApiService2.getUserWallet((String) SpUtils.get("user_id", ""), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Parse failures are swallowed and leave the bean null, so the balance view keeps
                // whatever text it already had.
                UserWalletBean userWalletBean = null;
                try {
                    Gson gson = new Gson();
                    userWalletBean = gson.fromJson(json, UserWalletBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userWalletBean != null) {
                    String deposit = String.valueOf(userWalletBean.getDeposit());
                    tvGiftMoney.setText(deposit);

                }
            }
        });
    }

    /**
     * 设置礼物分页
     */
    private void setupGiftPages(List<GiftListInfo> allList) {
        if (allList == null) {
            return;
        }
        // Gifts are split by index into pages of eight. For example, 20 gifts give pages of 8, 8
        // and 4. Every index from 16 up lands on page 3, so 30 gifts give 8, 8 and 14.
        List<GiftListInfo> list1 = new ArrayList<>();
        List<GiftListInfo> list2 = new ArrayList<>();
        List<GiftListInfo> list3 = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            if (i < 8) {
                list1.add(allList.get(i));
            } else if (8 <= i && i < 16) {
                list2.add(allList.get(i));
            } else if (i >= 16) {
                list3.add(allList.get(i));
            }
        }
        List<View> views = new ArrayList<>();
        FragmentActivity activity = getActivity();
        // The response may arrive after the dialog has detached. Without an activity no page views
        // can be created, so nothing is shown.
        if (activity == null) {
            return;
        }
        // A page is created only when it has gifts, and it is numbered 1–3 for its adapter.
        // onGiftClick uses that number to decide which other pages to clear.
        if (list1.size() > 0) {
            gridPage1 = createGiftPage(list1, 1);
            RecyclerView recyclerView = createPageView(gridPage1, activity);
            views.add(recyclerView);
        }

        if (list2.size() > 0) {
            gridPage2 = createGiftPage(list2, 2);
            RecyclerView recyclerView = createPageView(gridPage2, activity);
            views.add(recyclerView);
        }
        if (list3.size() > 0) {
            gridPage3 = createGiftPage(list3, 3);
            RecyclerView recyclerView = createPageView(gridPage3, activity);
            views.add(recyclerView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        vpGiftShow.setAdapter(viewPagerAdapter);
        // onPageScrolled reports the leftmost visible page on every scroll step, so the
        // highlighted dot moves while the user drags.
        vpGiftShow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.d(String.valueOf(position));
                positionAdapter.selectOval(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 创建礼物页
     *
     * @param list
     * @return
     */
    private SendGiftAdapter createGiftPage(List<GiftListInfo> list, int position) {
        // This override only deals with the other existing pages, clearing their selection so that
        // a checked gift remains on the clicked page alone.
        return new SendGiftAdapter(list, position) {
            @Override
            public void onGiftClick(GiftListInfo giftInfo, int position,int page) {
                // 其他页可能不存在（礼物不足一页时）
                switch (page) {
                    case 1:
                        if (gridPage2 != null) gridPage2.clearSelection();
                        if (gridPage3 != null) gridPage3.clearSelection();
                        break;
                    case 2:
                        if (gridPage1 != null) gridPage1.clearSelection();
                        if (gridPage3 != null) gridPage3.clearSelection();
                        break;
                    case 3:
                        if (gridPage2 != null) gridPage2.clearSelection();
                        if (gridPage1 != null) gridPage1.clearSelection();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 创建分页视图
     *
     * @param adapter
     * @param context
     * @return
     */
    private RecyclerView createPageView(SendGiftAdapter adapter, Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        // The grid has four columns, so a full page of eight gifts shows as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setScrollBarSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_top_up:
                MyPurseActivity.start(getActivity());
                break;
            case R.id.bt_give_gift:
                // Checks run in this order: a gift must be chosen, then the count text must be
                // non-empty and parse to a positive int. A non-numeric or overflowing value leaves
                // num at 0 and gets the same prompt as an empty field.
                GiftListInfo giftInfo = getSelectedGift();
                if (giftInfo == null) {
                    Toast.makeText(getActivity(), "请选择礼物", Toast.LENGTH_SHORT).show();
                    return;
                }
                String numStr = etGiftNumber.getText().toString().trim();
                if (StringUtils.isEmpty(numStr)) {
                    Toast.makeText(getActivity(), "请选择礼物数量", Toast.LENGTH_SHORT).show();
                    return;

                }
                int num = 0;
                try {
                    num = Integer.valueOf(numStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (num <= 0) {
                    Toast.makeText(getActivity(), "请选择礼物数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed as soon as the request is queued. The response callback
                // still runs later and uses the giftSentListener and fragmentManager held on this
                // instance.
                sendGift(giftInfo, num);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 赠送礼物
     *
     * @param giftInfo
     * @param num
     */
    public void sendGift(GiftListInfo giftInfo, int num) {
        // The sender comes from the stored user_id and the receiver from the arguments. Either can
        // be empty when nothing is stored.
        String inUserId = otherUserId;
        String outUserId = (String) SpUtils.get("user_id", "");
        final String giftId = String.valueOf(giftInfo.getGiftId());
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("giftId", giftId);
        params.put("inUserId", inUserId);
        params.put("outUserId", outUserId);
        params.put("num", num);
        StringBuilder sb1 = new StringBuilder(50);
        sb1.append("http://api.gift.example/").append("giftSpend");
        String token = (String) SpUtils.get("x-auth-token", "");
        // The request is tagged with this fragment so OkGo can cancel it by tag. The auth token
        // header is read from preferences afresh on each send.
        OkGo.<String>post(sb1.toString())
                .tag(this)
                .headers("x-auth-token", token)
                .params(params)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        int responseCode = response.code();
                        // Only HTTP 200 counts as sent. It reaches the listener with the same gift
                        // and count that were posted.
                        if (responseCode == 200) {
                            if (giftSentListener != null) {
                                giftSentListener.onGiftSent(giftInfo, num);
                            }
                            dismiss();
                        } else if (responseCode == 400) {
                            String json = response.body();
                            ErrorMessage errorMessage = null;
                            try {
                                Gson gson = new Gson();
                                errorMessage = gson.fromJson(json, ErrorMessage.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (errorMessage != null && "20001".equals(errorMessage.getError())) {
                                // 金币不足，弹出充值提示窗
                                if(fragmentManager!=null){
                                    // The recharge hint goes through the manager supplied by
                                    // show2, because this dialog dismisses itself right after.
                                    TopUpHintFragment.show3(fragmentManager);
                                }else{
                                    Logger.d("fragmentManager =null ");
                                }
                                dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 获取选中的礼物
     *
     * @return
     */
    private GiftListInfo getSelectedGift() {
        // Pages are checked in the order 1, 2, 3 and the first checked gift wins. The result is
        // null when nothing is selected or no pages were built.
        GiftListInfo giftInfo = gridPage1 != null ? gridPage1.getCheckedGift() : null;
        if (giftInfo != null) {
            return giftInfo;
        }
        giftInfo = gridPage2 != null ? gridPage2.getCheckedGift() : null;
        if (giftInfo != null) {
            return giftInfo;
        }
        giftInfo = gridPage3 != null ? gridPage3.getCheckedGift() : null;
        if (giftInfo != null) {
            return giftInfo;
        }
        return null;
    }

    private void showGiftNumberPopup(View v) {
        final Context context = v.getContext();
        // Each list row uses item_number_text, with the count shown in its cb_item TextView.
        giftNumberPopup = new ListPopupWindow(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_number_text, R.id.cb_item,
                Arrays.asList(giftNumbers));
        giftNumberPopup.setAdapter(adapter);
        giftNumberPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Context context = view.getContext();
                // The previous highlight is reset to gray text on white before the tapped row is
                // marked red.
                if (selectedGiftView != null) {
                    selectedGiftView.setTextColor(ContextCompat.getColor(context, R.color.gray_4a));
                    selectedGiftView.setBackgroundColor(ContextCompat.getColor(context, com.gartatix.ml.ui.R.color.white));
                }
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    textView.setBackgroundColor(ContextCompat.getColor(context, R.color.red2));
                    selectedGiftView = textView;
                }
                // The tapped position indexes giftNumbers. For example, position 1 writes "520"
                // into the count field that onClick parses.
                etGiftNumber.setText(DataHelper.getInstance().nullToEmpty(giftNumbers[position]));
                giftNumberPopup.dismiss();
                giftNumberPopup = null;
            }
        });
        // ListPopupWindow only exposes its ListView after show, so the divider and background
        // styling must follow that call.
        giftNumberPopup.setAnchorView(v);
        giftNumberPopup.show();
        ListView listView = giftNumberPopup.getListView();
        listView.setDividerHeight(3);
        listView.setDivider(ContextCompat.getDrawable(context, R.drawable.shape_line));
        listView.setScrollBarSize(0);
        listView.setBackgroundResource(R.drawable.shape_stroke_gray2);
    }
}
