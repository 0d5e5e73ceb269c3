/*
 * Stand-in for the Sobot SDK's com.sobot.chat.utils.HtmlTools: shows the HTML of a chat message in
 * a TextView.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class HtmlTools {

    public HtmlTools(Context context) {
    }

    public void setRichText(TextView textView, String html) {
        textView.setText(html == null ? "" : Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
