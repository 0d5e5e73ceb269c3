package com.sobot.chat.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.sobot.chat.utils.HtmlTools;
import com.sobot.chat.utils.ResourceUtils;

import java.util.List;

/**
 * Base list adapter over a list of items that subclasses share. The list reference is kept as
 * given, so changes made to it by others show up in getCount and getItem. Strings are resolved at
 * run time by resource name, and the HtmlTools helper is built once in the constructor.
 */
public abstract class MessageAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected HtmlTools htmlTools;
    protected Context context;
    /**
     * Starts null; left for subclasses to create and manage.
     */
    protected MediaPlayer mediaPlayer = null;

    public MessageAdapter(Context context,List<T> items) {
        this.items = items;
        this.context = context;
        initHtmlTools();
    }

    private void initHtmlTools() {
        if (htmlTools == null) {
            htmlTools = new HtmlTools(context);
        }
    }

    /**
     * Looks up the string resource id by name through ResourceUtils, then reads its text from the
     * context's resources.
     */
    public String getStringByName(String stringName) {
        return context.getResources().getString(getStringId(stringName));
    }

    public int getStringId(String stringName) {
        return ResourceUtils.getIdByName(context, "string", stringName);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The item's position doubles as its id, so ids are not stable when items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
