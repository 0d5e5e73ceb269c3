/*
 * Renders promotion codes as coupon rows with HTML-colored text, a dashed cutoff line and an
 * expandable rules section. buildItems rebuilds items from promoCodes, both in the constructor and
 * in updateCodes. getItemViewType maps each PromotionCode to type 1, the only type
 * onCreateViewHolder inflates. The view holder wires the rules expand and collapse animation and
 * keeps expansion in its own flag, which onBindViewHolder resets for recycled rows. The context
 * must implement OnPromoUrlClickListener, which receives the code's URL when the right-hand take
 * text is tapped.
 */
package com.evvatix.mihaibao.adapters.PromotionCodes;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PromotionCodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PromotionCode> promoCodes;
    private ArrayList<Object> items = new ArrayList<>();
    private OnPromoUrlClickListener listener;
    /**
     * Pixels per dp, set in each view holder's constructor. Stroke width and dash lengths are
     * multiplied by it, e.g. 3.0 on a 3x screen gives a 3 px stroke with 12 px dashes and 3 px
     * gaps.
     */
    private float density;// screen density to convert from pixel to DP

    public PromotionCodesAdapter(List<PromotionCode> promoCodes, Context context) {
        this.promoCodes = promoCodes;
        this.context = context;
        // The cast throws ClassCastException if the context does not implement
        // OnPromoUrlClickListener.
        this.listener = (OnPromoUrlClickListener) context;
        buildItems();
    }

    private void buildItems() {

        // Clearing first keeps a rebuild from duplicating rows.
        items.clear();

        for (int i = 0; i < promoCodes.size(); i++) {
            items.add(promoCodes.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                final PromotionCode promoCode = (PromotionCode) items.get(position);
                PromoCodeViewHolder promoHolder = (PromoCodeViewHolder) holder;
                // A recycled holder may still be expanded from the previous code. Collapsing it at
                // once, and turning the toggle icon back to 180 degrees, makes every bound row
                // start folded.
                if (promoHolder.rulesText != null && promoHolder.expanded) {
                    promoHolder.expanded = false;
                    promoHolder.rulesText.setHeight(0);
                    promoHolder.itemView.findViewById(R.id.promo_code_rule_toggle_button).setRotation(180);
                }
                // Each list is read by index, so the bind expects at least one title, one left
                // take title, one right take title and two period entries; fewer makes get throw
                // IndexOutOfBoundsException.
                List<PromotionCode.Title> title = promoCode.getTitle();
                List<PromotionCode.TakeButtonTitleLeft> takeButtonTitleLeft = promoCode.getTakeButtonTitleLeft();
                List<PromotionCode.TakeButtonTitleRight> takeButtonTitleRight = promoCode.getTakeButtonTitleRight();
                List<PromotionCode.Period> period = promoCode.getPeriod();

                ((PromoCodeViewHolder) holder).takeRightText.setText(takeButtonTitleRight.get(0).getTitle());
                // A null or empty description hides the whole rules section.
                if (promoCode.getDescription() == null || Objects.equals(promoCode.getDescription(), "") || ((PromoCodeViewHolder) holder).rulesLayout == null) {
                    ((PromoCodeViewHolder) holder).rulesLayout.setVisibility(View.GONE);
                    ((PromoCodeViewHolder) holder).rulesText.setVisibility(View.GONE);
                } else {
                    ((PromoCodeViewHolder) holder).rulesText.setText(promoCode.getDescription());
                    ((PromoCodeViewHolder) holder).rulesLayout.setVisibility(View.VISIBLE);
                    ((PromoCodeViewHolder) holder).rulesText.setVisibility(View.VISIBLE);
                }

                // mutate gives this row its own drawable state, so recoloring the stroke does not
                // change the drawable that other rows share.
                RotateDrawable rotateDrawable = (RotateDrawable) ((PromoCodeViewHolder) holder).couponCutoff.getDrawable().mutate();

                GradientDrawable table = (GradientDrawable) rotateDrawable.getDrawable();
                // The stroke is one dp wide, with 4 dp dashes and 1 dp gaps, colored from the
                // code's separator color string, which Color.parseColor must accept.
                table.setStroke((int) density, Color.parseColor(promoCode.getTakeButtonSeparatorColor()), 4.0f * density, 1.0f * density);

                // The title segment is included only when its text is non-null. The left take
                // title follows in its own font color, e.g. title "A" in color X and take "B" in
                // color Y give <font color=X>A </font><font color=Y> B.
                String html_text_left = (title.get(0).getTitle() != null ? "<font color=" + title.get(0).getFontColor() + ">" + title.get(0).getTitle() + " </font>" : "")
                        + "<font color=" + takeButtonTitleLeft.get(0).getFontColor() + "> " + takeButtonTitleLeft.get(0).getTitle();

                ((PromoCodeViewHolder) holder).takeLeftText.setText(Html.fromHtml(html_text_left));
                ((PromoCodeViewHolder) holder).takeRightText.setTextColor(Color.parseColor(takeButtonTitleRight.get(0).getFontColor()));
                ((PromoCodeViewHolder) holder).takeRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUrlClick(promoCode.getUrl());
                    }
                });

                // Joins the two period entries, each in its own font color and separated by
                // spaces.
                String html_text_right = "<font color=" + period.get(0).getFontColor() + ">" + period.get(0).getTitle() + "</font>"
                        + " <font color=" + period.get(1).getFontColor() + "> " + period.get(1).getTitle();
                ((PromoCodeViewHolder) holder).periodText.setText(Html.fromHtml(html_text_right));
                break;
        }
    }

    /**
     * Function to update and notify data set to recycler view
     *
     * @param promoCodes: valid promotion code list
     */
    public void updateCodes(List<PromotionCode> promoCodes) {
        // Replaces the source list and rebuilds items before notifying, so getItemCount already
        // reports the new size when the RecyclerView rebinds.
        this.promoCodes = promoCodes;
        buildItems();
        notifyDataSetChanged();
    }

    // 1: promotion code row
    @Override
    public int getItemViewType(int position) {
        // -1 has no case in onCreateViewHolder.
        return items.get(position) instanceof PromotionCode
                ? 1 : -1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                View view = layoutInflater.inflate(R.layout.promotion_code_item, parent, false);
                viewHolder = new PromoCodeViewHolder(view);
                break;
        }
        return viewHolder;
    }

    private class PromoCodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-row expansion flag, shared by the click listener and the reset in onBindViewHolder.
         */
        private boolean expanded = false;

        private TextView takeLeftText, periodText, takeRightText, rulesText;
        private ImageView couponCutoff;
        LinearLayout rulesLayout;

        PromoCodeViewHolder(View view) {

            super(view);

            // Writes the adapter's density field; each new holder recomputes the same value.
            density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

            takeLeftText = (TextView) view.findViewById(R.id.promo_take_left_tv);
            periodText = (TextView) view.findViewById(R.id.promo_period_tv);
            takeRightText = (TextView) view.findViewById(R.id.promo_take_right_tv);
            rulesText = (TextView) view.findViewById(R.id.promo_rules_details_tv);
            couponCutoff = (ImageView) view.findViewById(R.id.promotion_code_coupon_cutoff_line);
            if (rulesText != null) {
                // A max height of 0 starts the rules text collapsed, and the animators below drive
                // its height from there.
                rulesText.setMaxHeight(0);
                final ImageView toggleButton = (ImageView) view.findViewById(R.id.promo_code_rule_toggle_button);
                rulesLayout = (LinearLayout) view.findViewById(R.id.rule_description_layout);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expanded) {
                            ObjectAnimator.ofInt(rulesText, "height", 0).setDuration(300).start();
                            toggleButton.animate().setDuration(300).rotation(180).start();

                            expanded = false;
                        } else {
                            expanded = true;
                            // The expanded height is line count times line height plus top
                            // padding, e.g. 3 lines of 40 px with 8 px of padding animate to 128
                            // px over 300 ms while the toggle icon rotates to 0.
                            ObjectAnimator.ofInt(rulesText, "height", rulesText.getLineCount() * rulesText.getLineHeight() + rulesText.getPaddingTop()).setDuration(300).start();
                            toggleButton.animate().setDuration(300).rotation(0).start();
                        }

                    }
                };
                // Both the text and its surrounding layout toggle the same state.
                rulesText.setOnClickListener(listener);
                rulesLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * Implemented by the hosting context, which receives the tapped code's URL.
     */
    public interface OnPromoUrlClickListener {
        void onUrlClick(String url);
    }
}
