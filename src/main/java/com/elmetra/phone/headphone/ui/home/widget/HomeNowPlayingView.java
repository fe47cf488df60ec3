/*
 * Shows the headphone's playback state, track title and artist on a home card, and lets the user
 * toggle playback, skip tracks and set the phone's media volume. Parsed command results arrive in
 * cmdCallback, and raw notify packets arrive in Notify_Callback, which rebuilds a multi-packet
 * text into g_Media_Data before using it as a title or artist. CustomHandler sequences the
 * requests: a song refresh asks for the title, then for the artist 1000 ms later, and then starts
 * a 1000 ms title poll that keeps running while g_lyrics_flag holds. isVisible and the activity
 * lifecycle callbacks decide whether queued refresh and poll messages still do anything.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.mgr.CustomAudioManager;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.util.RLog;

public class HomeNowPlayingView extends BaseCardView implements BleServiceCallback {
    final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.tv_headphone_main_activity_music_name)
    CustomTextView mTvMusicName;
    @BindView(R.id.tv_headphone_main_activity_music_author)
    CustomTextView mTvSinger;
    @BindView(R.id.iv_headphone_main_activity_music_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_headphone_main_activity_music_forward)
    ImageView mIvForward;
    @BindView(R.id.iv_headphone_main_activity_music_next)
    ImageView mIvNext;
    @BindView(R.id.sb_headphone_main_activity_music_volume)
    AppCompatSeekBar mSeekBar;
    CustomAudioManager mCustomAudioManager;

    /**
     * Holds the text currently being received; allocated by a start header at position 0, filled
     * by payload packets, and set back to null once the end header has been read.
     */
    private byte[] g_Media_Data = null;
    /**
     * True between a start header and the end header; payload packets are copied only while it is
     * set.
     */
    private boolean g_Start_Copy = false;
    /**
     * True while a song refresh (title, then artist) is running; set by UPDATE_SONG_INFO and
     * cleared when the artist reply arrives.
     */
    private boolean g_update_flag = false;
    /**
     * A title equal to S_LYRICS may be seen this many times during polling; the next match stops
     * the poll.
     */
    private static int COMPARE_LYRICS = 10;
    /**
     * Gates the title poll; the poll only reschedules itself while this is true and no refresh is
     * running.
     */
    private boolean g_lyrics_flag = true;
    /**
     * Last playback state reported by the device; a title reply that arrives while this is false
     * stops the poll.
     */
    private boolean g_playing_flag = false;
    /**
     * Counts polled titles equal to S_LYRICS since the last refresh; reset to 0 when the artist
     * reply arrives.
     */
    private int g_strop_lyrics_count = 0;

    private String S_TITLE = "";
    private String S_ARTIST = "";
    private String S_ALBUM = "";
    /**
     * Title captured at the end of the last song refresh, compared against each polled title.
     */
    private String S_LYRICS = "";

    CustomHandler mHandler;

    /**
     * Handler message codes; every code listed here is also listed in mHandlerManager so
     * onActivityDestroyed can drop it.
     */
    private final int UPDATE_SONG_INFO = 100;

    private final int UPDATE_TITLE_INFO = 101;
    private final int UPDATE_ARTIST_INFO = 102;
    private final int GET_PLAYBACK_STATUS = 103;
    private final int SET_PLAYBACK_STATUS = 104;
    /**
     * Delay in milliseconds between refresh steps and between title polls; half of it (500 ms) is
     * used after a media-change notice.
     */
    private static int UPDTE_LYRICS_SPEED = 1000;

    public HomeNowPlayingView(Context context) {
        this(context, null);
    }

    public HomeNowPlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNowPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The play icon starts from the phone's local audio state and is corrected later by the
     * device's status reply.
     */
    @Override
    protected void initView() {
        super.initView();
        mHandler = new CustomHandler();
        mCustomAudioManager = new CustomAudioManager(getContext());
        if (mCustomAudioManager.isPlay()) {
            setIvPlay();
        } else {
            setIvPause();
        }
        mSeekBar.setProgress(mCustomAudioManager.getCurrentVolume());
        mSeekBar.setMax(mCustomAudioManager.getMaxVolume());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCustomAudioManager.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Volume changes made outside this view move the seek bar, which in turn calls
        // onProgressChanged and sets the same volume again.
        mCustomAudioManager.setVolumeChangeListener(volume -> mSeekBar.setProgress(volume));
        mCustomAudioManager.registerVolumeReceiver();
        mTvMusicName.setSelected(true);
        mTvSinger.setSelected(true);
        // Registers for both cmdCallback and Notify_Callback; without this the card never leaves
        // its initial state.
        CommandManager.get().addCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_music_layout;
    }

    /**
     * Play flips the icon right away but sends the toggle only after 500 ms, and only if the new
     * icon state differs from the phone's audio state. Example: audio is playing and the tag is
     * "play"; one tap sets "pause" and schedules the toggle; a second tap within 500 ms restores
     * "play" and cancels it, so nothing is sent.
     */
    @OnClick({R.id.iv_headphone_main_activity_music_play, R.id.iv_headphone_main_activity_music_forward, R.id.iv_headphone_main_activity_music_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_headphone_main_activity_music_play:
                if ("play".equals(mIvPlay.getTag())) {
                    setIvPause();
                } else {
                    setIvPlay();
                }
                // Cancelling first keeps at most one toggle pending, however fast the taps come.
                mHandler.removeMessages(SET_PLAYBACK_STATUS);
                if (mCustomAudioManager.isPlay()) {
                    if ("pause".equals(mIvPlay.getTag())) {
                        mHandler.sendEmptyMessageDelayed(SET_PLAYBACK_STATUS, 500L);
                    }
                } else {
                    if ("play".equals(mIvPlay.getTag())) {
                        mHandler.sendEmptyMessageDelayed(SET_PLAYBACK_STATUS, 500L);
                    }
                }
                break;
            case R.id.iv_headphone_main_activity_music_forward:
                // Forward and next are written straight to the device instead of going through the
                // command queue.
                CommandManager.get().WriteBleData("80b3", null);
                break;
            case R.id.iv_headphone_main_activity_music_next:
                CommandManager.get().WriteBleData("80b2", null);
                break;
            default:
                break;

        }
    }

    /**
     * The tag "play" records the playing state and is what OnClick reads; the drawable shown is
     * the pause button.
     */
    private void setIvPlay() {
        mIvPlay.setBackgroundResource(R.drawable.btn_pause_selector);
        mIvPlay.setTag("play");
    }

    /**
     * The tag "pause" records the stopped or paused state and shows the play button.
     */
    private void setIvPause() {
        mIvPlay.setBackgroundResource(R.drawable.btn_play_selector);
        mIvPlay.setTag("pause");
    }

    @Override
    public void onActivityDestroyed() {
        mCustomAudioManager.unRegisterVolumeReceiver();

        // Drops every queued handler message so no request is sent after the activity is gone.
        for (int i = 0; i < mHandlerManager.length; i++) {
            if (mHandler.hasMessages(mHandlerManager[i]))
                mHandler.removeMessages(mHandlerManager[i]);
        }
    }

    @Override
    public void onActivityRestarted() {
        // Re-opens the isVisible gate and starts a song refresh if the phone reports audio
        // playing.
        isVisible = true;
        if (mCustomAudioManager.isPlay()) {
            setIvPlay();
            mHandler.sendEmptyMessage(UPDATE_SONG_INFO);
        } else {
            setIvPause();
        }
        CommandManager.get().WriteBleData("8003",null);
    }

    @Override
    public void onActivityStopped() {
        // Closes the gate so queued refresh steps return early, and removes the pending title
        // poll.
        isVisible = false;
        if (mHandler.hasMessages(UPDATE_TITLE_INFO)) {
            mHandler.removeMessages(UPDATE_TITLE_INFO);
        }
    }

    @Override
    public void cmdCallback(String command) {
        switch (command) {
            // When the device reports now-playing support, the card is shown and the playback
            // status is requested; otherwise the card is hidden.
            case "8001":
                if (PhilipsAPI.b_NOWPLAYING_SUPPORT) {
                    setVisibility(VISIBLE);
                    mHandler.sendEmptyMessage(GET_PLAYBACK_STATUS);
                } else {
                    setVisibility(GONE);
                    removeLiveEvent();
                }
                break;
            case "80b0":
                // The status codes map as the log lines show: "00" stop, "01" play, "02" pause;
                // "03" and "04" only log and leave the icon alone.
                switch (PhilipsAPI.Playback_Status) {
                    case "00":
                        RLog.d(TAG, "Playback is Stop");
                        setIvPause();
                        g_playing_flag = false;
                        break;
                    case "01":
                        RLog.d(TAG, "Playback is Play");
                        setIvPlay();
                        // A play status starts a full song refresh, but only if the device
                        // supports the media functions.
                        if (PhilipsAPI.b_Media_Function_Support) {
                            mHandler.sendEmptyMessage(UPDATE_SONG_INFO);
                            RLog.d(TAG, "Playback UPDATE_SONG_INFO");
                        }
                        g_playing_flag = true;
                        break;
                    case "02":
                        RLog.d(TAG, "Playback is Pause");
                        setIvPause();
                        g_playing_flag = false;
                        break;
                    case "03":
                        RLog.d(TAG, "Playback is Forward ");
                        break;
                    case "04":
                        RLog.d(TAG, "Playback is Reverse ");
                        break;
                    default:
                        break;
                }
                break;
            case "80b4": {
                RLog.d(TAG, "Playback NOTIFICATION_MEDIA_CHANGE");
                // After a media-change notice the status is asked for again after 500 ms; a play
                // reply then refreshes the title and artist.
                mHandler.sendEmptyMessageDelayed(GET_PLAYBACK_STATUS, UPDTE_LYRICS_SPEED / 2);
            }
            break;
            case "80b8":
                if (PhilipsAPI.b_Media_Function_Support) {
                    RLog.d(TAG, "Nowplaying Title is support");
                    mTvMusicName.setVisibility(VISIBLE);
                    mTvSinger.setVisibility(VISIBLE);
                } else {
                    RLog.d(TAG, "Nowplaying Title is not support");
                    // INVISIBLE rather than GONE keeps the text rows' space in the layout.
                    mTvMusicName.setVisibility(INVISIBLE);
                    mTvSinger.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Notify_Callback(byte[] data) {
        // Header packets pass the API check and leave their start flag, start position and byte
        // count in the API helper's static fields; any other packet is payload for the text being
        // received.
        if (PhilipsAPI.Check_API_Available(data)) {
            String id = PhilipsAPI.getCommadId(data);
            switch (id) {
                case "80b5":

                    // Only 12-byte packets are handled as headers for the title and artist
                    // sequences.
                    if (data.length == 12) {

                        // A start header at position 0 allocates a buffer of the announced byte
                        // count and enables payload copying.
                        if (PhilipsAPI.b_Media_Star_Flag && PhilipsAPI.i_start_pos == 0) {
                            g_Media_Data = new byte[PhilipsAPI.i_Media_Count];
                            g_Start_Copy = PhilipsAPI.b_Media_Star_Flag;
                        }

                        // An end header (start flag false, count 0) stops copying and turns the
                        // buffer into text.
                        if (!PhilipsAPI.b_Media_Star_Flag && PhilipsAPI.i_Media_Count == 0) {
                            g_Start_Copy = PhilipsAPI.b_Media_Star_Flag;
                            RLog.i(TAG, "GET_MEDIA_TITLE: " + Tool.bytesToString(g_Media_Data));
                            if (PhilipsAPI.b_Media_Function_Support) {
                                // If bytesToString returns null, the concatenation gives the text
                                // "null", which the checks below treat as no title.
                                S_TITLE = "" + Tool.bytesToString(g_Media_Data);
                                // During a refresh the title is shown at once and the artist
                                // request is scheduled 1000 ms later.
                                if (g_update_flag) {
                                    // song refresh in progress: request the artist next
                                    mHandler.sendEmptyMessageDelayed(UPDATE_ARTIST_INFO, UPDTE_LYRICS_SPEED);
                                    if (!S_TITLE.equals("null"))
                                        mTvMusicName.setText(S_TITLE);
                                } else if (!g_update_flag && g_lyrics_flag) {
                                    // lyrics scrolling: stop polling when the line repeats too often or playback stops
                                    if (S_TITLE != null && !S_TITLE.equals("null")) {
                                        if (!S_TITLE.equals(mTvMusicName.getText().toString()))
                                            mTvMusicName.setText(S_TITLE);
                                    }
                                    // Trace: if every polled title equals S_LYRICS, replies 1 to
                                    // 10 leave the count at 10 or below and the poll continues;
                                    // the 11th makes it 11, which clears g_lyrics_flag.
                                    if (S_LYRICS.equals(S_TITLE))
                                        g_strop_lyrics_count++;

                                    if (g_strop_lyrics_count <= COMPARE_LYRICS) {
                                        // With the count at exactly 10 and playback running, the
                                        // flag keeps its current value of true.
                                        if (g_playing_flag) {
                                            if (g_strop_lyrics_count < COMPARE_LYRICS && g_playing_flag) {
                                                g_lyrics_flag = true;
                                            }
                                        } else {
                                            g_lyrics_flag = false;
                                        }
                                    } else {
                                        g_lyrics_flag = false;
                                    }
                                }
                            }
                            // Dropping the buffer makes the next text start from a fresh start
                            // header.
                            g_Media_Data = null;
                        }
                    }

                    break;
                case "80b6":
                    if (data.length == 12) {

                        if (PhilipsAPI.b_Media_Star_Flag && PhilipsAPI.i_start_pos == 0) {
                            g_Media_Data = new byte[PhilipsAPI.i_Media_Count];
                            g_Start_Copy = PhilipsAPI.b_Media_Star_Flag;
                        }

                        if (!PhilipsAPI.b_Media_Star_Flag && PhilipsAPI.i_Media_Count == 0) {
                            g_Start_Copy = PhilipsAPI.b_Media_Star_Flag;
                            RLog.i(TAG, "GET_MEDIA_ARTIST: " + Tool.bytesToString(g_Media_Data));
                            if (PhilipsAPI.b_Media_Function_Support) {
                                S_ARTIST = "" + Tool.bytesToString(g_Media_Data);
                                // The artist reply ends the refresh: both texts are shown,
                                // S_LYRICS takes the new title, the counter is reset and the title
                                // poll restarts.
                                if (g_update_flag) {
                                    g_update_flag = false;
                                    if (S_TITLE != null && !S_TITLE.equals("null")) {
                                        if (!S_TITLE.equals(mTvMusicName.getText().toString()))
                                            mTvMusicName.setText(S_TITLE);
                                    }
                                    // An empty artist, or the "null" text, shows the
                                    // unknown-artist string instead.
                                    if (TextUtils.isEmpty(S_ARTIST) || S_ARTIST.equals("null")) {
                                        mTvSinger.setText(R.string.unknown_artist);
                                    } else {
                                        mTvSinger.setText(S_ARTIST);
                                    }

                                    // Removing any pending poll before scheduling keeps a single
                                    // poll chain running.
                                    mHandler.removeMessages(UPDATE_TITLE_INFO);
                                    mHandler.sendEmptyMessageDelayed(UPDATE_TITLE_INFO, UPDTE_LYRICS_SPEED);
                                    S_LYRICS = S_TITLE;
                                    g_lyrics_flag = true;
                                    g_strop_lyrics_count = 0;
                                }
                            }
                            g_Media_Data = null;
                        }
                    }
                    break;
            }
        } else {
            // payload chunk of a media string being received
            if (g_Start_Copy) {
                // A chunk is copied only if it fits in the buffer: with a 20-byte buffer, an
                // 8-byte chunk at position 16 would end at 24 and is dropped.
                if (PhilipsAPI.i_start_pos + data.length <= g_Media_Data.length)
                    System.arraycopy(data, 0, g_Media_Data, PhilipsAPI.i_start_pos, data.length);
            }
        }
    }

    /**
     * Created in initView without a Looper argument, so it runs on the looper of the thread that
     * called initView; refresh and poll messages do nothing while isVisible is false.
     */
    class CustomHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SONG_INFO:
                    if (!isVisible) return;
                    // Setting the flag before the title request routes the title reply into the
                    // refresh branch, so the artist is requested next.
                    g_update_flag = true;
                    CommandExecutors.getInstance().addCommand("80b5");
                    break;
                case UPDATE_ARTIST_INFO:
                    if (!isVisible) return;
                    CommandExecutors.getInstance().addCommand("80b6");
                    break;
                case UPDATE_TITLE_INFO:
                    if (!isVisible) return;
                    // Each poll queues a title request and reschedules itself; the chain ends once
                    // a refresh starts or the lyrics flag is cleared.
                    if (!g_update_flag && g_lyrics_flag) {
                        CommandExecutors.getInstance().addCommand("80b5");
                        mHandler.sendEmptyMessageDelayed(UPDATE_TITLE_INFO, UPDTE_LYRICS_SPEED);
                    }
                    break;
                case GET_PLAYBACK_STATUS:
                    // The status request is not gated by isVisible.
                    CommandExecutors.getInstance().addCommand("80b0");
                    break;
                case SET_PLAYBACK_STATUS:
                    // Sends the toggle directly with the API helper's toggle argument, so one
                    // message gives one play/pause change.
                    CommandManager.get().WriteBleData("80b1", PhilipsAPI.NOWPLAYING_TOGGLE);
                    break;
            }
        }
    }

    /**
     * Every message code the handler uses must be listed here, or onActivityDestroyed leaves it
     * queued.
     */
    int[] mHandlerManager = {UPDATE_SONG_INFO, UPDATE_TITLE_INFO, UPDATE_ARTIST_INFO, GET_PLAYBACK_STATUS, SET_PLAYBACK_STATUS};
    /**
     * Read by the handler to skip refresh and poll work while the activity is stopped.
     */
    private boolean isVisible = true;
}
