package com.evvatix.mihaibao.adapters.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Cart.CartItems;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per cart item: a selection check box, the product image and names, a size spinner, the
 * quantity, the price and a delete button. The context must implement
 * CartQuantityAdapter.OnQuantityChangedListener, otherwise the constructor throws
 * ClassCastException; the other three listeners are set by the screen.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemViewHolder> {

    private Context context;
    private List<CartItems.Item> items = new ArrayList<>();
    private OnProductClickListener productClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private OnItemCheckedListener itemCheckedListener;
    private CartQuantityAdapter.OnQuantityChangedListener quantityListener;

    public CartAdapter(Context context, CartItems cartItems) {
        this.context = context;
        this.quantityListener = (CartQuantityAdapter.OnQuantityChangedListener) context;
        setItems(cartItems);
    }

    private void setItems(CartItems cartItems) {
        items = cartItems.getItems() != null ? cartItems.getItems() : new ArrayList<CartItems.Item>();
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.itemCheckedListener = listener;
    }

    /**
     * Replaces the rows with the new cart. position is the row just removed, which is then
     * animated out; -1 redraws every row.
     */
    public void updateItems(CartItems cartItems, int position) {
        setItems(cartItems);
        if (position >= 0) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartItemViewHolder holder, int position) {
        final CartItems.Item item = items.get(position);

        // The listener is removed while the box is set from the server value, so binding does not
        // send a toggle.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked("1".equals(item.getSelected()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (itemCheckedListener != null) {
                    itemCheckedListener.onItemChecked(item.getId(), checked ? 1 : 0);
                }
            }
        });

        holder.brandText.setText(item.getProductBrandName());
        holder.nameText.setText(item.getProductName());
        holder.quantityText.setText("x " + item.getQuantity());
        MihaibaoUiHelper.bindPriceText(context, item.getUnitPriceOld(), item.getUnitPrice(), holder.oldPriceText, holder.priceText);
        Glide.with(context).load(item.getProductImage()).placeholder(R.drawable.ic_placeholder_white)
                .listener(AnimationHelper.fadeInListener).into(holder.productImage);

        View.OnClickListener productClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    productClickListener.onProductClick(item.getProductId());
                }
            }
        };
        holder.productImage.setOnClickListener(productClick);
        holder.nameText.setOnClickListener(productClick);

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(item.getId(), holder.getAdapterPosition());
                }
            }
        });

        bindSizes(holder.sizeSpinner, item);
    }

    /**
     * The spinner starts on the item's current size. Picking another size reports the item id
     * and that size's value; the initial selection the spinner reports itself is ignored.
     */
    private void bindSizes(Spinner spinner, final CartItems.Item item) {
        spinner.setOnItemSelectedListener(null);
        if (item.getSizes() == null || item.getSizes().isEmpty()) {
            spinner.setVisibility(View.GONE);
            return;
        }
        spinner.setVisibility(View.VISIBLE);
        final CartQuantityAdapter sizeAdapter = new CartQuantityAdapter(context, item.getSizes());
        final int currentPosition = sizeAdapter.getSelectedPosition();
        spinner.setAdapter(sizeAdapter);
        spinner.setSelection(currentPosition, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != currentPosition) {
                    quantityListener.onQuantityChanged(item.getId(), sizeAdapter.getItem(position).getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public class CartItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView productImage;
        private TextView brandText;
        private TextView nameText;
        private Spinner sizeSpinner;
        private TextView quantityText;
        private TextView oldPriceText;
        private TextView priceText;
        private TextView deleteText;

        public CartItemViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cartItemCb);
            productImage = (ImageView) view.findViewById(R.id.cartItemIv);
            brandText = (TextView) view.findViewById(R.id.cartItemBrandTv);
            nameText = (TextView) view.findViewById(R.id.cartItemNameTv);
            sizeSpinner = (Spinner) view.findViewById(R.id.cartItemSizeSp);
            quantityText = (TextView) view.findViewById(R.id.cartItemQuantityTv);
            oldPriceText = (TextView) view.findViewById(R.id.cartItemOldPriceTv);
            priceText = (TextView) view.findViewById(R.id.cartItemPriceTv);
            deleteText = (TextView) view.findViewById(R.id.cartItemDeleteTv);
        }
    }

    /**
     * id is the product id of the row, which the cart screen opens.
     */
    public interface OnProductClickListener {
        void onProductClick(String id);
    }

    /**
     * id is the cart item id, position the row's adapter position.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(String id, int position);
    }

    /**
     * id is the cart item id; checked is 1 when the row was selected, 0 when unselected.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(String id, Integer checked);
    }
}
