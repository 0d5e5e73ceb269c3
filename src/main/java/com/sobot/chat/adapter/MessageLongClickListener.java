/*
 * On a long press, shows a popup with the message text, but only when the answer has no rich
 * picture URL. TextUtils.isEmpty treats null and "" alike. The item is read at press time using
 * the index captured when the listener was made.
 */
package com.sobot.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sobot.chat.api.model.ZhiChiMessageBase;

/**
 * 长按消息处理事件
 *
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final int position;
    final ChatAdapter adapter;

    MessageLongClickListener(ChatAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    /**
     * Returns false, so the long press is not consumed and the view's normal click handling can
     * still run when the touch ends.
     */
    @Override
    public boolean onLongClick(View v) {
        ZhiChiMessageBase dataFrom = adapter.items.get(position);
        if(TextUtils.isEmpty(dataFrom.getAnswer().getRichpricurl())) {
            ChatAdapter.showPopupWindow(adapter, v, dataFrom.getAnswer().getMsg(),
                    30, 0);
        }
        return false;
    }
}
