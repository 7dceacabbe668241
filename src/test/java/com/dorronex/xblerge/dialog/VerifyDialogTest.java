package com.dorronex.xblerge.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.MyRestActivity;

/** Parental gate: a wrong digit brings a new question; the right product closes the gate and opens the main screen; shown again, it asks anew. */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void rightAnswerOpensMainWrongDigitAsksAgain() throws Exception {
        MyRestActivity rest = Host.open(MyRestActivity.class, null);
        rest.findViewById(R.id.unlock).performClick();
        VerifyDialog gate = (VerifyDialog) ShadowDialog.getLatestDialog();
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

        rest.findViewById(R.id.unlock).performClick(); // back on the rest screen: unchecks the button
        rest.findViewById(R.id.unlock).performClick(); // checks it again: the same gate asks again
        assertTrue(gate.isShowing());
        press(gate, answer(gate).charAt(0));
        assertTrue(gate.isShowing());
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
