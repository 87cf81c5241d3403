/*
 * Shows a full-screen popup after registration is submitted. Its notice text ends in a
 * 12-character phone number that the user can tap to open the dialer. The constructor builds the
 * styled text and the sizing once. showPopupWindow then toggles the popup and, while it is shown,
 * runs a countdown that writes into cutDownView and dismisses the popup when the count reaches
 * zero.
 */
package com.valtaro.shipper.member.view.register.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.valtaro.foundation.utils.RxCountdown;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.skin.span.ColorClickableSpan;

public class RegisterPopWindow extends PopupWindow {

    /**
     * Label that the countdown started in showPopupWindow fills with the seconds left.
     */
    private TextView cutDownView;

    public RegisterPopWindow(Context context, String remindContent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.register_result_popwindow_layout, null, false);
        final TextView contentTV = (TextView) contentView.findViewById(R.id.tv_content);
        cutDownView = (TextView) contentView.findViewById(R.id.tv_time);
        if (TextUtils.isEmpty(remindContent)) {
            remindContent = "我们已收到您提交的注册资料，将会在24小时内完成人工审核，请耐心等待，若需帮助，请联系010-12345678";
        }
        // Final copy of the possibly replaced text, because the anonymous span below captures it
        // and a reassigned parameter cannot be captured.
        final String content = remindContent;
        SpannableStringBuilder builder = new SpannableStringBuilder(remindContent);
        // The last 12 characters of the text are the phone number to dial
        ColorClickableSpan cs = new ColorClickableSpan(Color.parseColor("#00aff0")) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phone = content.substring(content.length() - 12);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        };
        // Both spans cover exactly the last 12 characters, so caller-supplied text must end with
        // the 12-character number; text shorter than 12 characters gives a negative start offset
        // and setSpan throws.
        builder.setSpan(cs, remindContent.length() - 12, remindContent.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second argument true means the size is in dip, so the number is drawn at 15dp.
        builder.setSpan(new AbsoluteSizeSpan(15, true), remindContent.length() - 12, remindContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A transparent highlight keeps the pressed link from being painted with the default
        // selection color.
        contentTV.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        // LinkMovementMethod routes taps to the ClickableSpan; without it onClick never fires.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        contentTV.setText(builder);

        DisplayMetrics dm = ViewUtil.getDisplayMetrics(context);
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);

        setContentView(contentView);
        setFocusable(true);
    }


    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead of starting another
     * countdown. Each emitted value above zero is shown as the seconds left, and the first value
     * of zero or below dismisses the popup.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            RxCountdown.seconds(3).subscribe(new SimpleSubscriber<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    if (integer > 0) {
                        if (cutDownView != null) {
                            cutDownView.setText(String.valueOf(integer) + "s" + "后自动关闭");
                        }
                    } else {
                        dismiss();
                    }
                }
            });
        } else {
            dismiss();
        }
    }
}
