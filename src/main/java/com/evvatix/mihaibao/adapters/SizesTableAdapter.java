/*
 * Draws the rows of a product's size table as a list adapter. One flag, fixed at construction,
 * picks the row layout for every row. With the flag false, a row has two half-screen-width cells,
 * one holding the country name at that position and one holding the size name. With the flag true,
 * a row has a single full-width size cell. A size whose stock is 0 is styled as disabled and gets
 * a click listener from SizeSelectDialogView. countryNames is read at the same index as sizes, so
 * in the two-cell layout it needs at least as many entries.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.SizeSelectDialogView;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.ProductDetails;

import java.util.ArrayList;

public class SizesTableAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<ProductDetails.Size> sizes;
    private ArrayList<String> countryNames;
    private String countryLabel;
    private boolean twoColumnLayout;

    public SizesTableAdapter(Context context, ArrayList<ProductDetails.Size> sizes, ArrayList<String> countries, String countryLabel, boolean twoColumnLayout) {
        this.context = context;
        this.sizes = sizes;
        this.countryNames = countries;
        this.countryLabel = countryLabel;
        this.twoColumnLayout = twoColumnLayout;
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, not the Size object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This count matches the two values getItemViewType can return, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row view type.
        return this.twoColumnLayout ? 1 : 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The holder only groups the views found during this call and is not kept on the row.
        SizeRowHolder holder = new SizeRowHolder();
        DebugLogger.getInstance().logDebug("SizesTableAdapter", "getView: called");
        View view;
        // Row height is a fixed fraction of the screen width.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.product_details_size_and_country_row, null);
            holder.otherText = (TextView) view.findViewById(R.id.productDetailsSizeOther);
            holder.sizeText = (TextView) view.findViewById(R.id.productDetailsSizeCn);
            // Example: on a 1080 px wide screen, each cell is 540 px wide and (int)(1080 × 0.1173)
            // = 126 px tall.
            holder.otherText.setLayoutParams(new LinearLayout.LayoutParams(MihaibaoUiHelper.getScreenWidth(this.context) / 2, (int) (MihaibaoUiHelper.getScreenWidth(this.context) * 0.1173)));
            holder.sizeText.setLayoutParams(new LinearLayout.LayoutParams(MihaibaoUiHelper.getScreenWidth(this.context) / 2, (int) (MihaibaoUiHelper.getScreenWidth(this.context) * 0.1173)));

            // Only a stock of exactly 0 counts as unavailable. Any other value leaves the row in
            // its normal style and adds no listener.
            if (this.sizes.get(position).getInStock() == 0) {
                MihaibaoUiHelper.applyDisabledStyle(context, holder.otherText);
                MihaibaoUiHelper.applyDisabledStyle(context, holder.sizeText);
                // In this layout the listener goes on the whole row layout.
                view.findViewById(R.id.productDetailsSizeLayoutRow)
                        .setOnClickListener(new SizeSelectDialogView.SizeUnavailableButtonClickListener(this.context));
            }

            holder.otherText.setText(countryNames.get(position));
            holder.sizeText.setText(sizes.get(position).getName());
        } else {
            view = inflater.inflate(R.layout.product_details_size_row, null);
            holder.sizeText = (TextView) view.findViewById(R.id.productDetailsSizeCn);
            // The single cell fills the row's width but keeps the same screen-width-based height
            // as the two-cell layout.
            holder.sizeText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (MihaibaoUiHelper.getScreenWidth(this.context) * 0.1173)));

            if (this.sizes.get(position).getInStock() == 0) {
                MihaibaoUiHelper.applyDisabledStyle(context, holder.sizeText);
                // In this layout the listener goes on the size text itself, since the row has only
                // one cell.
                holder.sizeText
                        .setOnClickListener(new SizeSelectDialogView.SizeUnavailableButtonClickListener(this.context));
            }

            holder.sizeText.setText(sizes.get(position).getName());
        }


        return view;

    }

    /**
     * Holds the size cell and, in the two-cell layout, the country cell. In the single-cell layout
     * otherText stays null.
     */
    public class SizeRowHolder {
        TextView sizeText;
        TextView otherText;
    }

}
