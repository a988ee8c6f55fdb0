/*
 * Playback runs as a chain of callbacks. onCreate reads the extras and builds the player,
 * startVideo resets the per-video state, and checkEntitlement stores the embed token in OTP.
 * startAdsAndContent then either hands over to the Pridenex plugin, whose onStartPlayback resumes
 * the chain, or calls startContentPlayBack directly. The Ooyala player asks getTokenForEmbedCodes
 * for OTP, and update follows its notifications to drive the loading bar, errors and the end of a
 * video. currentIndex, OTP, playHeadSeconds and contentStarted are shared by all these steps, and
 * startNextVideo restarts the chain at the next index.
 */
package tv.accedo.mediaprima;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ooyala.android.EmbedTokenGenerator;
import com.ooyala.android.EmbedTokenGeneratorCallback;
import com.ooyala.android.OoyalaException;
import com.ooyala.android.OoyalaNotification;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.configuration.Options;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.skin.OoyalaSkinLayout;
import com.ooyala.android.skin.OoyalaSkinLayoutController;
import com.ooyala.android.skin.configuration.SkinOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.accedo.mediaprima.fragments.dialog.ConfirmationDialogFragment;
import tv.accedo.mediaprima.fragments.dialog.MessageDialogFragment;
import tv.accedo.mediaprima.listener.AccountTokenListener;
import tv.accedo.mediaprima.models.appgrid.ImaConfigModel;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.gigya.GigyaLoginChecker;
import tv.accedo.mediaprima.models.mediaprima.SubscriptionEntitlement.EntitlementModelCheck;
import tv.accedo.mediaprima.pridenex.CustomMediaController;
import tv.accedo.mediaprima.pridenex.CustomVideoView;
import tv.accedo.mediaprima.pridenex.PridenexPlugin;
import tv.accedo.mediaprima.pridenex.adRequestListener;
import tv.accedo.mediaprima.services.EntitlementCheckService;
import tv.accedo.mediaprima.services.EntitlmentCheckObserver;
import tv.accedo.mediaprima.services.retrofitservice.ApiClient;
import tv.accedo.mediaprima.services.retrofitservice.ApiInterface;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.PlayheadRequestModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.PlayheadResponseModel;
import tv.accedo.mediaprima.services.retrofitservice.RequestModel.UserAccontTokenService;
import tv.accedo.mediaprima.util.ResumePlayBack;
import tv.accedo.mediaprima.utilities.Logger;
import tv.accedo.mediaprima.utilities.Util;

/**
 * The VOD player. It plays the embed codes of "video_content_id" one after the other, the first
 * from "play_head_position" (seconds), or, with "resumePlay", the embed code of
 * "embedcodeurl_midlewere" from the position the last playback saved (continue watching). Each
 * video is first checked with the entitlement gateway, whose embed token the Ooyala player asks
 * for; a refusal offers the subscription and plays nothing. Non-VIP users get the Pridenex
 * pre-roll when the gateways name its ad server, and the IMA catch-up pre-roll when the IMA config
 * has one. The play head is kept for continue watching and posted to the middleware whenever the
 * player stops; at the end the next video starts after a prompt that the user may cancel.
 */
