/*
 * Drives the claim dialog's progress text: every tick appends steps[stepIndex] as a new TextView
 * and advances the shared index. Because stepIndex is static, all timers share one position. Once
 * it reaches steps.length, later ticks add nothing, and onFinish adds nothing either.
 */
package promo;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each tick adds the next unlocking step's text to the claim dialog's layout.
 */
public class PromoCountDownTimer extends CountDownTimer {
    public PromoHelper helper;
    public LinearLayout layout;

    public PromoCountDownTimer(PromoHelper helper, long millisInFuture, long countDownInterval, LinearLayout layout) {
        super(millisInFuture, countDownInterval);
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PromoHelper.stepIndex < PromoHelper.steps.length) {
            TextView stepView = new TextView(helper.context);
            stepView.setText(PromoHelper.steps[PromoHelper.stepIndex++]);
            layout.addView(stepView);
        }
    }

    @Override
    public void onFinish() {
    }
}
