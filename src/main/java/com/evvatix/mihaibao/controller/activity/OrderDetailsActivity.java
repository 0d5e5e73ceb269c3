/*
 * Shows the full details of one order, found by the "orderHash" intent extra. initPage proceeds
 * only when MihaibaoUiHelper.finishIfLoggedOut returns true, then adds a custom header, puts the
 * scroll view under it and requests the order. On success the add* methods each append rows to
 * detailsHolder in a fixed sequence: reference and state, shipping address, each item with a
 * tracking row, discount and total, an optional invoice row, and the notice. All rows are built
 * fresh on each load and nothing is removed, so a second load would append a second copy.
 */
package com.evvatix.mihaibao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Orders.MyOrder;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class OrderDetailsActivity extends AbstractMihaibaoActivity {

    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    /**
     * Every section row is appended here in call order, so the call order in loadOrderDetails is
     * the on-screen order.
     */
    private LinearLayout detailsHolder;
    private CustomToolbar headerView;

    private void addReferenceView(MyOrder orderObject){
        LayoutInflater vi = LayoutInflater.from(this);
        // Inflated without a parent, so detailsHolder.addView supplies the layout params for the
        // row.
        View view = vi.inflate(R.layout.orders_refference_view, null);

        TextView refNr = (TextView)view.findViewById(R.id.ordersListRefferenceNr) ;
        TextView stateTv = (TextView)view.findViewById(R.id.ordersListStateTv) ;

        // The reference number is the label string resource followed directly by the order
        // reference, with no separator added.
        refNr.setText(getString(R.string.orders_refference_nr_text) + orderObject.getReference());
        stateTv.setText(orderObject.getState());

        //add view to the details holder
        detailsHolder.addView(view);
    }

    private void addAddressView(MyOrder orderObject){
        LayoutInflater vi = LayoutInflater.from(this);
        View view = vi.inflate(R.layout.order_address_view, null);

        TextView name = (TextView)view.findViewById(R.id.orderAddressNameTv) ;
        TextView number = (TextView)view.findViewById(R.id.orderAddressPhoneNrTv) ;
        TextView address = (TextView)view.findViewById(R.id.orderAddressAddressTv) ;

        // The trailing comma separates the name from the phone number, which sits in its own view.
        name.setText(orderObject.getShippingName() + ",");
        number.setText(orderObject.getShippingPhone());
        address.setText(orderObject.getShippingAddress1());

        //add view to the details holder
        detailsHolder.addView(view);
    }

    private void addItemViews(MyOrder orderObject){
        //display each item
        for(int i = 0; i< orderObject.getItems().size(); i++){
            final MyOrder.Item item = orderObject.getItems().get(i);

            LayoutInflater vi = LayoutInflater.from(this);
            View itemView = vi.inflate(R.layout.order_item, null);

            TextView productNameTv = (TextView)itemView.findViewById(R.id.orderItemProductNameTv) ;
            // The product name font is set in code on this view rather than by style.
            CalligraphyUtils.applyFontToTextView(this, productNameTv, "fonts/DINCond-Bold.otf");
            TextView oldPriceTv = (TextView)itemView.findViewById(R.id.orderItemOldPriceTv) ;
            TextView priceTv = (TextView)itemView.findViewById(R.id.orderItemPriceTv) ;
            ImageView productImageIv = (ImageView)itemView.findViewById(R.id.orderItemIv);
            TextView sizeTv = (TextView)itemView.findViewById(R.id.orderItemSizeTv);
            TextView quantityTv = (TextView)itemView.findViewById(R.id.orderItemQuantityTv);

            productNameTv.setText(item.getProductBrandName());

            // The helper gets both prices and both views, so how the old price is shown or hidden
            // is decided there.
            MihaibaoUiHelper.bindPriceText(this, item.getUnitPriceOld(), item.getUnitPrice(), oldPriceTv, priceTv);

            // Placeholder shows until Glide finishes, then the image fades in through the shared
            // listener.
            Glide.with(this).load(item.getProductImage()).placeholder(R.drawable.ic_placeholder_white).listener(AnimationHelper.fadeInListener).into(productImageIv);
            sizeTv.setText(item.getSize());

            productImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null product id means there is no product page to open, so a toast is
                    // shown instead; a non-null id must be numeric or Integer.parseInt throws.
                    if(item.getProductId() != null) {
                        startActivity(new Intent(OrderDetailsActivity.this, ProductDetailsActivity.class).putExtra("productId", Integer.parseInt(item.getProductId())));
                    }else Toast.makeText(OrderDetailsActivity.this, "Product doesn't exist anymore", Toast.LENGTH_SHORT).show();
                }
            });

            // Quantity is prefixed with "x", so a quantity of 3 shows as "x3".
            quantityTv.setText("x" + item.getQuantity());

            //add view to the details holder
            detailsHolder.addView(itemView);

            //add tracking under each item
            View trackingView = vi.inflate(R.layout.order_tracking_view, null);

            TextView tracking = (TextView)trackingView.findViewById(R.id.orderTrackingTrackingTv);
            tracking.setText(orderObject.getTracking());

            //add view to the details holder
            detailsHolder.addView(trackingView);

        }
    }

    private void addPriceViews(MyOrder orderObject){
        // Exactly two rows: pass 0 shows the discount, pass 1 the grand total.
        for(int i = 0; i< 2; i++) {

            LayoutInflater vi = LayoutInflater.from(this);
            View view = vi.inflate(R.layout.order_price_view, null);

            TextView leftTV = (TextView) view.findViewById(R.id.orderPriceLeftTv);
            TextView rightTV = (TextView) view.findViewById(R.id.orderPriceRightTv);

            if (i==0) {
                leftTV.setText("折扣");
                // The currency sign is joined to whatever getTotalDiscount returns, with no number
                // formatting here.
                rightTV.setText("￥"+orderObject.getTotalDiscount());
            }
            else {
                leftTV.setText("订单总额");
                rightTV.setText("￥"+orderObject.getGrandTotal());
            }

            //add view to the details holder
            detailsHolder.addView(view);
        }
    }

    private void addInvoiceButton(MyOrder orderObject){

        // The invoice row is added only for a non-zero flag; with 0 this section adds nothing.
        if(orderObject.getShowInvoice() != 0) {
            RelativeLayout linearLayout = new RelativeLayout(OrderDetailsActivity.this);
            // LinearLayout params are used because this row's parent, detailsHolder, is a
            // LinearLayout.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            TextView tv_down = new TextView(this);
            tv_down.setText("下载购物凭证");

            // getDimension returns pixels, cast down to int for padding; the text size is then set
            // in COMPLEX_UNIT_PX so the already scaled value is not scaled again.
            tv_down.setPadding((int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15));
            float textSize = getResources().getDimension(R.dimen.text_size_less_important);
            tv_down.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The label sits at the start and the download icon at the end of the same full-width
            // row.
            buttonParam.addRule(RelativeLayout.ALIGN_PARENT_START);
            tv_down.setLayoutParams(buttonParam);
            linearLayout.addView(tv_down);

            ImageView iv_down = new ImageView(this);
            iv_down.setImageResource(R.drawable.ico_list_bgwhite_download_n);

            RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iv_down.setPadding((int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15), (int) getResources().getDimension(R.dimen.padding15));
            iconParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            iv_down.setLayoutParams(iconParam);
            linearLayout.addView(iv_down);


            //add view to the details holder
            detailsHolder.addView(linearLayout);
        }
    }

    /**
     * Added for every order, even when the notice text is empty, on a divider-coloured full-width
     * background.
     */
    private void addNoticeView(MyOrder orderObject){

        RelativeLayout linearLayout = new RelativeLayout(OrderDetailsActivity.this);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.colorDividerLine));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_notice = new TextView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_notice.setLayoutParams(param);

        tv_notice.setPadding((int)getResources().getDimension(R.dimen.padding15), (int)getResources().getDimension(R.dimen.padding15), (int)getResources().getDimension(R.dimen.padding15), (int)getResources().getDimension(R.dimen.padding15));
        float textSize = getResources().getDimension(R.dimen.text_size_less_important);
        tv_notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_notice.setTextColor(getResources().getColor(R.color.colorSilverTwo));
        tv_notice.setText(orderObject.getNotice());
        linearLayout.addView(tv_notice);


        //add view to the details holder
        detailsHolder.addView(linearLayout);
    }

    private void alignScrollBelowHeader(){

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerView.getId());
        scrollView.setLayoutParams(layoutParams);

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // The whole page is built only when the helper returns true; otherwise initPage does
        // nothing more.
        if (MihaibaoUiHelper.finishIfLoggedOut(this)) {
            setContentView(R.layout.activity_order_details);
            rootLayout = (RelativeLayout) findViewById(R.id.activity_order_details);
            scrollView = (ScrollView) findViewById(R.id.orderDetailsScrollView);
            detailsHolder = (LinearLayout) findViewById(R.id.orderDetailsHolder);
            headerView = new CustomToolbar(this, "订单详情", 0, 5);
            rootLayout.addView(headerView);
            // The BELOW rule needs headerView already in rootLayout, which the line above does.
            alignScrollBelowHeader();
            loadOrderDetails();
        }
    }

    @Override
    public String getPageName() {
        // No tracking page name is given for this screen.
        return null;
    }

    private void loadOrderDetails() {
        // Expects the "orderHash" extra that OrdersActivity.onHashClick sets; starting this screen
        // with no extras makes getExtras return null.
        String orderHash = getIntent().getExtras().getString("orderHash");
        UserRequest userRequest = new UserRequest(this, null);
        userRequest
                .loadOrderDetails(orderHash, new CustomRequest.ResultHandler<MyOrder>() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(MyOrder response) {
                        // This call order fixes the section order on screen.
                        addReferenceView(response);
                        addAddressView(response);
                        addItemViews(response);
                        addPriceViews(response);
                        addInvoiceButton(response);
                        addNoticeView(response);
                    }
                })
                .setMessageResource(R.string.get_orders_list);
    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }
}
