package com.dorronex.xblerge.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.AccountActivity;
import com.dorronex.xblerge.activity.MyRestActivity;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.view.timepicker.LoopView;

/**
 * Watch-time limit: after the minutes chosen on the account screen of video, the rest screen takes the player's place; its
 * parental gate opens on each tap, a wrong digit brings a new question, the right product opens the main screen and closes
 * the rest screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void watchTimeLimitShowsTheRestScreenWhoseGateLetsTheUserBack() throws Exception {
        Host.device();
        Host.mediaLasts(3600000);
        AccountActivity account = Host.open(AccountActivity.class, null);
        account.findViewById(R.id.rl_watch_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_min)).setCurrentItem(1); // the user turns the minutes to 10
        picker.findViewById(R.id.tx_finish).performClick();

        PlayVodActivity.setPlayList(null);
        PlayVodActivity player = Host.open(PlayVodActivity.class, Host.videoIntent(PlayVodActivity.class, "101"));
        Host.settle(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(player.isFinishing());
        MyRestActivity rest = Host.open(MyRestActivity.class, Host.started(player, MyRestActivity.class));

        rest.findViewById(R.id.unlock).performClick();
        VerifyDialog gate = (VerifyDialog) ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.iv_exit).performClick();
        rest.findViewById(R.id.unlock).performClick(); // the next tap opens the gate again
        assertTrue(gate.isShowing());

        char first = answer(gate).charAt(0);
        press(gate, first == '9' ? '1' : (char) (first + 1));
        assertEquals("", ((TextView) gate.findViewById(R.id.et_ans)).getText().toString());

        for (char c : answer(gate).toCharArray()) {
            press(gate, c);
        }
        Host.settle(500);
        assertFalse(gate.isShowing());
        Host.started(rest, MainActivity.class);
        assertTrue(rest.isFinishing());
    }

    private static String answer(VerifyDialog gate) {
        int a = Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num1)).getText().toString());
        int b = Integer.parseInt(((TextView) gate.findViewById(R.id.tv_num2)).getText().toString());
        return String.valueOf(a * b);
    }

    private static void press(VerifyDialog gate, char digit) {
        int[] keys = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
                R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};
        gate.findViewById(keys[digit - '0']).performClick();
    }
}
