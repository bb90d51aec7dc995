/*
 * Runs the secret-voice screen: background music, an animated face layout of question items, and a
 * switcher that shows one of five overlay panels. initView collects the panels and wires
 * listeners, starts two SVGA animations, sets up MusicManager, and calls loadSpecificVoice, whose
 * onFinish calls loadQuestions to fill mathFaceLayout. When the layout reports that all items are
 * removed, it calls loadQuestions again, so question batches keep cycling. The top-up and VIP
 * panels open BuyCoinDialog, which leads into startPurchase and CoinPayManager. The fragment stays
 * registered on EventBus from onCreate to onDestroy and turns PayEvent results into toasts. Pause,
 * resume and hidden changes stop and restart music, animations and the face layout together.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ListCallback;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.api.StatusCallback;
import com.gartatix.ml.base.WCBaseFragment;
import com.gartatix.ml.bean.BackgroundMusic;
import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.bean.SecretLanguage;
import com.gartatix.ml.bean.SecretVoiceSpecific;
import com.gartatix.ml.bean.VipPriceBean;
import com.gartatix.ml.event.MusicPlayerListener;
import com.gartatix.ml.event.PayEvent;
import com.gartatix.ml.listener.OnUserClickListener;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CoinPayManager;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.view.MathFace.MathFaceLayout;
import com.gartatix.ml.view.MathFace.SecretTopUp;
import com.gartatix.ml.view.MathFace.SecretVoicePlayerControler;
import com.gartatix.ml.view.MathFace.SecretVoiceVip;
import com.gartatix.ml.view.MathFace.listener.CallPhoneListener;
import com.gartatix.ml.view.MathFace.listener.FaceItemClickListener;
import com.gartatix.ml.view.MathFace.listener.FaceLayoutListener;
import com.gartatix.ml.view.MathFace.listener.PlayerVoiceListener;
import com.gartatix.ml.view.MathFace.listener.TopUpListener;
import com.gartatix.ml.view.MathFace.listener.VipListener;
import com.gartatix.ml.view.dialog.BuyCoinDialog;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class VoiceFragment extends WCBaseFragment {
    /**
     * The list order is the index mapping that showPanel relies on. collectPanels fills it once,
     * from setupListeners.
     */
    private List<View>statePanels=new ArrayList<>();
    @BindView(R.id.layout_top_up)
    SecretTopUp layoutTopUp;
    @BindView(R.id.layout_vip)
    SecretVoiceVip layoutVip;
    @BindView(R.id.ll_voice_secret_hint2)
    LinearLayout llHint2;
    @BindView(com.gartatix.ml.ui.R.id.ll_voice)
    FrameLayout llVoice;
    @BindView(R.id.sv_img)
    SVGAImageView svImg;
    @BindView(R.id.sv_music)
    SVGAImageView svMusic;
    @BindView(R.id.ll_voice_controler)
    SecretVoicePlayerControler llVoiceControler;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.iv_music_next)
    ImageView ivMusicNext;
    @BindView(R.id.layout)
    MathFaceLayout mathFaceLayout;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;

    private Animation rotateAnimation;
    /**
     * showPanel maps any string outside these five to the first-hint panel.
     */
    final String STATE_VIP="VIP",STATE_TOPUP="TOPUP",STATE_FIRST_HINT="firstHint",STATE_VOICE="voice",STATE_HINT="hint";
    private List<SongInfo> playlist;
    /**
     * This flag allows exactly one immediate retry of loadQuestions after a failure with an empty
     * body.
     */
    private boolean questionsRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so onPaySuccessEvent also receives events while the
        // fragment is paused or hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    public void initView() {
        setStatusBarPadding(getActivity(), llVoice);
        // This must run before any showPanel call, because it fills statePanels. Until then,
        // showPanel would find no panels to show.
        setupListeners();
        setupSvgaAnimations();
        setupMusicPlayer();
        loadSpecificVoice();
    }

    private void collectPanels(){
        //该集合存储的对应关系由方法showPanel决定
        statePanels.add(layoutHint);
        statePanels.add(llHint2);
        statePanels.add(layoutVip);
        statePanels.add(layoutTopUp);
        statePanels.add(llVoiceControler);

    }

    private void showPanel(String state){
        int state2=2;
        switch (state){
            case STATE_FIRST_HINT:
                state2=0;
                break;
            case STATE_HINT:
                state2=1;
                break;
            case STATE_VIP:
                state2=2;
                break;
            case STATE_TOPUP:
                state2=3;
                break;
            case STATE_VOICE:
                state2=4;
                break;
            // An unknown state, for example "x", ends up as index 0, the first-hint panel.
            default:
                state2=0;
                break;
        }
        // Only the target panel is made visible, and other panels are hidden only if they are
        // visible now. For example, showPanel(STATE_TOPUP) makes index 3 visible and sets any
        // visible panel among 0, 1, 2 and 4 to GONE.
        for(int i=0;i<statePanels.size();i++){
            View v=statePanels.get(i);
            if(state2==i){
                v.setVisibility(View.VISIBLE);
            }else if(v.getVisibility()==View.VISIBLE){
                v.setVisibility(View.GONE);
            }
        }
    }

    private void setupListeners() {
        collectPanels();
        // The first hint stays up until loadSpecificVoice succeeds and switches to the player.
        showPanel(STATE_FIRST_HINT);
        mathFaceLayout.setListener(new FaceLayoutListener() {
            @Override
            public void onAddAllView() {
                // As soon as every item has been added, removal starts, which eventually triggers
                // onRemoveAllView.
                mathFaceLayout.removeItems();
            }

            @Override
            public void onRemoveAllView() {
                // Each time the layout empties, a new batch is requested, which keeps the
                // questions cycling.
                loadQuestions();
            }
        });
        mathFaceLayout.setFaceItemClickListener(new FaceItemClickListener() {
            @Override
            public void onItemClick(SecretLanguage info, int position) {
                // The player panel is shown first, so the question loaded by loadSecretInfo
                // appears in a visible panel.
                showPanel(STATE_VOICE);
                llVoiceControler.loadSecretInfo(info.getQuestionId());
            }

        });
        llVoiceControler.setOnPlayerVocieListener(new PlayerVoiceListener() {
            @Override
            public void onStart() {
                // Same call as pauseMusic; onFinish goes through resumeMusic, which also checks
                // that the fragment is visible.
                com.lzx.musiclibrary.manager.MusicManager.get().pauseMusic();
            }

            @Override
            public void onFinish() {
                resumeMusic();
            }
        });
        llVoiceControler.setOnCallPhoneListener(new CallPhoneListener() {
            @Override
            public void onBalanceNotEnough() {//充值
                // A low balance replaces the player with the top-up offer. The player returns only
                // through the offer's onCancel.
                showPanel(STATE_TOPUP);
            }

            @Override
            public void onPlayDenied() {//VIP
                showPanel(STATE_VIP);
            }
        });
        llVoiceControler.setUserListener(new OnUserClickListener() {
            @Override
            public void onUserClick(String id) {
                MyInfoActivity.start(id,getActivity());

            }
        });
        layoutTopUp.setListenler(new TopUpListener() {
            @Override
            public void onTopUp(GoldPriceBean bean) {
                showTopUpDialog(bean);
            }

            @Override
            public void onCancel() {
                showPanel(STATE_VOICE);
            }
        });
        layoutVip.setListenler(new VipListener() {
            @Override
            public void onOpenVip(VipPriceBean vip) {
                // No dialog is built once the activity is gone.
                if (!isActivityGone()) {
                    new BuyCoinDialog(getActivity())
                            .build()
                            .setPrice("￥"+vip.getPrice())
                            .setContent(vip.getShowDesc())
                            .setOnConfirmListener(new BuyCoinDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(int type) {
                                    showLoading();
                                    // Content type 2 buys the chosen VIP package, identified by
                                    // its vipId.
                                    startPurchase(type, 2, vip.getVipId());
                                }
                            })
                            .showDialog();
                }
            }

            @Override
            public void onCancel() {//VIP页面
                showPanel(STATE_VOICE);
            }
        });
    }

    private void setupSvgaAnimations() {
        SVGAParser parser = new SVGAParser(getActivity());
        // Both assets are parsed the same way. Parse errors are ignored, which leaves that SVGA
        // view without content.
        parser.parse("shooting_star2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svImg.setVideoItem(videoItem);
                svImg.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
        parser.parse("music.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                svMusic.setVideoItem(videoItem);
                svMusic.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setupMusicPlayer() {
        rotateAnimation = AnimationUtils.loadAnimation(ivMusic.getContext(),
                R.anim.music);
        com.lzx.musiclibrary.manager.MusicManager.get().setPlayMode(1);
        // Player events drive the rotating music icon and the svMusic animation.
        com.lzx.musiclibrary.manager.MusicManager.get().addPlayerEventListener(new MusicPlayerListener() {
            @Override
            public void onPlayerStart() {
                startMusicAnimation();
            }

            @Override
            public void c() {
                // This callback stops the icon animation, the same as an error does.
                stopMusicAnimation();
            }

            @Override
            public void onError(String message) {
                stopMusicAnimation();
            }
        });//设置回调
    }

    /**
     * 加载播放列表
     */
    private void loadPlaylist() {
        // While the activity is gone or the fragment is hidden, nothing is fetched. The next
        // onStart tries again.
        if (isActivityGone() || isHidden()) {
            return;
        }
        // Once a playlist is set, later calls return without requesting again.
        if (playlist == null) {
            ApiService2.getSecretLanguageAudioKey(new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    List<BackgroundMusic> musics = null;
                    try {
                        // The response is a JSON object whose "value" string holds the song list
                        // as JSON, which is parsed a second time.
                        JSONObject jsonObject = new JSONObject(result);
                        String resultStr = jsonObject.getString("value");
                        musics = JsonUtils.parseList(resultStr, BackgroundMusic.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If parsing fails, musics stays null, so playlist stays null and the next
                    // onStart fetches again.
                    if (musics != null) {
                        playlist = new ArrayList<>();
                        for (int i = 0; i < musics.size(); i++) {
                            BackgroundMusic music = musics.get(i);
                            SongInfo info = new SongInfo();
                            // Song ids are the positions in the server list, so the first song
                            // gets "0", the second "1", and so on.
                            info.setSongId(String.valueOf(i));
                            info.setSongUrl(music.getUrl());
                            info.setSongName(music.getName());
                            playlist.add(info);
                        }

                        com.lzx.musiclibrary.manager.MusicManager.get().playMusic(playlist, 0);
                        startMusicAnimation();
                        // The icon animation and the first song start right away. Because the
                        // response may arrive after the fragment is hidden, resumeMusic checks
                        // visibility.
                        resumeMusic();
                    }
                }
            });

        }
    }

    private void resumeMusic() {
        // Music resumes only while the activity exists and the fragment is shown. This keeps a
        // hidden tab silent.
        if (!isActivityGone() && !isHidden()) {
            com.lzx.musiclibrary.manager.MusicManager.get().resumeMusic();
        }
    }

    private void pauseMusic() {
        com.lzx.musiclibrary.manager.MusicManager.get().pauseMusic();
    }

    private void toggleMusic() {
        if (com.lzx.musiclibrary.manager.MusicManager.isPlaying()) {
            com.lzx.musiclibrary.manager.MusicManager.get().pauseMusic();
        } else {
            com.lzx.musiclibrary.manager.MusicManager.get().resumeMusic();
        }
    }

    @OnClick({R.id.iv_music, R.id.iv_music_next, R.id.tv_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_music:
                toggleMusic();
                break;
            case R.id.iv_music_next:
                com.lzx.musiclibrary.manager.MusicManager.get().playNext();
                break;
            case R.id.tv_restart:
                // Only a true status switches to the player and reloads the questions. A false
                // status leaves the screen unchanged.
                ApiService2.replaceSecretLanguagePlanet(new StatusCallback() {
                    @Override
                    public void onStatus(boolean status, int code) {
                        if(status){
                            showPanel(STATE_VOICE);
                            loadQuestions();
                        }
                    }
                });
                break;
        }
    }

    private void startMusicAnimation() {
        // Player events can arrive before setupMusicPlayer has loaded the animation or the views
        // are bound. This check skips those events.
        if (rotateAnimation != null && ivMusic != null) {
            ivMusic.setAnimation(rotateAnimation);
            rotateAnimation.start();
            ivMusic.requestLayout();
            svMusic.setVisibility(View.VISIBLE);
            svMusic.startAnimation();
        }

    }

    private void stopMusicAnimation() {
        // The music views may already be unbound when a player event arrives, so the method
        // returns early.
        if (ivMusic == null || svMusic == null) {
            return;
        }
        ivMusic.clearAnimation();
        svMusic.pauseAnimation();
        svMusic.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This call runs on every start, and once the playlist exists it does nothing.
        loadPlaylist();
    }

    @Override
    public void onResume() {
        super.onResume();
        svImg.startAnimation();
        resumeMusic();
        mathFaceLayout.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        svImg.pauseAnimation();
        // Leaving the screen also stops any voice clip that is playing in the controller.
        llVoiceControler.stopVoice();
        mathFaceLayout.pause();
        pauseMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering happens before this check, so it runs even when the views are already
        // unbound. In that case stopMusic is skipped as well.
        if(svImg==null||svMusic==null){
            return;
        }
        svImg.stopAnimation();
        svMusic.stopAnimation();
        mathFaceLayout.clearAll();
        com.lzx.musiclibrary.manager.MusicManager.get().stopMusic();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding mirrors onPause, and showing mirrors onResume. Showing also resets the status bar
        // to light text.
        if (hidden) {
            svImg.pauseAnimation();
            llVoiceControler.stopVoice();
            pauseMusic();
            mathFaceLayout.pause();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
            resumeMusic();
            svImg.startAnimation();
            mathFaceLayout.resume();
        }
    }

    private void loadSpecificVoice() {
        ApiService2.getSecretLanguagePlanet(new ObjectCallback<SecretVoiceSpecific>(SecretVoiceSpecific.class) {
            @Override
            public void onParsed(SecretVoiceSpecific body) {
                llVoiceControler.setInfo(body);
                showPanel(STATE_VOICE);
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<String> response) {//请求失败
                // A 400 response with error "30003" brings back the first hint. If the body fails
                // to parse, the default handling runs. Any other 400 body gets neither a panel
                // change nor the default handling.
                if (response.code() == 400) {
                    String bodyString = response.body();
                    ErrorMessage message = null;
                    try {
                        message = JsonUtils.parseObject(bodyString, ErrorMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onFailure(response);
                    }
                    if (message != null && "30003".equals(message.getError())) {
                        showPanel(STATE_FIRST_HINT);
                    }

                } else {
                    super.onFailure(response);
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Questions are requested from here, once the voice request has ended.
                loadQuestions();//获取问题列表
            }


        });
    }

    private void loadQuestions() {
        ApiService2.getSecretLanguageList(new ListCallback<SecretLanguage>(SecretLanguage.class) {
            @Override
            public void onListParsed(List<SecretLanguage> list) {
                // A successful load clears the retry flag, so a later empty failure may retry once
                // again.
                questionsRetried=false;
                mathFaceLayout.showItems(list);
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<String> response) {//请求失败
                // The default handling runs once for every failure here, before the body is
                // checked.
                super.onFailure(response);
                if (response.code() == 400) {
                    questionsRetried=false;
                    String bodyString = response.body();
                    ErrorMessage message = null;
                    try {
                        message = JsonUtils.parseObject(bodyString, ErrorMessage.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Error "30001" shows the second hint and clears and pauses the face layout.
                    // That stops the removal-driven reload cycle.
                    if (message != null && "30001".equals(message.getError())) {
                        showPanel(STATE_HINT);
                        mathFaceLayout.clearAll();
                        mathFaceLayout.pause();
                    }
                } else {
                    // For example, a first non-400 failure with an empty body sets the flag and
                    // retries. If the retry also comes back empty, the else branch clears the flag
                    // and stops. Any non-empty body also stops the retrying.
                    if(TextUtils.isEmpty(response.body()) && !questionsRetried){
                        questionsRetried=true;
                        loadQuestions();//响应体为空时重新获取
                    }else{
                        questionsRetried=false;
                    }
                }
            }

        });
    }

    private void showTopUpDialog(GoldPriceBean bean) {
        if (!isActivityGone()) {
            new BuyCoinDialog(getActivity())
                    .build()
                    .setPrice("￥" + bean.getPrice())
                    .setContent(bean.getShowCoin())
                    .setOnConfirmListener(new BuyCoinDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int type) {
                            showLoading();
                            // Content type 1 buys the selected coin package, identified by its
                            // coinId.
                            startPurchase(type, 1, bean.getCoinId());
                        }
                    })
                    .showDialog();
        }
    }


    public void startPurchase(final int payType, int contentType, int coinId) {
        if (!isActivityGone()) {
            // contentType 1 buys coins, 2 buys VIP (as VipCenterFragment.purchaseVip passes).
            ApiClient.fetchByTypeAndTag(payType, contentType, coinId, AppUtils.getAppTag(getActivity()), new ApiCallback2() {

                @Override
                public void onError(int errorCode, String msg) {
                    // Unlike VipCenterFragment, the error toast is shown without checking the
                    // view.
                    showToast(msg);
                }

                @Override
                public void onSuccess(String result) {
                    // The activity is checked again, because it may have gone while the order
                    // request was running.
                    if (!isActivityGone()) {
                        CoinPayManager.getInstance().pay(getActivity(), payType, result);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    hideLoading();

                }

            });

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PayEvent event) {
        // Every PayEvent posted while the fragment is registered produces a toast, whatever screen
        // started the payment.
        if (event.isSuccess()) {
            showToast("支付成功");
        } else {
            showToast(event.getMessage());

        }

    }
}
