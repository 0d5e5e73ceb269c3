/*
 * Shows a list of orders as one flat RecyclerView list, where each order becomes a header row, one
 * row per ordered item, and a closing divider. The constructor builds that flat list once from the
 * given orders. getItemViewType reads each entry's class to choose a row type, onCreateViewHolder
 * inflates one layout per type, and onBindViewHolder fills the header and item rows. The Context
 * passed in is cast to both OnProductClickListener and OnHashClickListener. Tapping a header or
 * item row reports the order hash, while tapping a product image reports the product id.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Orders.OrdersList;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of row entries: OrderHeaderData, OrderItemData, or the String marker for a
     * divider. RecyclerView positions index straight into it.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private Context context;
    private List<OrdersList> orders;
    private OnProductClickListener productListener;
    private OnHashClickListener hashListener;

    public OrdersAdapter(Context context, List<OrdersList> orders){
        this.context = context;
        this.orders = orders;

        // Example: two orders with two and one items give header, item, item, divider, header,
        // item, divider, which is seven rows. The list is built only here, so later changes to the
        // orders list are not reflected in the rows.
        for(int i = 0; i < orders.size(); i++){
            /**
             * There may be number changes of order items, so we differ those with adapter view
             * type
             * 0 = orderHeader
             * 1 = OrderItem
             * 2 = Divider
             */

            OrderHeaderData orderHeaderData = new OrderHeaderData(orders.get(i).getReference(), orders.get(i).getState(), orders.get(i).getHash());
            items.add(orderHeaderData);

            DebugLogger.getInstance().logDebug("OrdersAdapter", "OrdersAdapter: " + orders.get(i).getReference());
            for(int j = 0; j<  orders.get(i).getItems().size(); j++){

                DebugLogger.getInstance().logDebug("OrdersAdapter", "OrdersAdapter: " + orders.get(i).getItems().get(j).getPrice());

                // Each item row carries its order's hash, so a tap on the item can report the
                // whole order.
                OrderItemData orderItemData = new OrderItemData(orders.get(i).getItems().get(j), orders.get(i).getHash());
                items.add(orderItemData);
            }

            // Only the type of this entry matters, because getItemViewType maps any String to the
            // divider row.
            items.add("OrdersDivider");

        }

        // Both casts require the Context to implement the two listener interfaces, or
        // ClassCastException is thrown at construction.
        productListener = (OnProductClickListener)context;
        hashListener = (OnHashClickListener)context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Divider rows (type 2) need no binding and have no case here.
        switch (holder.getItemViewType()){
            case 0:
                // The cast matches the holder because the view type was derived from the class of
                // items.get(position).
                final OrderHeaderData header = (OrderHeaderData) items.get(position);

                ((OrderHeaderViewHolder)holder).topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hashListener.onHashClick(header.getHash());
                    }
                });

                ((OrderHeaderViewHolder)holder).referenceText.setText(context.getString(R.string.orders_refference_nr_text) + header.getReference());
                ((OrderHeaderViewHolder)holder).stateText.setText(header.getState());
                break;
            case 1:
                final OrderItemData itemData = (OrderItemData)items.get(position);

                ((OrderItemViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hashListener.onHashClick(itemData.getHash());
                    }
                });

                ((OrderItemViewHolder)holder).productNameText.setText(itemData.getItem().getProductBrandName());
                // bindPriceText receives the old unit price and the current price together with
                // both text views, and decides how they are shown.
                MihaibaoUiHelper.bindPriceText(context, itemData.getItem().getUnitPriceOld(), itemData.getItem().getPrice(), ((OrderItemViewHolder)holder).oldPriceText,
                        ((OrderItemViewHolder)holder).priceText);
                ((OrderItemViewHolder)holder).sizeText.setText(itemData.getItem().getSize());
                ((OrderItemViewHolder)holder).quantityText.setText( "x " + itemData.getItem().getQuantity());
                // The product image loads with a white placeholder and the shared AnimationHelper
                // listener, with no crop or size override.
                Glide.with(context).load(itemData.getItem().getProductImage()).placeholder(R.drawable.ic_placeholder_white)
                        .listener(AnimationHelper.listener).into(((OrderItemViewHolder)holder).productImage);

                ((OrderItemViewHolder)holder).productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productListener.onProductClick(itemData.getItem().getProductId());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not one of the three known classes yields -1, which has no case in
        // onCreateViewHolder. The constructor only adds the three known classes.
        return (items.get(position) instanceof OrderHeaderData ? 0 : (items.get(position) instanceof OrderItemData ? 1 :
                (items.get(position) instanceof String ? 2 : -1)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type outside 0 to 2.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.orders_refference_view, parent, false);
                holder = new OrderHeaderViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.order_item, parent, false);
                holder = new OrderItemViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.custom_divider, parent, false);
                holder = new DividerViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * An inner class rather than static, because configureDivider reads the adapter's context for
     * dimension resources.
     */
    public class OrderHeaderViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout topLayout;
        private TextView referenceText;
        private TextView stateText;
        private View divider;

        public OrderHeaderViewHolder(View view){
            super(view);

            topLayout = (RelativeLayout) view.findViewById(R.id.orderItemTopLayout);
            referenceText = (TextView) view.findViewById(R.id.ordersListRefferenceNr);
            stateText = (TextView) view.findViewById(R.id.ordersListStateTv);
            divider = view.findViewById(R.id.ordersRefferenceCustomDivider);

            configureDivider();
        }

        /**
         * Replaces the divider's layout params in code: full width, 1 pixel high, inset by
         * padding10 on both sides, and placed below the state text. getDimension returns a float
         * that the cast truncates, so 10.5 pixels becomes 10.
         */
        private void configureDivider(){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);

            params.setMargins((int)context.getResources().getDimension(R.dimen.padding10), 0,
                    (int)context.getResources().getDimension(R.dimen.padding10), 0);
            params.addRule(RelativeLayout.BELOW, stateText.getId());
            divider.setLayoutParams(params);
        }
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;
        private TextView productNameText;
        private TextView oldPriceText;
        private TextView priceText;
        private ImageView productImage;
        private TextView sizeText;
        private TextView quantityText;

        private View divider;


        public OrderItemViewHolder(View view){
            super(view);

            itemLayout = (RelativeLayout)view.findViewById(R.id.cartItemLayout);
            productNameText = (TextView)view.findViewById(R.id.orderItemProductNameTv);
            // The bold condensed font is applied once per holder, so recycled rows keep it without
            // being rebound.
            CalligraphyUtils.applyFontToTextView(context, productNameText, "fonts/DINCond-Bold.otf");
            oldPriceText = (TextView)view.findViewById(R.id.orderItemOldPriceTv);
            priceText = (TextView)view.findViewById(R.id.orderItemPriceTv);
            productImage = (ImageView)view.findViewById(R.id.orderItemIv);
            sizeText = (TextView)view.findViewById(R.id.orderItemSizeTv);
            quantityText = (TextView)view.findViewById(R.id.orderItemQuantityTv);

            divider = view.findViewById(R.id.orderItemCustomDivider1);

            configureDivider();
        }

        /**
         * Builds the same 1-pixel divider inset by padding10 as the header holder, but anchored
         * below the element with id orderMainElementHolder instead of the state text.
         */
        private void configureDivider(){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);

            params.setMargins((int)context.getResources().getDimension(R.dimen.padding10), 0,
                    (int)context.getResources().getDimension(R.dimen.padding10), 0);
            params.addRule(RelativeLayout.BELOW, itemView.findViewById(R.id.orderMainElementHolder).getId());
            divider.setLayoutParams(params);
        }

    }

    /**
     * Holds only the divider view, and nothing is bound into it.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder{
        private View dividerView;

        public DividerViewHolder(View view){
            super(view);

            dividerView = view.findViewById(R.id.customDivider);
        }
    }

    /**
     * A header entry keeps just the fields the header row shows, plus the hash used for click
     * callbacks.
     */
    private class OrderHeaderData{
        private String reference;
        private String state;
        private String hash;

        private OrderHeaderData(String reference, String state, String hash){
            this.reference = reference;
            this.state = state;
            this.hash = hash;
        }

        public String getHash() {
            return hash;
        }

        public String getReference() {
            return reference;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Pairs one ordered item with its parent order's hash.
     */
    private class OrderItemData{
        private OrdersList.Item item;
        private String hash;

        public OrderItemData(OrdersList.Item item, String hash){
            this.item = item;
            this.hash = hash;
        }

        public OrdersList.Item getItem(){
            return item;
        }

        public String getHash(){
            return hash;
        }
    }

    public interface OnProductClickListener{
        /**
         * Receives the product id of the tapped product image.
         */
        void onProductClick(String id);
    }

    public interface OnHashClickListener{
        /**
         * Receives the hash of the order whose header or item row was tapped.
         */
        void onHashClick(String hash);
    }
}
