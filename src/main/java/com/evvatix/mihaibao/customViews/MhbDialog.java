/*
 * Wraps a platform Dialog around the dialog_mihaibao layout and caches its title, content and two
 * button views. The setters fill the content text and each button's label and click listener. Each
 * setter returns the dialog itself, so calls can be chained before show(). show() hides the title
 * view when it holds no text.
 */
package com.evvatix.mihaibao.customViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvatix.mihaibao.R;

public class MhbDialog extends Dialog {
    private TextView titleTv;
    private TextView contentTv;

    private TextView positiveBtn;
    private TextView negativeBtn;

    public MhbDialog(Context context) {
        super(context);

        // The content view must be set before the findViewById lookups below; otherwise the views
        // are not found and the fields stay null.
        setContentView(R.layout.dialog_mihaibao);
        titleTv = (TextView) findViewById(R.id.dialogMhbTitleTv);
        contentTv = (TextView) findViewById(R.id.dialogMhbContentTv);
        positiveBtn = (TextView) findViewById(R.id.dialogMihaibaoPositiveBtn);
        negativeBtn = (TextView) findViewById(R.id.dialogMihaibaoNegativeBtn);
    }

    /**
     * The dialog does not dismiss itself on a button click; a listener that should close it must
     * call dismiss().
     */
    public MhbDialog setPositiveClickListener(View.OnClickListener clickListener) {
        positiveBtn.setOnClickListener(clickListener);
        return this;
    }

    public MhbDialog setContentText(String contentText) {
        contentTv.setText(contentText);
        return this;
    }

    public MhbDialog setNegativeClickListener(View.OnClickListener clickListener) {
        negativeBtn.setOnClickListener(clickListener);
        return this;
    }

    public MhbDialog setPositiveText(String positiveText) {
        positiveBtn.setText(positiveText);
        return this;
    }

    public MhbDialog setNegativeText(String negativeText) {
        negativeBtn.setText(negativeText);
        return this;
    }

    @Override
    public void show() {
        // there is no title
        if (titleTv.getText().length() == 0) {
            titleTv.setVisibility(View.GONE);
        }
        super.show();
    }
}
