/*
 * Wraps one CountDownTimer around a single view, and the constructor builds that timer once.
 * startTimer switches the view to the disabled look and restarts the timer. Each tick writes the
 * whole seconds left into remainingText and the label. onFinish restores the enabled look and
 * clears running. getRemainingText and isRunning report only what these callbacks have set, so
 * they are meaningful only after startTimer has been called.
 */
package com.evvatix.mihaibao;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Turns a view into a countdown button. startTimer makes it unclickable and relabels it each tick,
 * and onFinish makes it clickable again with the enabled look. Colours and text change only when
 * the view is a TextView.
 */
public class CountDownButtonHelper {
    private int millisInFuture;
    private int countDownInterval;
    private int enabledBackgroundColor;
    private int disabledBackgroundColor;
    private int enabledTextColor;
    private int disabledTextColor;
    /**
     * Null before the first tick. During ticks it holds only the digits, such as "59", with no
     * unit. After finish it becomes "0s".
     */
    private String remainingText;
    private View view;
    private CountDownTimer timer;
    private String enabledText;
    /**
     * Set true only by startTimer and set back to false only in onFinish.
     */
    private boolean running = false;

    public CountDownButtonHelper(int millisInFuture, int countDownInterval, View view, int enabledBackgroundColor, int disabledBackgroundColor, int enabledTextColor, int disabledTextColor, String enabledText) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.enabledBackgroundColor = enabledBackgroundColor;
        this.disabledBackgroundColor = disabledBackgroundColor;
        this.enabledTextColor = enabledTextColor;
        this.disabledTextColor = disabledTextColor;
        this.view = view;
        this.enabledText = enabledText;

        createTimer(millisInFuture, countDownInterval, view);
    }

    private void createTimer(int millisInFuture, int countDownInterval, final View view) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59999 ms left gives 59 and the label
                // reads "59s". The "##" pattern prints no leading zero, so 9 seconds shows as
                // "9s".
                remainingText = new DecimalFormat("##").format(millisUntilFinished / 1000);
                if (view instanceof TextView) {
                    ((TextView) view).setText(remainingText + "s");
                }
            }

            @Override
            public void onFinish() {
                // Replaces the seconds text from the last tick with enabledText before running is
                // cleared.
                setEnabledState();
                running = false;
                remainingText = "0s";
            }
        };
    }

    private void setEnabledState() {
        if (view instanceof TextView) {
            view.setBackgroundColor(enabledBackgroundColor);
            ((TextView) view).setTextColor(enabledTextColor);
            ((TextView) view).setText(enabledText);
        }
        // Clickability is restored for any view, not only a TextView, which undoes the
        // setClickable(false) in startTimer.
        view.setClickable(true);
    }

    private void setDisabledState() {
        // Only the colours change here. The view is made unclickable separately in startTimer.
        if (view instanceof TextView) {
            view.setBackgroundColor(disabledBackgroundColor);
            ((TextView) view).setTextColor(disabledTextColor);
        }
    }

    public String getRemainingText() {
        return remainingText;
    }

    public void startTimer() {
        this.setDisabledState();
        view.setClickable(false);
        // Cancelling before start makes a repeated call restart the countdown from the full
        // millisInFuture.
        this.timer.cancel();
        this.timer.start();
        running = true;
    }

    public boolean isRunning() {
        return running;
    }
}