public class PlayerActivity extends AccedoActivity
        implements DefaultHardwareBackBtnHandler, EmbedTokenGenerator, Observer, adRequestListener {

    private static final String TAG = "PlayerActivity";
    /**
     * How long the next-video prompt waits before the next video starts on its own.
     */
    private static final long AUTO_NEXT_DELAY = 10000;

    /**
     * Created once in onCreate and reused for every video in the list; only its embed code
     * changes.
     */
    OoyalaPlayer player;
    LinearLayout nextPlayLayout;
    /**
     * Set by CancelNextClickListener; the prompt's timer then starts nothing.
     */
    boolean autoNextCancelled;
    /**
     * True while an IMA ad holds the content (ImaAdEventListener).
     */
    boolean isImaAdPlaying;

    private OoyalaSkinLayout ooyalaSkinLayout;
    private OoyalaSkinLayoutController playerLayoutController;
    private OoyalaIMAManager imaManager;
    private PridenexPlugin pridenexPlugin;
    private CustomVideoView adView;
    private TextView adText;
    private ProgressBar videoLoadingBar;
    /**
     * Created on the thread running onCreate, so autoNext runs on the UI thread, where it may
     * touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Null when the intent carries no list, which makes startVideo close the player; continue
     * watching replaces it with a list of one.
     */
    private ArrayList<String> embedCodes;
    /**
     * Only startNextVideo moves it, one step at a time.
     */
    private int currentIndex;
    private String currentEmbedCode;
    /**
     * Passed to the Pridenex plugin and saved with the play head for continue watching.
     */
    private String videoName;
    /**
     * Where the current video starts, in seconds.
     */
    private int playHeadSeconds;
    /**
     * The embed token of the current video, handed to the player in getTokenForEmbedCodes.
     */
    private String OTP;
    /**
     * Allows the 403 retry in checkEntitlement once per video; startVideo clears it again.
     */
    private boolean accountTokenRefreshed;
    /**
     * True once the current video has played, so that only a real play head is saved.
     */
    private boolean contentStarted;

    /**
     * Posted AUTO_NEXT_DELAY (10,000 ms) after playCompleted. It checks that the prompt is still
     * showing, so a timer that outlives the prompt starts no extra video.
     */
    private final Runnable autoNext = new Runnable() {
        @Override
        public void run() {
            if (!autoNextCancelled && nextPlayLayout.getVisibility() == View.VISIBLE) {
                nextPlayLayout.setVisibility(View.GONE);
                startNextVideo();
            }
        }
    };

    /**
     * Order matters: readExtras must fill embedCodes and playHeadSeconds, and the player must
     * exist, before startVideo runs the first check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ooyalaSkinLayout = (OoyalaSkinLayout) findViewById(R.id.ooyala_player_layout);
        adView = (CustomVideoView) findViewById(R.id.pridenex_ad_view);
        adText = (TextView) findViewById(R.id.pridenex_ad_text);
        videoLoadingBar = (ProgressBar) findViewById(R.id.videoLoadingBar);
        nextPlayLayout = (LinearLayout) findViewById(R.id.next_play_layout);
        findViewById(R.id.next_play_button).setOnClickListener(new NextPlayClickListener(this));
        findViewById(R.id.cancel_next_button).setOnClickListener(new CancelNextClickListener(this));

        readExtras(getIntent());
        Options options = new Options.Builder().setShowPromoImage(false).setUseExoPlayer(false).setShowNativeLearnMoreButton(false).build();
        // This activity is the player's EmbedTokenGenerator, so the player gets its token from
        // getTokenForEmbedCodes.
        player = new OoyalaPlayer(Util.getOoyalaPcode(), new PlayerDomain("http://ooyala.com"), this, options);
        playerLayoutController = new OoyalaSkinLayoutController(getApplication(), ooyalaSkinLayout, player, new SkinOptions.Builder().build());
        // Both the skin controller and the player report to update.
        playerLayoutController.addObserver(this);
        player.addObserver(this);
        startVideo();
    }

    private void readExtras(Intent intent) {
        // Missing extras leave embedCodes null, playHeadSeconds 0 and videoName null.
        embedCodes = intent.getStringArrayListExtra("video_content_id");
        playHeadSeconds = intent.getIntExtra("play_head_position", 0);
        videoName = intent.getStringExtra("video_name");
        if ("true".equalsIgnoreCase(intent.getStringExtra("resumePlay"))) {
            // Continue watching: the embed code the menu read from the saved playback, and the
            // position and name saved with it.
            embedCodes = new ArrayList<>();
            embedCodes.add(intent.getStringExtra("embedcodeurl_midlewere"));
            // The saved position replaces play_head_position; with nothing saved it is 0, so
            // playback starts at the beginning.
            playHeadSeconds = getSharedPreferences(ResumePlayBack.MyPREFERENCES, MODE_PRIVATE).getInt(ResumePlayBack.PLAY_HEAD_TIME, 0);
            videoName = getSharedPreferences(ResumePlayBack.MyPREFERENCES, MODE_PRIVATE).getString(ResumePlayBack.VIDEO_NAME, null);
        }
    }

    /**
     * Checks and plays the video at currentIndex; with none left the player closes.
     */
    private void startVideo() {
        // Stops in three cases: no list, an index past the end after the last next, or an empty
        // embed code. With two embed codes and currentIndex 2, the player closes.
        if (embedCodes == null || currentIndex >= embedCodes.size() || TextUtils.isEmpty(embedCodes.get(currentIndex))) {
            Logger.e(TAG, "No video id found!");
            finish();
            return;
        }
        currentEmbedCode = embedCodes.get(currentIndex);
        // Cleared so that the token and play flag of the previous video are not reused. OTP stays
        // null until the new check succeeds.
        OTP = null;
        contentStarted = false;
        autoNextCancelled = false;
        accountTokenRefreshed = false;
        // Stays visible until the entitlement answer arrives.
        videoLoadingBar.setVisibility(View.VISIBLE);
        checkEntitlement();
    }

    private void checkEntitlement() {
        new EntitlementCheckService(this).checkEntitlement(currentEmbedCode, currentEmbedCode, 0, new EntitlmentCheckObserver() {
            @Override
            public void onNetworkUpdate(EntitlementModelCheck model, String message) {
                // The answer may arrive after the screen began to close; acting then would start
                // playback or show dialogs on a closing activity.
                if (isFinishing()) {
                    return;
                }
                videoLoadingBar.setVisibility(View.GONE);
                // Status 1 and status 403 are handled by the later branches. Any other status with
                // a subscription embed code leads to playback.
                if (model != null && model.getStatus() != 1 && model.getStatus() != 403 && model.getResp() != null
                        && model.getResp().getTokens().getSubscriptionEmbedCode() != null) {
                    String token = model.getResp().getTokens().getSubscriptionEmbedCode().getEmbedToken();
                    if (token == null) {
                        // Falls back to the embed_token entry among the additional properties when
                        // the typed field is null.
                        token = model.getResp().getTokens().getSubscriptionEmbedCode().getAdditionalProperties().get("embed_token").toString();
                    }
                    // An empty token closes the player instead of letting the player ask with no
                    // token.
                    if (!TextUtils.isEmpty(token)) {
                        OTP = token;
                        startAdsAndContent();
                    } else {
                        finish();
                    }
                } else if (model != null && model.getStatus() == 403 && !accountTokenRefreshed) {
                    // A stale account token: fetch a new one and ask once more.
                    accountTokenRefreshed = true;
                    // Only a successful token fetch runs checkEntitlement again. A second 403 then
                    // reaches the final branch and closes the player, because
                    // accountTokenRefreshed is already true.
                    new UserAccontTokenService(PlayerActivity.this).getUserTokenbyUid(new AccountTokenListener() {
                        @Override
                        public void onAccountTokenFetch(String token) {
                            checkEntitlement();
                        }

                        @Override
                        public void onError() {
                            finish();
                        }
                    });
                } else if (model != null && model.getStatus() == 1) {
                    showSubscriptionPrompt();
                } else {
                    // A null model, or a status not handled above, closes the player.
                    finish();
                }
            }

            @Override
            public void onError(EntitlementModelCheck error) {
                Logger.e(TAG, "Entitlement check failed for " + currentEmbedCode);
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * The subscribe prompt of a refused video: subscribing opens the subscription page of the main
     * screen; cancelling closes the player.
     */
    private void showSubscriptionPrompt() {
        String language = Util.getAppLanguage(this);
        showConfirmDialog(Util.getNamesBasedOnLanguage(language, "CHOOSE_SUBS", getString(R.string.choose_subs)),
                Util.getNamesBasedOnLanguage(language, "VIP_OFFLINE_DOWNLOAD_MESSAGE", getString(R.string.VIP_OFFLINE_DOWNLOAD_MESSAGE)),
                Util.getNamesBasedOnLanguage(language, "redeem_code", getString(R.string.SUBSCRIPTION)),
                Util.getNamesBasedOnLanguage(language, "CANCEL_CAPS", getString(R.string.CANCEL_CAPS)),
                new ConfirmationDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MainActivity.launchActivity(PlayerActivity.this, true, null, false, "subscription", null, false, null);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    /**
     * Non-VIP users see the Pridenex pre-roll first when the gateways name its ad server; its end
     * (onStartPlayback) starts the content.
     */
    private void startAdsAndContent() {
        if (!Util.isVIP() && !TextUtils.isEmpty(Util.getGatewaysItem("pridenexAdUrl"))) {
            pridenexPlugin = new PridenexPlugin();
            // The activity is passed to the plugin. Its adRequestListener methods below are how
            // the end of the ad comes back to the content.
            pridenexPlugin.init("PreRoll", adView, new CustomMediaController(this), 0, currentEmbedCode, videoName, this,
                    new ArrayList<Object>(), MPAppDataModel.getInstance().getVpCategory(), this, 0, "VOD", null, adText, videoLoadingBar);
        } else {
            startContentPlayBack();
        }
    }

    private void startContentPlayBack() {
        Logger.i(TAG, "Media Player setting Embed code: " + currentEmbedCode);
        OoyalaPlayer.enableCustomHLSPlayer = true;
        // Runs before setEmbedCode and play, so the IMA manager exists when the video loads.
        checkAndEnableAds();
        player.setEmbedCode(currentEmbedCode);
        // play takes milliseconds: a play head of 90 seconds starts at 90000.
        if (playHeadSeconds > 0) {
            player.play(playHeadSeconds * 1000);
        } else {
            player.play();
        }
    }

    private void checkAndEnableAds() {
        ImaConfigModel imaConfigModel = MPAppDataModel.getInstance().getImaConfig();
        if (!Util.isVIP() && imaConfigModel != null && !TextUtils.isEmpty(imaConfigModel.getCatchupPrerollUrl())) {
            imaManager = new OoyalaIMAManager(player, ooyalaSkinLayout);
            // The catch-up pre-roll URL is a template. Every {current_embed_code} in it becomes
            // the video's embed code, so each video asks for its own ads.
            imaManager.setAdUrlOverride(imaConfigModel.getCatchupPrerollUrl().replace("{current_embed_code}", currentEmbedCode));
            imaManager.setOnAdEventListener(new ImaAdEventListener(this));
        }
    }

    @Override
    public void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback embedTokenGeneratorCallback) {
        // Every requested embed code gets the single token of the current video. If the player
        // asks before the check succeeded, the callback gets null.
        embedTokenGeneratorCallback.setEmbedToken(OTP);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only stateChanged and playCompleted are acted on; other notifications are ignored.
        String message = OoyalaNotification.getNameOrUnknown(arg);
        if (message.equals("stateChanged")) {
            switch (player.getState()) {
                case LOADING:
                    videoLoadingBar.setVisibility(View.VISIBLE);
                    break;
                case PLAYING:
                    // This is the only place contentStarted turns true, so a video that never
                    // reached PLAYING saves no play head.
                    contentStarted = true;
                    videoLoadingBar.setVisibility(View.GONE);
                    break;
                case ERROR:
                    videoLoadingBar.setVisibility(View.GONE);
                    showError(player.getError());
                    break;
                default:
                    videoLoadingBar.setVisibility(View.GONE);
                    break;
            }
        } else if (message.equals("playCompleted")) {
            // Saved before the prompt, while the play head still points at the end of this video.
            savePlayhead();
            // With three embed codes, finishing index 1 shows the prompt for index 2, and
            // finishing index 2 closes the player.
            if (currentIndex + 1 < embedCodes.size()) {
                nextPlayLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(autoNext, AUTO_NEXT_DELAY);
            } else {
                finish();
            }
        }
    }

    private void showError(OoyalaException error) {
        String language = Util.getAppLanguage(this);
        // A known error gets a title chosen by its code; otherwise the generic localized title is
        // used. Either way, OK closes the player.
        String title = error != null ? Util.getOoyalaErrorTitleString(this, error.getCode())
                : Util.getNamesBasedOnLanguage(language, "OOYALA_ERROR_TITLE", getString(R.string.OOYALA_ERROR_TITLE));
        showMessageDialog(title, error != null ? error.getMessage() : null,
                Util.getNamesBasedOnLanguage(language, "BTN_OK", getString(R.string.BTN_OK)), new MessageDialogFragment.OnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    /**
     * Starts the video after the current one (NextPlayClickListener, or the prompt's timer).
     */
    void startNextVideo() {
        // Removing the pending timer first keeps a button tap and the timer from each starting a
        // video, which would skip one.
        handler.removeCallbacks(autoNext);
        currentIndex++;
        // Only the first video honours play_head_position; each later one starts at 0.
        playHeadSeconds = 0;
        startVideo();
    }

    /**
     * Keeps the current position for continue watching and posts it to the middleware's play heads.
     */
    private void savePlayhead() {
        if (!contentStarted) {
            return;
        }
        // getPlayheadTime is in milliseconds, and integer division drops the fraction: 95,800 ms
        // is saved as 95 s.
        int seconds = player.getPlayheadTime() / 1000;
        ResumePlayBack.playTime(this, seconds, currentEmbedCode, null, null, null, null, videoName, null, null, null,
                videoName, null, currentEmbedCode, null, null);
        String auth = GigyaLoginChecker.getInstance().getAuthToken();
        // Without an auth token, only the local continue-watching copy is kept.
        if (TextUtils.isEmpty(auth)) {
            return;
        }
        ApiClient.getClient().create(ApiInterface.class).getPlayheadPosition(new PlayheadRequestModel(auth, currentEmbedCode, seconds))
                .enqueue(new Callback<PlayheadResponseModel>() {
                    @Override
                    public void onResponse(Call<PlayheadResponseModel> call, Response<PlayheadResponseModel> response) {
                        // Both answers are only logged; a failed post is not sent again.
                        Logger.d(TAG, "Play head saved: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<PlayheadResponseModel> call, Throwable t) {
                        Logger.e(TAG, "Play head not saved: " + t.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerLayoutController.onResume(this, this);
    }

    @Override
    protected void onPause() {
        // Saves only while playing or paused, so leaving during loading or the pre-roll does not
        // overwrite the saved position.
        if (player.getState() == OoyalaPlayer.State.PLAYING || player.getState() == OoyalaPlayer.State.PAUSED) {
            savePlayhead();
        }
        playerLayoutController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending next-video timer so that it does not start a video on a destroyed
        // activity.
        handler.removeCallbacks(autoNext);
        if (pridenexPlugin != null) {
            pridenexPlugin.clearMedaiPlayer();
        }
        playerLayoutController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native's back handling falls through to the normal back behaviour of the activity.
        super.onBackPressed();
    }

    @Override
    public void onStopPlayback() {
        // The content pauses only if it is actually playing.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onStartPlayback() {
        // The pre-roll is over, so the ad view is hidden and the content starts from
        // playHeadSeconds, just as it does without ads.
        adView.setVisibility(View.GONE);
        startContentPlayBack();
    }

    @Override
    public void onResumePlayBack() {
        adView.setVisibility(View.GONE);
        // play without a position continues from where the player paused.
        player.play();
    }

    @Override
    public void onPausePlayback() {
    }

    @Override
    public void onFinishPlayback() {
    }
}
